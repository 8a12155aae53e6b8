/*
 * Formats and parses BigDecimal values in two modes. In default mode both directions use the plain
 * BigDecimal string form. Otherwise setupBody builds a cached DecimalFormat from the locale, the
 * separators, and either a pattern or the fraction digits read from the output converters, and
 * formatNotNull reads that cache. When the node has a fractionDigits facet, formatting works on a
 * clone of the cache so the shared cache is left untouched. The setters only record settings, so
 * they take effect at the next setupBody.
 */
package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.BigDecimalUtils;
import com.daldador.base.persistence.RuntimeLoadException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TypeBigDecimal;
import com.daldador.base.schema.instance.RofContext;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.info.SchemaFacetFractionDigits;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

@EBXInternalAPI
public final class OBigDecimalFormat extends OFormat
{
  /**
   * Scale 0. BigDecimal.equals is scale-sensitive, so 0.00 does not match this value.
   */
  private static final BigDecimal ZERO = new BigDecimal("0");

  // By default false.
  protected boolean isDefault = false;

  // By default, no locale specified.
  protected Locale localeToUse;

  protected ODecimalFormatContainer format = new ODecimalFormatContainer();

  @Override
  public void accept(FormatWriter fw)
  {
    fw.visitOBigDecimalFormat(this);
  }

  @Override
  public OFormat cloneFormat()
  {
    OBigDecimalFormat clonedObject = (OBigDecimalFormat) super.cloneFormat();
    // The container is copied separately so that setters on the clone do not change this format's
    // settings or cache.
    clonedObject.format = this.format.cloneFormatContainer();
    return clonedObject;
  }

  @Override
  public boolean equals(Object x)
  {
    if (x == this)
      return true;
    if (!super.equals(x))
      return false;
    if (!(x instanceof OBigDecimalFormat))
      return false;

    OBigDecimalFormat other = (OBigDecimalFormat) x;
    if (this.isDefault != other.isDefault || (this.localeToUse == null ? other.localeToUse != null : !this.localeToUse.equals(other.localeToUse))
        || (this.format == null ? other.format != null : !this.format.equals(other.format)))
      return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = super.hashCode();
    // Uses 0 for true and 1 for false. This stays consistent with equals, which compares the flag
    // directly.
    result = prime * result + ((this.isDefault) ? 0 : 1);
    result = prime * result + ((this.localeToUse == null) ? 0 : this.localeToUse.hashCode());
    result = prime * result + ((this.format == null) ? 0 : this.format.hashCode());
    return result;
  }

  @Override
  protected String formatNotNull(Object anObject, ValueContextAbstract context)
  {
    BigDecimal convertedObject = (BigDecimal) anObject;

    // Default format
    if (this.isDefault)
    {
      return BigDecimalUtils.toStandardXMLSchemaString(convertedObject);
    }

    // Check the fraction digit that could be applied from the instance.
    SchemaFacetFractionDigits facetFractionDigits = ((TNode) context.getNode()).getFacetFractionDigits();
    if (facetFractionDigits == null)
    {
      int miniDigits = this.format.getFormatCache().getMinimumFractionDigits();
      // For example, 0 with zero minimum fraction digits returns "0" directly. A value of 0.00 has
      // scale 2, fails this test and goes through the cache.
      if ((miniDigits == 0) && convertedObject.equals(ZERO))
      {
        return "0";
      }
      return this.format.getFormatCache().format(convertedObject);
    }
    // Cloned because the maximum fraction digits are changed below, and the shared cache must keep
    // its own settings for later calls.
    DecimalFormat decimalFormat = (DecimalFormat) this.format.getFormatCache().clone();

    // Uses the larger of the value's scale and the facet. With a facet of 2, 1.2345 keeps four
    // fraction digits, while 1.5 allows up to two.
    if (convertedObject.scale() > facetFractionDigits.getFractionDigits())
    {
      decimalFormat.setMaximumFractionDigits(convertedObject.scale());
    }
    else
    {
      decimalFormat.setMaximumFractionDigits(facetFractionDigits.getFractionDigits());
    }
    return decimalFormat.format(convertedObject);
  }

  @Override
  public Class<?> getAssociatedTypeClass()
  {
    return TypeBigDecimal.class;
  }

  @Override
  public Class<?> getAssociatedJavaClass()
  {
    return BigDecimal.class;
  }

  @Override
  public OFormat getFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    return formattingPolicy.getBigDecimalFormat();
  }

  @Override
  public boolean isBigDecimalFormat()
  {
    return true;
  }

  public boolean isDefault()
  {
    return this.isDefault;
  }

  @Override
  public Object parseConvertedNotNull(RofContext context, String aString)
  {
    try
    {
      // Default format
      if (this.isDefault)
      {
        // Default mode accepts only the plain BigDecimal syntax. Locale separators and grouping
        // are not understood here.
        return new BigDecimal(aString);
      }

      // Input is cleaned through the container and checked for forbidden characters before
      // conversion. Both that rejection and a NumberFormatException surface as
      // ConversionException.
      String cleanInputString = format.cleanInputString(aString);
      if (ODecimalFormatContainer.containsForbiddenCharacters(cleanInputString))
      {
        throw new ConversionException(this, aString);
      }

      return new BigDecimal(cleanInputString);
    }
    catch (NumberFormatException ex)
    {
      throw new ConversionException(this, aString);
    }
  }

  public void setFormatToDefault()
  {
    this.isDefault = true;
  }

  public void setLocaleToUse(Locale locale)
  {
    this.localeToUse = locale;
  }

  public void setPatternToApply(String pattern)
  {
    format.setPatternToApply(pattern);
  }

  public void setDecimalSeparator(String decimalSeparator)
  {
    format.setDecimalSeparator(decimalSeparator);
  }

  public void setGroupingSeparator(String groupingSeparator)
  {
    format.setGroupingSeparator(groupingSeparator);
  }

  @Override
  protected void setupBody(FormatCompiler compiler)
  {
    super.setupBody(compiler);

    if (this.localeToUse == null)
    {
      // The locale falls back to the module default first. The VM default below is used only if
      // that is also null.
      this.localeToUse = compiler.getModule().getLocaleDefault();
    }

    if (this.isDefault)
    {
      // Default mode formats and parses without the cache, so nothing further is built.
      return;
    }

    Locale locale;
    if (this.localeToUse != null)
    {
      locale = this.localeToUse;
    }
    else
    {
      locale = VM.getLocalization().getDefaultLocale();
    }

    // Each setup replaces the cache, which discards changes made earlier through setTotalDigits or
    // setFractionDigits.
    format.setFormatCache((DecimalFormat) DecimalFormat.getInstance(locale));
    
    DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(locale);
    
    if (format.getDecimalSeparator() != null){
      // Only the first character of the configured string is used. A digit is rejected because it
      // could not be told apart from the number itself.
      char decimalSeparator = format.getDecimalSeparator().charAt(0);
      if (Character.isDigit(decimalSeparator))
      {
        throw new RuntimeLoadException("Decimal separator can not be a digit: " + decimalSeparator);
      }
      formatSymbols.setDecimalSeparator(decimalSeparator);
    }
    if (format.getGroupingSeparator() != null){
      char groupingSeparator = format.getGroupingSeparator().charAt(0);
      if (Character.isDigit(groupingSeparator)){
        throw new RuntimeLoadException("Grouping separator can not be a digit: " + groupingSeparator);
      }
      formatSymbols.setGroupingSeparator(groupingSeparator);
    }
    
    // The locale's symbols are replaced only when at least one separator was configured. Otherwise
    // the symbols that came with the cache stay in place.
    if (format.getDecimalSeparator() != null || format.getGroupingSeparator() != null){
      format.getFormatCache().setDecimalFormatSymbols(formatSymbols);
    }
    
    // Apply pattern
    if (format.getPatternToApply() != null)
    {
      DecimalFormat formatCache = format.getFormatCache();
      // applyPattern runs after the symbols are set, so it uses the configured separators. When a
      // pattern is set, the pattern alone decides the fraction digits.
      formatCache.applyPattern(this.format.getPatternToApply());
      return; // No other things to do
    }

    // converter parameters
    // use the fractionDigits facet parameter
    if (outputObjectConverter != null){
      int val = 0;
      boolean isSet = false;
      
      // Walks the whole converter chain, so if several converters carry a fraction-digits
      // parameter, the last one wins. A chain with none of them leaves the cache's digit settings
      // unchanged.
      for (OutputObjectConverter lclConv = outputObjectConverter; lclConv != null; lclConv = lclConv.getConverterAfter()){
        if (lclConv instanceof OutputBigDecimalConverter){
          val = Integer.decode(((OutputBigDecimalConverter) lclConv).getFractionDigitsParameter().getString());
          isSet = true;
        }
      }
      
      if (isSet){
        // Minimum and maximum are set equal, so with "2", 1.5 formats as "1.50" and 1.234 is
        // rounded to two digits.
        format.getFormatCache().setMaximumFractionDigits(val);
        format.getFormatCache().setMinimumFractionDigits(val);
      }
    }
    else{
      // With no converters, up to 20 fraction digits are allowed.
      format.getFormatCache().setMaximumFractionDigits(20);
    } 
  }
  
  /**
   * Sets the number of totalDigits maximum allowed in the integer part. 
   * @see DecimalFormat#setMaximumIntegerDigits
   */
  public void setTotalDigits(int totalDigits){
    // Changes the shared cache directly, affecting every later format call that does not take the
    // facet path, until the next setup rebuilds the cache.
    format.getFormatCache().setMaximumIntegerDigits(totalDigits);
  }

  /**
   * Sets the fractionDigits, the maximum allowed number of digits in the
   * fractional part.
   * @see DecimalFormat#setMaximumFractionDigits
   */
  public void setFractionDigits(int fractionDigits){
    // This applies to the shared cache in the same way as setTotalDigits.
    format.getFormatCache().setMaximumFractionDigits(fractionDigits);
  }
  
  /**
   * Get the character used for decimal sign.
   * @see DecimalFormat#getDecimalFormatSymbols
   * @see DecimalFormatSymbols#getDecimalSeparator
   */
  public char getDecimalSeparator(){
    // This reads the symbols of the cache as built by setupBody, not the configured strings.
    return format.getFormatCache().getDecimalFormatSymbols().getDecimalSeparator();
  }
  
  /**
   * Get the character used for thousands separator.
   * @see DecimalFormat#getDecimalFormatSymbols
   * @see DecimalFormatSymbols#getGroupingSeparator
   */
  public char getGroupingSeparator(){
    return format.getFormatCache().getDecimalFormatSymbols().getGroupingSeparator();
  }
  
  /**
   * Get method for whether to allow grouping.
   * @see DecimalFormat#isGroupingUsed
   */
  public boolean isGroupingUsed(){
    return format.getFormatCache().isGroupingUsed();
  }  
  
  /**
   * Get the grouping size.
   * @see DecimalFormat#getGroupingSize
   */
  public int getGroupingSize(){
    return format.getFormatCache().getGroupingSize();
  }
  
  /**
   * Get the minimum allowed number of digits in the integer part.
   * @see DecimalFormat#getMinimumIntegerDigits
   */
  public int getMinimumIntegerDigits(){
    return format.getFormatCache().getMinimumIntegerDigits();
  }
  
  /**
   * Get the minimum allowed number of digits in the
   * fractional part.
   * @see DecimalFormat#getMinimumFractionDigits 
   */
  public int getMinimumFractionDigits(){
    return format.getFormatCache().getMinimumFractionDigits();  
  }
  
  @Override
  public String toDisplayString()
  {
    // Shows the pattern when one is set. Otherwise it returns an empty string, even when
    // separators or default mode are configured.
    return format.getPatternToApply() != null ? format.getPatternToApply() : "";
  }
}
