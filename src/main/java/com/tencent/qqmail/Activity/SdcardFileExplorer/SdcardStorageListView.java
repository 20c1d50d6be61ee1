/*
 * File browser for the storage-card tab. It supplies its own fixed device label. After an
 * attachment is saved, it returns the chosen path to the caller and closes the explorer.
 */
package com.tencent.qqmail.Activity.SdcardFileExplorer;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.qqmail.View.AttachmentFileBrowser;

final class SdcardStorageListView extends AttachmentFileBrowser {
   final SdcardFileExplorer explorer;
   
   public SdcardStorageListView(SdcardFileExplorer sdcardFileExplorer, String param1String, ListView param1ListView, Activity param1Activity,int type)
   {
      super(param1String, param1ListView, param1Activity, type);
      explorer = sdcardFileExplorer;
   }
   
   @Override
   protected final String getDeviceName()
   {
      return "\u5b58\u50a8\u5361";
   }
   
   public final void returnSelectedFile(String fileName)
   {
      // Java string concatenation appends a null fileName as the text "null".
      String filePath = super.getCurrentPath() + fileName;
      Intent local = new Intent();
      local.putExtra("filePath", filePath);
      local.putExtra("sourcePath", SdcardFileExplorer.attachmentDirPath + fileName);
      // finish also stores this browser's directory for the next visit.
      explorer.setResult(0, local);
      explorer.finish();
   }
}
