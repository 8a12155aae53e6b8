/*
 * Base for converters that apply only to string formats. During setup it records an error when the
 * current format is not a string format, and its text form shows only the next converter in the
 * chain.
 */
package com.daldador.base.text;

import com.daldador.base.misc.OToString;
import com.valbenia.i18n.CompilationMessages;

/**
 * abstract converter for the type text and Expression (compulsory).
 */
public abstract class OutputStringConverter
   extends OutputObjectConverter
{
	@Override
	public void setupCheckNodeType(FormatCompiler compiler)
	{
		if (!compiler.getCurrentFormat().isStringFormat())
			compiler.addMessage(CompilationMessages.get_Type_OutputConverter_FormatInvalid(Severity.ERROR, getConverterName(), "String", compiler.getCurrentFormat()));
	}

	@Override
	public String toString()
	{
		return new OToString(this).appendKeyValue("next", converterAfter).finish();
	}

}
