/*
 * Read-write container over one updatable value context, passing each get and set straight
 * through.
 */
package com.valbenia.bean.factory;

import com.valbenia.schema.Path;
import com.valbenia.service.ValueContextForUpdate;

final class ValueContextForUpdateContainer implements DataContainer_RW {
	
	private final ValueContextForUpdate valueContext;
	
	public ValueContextForUpdateContainer( ValueContextForUpdate valueContext ) {
		this.valueContext = valueContext;
	}

	public Object get( Path aPath ) {
		return this.valueContext.getValue( aPath );
	}

	/**
	 * The library call takes the value before the path, the reverse of this interface's order.
	 */
	public void set( Path aPath, Object aValue ) {
		this.valueContext.setValue( aValue, aPath );
	}

}
