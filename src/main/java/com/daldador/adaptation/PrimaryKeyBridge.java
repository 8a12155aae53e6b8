package com.daldador.adaptation;

import com.valbenia.cce.cache.table.PrimaryKey_IccRecordKey;
import com.valbenia.cce.cache.table.PrimaryKey_String;

/**
 * This class provides access to some methods of {@link PrimaryKey} that do not belong to the API.
 * 
 *
 */
public final class PrimaryKeyBridge {

	/**
	 * Static access only, no instances.
	 */
	private PrimaryKeyBridge() {}


	/**
	 * These wrappers let code outside this package reach the protected per-type comparisons of
	 * PrimaryKey.
	 */
	public static final boolean equalsToPrimaryKey_IccRecordKey(PrimaryKey aPk,PrimaryKey_IccRecordKey anotherPrimaryKey) {
		return aPk.equalsToPrimaryKey_IccRecordKey(anotherPrimaryKey);
	}

	public static final boolean equalsToPrimaryKey_String(PrimaryKey aPk, PrimaryKey_String anotherPrimaryKey) {
		return aPk.equalsToPrimaryKey_String(anotherPrimaryKey);
	}
}
