/*
 * Save-button handler: it starts TagMailActivity.saveTags and then makes the button unclickable.
 */
package com.tencent.qqmail.TagMail;

import android.view.View;

//定义保存按钮点击时的事件
final class SaveClickListener
implements View.OnClickListener
{

SaveClickListener(final TagMailActivity activity)
{
super();
this.activity = activity;
}
public final void onClick(View view)
{
activity.saveTags();
view.setClickable(false);
}
   
final TagMailActivity activity;
}
