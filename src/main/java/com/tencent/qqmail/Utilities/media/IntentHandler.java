package com.tencent.qqmail.Utilities.media;

import android.content.Intent;

/**
 * Starts an intent on behalf of a screen (e.g. the media picker for the compose screen).
 */
public interface IntentHandler {
	void startIntent(Intent intent);
}
