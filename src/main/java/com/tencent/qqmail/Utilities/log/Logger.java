/*
 * Appends timestamped log lines to an in-memory buffer and drains them to a file in the cache
 * directory on a background executor; it can also upload that file. Callers use the static log
 * method, which adds a level flag and the thread name. Each write schedules run, which takes the
 * buffer contents under the buffer lock and writes them to the file under streamLock. The file is
 * truncated once it grows past about 1 MB. uploadLog closes the stream before posting the file,
 * and UploadCallback reopens it in truncating mode when the request completes. While logStream is
 * null nothing is buffered or written.
 */
package com.tencent.qqmail.Utilities.log;

import android.content.Context;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.Utilities.BackgroundExecutor;
import com.tencent.qqmail.Utilities.QMNetwork.RequestCallback;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkManager;
import com.tencent.qqmail.Utilities.QMNetwork.TaggedFileEntity;
import com.tencent.qqmail.Utilities.QMNetwork.MailHostConfig;
import com.tencent.qqmail.Utilities.QMNetwork.QMSessionType;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkUtil;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 日志类
 */
public final class Logger implements Runnable {
	/**
	 * Assigned in the static block at the end of the class and read only by uploadLog.
	 */
	private static final String logUploadUrl;

	// -------------
	// globals
	// -------------
	private static final Logger instance = new Logger();
	/**
	 * Used only while holding the bufferPrinter lock; it produces text such as 05-03 14:02:07.123
	 * for 5 March.
	 */
	private static final SimpleDateFormat logTimeFormat = new SimpleDateFormat("dd-MM HH:mm:ss.SSS");

	// -------------
	// locals
	// -------------
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream(1024);
	/**
	 * The bufferPrinter lock guards buffer: writeMessage appends under it, and run copies and
	 * resets under it, so no line is written twice.
	 */
	private final PrintStream bufferPrinter = new PrintStream(buffer);
	/**
	 * Package-visible so UploadCallback can reopen it. It is reassigned under streamLock in run,
	 * uploadLog and UploadCallback, and null means logging is off until a reopen.
	 */
	BufferedOutputStream logStream = null;
	final Object streamLock = new Object();
	private String logDir = "";
	String logFilePath = "";

	// 创建日志目录
	private Logger() {
		try {
			QMApplicationContext context = QMApplicationContext.sharedInstance();
			Context appcontext = null;
			if (context != null) {
				appcontext = context.getApplicationContext();
			}
			// If no application context is available, appcontext is null and this throws. The
			// catch then leaves logStream null, which disables logging.
			File d = appcontext.getCacheDir();

			logDir = d.getAbsolutePath() + File.separator + "tencent"
					+ File.separator + "QQmail" + File.separator + "qmlog";
			
			File file = new File(logDir);
			if (!file.exists()) {
				file.mkdirs();
			}

			logFilePath = logDir + File.separator + "qqmail.log";
			new StringBuilder("logFile: ").append(logFilePath).toString();
			// Append mode keeps the lines already in the file from earlier runs.
			logStream = new BufferedOutputStream(
					new FileOutputStream(logFilePath, true));
		} catch (Exception e) {
			logStream = null;
		}
	}

	/**
	 * 写日志
	 * 
	 * @param type
	 *            日志类型 LogTypeDebug：调试 LogTypeError：错误 LogTypeFatol：系统中断
	 * @param msg
	 *            日志内容
	 */
	public static void log(LogLevel type, final String msg) {
		// [E]表示错误,[F]表示系统中断,[D]表示调试
		final String logFlag = (type == LogLevel.LogTypeError) ? "[E]"
				: ((type == LogLevel.LogTypeFatol) ? "[F]" : "[D]");
		instance.writeMessage(logFlag, Thread.currentThread().getName(), msg);
	}

	/**
	 * 获取日志的实例
	 * 
	 * @return 日志实例
	 */
	public static Logger getInstance() {
		return instance;
	}

	/**
	 * 将日志写入内存缓冲区，并安排后台写入文件
	 * 
	 * @param logFlag
	 *            日志级别标记
	 * @param tag
	 *            线程名
	 * @param str
	 *            需要写入的日志内容
	 */
	private void writeMessage(final String logFlag, final String tag,
			final String str) {
		// Each call schedules one run, and a run that finds the buffer already drained writes an
		// empty batch.
		if (logStream != null) {
			// 写入内存
			synchronized (bufferPrinter) {
				bufferPrinter.append(logTimeFormat.format(new Date()));
				bufferPrinter.append("  ");
				// A line looks like the time, two spaces, then the flag, thread name and message,
				// each followed by ", ", for example "05-03 14:02:07.123  [E], main, failed, ".
				for (String part : new String[] { logFlag, tag, str }) {
					bufferPrinter.print(part);
					bufferPrinter.print(", ");
				}
				bufferPrinter.println();
			}

			// 写入日志文件
			BackgroundExecutor.getInstance().execute(this, "QLog#s");
		}
	}

	/**
	 * 上传日志至服务器。
	 */
	public final void uploadLog() {
		String curUin = "";
		// Any failure to read the user is swallowed, and the uin is then left empty in the URL.
		try {
			final QMUser user = LoginManager.getInstance().getUser();
			if (user != null) {
				curUin = user.getUin();
			}
		} catch (Exception e) {
		}

		QMApplicationContext context = QMApplicationContext.sharedInstance();
		if (context == null) { // 尚未初始化完成，暂不上传日志
			return;
		}
		Context appcontext = context.getApplicationContext();
		final File logfile = new File(logFilePath);
		boolean isNetworkOk = NetworkUtil.isNetworkAvailable(appcontext);
		// With no network, or a missing or empty file, the method returns before anything is
		// closed, so logging carries on as normal.
		if (!isNetworkOk || !logfile.exists() || logfile.length() <= 0L) { // 网络异常或无文件
			return;
		}
		
		// Closing the stream flushes its buffered bytes before the file is posted. Until
		// UploadCallback reopens the file, run returns early and new lines pile up in memory.
		synchronized (streamLock) {
			if (logStream != null) {
				try {
					logStream.close();
				} catch (IOException ignored) {
				}
				logStream = null;
			}
		}

		QMNetworkRequest request = new QMNetworkRequest();
		ArrayList<TaggedFileEntity> files = new ArrayList<TaggedFileEntity>();
		TaggedFileEntity fileEntity = new TaggedFileEntity(logfile,
				"application/octet-stream");
		fileEntity.setTag("logfile");
		files.add(fileEntity);
		request.setFileParams(files);
		request.setIsDirectUrlBoolean(true);
		request.setSessionType(QMSessionType.QMSessionType_NOCHECK);
		request.priorityInteger = -10;
		RequestCallback callback = new RequestCallback();
		callback.setCompleteCallback(new UploadCallback(this));
		final String bver = "444444444444401201120112011201120112011201120112011201120112011201";
		final String url = new StringBuilder(logUploadUrl)
				.append("?stat=").append("androiddebuglog")
				.append("&uin=").append(curUin)
				.append("&bver=").append(bver)
				.toString();
		// When the request completes, UploadCallback reopens the file in overwrite mode, which
		// discards the contents that were uploaded.
		QMNetworkManager.getInstance().postMultipart(url, "", request,
				callback);
	}

	static {
		logUploadUrl = new StringBuilder("http://").append(MailHostConfig.HOST)
				.append("/cgi-bin/getinvestigate").toString();
	}

	/**
	 * 写日志到文件
	 */
	@Override
	public void run() {
		if (logStream == null) {
			return;
		}

		byte[] buf;
		// 将内存中积累的log添加到文件中
		synchronized (bufferPrinter) {
			// The buffer is copied and cleared in one locked step, so lines logged during the file
			// write go into the next batch.
			buf = buffer.toByteArray();
			buffer.reset();
		}
		
		// 将缓冲的数据写入到日志文件中
		synchronized (streamLock) {
			if (logStream != null) {
				File file = new File(logFilePath);
				final long size = file.length();
				// The size is checked before writing, so the file can exceed 1048576 bytes by one
				// batch before the next run truncates it to empty with append set to false.
				if (size > 1048576) { // 确保日志文件在1MB左右
					try {
						logStream.close();
					} catch (IOException ignored) {
					}
					
					logStream = null;

					// If the reopen fails, logStream stays null and all further logging stops.
					try {
						logStream = new BufferedOutputStream(
								new FileOutputStream(logFilePath, false));
					} catch (FileNotFoundException ignored) {
					}
				}
			}
			
			if (logStream != null) {
				try {
					logStream.write(buf);
					logStream.flush();
				} catch (IOException ignored) {
					// A write failure closes and drops the stream, which stops further writes; the
					// batch already taken from the buffer is lost.
					try {
						logStream.close();
					} catch (IOException ignored2) {
					}
					logStream = null;
				}
			}
		}
	}
}
