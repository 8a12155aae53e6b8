package com.valbenia.security.auditlog.framework.internal;

import com.valbenia.security.auditlog.framework.AuditLogManager;

/**
 * A special and internal bridge used to get a new instance of {@link AuditLogHandler}
 * from a {@link AuditLogManager}.
 * (see {@link AuditLogHandlerBridge#createAuditLogHandler(AuditLogManager)} below).
 */
public final class AuditLogHandlerBridge
{
  /** Factory method that creates a new instance of the {@link AuditLogHandler} from a {@link AuditLogManager}.
   * @param anAuditLogManager the audit log manager instance to use
   * @return the new instance of the {@link AuditLogHandler}
   */
  public static AuditLogHandler createAuditLogHandler(AuditLogManager anAuditLogManager)
  {
    // Gives callers outside this package access to the package-private constructor.
    return new AuditLogHandler(anAuditLogManager);
  }

}
