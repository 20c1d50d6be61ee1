/*
 * Routes push traffic between the app and the background push service. Received packets go through
 * handleReceivedPacket, which posts mail and image pushes on the EventBus, offers a switch dialog
 * for mail addressed to a related account, and completes requests that are waiting for a response.
 * Outgoing work is staged in two queues: enqueueLoginRequest adds a request to the priority send
 * queue and a SendRequest command to the FIFO command queue, and a consumer drains them with
 * nextCommand and nextSendPacket. nextSendPacket records response-expecting requests in
 * pendingRequests by msgId, which is how a later REQUEST_RESPONSE packet finds its request. Each
 * of the three collections is guarded by locking on itself.
 */
package com.tencent.qqmail.Utilities.QMNetwork.Service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.qqmail.ActivityStack;
import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkType;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMRelateUser;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.Services.QMNotifyService;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.format.ImageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.PriorityQueue;

public final class PushManager {
	/**
	 * Created eagerly when the class loads; getInstance hands out this one object, so all threads
	 * share its queues.
	 */
	private static PushManager instance = new PushManager();

	/**
	 * Must be set through setContext before startPushService or stopPushService can do anything;
	 * while it is null, both return at once.
	 */
	private Context mContext = null;

	private ArrayList commandQueue = null;
	/**
	 * Holds QMNetworkRequest objects ordered by RequestPriorityComparator, so the smallest
	 * priorityInteger is polled first; 100 is only the initial capacity.
	 */
	private PriorityQueue sendQueue = null;
	/**
	 * Maps a packet msgId to the request that sent it, from nextSendPacket until the matching
	 * response arrives.
	 */
	private HashMap pendingRequests = null;

	private int sequence = 0;
	/**
	 * Related account the switch dialog offers; MailSwitchListener reads it.
	 */
	String switchUin = null;

	private PushManager() {
		this.commandQueue = new ArrayList();

		this.sendQueue = new PriorityQueue(100, new RequestPriorityComparator(
		        this));

		this.pendingRequests = new HashMap();
	}

	public static PushManager getInstance() {
		return PushManager.instance;
	}

	/**
	 * The PushUser extra is attached only when a logged-in user exists;
	 * QMPushService.onStartCommand keeps its previous PushUser when the extra is missing.
	 */
	public static void launchPushService(Context context) {
		Intent intent = new Intent(context, QMPushService.class);
		if (LoginManager.getInstance().hasUser()) {
			QMUser user = LoginManager.getInstance().getUser();
			if (user != null) {
				intent.putExtra("PushUser", user.getPushUser());
			}
		}
		context.startService(intent);
	}

	public final void handleReceivedPacket(ReceivePacket packet) {
		if (packet != null) {
			if (packet.cmdId == PacketType.MAIL_PUSH) {
				if (packet != null) {
					QMUser user = LoginManager.getInstance().getUser();
					if (user == null) {
						return;
					}
					String loginuin = String.valueOf(packet.uin);
					// The packet uin is compared as a string with the current user's uin; only an
					// exact match is treated as the active mailbox.
					if (loginuin.equals(user.getUin())) {
						String content = packet.getBodyString();
						PushMail result = new PushMail();
						result.parseParams(content);
						EventBus.post(
						        "receivePushMail", result);
					} else {
						// A uin that matches neither the current user nor a related account is
						// dropped without any notice.
						QMRelateUser relateUser = user
						        .userInRelatesByUin(loginuin);

						// Packets come on the push reader's thread; a dialog needs the UI thread
						// and an activity's window.
						final BaseActivity activity = ActivityStack.getInstance().getTopActivity();
						if (relateUser != null && activity != null) {
							// Set before the dialog is posted, so the value is already in place by
							// the time the user can press the button.
							this.switchUin = loginuin;
							final String tip = "这封邮件属于你关联的邮箱"
							        + relateUser.getAlias().description()
							        + "，是否切换到这个邮箱阅读？";
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									new AlertDialog.Builder(activity)
									        .setIcon(0)
									        .setTitle("提示")
									        .setMessage(tip)
									        .setPositiveButton("确定",
									                new MailSwitchListener(PushManager.this))
									        .setNegativeButton("取消", null).show();
								}
							});
						}
					}
				}
			} else if (packet.cmdId == PacketType.WEB_IMAGE_PUSH) {
				String content = packet.getBodyString();
				PushWebImage result = new PushWebImage();
				result.parseParams(content);
				EventBus.post(
				        "receivePushImage", result);
			} else if (packet.cmdId == PacketType.REQUEST_RESPONSE) {
				QMNetworkRequest request = null;
				// Get and remove happen under one lock, so a response completes its request at
				// most once even if the same msgId arrives twice; a response with no pending entry
				// is ignored.
				synchronized (this.pendingRequests) {
					request = (QMNetworkRequest) this.pendingRequests
					        .get(packet.msgId);
					this.pendingRequests.remove(packet.msgId);
				}

				if (request != null) {
					QMNetworkResponse response = new QMNetworkResponse();

					// A non-negative recode counts as success; for example, recode -3 becomes a
					// NetworkError with code -3. responseComplete runs on both paths, after the
					// success or error callback.
					if (packet.recode >= 0) {
						response.setResponseString(packet.getBodyString());
						request.responseSuccess(response);
						request.responseComplete(
						        response, null);
					} else {
						NetworkError error = new NetworkError();
						error.code = packet.recode;
						request.responseError(error);
						request.responseComplete(
						        response, error);
					}
				}

			} else if (packet.cmdId == PacketType.LOGIN_RESULT) {
				// Login results are only parsed here; the outcome is not acted on.
				String content = packet.getBodyString();
				PushResult result = new PushResult();
				result.parseParams(content);
				int ret = result.result;
			}
		}
	}

	public final void startPushService() {
		if (this.mContext == null) {
			return;
		}
		launchPushService(this.mContext);
		
		Intent startIntent = new Intent(this.mContext, QMNotifyService.class);
		this.mContext.startService(startIntent);

	}

	public final void stopPushService() {
		if (this.mContext == null) {
			return;
		}
		synchronized (this.commandQueue) {
			// The stop command is queued before the services are stopped, so a consumer still
			// polling nextCommand can see it.
			this.commandQueue.add(ServiceCommand.QMServceCommand_StopConnection);
		}
		Intent mIntent = new Intent(this.mContext, QMPushService.class);
		this.mContext.stopService(mIntent);
		Intent stopIntent = new Intent(this.mContext, QMNotifyService.class);
		this.mContext.stopService(stopIntent);
	}

	public final void enqueueLoginRequest() {
		QMUser user = LoginManager.getInstance().getUser();
		if (user != null) {
			PushUser pushUser = user.getPushUser();
			SharedPreferences share = QMApplicationContext.sharedInstance()
			        .getSharedPreferences("user_info", Context.MODE_PRIVATE);
			// Defaults to 0 when no push id has been stored yet.
			long lastPushID = share.getLong("last_push", 0l);
			pushUser.setLastPush(lastPushID);
			QMNetworkRequest request = new QMNetworkRequest();
			request.servicePacket = ImageHelper.buildPushBodyPacket(pushUser);
			request.setRequestType(QMNetworkType.QMNetworkType_SOCKET);
			// responseBeforeSend runs while the request is still local, before the consumer thread
			// can see it.
			request.responseBeforeSend();
			synchronized (this.sendQueue) {
				this.sendQueue.add(request);
			}
			// The command is queued after the request, so a consumer reacting to SendRequest finds
			// the request already in sendQueue.
			synchronized (this.commandQueue) {
				this.commandQueue.add(ServiceCommand.QMServiceCommand_SendRequest);
			}
		}
	}

	public final SendPacket nextSendPacket() {
		QMNetworkRequest request = null;
		synchronized (this.sendQueue) {
			request = (QMNetworkRequest) this.sendQueue.poll();
		}
		if (request != null && request.servicePacket != null) {
			// Only REQUEST_RESPONSE packets are tracked; other packets are returned without a
			// record and get no response callback.
			if (request.servicePacket.cmdId == PacketType.REQUEST_RESPONSE) {
				synchronized (this.pendingRequests) {
					this.pendingRequests.put(request.servicePacket.msgId,
					        request);
				}

			}
			return request.servicePacket;
		}
		// Null when the queue is empty or the polled request has no servicePacket; such a request
		// is discarded.
		return null;
	}

	public final ServiceCommand nextCommand() {
		ServiceCommand nextCommand = null;

		synchronized (this.commandQueue) {
			// FIFO: the oldest command is removed and returned, or null is returned when none is
			// queued.
			if (this.commandQueue.size() > 0) {
				nextCommand = (ServiceCommand) this.commandQueue
				        .get(0);
				this.commandQueue.remove(0);
			}
		}
		return nextCommand;
	}

	public final void setContext(Context context) {
		this.mContext = context;
	}
}
