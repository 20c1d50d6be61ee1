/*
 * Opens NormalAttachmentActivity from the office view and passes along the current intent's
 * "attach" and "id" extras.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OfficeAttachmentOpenListener implements OnClickListener {
    final OfficeAttachmentActivity activity;

    OfficeAttachmentOpenListener(OfficeAttachmentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, NormalAttachmentActivity.class);
        intent.putExtra("attach", this.activity.getIntent().getSerializableExtra("attach"));
        intent.putExtra("id", this.activity.getIntent().getStringExtra("id"));
        // The backname extra is added only when it is set, so it is absent otherwise.
        if (this.activity.backName != null) {
            intent.putExtra("backname", this.activity.backName);
        }
        this.activity.startActivity(intent);
    }
}
