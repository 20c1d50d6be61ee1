package com.tencent.qqmail;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import android.app.Activity;
import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import com.tencent.qqmail.Utilities.QMNetwork.MailHostConfig;

import standin.mail.MailServer;

/**
 * Test support: one stand-in mail server per test JVM on free loopback ports, the app's
 * MailHostConfig pointed at it, and the host's part of running activities (start an intent's
 * activity, let the main looper and the app's worker threads run, follow started activities).
 */
public final class StandIn {
	private static MailServer server;

	private StandIn() {
	}

	public static synchronized MailServer server() {
		if (server == null) {
			try {
				server = MailServer.start(0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		// Host part of ActivityGroup: LocalActivityManager launches through ActivityThread, whose SDK-sandbox check Robolectric can't answer.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS"));
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		// Host part of a device's decoder: the media player plays a sound file for as long as it lasts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			try {
				AudioFileFormat f = AudioSystem.getAudioFileFormat(new File((String) ReflectionHelpers.getField(source, "dataSource")));
				return new ShadowMediaPlayer.MediaInfo((int) (f.getFrameLength() * 1000L / f.getFormat().getFrameRate()), 0);
			} catch (IOException | UnsupportedAudioFileException e) {
				throw new IllegalArgumentException(e);
			}
		});
		MailHostConfig.HOST_NAME = "127.0.0.1";
		MailHostConfig.PORT = server.getPort();
		MailHostConfig.HOST = "127.0.0.1:" + server.getPort();
		MailHostConfig.BASE_URL = "http://" + MailHostConfig.HOST;
		MailHostConfig.ports = new int[] { server.getPushPort(), server.getPushPort(), server.getPushPort() };
		MailHostConfig.defaultIpList = new String[] { "127.0.0.1" };
		MailHostConfig.probeHost = "127.0.0.1";
		return server;
	}

	/**
	 * Runs the main looper for a while, giving the app's network threads time to answer; its clock
	 * follows real time, as on a device, so what the app posts with a delay runs when due.
	 */
	public static void settle(long millis) {
		long last = System.currentTimeMillis(), end = last + millis;
		do {
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Creates, starts and resumes the activity an explicit intent names. */
	@SuppressWarnings("unchecked")
	public static Activity launch(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The next activity the app asked the system to start, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Follows started activities from the given one until none is started within the wait. */
	public static Activity follow(Activity current, long waitMillis) {
		for (int i = 0; i < 10; i++) {
			settle(waitMillis);
			Intent next = nextStarted();
			if (next == null) {
				return current;
			}
			current = launch(next);
		}
		return current;
	}

	public static void screenshot(Activity activity, File file) throws IOException {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
