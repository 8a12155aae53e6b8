/*
 * Child compiler bound to one I18nResourceFile: setupResource records the locale as current and
 * then has the resource set itself up against this compiler. The compiler supplies the module, the
 * used locales and message collection.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.OToString;
import com.daldador.base.validation.ChildCompiler;
import com.daldador.base.validation.CompilationContext;

import java.util.Locale;

public class I18nResourceFileCompiler extends ChildCompiler
{
	protected final I18nResourceFile i18nResource;
	
	public I18nResourceFileCompiler(CompilationContext aParentCompiler,I18nResourceFile aResource)
	{
		super(aParentCompiler) ;
		i18nResource = aResource;
	}
	
	public final void setupResource(Locale aLocale)
	{
		// The locale must be set first, because setupI18n reads it to pick its branch.
		this.setCurrentLocale(aLocale) ;
		i18nResource.setupI18n(this);
	}
	
	@Override
	public void toStringDetail(OToString anOToString)
	{
		anOToString.appendItem(this.getModule()) ;
	}
}
