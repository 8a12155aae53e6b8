/*
 * A RootCompiler for Java beans. It takes its log label from the constructor, reports the locales
 * of VM's localization, has no module or root object and adds no detail text.
 */
package com.daldador.base.misc;

import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.RootCompiler;
import com.daldador.boot.VM;

import java.util.List;
import java.util.Locale;

public final class JavaBeanCompiler extends RootCompiler {

	public JavaBeanCompiler(final String compiledObjectStringForLog) {
		this.compiledObjectStringForLog = compiledObjectStringForLog;
	}

	@Override
	protected String getCompiledObjectStringForLog() {
		return compiledObjectStringForLog;
	}

	private final String compiledObjectStringForLog;

	@Override
	public List<Locale> getLocalesUsed() {
		return VM.getLocalization().getLocales();
	}

	@Override
	public com.daldador.base.repository.Module getModule() {
		// Returns null, as getRootObject does, so callers using this compiler must handle a
		// missing module and root.
		return null;
	}

	@Override
	public void toStringDetail(final OToString anOToString) {
	}

	@Override
	public CompilableObject getRootObject() {
		return null;
	}

}
