/*
 * Holds at most one listener for each of seven callback kinds and forwards notifications to them.
 * Each setter replaces whatever its slot held. addCallback routes a single object into every slot
 * whose interface it implements, so one object can receive several kinds of notification. Each
 * notify method passes its arguments unchanged to that slot's listener, and does nothing when the
 * slot is empty, so callers need not check first.
 */
package com.tencent.qqmail.Model;

public final class CallbackRegistry
{
  /**
   * Each slot serves one notify method: errorListener serves notifyError, cancelListener serves
   * notifyCancel, syncListener serves notifyInfo, and so on.
   */
  private ObjectCallback errorListener;
  private VoidCallback finishListener;
  private PairListener dataListener;
  private ObjectListener syncListener;
  private LongPairListener progressListener;
  private ObjectReceiver cancelListener;
  private VoidListener completeListener;
  
  public final void setCancelListener(ObjectReceiver paramObjectReceiver)
  {
    cancelListener = paramObjectReceiver;
  }
  
  public final void setFinishListener(VoidCallback paramVoidCallback)
  {
    finishListener = paramVoidCallback;
  }
  
  public final void setDataListener(PairListener paramPairListener)
  {
    dataListener = paramPairListener;
  }
  
  public final void setCompleteListener(VoidListener paramVoidListener)
  {
    completeListener = paramVoidListener;
  }
  
  public final void setErrorListener(ObjectCallback paramObjectCallback)
  {
    errorListener = paramObjectCallback;
  }
  
  public final void setSyncListener(ObjectListener paramObjectListener)
  {
    syncListener = paramObjectListener;
  }
  
  public final void setProgressListener(LongPairListener paramLongPairListener)
  {
    progressListener = paramLongPairListener;
  }
  
  /**
   * Puts the listener into the slot of each listener kind it implements.
   */
  public final void addCallback(Object listener)
  {
    // A null argument fails every instanceof test and changes nothing; to clear a slot, call its
    // setter with null. For example, an object implementing both ObjectReceiver and VoidCallback
    // lands in the cancel slot and the finish slot, replacing whatever each held.
    if (listener instanceof ObjectReceiver) {
      setCancelListener((ObjectReceiver) listener);
    }
    if (listener instanceof VoidCallback) {
      setFinishListener((VoidCallback) listener);
    }
    if (listener instanceof PairListener) {
      setDataListener((PairListener) listener);
    }
    if (listener instanceof VoidListener) {
      setCompleteListener((VoidListener) listener);
    }
    if (listener instanceof ObjectCallback) {
      setErrorListener((ObjectCallback) listener);
    }
    if (listener instanceof ObjectListener) {
      setSyncListener((ObjectListener) listener);
    }
    if (listener instanceof LongPairListener) {
      setProgressListener((LongPairListener) listener);
    }
  }
  
  public final void notifyProgress(Long paramLong1, Long paramLong2)
  {
    if (progressListener != null) {
      progressListener.onLongPair(paramLong1, paramLong2);
    }
  }
  
  public final void notifyResult(Object paramObject1, Object paramObject2)
  {
    if (dataListener != null) {
      dataListener.onPair(paramObject1, paramObject2);
    }
  }
  
  public final void notifyComplete()
  {
    if (completeListener != null) {
      completeListener.onVoid();
    }
  }
  
  public final void notifyFinished()
  {
    if (finishListener != null) {
      finishListener.onVoidDone();
    }
  }
  
  public final void notifyError(Object paramObject)
  {
    if (errorListener != null) {
      errorListener.onObjectValue(paramObject);
    }
  }
  
  public final void notifyCancel(Object paramObject)
  {
    if (cancelListener != null) {
      cancelListener.onValue(paramObject);
    }
  }
  
  public final void notifyInfo(Object paramObject)
  {
    if (syncListener != null) {
      syncListener.onObject(paramObject);
    }
  }
}
