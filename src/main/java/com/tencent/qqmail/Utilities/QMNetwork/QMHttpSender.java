/*
 * Runs one HTTP exchange for a QMNetworkRequest on the caller's thread and turns its outcome into
 * the request's callbacks. send moves the request through the ready states Unsent, Opened,
 * HeadersReceived and Done, and before each change it takes the request's monitor and checks
 * isStale, so a cancel or a new send of the same request object makes the older send return
 * without reporting. The request's connection field is set while the exchange runs and is cleared
 * in finally only if it still holds this send's connection. POST and multipart bodies go out in
 * fixed-length streaming mode, so the byte totals computed up front must match what the write
 * helpers produce; those helpers also report upload progress chunk by chunk.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

import com.tencent.qqmail.Utilities.log.LogLevel;
import com.tencent.qqmail.Utilities.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Does the HTTP work of one request with HttpURLConnection, on the calling thread.
 *
 * GET puts the params after "?" (or "&" when the URL already has a query). POST sends them as an
 * application/x-www-form-urlencoded body. MULTIPART sends each "name=value" of the params as a
 * text part (the value URL-decoded as UTF-8, so the part holds the plain text the form body would
 * carry) and then one file part per TaggedFileEntity of getFileParams(), named by its tag.
 * Request headers come from getRequestHeaders(), cookies from getRequestCookies() as one Cookie
 * header. Response headers are handed on with lower-case keys and List<String> values. A
 * Set-Cookie holding "session=timeout" marks the response as a timed-out session. Downloads stream
 * each chunk to responseReceiveData with the Content-Length as third argument (-1 when unknown);
 * other bodies are kept as responseString. A request aborted meanwhile gets no further callback
 * (abort() has already reported the cancel).
 */
public final class QMHttpSender {
    /**
     * Chunk size for reading responses and for progress: each writeWithProgress call reports after
     * at most this many bytes, so a 20000-byte body reports 8192, 16384 and 20000.
     */
    private static final int BUFFER_SIZE = 8192;
    /**
     * Encodes request bodies and multipart framing, and is the fallback when the response
     * Content-Type names no charset.
     */
    private static final String DEFAULT_CHARSET = "UTF-8";
    /**
     * Multipart line end; its two bytes are counted into the total once per file part, after the
     * file content.
     */
    private static final String LINE_END = "\r\n";

    private QMHttpSender() {
    }

    public static void send(QMNetworkRequest request) {
        QMNetworkResponse response = new QMNetworkResponse();
        HttpURLConnection connection = null;
        // A reused request (login) may be sent again while an aborted send of it still runs; the
        // older send then finds another callback holder and reports nothing.
        RequestCallback callback = request.getRequestCallback();
        // The cancel check and the state reset happen together under the request's monitor, so
        // other code synchronized on the request sees either a canceled request or a fresh Unsent
        // one.
        synchronized (request) {
            if (request.isCanceled()) {
                return;
            }
            // The login request object is reused, so its state from an earlier send is reset.
            request.setReadyState(QMHttpReadyState.QMHttpUnsent);
        }
        // Reached only when the request was not canceled, and before any network work starts.
        request.responseBeforeSend();
        try {
            HttpMethod method = request.getHttpMethod();
            String params = request.getRequestParams();
            String url = request.prepareURL();
            if (method == HttpMethod.QMHttpMethod_GET && params != null && params.length() > 0) {
                url = url + (url.indexOf('?') >= 0 ? "&" : "?") + params;
            }
            Logger.log(LogLevel.LogTypeDebug, "QMHttpSender " + method + " " + url);
            // openConnection does not contact the server yet; that happens at getOutputStream or
            // getResponseCode.
            connection = (HttpURLConnection) new URL(url).openConnection();
            synchronized (request) {
                // A return here still runs finally, which disconnects the connection that was
                // never published.
                if (isStale(request, callback)) {
                    return;
                }
                // Publishes the connection so other code that holds the request's monitor can
                // reach it while the exchange runs.
                request.connection = connection;
                request.setReadyState(QMHttpReadyState.QMHttpOpened);
            }
            // The timeouts are read at every send, so changed MailHostConfig values apply from the
            // next request on.
            connection.setConnectTimeout(MailHostConfig.CONNECT_TIMEOUT.intValue());
            connection.setReadTimeout(MailHostConfig.READ_TIMEOUT.intValue());
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            // Caller headers go first, so the Content-Type set afterwards for POST or multipart
            // replaces any Content-Type from getRequestHeaders.
            setHeaders(request, connection);

            if (method == HttpMethod.QMHttpMethod_POST) {
                // The body bytes are built before streaming mode is set so the declared length
                // matches exactly; null params give an empty body of length 0.
                byte[] body = (params == null ? "" : params).getBytes(DEFAULT_CHARSET);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The connection sends this Content-Length and does not buffer the body; writing a
                // different number of bytes makes it throw.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                writeWithProgress(request, out, body, 0L, body.length);
                out.close();
            } else if (method == HttpMethod.QMHttpMethod_MULTIPART) {
                // Sets its own method, Content-Type and length, then writes the parts.
                writeMultipart(request, connection, params);
            } else {
                connection.setRequestMethod("GET");
            }

            // For GET this sends the request; for every method it blocks until the status line
            // arrives, and an IOException here goes to the network-error path.
            int status = connection.getResponseCode();
            HashMap headers = readHeaders(connection);
            // Staleness is checked again after the blocking wait, since a cancel or a resend may
            // have happened meanwhile.
            synchronized (request) {
                if (isStale(request, callback)) {
                    return;
                }
                request.setReadyState(QMHttpReadyState.QMHttpHeadersReceived);
            }
            response.setHeaders(headers);
            String contentType = connection.getContentType();
            // Only the MIME part counts, so "text/html; charset=UTF-8" is text.
            response.setContentType(contentType == null ? "" : contentType.split(";")[0].trim());
            // readHeaders lower-cases names, so "Set-Cookie" is found under "set-cookie".
            List cookies = (List) headers.get("set-cookie");
            if (cookies != null) {
                for (Object cookie : cookies) {
                    // Any single cookie containing the text sets the flag; the response is new for
                    // each send, so the flag never carries over.
                    if (String.valueOf(cookie).contains("session=timeout")) {
                        response.isSessionTimeout = true;
                    }
                }
            }
            // Headers are reported before the status check, so error responses deliver their
            // headers too.
            request.responseReceiveHeader(headers);

            // Redirects were already followed, so this status belongs to the final response. For
            // example, 404 yields an HttpError with code 404, and the body is not read.
            if (status < 200 || status >= 300) {
                CgiErrorResult error = new CgiErrorResult();
                error.errorType = QMCGIErrorType.QMCGIErrorTypeHttpError;
                error.code = status;
                error.debugDescription = "HTTP " + status + " " + url;
                finishWithError(request, callback, response, error);
                return;
            }

            InputStream in = connection.getInputStream();
            if (request.isDownload()) {
                // HttpURLConnection gives -1 when the length is unknown; that value is passed on
                // as the third argument.
                long total = connection.getContentLengthLong();
                byte[] buffer = new byte[BUFFER_SIZE];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    // Checked for each chunk, so a cancel or a resend stops further data callbacks
                    // and closes the stream.
                    if (isStale(request, callback)) {
                        in.close();
                        return;
                    }
                    // read returns 0 only when it returns no bytes; the guard skips empty
                    // callbacks.
                    if (count > 0) {
                        request.responseReceiveData(buffer, count, total);
                    }
                }
            } else {
                // The whole body is collected before decoding, so a multi-byte character split
                // across two chunks still decodes correctly.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[BUFFER_SIZE];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, count);
                }
                // Uses the charset parameter of the header; an unknown charset name throws
                // UnsupportedEncodingException, which the catch below reports as a network error.
                response.setResponseString(new String(bytes.toByteArray(), charsetOf(contentType)));
            }
            in.close();

            synchronized (request) {
                if (isStale(request, callback)) {
                    return;
                }
                // Done is set under the monitor; responseSuccess then runs before
                // responseComplete, whose error argument is null.
                request.setReadyState(QMHttpReadyState.QMHttpDone);
            }
            request.responseSuccess(response);
            request.responseComplete(response, null);
        } catch (IOException e) {
            Logger.log(LogLevel.LogTypeError, "QMHttpSender " + request.getRequestUrlString() + ": " + e);
            CgiErrorResult error = new CgiErrorResult();
            error.errorType = QMCGIErrorType.QMCGIErrorTypeNetworkError;
            error.debugDescription = String.valueOf(e);
            finishWithError(request, callback, response, error);
        } finally {
            // Runs on every path, including the early returns for stale requests.
            if (connection != null) {
                connection.disconnect();
            }
            synchronized (request) {
                // Clears the field only when it still holds this send's connection, so a newer
                // send of a reused request keeps its own.
                if (request.connection == connection) {
                    request.connection = null;
                }
            }
        }
    }

    /**
     * A request is stale when it was canceled or when its callback holder differs from the one
     * captured at the start of send; the holders are compared by reference.
     */
    private static boolean isStale(QMNetworkRequest request, RequestCallback callback) {
        return request.isCanceled() || request.getRequestCallback() != callback;
    }

    /**
     * Same order as the success path: Done under the monitor, then responseError, then
     * responseComplete, which gets the error and whatever headers the response already holds.
     */
    private static void finishWithError(QMNetworkRequest request, RequestCallback callback,
            QMNetworkResponse response, NetworkError error) {
        synchronized (request) {
            if (isStale(request, callback)) {
                return;
            }
            request.setReadyState(QMHttpReadyState.QMHttpDone);
        }
        request.responseError(error);
        request.responseComplete(response, error);
    }

    /**
     * Entries with a null key or value are skipped, and the others are turned into strings with
     * String.valueOf.
     */
    private static void setHeaders(QMNetworkRequest request, HttpURLConnection connection) {
        Map headers = request.getRequestHeaders();
        Iterator iterator = headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getKey() != null && entry.getValue() != null) {
                connection.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        Map cookies = request.getRequestCookies();
        if (cookies != null && cookies.size() > 0) {
            // Cookies are joined in map iteration order, e.g. {sid=x, uin=y} gives "sid=x; uin=y".
            StringBuilder cookie = new StringBuilder();
            Iterator cookieIterator = cookies.entrySet().iterator();
            while (cookieIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) cookieIterator.next();
                if (cookie.length() > 0) {
                    cookie.append("; ");
                }
                cookie.append(entry.getKey()).append('=').append(entry.getValue());
            }
            // Replaces any Cookie header that came from getRequestHeaders.
            connection.setRequestProperty("Cookie", cookie.toString());
        }
    }

    /**
     * Header fields with lower-case names; the status line (null name) is left out.
     */
    private static HashMap readHeaders(HttpURLConnection connection) {
        HashMap headers = new HashMap();
        Map<String, List<String>> fields = connection.getHeaderFields();
        for (Map.Entry<String, List<String>> field : fields.entrySet()) {
            if (field.getKey() == null) {
                continue;
            }
            // Fields whose names differ only by case are merged into one list under the lower-case
            // name.
            String key = field.getKey().toLowerCase();
            List values = (List) headers.get(key);
            if (values == null) {
                values = new ArrayList();
                headers.put(key, values);
            }
            values.addAll(field.getValue());
        }
        return headers;
    }

    /**
     * Looks at each ";"-separated part for a case-insensitive "charset=" and strips quotes:
     * 'text/plain; Charset="UTF-8"' gives UTF-8. A null type or a type without a charset gives
     * UTF-8.
     */
    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String trimmed = part.trim();
                if (trimmed.toLowerCase().startsWith("charset=")) {
                    return trimmed.substring("charset=".length()).replace("\"", "").trim();
                }
            }
        }
        return DEFAULT_CHARSET;
    }

    /**
     * Checks for a cancel before each chunk and reports sentBefore plus the bytes written so far,
     * out of total. Empty data writes and reports nothing.
     */
    private static void writeWithProgress(QMNetworkRequest request, OutputStream out, byte[] data,
            long sentBefore, long total) throws IOException {
        int offset = 0;
        while (offset < data.length) {
            if (request.isCanceled()) {
                throw new IOException("canceled");
            }
            int count = Math.min(BUFFER_SIZE, data.length - offset);
            out.write(data, offset, count);
            offset += count;
            request.responseSendData(Long.valueOf(sentBefore + offset), Long.valueOf(total));
        }
    }

    private static void writeMultipart(QMNetworkRequest request, HttpURLConnection connection, String params)
            throws IOException {
        // The boundary is built from the current time in hex.
        String boundary = "----QMFormBoundary" + Long.toHexString(System.currentTimeMillis());
        ArrayList parts = new ArrayList();
        ArrayList files = new ArrayList();
        long total = 0;
        if (params != null && params.length() > 0) {
            for (String pair : params.split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq >= 0 ? pair.substring(0, eq) : pair;
                String value = eq >= 0 ? pair.substring(eq + 1) : "";
                byte[] part = ("--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + decode(name) + "\"" + LINE_END
                        + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                        + decode(value) + LINE_END).getBytes(DEFAULT_CHARSET);
                parts.add(part);
                total += part.length;
            }
        }
        List fileParams = request.getFileParams();
        if (fileParams != null) {
            for (Object item : fileParams) {
                TaggedFileEntity entity = (TaggedFileEntity) item;
                Header typeHeader = entity.getContentType();
                String type = typeHeader == null || typeHeader.getValue() == null
                        ? "application/octet-stream" : typeHeader.getValue();
                String tag = entity.getTag() == null ? "file" : entity.getTag();
                byte[] head = ("--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + tag + "\"; filename=\"" + tag + "\"" + LINE_END
                        + "Content-Type: " + type + LINE_END + LINE_END).getBytes(DEFAULT_CHARSET);
                // The head is kept together with its entity so the bytes counted here are the ones
                // written later.
                files.add(new Object[] { entity, head });
                // Each file adds its head, its declared content length and the trailing line end.
                // Fixed-length mode needs getContentLength to equal the bytes the stream yields.
                total += head.length + entity.getContentLength() + LINE_END.length();
            }
        }
        byte[] tail = ("--" + boundary + "--" + LINE_END).getBytes(DEFAULT_CHARSET);
        total += tail.length;

        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Must equal the bytes written below: every part, every file's head, content and line end,
        // and the tail.
        connection.setFixedLengthStreamingMode(total);
        OutputStream out = connection.getOutputStream();
        long sent = 0;
        for (Object part : parts) {
            byte[] data = (byte[]) part;
            writeWithProgress(request, out, data, sent, total);
            sent += data.length;
        }
        for (Object file : files) {
            TaggedFileEntity entity = (TaggedFileEntity) ((Object[]) file)[0];
            byte[] head = (byte[]) ((Object[]) file)[1];
            writeWithProgress(request, out, head, sent, total);
            sent += head.length;
            InputStream in = entity.getContent();
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            try {
                // File content is streamed in chunks with cumulative progress; a cancel is checked
                // after each read, and finally closes the stream either way.
                while ((count = in.read(buffer)) != -1) {
                    if (request.isCanceled()) {
                        throw new IOException("canceled");
                    }
                    out.write(buffer, 0, count);
                    sent += count;
                    request.responseSendData(Long.valueOf(sent), Long.valueOf(total));
                }
            } finally {
                in.close();
            }
            // Separates the file content from the next boundary or the tail.
            byte[] end = LINE_END.getBytes(DEFAULT_CHARSET);
            writeWithProgress(request, out, end, sent, total);
            sent += end.length;
        }
        writeWithProgress(request, out, tail, sent, total);
        out.close();
    }

    /**
     * Malformed escapes fall back to the raw text, so "100%" stays "100%"; "+" decodes to a space.
     */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, DEFAULT_CHARSET);
        } catch (IllegalArgumentException e) {
            return text;
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
