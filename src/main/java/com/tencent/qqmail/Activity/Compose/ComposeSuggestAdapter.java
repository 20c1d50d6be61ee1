/*
 * Array adapter that shows each string suggestion in a row inflated from a single layout, putting
 * the text into a text view found by ID.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

final class ComposeSuggestAdapter extends ArrayAdapter
{
  /**
   * Same layout ID as the one passed to super; getView inflates it itself.
   */
  private int itemLayoutRes = 2130903109;

  public ComposeSuggestAdapter(Context paramContext, List paramList)
  {
    super(paramContext, 2130903109, paramList);
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A recycled row is reused, and only a null view causes inflation.
    if (paramView == null)
      paramView = LayoutInflater.from(getContext()).inflate(this.itemLayoutRes, null);
    String str = (String)getItem(paramInt);
    TextView localTextView = (TextView)paramView.findViewById(2131296519);
    localTextView.setText(str);
    // A non-clickable text view does not take the touch, so row clicks reach the list's item
    // handling.
    localTextView.setClickable(false);
    return paramView;
  }
}
