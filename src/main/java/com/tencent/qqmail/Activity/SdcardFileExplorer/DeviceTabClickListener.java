/*
 * Switches the file explorer to its device tab: it refreshes the device browser, hides the
 * storage-card browser and restyles both tab buttons.
 */
package com.tencent.qqmail.Activity.SdcardFileExplorer;

import android.view.View;
import android.view.View.OnClickListener;

final class DeviceTabClickListener implements OnClickListener {
   final SdcardFileExplorer explorer;
   
   DeviceTabClickListener(SdcardFileExplorer paramSdcardFileExplorer)
   {
      explorer = paramSdcardFileExplorer;
   }
   
   @Override
   public final void onClick(View v)
   {
      explorer.deviceBrowser.refreshList(true);
      // sdcardBrowser is null when onCreate found no readable storage card.
      if (explorer.sdcardBrowser != null) {
            explorer.sdcardBrowser.hide();
      }
      explorer.selectDeviceTab();
   }
}
