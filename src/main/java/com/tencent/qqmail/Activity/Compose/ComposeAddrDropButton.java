/*
 * Title-bar holder for the compose address area. The title view shows a level-list drawable as its
 * background, and an extra centred icon sits behind the root layout's other children. The
 * constructor sizes the title view to the drawable's minimum size and offsets it by two dimension
 * resources. enable and disable switch the content panel's clickability and the title and icon
 * visibility, while resetLevel and setActiveLevel move the drawable between levels 0 and 1. Every
 * mutator returns this, so calls can be chained, and adjustContentWidth pads the content panel
 * equally on both sides.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.qqmail.TitleBarHolder;

public final class ComposeAddrDropButton extends TitleBarHolder
{
  private ImageView icon;
  private LevelListDrawable iconDrawable;
  final ComposeActivity activity2;

  protected ComposeAddrDropButton(ComposeActivity paramComposeActivity, Context paramContext)
  {
    super(paramComposeActivity);
    this.activity2 = paramComposeActivity;
    // Kept as a field so that enable, resetLevel and setActiveLevel can change its level later.
    this.iconDrawable = ((LevelListDrawable)paramComposeActivity.getResources().getDrawable(2130837869));
    LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.titleView.getLayoutParams();
    localLayoutParams.width = this.iconDrawable.getMinimumWidth();
    localLayoutParams.height = this.iconDrawable.getMinimumHeight();
    localLayoutParams.setMargins(paramComposeActivity.getResources().getDimensionPixelSize(2131230765), paramComposeActivity.getResources().getDimensionPixelSize(2131230766), 0, 0);
    this.titleView.setBackgroundDrawable(this.iconDrawable);
    this.titleView.setLayoutParams(localLayoutParams);
    this.icon = new ImageView(paramContext);
    this.icon.setImageDrawable(paramComposeActivity.getResources().getDrawable(2130837874));
    // The icon wraps its content and is centred horizontally in the parent.
    RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams1.alignWithParent = true;
    localLayoutParams1.addRule(14);
    this.icon.setLayoutParams(localLayoutParams1);
    // Index 0 makes the icon the first child of the root layout, so children added later draw over
    // it.
    this.rootLayout.addView(this.icon, 0);
    this.contentPanel.setClickable(true);
  }

  @Override
  public final void adjustContentWidth()
  {
    int rootWidth = this.rootLayout.getWidth();
    int contentWidth = this.contentPanel.getWidth();
    int leftWidth = this.leftPanel.getWidth();
    int rightWidth = this.rightPanel.getWidth();
    // Use the right panel's width when the space left of the centred content does not exceed it
    int sideWidth = leftWidth;
    // Example: root 720, content 200, left 100 and right 150 give 360 - 100 - 100 = 160, which is
    // above 150, so the left width 100 is used.
    if (rootWidth / 2 - contentWidth / 2 - leftWidth <= rightWidth)
      sideWidth = rightWidth;
    // The same padding is set on both sides, so the content keeps its centre.
    int padding = sideWidth - this.activity2.getResources().getDimensionPixelSize(2131230767);
    this.contentPanel.setPadding(padding, 0, padding, 0);
  }

  public final ComposeAddrDropButton disable()
  {
    this.contentPanel.setClickable(false);
    this.titleView.setVisibility(8);
    this.icon.setVisibility(8);
    return this;
  }

  public final ComposeAddrDropButton enable()
  {
    this.contentPanel.setClickable(true);
    // enable always hides the extra icon; the title is set to level 1 and shown only when it was
    // hidden, so a visible title keeps its current level.
    this.icon.setVisibility(8);
    if (this.titleView.getVisibility() != 0)
    {
      this.iconDrawable.setLevel(1);
      this.titleView.setVisibility(0);
    }
    return this;
  }

  public final ComposeAddrDropButton hideIcon()
  {
    this.icon.setVisibility(8);
    return this;
  }

  public final ComposeAddrDropButton resetLevel()
  {
    this.iconDrawable.setLevel(0);
    return this;
  }

  public final ComposeAddrDropButton setActiveLevel()
  {
    this.iconDrawable.setLevel(1);
    return this;
  }

  public final ComposeAddrDropButton showIcon()
  {
    this.icon.setVisibility(0);
    return this;
  }
}
