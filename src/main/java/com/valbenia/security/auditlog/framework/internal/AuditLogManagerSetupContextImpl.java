/*
 * Holds the Repository given to its constructor and returns that same reference from
 * getRepository, satisfying AuditLogManagerSetupContext.
 */
package com.valbenia.security.auditlog.framework.internal;

import com.valbenia.instance.Repository;
import com.valbenia.security.auditlog.framework.AuditLogManagerSetupContext;

public class AuditLogManagerSetupContextImpl
    implements
    AuditLogManagerSetupContext
{
  private final Repository repository;


  public AuditLogManagerSetupContextImpl(Repository repository)
  {
    this.repository = repository;
  }

  @Override
  public Repository getRepository()
  {
    return this.repository;
  }

}
