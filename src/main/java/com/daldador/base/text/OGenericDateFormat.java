package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.schema.definition.TypeGenericDate;
import com.daldador.base.schema.instance.RofContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class processes a date according to a specific format mask transmitted as a pattern (see
 * {@link java.text.SimpleDateFormat SimpleDateFormat} for a description of the patterns) upon
 * creation. The time zone used may be specified.
 * <br>Three methods to change this mask on the fly are defined. One to re-initialise with a new
 * mask, one that also sets the localisation, and a third one that only changes the localisation.
 * <br>The mask return value is a string, and the string value to {@link
 * java.util.Date Date} object conversion is also dependent on the formatting pattern.
 * @see java.util.Date
 * @see java.text.SimpleDateFormat
 *
 */
@EBXInternalAPI
public abstract class OGenericDateFormat extends OFormat
{
  /**
   * Time zone to be used during processing. The initialisation value is the fixed default Time
   * zone returned by the <tt>getDefault()</tt> method of the class
   * {@link java.util.TimeZone TimeZone}.
   * @serial
   * @see java.util.TimeZone
   */
  protected TimeZone timeZoneToAdjust = TimeZone.getDefault();

  /**
   * Locale used: it defines specific types more exactly (for instance,
   * the day and month names in the language used).
   * @see Locale
   */
  protected Locale localeToUse;
  /**
   * Required format pattern.
   * @serial
   * @see java.text.SimpleDateFormat
   */
  protected String patternToApply;


  @Override
  public OFormat cloneFormat()
  {
    // The locale may still be null before setupBody, so it is cloned only when set; the clones
    // keep the two formatters from sharing locale and time zone objects.
    final OGenericDateFormat clonedObject = (OGenericDateFormat) super.cloneFormat();
    if (this.localeToUse != null)
    {
      clonedObject.localeToUse = (Locale) this.localeToUse.clone();
    }
    clonedObject.timeZoneToAdjust = (TimeZone) this.timeZoneToAdjust.clone();
    return clonedObject;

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
    if (!(x instanceof OGenericDateFormat))
    {
      return false;
    }

    final OGenericDateFormat other = (OGenericDateFormat) x;

    // Equality covers only the pattern, locale and time zone; the display and input patterns are
    // built from these in setupBody and are not compared.
    if ((this.patternToApply == null ? other.patternToApply == null : this.patternToApply
        .equals(other.patternToApply))
        && (this.localeToUse == null ? other.localeToUse == null : this.localeToUse
            .equals(other.localeToUse))
        && (this.timeZoneToAdjust == null ? other.timeZoneToAdjust == null : this.timeZoneToAdjust
            .equals(other.timeZoneToAdjust)))
    {
      return true;
    }
    return false;

  }


  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = super.hashCode();
    // Uses the same three fields as equals, so formats that compare equal hash alike.
    result = prime * result + (this.patternToApply == null ? 0 : this.patternToApply.hashCode());
    result = prime * result + (this.localeToUse == null ? 0 : this.localeToUse.hashCode());
    result = prime * result + (this.timeZoneToAdjust == null ? 0 : this.timeZoneToAdjust.hashCode());
    return result;

  }


  @Override
  protected final String formatNotNull(Object anObject, ValueContextAbstract context)
  {
    // Requires setupBody to have run with a non-null pattern, otherwise patternForDisplay is null;
    // the value must be a Date.
    return this.patternForDisplay.getDateFormat().format((Date) anObject);
  }


  /**
   * This method returns the Java class associated with the type that is defined in this format.
   * @return <tt>Date.class</tt>
   * @see com.daldador.base.text.OFormat#getAssociatedJavaClass()
   */
  @Override
  public final Class<Date> getAssociatedJavaClass()
  {
    return Date.class;
  }


  /**
   * Pattern used by this format
   * @see java.text.SimpleDateFormat
   */
  public final String getPatternString()
  {
    return this.patternToApply;
  }


  protected abstract TypeGenericDate getPrototype();


  /**
   * This method converts a date string without milliseconds to one with milliseconds, by appending
   * <tt>.000</tt> when the string contains no dot.
   * @param aString String to be transformed to a date.
   */
  protected final String convertWithMilliseconds(String aString)
  {
    // An empty string is returned unchanged so that it never becomes ".000" alone.
    if (aString.length() == 0)
    {
      return aString;
    }
    // Any dot counts: "12:30:45" becomes "12:30:45.000", but "01.02.2020 12:30" is left unchanged.
    final int j = aString.lastIndexOf(".");
    if (j == -1)
    {
      return aString + ".000";
    }
    return aString;

  }


  /**
   * Method that returns an object associated with a date and time corresponding to the
   * transmitted string.
   * @param aString Character string to be parsed.
   * @return associated Java object.
   * @see #formatNotNull(Object, ValueContextAbstract)
   */
  @Override
  protected final Object parseConvertedNotNull(RofContext context, String aString)
  {
    try
    {
      // Parses with the input pattern, whose month, day and year widths are normalised, then lets
      // the prototype adjust the date; a parse failure becomes a ConversionException carrying the
      // raw string.
      final Date date = this.patternForInput.getDateFormat().parse(aString);
      return getPrototype().adjustDateObject(date);
    }
    catch (final ParseException e)
    {
      throw new ConversionException(this, aString);
    }

  }


  /**
   * Method used to modify the formatting pattern
   * @param pattern Description of the new formatting pattern.
   */
  public final void setFormat(String pattern)
  {
    this.patternToApply = pattern;
    // A null pattern throws here. Only a pattern ending in ".SSS" tells the prototype to keep
    // milliseconds; other patterns leave its setting as it was.
    if (this.patternToApply.endsWith(".SSS"))
    {
      getPrototype().setMillisecondFieldReset(false);
    }

  }


  /**
   * Method used to modify the formatting pattern with a formatting of the language type used
   * @param pattern Description of the new formatting pattern.
   * @param locale Localisation used to format the types; for instance, for the month names this
   *          will be names in this language.
   */
  public final void setFormat(String pattern, Locale locale)
  {
    this.patternToApply = pattern;
    this.localeToUse = locale;

  }


  /**
   * Updates the localisation that this formatter will use for interpretation.
   * @param locale Required localisation.
   * @see java.util.Locale
   */
  public final void setLocaleToUse(Locale locale)
  {
    this.localeToUse = locale;

  }


  @Override
  protected final void setupBody(FormatCompiler aCompiler)
  {

    super.setupBody(aCompiler);

    // The locale must be settled before the patterns are built, because their DateFormat reads the
    // owner's locale.
    if (this.localeToUse == null)
    {
      this.localeToUse = aCompiler.getModule().getLocaleDefault();
    }

    // Without a pattern, an error is reported and both patterns stay null, so formatting and
    // parsing cannot be used.
    if (this.patternToApply == null)
    {
      aCompiler.addMessage(CompilationMessages.get_Format_PatternNotNull(Severity.ERROR));
      return;
    }

    // The display pattern keeps the pattern as written; the input pattern widens month, day and
    // year fields.
    this.patternForDisplay = new OGenericDateFormatPattern(this, true);
    this.patternForDisplay.setup(aCompiler);

    this.patternForInput = new OGenericDateFormatPattern(this, false);
    this.patternForInput.setup(aCompiler);

  }


  @Override
  public final String toDisplayString()
  {
    // An empty string stands for a format with no pattern yet.
    return this.patternToApply != null ? this.patternToApply : "";

  }

  private OGenericDateFormatPattern patternForDisplay;
  private OGenericDateFormatPattern patternForInput;


  public final OGenericDateFormatPattern getPatternForDisplay()
  {
    return this.patternForDisplay;
  }


  public final OGenericDateFormatPattern getPatternForInput()
  {
    return this.patternForInput;
  }
}
