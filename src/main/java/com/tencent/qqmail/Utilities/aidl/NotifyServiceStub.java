/*
 * Server-side base for INotifyService: subclasses implement notifyPacket and getPushUser, and
 * onTransact decodes incoming transactions and dispatches them to those methods. asInterface gives
 * callers one way to use a binder. It returns the local object when the binder lives in the same
 * process and wraps it in NotifyServiceProxy otherwise. The descriptor and transaction codes are
 * shared with the proxy, so both sides must change together.
 */
package com.tencent.qqmail.Utilities.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.tencent.qqmail.Utilities.QMNetwork.Service.PushUser;
import com.tencent.qqmail.Utilities.QMNetwork.Service.ReceivePacket;

public abstract class NotifyServiceStub extends Binder implements INotifyService {
	
    /**
     * Interface token written by the proxy and checked by enforceInterface, so both sides must use
     * the same string.
     */
    static final String Descriptor = "com.tencent.qqmail.Utilities.aidl.INotifyService";

    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION, and the proxy sends these same constants, so
     * renumbering one side alone misroutes calls.
     */
    static final int TRANSACTION_notifyPacket = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_getPushUser = (IBinder.FIRST_CALL_TRANSACTION + 1);

    
    /**
     * Construct the stub and attach it to the interface.
     */
    public NotifyServiceStub() {
        this.attachInterface(this, Descriptor);
    }
    
    /**
     * Cast an IBinder object into an com.tencent.qqmail.Utilities.aidl.INotifyService interface,
     * generating a proxy if needed.
     */
    public static INotifyService asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        // queryLocalInterface returns the object attached in the constructor only when obj is that
        // in-process Binder. A remote binder yields null and gets a proxy.
        IInterface iin = (IInterface)obj.queryLocalInterface(Descriptor);
        if (((iin != null) && (iin instanceof INotifyService))) {
            return ((INotifyService)iin);
        }
        return new NotifyServiceProxy(obj);
    }
    
    public IBinder asBinder() {
        return this;
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(Descriptor);
                return true;
            }
            case TRANSACTION_notifyPacket: {
                // Throws if the caller's interface token does not match Descriptor.
                data.enforceInterface(Descriptor);
                ReceivePacket _arg0 = null;
                // Mirrors the proxy's 1/0 presence flag, so a null packet reaches notifyPacket as
                // null.
                if ((0 != data.readInt())) {
                	_arg0 = ReceivePacket.CREATOR.createFromParcel(data);
                }
                this.notifyPacket(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getPushUser: {
            	data.enforceInterface(Descriptor);
            	PushUser _result = this.getPushUser();
            	reply.writeNoException();
            	if ((_result != null)) {
            		reply.writeInt(1);
            		// The 1/0 flag written before the object is what the proxy's getPushUser reads
            		// to tell null from a real PushUser.
            		_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            	} else {
            		reply.writeInt(0);
            	}
            	return true;
            }
        }
        // Codes not handled above fall back to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
