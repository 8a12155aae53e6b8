/*
 * Describes a date-only format whose pattern starts as "dd/MM/yyyy" and whose stored type is
 * TypeDate, plus a placeholder container holding optional year, month and day text. Visitors reach
 * it through visitODateFormat, and a FormattingPolicy supplies its instance through getDateFormat.
 * Cloning, equality and hashing all extend the superclass versions with the placeholder container,
 * so two formats differ when only their placeholder text differs.
 */
package com.daldador.base.text;

import com.daldador.base.schema.definition.TypeDate;
import com.daldador.base.schema.definition.TypeGenericDate;
import com.valbenia.build.EBXInternalAPI;

// The DateFormat can optionally contain placeholder fields
// for YYYY, MM or DD.
@EBXInternalAPI
public final class ODateFormat extends OGenericDateFormat {
  private static final String DefaultDateFormat = "dd/MM/yyyy";
  /**
   * One TypeDate instance is shared by every ODateFormat as the prototype handed to the
   * superclass.
   */
  private static final TypeDate ProtoTypeDate = new TypeDate();
  // fields
  private ODateTimePlaceholderContainer placeholder;

  /**
   * A new format has no placeholder text set, so each OrDefault getter returns the container's
   * default until a setter is called.
   */
  public ODateFormat() {
    super();
    patternToApply = DefaultDateFormat;
    placeholder = new ODateTimePlaceholderContainer();
  }

  @Override
  public void accept( FormatWriter aWriter ) {
    aWriter.visitODateFormat( this );
  }

  @Override
  public Class < ? > getAssociatedTypeClass() {
    return TypeDate.class;
  }

  @Override
  public OFormat getFormatFromPolicy( FormattingPolicy aPolicy ) {
    return aPolicy.getDateFormat();
  }

  @Override
  protected TypeGenericDate getPrototype() {
    return ODateFormat.ProtoTypeDate;
  }

  @Override
  public OFormat cloneFormat() {
    ODateFormat clonedObject = (ODateFormat) super.cloneFormat();
    // Giving the clone its own copy of the placeholder container keeps placeholder setters on the
    // clone from changing this format.
    clonedObject.placeholder = (ODateTimePlaceholderContainer) placeholder.clone();

    return clonedObject;
  }

  @Override
  public boolean equals( Object aO ) {
    if ( this == aO ) {
      return true;
    }
    if ( aO == null || getClass() != aO.getClass() ) {
      return false;
    }
    if ( !super.equals( aO ) ) {
      return false;
    }

    ODateFormat that = (ODateFormat) aO;

    if ( !placeholder.equals( that.placeholder ) ) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + placeholder.hashCode();
    return result;
  }

  public String getYearPlaceholder() {
    return placeholder.getYear();
  }

  public String getYearPlaceholderOrDefault() {
    return placeholder.getYearOrDefault();
  }

  /**
   * Passing null clears the year, so getYearPlaceholderOrDefault falls back to "YYYY".
   */
  public void setYearPlaceholder( String aYear ) {
    placeholder.setYear( aYear );
  }

  public String getMonthPlaceholder() {
    return placeholder.getMonth();
  }

  public String getMonthPlaceholderOrDefault() {
    return placeholder.getMonthOrDefault();
  }

  public void setMonthPlaceholder( String aMonth ) {
    placeholder.setMonth( aMonth );
  }

  public String getDayPlaceholder() {
    return placeholder.getDay();
  }

  public String getDayPlaceholderOrDefault() {
    return placeholder.getDayOrDefault();
  }

  public void setDayPlaceholder( String aDay ) {
    placeholder.setDay( aDay );
  }
}
