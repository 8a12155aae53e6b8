/*
 * Read access to values addressed by schema path, split into input and output subclasses. Every
 * typed getter goes through the abstract get(Path) and casts what it returns.
 */
package com.valbenia.rest.serialization;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;

import java.util.Date;
import java.util.List;

@EBXPublicAPI
public abstract class ContentHolder {

	/**
	 * Package-private, so only classes in this package can extend it directly.
	 */
	ContentHolder() {
	}

	public abstract boolean isForInput();
	
	public abstract ContentHolderForInput asContentHolderForInput();
	
	public abstract Object get(Path aPath) throws PathAccessException;

	/**
	 * Resolves the node to its path within the dataset before the lookup.
	 */
	public final Object get(SchemaNode aNode) {
		return get(aNode.getPathInAdaptation());
	}

	public final String getString(Path aPath) throws PathAccessException {
		return (String) get(aPath);
	}

	/**
	 * A missing value reads as 0, as it reads as false in getBoolean; a value of another type
	 * fails with ClassCastException.
	 */
	public final int getInt(Path aPath) throws PathAccessException {
		Integer result = (Integer) get(aPath);
		return result == null ? 0: result.intValue();
	}

	public final boolean getBoolean(Path aPath) throws PathAccessException {
		Boolean result = (Boolean) get(aPath);
		return result == null ? false: result.booleanValue();
	}

	public final Date getDate(Path aPath) throws PathAccessException {
		return (Date) get(aPath);
	}

	/**
	 * The cast is unchecked, so a wrong element type surfaces only when an element is used.
	 */
	public final <T> List<T> getList(Path aPath) throws PathAccessException {
		return (List<T>) get(aPath);
	}


}
