package com.tencent.qqmail.Utilities.log;

/**
 * Logger.log tags Error as [E], Fatol as [F], and every other value as [D].
 */
public enum LogLevel {
	/**
	 * 日志显示 调试信息
	 */
	LogTypeDebug,
	/**
	 * 日志显示 错误信息
	 */
	LogTypeError,
	/**
	 * 日志显示 系统中断信息
	 */
	LogTypeFatol
}
