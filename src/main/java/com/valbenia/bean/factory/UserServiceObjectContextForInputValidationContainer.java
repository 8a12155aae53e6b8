/*
 * Read-write container over one object key of an input-validation context, where reads go through
 * the object's whole value context and writes go through a value context for one path.
 */
package com.valbenia.bean.factory;

import com.valbenia.schema.Path;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServiceObjectContextForInputValidation;

final class UserServiceObjectContextForInputValidationContainer implements DataContainer_RW {
	
	private final UserServiceObjectContextForInputValidation objectContext;
	private final ObjectKey objectKey;
	
	public UserServiceObjectContextForInputValidationContainer( 
									UserServiceObjectContextForInputValidation objectContext, 
									ObjectKey objectKey ) {
		this.objectContext = objectContext;
		this.objectKey = objectKey;
	}

	public Object get( Path aPath ) {
		return this.objectContext.getValueContext( this.objectKey ).getValue( aPath );
	}

	/**
	 * Fetches the value context for this key and this exact path, then sets the new value on it,
	 * so reads and writes call different getValueContext overloads.
	 */
	public void set( Path aPath, Object aValue ) {
		this.objectContext.getValueContext( objectKey, aPath ).setNewValue( aValue );
	}

}
