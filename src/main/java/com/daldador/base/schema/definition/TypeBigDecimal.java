package com.daldador.base.schema.definition;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.MessageId;
import com.daldador.base.text.OBigDecimalFormat;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.schema.SchemaTypeName;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Implementation of OBigDecimal.
 * <p>
 * Data validation and conversion according to the xs:decimal schema type.
 */
@EBXInternalAPI
public final class TypeBigDecimal extends
		SimpleType
{
	/* -- constant parameters -- */
	public static final int MaximumTotalDigits = 15;

	/** List of supported modes */
	public static final List<Object[]> RoundingModesList;
	static
	{
		// Each entry pairs a mode name with its BigDecimal int constant. getRoundingMode scans
		// this table in order.
		RoundingModesList =
				Collections.unmodifiableList(Arrays.asList(new Object[][] {
						{ "ROUND_CEILING", BigDecimal.ROUND_CEILING },
						{ "ROUND_DOWN", BigDecimal.ROUND_DOWN },
						{ "ROUND_FLOOR", BigDecimal.ROUND_FLOOR },
						{ "ROUND_HALF_DOWN", BigDecimal.ROUND_HALF_DOWN },
						{ "ROUND_HALF_EVEN", BigDecimal.ROUND_HALF_EVEN },
						{ "ROUND_HALF_UP", BigDecimal.ROUND_HALF_UP },
						{ "ROUND_UNNECESSARY", BigDecimal.ROUND_UNNECESSARY },
						{ "ROUND_UP", BigDecimal.ROUND_UP } }));
	}

	@Override
	public SchemaTypeName getXsTypeName()
	{
		return SchemaTypeName.XS_DECIMAL;
	}

	@Override
	public Object cloneRecursivelyObject(Object aValue)
	{
		return aValue;
	}

	@Override
	public OFormat getCoreFormatFromPolicy(FormattingPolicy formattingPolicy)
	{
		return formattingPolicy.getBigDecimalFormat();
	}

	/**
	 * Static low-level function.
	 * <p>
	 * Returns the BigDecimal rounding mode named by the given text.
	 */
	public static int getRoundingMode(String roundingString)
	{
		// Matching ignores case and surrounding spaces, so " round_half_up " resolves to
		// ROUND_HALF_UP. A null name throws NullPointerException.
		String roundingStringUC = roundingString.toUpperCase().trim();
		for (int i = 0; i < RoundingModesList.size(); i++)
		{
			if (roundingStringUC.equals(RoundingModesList.get(i)[0]))
			{
				return (Integer) RoundingModesList.get(i)[1];
			}
		}
		// An unknown name fails here instead of falling back to a default mode.
		throw new EbxRuntimeException("rounding mode " + roundingString + " does not exist.");
	}

	/* -- Definition of the JavaBean to handle values -- */

	/**
	 * This type is exemplified by the <code>java.math.BigDecimal</code>
	 * JavaBean.
	 */
	@Override
	protected Class<BigDecimal> getOccurrencesJavaClass()
	{
		return BigDecimal.class;
	}

	@Override
	public boolean isSimpleType_BigDecimal()
	{
		return true;
	}

	/** Value mechanism to detect changes */
	@Override
	public boolean isValueEqual(Object aFirstValue, Object aSecondValue)
	{
		// Equality is numeric, so 2.5 and 2.50 are equal and no change is detected between them.
		if ((aFirstValue == null) && (aSecondValue == null))
		{
			return true; // Null values are correctly identified as equal values
		}
		if ((aFirstValue == null) || (aSecondValue == null))
		{
			return false; // Otherwise null values are never similar
		}
		// compareTo ignores the scale, unlike equals
		return ((BigDecimal) aFirstValue).compareTo((BigDecimal) aSecondValue) == 0;
	}

	/** Utilities for order facets processing */
	@Override
	public boolean isValueStrictlyLessThan(Object aFirstValue, Object aSecondValue)
	{
		if ((aFirstValue == null) && (aSecondValue == null))
		{
			return false; // null value cannot be smaller than the other one
		}
		if (aFirstValue == null)
		{
			return true; // null value is always smaller on order operation
		}
		if (aSecondValue == null)
		{
			return false; // null value is always smaller on order operation
		}
		BigDecimal first_val = (BigDecimal) aFirstValue;
		BigDecimal second_val = (BigDecimal) aSecondValue;

		// Like equality, ordering ignores scale, so 1.0 is not less than 1.00.
		int aCompare = first_val.compareTo(second_val);

		// BigDecimal.compareTo returns only -1, 0 or 1, so this test is the same as a negative
		// result.
		if (aCompare == -1)
		{
			return true;
		}
		return false;
	}

	/**
	 * This type builds xs:decimal formatter by reading the eventually
	 * xs:fractionDigits facet.
	 */
	@Override
	protected OFormat lookupFormat(Locale aLocale)
	{
		// This assumes the policy's decimal format is an OBigDecimalFormat, or the cast fails.
		OBigDecimalFormat format = (OBigDecimalFormat) super.lookupFormat(aLocale);
		FacetFractionDigits facetFractionDigits = getSpecificFacetFractionDigits();
		if (facetFractionDigits == null)
		{
			return format; // Default is fine, just return it
		}

		// Otherwise, the schema declares a specific number of digits
		// Need to specify it in the retrieved generic formatter, and setup it
		OBigDecimalFormat specificFormat = (OBigDecimalFormat) format.cloneFormat();
		// Setup runs on the clone, and the fraction digits are set after it so the facet value is
		// applied last.
		specificFormat.setupFormat(null);
		specificFormat.setFractionDigits(facetFractionDigits.getFractionDigits());
		return specificFormat;
	}

	/**
	 * Fraction digits specified by the schema, not the Osd built-in default.
	 */
	private FacetFractionDigits getSpecificFacetFractionDigits()
	{
		FacetFractionDigits facet =
				getFacetFractionDigits(); // Use the compiled value

		if (facet == null)
		{
			return null;
		}

		// A built-in facet returns null here, so only digits declared in the schema change
		// formatting and cleaning.
		if (facet.isBuiltInFacetOnType())
		{
			return null; // This number of digits is the built-in default (but NOT the schema declaration)!
		}

		return facet; // OK, the user has declared that, use it
	}

	/** The help method to remove space characters in a string */
	protected String removeAllSpaces(String aString)
	{
		StringBuilder lcl = new StringBuilder();
		char[] lclArray = aString.toCharArray();

		for (int i = 0; i < lclArray.length; i++)
		{
			// Character.isSpaceChar matches Unicode space separators such as the no-break space,
			// but not tab or newline. So "1 234" with a no-break space becomes "1234".
			if (Character.isSpaceChar(lclArray[i]) == false)
			{
				lcl.append(lclArray[i]);
			}
		}

		return lcl.toString();
	}
	
	@Override
	public void accept(SimpleTypeVisitor visitor)
	{
		visitor.visitTypeXsDecimal();
	}
	
	@Override
	public UserMessage getUserLabel()
	{
		return CompilationMessages.get_Types_TypeBigDecimal(Severity.INFO);
	}
	
	@Override
	protected MessageId getConversionErrorMessageId()
	{
		return MessageId.forName(UserMessages.get_Type_BigDecimal_Conversion(null).getInternalId());
	}
	
	
	/**
	 * Removes trailing zeros of the fraction part beyond the limit given by the facet
	 * <code>fractionDigits</code> declared in the schema (a built-in facet is ignored).
	 * 
	 * @param xsString not processed input string (but already checked, and validity ensured)
	 * @return processed input string (if original one was invalid, it will be returned unchanged)
	 */
	public String getCleanXmlString(String xsString)
	{
		FacetFractionDigits facet = getSpecificFacetFractionDigits();
		if (facet==null)
		{
			return xsString;
		}
		// The scan splits at the first '.'. A sign or exponent stays inside the part where it
		// appears.
		boolean isFractionDigit=false;
		StringBuilder integerPart=new StringBuilder();
		StringBuilder fractionPart=new StringBuilder();
		char[] chars=xsString.toCharArray();
	
		for (int i=0; i<chars.length; i++)
		{
			char c=chars[i];
			if (c=='.')
			{
				if (isFractionDigit)
				{
					return xsString; // More than one separator: left unchanged
				}
				isFractionDigit=true;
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
		
		int maxFractionDigits=facet.getFractionDigits();
		
		// Only trailing zeros past the limit are dropped, and the first nonzero digit stops the
		// loop. With a limit of 2, "1.2500" becomes "1.25" and "1.2350" becomes "1.235".
		while (fractionPart.toString().length() > maxFractionDigits)
		{
			int i=fractionPart.toString().length()-1;
			char c=fractionPart.charAt(i);
			if (c=='0')
			{
				fractionPart.deleteCharAt(i);
			}
			else
			{
				break;
			}
		}
		
		// When every fraction digit is removed, the separator goes too. With a limit of 0, "3.000"
		// becomes "3", and input without '.' comes back as it was.
		if (fractionPart.toString().length()==0)
		{
			return integerPart.toString();
		}
		
		return integerPart.toString() + "." + fractionPart.toString();
	}

}
