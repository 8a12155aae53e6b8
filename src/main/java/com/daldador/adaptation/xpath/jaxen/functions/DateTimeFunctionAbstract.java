/*
 * Holds the shared body of the single-argument XPath functions that pull one numeric part out of a
 * date or dateTime value. call validates the argument and turns a node-set argument into the
 * string value of its first node. It then parses the string and formats it with the subclass
 * pattern, returning the digits as an Integer.
 */
package com.daldador.adaptation.xpath.jaxen.functions;

import com.daldador.adaptation.xpath.jaxen.navigators.XPathNavigatorForFormula;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.org.jaxen.Context;
import com.daldador.org.jaxen.FunctionCallException;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public abstract class DateTimeFunctionAbstract implements XPathFunction {

  /**
   * Built during construction by calling the subclass getDateFormat before the subclass's own
   * field initializers have run.
   */
  protected final SimpleDateFormat simpleDateformat = new SimpleDateFormat(this.getDateFormat());

  DateTimeFunctionAbstract() {
  }

  protected final void checkParameters(List<?> args) throws FunctionCallException {
    if (args.size() != 1) {
      throw new FunctionCallException("Function\t'" + getFunctionName()
          + "()' requires one argument. A parameter must be specified.");
    }

    Object parameter = args.get(0);

    // A node-set argument is only checked here for being non-empty. Its string value is
    // type-checked later in call, once the navigator has read it.
    if (Collection.class.isInstance(parameter)) {
      if (((Collection<?>) parameter).isEmpty()) {
        throw new FunctionCallException(
            "'" + getFunctionName() + "()' parameter field does not exist in model.");
      }
    } else {
      if (!String.class.isInstance(parameter)) {
        throw new FunctionCallException("First argument of '" + getFunctionName()
            + "()' method must be a string.");
      }
      checkParameterType((String) parameter);
    }
  }

  @Override
  public final Object call(Context context, List args) throws FunctionCallException {
    checkParameters(args);

    Object parameter = args.get(0);

    String stringValue;

    if (Collection.class.isInstance(parameter)) {
      stringValue = ((XPathNavigatorForFormula) context.getNavigator())
          .getElementStringValue(((Collection<?>) parameter).iterator().next());
      // Only the first node of the collection is used. The context navigator must be an
      // XPathNavigatorForFormula, or the cast fails.
      checkParameterType(stringValue);
    } else {
      stringValue = (String) parameter;
    }

    // Reached only after the type check accepted the value; an empty value then returns null
    // instead of a number.
    if (StringUtils.isEmpty(stringValue)) {
      return null;
    }

    return getReturnedValue(stringValue);
  }

  protected abstract String getDateFormat();

  /**
   * The default parses as dateTime; DateFunctionAbstract overrides this to parse plain dates.
   */
  protected Object getReturnedValue(String parameter) {
    Date datetime = XsFormats.SINGLETON.parseDateTime(parameter);
    synchronized (this.simpleDateformat) {
      return Integer.valueOf(this.simpleDateformat.format(datetime));
    }
  }

  protected void checkParameterType(String aValue) throws FunctionCallException {
    try {
      XsFormats.SINGLETON.parseDateTime(aValue);
    } catch (Exception ex) {
      throw new FunctionCallException("Function\t'" + getFunctionName()
          + "()' requires a Datetime argument. Datetime format must be 'YYYY-MM-DDThh:mm:ss'.");
    }
  }
}
