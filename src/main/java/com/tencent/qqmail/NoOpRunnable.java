/*
 * Runnable whose run method does nothing; it only holds the application reference.
 */
package com.tencent.qqmail;

final class NoOpRunnable implements Runnable {
	NoOpRunnable(QMApplicationContext application) { this.application = application; }
	final QMApplicationContext application;
	public final void run() {

    }
}
