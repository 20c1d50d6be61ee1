/*
 * Hosts one address row of a compose screen: a label, a MailAddrsViewControl that holds the
 * entered contacts, and an image button. init must run first, since it looks up the child views
 * and sets which mode the row works in, plain contacts or group contacts; every accessor after
 * that relies on those fields. The row registers itself as the control's listener and passes each
 * control event on to a ComposeAddrViewListener, adding itself so the listener can tell rows
 * apart.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqmail.Model.QMDomain.MailContact;
import com.tencent.qqmail.Model.QMDomain.MailGroupContact;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ComposeAddrView extends LinearLayout implements ComposeAddrListener
{
  private static String TAG = "tower";
  private TextView addressText;
  /**
   * Null until init runs; most methods dereference it without a check.
   */
  MailAddrsViewControl addrsControl;
  boolean expanded;
  /**
   * Fixed by init; decides whether entries are cast and stored as MailGroupContact or as
   * MailContact.
   */
  boolean groupMode;
  private ImageView imageView;
  ComposeAddrViewListener listener;
  /**
   * Stored for the owner through setPosition and getPosition; nothing here reads it.
   */
  private int position;
  
  public ComposeAddrView(Context paramContext)
  {
    super(paramContext);
  }
  
  public ComposeAddrView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  /**
   * A null argument is ignored. The object must match the mode: in group mode it replaces the
   * control's group contact, otherwise it is appended as a MailContact. Clearing the input
   * afterwards drops any typed text the new contact came from.
   */
  public final void addContact(Object paramObject)
  {
    if (paramObject != null)
    {
      if (this.groupMode) {
        this.addrsControl.setGroupContact((MailGroupContact)paramObject);
      } else {
        this.addrsControl.addContact((MailContact)paramObject);
      }
      if (this.addrsControl.getInputView() != null) {
        this.addrsControl.getInputView().setText("");
      }
    }
  }
  
  public final void disable()
  {
    setEnabled(false);
    this.addressText.setEnabled(false);
    this.addrsControl.setEnabled(false);
    this.imageView.setEnabled(false);
  }
  
  public final TextView getTextView()
  {
    return this.addressText;
  }
  
  public final MailAddrsViewControl getAddrsControl()
  {
    return this.addrsControl;
  }
  
  /**
   * Copies into a new list, so a caller changing the result does not touch the control's lists; a
   * null list from the control gives an empty result.
   */
  public final ArrayList getContacts()
  {
    ArrayList localArrayList = new ArrayList();
    ArrayList localObject;
    if (this.groupMode) {
      localObject = this.addrsControl.getGroupContacts();
    } else {
      localObject = this.addrsControl.getContacts();
    }
    if (localObject != null) {
      localArrayList.addAll(localObject);
    }
    return localArrayList;
  }
  
  public final ImageView getImageView()
  {
    return this.imageView;
  }
  
  public final int getPosition()
  {
    return this.position;
  }
  
  /** Returns the contacts whose shown address is not empty. */
  public final Collection getValidContacts()
  {
    List localList = new ArrayList();
    for (Object localObject : getContacts())
    {
      // Starts empty, so an entry of neither type is never added.
      String str = "";
      if (localObject instanceof MailContact) {
        str = ((MailContact)localObject).showAddress();
      } else if (localObject instanceof MailGroupContact) {
        str = ((MailGroupContact)localObject).showAddress();
      }
      if (!TextUtils.isEmpty(str)) {
        localList.add(localObject);
      }
    }
    return localList;
  }
  
  /**
   * In group mode only stored group contacts count; otherwise typed but unconfirmed input also
   * counts, so a row with only text in its field reports true.
   */
  public final boolean hasContacts()
  {
    if (this.groupMode) {
      return this.addrsControl.getGroupContacts().size() > 0;
    }
    if (this.addrsControl.getContacts().size() > 0) {
      return true;
    }
    return !this.addrsControl.isInputEmpty();
  }
  
  public final void init(boolean paramBoolean)
  {
    this.groupMode = paramBoolean;
    this.addressText = ((TextView)findViewById(2131296348));
    this.addrsControl = ((MailAddrsViewControl)findViewById(2131296349));
    // The control is told the opposite of groupMode, so its flag is true only for the plain
    // contact mode.
    paramBoolean = this.groupMode;
    boolean bool = true;
    if (paramBoolean) {
      bool = false;
    }
    this.addrsControl.init(bool);
    this.addrsControl.setListener(this);
    this.imageView = ((ImageView)findViewById(2131296352));
    this.imageView.setOnClickListener(new AddrClickListener(this));
    setOnClickListener(new ComposeAddrViewClickListener(this));
  }
  
  /**
   * Forwards to the listener's onAddrFocusChanged with this row and the flag; does nothing when no
   * listener is set.
   */
  @Override
  public final void onEditableChanged(boolean paramBoolean)
  {
    if (this.listener != null) {
      this.listener.onAddrFocusChanged(this, paramBoolean);
    }
  }
  
  /**
   * Forwards to the listener's onAddrTextChanged, not to a focus callback.
   */
  @Override
  public final void onFocusChanged(boolean paramBoolean)
  {
    if (this.listener != null) {
      this.listener.onAddrTextChanged(this, paramBoolean);
    }
  }
  
  @Override
  public final void onSendEnd()
  {
    if (this.listener != null) {
      this.listener.onAddrDeleted(this);
    }
  }
  
  /**
   * Ignored while the control is disabled, so a row switched off by disable does not open the
   * drop-down.
   */
  @Override
  public final void onSendStart()
  {
    if ((this.addrsControl.isEnabled()) && (this.listener != null)) {
      this.listener.onAddrDropDownClick();
    }
  }
  
  public final void setExpanded(boolean paramBoolean)
  {
    this.expanded = paramBoolean;
  }
  
  public final void setFocused(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.addrsControl.requestInputFocus();
      return;
    }
    this.addrsControl.clearInputFocus();
  }
  
  public final void setListener(ComposeAddrViewListener paramComposeAddrViewListener)
  {
    this.listener = paramComposeAddrViewListener;
  }
  
  public final void setPosition(int paramInt)
  {
    this.position = paramInt;
  }
  
  @Override
  public String toString()
  {
    return "ComposeAddrView: " + this.addressText.getText();
  }
}
