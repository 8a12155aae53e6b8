package com.valbenia.security.auditlog.framework.internal;

import com.valbenia.security.auditlog.framework.DataServiceCallAuditContext;
import com.valbenia.service.Session;

import javax.json.JsonObject;

/***
* Content of an audit log event for data web service.
*
*
*/
public class DataServiceCallAuditContextImpl
    extends AbstractDataAuditContextImpl<DataServiceCallAuditContext.Event,DataServiceCallAuditContext.ContentKey>
    implements DataServiceCallAuditContext
{
  /**
   * Constructor for DataServiceCallAuditContextImpl.
   *
   * @param session
   * @param event
   * @param content
   */
  DataServiceCallAuditContextImpl(Session session, DataServiceCallAuditContext.Event event, JsonObject content)
  {
    // Arguments go to the superclass as content then event, which is the reverse of this
    // constructor's parameter order.
    super(session,content,event);
  }

}
