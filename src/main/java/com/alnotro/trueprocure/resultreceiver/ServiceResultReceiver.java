/*
 * A single ResultReceiver shared across the process that passes each result to whichever Receiver
 * was set last, and drops results while none is set.
 */
package com.alnotro.trueprocure.resultreceiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.alnotro.trueprocure.interfaces.Receiver;

@SuppressLint("ParcelCreator")
public class ServiceResultReceiver extends ResultReceiver {

  private Receiver mReceiver;

  private static ServiceResultReceiver resultReceiver;

  public static synchronized ServiceResultReceiver getInstance() {
    if (null == resultReceiver) {
      // The no-argument Handler binds to the Looper of the thread that makes the first call, so
      // every result is delivered on that thread.
      resultReceiver = new ServiceResultReceiver(new Handler());
    }
    return resultReceiver;
  }

  private ServiceResultReceiver(Handler handler) {
    super(handler);
  }

  public void setReceiver(Receiver receiver) {
    mReceiver = receiver;
  }

  @Override
  protected void onReceiveResult(int resultCode, Bundle resultData) {
    if (mReceiver != null) {
      mReceiver.onReceiveResult(resultCode, resultData);
    }
  }
}
