/*
 * Keeps the session, JSON content and event passed to the constructor in final fields and returns
 * them unchanged through the DataAuditContext getters, so subclasses only fix the event and
 * content key types.
 */
package com.valbenia.security.auditlog.framework.internal;

import com.valbenia.security.auditlog.framework.DataAuditContext;
import com.valbenia.service.Session;

import java.util.Objects;

import javax.json.JsonObject;

/**
 * Base immutable class implementation for {@link DataAuditContext}
 */
abstract class AbstractDataAuditContextImpl<T, U> implements DataAuditContext<T, U> {

	protected final Session session;
	protected final JsonObject content;
	protected final T event;

	AbstractDataAuditContextImpl(Session session, JsonObject content, T event) {

		this.session = session;
		this.content = content;
		this.event = event;
	}

	@Override
	public Session getSession() {

		return session;
	}

	@Override
	public T getEvent() {

		return event;
	}

	@Override
	public JsonObject getContentAsJson() {

		return content;
	}

	@Override
	public String getContentValue(U aContentKey) {

		Objects.requireNonNull(aContentKey, "aContentKey must not be null");

		// Looks up the key's toString form, e.g. DATASPACE reads "dataspace"; JsonObject.getString
		// throws when that entry is absent or not a JSON string.
		return content.getString(aContentKey.toString());
	}

}
