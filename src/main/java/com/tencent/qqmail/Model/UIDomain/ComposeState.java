/*
 * States a composed mail moves through while being sent, including failure and cancellation.
 */
package com.tencent.qqmail.Model.UIDomain;

public enum ComposeState
{
  QMComposeStateSuccess, 
  QMComposeStateReady, 
  QMComposeStateWaiting, 
  QMComposeStateSending, 
  QMComposeStateFail, 
  QMComposeStateCanceled, 
  QMComposeStateCancelDone;
}
