/*
 * Base class for the date-driven admin components. The Ajax request carries day, month and year
 * parameters, which are validated, turned into a Date at midnight and passed to the subclass's
 * doAjaxResponse(UIAjaxContext, Date). A missing or invalid parameter, or an OperationException
 * from the subclass, is logged and answered with a failure message. Otherwise a back button to the
 * service's ending URL is added after the subclass output.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.service.OperationException;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.workflow.WorkflowError;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@EBXReflection
abstract class WfAjaxComponentSelectDate extends UIAjaxComponent{

  public final static String PARAMETER_DAY = "day";
  public final static String PARAMETER_MONTH = "month";
  public final static String PARAMETER_YEAR = "year";

  protected abstract void doAjaxResponse(UIAjaxContext aResponse, Date aDate)
      throws OperationException;

  @Override
  public void doAjaxResponse(UIAjaxContext aResponse){
    Date dateLimit;

    try{
      // Each part is range-checked on its own, so day 31 with month 2 passes. The lenient
      // GregorianCalendar then rolls it over: 31/2/2023 becomes 3 March 2023.
      int day = getIntParameterValue(aResponse, PARAMETER_DAY, 1, 31);
      int month = getIntParameterValue(aResponse, PARAMETER_MONTH, 1, 12);
      int year = getIntParameterValue(aResponse, PARAMETER_YEAR, 0, 9999);
      // Calendar months are zero-based, so the month parameter is reduced by one. The time is
      // midnight in the default time zone.
      Calendar calendar = new GregorianCalendar(year, month - 1, day, 0, 0, 0);
      dateLimit = calendar.getTime();
      doAjaxResponse(aResponse, dateLimit);
    } catch(OperationException ex){
      WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_TechnicalError(),
          "An error occurred in workflow ajax component", ex);
      error.log();
      aResponse.add(WorkflowErrorMessages.get_Workflow_Services_Fail());
      return;
    }

    aResponse.add("<br/><br/><div>");
    aResponse.addButtonJavaScript(new UIButtonSpecJSAction(UiMessages.get_UICommon_Button_Back(),
        "location.href=\"" + aResponse.getServiceContext().getURLForEndingService() + "\";"));
    aResponse.add("</div>");
  }

  /**
   * Parses and range-checks one parameter. For example, "13" for month fails the [1,12] check and
   * "abc" fails parsing; both become an OperationException.
   */
  private int getIntParameterValue(UIAjaxContext aResponse, String aName, int aMinValue,
      int aMaxValue) throws OperationException{
    int intValue;
    try{
      intValue = Integer.parseInt(getParameterValue(aResponse, aName));
    } catch(NumberFormatException ex){
      throw OperationException.createError("Parameter '" + aName + "' is not a valid integer");
    }
    if (intValue < aMinValue || intValue > aMaxValue){
      throw OperationException.createError("Parameter '" + aName + "' must be an integer from interval ["
          + aMinValue + "," + aMaxValue + "]");
    }
    return intValue;
  }

  private String getParameterValue(UIAjaxContext aResponse, String aName)
      throws OperationException{
    String value = aResponse.getOptionalRequestParameterValue(aName);
    if (value == null){
      throw OperationException.createError("Parameter '" + aName + "' is mandatory");
    }
    return value;
  }

}
