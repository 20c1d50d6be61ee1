/*
 * Lists the stages of a transfer: waiting, running, stopped, failed, or one of three success
 * outcomes.
 */
package com.tencent.qqmail.Activity.Compose;

enum TransferState {
	PENDING,
	LOADING,
	CANCELED,
	FAILED,
	SUCC_TRANSIT,
	SUCC_EMPTY,
	SUCC_FULL;
}
