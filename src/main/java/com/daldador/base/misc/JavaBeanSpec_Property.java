/*
 * Abstract base of the key-and-value properties of a bean specification. It holds the immutable
 * key and defines equality by that key, while subclasses supply how the value is written onto a
 * bean and copied into a parameter bean.
 */
package com.daldador.base.misc;

import com.daldador.base.validation.CompilationContext;
import com.valbenia.schema.extensions.JBSPropertyBean;

/**
 * A property of a {@link JavaBeanSpecification}: a key, the name of the bean property, and a value
 * whose kind each subclass defines. Two properties are equal when their keys are equal; subclasses
 * add their value to the comparison.
 */
abstract class JavaBeanSpec_Property
{
	private final String key;

	protected JavaBeanSpec_Property(final String key)
	{
		this.key = key;
	}

	public final String getKey()
	{
		return key;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (obj == this)
			return true;
		// `isInstance` accepts any subclass, so at this level two properties of different
		// subclasses with the same key are equal; null is never an instance and gives false.
		if (!JavaBeanSpec_Property.class.isInstance(obj))
			return false;
		final JavaBeanSpec_Property other = (JavaBeanSpec_Property) obj;
		// Two null keys count as equal.
		return (key == null) ? (other.key == null) : key.equals(other.key);
	}

	/**
	 * Equal properties always have equal keys, so hashing the key alone stays consistent when
	 * subclasses add their value to `equals`.
	 */
	@Override
	public int hashCode()
	{
		// A null key hashes to 0.
		return (key == null) ? 0 : key.hashCode();
	}

	/**
	 * Writes the value of this property on the specified bean.
	 *
	 * @return false if the value could not be set; the reason is then reported on the compiler.
	 */
	protected abstract boolean writePropertyToBean(final Object aBean, final CompilationContext aCompiler) throws Exception;

	/**
	 * Copies this property into the specified parameter bean.
	 */
	protected abstract void feedJBSJavaBeanParameter(final JBSPropertyBean parameterBean);
}
