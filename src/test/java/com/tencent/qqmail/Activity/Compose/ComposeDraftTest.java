/*
 * Drives one compose session to an exit with unsaved text, then starts the app again from its
 * launcher intent and checks that the draft comes back. The ComposeActivityTest helpers do the
 * login, the opening and the typing. StandIn.settle runs between the back key, the exit dialog and
 * the finish, so the UI from each step is in place before the next one touches it.
 */
package com.tencent.qqmail.Activity.Compose;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.tencent.qqmail.R;
import com.tencent.qqmail.StandIn;

/** Leaving compose with text keeps a local draft that the next start offers (own JVM: the draft is app state). */
@RunWith(RobolectricTestRunner.class)
public class ComposeDraftTest {
	@Test
	public void draftLeftInComposeReopensOnNextStart() {
		ComposeActivityTest.login(ComposeActivityTest.ME, "qqmail123");
		// This check before writing gives the later assertTrue its meaning, because a draft
		// already present would fail the test here.
		assertFalse(ComposeActivity.hasLocalDraft());
		ComposeActivity c = ComposeActivityTest.open(new Intent());
		ComposeActivityTest.write(c, ComposeActivityTest.BOB, "没写完的信", "先写到这里");
		c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		StandIn.settle(100);
		// The back key only raises the exit dialog. The settle before this click lets the dialog
		// show, so getLatestDialog returns it, and the click on its exit button is what finishes
		// the activity.
		ShadowDialog.getLatestDialog().findViewById(R.id.compose_dialog_exit).performClick();
		StandIn.settle(100);
		assertTrue(c.isFinishing());
		assertTrue(ComposeActivity.hasLocalDraft());

		Context context = RuntimeEnvironment.getApplication();
		// The test starts through the launcher intent rather than opening ComposeActivity
		// directly, so it checks that the app itself routes to compose when a draft exists.
		// nextStarted gives the intent the app started.
		StandIn.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		Intent next = StandIn.nextStarted();
		assertEquals(ComposeActivity.class.getName(), next.getComponent().getClassName());
		ComposeActivity again = ComposeActivityTest.open(next);
		assertEquals("没写完的信", again.composeView.getHeader().getSubjectText());
		assertEquals("先写到这里", again.composeView.getContentText().trim());
		assertEquals(ComposeActivityTest.BOB + ";", ComposeActivityTest.recipients(again));
	}
}
