/*
 * The game helper app's AIDL contract, in the form Debian's aidl generates (less the default-
 * implementation hooks, which nothing uses) from
 *   interface RemoteService { int sendRequest(int type, String request); }
 */
package com.bridetra.game.helper.remote.aidl;
/**
 * Binder contract with one call, sendRequest, which takes an int type and a request string and
 * returns an int; callers get an instance from asInterface and may see RemoteException when the
 * call crosses processes.
 */
public interface RemoteService extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.bridetra.game.helper.remote.aidl.RemoteService
  {
    /**
     * Interface token, written first by the proxy and checked by onTransact, so both sides must
     * use the same string.
     */
    private static final java.lang.String DESCRIPTOR = "com.bridetra.game.helper.remote.aidl.RemoteService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR so queryLocalInterface finds it when the binder is
      // used in its own process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.bridetra.game.helper.remote.aidl.RemoteService interface,
     * generating a proxy if needed.
     */
    public static com.bridetra.game.helper.remote.aidl.RemoteService asInterface(android.os.IBinder obj)
    {
      // A null binder, such as one from a lost connection, gives null instead of a proxy.
      if ((obj==null)) {
        return null;
      }
      // In the same process the binder returns the stub itself, so calls skip parceling; otherwise
      // a Proxy wraps it.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.bridetra.game.helper.remote.aidl.RemoteService))) {
        return ((com.bridetra.game.helper.remote.aidl.RemoteService)iin);
      }
      return new com.bridetra.game.helper.remote.aidl.RemoteService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // System query for the interface name, answered without reading the data parcel.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_sendRequest:
        {
          // Throws SecurityException if the caller's token differs from DESCRIPTOR.
          data.enforceInterface(descriptor);
          int _arg0;
          // Arguments are read in the order the proxy wrote them: the int type first, then the
          // string.
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _result = this.sendRequest(_arg0, _arg1);
          // Writes the no-exception header that the proxy's readException consumes before it reads
          // the int result.
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        default:
        {
          // Unknown codes go to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.bridetra.game.helper.remote.aidl.RemoteService
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      @Override public int sendRequest(int type, java.lang.String request) throws android.os.RemoteException
      {
        // Both parcels come from the pool and are recycled in finally, even when transact or
        // readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(type);
          _data.writeString(request);
          // Flags 0 makes a blocking two-way call; the reply is filled before transact returns.
          mRemote.transact(Stub.TRANSACTION_sendRequest, _data, _reply, 0);
          // Rethrows an exception the remote side reported, before the result is read.
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
    /**
     * The only call code, equal to FIRST_CALL_TRANSACTION; both sides must agree on it.
     */
    static final int TRANSACTION_sendRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public int sendRequest(int type, java.lang.String request) throws android.os.RemoteException;
}
