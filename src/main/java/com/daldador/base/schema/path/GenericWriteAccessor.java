package com.daldador.base.schema.path;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.instance.GenericComplexObject;

/**
 * The Class GenericWriteAccessor.
 */
public final class GenericWriteAccessor extends WriteAccessor {

	/**
	 * The index of the value to be accessed in the list of values of a
	 * {@link GenericComplexObject}.
	 */
	private final int valueIndex;

	/** The associated type. */
	private final Type associatedType;

	/**
	 * associatedType is used to check every value before it is stored.
	 */
	public GenericWriteAccessor(final int valueIndex, final Type aType) {
		this.valueIndex = valueIndex;
		this.associatedType = aType;
	}

	@Override
	public final void executeWrite(final Object aValue, final Object aContainerObject) {
		// An incompatible value is never stored; it throws BasicAccessException with the value's
		// class and the expected type.
		if (this.associatedType.isCompatibleInstance(aValue, true)) {
			((GenericComplexObject) aContainerObject).setValueAt(this.valueIndex, aValue);
			return;
		}
		throw BasicAccessException.writeIllegalArgumentForType(aValue, this.associatedType);
	}

	@Override
	public final String toString() {
		return new OToString(this).appendItem(this.valueIndex).finish();
	}

}
