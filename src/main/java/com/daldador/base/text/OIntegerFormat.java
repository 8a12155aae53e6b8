/*
 * Converts between integer values and text for the int schema type, either in a default mode that
 * uses plain toString and Integer.valueOf, or through a locale-aware DecimalFormat held in an
 * ODecimalFormatContainer. Callers set the locale, pattern, grouping separator or default mode
 * first; setupBody then builds the DecimalFormat cache from them. formatNotNull, the failure path
 * of parseConvertedNotNull and the grouping getters read that cache. Formatting may widen fraction
 * digits from the node's fraction-digits facet, and parsing accepts trailing zero decimals but
 * rejects any other decimal part.
 */
package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.persistence.RuntimeLoadException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type_int;
import com.daldador.base.schema.instance.RofContext;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.UserMessages;
import com.valbenia.schema.info.SchemaFacetFractionDigits;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

@EBXInternalAPI
public final class OIntegerFormat extends OFormat
{
  /**
   * Holds the pattern, the grouping separator and the compiled DecimalFormat cache; cloneFormat
   * gives each clone its own container.
   */
  private ODecimalFormatContainer format = new ODecimalFormatContainer();
  /**
   * Locale for the cache; when still null at setup it takes the module's default locale, and
   * failing that the VM localization default.
   */
  private Locale localeToUse;
  /**
   * When true, formatting and parsing bypass the DecimalFormat, and setupBody stops before
   * building it.
   */
  protected boolean isDefault = false;
  private static final BigInteger ZERO = new BigInteger("0");

  public OIntegerFormat()
  {
  }

  @Override
  public OFormat cloneFormat()
  {
    OIntegerFormat clonedObject = (OIntegerFormat)super.cloneFormat();
    // Gives the clone the container from cloneFormatContainer, so it does not share this
    // instance's pattern and cache.
    clonedObject.format = format.cloneFormatContainer();
    return clonedObject;
  }

  @Override
  public void accept(FormatWriter fw)
  {
    fw.visitOIntegerFormat(this);
  }

  @Override
  public boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (!super.equals(x))
    {
      return false;
    }
    if (!(x instanceof OIntegerFormat))
    {
      return false;
    }
    OIntegerFormat other = (OIntegerFormat)x;
    // Beyond the superclass state only isDefault is compared; the container and locale take no
    // part, and hashCode follows the same fields.
    if (isDefault != other.isDefault)
    {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + (isDefault ? 0 : 1);
    return result;
  }

  @Override
  protected String formatNotNull(Object anObject, ValueContextAbstract context)
  {
    Number convertedObject = (Number) anObject;
    if (isDefault)
    {
      // Default mode ignores the node and the cache: an Integer 1234 becomes "1234".
      return convertedObject.toString();
    }
    else
    {
      // When the current node has a fraction-digits facet, it overrides the cache's minimum
      // fraction digits.
      SchemaFacetFractionDigits facetFractionDigits = ((TNode)context.getNode()).getFacetFractionDigits();
      if (facetFractionDigits == null)
      {
        int miniDigits = format.getFormatCache().getMinimumFractionDigits();
        // A value equal to the BigInteger ZERO returns "0" directly when no minimum fraction
        // digits are configured.
        if (miniDigits == 0 && convertedObject.equals(ZERO))
        {
          return "0";
        }
        // Goes through double so that the DecimalFormat applies the grouping and fraction settings
        // chosen in setupBody.
        return format.getFormatCache().format(convertedObject.doubleValue());
      }

      // Works on a clone so that setting the facet's digits leaves the shared cache unchanged;
      // with a facet of 2 in an English locale, 5 prints as "5.00".
      NumberFormat format = (NumberFormat)this.format.getFormatCache().clone();
      format.setMinimumFractionDigits(facetFractionDigits.getFractionDigits());
      return format.format(convertedObject.intValue());
    }
  }

  @Override
  public Class<?> getAssociatedTypeClass()
  {
    return Type_int.class;
  }

  @Override
  public Class<?> getAssociatedJavaClass()
  {
    return Integer.class;
  }

  @Override
  public OFormat getFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    return formattingPolicy.getIntegerFormat();
  }

  @Override
  public Object parseConvertedNotNull(RofContext context, String aString)
  {
    try
    {
      // Default mode parses the raw string: "12.00" has only zero decimals and yields 12, while
      // "12.5" fails.
      if (isDefault)
      {
        if (aString.indexOf(".") != -1)
        {
          if (ODecimalFormatContainer.hasNonZeroDecimals(aString))
          {
            throw new ConversionException("Integer has decimal digits.");
          }

          return Integer.valueOf(aString.substring(0, aString.indexOf(".")));
        }
        return Integer.valueOf(aString);
      }
      // Otherwise the container first normalizes the input, and the same zero-decimal rule applies
      // to the cleaned text.
      String cleanInputString = format.cleanInputString(aString);
      if (ODecimalFormatContainer.hasNonZeroDecimals(cleanInputString))
      {
        throw new ConversionException("Integer has decimal digits.");
      }
      if (cleanInputString.indexOf(".") > -1)
      {
        // Keeps the digits before the first dot, dropping the zero decimals.
        String substring = cleanInputString.substring(0, cleanInputString.indexOf("."));
        return Integer.valueOf(substring);
      }
      return Integer.valueOf(cleanInputString);
    }
    catch (NumberFormatException ex)
    {
      // Integer.valueOf failed, so the input is retried through the locale DecimalFormat only to
      // choose the error message; every branch of this block throws.
      if (ODecimalFormatContainer.containsForbiddenCharacters(aString))
      {
        throw new ConversionException(this, aString);
      }
      NumberFormat numberFormat = format.getFormatCache();
      if (numberFormat == null)
      {
        throw new ConversionException(this, aString);
      }
      Number value;
      try
      {
        // Spaces are removed before parsing; a ParseException means the text is not a number in
        // this locale.
        value = numberFormat.parse(ODecimalFormatContainer.removeAllSpaces(aString));
      }
      catch (ParseException exParse)
      {
        throw new ConversionException(this, aString);
      }
      // A parsed value inside the int range gets the generic error; a value such as "3000000000"
      // gets the range message with the int bounds.
      if (value.longValue() <= Integer.MAX_VALUE && value.longValue() >= Integer.MIN_VALUE)
      {
        throw new ConversionException(this, aString);
      }
      else
      {
        UserMessage errorMessage = UserMessages.get_Type_Integer_NotInRange(aString, Integer.MIN_VALUE, Integer.MAX_VALUE);
        throw new ConversionException(errorMessage, "Integer '"+aString+"' not in range ["+Integer.MIN_VALUE+";"+Integer.MAX_VALUE+"]");
      }
    }
  }

  public void setPatternToApply(String pattern)
  {
    format.setPatternToApply(pattern);
  }

  public void setGroupingSeparator(String groupingSeparator)
  {
    format.setGroupingSeparator(groupingSeparator);
  }

  @Override
  protected void setupBody(FormatCompiler compiler)
  {
    super.setupBody(compiler);
    // The module default is filled in once, even in default mode, and is kept for later setups.
    if (localeToUse == null)
    {
      localeToUse = compiler.getModule().getLocaleDefault();
    }
    // Default mode needs no DecimalFormat, so nothing below is configured.
    if (isDefault)
    {
      return;
    }

    if (localeToUse != null)
    {
      // Rebuilds the cache from the locale on every setup, starting with no fraction digits.
      format.setFormatCache((DecimalFormat)DecimalFormat.getInstance(localeToUse));
    }
    else
    {
      format.setFormatCache((DecimalFormat)DecimalFormat.getInstance(VM.getLocalization().getDefaultLocale()));
    }

    format.getFormatCache().setMaximumFractionDigits(0);
    if (format.getGroupingSeparator() != null)
    {
      // Only the first character of the configured separator is used, and a digit is refused
      // because it would mix with the number's own digits.
      char groupingSeparator = format.getGroupingSeparator().charAt(0);

      if (Character.isDigit(groupingSeparator))
      {
        throw new RuntimeLoadException("Grouping separator can not be a digit: " + groupingSeparator);
      }
      // Fresh symbols for the same locale keep its decimal separator and other symbols, replacing
      // only the grouping character.
      DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(localeToUse != null ? localeToUse : VM.getLocalization().getDefaultLocale());
      formatSymbols.setGroupingSeparator(groupingSeparator);
      format.getFormatCache().setDecimalFormatSymbols(formatSymbols);
    }
    if (format.getPatternToApply() != null)
    {
      DecimalFormat formatCache = format.getFormatCache();
      // The applied pattern supplies its own fraction-digit settings, replacing the zero set
      // above.
      formatCache.applyPattern(format.getPatternToApply());
    }
    else
    {
      if (outputObjectConverter != null)
      {
        int val = 0;
        boolean isSet = false;
        // Walks the whole converter chain; if several OutputBigDecimalConverter entries exist, the
        // last one's fraction-digits parameter wins.
        for (OutputObjectConverter lclConv = outputObjectConverter; lclConv != null; lclConv = lclConv
          .getConverterAfter())
        {
          if (lclConv instanceof OutputBigDecimalConverter)
          {
            val = Integer.decode(((OutputBigDecimalConverter)lclConv).getFractionDigitsParameter().getString()).intValue();
            isSet = true;
          }
        }
        // Minimum and maximum are set to the same count, so with 2 every value shows exactly two
        // fraction digits.
        if (isSet)
        {
          format.getFormatCache().setMaximumFractionDigits(val);
          format.getFormatCache().setMinimumFractionDigits(val);
        }
      }
      else
      {
        // With no converter chain at all, up to 20 fraction digits may be printed.
        format.getFormatCache().setMaximumFractionDigits(20);
      }
    }
  }

  public void setLocaleToUse(Locale locale)
  {
    localeToUse = locale;
  }

  public void setFormatToDefault()
  {
    isDefault = true;
  }

  public void setFractionDigits()
  {
    // Dereferences the cache, so it needs a cache built by setupBody.
    format.getFormatCache().setMaximumFractionDigits(0);
  }

  public char getGroupingSeparator()
  {
    // These getters read the compiled cache, so they reflect setupBody's settings, including a
    // custom grouping separator.
    return format.getFormatCache().getDecimalFormatSymbols().getGroupingSeparator();
  }

  public boolean isGroupingUsed()
  {
    return format.getFormatCache().isGroupingUsed();
  }

  public int getGroupingSize()
  {
    return format.getFormatCache().getGroupingSize();
  }

  public int getMinimumIntegerDigits()
  {
    return format.getFormatCache().getMinimumIntegerDigits();
  }

  @Override
  public String toDisplayString()
  {
    // Shows the configured pattern, or an empty string when none is set.
    return format.getPatternToApply() != null ? format.getPatternToApply() : "";
  }
}
