package com.tencent.qqmail.Activity.Media;

import android.view.View;
import android.widget.CheckBox;

/**
 * Handles a row click: flips the checkbox, then toggles the item in the adapter.
 */
final class MediaCheckClickListener implements View.OnClickListener {
  final MediaSelectAdapter itemAdapter;

  MediaCheckClickListener(MediaSelectAdapter arg1) {
    super();
    this.itemAdapter = arg1;
  }

  @Override
  public final void onClick(View arg5) {
    // The position comes from the row id set in getView.
    int v0 = arg5.getId();
    CheckBox v1 = arg5.findViewById(2131296509);
    if(this.itemAdapter.selectedItems != null && v1 != null) {
      // The box is set to the opposite of the stored flag, which is the state toggleItem is about
      // to store.
      v1.setChecked(!this.itemAdapter.checkedStates[v0].booleanValue());
    }

    MediaSelectAdapter.toggleItem(this.itemAdapter, v0);
  }
}
