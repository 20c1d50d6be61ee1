/*
 * Starts a mobile sync for an event. If the payload map holds a RegisterInfo under "opt", it
 * requests a sync for that info and returns. A null map or a missing entry falls back to plain
 * sync(), and a payload that is not a HashMap throws on the cast.
 */
package com.tencent.qqmail;

import com.tencent.qqmail.Model.RegisterInfo;
import com.tencent.qqmail.Utilities.QMNetwork.sync.MobileSync;
import com.tencent.qqmail.Utilities.callbacks.IEventCallback;

import java.util.HashMap;

final class OptionSyncCallback implements IEventCallback {
	OptionSyncCallback(QMApplicationContext application) { this.application = application; }
	final QMApplicationContext application;
	
	@Override
	public void callback(final Object obj) {
    	HashMap data = (HashMap)obj;
    	if (data != null) {
    		RegisterInfo info = (RegisterInfo)data.get("opt");
    		if (info != null) {
    			MobileSync.getInstance().startSyncRequest(info);
        		return;
    		}
    	}
    	MobileSync.getInstance().sync();
    }
}
