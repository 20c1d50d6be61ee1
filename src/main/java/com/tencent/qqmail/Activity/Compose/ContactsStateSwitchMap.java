/*
 * Holds a table from each TransferState ordinal to a small case number: CANCELED 1, FAILED 2,
 * SUCC_EMPTY 3, SUCC_FULL 4.
 */
package com.tencent.qqmail.Activity.Compose;

// TransferState 到 switch 分支序号的映射
final class ContactsStateSwitchMap {
	/**
	 * The array has one slot per TransferState constant. States not set below, such as LOADING or
	 * SUCC_TRANSIT, keep the default 0, so a switch on this table sends them to no numbered case.
	 */
	static final int[] $SwitchMap$com$tencent$qqmail$Activity$Compose$TransferState = new int[TransferState.values().length];

	static {
		// Each entry sits in its own try, so a constant missing at run time skips only its own
		// slot and leaves the others filled.
		try {
			$SwitchMap$com$tencent$qqmail$Activity$Compose$TransferState[TransferState.CANCELED.ordinal()] = 1;
		}
		catch (NoSuchFieldError localNoSuchFieldError) {
		}
		try {
			$SwitchMap$com$tencent$qqmail$Activity$Compose$TransferState[TransferState.FAILED.ordinal()] = 2;
		}
		catch (NoSuchFieldError localNoSuchFieldError) {
		}
		try {
			$SwitchMap$com$tencent$qqmail$Activity$Compose$TransferState[TransferState.SUCC_EMPTY.ordinal()] = 3;
		}
		catch (NoSuchFieldError localNoSuchFieldError) {
		}
		try {
			$SwitchMap$com$tencent$qqmail$Activity$Compose$TransferState[TransferState.SUCC_FULL.ordinal()] = 4;
		}
		catch (NoSuchFieldError localNoSuchFieldError) {
		}
	}
}
