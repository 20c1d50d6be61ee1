/*
 * Reads a local file fully into a byte array and reports back through the fragment's
 * messageHandler. Message what 1 carries the bytes, and what 3 signals that the file was not
 * found.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.os.Message;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class FileLoadRunnable
  implements Runnable
{
  final String url;
  final FragmentFactory fragment;

  FileLoadRunnable(FragmentFactory fragment, String url)
  {
    this.fragment = fragment;
    this.url = url;
  }

  @Override
  public final void run()
  {
    try
    {
      // The url field is opened as a local file path with FileInputStream, not fetched over the
      // network.
      byte[] arrayOfByte = AttachmentUtils.readStreamBytes(new FileInputStream(this.url));
      Message localMessage = this.fragment.messageHandler.obtainMessage();
      localMessage.what = 1;
      localMessage.obj = arrayOfByte;
      this.fragment.messageHandler.sendMessage(localMessage);
      return;
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      this.fragment.messageHandler.sendEmptyMessage(3);
      return;
    }
  }
}
