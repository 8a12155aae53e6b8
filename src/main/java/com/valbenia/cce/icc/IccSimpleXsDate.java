/*
 * Adapts xs:date values: a Date outside becomes an Integer inside through DateAndTimeConversion,
 * and that int is what is compared and serialized. It can also parse an XML date string into that
 * internal form.
 */
package com.valbenia.cce.icc;

import com.daldador.adaptation.RCpNodeAtomicFactory;
import com.daldador.base.text.ConversionException;
import com.daldador.com.google.protobuf.DateAndTimeConversion;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Calendar;
import java.util.Date;

final class IccSimpleXsDate extends IccSimpleObject {

  final static IccSimpleXsDate DEFAULT=new IccSimpleXsDate();

  private static final char MINUS='-';

  /**
   * One Calendar per thread, so parsing on several threads does not share a mutable instance.
   */
  private static final ThreadLocal<Calendar> CALENDAR_TH=ThreadLocal.withInitial(Calendar :: getInstance);

  private IccSimpleXsDate() {
    super();
  }

  /**
   * Any failure in the core parser, whether a missing separator or a non-numeric part, is rethrown
   * as ConversionException carrying the input text.
   */
  public Object convertXMLStringToInternalIccValue(final String aString) {
    try {
      return convertXMLStringToInternalIccValue_core(aString);
    } catch(final Exception ex) {
      throw new ConversionException("Could not parse the xs:date '"+aString+"'",ex);
    }
  }

  /**
   * Splits "year-month-day" at the two separators, fills the thread's Calendar, and converts the
   * resulting Date. For example, "2021-03-15" gives pos1=4, year "2021", pos2=7, month "03" stored
   * as 2 because Calendar months start at zero, and day "15". For "-0044-03-15" the first minus is
   * at 0, so the search restarts at 1 and the year is "-0044". A suffix such as "15Z" fails
   * parseInt.
   */
  private Object convertXMLStringToInternalIccValue_core(final String aString) {
    // A leading minus belongs to a negative year, not to the separator.
    int pos1=aString.indexOf(MINUS);
    if (pos1==0) {
      pos1=aString.indexOf(MINUS,1);
    }
    final String yearString=aString.substring(0,pos1);
    pos1++;
    final int pos2=aString.indexOf(MINUS,pos1);
    final String monthString=aString.substring(pos1,pos2);
    final String dayString=aString.substring(pos2+1);
    final Calendar cal=CALENDAR_TH.get();
    cal.set(Integer.parseInt(yearString),Integer.parseInt(monthString)-1,Integer.parseInt(dayString));
    return convertToInternalIccValue(cal.getTime());
  }

  @Override
  public Object convertToInternalIccValue(final Object anExternalValue) {
    final Date date=(Date)anExternalValue;
    return DateAndTimeConversion.convertXsDateToInt(date);
  }

  @Override
  public Object convertToExternalValue(final Object anInternalIccValue) {
    return DateAndTimeConversion.convertIntToXsDate((Integer)anInternalIccValue);
  }

  @Override
  public void createComparator(final RCpNodeAtomicFactory aFactoryContext) {
    aFactoryContext.createComparatorOnInt();
  }

  @Override
  public boolean isSafeStringForPrimaryKey() {
    return true;
  }

  @Override
  final public Object performReadValue(final ObjectInput anIn) throws IOException,ClassNotFoundException {
    // Mirrors performWriteValue: one int read back and autoboxed as the internal Integer.
    final int intValue=anIn.readInt();
    return intValue;
  }

  @Override
  final public void performWriteValue(final ObjectOutput anOut, final Object anObject) throws IOException {
    final Integer value=(Integer)anObject;
    anOut.writeInt(value);
  }

}
