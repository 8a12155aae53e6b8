package com.valbenia.d3;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;

/** D3 module constants.
 *
 *
 */
public final class D3RepositoryConstants {

	/**
	 * Schema name of D3 types.
	 */
	public static final SchemaName TYPES_SCHEMA_NAME = SchemaName.forPathInModule("/WEB-INF/ebx/schemas/d3/d3_types_1.1.xsd", ModuleName.ROOT_NAME);
}
