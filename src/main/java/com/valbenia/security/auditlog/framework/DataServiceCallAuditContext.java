package com.valbenia.security.auditlog.framework;

import com.valbenia.build.EBXInternalAPI;

/**
 * A {@link DataServiceCallAuditContext} represents the context to use for
 * logging data service call user activities in EBX<sup>&reg;</sup>. <br/>
 * Main method employed is {@link AuditLogManager#logDataServiceCall(DataServiceCallAuditContext)}
 *
 * @see AuditLogManager#logDataServiceCall(DataServiceCallAuditContext)
 */
@EBXInternalAPI
public interface DataServiceCallAuditContext extends DataAuditContext<DataServiceCallAuditContext.Event, DataServiceCallAuditContext.ContentKey> {

	/**
	 * The constant name is logged as the event value.
	 */
	enum Event {
		SOAP_SERVICE, REST_SERVICE
	}

	/**
	 * The keys of the content JSON. Values are read back by these exact strings.
	 */
	enum ContentKey {

		OPERATION("operation"), DATASPACE("dataspace"), DATASET("dataset"), TABLE("table"), PATH("path"), PARAMETERS("parameters");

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
