/*
 * Column names of the dataspace table.
 */
package com.valbenia.cce.cache.store.rdb;

public interface GrsColumnNames {
	public static interface DSP {
		public static final String NAME = "dsname";
		public static final String TYPE = "dstype";
		public static final String CREATION_DATE = "creation_date";
		public static final String TERMINATION_DATE = "termination_date";
	}


}
