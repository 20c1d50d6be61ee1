/*
 * Client-side INotifyService that turns each call into one Binder transaction on the wrapped
 * IBinder. It writes the NotifyServiceStub descriptor and transaction code that the stub's
 * onTransact checks and switches on. Each call obtains a request Parcel and a reply Parcel and
 * recycles both in finally, even when transact or readException throws.
 */
package com.tencent.qqmail.Utilities.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmail.Utilities.QMNetwork.Service.PushUser;
import com.tencent.qqmail.Utilities.QMNetwork.Service.ReceivePacket;

final class NotifyServiceProxy implements INotifyService {
	
	private IBinder remoteBinder;
	
	NotifyServiceProxy(IBinder remote) {
		this.remoteBinder = remote;
	}
	
	public final IBinder asBinder() {
		return this.remoteBinder;
	}
	
	public final void notifyPacket(ReceivePacket receivePacket) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(NotifyServiceStub.Descriptor);
			// A leading int of 1 or 0 tells the stub whether a packet follows, so a null argument
			// arrives as null.
			if ((receivePacket != null)) {
				_data.writeInt(1);
				receivePacket.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remoteBinder.transact(NotifyServiceStub.TRANSACTION_notifyPacket, _data, _reply, 0);
			// Rethrows on this side any exception the remote side recorded in the reply.
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
	
	public final PushUser getPushUser() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		PushUser _result;
		try {
			_data.writeInterfaceToken(NotifyServiceStub.Descriptor);
			remoteBinder.transact(NotifyServiceStub.TRANSACTION_getPushUser, _data, _reply, 0);
			_reply.readException();
			// The stub writes 1 followed by the PushUser, or just 0 for null, so this flag must be
			// read before the object.
			if ((0 != _reply.readInt())) {
				_result = PushUser.CREATOR.createFromParcel(_reply);
			} else {
				_result = null;
			}
		} finally{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
}
