/*
 * Android service that keeps one socket open to the push server and moves packets over it.
 * onCreate loads the server IP list, subscribes to connection changes, binds to QMNotifyService
 * and starts a connect thread. runConnectLoop starts a PushReaderThread, then opens the socket
 * while cycling through IP and port pairs, and writes one queued packet per pass plus a heartbeat
 * after long idle; the reader parses incoming packets in handleInputStream. The two threads share
 * the socket, its streams, the connected and stopped flags and pushUser, which onStartCommand sets
 * from the launching Intent. An IOException in either thread ends in resetConnection, which closes
 * the socket and sleeps with exponential backoff so that the connect loop reopens it.
 */
package com.tencent.qqmail.Utilities.QMNetwork.Service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.tencent.qqmail.Utilities.QMNetwork.MailHostConfig;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkUtil;
import com.tencent.qqmail.Utilities.Services.QMNotifyService;
import com.tencent.qqmail.Utilities.aidl.INotifyService;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;
import com.tencent.qqmail.Utilities.format.ImageHelper;
import com.tencent.qqmail.Utilities.log.LogLevel;
import com.tencent.qqmail.Utilities.log.Logger;
import com.tencent.qqmail.Utilities.ui.PushNotifier;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;

public class QMPushService extends Service {
	public PushBinder binder;
	INotifyService receiveHandler;
	
	/**
	 * Current port, chosen from MailHostConfig.ports by ipPortIndex on each connect attempt.
	 */
	int port;
	/**
	 * Server IPs, loaded from the "iplist" preference in onCreate and extended with each IP that
	 * delivers a packet.
	 */
	ArrayList ipList;
	/**
	 * One cursor over every IP and port pair: ipPortIndex / 3 selects the IP and ipPortIndex % 3
	 * selects the port.
	 */
	int ipPortIndex = 0;
	String currentIp;
	/**
	 * Set only in onDestroy; both the connect loop and the reader thread end once it is true.
	 */
	boolean stopped;
	PushSocket socket;
	/**
	 * Counts connect-loop passes since a packet was last written; it triggers the heartbeat.
	 */
	int idleCount;
	/**
	 * Set to true after a successful connect and to false in resetConnection; the reader thread
	 * waits while it is false.
	 */
	boolean connected;
	InputStream inputStream;
	OutputStream outputStream;
	PushUser pushUser;
	/**
	 * Milliseconds slept after a reset. It doubles per failure up to 30000 and goes back to 2000
	 * whenever a packet is received.
	 */
	private int retryDelay;
	/**
	 * FIFO of SendPacket objects that the connect loop writes out; guarded by locking on the list.
	 */
	private ArrayList sendQueue = null;

	protected PushServiceHelper serviceHelper;
	private ServiceConnection serviceConnection;

	public QMPushService() {
		this.port = MailHostConfig.ports[0];
		this.ipList = new ArrayList();
		this.retryDelay = 2000;
		this.currentIp = MailHostConfig.defaultIpList[0];
		this.stopped = false;
		this.socket = null;
		this.idleCount = 0;
		this.connected = false;
		this.inputStream = null;
		this.outputStream = null;
		this.sendQueue = new ArrayList();

		this.binder = new PushBinder(this);
		this.serviceHelper = new PushServiceImpl(
		        this);
		this.serviceConnection = new PushServiceConnection(this);
	}

	/**
	 * Subscribed to the "ConnectionChange" event in onCreate and unsubscribed in onDestroy.
	 */
	protected ObserverAdapter connectionIObserver = new ObserverAdapter(
	        new ConnectionChangeListener(
	                this));

	/**
	 * An interruption is swallowed, so the sleep can end early and the caller's loop simply
	 * continues.
	 */
	public static void sleepQuietly(long duration) {
		try {
			Thread.sleep(duration);
		} catch (InterruptedException e) {
		}
	}

	final void addSendPacket(SendPacket packet) {
		if (packet != null && this.sendQueue != null) {
			synchronized (this.sendQueue) {
				this.sendQueue.add(packet);
			}
		}
	}

	static void writePacket(SendPacket packet, OutputStream output) throws IOException {
		if (packet != null) {
			packet.write(output);
			Logger.log(
			        LogLevel.LogTypeDebug,
			        "robin DBG:send Packet:\n" + packet.toString());
		}
	}

	/**
	 * Ends each IP with a semicolon, so a list [A, B] is stored as "A;B;", which onCreate splits
	 * back apart.
	 */
	private void saveIpList() {
		SharedPreferences share = getSharedPreferences("user_info", 0);
		SharedPreferences.Editor edit = share.edit();
		StringBuilder ipStr = new StringBuilder();
		Iterator iterator = this.ipList.iterator();
		while (iterator.hasNext()) {
			String ip = (String) iterator.next();
			ipStr.append((new StringBuilder(String.valueOf(ip))).append(";")
			        .toString());
		}

		edit.putString("iplist", ipStr.toString());
		edit.commit();
	}

	/**
	 * portIndex is used as an index into ipList. If the probe host resolves and answers within 5
	 * seconds, its resolved address replaces that stored IP; on failure or an IOException, the
	 * stored IP is returned.
	 */
	final String resolveIp(int portIndex) {
		String probeHost = MailHostConfig.probeHost;
		String ip = (String) this.ipList.get(portIndex);
		try {
			InetAddress  address = InetAddress.getByName(probeHost);
			boolean reachable = address.isReachable(5000);
			if (reachable)
				ip = address.getHostAddress();

		} catch (IOException e) {
		}

		return ip;
	}

	// Connects to the push server, sends queued packets and a heartbeat after long idle periods.
	static void runConnectLoop(QMPushService service) {
		// Set before any socket is made, so IPv4 addresses are preferred for the connections
		// below.
		System.setProperty("java.net.preferIPv4Stack", "true");
		System.setProperty("java.net.preferIPv6Addresses", "false");
		new PushReaderThread(service).start();
		while (!service.stopped) {
			if (service.pushUser == null) {
				sleepQuietly(1000L);
				continue;
			}
			try {
				// Socket creation and writing run under the service lock, which resetConnection
				// also takes, so a reset cannot close the socket halfway through a write.
				synchronized (service) {
					if (service.socket == null) {
						// Throwing sends a missing network through the same reset-and-backoff path
						// as a failed connect.
						if (!NetworkUtil.isNetworkAvailable(service)) {
							throw new IOException("network is unreachable!");
						}
						// Skipped when such a packet is already queued, so repeated reconnects do
						// not pile up duplicates. Both packets are appended, so anything queued
						// earlier is sent first.
						if (!service.hasLoginPacket()) {
							service.addSendPacket(ImageHelper.buildDeviceTokenPacket(service.pushUser));
						}
						if (!service.hasPushMessagePacket() && service.pushUser != null) {
							Long lastPush = service.getSharedPreferences("user_info", 0)
							        .getLong("last_push", 0L);
							service.pushUser.setLastPush(lastPush);
							service.addSendPacket(ImageHelper.buildPushBodyPacket(service.pushUser));
						}
						service.socket = new PushSocket();
						service.socket.setSoTimeout(MailHostConfig.soTimeout);
						service.socket.setKeepAlive(true);
						// Example with three ports and two IPs: index 4 selects ports[1] and IP
						// entry 1, then advances to 5; at 5, since 5 + 1 reaches 3 * 2, the index
						// wraps to 0.
						service.port = MailHostConfig.ports[service.ipPortIndex % 3];
						// When the IP entry is past the end of ipList, currentIp keeps its
						// previous value.
						if (service.ipPortIndex / 3 < service.ipList.size()) {
							service.currentIp = service.resolveIp(service.ipPortIndex / 3);
						}
						if (service.ipPortIndex + 1 >= MailHostConfig.ports.length * service.ipList.size()) {
							service.ipPortIndex = 0;
						} else {
							service.ipPortIndex = service.ipPortIndex + 1;
						}
						Logger.log(
						        LogLevel.LogTypeDebug,
						        "robin DBG:Puship=" + service.currentIp + " , port="
						                + service.port);
						InetSocketAddress address = new InetSocketAddress(service.currentIp, service.port);
						service.socket.connect(address, MailHostConfig.connectTimeout.intValue());
						// Set only after connect returns; a failed connect throws first and leaves
						// connected false.
						service.connected = true;
					}
					if (service.socket != null && service.socket.isConnected()
					        && !service.socket.isOutputShutdown()) {
						service.outputStream = service.socket.getOutputStream();
						SendPacket packet = service.pollSendPacket();
						if (packet != null) {
							// At most one queued packet is written per pass, so a backlog drains
							// at about one packet every 500 ms.
							writePacket(packet, service.outputStream);
							service.idleCount = 0;
						}
						// Because the increment follows the reset, idleCount is 1 after a write.
						// With a 500 ms sleep per pass, more than 1200 passes without a write
						// means roughly ten minutes before a heartbeat.
						service.idleCount = service.idleCount + 1;
						if (service.idleCount > 1200) {
							service.idleCount = 0;
							SendPacket heartbeat = ImageHelper.buildPingPacket(service.pushUser);
							if (heartbeat != null) {
								writePacket(heartbeat, service.outputStream);
							}
						}
					}
				}
				sleepQuietly(500L);
			} catch (IOException e) {
				service.onConnectionError(e);
			}
		}
	}

	/**
	 * Streams and socket are closed under the service lock, and socket is nulled in finally even
	 * if a close throws, so the connect loop's next pass opens a new one. The backoff then runs
	 * outside the lock: 2000 becomes 4000, 8000, 16000, and then 32000 is capped to 30000. No
	 * sleep happens once stopped is set.
	 */
	final void resetConnection() {
		synchronized (this) {
			try {
				this.idleCount = 0;
				this.connected = false;
				PushStateRecorder.getInstance().onDisconnected();

				if (this.inputStream != null)
					this.inputStream.close();
				if (this.outputStream != null)
					this.outputStream.close();
				if (this.socket != null)
					this.socket.close();

			} catch (Exception e) {
			} finally {
				this.socket = null;
			}
		}
		this.retryDelay *= 2;
		if (this.retryDelay > 30000)
			this.retryDelay = 30000;

		long sleepDuration = this.retryDelay;
		if (!this.stopped)
			sleepQuietly(sleepDuration);
	}

	// Checks whether a login packet is already queued for sending
	final boolean hasLoginPacket() {
		boolean exist = false;
		synchronized (this.sendQueue) {
			Iterator<SendPacket> iterator = this.sendQueue.iterator();
			while (iterator.hasNext()) {
				SendPacket nextPacket = (SendPacket) iterator.next();
				if (nextPacket.cmdId == PacketType.LOGIN_RESULT)
					exist = true;
			}
			return exist;
		}
	}

	/**
	 * Scans the whole queue for a PUSH_MESSAGE packet; the connect loop builds a fresh push-body
	 * packet only when this returns false.
	 */
	final boolean hasPushMessagePacket() {
		boolean exist = false;
		synchronized (this.sendQueue) {
			Iterator<SendPacket> iterator = this.sendQueue.iterator();
			while (iterator.hasNext()) {
				SendPacket nextPacket = (SendPacket) iterator.next();
				if (nextPacket.cmdId == PacketType.PUSH_MESSAGE)
					exist = true;
			}
			return exist;
		}
	}

	/**
	 * Removes and returns the oldest packet, or returns null when the queue is empty.
	 */
	final SendPacket pollSendPacket() {
		SendPacket firstPacket = null;
		if (this.sendQueue == null || this.sendQueue.size() <= 0
		        || this.sendQueue.size() <= 0)
			return null;
		else {
			synchronized (this.sendQueue) {
				firstPacket = (SendPacket) this.sendQueue.get(0);
				this.sendQueue.remove(0);
				return firstPacket;
			}
		}
	}

	public final void onConnectionError(Exception e) {
		String msg = e.getMessage();
		Logger.log(
		        LogLevel.LogTypeDebug,
		        (new StringBuilder("Push Service connecion exception:["))
		                .append(msg).append("]").toString());
		resetConnection();
	}

	/**
	 * Reads one packet; a non-positive length returns with nothing changed, not even the retry
	 * delay.
	 */
	public final void handleInputStream(InputStream inputStream) throws IOException {
		ReceivePacket getPacket = new ReceivePacket();
		int readLength = getPacket.readPacket(inputStream);
		if (readLength > 0) {
			Logger.log(
			        LogLevel.LogTypeDebug,
			        (new StringBuilder("robin DBG:receive Packet:\n"))
			                .append(getPacket.toString()).toString());
		} else {
			getPacket = null;
			return;
		}

		if (getPacket != null) {
			// A received packet shows that the connection works: the backoff restarts at 2000 ms,
			// and the current IP is added to ipList and persisted if it is new, so it is tried on
			// later starts.
			this.retryDelay = 2000;
			if (!ImageHelper.listContains(this.ipList, this.currentIp)) {
				this.ipList.add(this.currentIp);
				saveIpList();
			}

			String content = getPacket.getBodyString();
			// MAIL_PUSH, WEB_IMAGE_PUSH and PUSH_MESSAGE packets with result 0 go to PushNotifier;
			// LOGIN_RESULT is only parsed.
			if (getPacket.cmdId != PacketType.MAIL_PUSH) {
				if (getPacket.cmdId != PacketType.WEB_IMAGE_PUSH) {
					if (getPacket.cmdId == PacketType.LOGIN_RESULT) {
						PushResult result = new PushResult();
						result.parseParams(content);
						int ret = result.result;
					} else if (getPacket.cmdId == PacketType.PUSH_MESSAGE) {
						PushMessage result = new PushMessage();
						result.parseParams(content);
						int ret = result.result;
						if (ret == 0) {
							PushNotifier.getInstance().handlePushMessage(result);
						}
					}
				} else {
					PushWebImage result = new PushWebImage();
					result.parseParams(content);
					PushNotifier.getInstance().showPushImage(result);
				}
			} else {
				PushMail result = new PushMail();
				result.parseParams(content);
				PushNotifier.getInstance().showMailPush(result);
			}
			// Every packet is then also passed to the bound notify service; a failure there is
			// logged and does not break the read loop.
			try {
				if (this.receiveHandler != null)
					this.receiveHandler.notifyPacket(getPacket);
			} catch (Exception e) {
				String errorString = e.getLocalizedMessage();
				Logger.log(
				        LogLevel.LogTypeError,
				        "HandleReceivePush Error:"
				                + errorString);
			}
		}
	}

	// Service override methods

	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {

		// "".split(";") yields a single empty string, which the filter skips, so an unset
		// preference leaves the list empty and the defaults below are used.
		this.ipList.clear();
		SharedPreferences share = getSharedPreferences("user_info", 0);
		String ipStrs = share.getString("iplist", "");
		String[] items = ipStrs.split(";");
		String[] entries = items;
		int count = entries.length;
		for (int index = 0; index < count; index++) {
			String item = entries[index];
			if (item != null && !item.equals(""))
				this.ipList.add(item);
		}

		if (this.ipList.size() == 0) {
			String[] defaultIpList = MailHostConfig.defaultIpList;
			entries = defaultIpList;
			count = entries.length;
			for (int index = 0; index < count; index++) {
				String item = entries[index];
				if (item != null && !item.equals(""))
					this.ipList.add(item);
			}
		}

		EventBus.subscribe(
		        "ConnectionChange", this.connectionIObserver);

		Intent intent = new Intent(this, QMNotifyService.class);
		// Flag 1 is Context.BIND_AUTO_CREATE, so the notify service is created if it is not
		// already running.
		this.bindService(intent, this.serviceConnection, 1);
		(new Thread(new PushConnectLoop(this))).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// stopped is set before resetConnection, so the backoff sleep is skipped and both loops
		// exit.
		this.stopped = true;
		this.pushUser = null;
		this.unbindService(this.serviceConnection);
		resetConnection();
		EventBus.unsubscribe(
		        "ConnectionChange", this.connectionIObserver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int result = super.onStartCommand(intent, flags, startId);
		if (intent != null) {
			// A missing or null extra keeps the current pushUser; the connect loop idles while
			// pushUser is null.
			PushUser user = (PushUser) intent.getParcelableExtra("PushUser");
			if (user != null)
				this.pushUser = user;
		}
		return result;
	}
}
