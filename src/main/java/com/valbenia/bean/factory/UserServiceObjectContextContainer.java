/*
 * Read-only container that reads the values of one object key from a user service object context.
 */
package com.valbenia.bean.factory;

import com.valbenia.schema.Path;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServiceObjectContext;

final class UserServiceObjectContextContainer implements DataContainer_R {
	
	private final UserServiceObjectContext objectContext;
	private final ObjectKey objectKey;
	
	public UserServiceObjectContextContainer( 	UserServiceObjectContext objectContext, 
										ObjectKey objectKey ) {
		this.objectContext = objectContext;
		this.objectKey = objectKey;
	}

	/**
	 * Looks up the object's value context again on every read instead of caching it, then reads
	 * the path from it.
	 */
	public Object get( Path aPath ) {
		return this.objectContext.getValueContext( this.objectKey ).getValue( aPath );
	}

}
