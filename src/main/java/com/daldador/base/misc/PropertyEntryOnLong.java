/*
 * Holds a long setting read by name from an AbstractPropertiesHolder; updateValue parses it and
 * uses the default only when the property is absent.
 */
package com.daldador.base.misc;

public final class PropertyEntryOnLong extends PropertyEntry {

	private final long defaultValue;
	/**
	 * Zero until updateValue first runs; the constructor does not apply the default.
	 */
	private long longValue;
	
	public PropertyEntryOnLong(long aDefaultValue, String aPropertyName) {
		super(aPropertyName);
		this.defaultValue = aDefaultValue;
	}
	
	@Override
	public void updateValue(AbstractPropertiesHolder properties) {
		String val = properties.getPropertyOrNull(this.getPropertyName());
		if (val == null) {
			this.longValue = this.defaultValue;
			return;
		}
		try {
			this.longValue = Long.parseLong(val);
		}
		catch(NumberFormatException ex) {
			// Malformed text such as "12L" throws here instead of falling back to the default.
			throw new NumberFormatException("The property "+this.getPropertyName()+" must be a long.");
		}
	}

	@Override
	protected String toStringValue() {
		return String.valueOf(this.longValue);
	}

    /**
     * @return the longValue
     */
    public long getLongValue() {
        return this.longValue;
    }
}
