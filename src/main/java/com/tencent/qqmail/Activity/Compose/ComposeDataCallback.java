package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.PairListener;

final class ComposeDataCallback implements PairListener {
    final ComposeActivity activity;

	ComposeDataCallback(ComposeActivity activity) {
        this.activity = activity;
    }

	/**
	 * Reacts to any pair the same way, by calling onDraftSaved.
	 */
	@Override
    public final void onPair(Object param1, Object param2) {
        ComposeActivity.onDraftSaved(this.activity);
    }
}
