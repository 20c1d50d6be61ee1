/*
 * Screen for tagging one or more mails. onCreate reads the mail ids and current folder index from
 * the Intent extras and loads every tag folder from mail storage. It preselects the tags already
 * on a single mail or conversation and shows one row per tag through TagMailAdapter. Row clicks
 * edit selectedTagIds. saveTags splits all tags into selected and unselected ids and passes both,
 * with the mail ids, to MailController; the registered callbacks then report the result and close
 * the screen.
 */
package com.tencent.qqmail.TagMail;

import android.os.Bundle;

import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.Model.CallbackRegistry;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.MailStorage;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Model.QMDomain.Mail;
import com.tencent.qqmail.Model.QMDomain.MailTag;
import com.tencent.qqmail.R;
import com.tencent.qqmail.Utilities.ui.TipsController;
import com.tencent.qqmail.View.SectionList.SectionItem;
import com.tencent.qqmail.View.SectionList.SectionListAdapter;
import com.tencent.qqmail.View.SectionList.SectionListView;

import java.util.ArrayList;
import java.util.HashMap;

public class TagMailActivity extends BaseActivity
{
	/**
	 * IndexStatus entries for every tag folder, in storage order; saveTags and the list rows both
	 * follow this order.
	 */
	private ArrayList tagList = null;
	private ArrayList mailIds;
	private String currFolderIndex;
	private TipsController tips;
	/**
	 * Integer ids of the chosen tags. TagItemClickListener and TagMailAdapter read and change this
	 * same list through getSelectedTagIds.
	 */
	private ArrayList selectedTagIds;
	private SectionListAdapter sectionAdapter;
	private SectionListView sectionListView;
	private  Mail mail = null;
	/**
	 * Tag ids already on the single mail at startup; only its size is used, as checkedCount.
	 */
	private ArrayList tagIds = new ArrayList();
	/**
	 * TagMailAdapter reads this to skip the selection scan when nothing was preselected.
	 */
	int checkedCount = 0;
	private TagMailAdapter tagAdapter;
	/**
	 * TagMailActivity
	 * 完成邮件标签添加功能
	 */   
	public TagMailActivity()
	{
		super();
		this.tagList = new ArrayList();
		this.mail = null;
		this.tagIds = new ArrayList();
		this.checkedCount = 0;
		this.selectedTagIds = new ArrayList();
	   	 
	}   
	public final void closeActivity()
	{
		finish();
	}

	public void finish()
	{
		super.finish();
		// closeActivity and both save callbacks go through this override, so they all get the
		// slide animation.
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}

	public final void saveTags()
	{
		// A fresh registry with cancel, success and failure listeners is built for each save.
		CallbackRegistry registry = new CallbackRegistry();
		registry.setCancelListener(new EmptyTagCallback(this));
		registry.setDataListener(new TagSaveSuccessCallback(this));
		registry.setErrorListener(new TagSaveFailCallback(this));

		int count = tagList.size();
		//存放选中的TagId
		ArrayList pTags = new ArrayList();
		//存放未选中的TagId
		ArrayList npTags = new ArrayList();
		
		// Every tag goes into exactly one of the two lists, so the update covers all tags.
		// Example: tags "5", "6" and "7" with 6 selected give pTags ["6"] and npTags ["5","7"].
		for (int i = 0; i < count; i++)
		{
			String tagId = ((IndexStatus) tagList.get(i)).getInformation().getFolderId();
			// The id is parsed so that contains() compares Integer with Integer; a String would
			// never equal the stored values.
			if(selectedTagIds.contains(Integer.parseInt(tagId))){
				pTags.add(tagId);
			}else{
				npTags.add(tagId);
			}
			
		
		}
		MailController.getInstance().updateMailTags(mailIds, pTags, npTags, registry);
	}

	public final ArrayList getSelectedTagIds()
	{
		return selectedTagIds;
	}

	public final String getCurrFolderIndex()
	{
		return currFolderIndex;
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqmail_tag);
		tips = new TipsController(this);
		getTopbar().setTitleRes(R.string.tag_new);
		getTopbar().setSecondButtonTextRes(R.string.cancel);
		getTopbar().setFourthButtonTextRes(R.string.save);
		
		Bundle extras = getIntent().getExtras();
		mailIds = extras.getStringArrayList("mailIds");
		currFolderIndex = extras.getString("currFolderIndex");
		MailManager manager = MailController.getInstance().getMailCache();
		MailStorage storage = manager.getStorage();
		ArrayList list = storage.getIndexStatuses(storage.getFolder().getTagFolder());
		int size = list.size();
		for (int i = 0; i < size; i++)
			tagList.add(list.get(i));
		//判断是否只选择了一封邮件，如果是从会话进来的，则extras中会有isfromconv=true这个字段        
		if((mailIds.size() == 1) || (extras.getBoolean("isfromconv")))
	    {   //邮件只选择了一封
	        // For a conversation, only the first mail id is used, even when several ids are
	        // passed.
	        mail = storage.getConversationMail((String)mailIds.get(0));
	        // Only tags that also appear in tagList are preselected. Ids are compared as strings,
	        // then stored as Integers.
	        if(mail.getInformation().getTagList() != null) 
	        {   //这封邮件已经选择了标签，我们取出来，如果是多封邮件，则没有已经选择的标签
	        	int tagCount=mail.getInformation().getTagList().size();
			    for(int i = 0; i < tagCount; i++)
			    {
			        MailTag tag = (MailTag)mail.getInformation().getTagList().get(i);
			        tagIds.add(tag.getTagId());
			        int listCount=tagList.size();
			        for (int j = 0; j < listCount; j++) {
						 String tagId =  ((IndexStatus) tagList.get(j)).getInformation().getFolderId();
						 if(tagId.compareTo(tag.getTagId())==0){
							 selectedTagIds.add(Integer.parseInt(tagId));
						 }
					}
			    }
	        
	         }
	    }
		checkedCount = tagIds.size();
		getTopbar().getFourthButton().setOnClickListener(new SaveClickListener(this));
		getTopbar().getSecondButton().setOnClickListener(new CancelClickListener(this));
		
		// Each row's map holds name, index (the tag folder id string) and colorid; the adapter and
		// the click listener parse index as the tag id.
		int tCount = tagList.size();
		SectionItem[] sec = new SectionItem[tCount];
		for (int i = 0; i < tCount; i++)
		{
			IndexStatus index = (IndexStatus)tagList.get(i);
			HashMap mapTag = new HashMap();
			mapTag.put("name", index.getInformation().getName());
			mapTag.put("index", index.getInformation().getFolderId());
			mapTag.put("colorid", index.getInformation().getColorId());
			SectionItem tag = new SectionItem(mapTag, "");

			sec[i] = tag;

		}
		tagAdapter = new TagMailAdapter(this, this, sec);
		sectionAdapter = new SectionListAdapter(getLayoutInflater(), tagAdapter);
		sectionListView = (SectionListView)findViewById(R.id.tag_list);        
		sectionListView.setAdapter(sectionAdapter);

	}
	protected void onPause()
	{
		super.onPause();
		if(tips != null)
			tips.hide();
	}

}
