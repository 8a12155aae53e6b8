package com.valbenia.security.auditlog.framework.internal;

import com.daldador.boot.PropertiesFacade;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.security.auditlog.framework.DefaultAuditLogManager;

/**
 * Properties that can manage the Audit log framework.
 *
 *
 */
@EBXInternalAPI
public final class AuditLogPropertiesFacade
{
  /**
   * Logging stays on unless a property turns it off; this default matches the fallback passed in
   * setLogEnabled.
   */
  private boolean isLogEnabled = true;
  /**
   * Null stands for the default manager, whether no class was configured or the default class was
   * named explicitly.
   */
  private String managerClassName = null;

  /**
   * Initialize the AuditLog Properties Facade.
   *
   * @param aProperties
   */
  public void _initialize(PropertiesFacade aProperties) {}

  /**
   * Called when the properties are updated.
   *
   * @param aProperties External values.
   */
  public void _update(PropertiesFacade aProperties) {}

  /**
   * Tells if data access audit log is activated.
   * @return true if feature is activated.
   */
  boolean isLogEnabled()
  {
    return this.isLogEnabled;
  }

  private void setLogEnabled(PropertiesFacade aProperties)
  {
    // An absent property yields true, so only an explicit false disables logging.
    this.isLogEnabled = aProperties.getOptionalBoolean("ebx.audit.log.activated", true);
  }

  /**
   * Returns the class name of the configured audit log manager.
   *
   * @return the manager class name, or <code>null</code> if none is configured
   *         or if it is the default manager.
   *
   */
  public String getManagerClassName()
  {
    return managerClassName;
  }

  private void setManagerClassName(PropertiesFacade aProperties)
  {
    final String aManagerClassName = aProperties.getOptionalString("ebx.audit.log.manager", null);
    // the default manager is treated as if no manager were configured
    if(DefaultAuditLogManager.class.getName().equals(aManagerClassName))
    {
      this.managerClassName = null;
      return;
    }
    // keep any other value, including null
    this.managerClassName = aManagerClassName;
  }
}
