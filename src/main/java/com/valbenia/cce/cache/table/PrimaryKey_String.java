/*
 * Primary key held as a plain string. format returns the string as stored, and hashCode and
 * equality use String equality. An ICC record key is compared through that key's string
 * representation, and converting to an ICC record key parses the string with the given table
 * function.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.PrimaryKeyBridge;

public final class PrimaryKey_String extends PrimaryKey {

	private final String string;

	/**
	 * @param val String containing the primary key
	 */
	public PrimaryKey_String(final String val) {
		super();
		this.string = val;
	}

	@Override
	public String format() {
		return this.string;
	}

	@Override
	public int hashCode() {
		return this.string.hashCode();
	}

	/**
	 * @param obj Another primary key
	 * @return true if both keys are equal
	 */
	@Override
	protected boolean equalsToPrimaryKey_basic(final PrimaryKey obj) {
		return PrimaryKeyBridge.equalsToPrimaryKey_String(obj, this);
	}

	@Override
	public boolean equalsToPrimaryKey_IccRecordKey(final PrimaryKey_IccRecordKey anotherPrimaryKey) {
		final PrimaryKey_String other = anotherPrimaryKey.getStringRepresentation();
		return this.equalsToPrimaryKey_String(other);
	}

	@Override
	public boolean equalsToPrimaryKey_String(final PrimaryKey_String anotherPrimaryKey) {
		// The string must be non-null; otherwise hashCode and this comparison throw
		// NullPointerException.
		return this.string.equals(anotherPrimaryKey.string);
	}

	@Override
	protected Object getIccRecordKey(final CfTableFunction aTableFunction) {
		return aTableFunction.buildIccRecordKeyFromString(this.format());
	}

}
