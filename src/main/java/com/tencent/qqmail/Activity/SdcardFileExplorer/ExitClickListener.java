/*
 * Closes the file explorer from its top bar close button. Going through finish also records the
 * open directories for the next visit.
 */
package com.tencent.qqmail.Activity.SdcardFileExplorer;

import android.view.View;
import android.view.View.OnClickListener;

final class ExitClickListener implements OnClickListener {
   final SdcardFileExplorer explorer;
   
   ExitClickListener(SdcardFileExplorer paramSdcardFileExplorer)
   {
      explorer = paramSdcardFileExplorer;
   }
   
   @Override
   public final void onClick(View paramView)
   {
      explorer.finish();
   }
}
