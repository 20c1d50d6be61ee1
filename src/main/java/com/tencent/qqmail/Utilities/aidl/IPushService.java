/*
 * Declares the Binder interface that takes a SendPacket, an int mode and a start request.
 * PushServiceStub decodes these calls on the receiving side.
 */
package com.tencent.qqmail.Utilities.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.qqmail.Utilities.QMNetwork.Service.SendPacket;

public interface IPushService extends IInterface {
    public void sendPacket(SendPacket sendPacket) throws RemoteException;
    
    public void setMode(int mode) throws RemoteException;
    
    public void start() throws RemoteException;
}
