/*
 * Stages of sending a composed mail; SdCardStateListener ignores events once the state is
 * SENDCLOSED.
 */
package com.tencent.qqmail.Activity.Compose;

public enum ComposeSendState
{
  UNSEND,
  SENDCLOSED,
  COMPRESSING,
  SENDING,
  SENDSUCC,
  SENDCANCEL,
  SENDFAIL
}
