/*
 * Narrows the part-extracting functions to xs:date input. Argument checking and extraction both
 * parse with the date parser instead of the dateTime one, and the subclass pattern picks which
 * part is returned.
 */
package com.daldador.adaptation.xpath.jaxen.functions;

import com.daldador.base.schema.definition.XsFormats;
import com.daldador.org.jaxen.FunctionCallException;

import java.util.Date;

public abstract class DateFunctionAbstract extends DateTimeFunctionAbstract {

  @Override
  protected void checkParameterType(String aValue) throws FunctionCallException {
    try {
      XsFormats.SINGLETON.parseDate(aValue);
    } catch (Exception ex) {
      throw new FunctionCallException("Function\t'" + getFunctionName()
          + "()' requires a Date argument. Date format must be 'YYYY-MM-DD'.");
    }
  }

  @Override
  protected final Object getReturnedValue(String parameter) {
    Date datetime = XsFormats.SINGLETON.parseDate(parameter);
    // The formatter is shared by every call on this instance, and SimpleDateFormat is not
    // thread-safe, hence the lock.
    synchronized (this.simpleDateformat) {
      return Integer.valueOf(this.simpleDateformat.format(datetime));
    }
  }
}
