/*
 * Scrolls whichever file browser is showing back to its top when the explorer's top bar panel is
 * tapped. Each browser is checked on its own, and the card browser may be null when no storage
 * card was found.
 */
package com.tencent.qqmail.Activity.SdcardFileExplorer;

import android.view.View;
import android.view.View.OnClickListener;

final class SdcardScrollClickListener implements OnClickListener {
   final SdcardFileExplorer explorer;
   
   SdcardScrollClickListener(SdcardFileExplorer paramSdcardFileExplorer)
   {
      explorer = paramSdcardFileExplorer;
   }
   
   @Override
   public final void onClick(View paramView)
   {
      
      if ((explorer.sdcardBrowser != null) && (explorer.sdcardBrowser.isShowing())) {
            explorer.sdcardBrowser.smoothToTop();
      }
      if ((explorer.deviceBrowser != null) && (explorer.deviceBrowser.isShowing())) {
            explorer.deviceBrowser.smoothToTop();
      }
    }
}
