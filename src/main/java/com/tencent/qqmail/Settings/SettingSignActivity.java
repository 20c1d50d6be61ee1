/*
 * Edits the mail signature in a text box that starts from the "signatrue" extra. Leaving through
 * the back button or back key stores the text in UserPreferences and returns it under the same
 * "signatrue" key, which SettingActivity reads for request code 0. A handler gets message 0 one
 * second after each resume and message 1 on each pause.
 */
package com.tencent.qqmail.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.R;

public class SettingSignActivity extends BaseActivity {
    EditText signEdit;
    Handler handler = new SignBackgroundHandler(this);

    private void save() {
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.signEdit.getWindowToken(), 0);
        UserPreferences pref = new UserPreferences();
        pref.setSignature(this.signEdit.getText().toString());
        Intent returnIntent = new Intent(this, SettingActivity.class);
        // The key is spelled "signatrue", and it has to match what
        // SettingActivity.onActivityResult and onCreate read.
        returnIntent.putExtra("signatrue", this.signEdit.getText().toString());
        setResult(0, returnIntent);
        finish();
    }

    @Override
    protected void onButtonBackClick() {
        save();
        super.onButtonBackClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_sign);
        this.signEdit = (EditText) findViewById(R.id.sign_edit);
        getTopbar().setTitle(getString(R.string.signature)).setFirstButtonTextRes(R.string.setting);
        String signature = getIntent().getStringExtra("signatrue");
        EditText editText = this.signEdit;
        // A missing extra gives an empty box.
        if (signature == null) {
            signature = "";
        }
        editText.setText(signature);
        // Places the cursor after the last character.
        this.signEdit.setSelection(this.signEdit.length());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key, which saves before the base handling.
        if (keyCode == 4) {
            save();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Message 1 is sent before the base pause runs.
        this.handler.sendEmptyMessage(1);
        super.onPause();
    }

    @Override
    protected void onResume() {
        this.handler.sendEmptyMessageDelayed(0, 1000L);
        super.onResume();
    }
}
