package com.daldador.base.text;

import com.valbenia.instance.ValueContext;

import java.util.ArrayList;
import java.util.List;

/**
* String[text] to String[text] converter : convertToProperCase()
* Converts a text to lower case with upper case first letters, then call the next converter
*/

public final class OutputStringConverterProperCase
	extends OutputStringConverter
{
	

	@Override
	public void accept(FormatWriter fw)
	{
		fw.visitOutputStringConverterProperCase(this);
	}

	/**
	 * Converts the text to proper case and calls the next converter.
	 */
   @Override
	public Object convert(ValueContext context, Object value)
	{
		// Example: "jean-paul SMITH" gives "Jean-Paul Smith".
		if (value == null) return super.convert(context, null);

      //1- Converts to lower case
		String stringValue = " " + value.toString().toLowerCase();
		
		//2- Passes first letter of each word to upper case
      StringBuilder convertedBuffer = new StringBuilder();
      // posLetter is the index of the separator just before the next letter to upper-case. The
      // leading space added above makes index 0 the separator for the first word.
      int posSpace = 0;
      int posHyphen = 0;
      int posLetter = 0;
      // Stops when no separator followed by a letter remains in the unprocessed rest of the text.
      while (posLetter > -1 && posLetter + 1 < stringValue.length())
		{
         String beforeLetter = " ";
         // Copies the rest of the text up to and including the separator.
         if (posLetter > 0)
         {
            beforeLetter = stringValue.substring(0, posLetter + 1);
         }
			String aLetter = stringValue.substring(posLetter + 1, posLetter + 2).toUpperCase();
			String lastLetters = stringValue.substring(posLetter + 2, stringValue.length());
			convertedBuffer.append(beforeLetter);
			convertedBuffer.append(aLetter);
			stringValue = lastLetters.toLowerCase();
			posSpace = stringValue.indexOf(" ");
			posHyphen = stringValue.indexOf("-");
			// Takes the nearer of the next space and the next hyphen.
			posLetter = posSpace;
			if (posHyphen > -1 && (posSpace < 0 || posHyphen < posSpace))
				posLetter = posHyphen;
		}
      // The tail after the last separator is appended as is, already in lower case.
      convertedBuffer.append(stringValue);
		String convertedString = convertedBuffer.toString();
		// Removes the space added in step 1.
		convertedString = convertedString.substring(1, convertedString.length());
      return super.convert(context, convertedString);
	}

	@Override
	public String getConverterName()
	{
		return "convertToProperCase";
	}
	
   protected final static List<String> ParameterNamesList;  
   static
   {
      ParameterNamesList = new ArrayList<String>();
   }	
   
   @Override
   public List<String> getParameterNamesList()
   {
      return OutputStringConverterProperCase.ParameterNamesList;
   }
   
	@Override
	public void setupParameters(FormatCompiler compiler)
	{
	}

}
