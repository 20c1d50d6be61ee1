/*
 * Maps each ComposeType constant's ordinal to a small case number: forward 1, reply 2, reply-all
 * 3, draft 4. Every other ordinal stays at 0. Each entry is set in its own try block, so a
 * constant absent at run time (NoSuchFieldError) skips only its own entry.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Model.UIDomain.ComposeType;

// Switch table for compose types
final class ComposeTypeMap
{
  static final int[] $SwitchMap$com$tencent$qqmail$Model$UIDomain$ComposeType = new int[ComposeType.values().length];
  
  static
  {
    try
    {
      $SwitchMap$com$tencent$qqmail$Model$UIDomain$ComposeType[ComposeType.COMPOSE_TYPE_FORWARD.ordinal()] = 1;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$qqmail$Model$UIDomain$ComposeType[ComposeType.COMPOSE_TYPE_REPLY.ordinal()] = 2;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$qqmail$Model$UIDomain$ComposeType[ComposeType.COMPOSE_TYPE_REPLYALL.ordinal()] = 3;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$qqmail$Model$UIDomain$ComposeType[ComposeType.COMPOSE_TYPE_DRAFT.ordinal()] = 4;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
  }
}
