/*
 * Reports the id of the operating-system process this code runs in.
 */
package com.tencent.qqmail.Utilities;

/**
 * 进程信息
 */
public final class ProcessHelper {
	public static int getPid() {
		// Android answers for the calling process, so each process gets its own id.
		return android.os.Process.myPid();
	}
}
