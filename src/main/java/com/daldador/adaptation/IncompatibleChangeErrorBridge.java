package com.daldador.adaptation;

import com.valbenia.cce.cache.table.CfOccurrence;

/**
 * Bridge to the protected members of {@link IncompatibleChangeError}
 * 
 * 
 */
public final class IncompatibleChangeErrorBridge {
	/**
	 * Public static entry point to the protected isRemovedRecord for callers outside this package;
	 * it adds no checks of its own.
	 */
	public static boolean isRemovedRecord(IncompatibleChangeError aChangeError, CfOccurrence aRecord) {
		return aChangeError.isRemovedRecord(aRecord);
	}
}
