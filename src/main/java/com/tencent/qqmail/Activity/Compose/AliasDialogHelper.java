/*
 * Shows a themed dialog listing sender aliases or group-contact names for the compose screen and
 * records which entry the user picks. A caller fills the list with setComposeData or
 * setGroupContacts, sets a listener whose activity hosts the dialog, then calls showAliasDialog.
 * The click listener on the list routes taps back into selectItem, which stores the index and
 * name, dismisses the dialog and notifies the listener. The adapter is built on the first show and
 * reused until refreshComposeData or refreshGroupContacts drops it, so one of those must follow a
 * list change for the dialog to show the new entries.
 */
package com.tencent.qqmail.Activity.Compose;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ListView;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Model.QMDomain.ComposeData;
import com.tencent.qqmail.Model.QMDomain.GroupContacts;
import com.tencent.qqmail.Model.QMDomain.MailGroupContact;
import com.tencent.qqmail.Utilities.ui.DialogBuilder;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择发送邮箱类
 *
 */
public final class AliasDialogHelper {
    /** 回调 */
    ComposePopupPickerListener listener;
    /** 可选的名字列表 */
    private List aliasList;
    /** 发送邮箱列表的适配器 */
    ComposeSuggestAdapter aliasAdapter;
    /** 写信页对象 */
    private ComposeData composeData;
    /** 用户选择的alias name */
    String selectedName = "";
    /** 选择的index */
    int selectedIndex = 0;
    /** 发送邮箱选择器弹窗标题 */
    private String title = "";
    /** 发送邮箱选择器弹窗是否已经改变了 */
    private boolean changed;
    /** 选择对话框 */
    private Dialog dialog;
    /** 判断对话框是否正在显示 */
    boolean showing = false;
    /** 只有一项时是否也显示选择对话框 */
    private boolean multiSelect;

    /**
     * 选中列表项后记录选择结果, 关闭对话框并回调
     */
    void selectItem(Dialog dialog, int index) {
        // The index is stored before the listener is told, so getSelectedIndex and getSelectedName
        // already hold the new choice inside onPopupItemSelected.
        selectedIndex = index;
        // The name is read from the adapter rather than aliasList, so it matches the row the
        // dialog actually displayed.
        selectedName = (String) aliasAdapter.getItem(index);
        // Without a listener the choice is stored, but the dialog stays open and no one is told.
        if (listener != null) {
            dialog.dismiss();
            showing = false;
            listener.onPopupItemSelected(this, index);
        }
    }

    public final void setListener(ComposePopupPickerListener listener) {
        this.listener = listener;
    }

    public final void setComposeData(ComposeData composeData) {
        this.composeData = composeData;
        // Copies the alias set into a list so entries can be reached by position. selectedIndex is
        // left as it is until selectDefaultIndex runs, for example through refreshComposeData.
        aliasList = new ArrayList<String>(this.composeData.getAlias_set());
        selectedName = composeData.getDefaultName();
    }

    public final void setGroupContacts(GroupContacts groups) {
        // Takes each group's name in order, so a picked index is also the position of that group
        // in getmGroupContacts. The old adapter is kept; call refreshGroupContacts so the next
        // show uses this list.
        List<String> list = new ArrayList<String>();
        ArrayList<MailGroupContact> mailGroupContacts = groups.getmGroupContacts();
        for (MailGroupContact contact : mailGroupContacts) {
            list.add(contact.getName());
        }
        this.aliasList = list;
    }

    public final ComposeData getComposeData() {
        return composeData;
    }

    public final String getSelectedName() {
        return selectedName;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void clearChanged() {
        changed = false;
    }

    /**
     * 显示发送邮箱弹出窗口
     */
    public final boolean showAliasDialog() {
        // A missing or empty list returns false and shows nothing.
        if (aliasList != null && aliasList.size() > 0) {
            // A single entry opens the dialog only when multiSelect is set, since otherwise there
            // is nothing to choose; for example, one alias with multiSelect false returns false.
            if (multiSelect || aliasList.size() > 1) {
                ThemedDialog themedDialog = null;
                if (null != listener && null != aliasList) {
                    Activity activity = listener.getActivity();
                    // A missing or finishing activity leaves themedDialog null, which the check
                    // below turns into a false return.
                    if (null != activity && !activity.isFinishing()) {
                        themedDialog = new DialogBuilder(activity).setTitle(title).create(R.layout.alias_pick_dialog);
                        final ListView list = (ListView) themedDialog.findViewById(R.id.recommend_list);

                        // Built from the current aliasList only when no adapter exists, so later
                        // changes to the list are not shown until a refresh method clears it.
                        if (null == aliasAdapter) {
                            aliasAdapter = new ComposeSuggestAdapter(activity, aliasList);
                        }

                        list.setAdapter(aliasAdapter);
                        // Passes this helper and the dialog to the click listener so that
                        // selectItem can dismiss the right dialog.
                        list.setOnItemClickListener(new ComposePopupItemClickListener(this, themedDialog));

                        if (null != activity) {
                            DisplayMetrics dm = new DisplayMetrics();
                            Display d = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                            d.getMetrics(dm);
                            // Caps the list at 60% of the screen height; a 1920-pixel-tall screen
                            // gives (int)(0.6 × 1920) = 1152. The cap is handed with the list view
                            // to a global-layout listener.
                            int height = (int) (0.6 * dm.heightPixels);

                            // 限制dialog高度, 不能显示全, 需要滑动
                            ListView listview = (ListView) themedDialog.findViewById(R.id.recommend_list);
                            listview.getViewTreeObserver().addOnGlobalLayoutListener(new ListHeightLayoutListener(this, listview, height));
                        }
                    }
                }
                dialog = themedDialog;

                // showing is true only when a dialog was actually created and shown, and
                // dismissAliasDialog relies on it to know whether there is something to dismiss.
                if (null == dialog) {
                    showing = false;
                } else {
                    showing = true;
                    dialog.show();
                }

                return showing;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public final void dismissAliasDialog() {
        // Does nothing unless a dialog is showing, so a second call after dismissal has no effect.
        if (showing) {
            if (listener != null) {
            }

            if (showing) {
                dialog.dismiss();
                showing = false;
            }
        }
    }

    /**
     * 写信数据更新后: 选中默认发信帐号, 下次显示时按新的列表重建适配器
     */
    public final void refreshComposeData() {
        // Points selectedIndex at the default name in the new data before dropping the adapter, so
        // the next show rebuilds it from aliasList.
        selectDefaultIndex();
        aliasAdapter = null;
    }

    /**
     * 群列表更新后, 下次显示时按新的列表重建适配器
     */
    public final void refreshGroupContacts() {
        aliasAdapter = null;
    }

    public final void selectDefaultIndex() {
        // Stops at the first entry equal to the default name. With no composeData, no list or no
        // match, selectedIndex keeps its previous value.
        if (composeData != null && aliasList != null) {
            for (int i = 0; i < aliasList.size(); i++) {
                if (aliasList.get(i).equals(composeData.getDefaultName())) {
                    selectedIndex = i;
                    break;
                }
            }
        }
    }

    public final void setMultiSelect(boolean multi) {
        this.multiSelect = multi;
    }

    /**
     * 设置发送邮箱选择器弹出窗口标题
     *
     * @param title 标题
     */
    public final void setTitle(String title) {
        this.title = title;
    }
}
