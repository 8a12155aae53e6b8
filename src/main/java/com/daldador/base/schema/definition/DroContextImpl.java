/*
 * Immutable DroContext that only this package can construct. Its schema location is the schema's
 * name, or null when the schema is null.
 */
package com.daldador.base.schema.definition;

import com.valbenia.instance.Repository;
import com.valbenia.schema.SchemaLocation;

public final class DroContextImpl implements DroContext {

	private final Repository repository;
	private final Schema schema;

	DroContextImpl(Repository repository, Schema schema) {
		this.repository = repository;
		this.schema = schema;
	}

	@Override
	public Repository getRepository() {
		return repository;
	}

	protected final Schema getSchema() {
		return schema;
	}

	@Override
	public SchemaLocation getSchemaLocation() {
		return (schema == null) ? null : schema.getSchemaName();
	}
}
