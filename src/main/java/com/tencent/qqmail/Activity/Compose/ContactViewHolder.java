package com.tencent.qqmail.Activity.Compose;

import android.widget.TextView;

/**
 * 收发件人列表的ViewHolder
 *
 */
final class ContactViewHolder {
    /** 显示联系人昵称 */
    TextView nickView;
    /** 显示联系人邮箱地址 */
    TextView addressView;
}
