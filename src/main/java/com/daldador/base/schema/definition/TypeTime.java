/*
 * Defines the time-of-day date type. Year, month and day always count as reset, and
 * adjustDateObject pins any date to January 1, 1970 while the hour, minute, second and millisecond
 * fields stay as they were. Whether milliseconds are reset is a per-instance flag, false until
 * setMillisecondFieldReset changes it.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.MessageId;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.core.thread.ThreadCacheManager;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.schema.SchemaTypeName;

import java.util.Calendar;
import java.util.Date;

/**
 * Cette classe represente le type de donnees xs:time de la norme XMLSchema.
 *
 * Le methode <code>setCalendarFieldsForXsTime()</code> prepare le calendrier passe en parametre de maniere a
 * forcer les champs ANNEE, MOIS et JOUR, afin de permettre ensuite de n'utiliser que les parties HEURES, MINUTES,
 * SECONDES et MILLISECONDES.
 */
@EBXInternalAPI
public final class TypeTime extends TypeGenericDate
{
  public static void setCalendarFieldsForXsTime(Calendar aCalendar)
  {
    // Calendar months are zero-based, so 0 is January; for example, 2021-06-15 14:30:05.250
    // becomes 1970-01-01 14:30:05.250 in the calendar's time zone.
    aCalendar.set(Calendar.YEAR, 1970);
    aCalendar.set(Calendar.MONTH, 0);
    aCalendar.set(Calendar.DAY_OF_MONTH, 1);
  }

  /**
   * Only millisecond reset varies per instance; the year, month and day answers below are fixed.
   */
  private boolean isMillisecondFieldReset = false;

  @Override
  public void accept(SimpleTypeVisitor visitor)
  {
    visitor.visitTypeXsTime();
  }

  @Override
  public SchemaTypeName getXsTypeName()
  {
    return SchemaTypeName.XS_TIME;
  }

  @Override
  public OFormat getCoreFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    return formattingPolicy.getTimeFormat();
  }

  @Override
  public boolean isDayFieldReset()
  {
    return true;
  }

  @Override
  public boolean isMillisecondFieldReset()
  {
    return this.isMillisecondFieldReset;
  }

  @Override
  public boolean isMonthFieldReset()
  {
    return true;
  }

  @Override
  public boolean isYearFieldReset()
  {
    return true;
  }

  @Override
  public void setMillisecondFieldReset(boolean resetMillisecond)
  {
    this.isMillisecondFieldReset = resetMillisecond;
  }

  @Override
  public Date adjustDateObject(Date inputDate)
  {
    // The calendar's time zone decides which local hour is kept, since setTime and the field
    // changes both work in that zone.
    final Calendar lclCalendar = ThreadCacheManager.getThreadCache().getCalendar();
    lclCalendar.setTime(inputDate);
    setCalendarFieldsForXsTime(lclCalendar);
    // getTime recomputes the instant from the changed fields and returns a new Date, leaving
    // inputDate unchanged.
    return lclCalendar.getTime();
  }

  @Override
  public UserMessage getUserLabel()
  {
    return CompilationMessages.get_Types_TypeTime(Severity.INFO);
  }

  @Override
  protected MessageId getConversionErrorMessageId()
  {
    return MessageId.forName(UserMessages.get_Type_Time_Conversion().getInternalId());
  }
}
