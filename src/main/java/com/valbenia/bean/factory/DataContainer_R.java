/*
 * Read access to a value by schema path, the one operation every bean container supports.
 */
package com.valbenia.bean.factory;

import com.valbenia.schema.Path;

public interface DataContainer_R {
	public abstract Object get (Path aPath);
}
