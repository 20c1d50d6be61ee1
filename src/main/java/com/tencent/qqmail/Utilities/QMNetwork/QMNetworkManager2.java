/*
 * Singleton that sends mail-server requests either through a shared priority queue served by a
 * fixed pool of worker threads, or directly on a new thread when a request is not flagged for
 * queueing. sendRequest checks connectivity, appends the standard query parameters, and, for
 * queued requests, wraps the caller's callback before enqueueRequest adds it and wakes waiters on
 * the queue monitor. The requestQueue monitor guards the queue, the active list and queueState.
 * suspendQueue and resumeQueue switch that state, and resumeQueue also restarts parked suspended
 * requests. failAllRequests and cancelAll abort active requests and fail every queued one.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.html.StringUtil;
import com.tencent.qqmail.Utilities.format.ImageHelper;
import com.tencent.qqmail.Utilities.log.Logger;
import com.tencent.qqmail.Utilities.log.LogLevel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class QMNetworkManager2 {
    /**
     * Created eagerly when the class loads, so the worker threads start and the JVM-wide network
     * properties are set the first time the class is used.
     */
    private static QMNetworkManager2 instance = new QMNetworkManager2();
    QMNetworkQueueState queueState;
    PriorityQueue requestQueue;
    ArrayList activeRequests;
    private ArrayList suspendedRequests;
    List workerThreads = null;
    
    private QMNetworkManager2() {
        // Starts with room for 100 entries and grows past that. The comparator receives this
        // manager, so the order in which requests are served is decided by that comparator.
        requestQueue = new PriorityQueue(100, new QMRequestComparator(this));
        activeRequests = new ArrayList();
        suspendedRequests = new ArrayList();
        startThreads(MailHostConfig.WORKER_THREAD_COUNT);
        queueState = QMNetworkQueueState.QMNetworkQueueState_RUNNING;
        // These are process-wide properties, so the timeouts and the disabled keep-alive apply to
        // every URL connection in the JVM, not only to this manager's requests.
        System.setProperty("sun.net.client.defaultConnectTimeout", String.valueOf(MailHostConfig.CONNECT_TIMEOUT));
        System.setProperty("sun.net.client.defaultReadTimeout", String.valueOf(MailHostConfig.READ_TIMEOUT));
        System.setProperty("http.keepAlive", "false");
    }

    /**
     * Adds i new threads to the existing list, or to a new list on the first call, and starts each
     * one at once.
     */
    private void startThreads(Integer i) {
        if(workerThreads == null)
            workerThreads = new ArrayList(i);
        for(int j = 0; j < i; j++)
        {
            Thread thread = getThread();
            workerThreads.add(thread);
            thread.start();
        }

    }

    /**
     * Puts the current user's sid into the request's parameter string. Direct-URL requests, and
     * sessions with no user, status or sid, are left unchanged.
     */
    static void attachSid(QMNetworkRequest request)
    {
        if(request.getIsDirectUrlBoolean())
            return;
        List list = StringUtil.parseParams(request.getRequestParams());
        QMUser qmuser = LoginManager.getInstance().getUser();
        if(qmuser == null || qmuser.status == null || qmuser.status.sid == null)
            return;
        String s = qmuser.status.sid;
        if(ImageHelper.isCompressOrDownloadRequest(request))
        {
            // flag is true only when a non-empty Range header is present.
            boolean flag;
            if(request.getRequestHeaders() != null)
            {
                String s1 = (String)request.getRequestHeaders().get("Range");
                if(s1 != null && !s1.equals(""))
                    flag = true;
                else
                    flag = false;
            } else
            {
                flag = false;
            }
            // Without a Range header only the first of several comma-separated sids is sent
            if(!flag)
            {
                // For example, a sid of "a,b" becomes "a". A sid without a comma is sent whole.
                String[] s2 = s.split(",");
                if(s2.length > 1)
                {
                    s = s2[0];
                }
            }
        }
        BasicNameValuePair basicnamevaluepair = new BasicNameValuePair("sid", s);
        boolean flag1 = false;
        // Every existing sid parameter is overwritten in place, duplicates included. The new pair
        // goes to the front only when none exists.
        for(int i = 0; i < list.size(); i++)
            if(((NameValuePair)list.get(i)).getName().equals("sid"))
            {
                list.set(i, basicnamevaluepair);
                flag1 = true;
            }

        if(!flag1)
            list.add(0, basicnamevaluepair);
        request.setRequestParams(StringUtil.joinParams(list));
    }

    /**
     * Each worker runs a QMWorkerRunnable bound to this manager, at priority 4, one step below
     * Thread.NORM_PRIORITY.
     */
    final Thread getThread()
    {
        Thread thread = new Thread(new QMWorkerRunnable(this));
        thread.setPriority(4);
        return thread;
    }

    public static QMNetworkManager2 getInstance() {
        return instance;
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtil.isConnected(QMApplicationContext.sharedInstance());
    }

    /**
     * Only HTTP requests are sent from here. Login requests skip attachSid. A request of any other
     * type is logged and not sent.
     */
    static void sendRequestInternal(QMNetworkRequest request)
    {
        Logger.log(LogLevel.LogTypeDebug, (new StringBuilder("QMNetworkManager _sendRequest request:")).append(request.getRequestUrlString()).toString());
        if(request.getRequestType() == QMNetworkType.QMNetworkType_HTTP)
        {
            if(!ImageHelper.isLoginRequest(request))
                attachSid(request);
            QMHttpSender.send(request);
        }
    }

    /**
     * Runs under the queue monitor so that no worker can take a request while the lists are
     * drained. Active requests are only aborted. Queued requests each get the error callback and
     * then a completion call, which share one empty response object.
     */
    public final void failAllRequests(NetworkError networkerror)
    {
        QMNetworkResponse qmnetworkresponse = new QMNetworkResponse();
        if(requestQueue == null)
            return;
        synchronized(requestQueue)
        {
            while(activeRequests.size() > 0)
            {
                QMNetworkRequest qmnetworkrequest = (QMNetworkRequest)activeRequests.get(0);
                qmnetworkrequest.abort();
                activeRequests.remove(qmnetworkrequest);
            }
            while(requestQueue.size() > 0)
            {
                QMNetworkRequest qmnetworkrequest1 = (QMNetworkRequest)requestQueue.poll();
                if(qmnetworkrequest1 != null)
                {
                    qmnetworkrequest1.responseError(networkerror);
                    qmnetworkrequest1.responseComplete(qmnetworkresponse, networkerror);
                }
            }
        }
    }

    public final void cancelAll()
    {
        NetworkError networkerror = new NetworkError();
        // Both texts are the same fixed message, shown to the user and written to the debug log.
        networkerror.debugDescription = "\u8BF7\u6C42\u5DF2\u7ECF\u88AB\u53D6\u6D88";
        networkerror.description = "\u8BF7\u6C42\u5DF2\u7ECF\u88AB\u53D6\u6D88";
        failAllRequests(networkerror);
    }

    /**
     * A null request is ignored. When there is no connection, the request is failed through its
     * own network-error path and never queued.
     */
    public final void sendRequest(QMNetworkRequest qmnetworkrequest)
    {
        if(qmnetworkrequest == null)
        {
            return;
        }

        if(!NetworkUtil.isConnected(QMApplicationContext.sharedInstance()))
        {
            Logger.log(LogLevel.LogTypeError, "QMNetworkManager checkNetwork return false, responseNetworkErrorWithComplete");
            qmnetworkrequest.responseNetworkErrorWithComplete();
            return;
        }

        // For example, params "x=1" on an ordinary request become
        // "x=1&error=app&f=xhtml&apv=…&os=android". A view-compress request gets f=json instead,
        // and os=android is not repeated if it is already present.
        if (!qmnetworkrequest.getIsDirectUrlBoolean())
        {
            String str = qmnetworkrequest.getRequestParams();
            str = str + "&error=app";
            if (ImageHelper.isViewCompressRequest(qmnetworkrequest))
            {
                str = str + "&f=json";
            } else
            {
                str = str + "&f=xhtml";
            }
            str = str + "&apv=0.9.5.2";
            if (!str.contains("os=android")) {
                str = str + "&os=android";
            }

            qmnetworkrequest.setRequestParams(str);
        }
        if(qmnetworkrequest.isAddToQueue())
        {
            RequestCallback requestcallback = qmnetworkrequest.getRequestCallback();
            // The wrapper keeps the caller's callback and sends success and error through
            // manager-aware callbacks that also receive the original, so the manager can act when
            // a queued request finishes.
            RequestCallback requestcallback1 = new RequestCallback(requestcallback);
            requestcallback1.setResponseCallback(new QMRequestSuccessCallback(this, requestcallback));
            requestcallback1.setErrorCallback(new QMRequestErrorCallback(this, requestcallback));
            qmnetworkrequest.setRequestCallback(requestcallback1);
            enqueueRequest(qmnetworkrequest);
        } else
        {
            (new Thread(new QMSendRunnable(this, qmnetworkrequest))).start();
        }
    }

    /**
     * Takes both the manager's monitor and the queue monitor. The result depends only on the
     * active list, so it can report empty while requests are still waiting in requestQueue.
     */
    public final boolean isQueueEmpty()
    {
        boolean flag = false;
        synchronized(this)
        {
            synchronized(requestQueue)
            {
                Logger.log(LogLevel.LogTypeDebug, (new StringBuilder("robin DBG:queue size = ")).append(activeRequests.size()).toString());
                flag = activeRequests.size() != 0;
                flag = !flag;
            }
        }
        return flag;
    }

    public final void suspendQueue()
    {
        Logger.log(LogLevel.LogTypeDebug, "robin DBG:suspend queue");
        synchronized(requestQueue)
        {
            // Changes only the state. Requests can still be enqueued, but enqueueRequest does not
            // wake workers while the state is SUSPEND.
            queueState = QMNetworkQueueState.QMNetworkQueueState_SUSPEND;
        }
    }

    public final void resumeQueue()
    {
        Logger.log(LogLevel.LogTypeDebug, "robin DBG:resume queue");
        synchronized(requestQueue)
        {
            // Only a suspended queue is resumed. Waiters are woken only when there is pending
            // work.
            if(queueState == QMNetworkQueueState.QMNetworkQueueState_SUSPEND)
            {
                queueState = QMNetworkQueueState.QMNetworkQueueState_RUNNING;
                if(requestQueue.size() > 0)
                    requestQueue.notifyAll();
            }
        }
        synchronized(suspendedRequests)
        {
            // Each parked request is restarted on its own thread through QMResumeRunnable. The
            // list is then cleared while its lock is still held, so a request added at the same
            // moment cannot be lost between restart and clear.
            Iterator iterator = suspendedRequests.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                QMNetworkRequest qmnetworkrequest = (QMNetworkRequest)iterator.next();
                (new Thread(new QMResumeRunnable(this, qmnetworkrequest))).start();
            } while(true);
            suspendedRequests.clear();
        }
    }

    public final void removeRequest(QMNetworkRequest qmnetworkrequest)
    {
        if(qmnetworkrequest == null)
            return;
        synchronized(requestQueue)
        {
            // Only requests marked for queueing are searched for. Any other request, or one
            // already taken by a worker, is left alone.
            if(qmnetworkrequest.isAddToQueue() && requestQueue.contains(qmnetworkrequest))
                requestQueue.remove(qmnetworkrequest);
        }
    }

    public final void enqueueRequest(QMNetworkRequest qmnetworkrequest)
    {
        if(qmnetworkrequest == null)
            return;
        synchronized(requestQueue)
        {
            // The request is always stored. Workers are notified only while the state is RUNNING,
            // so a suspended queue keeps its new requests until it is resumed.
            requestQueue.add(qmnetworkrequest);
            if(queueState == QMNetworkQueueState.QMNetworkQueueState_RUNNING)
                requestQueue.notifyAll();
        }
    }

    /**
     * Unlike resumeQueue, the parked suspended requests are discarded without being restarted, and
     * the state is forced to RUNNING whatever it was before.
     */
    public final void clearSession()
    {
        synchronized(suspendedRequests)
        {
            suspendedRequests.clear();
        }
        synchronized(requestQueue)
        {
            queueState = QMNetworkQueueState.QMNetworkQueueState_RUNNING;
            if(requestQueue.size() > 0)
                requestQueue.notifyAll();
        }
    }

    /**
     * Requests stored here stay parked until resumeQueue restarts them or clearSession discards
     * them. A null request is ignored.
     */
    public final void addSuspendedRequest(QMNetworkRequest qmnetworkrequest)
    {
        if(qmnetworkrequest == null)
            return;
        synchronized(suspendedRequests)
        {
            suspendedRequests.add(qmnetworkrequest);
        }
    }
}
