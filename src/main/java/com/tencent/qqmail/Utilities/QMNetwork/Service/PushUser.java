/*
 * Parcelable holder for the push login identity (uin, host list, last push id, token), which
 * PushManager passes to QMPushService as an Intent extra.
 */
package com.tencent.qqmail.Utilities.QMNetwork.Service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PushUser implements Parcelable {
	private String uin;
	private Long lastPush;
	private ArrayList hostList;
	public String pushToken;

	public int describeContents() {
		return 0;
	}

	public final String getUin() {
		return this.uin;
	}

	public final Long getLastPush() {
		return this.lastPush;
	}

	public final ArrayList getHostList() {
		return this.hostList;
	}
	
	public final String getPushToken() {
		return this.pushToken;
	}

	public final void setLastPush(Long pushID) {
		this.lastPush = pushID;
	}

	public final void setHostList(ArrayList list) {
		this.hostList = list;
	}

	public final void setPushToken(String token) {
		this.pushToken = token;
	}
	
	public final void setUin(String paramString) {
		this.uin = paramString;
	}

	/**
	 * The field order here must match readFromParcel: uin, host list, last push, token. Changing
	 * one method without the other shifts every later value.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.uin);
		parcel.writeStringList(this.hostList);
		parcel.writeLong(this.lastPush);
		parcel.writeString(this.pushToken);
	}
	public static final Parcelable.Creator<PushUser> CREATOR = new PushUserCreator();
	public final void readFromParcel(Parcel parcel) {
		this.uin = parcel.readString();
		// A fresh list is created before reading, so any host list the object held before is
		// replaced, not merged.
		this.hostList = new ArrayList();
		parcel.readStringList(this.hostList);
		this.lastPush = parcel.readLong();
		this.pushToken = parcel.readString();
	}
	

}
