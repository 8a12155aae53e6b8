package com.valbenia.cce.cache.table;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.PrimaryKeyBridge;
import com.valbenia.cce.icc.IccContent;

/**
 * Primary key that holds the record key in internal ICC form. Its string form is derived on
 * demand, and the hash code comes from that string form.
 */
public final class PrimaryKey_IccRecordKey extends PrimaryKey {

	/**
	 * May be null; the string representation is then empty.
	 */
	private final CfTableFunction tableFunction;

	private final Object iccRecordKey;

	private PrimaryKey_String p_stringRepresentation;

	PrimaryKey_IccRecordKey(final IccContent aContent, final CfTableFunction aTableFunction) {
		super();
		this.tableFunction = aTableFunction;

		// With no table function, no record key is built and it stays null.
		this.iccRecordKey = null == aTableFunction ? null : aTableFunction.buildIccRecordKeyFromKeyHolder(aContent);
	}

	@Override
	public String format() {
		return getStringRepresentation().format();
	}

	// The string representation is built lazily and cached
	synchronized protected PrimaryKey_String getStringRepresentation() {
		if (null == this.tableFunction) {
			return this.p_stringRepresentation = new PrimaryKey_String("");
		}
		if (this.p_stringRepresentation == null) {
			final String string = this.tableFunction.getIccRecordKeyAdapter().convertToExternalPrimaryKeyString(getIccRecordKey());
			this.p_stringRepresentation = new PrimaryKey_String(string);
		}
		return this.p_stringRepresentation;
	}

	@Override
	public int hashCode() {
		// Hashing the string form gives the same hash as a PrimaryKey_String with the same text,
		// which equalsToPrimaryKey_String can report as equal.
		return getStringRepresentation().hashCode();
	}

	/**
	 * @param obj Another primary key
	 * @return true if both keys are equal
	 */
	@Override
	protected boolean equalsToPrimaryKey_basic(final PrimaryKey obj) {
		return PrimaryKeyBridge.equalsToPrimaryKey_IccRecordKey(obj, this);
	}

	@Override
	public boolean equalsToPrimaryKey_IccRecordKey(final PrimaryKey_IccRecordKey anotherPrimaryKey) {
		// Two ICC keys are compared on their internal values with this key's table function
		// comparator, not through their strings, unless this key has no table function.
		if (null == this.tableFunction) {
			return this.getStringRepresentation().equalsToPrimaryKey_String(anotherPrimaryKey.getStringRepresentation());
		}
		return this.tableFunction.getIccRecordKeyComparator().isEqualForBasicValues(this.getIccRecordKey(), anotherPrimaryKey.getIccRecordKey());
	}

	@Override
	public boolean equalsToPrimaryKey_String(final PrimaryKey_String anotherPrimaryKey) {
		return this.getStringRepresentation().equalsToPrimaryKey_String(anotherPrimaryKey);
	}

	private Object getIccRecordKey() {
		return this.iccRecordKey;
	}

	@Override
	protected Object getIccRecordKey(final CfTableFunction aTableFunction) {
		return this.getIccRecordKey();
	}

}
