/*
 * Sends clicks on a ComposeAddrView to that view's listener: a drop-down request while the view is
 * expanded, otherwise a request to clear it.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

final class AddrClickListener implements View.OnClickListener {
    final ComposeAddrView addrView;
    
    AddrClickListener(ComposeAddrView view) {
        this.addrView = view;
    }
    
    @Override
	public void onClick(View view) {
        if (addrView.listener != null) {
            // Nothing happens when no listener is set, and the early return keeps an expanded view
            // from also being cleared.
            if (addrView.expanded) {
                addrView.listener.onAddrDropDownClick();
                return;
            }
            
            addrView.listener.onAddrCleared(addrView);
        }
    }
}
