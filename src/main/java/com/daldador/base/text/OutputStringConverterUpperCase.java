package com.daldador.base.text;

import com.valbenia.instance.ValueContext;

import java.util.ArrayList;
import java.util.List;

/**
* String[text] to String[text] converter : convertToUpperCase()
* Converts a text to upper case, then call the next converter
*/

public final class OutputStringConverterUpperCase
	extends OutputStringConverter
{
	
	@Override
	public void accept(FormatWriter fw)
	{
		fw.visitOutputStringConverterUpperCase(this);
	}

	/**
	 * Converts the text to upper case and calls the next converter.
	 */
   @Override
	public Object convert(ValueContext context, Object value)
	{
		// A null value passes through unchanged.
		if (value == null) return super.convert(context, null);
		// toUpperCase without arguments uses the default locale, so the result can differ between
		// locales.
		return super.convert(context, value.toString().toUpperCase());
	}

	@Override
	public String getConverterName()
	{
		return "convertToUpperCase";
	}
	
   /**
    * Empty: this converter takes no parameters.
    */
   protected final static List<String> ParameterNamesList;  
   static
   {
      ParameterNamesList = new ArrayList<String>();
   }	
   
   @Override
   public List<String> getParameterNamesList()
   {
      return OutputStringConverterUpperCase.ParameterNamesList;
   }
   
	@Override
	public void setupParameters(FormatCompiler compiler)
	{
	}

}
