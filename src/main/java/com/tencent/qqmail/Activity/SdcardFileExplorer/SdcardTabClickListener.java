/*
 * Switches the explorer to its storage-card tab: it refreshes the card browser, hides the device
 * browser and restyles both tab buttons. sdcardBrowser must be non-null when this runs.
 */
package com.tencent.qqmail.Activity.SdcardFileExplorer;

import android.view.View;
import android.view.View.OnClickListener;

final class SdcardTabClickListener implements OnClickListener {
   final SdcardFileExplorer explorer;
   
   SdcardTabClickListener(SdcardFileExplorer paramSdcardFileExplorer)
   {
      explorer = paramSdcardFileExplorer;
   }
   
   @Override
   public final void onClick(View paramView) {
      explorer.sdcardBrowser.refreshList(true);
      explorer.deviceBrowser.hide();
      explorer.selectSdcardTab();
   }
}
