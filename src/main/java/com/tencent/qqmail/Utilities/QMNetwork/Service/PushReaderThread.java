/*
 * Receives packets for a QMPushService on its own thread while the connect loop sends. It idles a
 * second at a time until the service is connected and has a PushUser, then reads one packet per
 * pass with a 200 ms pause, and it ends once the service's stopped flag is set. An IOException
 * goes to onConnectionError, so this thread also sleeps through the reconnect backoff.
 */
package com.tencent.qqmail.Utilities.QMNetwork.Service;

import java.io.IOException;

final class PushReaderThread extends Thread {
	final QMPushService service;

	PushReaderThread(QMPushService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		while (true) {
			if (this.service.stopped) {
				break;
			}
			if (!this.service.connected || this.service.pushUser == null) {
				QMPushService.sleepQuietly(1000L);
				continue;
			}
			try {
				if (!this.service.stopped) {
					synchronized (this) {
						if (this.service.socket != null
						        && this.service.socket.isConnected()
						        && !this.service.socket.isInputShutdown()) {
							this.service.inputStream = this.service.socket
							        .getInputStream();
							this.service.handleInputStream(this.service.inputStream);
						}
					}

					QMPushService.sleepQuietly(200L);
				}
			} catch (IOException e) {
				this.service.onConnectionError(e);
			}
		}
	}
}
