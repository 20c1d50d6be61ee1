/*
 * Runs the same three steps as HttpRequestAssignRetryTask but is reached through
 * HttpRequestListener. It hides the error view, lets checkExistingRequest see the old request, and
 * then stores the new one.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class HttpRequestAssignTask implements Runnable {
	final HttpRequestListener owner;
	final Object response;
	
	HttpRequestAssignTask(HttpRequestListener owner, Object response){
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
