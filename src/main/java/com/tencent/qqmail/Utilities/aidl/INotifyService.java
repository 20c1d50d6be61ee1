/*
 * Declares the Binder interface for delivering a ReceivePacket and fetching a PushUser.
 * NotifyServiceProxy and NotifyServiceStub carry both calls between processes.
 */
package com.tencent.qqmail.Utilities.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.qqmail.Utilities.QMNetwork.Service.PushUser;
import com.tencent.qqmail.Utilities.QMNetwork.Service.ReceivePacket;

public interface INotifyService extends IInterface {
	public void notifyPacket(ReceivePacket receivePacket) throws RemoteException;
	
	public PushUser getPushUser() throws RemoteException;
}
