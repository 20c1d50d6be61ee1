/*
 * Handles the save button in the explorer's save mode, where the user picks the folder an
 * attachment goes into.
 */
package com.tencent.qqmail.Activity.SdcardFileExplorer;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.Activity.Attachment.AttachFile;
import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;
import com.tencent.qqmail.Activity.Attachment.NormalAttachmentActivity;

final class SaveAttachmentClickListener implements OnClickListener {
   final SdcardFileExplorer explorer;
   
   SaveAttachmentClickListener(SdcardFileExplorer paramSdcardFileExplorer)
   {
      explorer = paramSdcardFileExplorer;
   }
   
   @Override
   public final void onClick(View paramView) {
      // Saving at the root of the storage card is refused with a toast.
      if (explorer.sdcardBrowser.isAtRoot()) {
            AttachmentUtils.showToast(explorer, 2131427536, "");
            return;
      } else if ((explorer.getIntent().getIntExtra("ispreview", 0) == 1) || (explorer.getIntent().getIntExtra("iscomplete", 0) == 1)) {
            AttachFile serializableExtra = (AttachFile)explorer.getIntent().getSerializableExtra("attachfile");
            if (serializableExtra != null) {
                  Intent intent = new Intent();
                  // The path and the name are joined with no separator added, so getCurrentPath
                  // must end in one.
                  intent.putExtra("filePath", explorer.sdcardBrowser.getCurrentPath() + serializableExtra.fileName);
                  intent.putExtra("sourcePath", explorer.getIntent().getStringExtra("url"));
                  // Result code 0 equals RESULT_CANCELED, so callers must read the extras rather
                  // than the code.
                  explorer.setResult(0, intent);
                  explorer.finish();
                  return;
              }
              AttachmentUtils.showToast(explorer, 2131427527, "");
              return;
        }
        // Otherwise the explorer's own intent is reused: setClass changes it in place, and save=1
        // is added. The reply reaches SdcardFileExplorer.onActivityResult.
        explorer.startActivityForResult(explorer.getIntent().setClass(explorer, NormalAttachmentActivity.class).putExtra("save", 1), 1);
    }
}
