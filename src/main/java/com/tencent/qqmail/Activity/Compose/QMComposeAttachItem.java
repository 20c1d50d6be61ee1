/*
 * One attachment tile with an icon, name, size, upload overlay and progress bar. findViews must
 * run after inflation; until then the icon, name and size setters do nothing, because they skip
 * views that are null. showLoadingView and hideLoadingView use loadingView directly, so they need
 * findViews first. showLoading and hideLoading look the progress bar up again on every call rather
 * than using loadingBar.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qqmail.R;

public class QMComposeAttachItem extends LinearLayout{
    public ImageView icon;
    public TextView nameText;
    public TextView sizeText;
    public View loadingView;
    public ProgressBar loadingBar;
    public QMComposeAttachItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public QMComposeAttachItem(Context context) {
    	super(context);
    }

    public final void setIconResource(int resId)
    {
        if(icon != null)
            icon.setImageResource(resId);
    }

    public final void setIconBitmap(Bitmap bitmap)
    {
        if(icon != null)
            icon.setImageBitmap(bitmap);
    }

    public final void findViews()
    {
        icon = (ImageView)findViewById(R.id.compose_item_icon);
        nameText = (TextView)findViewById(R.id.compose_item_name); 
        sizeText = (TextView)findViewById(R.id.compose_item_size);
        loadingBar = (ProgressBar)findViewById(R.id.attach_loading_bar);
        loadingView = findViewById(R.id.compose_item_uploading);
    }

    public final void showLoadingView()
    {
        loadingView.setVisibility(View.VISIBLE);
    }

    public final void hideLoadingView()
    {
        // INVISIBLE hides the overlay but keeps its space in the layout, unlike GONE.
        loadingView.setVisibility(View.INVISIBLE);
    }

    public final void showLoading()
    {
    	ProgressBar bar = (ProgressBar)findViewById(R.id.attach_loading_bar);
        if(bar != null)
            bar.setVisibility(View.VISIBLE);
    }

    public final void hideLoading()
    {
    	ProgressBar bar = (ProgressBar)findViewById(R.id.attach_loading_bar);
        if(bar != null)
            bar.setVisibility(View.INVISIBLE);
    }

    public final void setAttachName(String attachName)
    {
        if(nameText != null)
            nameText.setText((new StringBuilder()).append(attachName).append("\u200B").toString());
    }

    public final void setAttachSize(String sizeString)
    {
        if(sizeText != null)
            sizeText.setText(sizeString);
    }
}
