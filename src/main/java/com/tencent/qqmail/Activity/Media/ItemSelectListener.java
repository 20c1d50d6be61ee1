/*
 * Callback that receives an item position; both adapters here report selections through it.
 */
package com.tencent.qqmail.Activity.Media;

public abstract interface ItemSelectListener {
  public abstract void onItemSelected(int arg);
}
