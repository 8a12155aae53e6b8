/*
 * Fixes the event and content-key enum types of DataAuditContext for permission changes.
 */
package com.valbenia.security.auditlog.framework;

import com.valbenia.build.EBXInternalAPI;

/**
 * A {@link PermissionActionAuditContext} represents the context to use for
 * logging permission action user activities (creation, modification, deletion) in EBX<sup>&reg;</sup>. <br/>
 * Main method employed is {@link AuditLogManager#logPermissionAction(PermissionActionAuditContext)}
 *
 * @see AuditLogManager#logPermissionAction(PermissionActionAuditContext)
 */
@EBXInternalAPI
public interface PermissionActionAuditContext extends DataAuditContext<PermissionActionAuditContext.Event, PermissionActionAuditContext.ContentKey> {

	/**
	 * The constant name is logged as the event value, so renaming a constant changes the audit
	 * output.
	 */
	enum Event {

		CREATE_PERMISSION, UPDATE_PERMISSION, DELETE_PERMISSION
	}

	/**
	 * The keys of the content JSON.
	 */
	enum ContentKey {

		/**
		 * The lowercase strings, not the constant names, are the keys of the content JSON.
		 */
		DATASPACE("dataspace"), DATASET("dataset"), PROFILE("profile");

		private final String key;

		ContentKey(String aKey) {

			key = aKey;
		}

		@Override
		public String toString() {

			// toString returns the JSON key, such as dataspace for DATASPACE, while name() still
			// returns the constant name.
			return key;
		}
	}

}
