package com.tencent.qqmail.Utilities.ui;

/**
 * Receives the section a QMSideIndexer was touched at, counted from 0 at the top.
 */
public interface OnIndexSelectedListener {
	void onIndexSelected(int section);
}
