package com.valbenia.security.auditlog.framework;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;

/**
 * A {@link AuditLogManagerSetupContext} represents the context to use for
 * log manager setup
 * @see AuditLogManager#setup(AuditLogManagerSetupContext)
 */
@EBXInternalAPI
public interface AuditLogManagerSetupContext {

	/**
	 * @return the current master repository
	 */
	Repository getRepository();

}
