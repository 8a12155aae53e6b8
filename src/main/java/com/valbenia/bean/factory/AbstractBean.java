/*
 * Base class for beans that keep no values themselves and read and write each field by schema path
 * through one data container.
 */
package com.valbenia.bean.factory;

import com.valbenia.bean.Bean_RW;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public abstract class AbstractBean implements Bean_RW {

	private final DataContainer_RW dataContainer;
	
	public AbstractBean (DataContainer_RW aDataContainer) {
		this.dataContainer = aDataContainer;
	}
	
	/**
	 * Wraps a read-only container in DataContainerAdapter, so get still works but any set call
	 * throws UnsupportedOperationException.
	 */
	public AbstractBean (DataContainer_R aDataContainer) {
		this (new DataContainerAdapter (aDataContainer));
	}
	
	final protected Object get (Path aPath) {
		return this.dataContainer.get (aPath);
	}
	
	final protected void set (Path aPath, Object aValue) {
		this.dataContainer.set (aPath, aValue);
	}
	
}
