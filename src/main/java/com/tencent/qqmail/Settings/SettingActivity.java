/*
 * Main settings screen with two tables: account rows (account name, signature, folder settings)
 * and app rows (feedback, rating, about). Row clicks go to listener classes in this package, and
 * the signature row is refreshed from the result of request code 0. Sync events are observed
 * between onCreate and onDestroy, and returning from the background restarts a sync. After the
 * window gains focus, title widths in the account table are capped.
 */
package com.tencent.qqmail.Settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;
import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.R;
import com.tencent.qqmail.Model.QMLoginInvestType;
import com.tencent.qqmail.Model.QMRegisterType;
import com.tencent.qqmail.Utilities.ActionTracker;
import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUserAlias;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.QMNetwork.sync.MobileSync;
import com.tencent.qqmail.Utilities.UITableView.UITableView;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

public class SettingActivity extends BaseActivity {
    /**
     * Static, so it is shared with BackClickListener and survives across instances; onResume
     * overwrites it only when the intent carries a non-null "fromActivity".
     */
    static String fromActivity = "";
    UITableView accountTable;
    private UITableView aboutTable;
    /**
     * Held in fields so that onDestroy unsubscribes the very instances onCreate subscribed.
     */
    public ObserverAdapter synErrorIObserver = new ObserverAdapter(new SyncErrorCallback(this));
    public ObserverAdapter synOkIObserver = new ObserverAdapter(new MailReceivedCallback(this));

    // Text of the signature row in the account table.
    static String getSignatureText(SettingActivity activity) {
        // Relies on the signature being the second row (index 1) added in onCreate.
        return ((TextView) activity.accountTable.getItemContainer().getChildAt(1).findViewById(R.id.tv_list_detail)).getText().toString();
    }

    // Lets the helper classes of this package show a notice.
    static void showNotice(SettingActivity activity, String message, int type) {
        activity.Notices(message, null, type);
    }

    public static String getAccountName() {
        try {
            QMUser user = LoginManager.getInstance().getUser();
            if (user != null) {
                QMUserAlias alias = user.getAlias();
                if (alias == null) {
                    return user.getUin() + "@qq.com";
                }
                if (alias.getName() == null) {
                    return user.getUin() + "@qq.com";
                }
                String description = alias.description();
                if (description != null) {
                    return description;
                }
            }
        } catch (Exception e) {
            return "mail@qq.cpm";
        }
        return "文件夹";
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide-out-to-bottom animation on every finish, including the ones from
        // BackClickListener.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with result data updates the signature row; errors while finding the
        // row are ignored.
        if (requestCode == 0 && data != null) {
            try {
                String signatrue = data.getStringExtra("signatrue");
                TextView detail = (TextView) this.accountTable.getItemContainer().getChildAt(1).findViewById(R.id.tv_list_detail);
                // A missing "signatrue" extra clears the row text instead of leaving the old
                // signature.
                if (signatrue == null) {
                    signatrue = "";
                }
                detail.setText(signatrue);
                // Going GONE then VISIBLE leaves the detail shown no matter what its earlier state
                // was.
                detail.setVisibility(8);
                detail.setVisibility(0);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_main);
        getTopbar().setTitle(getString(R.string.setting)).setFirstButtonTextRes(R.string.logout);
        this.accountTable = (UITableView) findViewById(R.id.setting_uitableview);
        this.aboutTable = (UITableView) findViewById(R.id.setting_uitableview2);
        // The account table rows are added in a fixed order (0 account, 1 signature, 2 folders),
        // and later child lookups by index depend on it.
        SettingItemListener itemListener = new SettingItemListener(this, (byte) 0);
        this.accountTable.setOnRowClickListener(itemListener);
        this.accountTable.addDetailItem(getString(R.string.account_setting), getAccountName());
        this.accountTable.addDetailItem(getString(R.string.signature), new UserPreferences().getSignature());
        this.accountTable.addItem(getString(R.string.folder_setting));
        SettingActionListener actionListener = new SettingActionListener(this, (byte) 0);
        this.aboutTable.setOnRowClickListener(actionListener);
        this.aboutTable.addItem(getString(R.string.send_send));
        this.aboutTable.addItem(getString(R.string.send_rate));
        this.aboutTable.addItem(getString(R.string.app_about));
        this.accountTable.commit();
        this.aboutTable.commit();
        // The account row only displays the name: it is made non-clickable, its arrow image is
        // hidden and its detail is recoloured.
        View accountView = this.accountTable.getItemContainer().getChildAt(0);
        accountView.setClickable(false);
        ((ImageView) accountView.findViewById(R.id.uitableview_item_pic)).setVisibility(8);
        ((TextView) accountView.findViewById(R.id.tv_list_detail)).setTextColor(getResources().getColor(R.color.listitem_detail_text_color));
        // When this returns true, the About row (index 2 of the second table) gets a "new version"
        // badge with badge background, colours, 13 sp text and padding from dimens.
        if (AttachmentUtils.isAppVersionUpToDate()) {
            Resources res = getResources();
            TextView tv_list_desc = (TextView) this.aboutTable.getItemContainer().getChildAt(2).findViewById(R.id.tv_list_detail);
            tv_list_desc.setVisibility(0);
            tv_list_desc.setText("新版本");
            tv_list_desc.setBackgroundResource(R.drawable.uitableview_badge_bg);
            tv_list_desc.setTextColor(res.getColorStateList(R.color.uitableview_badge_text_color));
            tv_list_desc.setTextSize(13.0f);
            tv_list_desc.setPadding(res.getDimensionPixelSize(R.dimen.uitableview_badge_padding_left), res.getDimensionPixelSize(R.dimen.uitableview_badge_padding_top), res.getDimensionPixelSize(R.dimen.uitableview_badge_padding_left), res.getDimensionPixelSize(R.dimen.uitableview_badge_padding_top));
        }
        ((Button) findViewById(R.id.logout)).setOnClickListener(new LogoutClickListener(this));
        getTopbar().getFirstButton().setOnClickListener(new BackClickListener(this));
        // Subscriptions are paired with the unsubscriptions in onDestroy.
        EventBus.subscribe("MOBILE_SYNC_ERROR", this.synErrorIObserver);
        EventBus.subscribe("MOBILE_SYNC", this.synOkIObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unsubscribe("MOBILE_SYNC", this.synOkIObserver);
        EventBus.unsubscribe("MOBILE_SYNC_ERROR", this.synErrorIObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle b = getIntent().getExtras();
        if (!(b == null || b.getString("fromActivity") == null)) {
            fromActivity = b.getString("fromActivity");
        }
        // An "appStatus" of "OnBackground" in the private "user_info" prefs marks a return from
        // the background: notes are cleared after one second, an active sync starts, and
        // "AppBecomeActivity" is posted.
        SharedPreferences pref = getSharedPreferences("user_info", 0);
        if (pref.getString("appStatus", "").equals("OnBackground")) {
            ActionTracker.setFromBackground(true);
            UiThreadHelper.runOnUiThreadDelayed(new ClearNotesTask(this), 1000L);
            MobileSync.getInstance().startSync(QMLoginInvestType.QMLoginInvestTypeActive, QMRegisterType.QMRegisterTypeUnset);
            EventBus.post("AppBecomeActivity", null);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Widths are read here because they are only known after layout.
        if (hasFocus) {
            UITableView listTable = this.accountTable;
            int nameMaxWidth = 0;
            int uitCnt = listTable.getItemContainer().getChildCount();
            for (int m = 0; m < uitCnt; m++) {
                View itemView = listTable.getItemContainer().getChildAt(m);
                if (itemView instanceof LinearLayout) {
                    if (nameMaxWidth == 0) {
                        // The cap is half the width of the first LinearLayout row, for example 300
                        // px for a 600 px row, so a 350 px title is shrunk to 300.
                        nameMaxWidth = itemView.getWidth() / 2;
                    }
                    View nameView = itemView.findViewById(R.id.tv_list_title);
                    if (nameView.getWidth() > nameMaxWidth) {
                        LinearLayout.LayoutParams nameLp = (LinearLayout.LayoutParams) nameView.getLayoutParams();
                        nameLp.width = nameMaxWidth;
                        nameView.setLayoutParams(nameLp);
                    }
                }
            }
            // The account row then gets wrap_content sizing, with weight 1 on its title, which
            // replaces any cap set on it above.
            View firstItem = this.accountTable.getItemContainer().getChildAt(0);
            firstItem.findViewById(R.id.tv_list_title).setLayoutParams(new LinearLayout.LayoutParams(-2, -2, 1.0f));
            firstItem.findViewById(R.id.tv_list_detail_layout).setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        }
    }
}
