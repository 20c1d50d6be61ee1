/*
 * Backs the contacts picker list and its section index. refreshSections copies the activity's name
 * and address maps into indexMap and letterMap. It then orders the sections with {$} first and #
 * last when present. buildLetterList flattens them into letterList, which getCount, getItem and
 * getView read by position. filterContacts reruns the refresh and then prunes the copies. Ticked
 * contacts live in selectedContacts; all other state sits on the shared ComposeContactsActivity.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Model.QMDomain.MailContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class ContactsAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Holds the contacts the user has ticked. bindItemView adds and removes entries, while getView
	 * only reads them to set each row's check box and background.
	 */
	private List selectedContacts = new ArrayList();
	private final Context context; 
	final ComposeContactsActivity activity;
	
	public ContactsAdapter(ComposeContactsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
    /**
     * Copies a map of section keys to string lists into a new map with new lists, so removals from
     * the copy leave the source whole; filterContacts depends on this. A null map yields an empty
     * map, and keys whose list is null are dropped.
     */
    private static HashMap copyContactMap(HashMap contactMap) {
        HashMap hashmap = new HashMap();
        if (contactMap == null) {
        	return hashmap;
        } else {
            for (Iterator it = contactMap.entrySet().iterator(); it.hasNext();) {
                java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
                ArrayList contacts = (ArrayList) entry.getValue();
                if (contacts != null) {
                    ArrayList contactsCopy = new ArrayList(contacts.size());
                    for (Iterator contactsItr = contacts.iterator(); contactsItr.hasNext();) {
                        String str = (String) contactsItr.next();
                        contactsCopy.add(str);
                    }
                    hashmap.put(entry.getKey(), contactsCopy);
                }
            }
            return hashmap;
        }
    }

    // 按分组顺序生成联系人列表，并记录每个分组的起始位置
    private void buildLetterList() {
        // indexPositions[i] is one more than the letterList index of section i's first contact, or 0
        // when the section has no lists. Example: {$} with none, A with 2 and B with 3 give 0, 1,
        // 3. A section's nick and address lists must have equal length.
        activity.letterList = new ArrayList();
        // letterList is rebuilt from scratch in sectionList order. A section taken out of
        // sectionList therefore adds no contacts, even if its lists are still in indexMap.
        for (int i = 0; i < activity.sectionList.size(); i++) {
            // indexMap及letterMap是分组到联系人昵称及地址的映射
            String section = (String) activity.sectionList.get(i);
            ArrayList indexItems = (ArrayList) activity.indexMap.get(section);
            ArrayList letterItems = (ArrayList) activity.letterMap.get(section);
            if (indexItems == null || letterItems == null) {
                activity.indexPositions[i] = 0;
            } else {
                activity.indexPositions[i] = 1 + activity.letterList.size();
                for (int j = 0; j < indexItems.size(); j++) {
                    MailContact mail = new MailContact((String) indexItems.get(j), (String) letterItems.get(j));
                    activity.letterList.add(mail);
                }

            }
        }
    }

	// 返回该位置所属的分组
    private String getCategory(int position) {
        // Walks sections in sectionList order, subtracting each section's size until the position
        // falls inside one. Example: A has 2 contacts and B has 3, so position 3 fails A, becomes
        // 1, and lands in B.
        if (position >= 0) {
            for (int i = 0; i < activity.sectionList.size(); i++) {
            	// indexMap及letterMap是分组到联系人昵称及地址的映射
                String section = (String) activity.sectionList.get(i);
                ArrayList indexItems = (ArrayList) activity.indexMap.get(section);
                ArrayList letterItems = (ArrayList) activity.letterMap.get(section);
                // Sections with a missing list are skipped here, just as buildLetterList adds
                // nothing for them.
                if (indexItems == null || letterItems == null) {
                    continue;
                }
                int size = indexItems.size();
                if (position < size) {
                    return section;
                }
                position -= size;
            }
        }
        // Reached for a negative position or one past the last contact.
        return null;
    }

    private MailContact getContact(int pos) {
        return (MailContact) activity.letterList.get(pos);
    }

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	    
    /**
     * Toggles the contact at pos. A ticked contact is removed, unchecked and given the normal
     * background; otherwise it is added, checked and given the selected background.
     * activity.itemPadding must already be filled, which getView does.
     */
    public void bindItemView(View view, int pos) {
    	MailContact contact = getContact(pos);
    	View itemLayout = view.findViewById(R.id.contact_item_layout);
    	CheckBox checkBox = (CheckBox) view.findViewById(R.id.contact_item_select);
    	if (ComposeContactsActivity.containsContact(selectedContacts, contact)) {
    		itemLayout.setBackgroundResource(R.drawable.contacts_listview_bg_normal);
    		ComposeContactsActivity.removeContact(selectedContacts, contact);
    		checkBox.setChecked(false);
    	} else {
    		itemLayout.setBackgroundResource(R.drawable.contacts_listview_bg_selected);
    		selectedContacts.add(contact);
    		checkBox.setChecked(true);
    	}
    	itemLayout.setPadding(activity.itemPadding[0], activity.itemPadding[1], activity.itemPadding[2], activity.itemPadding[3]);
    }

    /**
     * Returns the adapter's own list rather than a copy, so any change the caller makes alters the
     * selection.
     */
    public List getSelectedContacts() {
        return selectedContacts;
    }

    // 复制nameMap及addressMap到indexMap及letterMap，并重建分组
    public void refreshSections() {
        // Works on copies because filterContacts deletes entries from indexMap and letterMap. Each
        // refresh starts again from the full nameMap and addressMap.
        activity.indexMap = copyContactMap(activity.nameMap);
        activity.letterMap = copyContactMap(activity.addressMap);
        ArrayList insertSectionList;
        ArrayList addList;
        ArrayList addrList;
        boolean hasSpecialGroup;
        
        /* remove # group */
        // 特定字符的组(#)，如果有的话先删除
        if (activity.indexMap.containsKey("#")) {
            addList = (ArrayList) activity.indexMap.get("#");
            activity.indexMap.remove("#");
            addrList = (ArrayList) activity.letterMap.get("#");
            activity.letterMap.remove("#");
            hasSpecialGroup = true;
        } else {
            addList = new ArrayList();
            addrList = new ArrayList();
            hasSpecialGroup = false;
        }
        // 将key按字典排序
        insertSectionList = new ArrayList();    
        insertSectionList.addAll(activity.indexMap.keySet());
        // Keys sort in String order. Example: keys C, A and # give the sections {$}, A, C, #.
        Collections.sort(insertSectionList);
        // 在第0个位置添加{$}
        insertSectionList.add(0, "{$}");
        /* re-add # group */
        // 原本有#组时，把它添加到最后
        if (hasSpecialGroup) {
            insertSectionList.add("#");
        }
        activity.sectionList = insertSectionList;
        // # is always put back, with empty lists when it was absent, so looking up # never returns
        // null even when # is not a section.
        activity.indexMap.put("#", addList);
        activity.letterMap.put("#", addrList);
        // A new array with one slot per section, {$} included, is made before buildLetterList
        // fills it.
        activity.indexPositions = new int[activity.sectionList.size()];
        activity.qmIndexer.setSections(activity.sectionList);
        buildLetterList();
    }

    public int getSelectedCount() {
        return selectedContacts.size();
    }

	@Override
	public int getCount() {
		return activity.letterList.size();
	}

	@Override
	public Object getItem(int pos) {
		return getContact(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public int getPositionForSection(int section) {
        // Out-of-range sections return -1. In-range ones return the value buildLetterList stored,
        // with no further adjustment.
        if (section < 0 || section >= activity.indexPositions.length) {
        	return -1;
        }else {
        	return activity.indexPositions[section];
        }
	}

	@Override
	public int getSectionForPosition(int pos) {
		// 未实现，始终返回0
		return 0;
	}

	@Override
	public Object[] getSections() {
		return activity.sectionList.toArray();
	}

	@Override
	public View getView(int pos, View conView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated when there is no view to reuse, when the recycled view has no
		// holder, or when it is the search bar header.
		if (conView == null || conView.getTag() == null || conView == activity.searchBarHeader) {
			holder = new ViewHolder(this);
			// 获取conView和View内所有组件，进行赋值
			conView = View.inflate(context, R.layout.contacts_listview_item, null);
			holder.itemLayout = conView.findViewById(R.id.contact_item_layout);
			holder.categoryView = (TextView) conView.findViewById(R.id.contact_item_category);
			holder.nickView = (TextView) conView.findViewById(R.id.contact_item_nick);
			holder.addressView = (TextView) conView.findViewById(R.id.contact_item_address);
			holder.checkBox = (CheckBox) conView.findViewById(R.id.contact_item_select);
			conView.setTag(holder);
		} else {
			holder = (ViewHolder)conView.getTag();
		}
        // activity.itemPadding为空时，从条目的layout获取一次
		if (activity.itemPadding == null) {
			// The padding is captured once, from the first row that reaches here, and then reused
			// for every row and by bindItemView.
			ComposeContactsActivity.saveItemPadding(activity, conView.findViewById(R.id.contact_item_layout));
		}
        MailContact mail = getContact(pos);
        // Compared with the previous row's category below to decide whether this row shows a
        // section header.
        String category = getCategory(pos);
        // 该段if-else主要用于设置分组
        /* First Item */
        if (pos == 0) {
            holder.categoryView.setText(category.toUpperCase());
            holder.categoryView.setVisibility(View.VISIBLE);
        } else {
            // 获取前一个联系人所在的分组
        	String lastCategory = getCategory(pos - 1);
        	// Rows with no category, or with the same category as the row above, hide the header
        	// that a recycled row may still show.
        	if (category != null) {   
                /* Different Category */
                if (!category.equals(lastCategory)) {
                    holder.categoryView.setText(category.toUpperCase());
                    holder.categoryView.setVisibility(View.VISIBLE);
                    holder.categoryView.setOnClickListener(null);
                } else {
                    holder.categoryView.setVisibility(View.GONE);
                }
            } else {
            	holder.categoryView.setVisibility(View.GONE);
            }
        }
        /* nick */
        holder.nickView.setText(mail.getNick() + '\u200B');
        /* address */
        holder.addressView.setText(mail.getAddress() + '\u200B');
        /* selected */
        boolean checked = ComposeContactsActivity.containsContact(selectedContacts, mail);
        // Check box and background are set on every bind, because a recycled row keeps the state
        // of the contact it showed last.
        holder.checkBox.setChecked(checked);
        holder.itemLayout.setBackgroundResource(checked ? R.drawable.contacts_listview_bg_selected : R.drawable.contacts_listview_bg_normal);
        // setBackgroundResource can replace the view's padding with the drawable's, so the saved
        // padding is applied again afterwards.
        holder.itemLayout.setPadding(activity.itemPadding[0], activity.itemPadding[1], activity.itemPadding[2], activity.itemPadding[3]);
		return conView;
	}

    public void filterContacts(String keyword) {
        // Matching ignores case by lowercasing both sides, and keyword must not be null. Example:
        // Li becomes li and keeps a contact whose nick is Alice.
        keyword = keyword.toLowerCase();
        ArrayList filterIndexes = new ArrayList();
        // Refreshing first restores the full lists, so each call filters the whole contact set
        // rather than the previous result.
        refreshSections();
        for (Iterator sectionItr = activity.sectionList.iterator(); sectionItr.hasNext();) {
            String indexKey = (String) sectionItr.next();
            ArrayList indexList = (ArrayList) activity.indexMap.get(indexKey);
            ArrayList addrList = (ArrayList) activity.letterMap.get(indexKey);
            ArrayList pinyinList = (ArrayList) activity.pinyinMap.get(indexKey);
            // Sections missing a nick, address or pinyin list are left alone and stay in
            // sectionList.
            if (indexList == null || addrList == null || pinyinList == null) {
            	continue;
            }
            Set<MailContact> filters = new HashSet<MailContact>();
            ArrayList filterPositions = new ArrayList();
            int i = 0;
            for (Iterator indexItr = indexList.iterator(); indexItr.hasNext();) {
                String nick = (String) indexItr.next();
                String pinyin = (String) pinyinList.get(i);
                String addr = (String) addrList.get(i);
                
                // 地址、昵称、拼音转为小写后都不含keyword的项才被过滤掉
                if (addr.toLowerCase().indexOf(keyword) == -1 && nick.toLowerCase().indexOf(keyword) == -1 && pinyin.toLowerCase().indexOf(keyword) == -1) {
                    filters.add(new MailContact(nick, addr));
                    filterPositions.add(Integer.valueOf(i));
                }
                i++;
            }
            
            // 分组内的联系人全部被过滤时，移除该分组
            if (indexList.size() == filters.size())
                filterIndexes.add(indexKey);
            // Removal is by position, from the last filtered position back, so both lists stay aligned.
            for (int k = filterPositions.size() - 1; k >= 0; k--) {
                // Example: filtered positions 1 and 3 in a five-entry section remove index 3
                // first, then index 1.
                int p = ((Integer) filterPositions.get(k)).intValue();
                indexList.remove(p);
                addrList.remove(p);
            }
        }

        // Empty sections are removed only after the loop over sectionList ends, because removing
        // them during it would break that iterator.
        for (Iterator fitler = filterIndexes.iterator(); fitler.hasNext();) {
            String filterIndex = (String) fitler.next();
            activity.sectionList.remove(filterIndex);
        }
        // Rebuilds letterList and indexPositions from the pruned lists, and the notify call shows
        // the filtered result.
        buildLetterList();
        notifyDataSetChanged();
    }

}
