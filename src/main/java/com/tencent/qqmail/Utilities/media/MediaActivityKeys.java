package com.tencent.qqmail.Utilities.media;

/**
 * Intent extras of the media screens, and the listener of the current image push.
 * The push flag is set under two names and read under three, the body flag under two: each group
 * holds one key.
 */
public final class MediaActivityKeys {
	public static final String EXTRA_PUSH = "isPush";
	public static final String EXTRA_FROM_PUSH = EXTRA_PUSH;
	public static final String KEY_IS_PUSH = EXTRA_PUSH;
	public static final String EXTRA_HAS_PUSH_BODY = "hasPushBody";
	public static final String EXTRA_PICK_UPLOAD = EXTRA_HAS_PUSH_BODY;

	private static MediaActivityKeys instance = new MediaActivityKeys();

	public PushImageListener pushListener = null;

	public static MediaActivityKeys getInstance() {
		return instance;
	}
}
