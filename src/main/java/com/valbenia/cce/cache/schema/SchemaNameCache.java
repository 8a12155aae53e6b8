/*
 * Specializes the global cache for schema names: entries are keyed by schema name and built as
 * SchPersistentLocation through its constructor, using the given persistence handler and
 * connection manager.
 */
package com.valbenia.cce.cache.schema;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.cce.cache.GlobalCache;
import com.valbenia.cce.rdb.resource.DbrConnectionManager;
import com.valbenia.cce.rdb.resource.PersistenceHandler;
import com.valbenia.schema.SchemaLocation;

import java.util.Comparator;

public final class SchemaNameCache extends GlobalCache<SchemaName, SchPersistentLocation> {
	/**
	 * Orders schema names by their formatted string using StringUtils.COMPARATOR, so two names
	 * that format alike compare as equal.
	 */
	private static final Comparator<SchemaName> COMPARATOR = Comparator.comparing(
			SchemaLocation::format, StringUtils.COMPARATOR);

	public SchemaNameCache(PersistenceHandler<SchemaName, SchPersistentLocation> aDbHandler,
			DbrConnectionManager aCxManager) {
		super(aDbHandler, COMPARATOR, SchPersistentLocation.class, SchPersistentLocation::new,
				aCxManager, true);
	}
}
