package com.valbenia.security.auditlog.framework;

import com.valbenia.build.EBXInternalAPI;

/**
 * A {@link DataActionAuditContext} represents the context to use for
 * logging data action user activities in EBX<sup>&reg;</sup>. <br/>
 * Main method employed is {@link AuditLogManager#logDataAction(DataActionAuditContext)}
 *
 * @see AuditLogManager#logDataAction(DataActionAuditContext)
 */
@EBXInternalAPI
public interface DataActionAuditContext extends DataAuditContext<DataActionAuditContext.Event, DataActionAuditContext.ContentKey> {

	/**
	 * The events of data actions. No data action is logged yet, so there is no constant.
	 */
	enum Event {
	}

	/**
	 * The keys of the content JSON. No data action is logged yet, so there is no constant.
	 */
	enum ContentKey {
	}

}
