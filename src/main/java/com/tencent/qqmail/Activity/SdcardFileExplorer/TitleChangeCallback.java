/*
 * Sets the explorer's top bar subtitle from the toString of each event payload it receives. The
 * payload must be non-null.
 */
package com.tencent.qqmail.Activity.SdcardFileExplorer;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class TitleChangeCallback implements EventListener {
   final SdcardFileExplorer explorer;
   
   TitleChangeCallback(SdcardFileExplorer paramSdcardFileExplorer)
   {
      explorer = paramSdcardFileExplorer;
   }
   
   @Override
   public final void onEvent(Object msg) {
      explorer.topbar.setSubtitle(msg.toString()+"");
    }
}
