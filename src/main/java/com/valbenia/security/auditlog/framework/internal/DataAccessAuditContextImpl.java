/*
 * Binds the data-access event and content key types to the shared audit context base class, which
 * receives the session, JSON content and event.
 */
package com.valbenia.security.auditlog.framework.internal;

import com.valbenia.security.auditlog.framework.DataAccessAuditContext;
import com.valbenia.service.Session;

import javax.json.JsonObject;

final class DataAccessAuditContextImpl
    extends AbstractDataAuditContextImpl<DataAccessAuditContext.Event,DataAccessAuditContext.ContentKey>
    implements DataAccessAuditContext
{
  /**
   * Constructor for DataAccessAuditContextImpl.
   *
   * @param session
   * @param event
   * @param content
   */
  DataAccessAuditContextImpl(Session session, DataAccessAuditContext.Event event, JsonObject content)
  {
    // The base constructor takes content before event, the reverse of this constructor's parameter
    // order.
    super(session,content,event);
  }
}
