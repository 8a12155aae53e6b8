/*
 * A string-valued property tied to a Locale. It adds the locale to the standard property's
 * equality and hash, writes through writeLocalizedPropertyOn and exports the key, value and
 * locale.
 */
package com.daldador.base.misc;

import com.daldador.base.validation.CompilationContext;
import com.valbenia.schema.extensions.JBSPropertyBean;

import java.util.Locale;

final class JavaBeanSpec_LocalizedProperty extends JavaBeanSpec_StandardProperty {
	protected JavaBeanSpec_LocalizedProperty(final String key, final String value, final Locale aLocale) {
		super(key, value);
		locale = aLocale;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null)
			return false;
		if (!super.equals(obj))
			return false;
		if (!JavaBeanSpec_LocalizedProperty.class.isInstance(obj))
			return false;
		final JavaBeanSpec_LocalizedProperty other = (JavaBeanSpec_LocalizedProperty) obj;
		// Entries with the same key and value but different locales are unequal, for example
		// ("label","Hi",en) and ("label","Hi",fr).
		if ((locale == null) ? (other.locale != null) : (!locale.equals(other.locale)))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		int hashCode = super.hashCode();
		// A null locale adds nothing, so the hash then equals that of a standard property with the
		// same key and value.
		if (locale != null)
			hashCode += locale.hashCode();
		return hashCode;
	}

	private final Locale locale;

	@Override
	protected boolean writePropertyToBean(final Object aBean, final CompilationContext aCompiler) throws Exception {
		// Passes on the boolean result of writeLocalizedPropertyOn.
		return JavaBeanUtils.SINGLETON.writeLocalizedPropertyOn(getValue(), locale, aBean, getKey());
	}

	public Locale getLocale() {
		return locale;
	}

	@Override
	protected void feedJBSJavaBeanParameter(final JBSPropertyBean parameterBean) {
		parameterBean.setParamName(getKey());
		parameterBean.setParamValue(getValue());
		parameterBean.setLocale(locale);
	}
}
