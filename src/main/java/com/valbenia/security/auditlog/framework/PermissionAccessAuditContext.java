package com.valbenia.security.auditlog.framework;

import com.valbenia.build.EBXInternalAPI;

/**
 * A {@link PermissionAccessAuditContext} represents the context to use for
 * logging permission access user activities in EBX<sup>&reg;</sup>. <br/>
 * Main method employed is {@link AuditLogManager#logPermissionAccess(PermissionAccessAuditContext)}
 *
 * @see AuditLogManager#logPermissionAccess(PermissionAccessAuditContext)
 */
@EBXInternalAPI
public interface PermissionAccessAuditContext extends DataAuditContext<PermissionAccessAuditContext.Event, PermissionAccessAuditContext.ContentKey> {

	/**
	 * The constant name is logged as the event value, so renaming a constant changes the audit
	 * output.
	 */
	enum Event {

		DATASPACE_PERMISSION_TABULAR_ACCESS, DATASET_PERMISSION_TABULAR_ACCESS
	}

	/**
	 * The keys of the content JSON. There is no table key here, unlike the data access context,
	 * but there is a profile key.
	 */
	enum ContentKey {

		DATASPACE("dataspace"), DATASET("dataset"), PROFILE("profile"), VIEW_ID("view-id"), VIEW_NAME("view-name"), FILTERS("filters"), PAGINATION_INFO(
				"pagination-info");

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
