/*
 * Shows TipsController tips in a dialog over a bare Activity, idling the main looper after each
 * call so that posted UI work runs before the views are read. The views are looked up by fixed
 * resource ids. After the error tip, moving the looper clock forward 1100 ms must close the
 * dialog.
 */
package com.tencent.qqmail.Utilities.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TipsControllerTest {

	@Test
	public void tipsShowTheirPinnedStringsAndIconsThenTheErrorDismissesItself() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TipsController tips = new TipsController(activity);

		tips.showUploading();
		// Without this idle, work posted to the main looper would not have run when the dialog is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// This TextView reference is reused after showDefaultError, so the text checked there
		// proves the same view was updated in place.
		TextView message = dialog.findViewById(0x7f09011d);
		assertEquals("正在上传…", message.getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(0x7f09011a).getVisibility());

		tips.showDefaultError();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("操作失败，请稍后重试", message.getText().toString());
		View icon = dialog.findViewById(0x7f09011b);
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertNotNull(icon.getBackground());
		assertEquals(View.GONE, dialog.findViewById(0x7f09011c).getVisibility());

		// Advances the paused looper's clock by 1100 ms without waiting in real time, which runs
		// the error tip's pending dismissal.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertFalse(dialog.isShowing());
	}
}
