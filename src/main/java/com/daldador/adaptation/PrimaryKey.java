package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.cache.table.PrimaryKey_IccRecordKey;
import com.valbenia.cce.cache.table.PrimaryKey_String;
import com.valbenia.schema.SchemaNode;

import java.util.List;

@EBXPublicAPI
/**
 * This class represents the primary key of a record contained in a data set.
 * <p>
 * For a data set which primary key is composed from a unique field, this class
 * encapsulates the
 * value of this key field.
 * <p>
 * For a data set which primary key is composed from several fields, this class
 * encapsulates an ordered collection of the values of these key fields.
 *
 */
public abstract class PrimaryKey {

	/*-------------------------------------------
	 *        Static utility features
	 * -------------------------------------------*/

	public static final PrimaryKey VOID_KEY = new PrimaryKey_String("");

	/**
	 * Separator String : '|'.
	 */
	public static final String SEPARATOR = "|";

	/**
	 * Separator char : '|'.
	 */
	public static final char SEPARATOR_CHAR = '|';

	/**
	 * Escape char : '\\'.
	 */
	public static final char ESCAPE_CHAR = '\\';

	/**
	 * This methods builds a primary key from a String representing a reference to
	 * a record.
	 *
	 * @param aTableRefValue A non-null String.
	 * @return A new PrimaryKey object built from the specified String.
	 */
	public static PrimaryKey parseString(String aTableRefValue) {
		// Any non-null string is wrapped as it is, without parsing, validation or escaping.
		if (aTableRefValue == null) {
			throw new IllegalArgumentException("Specified string is null.");
		}
		return new PrimaryKey_String(aTableRefValue);
	}

	public static String parseObjects(Object[] fieldsValues, SchemaNode[] fieldsNodes) {
		if (fieldsValues == null) {
			throw new IllegalArgumentException("Specified array of fieldsValues is null.");
		}
		if (fieldsNodes == null) {
			throw new IllegalArgumentException("Specified array of fieldsNodes is null.");
		}
		int length = fieldsValues.length;

		// The two arrays are parallel. Each value is formatted by the node at the same index, and
		// zero-length arrays yield an empty string.
		if (length != fieldsNodes.length) {
			throw new IllegalArgumentException("Specified arrays do not have the same length.");
		}
		StringBuilder sb = new StringBuilder(16);

		for (int i = 0; i < length; i++) {
			// Retrieve the i-th fields value and node.
			Object fieldValue = fieldsValues[i];
			// Every SchemaNode passed must be a TNode, or this cast throws ClassCastException.
			TNode fieldNode = (TNode) fieldsNodes[i];
			// Append an internal representation to the PK string
			PrimaryKeyUtils.appendFieldValueToInternalRepresentation(fieldValue, fieldNode, i, sb, length > 1);
		}

		return sb.toString();
	}

	/**
	 * This methods builds a primary key from a List object.
	 * <p>
	 * The string form of each element of the <code>List</code> is concatenated,
	 * without escaping, using the {@link PrimaryKey#SEPARATOR} character.
	 *
	 * @param aList A non-null List.
	 * @return A new PrimaryKey object built from this list.
	 */
	@Deprecated
	public static PrimaryKey parseList(List aList) {
		if (aList == null) {
			throw new IllegalArgumentException("Specified List is null.");
		}
		StringBuilder sb = new StringBuilder();
		Object fieldString;

		// Elements are appended through StringBuilder.append(Object), so a null element gives
		// "null". ["a","b"] gives "a|b", and a '|' inside an element later reads as a separator.
		for (int i = 0; i < aList.size(); i++) {
			fieldString = aList.get(i);
			if (i > 0) {
				sb.append(SEPARATOR);
			}
			sb.append(fieldString);
		}
		return new PrimaryKey_String(sb.toString());
	}

	/*-------------------------------------------
	 *        Methods to be defined
	 * -------------------------------------------*/

	protected PrimaryKey() {
		super();

	}

	/**
	 * Subclasses must hash consistently with the final equals, including across different key
	 * subclasses that compare equal.
	 */
	@Override
	public abstract int hashCode();

	@Override
	public final boolean equals(Object anObject) {
		if (this == anObject) {
			return true;
		}
		if (anObject instanceof PrimaryKey) {
			// Double dispatch: the other key's equalsToPrimaryKey_basic receives this, so its
			// concrete type chooses the comparison. A null argument fails instanceof and returns
			// false.
			return ((PrimaryKey) anObject).equalsToPrimaryKey_basic(this);
		}
		return false;
	}

	/**
	 * Same result as equals, with a typed argument. Null returns false before dispatch.
	 */
	public final boolean equalsToPrimaryKey(PrimaryKey aPrimaryKey) {
		if (this == aPrimaryKey) {
			return true;
		}
		if (aPrimaryKey == null) {
			return false;
		}

		return aPrimaryKey.equalsToPrimaryKey_basic(this);
	}

	/**
	 * This method should do most of the heavy work, basically the double dispatch on types
	 * @param anotherPrimaryKey : guaranteed NOT to be null
	 * @return true if it equals to
	 */
	protected abstract boolean equalsToPrimaryKey_basic(PrimaryKey anotherPrimaryKey);

	protected abstract boolean equalsToPrimaryKey_IccRecordKey(PrimaryKey_IccRecordKey anotherPrimaryKey);

	protected abstract boolean equalsToPrimaryKey_String(PrimaryKey_String anotherPrimaryKey);

	public abstract String format();

	/**
	 * Wraps the {@link #format()} result in order to build a displayable form of the primary key.
	 */
	@Override
	public final String toString() {
		OToString oto = new OToString(this);
		oto.appendItem(this.format());
		return oto.finishWithHashCode();
	}

	/**
	 * Resolves this key within the given table function. It may throw InvalidPrimaryKeyException.
	 */
	protected abstract Object getIccRecordKey(CfTableFunction aTableFunction) throws InvalidPrimaryKeyException;
}
