/*
 * Pairs a schema name with its persistent numeric id, so callers get the id and the name together.
 */
package com.valbenia.cce.cache.schema;

import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.cce.cache.DBPersistentWrapper;

public final class SchPersistentLocation extends DBPersistentWrapper<SchemaName> {
	public SchPersistentLocation(long id, SchemaName data) {
		super(id, data);
	}

	@Override
	public String toStringId() {
		// Example: id 5 gives "schemaName=", then the formatted name, then " (5)".
		return "schemaName=" + getSchemaLocation().format() + " (" + getId() + ")";
	}

	public SchemaName getSchemaLocation() {
		return get();
	}
}
