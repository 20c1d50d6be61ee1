/*
 * Records a new in-flight mail request on the activity after hiding the error view.
 * checkExistingRequest runs before the assignment, so it still sees the previous request. A value
 * that is not a QMNetworkRequest makes the cast throw.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class HttpRequestAssignRetryTask implements Runnable {
	final HttpRequestAssignListener owner;
	final Object response;
	
	HttpRequestAssignRetryTask(HttpRequestAssignListener owner, Object response){
		this.owner = owner;
		this.response = response;
	}
	
	@Override
	public final void run() {
		if (this.owner.activity.hasfinish) return;

		this.owner.activity.hideErrorView();
		this.owner.activity.checkExistingRequest();
		this.owner.activity.mailHttpRequest = (QMNetworkRequest) this.response;
	}	
}
