package com.valbenia.security.auditlog.framework;

import com.valbenia.build.EBXInternalAPI;

/**
 * A {@link DataAccessAuditContext} represents the context to use for
 * logging data access user activities in EBX<sup>&reg;</sup>. <br/>
 * Main method employed is {@link AuditLogManager#logDataAccess(DataAccessAuditContext)}
 *
 * @see com.valbenia.security.auditlog.framework.AuditLogManager#logDataAccess(DataAccessAuditContext)
 */
@EBXInternalAPI
public interface DataAccessAuditContext extends DataAuditContext<DataAccessAuditContext.Event, DataAccessAuditContext.ContentKey> {

	/**
	 * The constant name is what gets logged as the event value, so renaming a constant changes the
	 * audit output.
	 */
	enum Event {
		TABULAR_ACCESS, HIERARCHY_EXPAND_ALL, HIERARCHY_EXPAND_NODE, USER_SERVICE
	}

	/**
	 * The keys of the content JSON. getContentValue looks entries up by these strings, so changing
	 * a string breaks lookups for content built with the old one.
	 */
	enum ContentKey {

		DATASPACE("dataspace"),
		DATASET("dataset"),
		TABLE("table"),
		VIEW_ID("view-id"),
		VIEW_NAME("view-name"),
		FILTERS("filters"),
		PAGINATION_INFO("pagination-info"),
		HIERARCHY_EXPANDED_NODE("hierarchy-expanded-node"),
		SERVICE_KEY("service-key"),
		SERVICE_MODE("service-mode");

		private final String key;

		ContentKey(String aKey) {

			key = aKey;
		}

		@Override
		public String toString() {

			return key;
		}
	}

}
