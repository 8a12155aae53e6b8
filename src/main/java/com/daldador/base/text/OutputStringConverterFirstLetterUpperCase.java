package com.daldador.base.text;

import com.valbenia.instance.ValueContext;

import java.util.ArrayList;
import java.util.List;

/**
* String[text] to String[text] converter : convertFirstLetterToUpperCase()
* Converts a text passing first letter to uppercase, leaving the others unchanged, then call the next converter
*/

public final class OutputStringConverterFirstLetterUpperCase
	extends OutputStringConverter
{

	@Override
	public void accept(FormatWriter fw)
	{
		fw.visitOutputStringConverterFirstLetterUpperCase(this);
	}

	/**
	 * Converts the first letter to upper case and calls the next converter.
	 */
   @Override
	public Object convert(ValueContext context, Object value)
	{
		// A null value passes through unchanged.
		if (value == null) return super.convert(context, null);

      // Works on any object through its toString.
      String stringValue = value.toString();
      // Needed because substring(0, 1) would fail on an empty string.
      if (stringValue.isEmpty()) return super.convert(context, stringValue);
      // Uses the default locale. Only the first char is changed: "hello World" becomes "Hello
      // World".
      String firstLetter = stringValue.substring(0, 1).toUpperCase();
      String lastLetters = stringValue.substring(1, stringValue.length()) ;
      return super.convert(context, firstLetter + lastLetters);
	}

	@Override
	public String getConverterName()
	{
		return "convertFirstLetterToUpperCase";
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
      return OutputStringConverterFirstLetterUpperCase.ParameterNamesList;
   }
   
	@Override
	public void setupParameters(FormatCompiler compiler)
	{
	}

}
