/*
 * Turns a tap on an album row into a selection by passing the row's view id, which getView set to
 * its position, to notifyItemSelected.
 */
package com.tencent.qqmail.Activity.Media;

import android.view.View;

final class AlbumClickListener implements View.OnClickListener {
  final AlbumAdapter itemAdapter;

  AlbumClickListener(AlbumAdapter arg1) {
    super();
    this.itemAdapter = arg1;
  }

  @Override
  public final void onClick(View arg2) {
    int v2 = arg2.getId();
    AlbumAdapter.notifyItemSelected(this.itemAdapter, v2);
  }
}
