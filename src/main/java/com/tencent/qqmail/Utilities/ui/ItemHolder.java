/*
 * Holds a TextView and a CheckBox together for one item.
 */
package com.tencent.qqmail.Utilities.ui;

import android.widget.CheckBox;
import android.widget.TextView;

final class ItemHolder {
	TextView textView;
	CheckBox checkBox;
}
