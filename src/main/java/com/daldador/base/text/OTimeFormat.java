/*
 * Formats and parses time-of-day values with the inherited generic date machinery, using
 * "HH:mm:ss" unless another pattern is set and handing type-specific conversion to the inherited
 * millisecond handling. Each instance owns a placeholder container for hour, minute, second, year
 * and AM/PM texts, which cloneFormat copies and equals and hashCode compare, so formats that
 * differ only in placeholders are unequal. The TypeTime prototype stays shared until
 * setMillisecondFieldReset installs a private one.
 */
package com.daldador.base.text;

import com.daldador.base.schema.definition.TypeGenericDate;
import com.daldador.base.schema.definition.TypeTime;
import com.valbenia.build.EBXInternalAPI;

/**
 * Format for the instance of TypeTime.
 */
@EBXInternalAPI
public final class OTimeFormat extends OGenericDateFormat
{
  private static final String DefaultTimeFormat = "HH:mm:ss";

  /**
   * Shared default prototype; this class never modifies it, since setMillisecondFieldReset builds
   * a new TypeTime instead.
   */
  private static final TypeTime ProtoTypeTime = new TypeTime();
  private TypeTime prototypeTime = ProtoTypeTime;
  private ODateTimePlaceholderContainer placeholder;

  public OTimeFormat()
  {
    this.patternToApply = DefaultTimeFormat;
    placeholder = new ODateTimePlaceholderContainer();
  }

  @Override
  public void accept(FormatWriter fw)
  {
    fw.visitOTimeFormat(this);
  }

  @Override
  public Class<?> getAssociatedTypeClass()
  {
    return TypeTime.class;
  }

  @Override
  protected String convertSpecific(String aString)
  {
    // Delegates the type-specific conversion to the inherited convertWithMilliseconds.
    return convertWithMilliseconds(aString);
  }

  @Override
  public OFormat getFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    return formattingPolicy.getTimeFormat();
  }

  @Override
  protected TypeGenericDate getPrototype()
  {
    return prototypeTime;
  }

  public void setMillisecondFieldReset(boolean isMillisecondFieldReset)
  {
    // Replaces the prototype rather than changing it, so the shared static one, and every other
    // format using it, stays unaffected.
    TypeTime newPrototype = new TypeTime();
    newPrototype.setMillisecondFieldReset(isMillisecondFieldReset);
    prototypeTime = newPrototype;
  }

  @Override
  public OFormat cloneFormat()
  {
    OTimeFormat clone = (OTimeFormat) super.cloneFormat();
    // Gives the clone its own placeholder object, so setting a placeholder on one format does not
    // change the other.
    clone.placeholder = (ODateTimePlaceholderContainer) placeholder.clone();
    return clone;
  }

  @Override
  public boolean equals(Object aO)
  {
    if (this == aO)
    {
      return true;
    }
    if (aO == null || getClass() != aO.getClass())
    {
      return false;
    }
    if(!super.equals(aO)) {
      return false;
    }
    // Beyond the superclass state, only the placeholders are compared; the prototype takes no
    // part.
    OTimeFormat that = (OTimeFormat) aO;

      return placeholder.equals(that.placeholder);
  }

  @Override
  public int hashCode()
  {
    int result = super.hashCode();
    result = 31 * result + placeholder.hashCode();
    return result;
  }

  public String getYearPlaceholder()
  {
    return placeholder.getYear();
  }

  public String getYearPlaceholderOrDefault()
  {
    // Each OrDefault variant delegates to the container's matching OrDefault method instead of
    // returning the raw value.
    return placeholder.getYearOrDefault();
  }

  public String getHour24Placeholder()
  {
    return placeholder.getHour24();
  }

  public String getHour24PlaceholderOrDefault()
  {
    return placeholder.getHour24OrDefault();
  }

  public void setHour24Placeholder(String aHour24)
  {
    placeholder.setHour24(aHour24);
  }

  public String getHour12Placeholder()
  {
    return placeholder.getHour12();
  }

  public String getHour12PlaceholderOrDefault()
  {
    return placeholder.getHour12OrDefault();
  }

  public void setHour12Placeholder(String aHour12)
  {
    placeholder.setHour12(aHour12);
  }

  public String getMinutePlaceholder()
  {
    return placeholder.getMinute();
  }

  public String getMinutePlaceholderOrDefault()
  {
    return placeholder.getMinuteOrDefault();
  }

  public void setMinutePlaceholder(String aMinute)
  {
    placeholder.setMinute(aMinute);
  }

  public String getSecondPlaceholder()
  {
    return placeholder.getSecond();
  }

  public String getSecondPlaceholderOrDefault()
  {
    return placeholder.getSecondOrDefault();
  }

  public void setSecondPlaceholder(String aSecond)
  {
    placeholder.setSecond(aSecond);
  }

  public String getAmPmPlaceholder()
  {
    return placeholder.getAmPm();
  }

  public String getAmPmPlaceholderOrDefault()
  {
    return placeholder.getAmPmOrDefault();
  }

  public void setAmPmPlaceholder(String aAmPm)
  {
    placeholder.setAmPm(aAmPm);
  }
}
