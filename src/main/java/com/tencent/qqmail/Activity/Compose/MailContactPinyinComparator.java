/*
 * Orders mail contacts by their pinyin strings.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.QMDomain.MailContact;

import java.util.Comparator;

final class MailContactPinyinComparator
  implements Comparator
{
  final ComposeDataManager presenter;

  MailContactPinyinComparator(ComposeDataManager paramComposeDataManager)
  {
    this.presenter = paramComposeDataManager;
  }

  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    MailContact localMailContact1 = (MailContact)paramObject1;
    MailContact localMailContact2 = (MailContact)paramObject2;
    String str1 = localMailContact1.getPinyin();
    String str2 = localMailContact2.getPinyin();
    if ((str1 != null) && (str2 != null))
      return str1.compareTo(str2);
    // When either pinyin is null, the pair counts as equal; for example, comparing "a" with null
    // returns 0.
    return 0;
  }
}
