/*
 * A layout the search screen shows or hides through two idempotent calls that track a hidden flag.
 * init must run first, to start it hidden and attach its click listener; the activity registers
 * itself through setListener.
 */
package com.tencent.qqmail.SearchMaillist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SearchToggleView extends LinearLayout
{
    /**
     * Defaults to false, so a show() before init() or hide() returns without changing visibility.
     */
    private boolean hidden;
    ToggleCallback listener;

    public SearchToggleView(Context context)
    {
        super(context);
    }

    public SearchToggleView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    public final void setListener(ToggleCallback toggleCallback)
    {
        this.listener = toggleCallback;
    }

    public final void hide()
    {
        if (this.hidden)
            return;
        this.hidden = true;
        setVisibility(8);
    }

    public final void init()
    {
        this.hidden = true;
        setVisibility(8);
        setOnClickListener(new ToggleClickListener(this));
    }

    public final void show()
    {
        if (!this.hidden)
            return;
        this.hidden = false;
        setVisibility(0);
    }
}
