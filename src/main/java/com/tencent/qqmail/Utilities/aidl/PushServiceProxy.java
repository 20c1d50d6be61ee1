/*
 * Marshals each IPushService call into a Parcel and sends it through the remote IBinder: interface
 * token first, then any arguments, then transact with the call's code and flags 0, so the caller
 * blocks until the reply. readException rethrows any exception the service side put into the
 * reply. Both Parcels come from Parcel.obtain and are recycled in finally, even when transact
 * throws.
 */
package com.tencent.qqmail.Utilities.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmail.Utilities.QMNetwork.Service.SendPacket;

/**
 * Client side of IPushService across processes: writes each call in the order
 * PushServiceStub.onTransact reads it.
 */
final class PushServiceProxy implements IPushService {

	private IBinder remoteBinder;

	PushServiceProxy(IBinder remote) {
		this.remoteBinder = remote;
	}

	public final IBinder asBinder() {
		return this.remoteBinder;
	}

	public final void sendPacket(SendPacket sendPacket) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			// token, presence flag, then the packet body
			_data.writeInterfaceToken(PushServiceStub.Descriptor);
			// The int flag lets the receiving side tell a null packet apart from a present one
			// before it reads any body.
			if ((sendPacket != null)) {
				_data.writeInt(1);
				sendPacket.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remoteBinder.transact(PushServiceStub.TRANSACTION_sendPacket, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public final void start() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(PushServiceStub.Descriptor);
			remoteBinder.transact(PushServiceStub.TRANSACTION_start, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public final void setMode(int mode) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(PushServiceStub.Descriptor);
			// mode travels as a single int after the token, while start sends the token alone.
			_data.writeInt(mode);
			remoteBinder.transact(PushServiceStub.TRANSACTION_setMode, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
