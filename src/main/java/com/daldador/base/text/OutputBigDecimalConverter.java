/*
 * Rescales a BigDecimal to a set number of fraction digits with a named rounding mode, then hands
 * the result down the converter chain inherited from OutputObjectConverter. Both settings are
 * stored as OParameter objects built from the constructor arguments. Each convert call reads them
 * as strings against the ValueContext, so the digit count is parsed anew every time. During setup
 * it first checks that the current format is a BigDecimal format, then compiles both parameters,
 * and the base class then sets up the next converter. Equality and hash combine the following
 * chain with both parameters.
 */
package com.daldador.base.text;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TypeBigDecimal;
import com.daldador.base.schema.path.OParameter;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
* Format java.math.BigDecimal converter (for Model type decimal) : numberFormat( 2, "Up")
* Draws a BigDecimal following the parameters "fractionDigits" and "roundingMode" then call the next converter
*/

public final class OutputBigDecimalConverter extends OutputObjectConverter
{
	

   protected OParameter fractionDigitsParameter;//integer
   protected OParameter roundingModeParameter;//string

	public OutputBigDecimalConverter(int fractionDigits, String roundingMode)
	{
      this.fractionDigitsParameter = new OParameter(String.valueOf(fractionDigits));
      this.roundingModeParameter = new OParameter(roundingMode);
	}




	@Override
	public void accept(FormatWriter fw)
	{
		fw.visitOutputBigDecimalConverter(this);
	}


	/**
	 * Sets the scale of the BigDecimal <I>value</I> using the fraction digits and
	 * rounding mode parameters, then gives the resulting value to the next converter.
	 */
   @Override
	public Object convert(ValueContext context, Object value)
	{
		// A null value skips rescaling, and null is passed on as it is to the next converter in
		// the chain.
		if (value == null) return super.convert(context, null);

      String fractionDigitsString = fractionDigitsParameter.getString(context);
      String roundingModeString = roundingModeParameter.getString(context);
      
      int fractionDigits = 0;
      try
      {
         fractionDigits = Integer.parseInt(fractionDigitsString);
      }
      catch(NumberFormatException ex)
      {
         // A value that is not an integer, such as "2.5" or "", ends the conversion here, before
         // any rescaling.
         throw new ConversionException(fractionDigitsString + " is not an integer" );
      }
			
      // The cast throws ClassCastException for any value that is not a BigDecimal. When no digits
      // are dropped, setScale only pads with zeros: for example, 1.5 at 3 digits gives 1.500. When
      // digits are dropped, the rounding mode decides how.
      BigDecimal newValue = ((BigDecimal) value).setScale(fractionDigits, TypeBigDecimal.getRoundingMode(roundingModeString));
      
      return super.convert(context, newValue);
	}

	/**
	 * tests the equality of two converters.
	 */
   @Override
	public final boolean equals(Object x)
	{
		if (x == this)
			return true;

		// super.equals already requires the same runtime class and an equal following chain, so
		// once it passes, the instanceof test and the cast below hold.
		if (!super.equals(x))
			return false;

		if (!(x instanceof OutputBigDecimalConverter))
			return false;
		OutputBigDecimalConverter other = (OutputBigDecimalConverter) x;

      if (!(this.fractionDigitsParameter == null ? other.fractionDigitsParameter == null : this.fractionDigitsParameter.equals(other.fractionDigitsParameter)))
         return false;
      if (!(this.roundingModeParameter == null ? other.roundingModeParameter == null : this.roundingModeParameter.equals(other.roundingModeParameter)))
         return false;
      return true;
	}

	@Override
	public final int hashCode()
	{
		final int prime = 31;
		int result = super.hashCode();
      result = prime * result + ((fractionDigitsParameter == null) ? 0 : fractionDigitsParameter.hashCode());
      result = prime * result + ((roundingModeParameter == null) ? 0 : roundingModeParameter.hashCode());
		return result;
	}

	@Override
	public final String getConverterName()
	{
		return "numberFormat";
	}

   public final OParameter getFractionDigitsParameter()
   {
      return this.fractionDigitsParameter;
   }

   protected static final List<String> ParameterNamesList;  
   static
   {
      // Builds a description of the two parameters for display. The second entry joins the first
      // element of each RoundingModesList entry with " | ", so two entries A and B give
      // "roundingMode   : string in (A | B)".
      ParameterNamesList = new ArrayList<String>();
      ParameterNamesList.add("fractionDigits : integer >=0");        

      StringBuilder bf = new StringBuilder();
      bf.append("roundingMode   : string in (");
      for(int i = 0; i < TypeBigDecimal.RoundingModesList.size(); i++)
      {
         if(i > 0) bf.append(" | ");
         bf.append((String) TypeBigDecimal.RoundingModesList.get(i)[0]);
      }
      bf.append(")");
      ParameterNamesList.add(bf.toString());       
   }
   @Override
   public List<String> getParameterNamesList()
   {
      // Every instance returns the same static list object.
      return OutputBigDecimalConverter.ParameterNamesList;
   }
   
   public final OParameter getRoundingModeParameter()
   {
      return this.roundingModeParameter;
   }
   
	@Override
	public void setupCheckNodeType(FormatCompiler compiler)
	{
		// This only records an error. The setup method in the base class still goes on to compile
		// the parameters and the rest of the chain.
		if (! compiler.getCurrentFormat().isBigDecimalFormat())
         compiler.addMessage(
            CompilationMessages.get_Type_OutputConverter_FormatInvalid(Severity.ERROR,this.getConverterName(),"BigDecimal",compiler.getCurrentFormat()));
	}

	@Override
	public void setupParameters(FormatCompiler compiler)
   {
      // setupParameter catches any failure and records it as a message, so a failure on the first
      // parameter does not stop the second from being compiled.
      setupParameter(compiler, fractionDigitsParameter);
      setupParameter(compiler, roundingModeParameter);
   }

	@Override
	public final String toString()
	{
		return new OToString(this).
         appendKeyValue("fractionDigits", fractionDigitsParameter).
         appendKeyValue("roundingMode", roundingModeParameter).
			appendKeyValue("next", converterAfter).
		finish();
	}


}
