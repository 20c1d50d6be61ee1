/*
 * Receives the network request of a started search. It hides the keyboard, shows a searching tip
 * and keeps a non-null request in searchRequest.
 */
package com.tencent.qqmail.SearchMaillist;

import com.tencent.qqmail.Model.ObjectReceiver;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class SearchRequestCallback implements ObjectReceiver {

	final SearchMaillList list;
	
	SearchRequestCallback(final SearchMaillList list) {
		this.list = list;
	}
	
	@Override
	public final void onValue(Object networkRequest) {
		//搜索状态
		list.hideKeyBoard();
		list.tips.showMessage("邮件搜索中...");
		// A null value leaves any earlier searchRequest in place.
		if (networkRequest != null)
		{
		  list.searchRequest = (QMNetworkRequest)networkRequest;
		}
	}
}
