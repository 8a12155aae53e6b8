package com.valbenia.security.auditlog.framework;

import com.valbenia.build.EBXInternalAPI;

/**
 * {@link AuditLogManager} is the main API to audit sensible user accesses in EBX<sup>&reg;</sup>.
 */
@EBXInternalAPI
public interface AuditLogManager {

	/**
	 * Sets up the {@link AuditLogManager} implementation.
	 *
	 * @param aSetupContext the AuditLogManagerSetupContext
	 */
	void setup(AuditLogManagerSetupContext aSetupContext);

	/**
	 *  Return <code>true</code> if audit logging is enabled, <code>false</code> otherwise
	 *
	 *  @return <code>true</code> if audit logging is enabled, <code>false</code> otherwise
	 */
	boolean isLogEnabled();

	/**
	 * Log data access.
	 * 
	 * @param aContext the {@link DataAccessAuditContext}
	 */
	void logDataAccess(DataAccessAuditContext aContext);

	/**
	 *  Log data action (creation, modification, etc...).
	 *
	 * @param aContext the {@link DataActionAuditContext}
	 */
	void logDataAction(DataActionAuditContext aContext);

	/**
	 * Log permission access.
	 *
	 * @param aContext the {@link PermissionAccessAuditContext}
	 */
	void logPermissionAccess(PermissionAccessAuditContext aContext);

	/**
	 *  Log permission action (creation, modification, etc...).
	 *
	 * @param aContext the {@link PermissionActionAuditContext}
	 */
	void logPermissionAction(PermissionActionAuditContext aContext);

	/**
	 * Log service call access.
	 *
	 * @param aContext the {@link DataServiceCallAuditContext}
	 */
	void logDataServiceCall(DataServiceCallAuditContext aContext);

}
