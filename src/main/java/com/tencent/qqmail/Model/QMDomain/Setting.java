/*
 * Merges a settings dictionary into this object one entry at a time and returns whether any stored
 * value changed. Nested domain and signature parts go to SettingDomain and SettingSign. Each is
 * built through fromDictionary the first time its entry appears and merged in place after that, so
 * its own change flag feeds the result. Alias and push settings come from nested maps and are
 * compared against the stored values before being replaced. toString produces a brace-wrapped
 * summary of nick, domain and signs.
 */
package com.tencent.qqmail.Model.QMDomain;

import com.tencent.qqmail.Utilities.html.StringUtil;

import java.util.HashMap;

public class Setting extends QMDomain {

	private static final long serialVersionUID = -3685885680466212212L;
	private String nick;
	private SettingDomain domain;
	/**
	 * Holds the folder ids split from a comma-separated string, for example "1,3" becomes
	 * {"1","3"}.
	 */
	private String[] pushFolderList;
	private boolean pushNightModel;

	private String alias;
	private boolean mydisk;
	private SettingSign signs;

	public String getAlias() {
		return alias;
	}

	public SettingDomain getDomain() {
		return domain;
	}

	public String getNick() {
		return nick;
	}

	public String[] getPushFolderList() {
		return pushFolderList;
	}

	public SettingSign getSigns() {
		return signs;
	}

	public boolean isMydisk() {
		return mydisk;
	}

	public boolean isPushNightModel() {
		return pushNightModel;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		// Starts false and is only ever raised, so the method returns true if at least one section
		// changed.
		boolean hasUpdate = false;
		String tmpnick = (String) dic.get("nick");
		if (tmpnick != null) {
			// A null or empty stored nick always takes the incoming value, while an equal one
			// leaves hasUpdate unchanged.
			if (getNick() == null || getNick().equals("") || !getNick().equals(tmpnick)) {
				setNick(tmpnick);
				hasUpdate = true;
			}
		}

		HashMap tmpdomain = (HashMap) dic.get("domain");
		if (tmpdomain != null) {
			if (getDomain() == null) {
				setDomain((SettingDomain) SettingDomain
						.fromDictionary(tmpdomain, "SettingDomain"));
				hasUpdate = true;
			} else {
				// Uses |= so a false result from the nested merge cannot clear a change already
				// recorded by an earlier section.
				hasUpdate |= getDomain().parseWithDictionary(tmpdomain);
			}
		}

		HashMap tmpDomain1 = (HashMap) dic.get("domain");
		if (tmpDomain1 != null) {
			// The signature block is read from the top-level "def" key, and only when a "domain"
			// entry is also present.
			HashMap tmpsign = (HashMap) dic.get("def");

			if (tmpsign != null) {
				if (getSigns() == null) {
					setSigns((SettingSign) SettingSign.fromDictionary(tmpsign,
							"SettingSign"));
					hasUpdate = true;
				} else {
					hasUpdate |= getSigns().parseWithDictionary(tmpsign);
				}
			}
		}

		HashMap tmpalias = (HashMap) dic.get("alias");
		if (tmpalias != null) {
			// The alias sits two levels down, at alias.def.name; a null stored alias never equals
			// the incoming one, so the first value always counts as a change.
			HashMap defalias = (HashMap) tmpalias.get("def");
			if (defalias != null) {
				String defstr = (String) defalias.get("name");

				if (defstr != null && !defstr.equals(getAlias())) {
					setAlias(defstr);
					hasUpdate = true;
				}
			}
		}

		HashMap tmppush = (HashMap) dic.get("pushsetting");
		if (tmppush != null) {
			String tmppushFolder = (String) tmppush.get("folderids");
			if (!tmppushFolder.equals("")) {
				String pushfolderstr = "";
				// Joins the current list for comparison: {"1","3"} becomes "1,3", so an incoming
				// "1,3" causes no update.
				if (getPushFolderList() != null && getPushFolderList().length > 0) {
					pushfolderstr = StringUtil.join(getPushFolderList(),
							",");
				}
				if (pushfolderstr.equals("")
						|| !pushfolderstr.equals(tmppushFolder)) {
					setPushFolderList(tmppushFolder.split(","));
					hasUpdate = true;
				}
			}else{
				// An empty folderids string stores a one-element array holding a null entry, and
				// hasUpdate is not set.
				setPushFolderList(new String[1]);
			}
			Object tmpnightmodel = tmppush.get("nightmodel");
			if (tmpnightmodel != null) {
				// Goes through the string form, so both an Integer 1 and the text "1" parse; any
				// nonzero value means true, and non-numeric text throws NumberFormatException.
				int tmpNightMOdel = Integer.valueOf(String.valueOf(tmpnightmodel));
				boolean ispush =( tmpNightMOdel ==0? false: true);
				if (ispush != isPushNightModel()) {
					setPushNightModel(ispush);
					hasUpdate = true;
				}
			}
		}

		return hasUpdate;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setDomain(SettingDomain domain) {
		this.domain = domain;
	}

	public void setMydisk(boolean mydisk) {
		this.mydisk = mydisk;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setPushFolderList(String[] pushFolderList) {
		this.pushFolderList = pushFolderList;
	}

	public void setPushNightModel(boolean isOpen) {
		this.pushNightModel = isOpen;
	}

	public void setSigns(SettingSign signs) {
		this.signs = signs;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		if (getNick() != null)
			sb.append("\"nick\":" + getNick() + ",");
		if (domain != null) {
			sb.append("\"domain\":" + domain.toString());
		}
		if (signs != null) {
			sb.append("\"signs\":" + signs.toString());
		} else {
			// When there are no signs, an empty "UTC" entry is written in their place.
			sb.append("\"UTC\":\"\"");
		}
		sb.append("}");
		return sb.toString();
	}

}
