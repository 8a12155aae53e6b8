/*
 * Describes a date-time format whose pattern starts as "dd/MM/yyyy HH:mm:ss", stored as
 * TypeDateTime and taken from a FormattingPolicy through getDateTimeFormat. Its parse-time hook
 * rewrites input text after collapsing and trimming and before any custom string converters run.
 */
package com.daldador.base.text;

import com.daldador.base.schema.definition.TypeDateTime;
import com.daldador.base.schema.definition.TypeGenericDate;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class ODateTimeFormat extends OGenericDateFormat {
  private static final String DefaultDateTimeFormat = "dd/MM/yyyy HH:mm:ss";
  private static final TypeDateTime ProtoTypeDateTime = new TypeDateTime();

  public ODateTimeFormat() {
    super();
    patternToApply = DefaultDateTimeFormat;
  }

  @Override
  public void accept( FormatWriter aWriter ) {
    aWriter.visitODateTimeFormat( this );
  }

  @Override
  public Class < ? > getAssociatedTypeClass() {
    return TypeDateTime.class;
  }

  @Override
  protected String convertSpecific( String aString ) {
    // convert milliseconds, then remove all quotes from the result
    String current = convertWithMilliseconds( aString );
    // replaceAll treats the quote as a regex that matches every single quote, so "'10:00'" becomes
    // "10:00".
    current = current.replaceAll( "\'", "" );

    return current;
  }

  @Override
  public OFormat getFormatFromPolicy( FormattingPolicy aPolicy ) {
    return aPolicy.getDateTimeFormat();
  }

  @Override
  protected TypeGenericDate getPrototype() {
    return ODateTimeFormat.ProtoTypeDateTime;
  }
}
