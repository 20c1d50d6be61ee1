/*
 * Placeholder Folder that MailStorage holds until getFolder loads the stored folder.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Model.QMDomain.Folder;

class NullFolder extends Folder {
	final MailStorage owner;

	NullFolder(MailStorage _owner) {
		super();
		owner = _owner;
	}

	private static final long serialVersionUID = -12331224109641865L;
}
