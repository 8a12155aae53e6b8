package com.daldador.base.text;

import com.valbenia.instance.ValueContext;

import java.util.ArrayList;
import java.util.List;

/**
* String[text] to String[text] converter : convertToLowerCase()
* Converts a text to lower case, then call the next converter
*/

public final class OutputStringConverterLowerCase
	extends OutputStringConverter
{
	

	@Override
	public void accept(FormatWriter fw)
	{
		fw.visitOutputStringConverterLowerCase(this);
	}

	/**
	 * Converts the text to lower case and calls the next converter.
	 */
   @Override
	public Object convert(ValueContext context, Object value)
	{
		// A null value passes through unchanged.
		if (value == null) return super.convert(context, null);
		// toLowerCase without arguments uses the default locale, so the result can differ between
		// locales. For example, the Turkish locale maps 'I' to a dotless i.
		return super.convert(context, value.toString().toLowerCase());
	}

	@Override
	public String getConverterName()
	{
		return "convertToLowerCase";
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
      return OutputStringConverterLowerCase.ParameterNamesList;
   }
   
	@Override
	public void setupParameters(FormatCompiler compiler)
	{
	}

}
