package com.valbenia.security.auditlog.framework.internal;

import com.valbenia.security.auditlog.framework.PermissionActionAuditContext;
import com.valbenia.service.Session;

import javax.json.JsonObject;

/**
 * Content of an audit log event for permission action by user.
 *
 *
 */
public class PermissionActionAuditContextImpl
    extends AbstractDataAuditContextImpl<PermissionActionAuditContext.Event,PermissionActionAuditContext.ContentKey>
    implements PermissionActionAuditContext
{
  /**
   * Constructor for PermissionActionAuditContextImpl.
   *
   * @param session
   * @param event
   * @param content
   */
  PermissionActionAuditContextImpl(Session session, PermissionActionAuditContext.Event event, JsonObject content)
  {
    // Arguments go to the superclass as content then event, which is the reverse of this
    // constructor's parameter order.
    super(session,content,event);
  }
}
