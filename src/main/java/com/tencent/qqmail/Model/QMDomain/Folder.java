/*
 * Holds the folder tree as five raw lists, one per group, read straight from the dictionary keys
 * system, app, user, pop and tag. groupOf picks one of these lists by type name. Every Folder has
 * the same fixed key.
 */
package com.tencent.qqmail.Model.QMDomain;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The folder tree as lists of index keys ("1__", "3__", "all_star_", ...), one list per group.
 */
public class Folder extends QMDomain {

	private static final long serialVersionUID = 5209812391027362210L;
	/**
	 * The group fields are public and untyped, so callers can replace or change the lists without
	 * going through a setter.
	 */
	public ArrayList systemFolder;
	public ArrayList appFolder;
	public ArrayList userFolder;
	public ArrayList popFolder;
	public ArrayList tagFolder;

	public Folder() {
	}

	public ArrayList getSystemFolder() {
		return systemFolder;
	}

	public void setSystemFolder(ArrayList systemFolder) {
		this.systemFolder = systemFolder;
	}

	public ArrayList getAppFolder() {
		return appFolder;
	}

	public ArrayList getUserFolder() {
		return userFolder;
	}

	public ArrayList getPopFolder() {
		return popFolder;
	}

	public ArrayList getTagFolder() {
		return tagFolder;
	}

	/** The group list for a folder type: system, app, user, pop or tag; null for others. */
	public ArrayList groupOf(String type) {
		// Calling equals on the literal keeps a null type safe: it matches no group, and the
		// method returns null.
		if ("system".equals(type))
			return systemFolder;
		if ("app".equals(type))
			return appFolder;
		if ("user".equals(type))
			return userFolder;
		if ("pop".equals(type))
			return popFolder;
		if ("tag".equals(type))
			return tagFolder;
		return null;
	}

	@Override
	public String key() {
		// A constant key means every Folder instance gets the same key, "folder".
		return "folder";
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		// Every group is reassigned on each parse, so an absent key sets that group to null rather
		// than keeping it. A value that is not an ArrayList makes the cast throw
		// ClassCastException.
		systemFolder = (ArrayList) dic.get("system");
		appFolder = (ArrayList) dic.get("app");
		userFolder = (ArrayList) dic.get("user");
		popFolder = (ArrayList) dic.get("pop");
		tagFolder = (ArrayList) dic.get("tag");
		return true;
	}

	@Override
	public String toString() {
		// All five groups are written with toJson, whether or not they are null, under the keys
		// that parseWithDictionary reads.
		return "{\"class\":\"Folder\",\"system\":" + toJson(systemFolder) + ",\"app\":" + toJson(appFolder)
				+ ",\"user\":" + toJson(userFolder) + ",\"pop\":" + toJson(popFolder) + ",\"tag\":"
				+ toJson(tagFolder) + "}";
	}
}
