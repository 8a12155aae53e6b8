/*
 * Immutable, non-negative integer size in one of two units, rendered as CSS text for a given
 * property. The constructor and createBeanFromJavaBeanSpec both reject negative values: the
 * constructor throws, while the spec path records a compilation error and returns null.
 * buildValueWithUnit converts character sizes: heights become pixels through a fixed line formula,
 * and other properties go through UICSSCatalog.computeFieldWidthRawValue and keep the "ex" symbol.
 * The two name constants are shared with SizeBridge and the null constraints.
 */
package com.valbenia.ui.base;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.UICSSCatalog;

/**
 * Represents an HTML size.<br/>
 * A character size is a relative size; a value of one character corresponds to a height of 28px.<br/>
 * A pixel size is an absolute size in pixel.
 */
@EBXPublicAPI
public final class Size
{
  protected static final String UNIT_NAME = "unit";
  protected static final String VALUE_NAME = "value";
  
  /**
   * Size units enumeration.
   */
  @EBXPublicAPI
  public static final class Unit
  {
    /**
     * These are the spellings a spec must use and the enumeration listed on the unit field;
     * parseValue matches them case-sensitively.
     */
    private static final String CHARACTER_VALUE = "Character";
    private static final String PIXEL_VALUE = "Pixel";

    /**
    * The character unit which represents a relative size.
    */
    public static final Unit CHARACTER = new Unit(CHARACTER_VALUE, "ex");
    /**
     * The pixel unit which represents an absolute size.
     */
    public static final Unit PIXEL = new Unit(PIXEL_VALUE, "px");
    
    private final String name;
    private final String symbol;
    
    /**
     * The constructor is private, so only the two constants exist, which lets buildValueWithUnit
     * compare units with ==.
     */
    private Unit(String name, String symbol)
    {
      this.name = name;
      this.symbol = symbol;
    }
    
    /**
     * Empty input throws and an unknown non-empty name returns null. createBeanFromJavaBeanSpec
     * checks for emptiness first, so on that path only the null result occurs.
     */
    private static Unit parseValue(String value)
    {
      if (StringUtils.isEmpty(value))
      {
        throw new IllegalArgumentException("A unit must be specified");
      }
      if (CHARACTER.name.equals(value))
      {
        return Unit.CHARACTER;
      }
      if (PIXEL.name.equals(value))
      {
        return Unit.PIXEL;
      }
      return null;
    }
   
    @Override
    public String toString()
    {
      return new OToString(this)
          .appendItem(this.name)
          .finishWithHashCode();
    }
    
    protected String getSymbol()
    {
      return this.symbol;
    }
  }
  
  /**
   * Each constraintOnNull class flags its own field as missing only when the other field is set,
   * which ties value and unit together.
   */
  @JavaBeanSpecProperty(name = VALUE_NAME,
      position = 2,
      documentationId = "widget.size.value",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages",
      constraintOnNull = SizeValueConstraintOnNull.class)
  private final int  value;
  
  @JavaBeanSpecProperty(name = UNIT_NAME,
      position = 1,
      enumeration = { Unit.CHARACTER_VALUE, Unit.PIXEL_VALUE },
      documentationId = "widget.size.unit",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages",
      constraintOnNull = SizeUnitConstraintOnNull.class)
  private final Unit unit;
  
  /**
   * This method builds a {@link Size} instance.
   * 
   * @param aValue
   *          the value must be a positive integer.
   * @param aUnit
   *          the unit for the size.
   */
  public Size(int aValue, Unit aUnit)
  {
    // Zero is allowed; only negative values are rejected.
    if (aValue < 0)
    {
      throw new IllegalArgumentException("The size value must be positive.");
    }
    if (aUnit == null)
    {
      throw new IllegalArgumentException("The unit cannot be null.");
    }
    this.value = aValue;
    this.unit = aUnit;
  }
  
  protected String buildCSSAttribute(StyleBridge.CSSProperty cssAttributeName)
  {
    // For example, 200 pixels with WIDTH gives "width: 200px;".
    return cssAttributeName.getPropertyName() + ": " + this.buildValueWithUnit(cssAttributeName) + ";";
  }

  protected String buildValueWithUnit(StyleBridge.CSSProperty cssAttributeName)
  {
    int valueReturn = this.value;
    String symbol = this.unit.symbol;
    // Pixel sizes pass through unchanged; only character sizes are converted.
    if (this.unit == Unit.CHARACTER)
    {
      if (cssAttributeName == StyleBridge.CSSProperty.HEIGHT) {
        // One character of height is 28 px: 11 px of border and padding plus 17 px per line. For
        // example, 3 characters give 11 + 17 * 3 = 62px, and 0 gives 11px.
        int lineHeight = 17;
        int verticalBorderAndPadding = 28 - lineHeight;
        valueReturn = verticalBorderAndPadding + lineHeight * valueReturn;
        symbol = "px";
      }
      else
      {
        // Every property other than HEIGHT takes this branch, including MIN_HEIGHT, because only
        // HEIGHT is matched above.
        valueReturn = UICSSCatalog.computeFieldWidthRawValue(valueReturn);
      }
    }
    return String.valueOf(valueReturn) + symbol;
  }
  
  protected int getValue()
  {
    return this.value;
  }

  protected Unit getUnit()
  {
    return this.unit;
  }

  /**
   * Checks run in order: class, value present, non-negative integer value, unit present, known unit. Each
   * failure adds one compilation error and returns null.
   */
  protected static Size createBeanFromJavaBeanSpec(JavaBeanSpecification aSpec, TNode aNode, SchemaCompiler aCompiler)
  {
    if (!Size.class.getName().equals(aSpec.getBeanClassName()))
    {
      aCompiler.addSpecificCompilationError(aNode, "Invalid size definition in widget. It must be an instance of [" //$NON-NLS-1$
          + Size.class.getName() + "]."); //$NON-NLS-1$
      return null;
    }
    
    final String rawValue = aSpec.getParameterStringValueOrNull(VALUE_NAME);
    if (StringUtils.isEmpty(rawValue))
    {
      aCompiler.addSpecificCompilationError(aNode, "Invalid size definition in widget. A value (element <value>) must be defined."); //$NON-NLS-1$
      return null;
    }
    int intValue;
    try
    {
      // parseInt rejects text such as "1.5" or "10px" and values outside the int range.
      intValue = Integer.parseInt(rawValue);
    }
    catch (NumberFormatException ex)
    {
      aCompiler.addSpecificCompilationError(aNode, "Invalid size definition in widget. An integer must be defined."); //$NON-NLS-1$
      return null;
    }
    // Applies the constructor's rule here so that the final new Size never throws for spec input.
    if (intValue < 0)
    {
      aCompiler.addSpecificCompilationError(aNode, "Invalid size definition in widget. The value must be positive."); //$NON-NLS-1$
      return null;
    }
    
    final String rawUnit = aSpec.getParameterStringValueOrNull(UNIT_NAME);
    if (StringUtils.isEmpty(rawUnit))
    {
      aCompiler.addSpecificCompilationError(aNode, "Invalid size definition in widget. A unit (element <unit>) must be defined."); //$NON-NLS-1$
      return null;
    }
    // parseValue cannot throw here, because empty units were rejected just above.
    final Unit unit = Unit.parseValue(rawUnit);
    if (unit == null)
    {
      aCompiler.addSpecificCompilationError(aNode, "Invalid size definition in widget. Unit '" + rawUnit + "' is invalid."); //$NON-NLS-1$ //$NON-NLS-2$
      return null;
    }
    return new Size(intValue, unit);
  } 
}
