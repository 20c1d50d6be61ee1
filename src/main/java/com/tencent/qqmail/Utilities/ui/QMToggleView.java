package com.tencent.qqmail.Utilities.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice list that slides down over a dimmed mask. Showing fades the mask in, then slides
 * the list down; hiding fades the mask out, then slides the list up and makes the view INVISIBLE.
 * A tap on the mask hides it; a tap on a row selects that row, reports it and hides.
 */
public class QMToggleView extends FrameLayout {
    boolean hidden;
    boolean animating;
    ToggleListener toggleListener;
    List items;
    View contentView;
    private View maskView;
    private SingleChoiceAdapter adapter;

    public QMToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hidden = true;
        this.animating = false;
        this.items = new ArrayList();
        this.maskView = new View(context);
        this.maskView.setBackgroundColor(0x99000000);
        this.maskView.setOnClickListener(new ToggleHideClickListener(this));
        addView(this.maskView, new FrameLayout.LayoutParams(-1, -1));
        ListView listView = new ListView(context);
        this.adapter = new SingleChoiceAdapter(context, null);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(new ToggleItemClickListener(this));
        this.contentView = listView;
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT: the list takes the width and hangs from the top.
        addView(listView, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
        setVisibility(View.INVISIBLE);
    }

    /**
     * The list slides in from above its own top edge to show, and back up to hide.
     */
    static Animation createAnimation(QMToggleView owner, boolean show) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, show ? -1.0f : 0.0f, Animation.RELATIVE_TO_SELF, show ? 0.0f : -1.0f);
        animation.setDuration(200L);
        animation.setFillAfter(true);
        animation.setAnimationListener(new ToggleHideAnimationListener(owner, show));
        return animation;
    }

    /**
     * Must be set before show or hide, because the animation listeners call it.
     */
    public final void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    /**
     * Items must be Strings; ToggleItemClickListener reports the text of the chosen row.
     */
    public final void setItems(List items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        this.adapter.setItems(this.items);
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.adapter.setSelectedIndex(selectedIndex);
    }

    public final void show() {
        if (this.animating || !this.hidden) {
            return;
        }
        setVisibility(View.VISIBLE);
        // ToggleShowAnimationListener makes the list visible once the mask has faded in.
        this.contentView.setVisibility(View.INVISIBLE);
        startMaskAnimation(true);
    }

    public final void hide() {
        if (this.animating || this.hidden) {
            return;
        }
        startMaskAnimation(false);
    }

    private void startMaskAnimation(boolean show) {
        Animation animation = new AlphaAnimation(show ? 0.0f : 1.0f, show ? 1.0f : 0.0f);
        animation.setDuration(150L);
        animation.setFillAfter(true);
        animation.setAnimationListener(new ToggleShowAnimationListener(this, show));
        this.maskView.startAnimation(animation);
    }
}
