package com.tencent.qqmail.Utilities.QMNetwork.QMUser;

import com.tencent.qqmail.Model.QMDomain.QMDomain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class QMRelateUser extends QMDomain
{
	private static final long serialVersionUID = -5730330889232085944L;
	private String uin;
	private String folderPassword;
	private String secondPassword;
	private int unread;
	private QMUserAlias alias;
	private ArrayList aliases;
	private boolean hasNewMail;
	{
		aliases = new ArrayList();
	}

	public QMRelateUser()
	{
	}

	public QMRelateUser(HashMap map)
	{
		super(map);
	}

	public QMUserAlias getAlias()
	{
		return alias;
	}

	public ArrayList getAliases()
	{
		return aliases;
	}

	public String getFolderPassword()
	{
		return folderPassword;
	}

	public String getSecondPassword()
	{
		return secondPassword;
	}

	public String getUin()
	{
		return uin;
	}

	public int getUnread()
	{
		return unread;
	}

	public boolean isHasNewMail()
	{
		return hasNewMail;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic)
	{
		setUin((String) dic.get("uin"));
		setFolderPassword((String) dic.get("fpwd"));
		setSecondPassword((String) dic.get("spwd"));
		setUnread((Integer) dic.get("unread"));
		setUin((String) dic.get("uin"));
		Iterator userAliasIt = ((ArrayList) dic.get("aliases")).iterator();
		while (userAliasIt.hasNext())
		{
			HashMap userAliasDic = (HashMap) userAliasIt.next();
			getAliases().add(
					(QMUserAlias) QMUserAlias.fromDictionary(userAliasDic,
							"QMUserAlias"));
		}
		if (getAliases().size() > 0)
		{
			setAlias((QMUserAlias) getAliases().get(0));
		}
		return true;
	}

	public void setAlias(QMUserAlias alias)
	{
		this.alias = alias;
	}

	public void setAliases(ArrayList aliases)
	{
		this.aliases = aliases;
	}

	public void setFolderPassword(String folderPassword)
	{
		this.folderPassword = folderPassword;
	}

	public void setHasNewMail(boolean hasNewMail)
	{
		this.hasNewMail = hasNewMail;
	}

	public void setSecondPassword(String secondPassword)
	{
		this.secondPassword = secondPassword;
	}

	public void setUin(String uin)
	{
		this.uin = uin;
	}

	public void setUnread(int unread)
	{
		this.unread = unread;
	}

	/**
	 * Aliases are copied into a new list of alias maps, the form parseWithDictionary reads back.
	 */
	public HashMap toDictionary()
	{
		HashMap dic = new HashMap();
		dic.put("uin", getUin());
		if (getFolderPassword() != "")
		{
			dic.put("fpwd", getFolderPassword());
		}
		if (getSecondPassword() != "")
		{
			dic.put("spwd", getSecondPassword());
		}
		dic.put("unread", getUnread());
		dic.put("hasNewMail", isHasNewMail());
		ArrayList aliases = new ArrayList();
		Iterator userAliasIt = getAliases().iterator();
		while (userAliasIt.hasNext())
		{
			QMUserAlias userAlias = (QMUserAlias) userAliasIt.next();
			aliases.add(userAlias.toDictionary());
		}
		dic.put("aliases", aliases);
		return dic;
	}
}
