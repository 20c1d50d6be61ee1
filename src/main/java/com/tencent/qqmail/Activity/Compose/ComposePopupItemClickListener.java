/*
 * Relays a row click in a themed dialog's list to AliasDialogHelper.selectItem. The helper
 * receives both the dialog and the index of the chosen row.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class ComposePopupItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ThemedDialog dialog;
  final AliasDialogHelper helper;

  ComposePopupItemClickListener(AliasDialogHelper paramAliasDialogHelper, ThemedDialog paramThemedDialog)
  {
    this.helper = paramAliasDialogHelper;
    this.dialog = paramThemedDialog;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.helper.selectItem(this.dialog, paramInt);
  }
}
