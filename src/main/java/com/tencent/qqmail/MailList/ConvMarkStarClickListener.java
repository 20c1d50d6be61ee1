/*
 * Handles a click on a star toggle whose own label decides the action. It first stops any pending
 * list render task and then compares the label with string resources. In a conversation list it
 * stars or unstars every mail in the model at once; otherwise it hands the view to the activity's
 * mark handlers.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.R;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.tencent.qqmail.ConvMailList.ConvMailListActivity;

import java.util.ArrayList;

final class ConvMarkStarClickListener implements OnClickListener {
	final MailListActivity activity;

	ConvMarkStarClickListener(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.mailListLoader
				.finish(MailListTaskType.rendermaillist);
		String titleStr = ((TextView) view).getText().toString();

		if (MailListActivity.getActivity(activity) instanceof ConvMailListActivity) {
			// Every mail id in the model is collected, so the action covers the whole conversation
			// list rather than going through the view-based handlers.
			ArrayList<String> ids = new ArrayList<String>();
			int itemCount = activity
					.getMailListModel().getCount();
			for (int ii = 0; ii < itemCount; ++ii) {
				ids.add(activity
						.getMailListModel()
						.getMail(ii).getInformation()
						.getMailId());
			}

			if (titleStr.compareTo(activity
					.getString(R.string.mail_unmark_sign)) == 0) {
				activity.markStarOrUnstar(false, ids);
			} else {
				activity.markStarOrUnstar(true, ids);
			}
			
			return;
		}

		// A label equal to mail_sign triggers unstar and any other label triggers star.
		if (titleStr.compareTo(activity
				.getString(R.string.mail_sign)) == 0) {
			activity.onClickMarkUnStar(view);
		} else {
			this.activity.onClickMarkStar(view);
		}
	}
}
