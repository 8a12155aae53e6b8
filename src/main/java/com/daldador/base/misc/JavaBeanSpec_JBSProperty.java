/*
 * A bean property whose value is a nested JavaBeanSpecification. Writing it delegates to
 * JavaBeanUtils, which builds the nested bean on the target. Exporting it fills a JBSPropertyBean
 * with the key and a JBSJavaBeanSpec that carries the nested class name.
 */
package com.daldador.base.misc;

import com.daldador.base.validation.CompilationContext;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.extensions.JBSPropertyBean;

final class JavaBeanSpec_JBSProperty extends JavaBeanSpec_Property {

	protected JavaBeanSpec_JBSProperty(final String key, final JavaBeanSpecification aSpec) {
		super(key);
		spec = aSpec;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null)
			return false;
		// Equality needs equal base parts plus equal specs; hashCode uses only the base hash,
		// which stays consistent because equal objects have equal base parts.
		if (!super.equals(obj))
			return false;
		if (!JavaBeanSpec_JBSProperty.class.isInstance(obj))
			return false;
		final JavaBeanSpec_JBSProperty other = (JavaBeanSpec_JBSProperty) obj;
		if ((spec == null) ? (other.spec != null) : (!spec.equals(other.spec)))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		int hashCode = super.hashCode();
		return hashCode;
	}

	private final JavaBeanSpecification spec;

	@Override
	protected boolean writePropertyToBean(final Object aBean, final CompilationContext aCompiler) throws Exception {
		// Passes on whatever writeJavaBeanSpecPropertyOn reports, whereas the standard property
		// always returns true.
		return JavaBeanUtils.SINGLETON.writeJavaBeanSpecPropertyOn(spec, aBean, getKey(), aCompiler);
	}

	public JavaBeanSpecification getSpec() {
		return spec;
	}

	@Override
	protected void feedJBSJavaBeanParameter(final JBSPropertyBean parameterBean) {
		parameterBean.setParamName(getKey());

		final JBSJavaBeanSpec JBSspec = new JBSJavaBeanSpec();
		final JavaBeanSpecification spec = getSpec();
		// Sets the class name first, then lets the nested spec add its own entries to the same
		// JBSJavaBeanSpec.
		JBSspec.setOsdClass(spec.getBeanClassName());
		spec.feedJBSJavaBeanSpec(JBSspec);

		parameterBean.setSpec(JBSspec);
	}
}
