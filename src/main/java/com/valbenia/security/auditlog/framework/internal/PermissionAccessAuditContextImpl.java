package com.valbenia.security.auditlog.framework.internal;

import com.valbenia.security.auditlog.framework.PermissionAccessAuditContext;
import com.valbenia.service.Session;

import javax.json.JsonObject;

/**
 * Content of an audit log event for permission access by user.
 *
 *
 */
public class PermissionAccessAuditContextImpl
    extends AbstractDataAuditContextImpl<PermissionAccessAuditContext.Event,PermissionAccessAuditContext.ContentKey>
    implements PermissionAccessAuditContext
{
  /**
   * Constructor for PermissionAccessAuditContextImpl.
   *
   * @param session
   * @param event
   * @param content
   */
  PermissionAccessAuditContextImpl(Session session, PermissionAccessAuditContext.Event event, JsonObject content)
  {
    // Arguments go to the superclass as content then event, which is the reverse of this
    // constructor's parameter order.
    super(session,content,event);
  }
}
