/*
 * Worker loop that takes Boolean entries from the dispatcher's pendingQueue in FIFO order and
 * passes each one to process. It waits on the queue's own monitor while the queue is empty, so
 * producers must notify on that same object after adding an entry.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

final class QueueConsumer implements Runnable {
    final MailService dispatcher;

    QueueConsumer(MailService mailService) {
        this.dispatcher = mailService;
    }

    @Override
    public final void run() {
        while (true) {
            try {
                Boolean z = false;
                synchronized (this.dispatcher.pendingQueue) {
                    while (this.dispatcher.pendingQueue.size() == 0) {
                        this.dispatcher.pendingQueue.wait();
                    }
                    Boolean bool = (Boolean) this.dispatcher.pendingQueue.get(0);
                    this.dispatcher.pendingQueue.remove(0);
                    z = bool;
                }
                // process runs after the lock is released, so producers can add entries meanwhile;
                // an interrupt only restarts the wait, and the loop never exits.
                this.dispatcher.process(z);
            } catch (InterruptedException unused) {
            }
        }
    }
}
