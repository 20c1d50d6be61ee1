/*
 * Server-side base for IPushService: subclasses implement sendPacket, setMode and start, and
 * onTransact decodes incoming transactions and dispatches them to those methods. asInterface
 * returns the local object for an in-process binder and otherwise wraps the binder in a
 * PushServiceProxy. Callers on the other side must send the same descriptor and transaction codes.
 */
package com.tencent.qqmail.Utilities.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmail.Utilities.QMNetwork.Service.SendPacket;

public abstract class PushServiceStub extends Binder implements IPushService {
	
    static final String Descriptor = "com.tencent.qqmail.Utilities.aidl.IPushService";

    /**
     * start is +1 and setMode is +2, which is not the order the methods are declared in
     * IPushService. Callers must use these constants rather than method order.
     */
    static final int TRANSACTION_sendPacket = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_start = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_setMode = (IBinder.FIRST_CALL_TRANSACTION + 2);
    
    /**
     * Construct the stub and attach it to the interface.
     */
    public PushServiceStub() {
        this.attachInterface(this, Descriptor);
    }
    
    /**
     * Cast an IBinder object into an com.tencent.qqmail.Utilities.aidl.IPushService interface,
     * generating a proxy if needed.
     */
    public static IPushService asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        // Only an in-process Binder that attached this descriptor returns itself here; a remote
        // binder yields null and is wrapped in a proxy.
        IInterface iin = (IInterface)obj.queryLocalInterface(Descriptor);
        if (((iin != null) && (iin instanceof IPushService))) {
            return ((IPushService)iin);
        }
        return new PushServiceProxy(obj);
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
            case TRANSACTION_sendPacket: {
                // Throws if the caller's interface token does not match Descriptor.
                data.enforceInterface(Descriptor);
                SendPacket _arg0 = null;
                // A 0 flag means the caller sent null, so sendPacket receives null.
                if ((0 != data.readInt())) {
                	_arg0 = SendPacket.CREATOR.createFromParcel(data);
                }
                this.sendPacket(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_start: {
                data.enforceInterface(Descriptor);
                this.start();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setMode: {
                data.enforceInterface(Descriptor);
                // The mode is read as a bare int with no presence flag, since a primitive cannot
                // be null.
                int _arg0 = data.readInt();
                this.setMode(_arg0);
                reply.writeNoException();
                return true;
            }
        }
        // Codes not handled above fall back to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
