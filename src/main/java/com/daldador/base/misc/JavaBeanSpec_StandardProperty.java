/*
 * A plain key and string value property. Equality adds the value to the base key comparison,
 * writing goes through writeStandardPropertyOn and always reports success, and exporting sets the
 * name and value.
 */
package com.daldador.base.misc;

import com.daldador.base.validation.CompilationContext;
import com.valbenia.schema.extensions.JBSPropertyBean;

class JavaBeanSpec_StandardProperty extends JavaBeanSpec_Property {
	protected JavaBeanSpec_StandardProperty(final String key, final String value) {
		super(key);
		this.value = value;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null)
			return false;
		if (!super.equals(obj))
			return false;
		if (!JavaBeanSpec_StandardProperty.class.isInstance(obj))
			return false;
		final JavaBeanSpec_StandardProperty other = (JavaBeanSpec_StandardProperty) obj;
		// A null value is equal only to another null value.
		if ((value == null) ? (other.value != null) : (!value.equals(other.value)))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		int hashCode = super.hashCode();
		// A null value adds 0, leaving the base hash unchanged.
		if (value != null)
			hashCode += value.hashCode();
		return hashCode;
	}

	private final String value;

	protected final String getValue() {
		return value;
	}

	@Override
	protected boolean writePropertyToBean(final Object aBean, final CompilationContext aCompiler) throws Exception {
		JavaBeanUtils.SINGLETON.writeStandardPropertyOn(getValue(), aBean, getKey());
		// Always returns true; a failed write shows up only as an exception from
		// writeStandardPropertyOn.
		return true;
	}

	@Override
	protected void feedJBSJavaBeanParameter(final JBSPropertyBean parameterBean) {
		parameterBean.setParamName(getKey());
		parameterBean.setParamValue(value);
	}
}
