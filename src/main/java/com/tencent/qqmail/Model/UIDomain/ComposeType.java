/*
 * Kinds of compose action: new mail, reply, reply-all, forward, draft, note and others.
 */
package com.tencent.qqmail.Model.UIDomain;

public enum ComposeType
{
  COMPOSE_TYPE_COMPOSE, COMPOSE_TYPE_REPLY, COMPOSE_TYPE_REPLYALL, COMPOSE_TYPE_FORWARD, COMPOSE_TYPE_DRAFT, COMPOSE_TYPE_GROUP, COMPOSE_TYPE_FEED_BACK, COMPOSE_TYPE_OTHERAPP, COMPOSE_TYPE_NOTE;
}
