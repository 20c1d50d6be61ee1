/*
 * Parses a web image push: parseParams takes a packet body, gets a key-value map for it from
 * CacheProxy and copies five known keys into fields. The object can then travel between components
 * as a Parcelable.
 */
package com.tencent.qqmail.Utilities.QMNetwork.Service;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmail.Utilities.cache.CacheProxy;

import java.util.HashMap;

public class PushWebImage implements Parcelable {
	public String host;
	public String sid;
	public String key;
	public String cookieSid;
	public String timestamp;
	/** The received body, saved when the app is in the background. */
	public String body = "";

	/**
	 * Every field starts as an empty string, so keys missing from a push leave "" rather than
	 * null.
	 */
	public PushWebImage() {
		this.host = "";
		this.key = "";
		this.sid = "";
		this.cookieSid = "";
		this.timestamp = "";
	}

	public static String defaultValue() {
		return "";
	}
	
	/**
	 * body is stored even when no map comes back; in that case every field stays as it was and
	 * null is returned. A key that is present with a null value is skipped the same way as a
	 * missing key.
	 */
	public final HashMap parseParams(String content) {
		HashMap ret = (HashMap) CacheProxy.get(content);
		this.body = content;
		if (ret != null) {
			if (ret.containsKey("host")) {
				String host = (String) ret.get("host");
				if (host != null)
					this.host = host;
			}

			if (ret.containsKey("sid")) {
				String sid = (String) ret.get("sid");
				if (sid != null)
					this.sid = sid;
			}

			// The map key is all lowercase, unlike the field name.
			if (ret.containsKey("cookiesid")) {
				String cookiesid = (String) ret.get("cookiesid");
				if (cookiesid != null)
					this.cookieSid = cookiesid;
			}

			if (ret.containsKey("key")) {
				String key = (String) ret.get("key");
				if (key != null)
					this.key = key;
			}
			
			if (ret.containsKey("timestamp")) {
				String timestamp = (String) ret.get("timestamp");
				if (timestamp != null)
					this.timestamp = timestamp;
			}
		}
		return ret;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Only the five parsed fields are written, in the same order readFromParcel reads them; body
	 * is neither written here nor restored there.
	 */
	public void writeToParcel(Parcel parcel, int communication) {
		parcel.writeString(this.host);
		parcel.writeString(this.sid);
		parcel.writeString(this.key);
		parcel.writeString(this.cookieSid);
		parcel.writeString(this.timestamp);
	}
	public static final Parcelable.Creator<PushWebImage> CREATOR = new PushWebImageCreator();

	public final void readFromParcel(Parcel paramParcel) {
		this.host = paramParcel.readString();
		this.sid = paramParcel.readString();
		this.key = paramParcel.readString();
		this.cookieSid = paramParcel.readString();
		this.timestamp = paramParcel.readString();
	}
}
