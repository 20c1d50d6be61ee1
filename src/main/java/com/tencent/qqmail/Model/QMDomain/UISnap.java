/*
 * Holds a single map behind a getter and a setter, with no parsing of its own.
 */
package com.tencent.qqmail.Model.QMDomain;

import java.util.HashMap;

public class UISnap {

	private HashMap UISnap;

	public HashMap getUISnap() {
		return UISnap;
	}

	public void setUISnap(HashMap UISnap) {
		this.UISnap = UISnap;
	}

}
