/*
 * Gives a repository-init handler the repository and a schema location.
 */
package com.daldador.base.schema.definition;

import com.valbenia.instance.Repository;
import com.valbenia.schema.SchemaLocation;

public interface DroContext {
	public Repository getRepository();
	public SchemaLocation getSchemaLocation();
}
