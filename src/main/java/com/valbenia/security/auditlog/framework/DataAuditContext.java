package com.valbenia.security.auditlog.framework;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Session;

import javax.json.JsonObject;

/**
 * Super-interface for all audit log in EBX<sup>&reg;</sup>  {@link DataAuditContext} subtypes
 */
@EBXInternalAPI
public interface DataAuditContext<T, U> {

	/**
	 * @return the current server-side session
	 * @see com.valbenia.service.Session
	 */
	Session getSession();

	/**
	 * @return the relevant event for this context
	 */
	T getEvent();

	/**
	 * @return a {@link JsonObject} representing the current object content
	 */
	JsonObject getContentAsJson();

	/**
	 * @param aContentKey  the content key
	 * @return a String for the corresponding content key
	 * @throws java.lang.NullPointerException when aContentKey is <code>null</code>
	 */
	String getContentValue(U aContentKey);

	/**
	 * Enumeration giving the keys of the header entries of an audit log record
	 */
	enum HeaderKey {

		/* session content */
		USER_LOGIN("user-login"), USER_EMAIL("user-email"), USER_IP("user-ip"), EVENT("event");

		/**
		 * This string, not the constant name, is the key written to the audit record.
		 */
		private final String key;

		HeaderKey(String aKey) {

			key = aKey;
		}

		/**
		 * Returns the log key. A content entry with the same name, added later, replaces the
		 * header value in the JSON builder.
		 */
		@Override
		public String toString() {

			return key;
		}
	}

}
