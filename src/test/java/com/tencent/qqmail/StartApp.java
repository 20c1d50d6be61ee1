package com.tencent.qqmail;

import java.io.File;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): Robolectric plays the Android host. It starts the stand-in mail
 * server, launches the manifest's launcher activity, follows each activity the app starts, prints
 * the one that shows and saves its screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/** What the app builds from MailHostConfig when it is created must point at the stand-in. */
	@BeforeClass
	public static void serverFirst() {
		StandIn.server();
	}

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity shown = StandIn.follow(StandIn.launch(launch), Long.getLong("start.wait", 3000L));
		System.out.println("Showing: " + shown.getClass().getName());
		StandIn.screenshot(shown, new File("target/screen.png"));
	}
}
