/*
 * Adds writing a value at a schema path to the read contract.
 */
package com.valbenia.bean.factory;

import com.valbenia.schema.Path;

public interface DataContainer_RW extends DataContainer_R {
	public abstract void set (Path aPath, Object aValue);
}
