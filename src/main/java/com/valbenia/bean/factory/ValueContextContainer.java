/*
 * Read-only container that answers each path lookup from one wrapped value context, with no write
 * support.
 */
package com.valbenia.bean.factory;

import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;

final class ValueContextContainer implements DataContainer_R {
	
	private final ValueContext valueContext;
	
	public ValueContextContainer( ValueContext valueContext ) {
		this.valueContext = valueContext;
	}

	public Object get( Path aPath ) {
		return this.valueContext.getValue( aPath );
	}

}
