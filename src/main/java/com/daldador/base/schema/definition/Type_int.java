/*
 * Defines xs:int values held as Integer. Zero is both the initial and the default value,
 * comparison is numeric with null ranked below every value, and length is the length of the
 * decimal text. getCleanXmlString trims trailing fraction zeros from a decimal string, and
 * lookupFormat derives a per-locale integer format from the superclass one.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.MessageId;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.OIntegerFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.schema.SchemaTypeName;

import java.util.Locale;

/**
 *  Definition class for the XML "int" type
 */
@EBXInternalAPI
public class Type_int extends SimpleType
  {

  @Override
  public SchemaTypeName getXsTypeName()
    {
    return SchemaTypeName.XS_INT;
    }

  @Override
  public final Object cloneRecursivelyObject( Object aValue )
    {
    return aValue; // int is immutable
    }

  @Override
  public final OFormat getCoreFormatFromPolicy( FormattingPolicy formattingPolicy )
    {
    return formattingPolicy.getIntegerFormat();
    }

  @Override
  public final Object getDefaultValueForPrimitiveSetter()
    {
    // The same value as getInitialValue, which is zero.
    return getInitialValue();
    }

  public final Object getInitialValue()
    {
    return Integer.valueOf( 0 );
    }

  @Override
  public final int getValueLength( Object aValue )
    {
    // Counts the minus sign, so -42 gives 3.
    return ( (Integer)aValue).toString().length();
    }

  @Override
  protected final Class<Integer> getOccurrencesJavaClass()
    {
    return Integer.class;
    }

  @Override
  public final boolean isSimpleType_Integer()
    {
    return true;
    }

  @Override
  public final boolean isValueStrictlyLessThan( Object aFirstValue , Object aSecondValue )
    {
    // Null sorts first: (null, 5) gives true, while (5, null) and (null, null) give false.
    if (aFirstValue==null && aSecondValue==null) 
      { 
      return false; 
      }
    if (aFirstValue==null) 
      { 
      return true; 
      }
    if (aSecondValue==null) 
      { 
      return false; 
      }
    // Both values must be Integer; any other class fails at these casts with ClassCastException.
    int first_val = ((Integer)aFirstValue).intValue();
    int second_val = ((Integer)aSecondValue).intValue();
    return first_val < second_val;
    }

  /** Removes the last fraction digits "0" and the ".0" part if only zeros are found after the ".". */
  public String getCleanXmlString( String xsString )
    {
    // Splits at the first dot into integer digits and fraction digits. A second dot makes it give
    // up and return the input unchanged, as with "1.2.3".
    boolean isFractionDigit = false;
    StringBuilder integerPart = new StringBuilder();
    StringBuilder fractionPart = new StringBuilder();
    char[] chars = xsString.toCharArray();
    for (int i=0;i<chars.length;i++)
      {
      char c = chars[i];
      if (c=='.')
        {
        if (isFractionDigit)
          {
          return xsString; // failed to clean
          }
        isFractionDigit = true;
        }
      else if (isFractionDigit)
        {
        fractionPart.append(c);      
        }
      else
        {
        integerPart.append(c);
        }
      }
    // we remove the last '0' digit as far as we have them
    while (fractionPart.toString().length() > 0)
      {
      int i = fractionPart.toString().length() - 1;
      char c = fractionPart.charAt(i);
      if (c != '0')
        {
        break;
        }
      fractionPart.deleteCharAt(i);
      }
    // If trimming left nothing, the dot is dropped too: "3.00" yields "3", while "12.500" yields
    // "12.5". Input without a dot comes back as it was.
    if (fractionPart.toString().length() == 0)
      {
      return integerPart.toString();
      }
    return integerPart.toString() + "." + fractionPart.toString();
    }
  
  /** Basically we do not allow any digit beyond dot position */
  @Override
  protected OFormat lookupFormat(Locale aLocale)
    {
    // The setup below is applied to the cloneFormat result rather than to the format returned by
    // super.lookupFormat.
    OIntegerFormat format = (OIntegerFormat) super.lookupFormat(aLocale);
    OIntegerFormat specificFormat = (OIntegerFormat) format.cloneFormat();
    specificFormat.setupFormat(null);
    specificFormat.setFractionDigits(); // basically means no digit after dot to enter 
    return specificFormat;
    }

  @Override
  public final void accept( SimpleTypeVisitor visitor )
    {
    visitor.visitTypeXsInt();
    }

  @Override
  public final UserMessage getUserLabel()
    {
    return CompilationMessages.get_Types_Type_int( Severity.INFO );
    }

  @Override
  protected final MessageId getConversionErrorMessageId()
    {
    // Reuses the internal id of the integer conversion message; the message is built with a null
    // argument only to read that id.
    return MessageId.forName( com.valbenia.i18n.UserMessages.get_Type_Integer_Conversion(null).getInternalId() );
    }

  }
