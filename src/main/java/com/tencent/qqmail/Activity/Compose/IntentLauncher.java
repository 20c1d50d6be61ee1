/*
 * Launches each intent it receives from ComposeActivity, expecting a result back.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.Intent;

import com.tencent.qqmail.Utilities.media.IntentHandler;

final class IntentLauncher implements IntentHandler{
	final ComposeActivity activity;
	
	IntentLauncher(ComposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void startIntent(Intent intent) {

        // Request code 3 identifies this result when it comes back to the activity's
        // onActivityResult.
        activity.startActivityForResult(intent,
                3);
	}
}
