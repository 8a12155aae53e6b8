/*
 * Builds a table filter for history records that selects by a date range, a set of user names or
 * both, and leaves the timestamp and user field paths to subclasses. One bean holds the inputs and
 * is shared across calls: addForEdit creates it if absent and renders two fieldsets bound to its
 * properties, handlePrevalidate replaces it with one filled from the request, and handleApply
 * reads it to build the predicates. handleApply therefore needs one of the other two to have run
 * first. When neither criterion is set, it posts an error and sets no filter; otherwise it
 * installs the date filter, the user filter or their AND.
 */
package com.valbenia.history.repository;

import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.i18n.xsdSchema.HistoryMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UITableFilter;
import com.valbenia.ui.UITableFilterContextBridge;
import com.valbenia.ui.UITableFilterEnablingComponents;
import com.valbenia.ui.UITableFilterRequestContext;
import com.valbenia.ui.UITableFilterResponseContext;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

// internal class providing UI behaviors for displaying user and date filters in the
// history
public abstract class HvmUserAndDateUIFilter extends UITableFilter implements UITableFilterEnablingComponents
{
  // initialized with date limits
  private HvgUserAndDateUIFilterBean bean;

  @Override
  public final void addForEdit(UITableFilterResponseContext aResponse)
  {
    // initialize bean with dates limits
    if (bean == null)
      bean = new HvgUserAndDateUIFilterBean(aResponse);

    addFromToDates(aResponse);
    addUsers(aResponse);
  }

  private final void addFromToDates(UITableFilterResponseContext aResponse)
  {
    String datesSelectionMessage =
                                 UiMessages.get_UIViews_Main_History_Filter_Userdatefilter_DatesSelection().formatMessage(aResponse.getLocale());
    String dateFromMessage =
                           UiMessages.get_UIViews_Main_History_Filter_Userdatefilter_DateFrom().formatMessage(aResponse.getLocale());
    String dateToMessage =
                         UiMessages.get_UIViews_Main_History_Filter_Userdatefilter_DateTo().formatMessage(aResponse.getLocale());

    // Labels are formatted with the response locale, and the date inputs are bound to the bean's
    // DATE_FROM and DATE_TO properties under BEAN_KEY.
    aResponse.add("<fieldset class=\"ebx_SmallFormButtons\">");
    aResponse.add("<legend>" + datesSelectionMessage + "</legend>");
    aResponse.add(dateFromMessage);
    aResponse.add("<br/>");
    UITableFilterContextBridge.addUIComponentForProperty(HvgUserAndDateUIFilterBean.DATE_FROM,
                                                         bean,
                                                         HvgUserAndDateUIFilterBean.BEAN_KEY,
                                                         aResponse);
    aResponse.add("<br/>");
    aResponse.add(dateToMessage);
    aResponse.add("<br/>");
    UITableFilterContextBridge.addUIComponentForProperty(HvgUserAndDateUIFilterBean.DATE_TO,
                                                         bean,
                                                         HvgUserAndDateUIFilterBean.BEAN_KEY,
                                                         aResponse);

    aResponse.add("</fieldset>");
  }

  private final void addUsers(UITableFilterResponseContext aResponse)
  {
    String usersMessage =
                        UiMessages.get_UIViews_Main_History_Filter_Userdatefilter_Users().formatMessage(aResponse.getLocale());
    aResponse.add("<fieldset><legend>" + usersMessage + "</legend>");
    UITableFilterContextBridge.addUIComponentForProperty(HvgUserAndDateUIFilterBean.USERS,
                                                         bean,
                                                         HvgUserAndDateUIFilterBean.BEAN_KEY,
                                                         aResponse);
    aResponse.add("</fieldset>");
  }

  @Override
  public final void handlePrevalidate(UITableFilterRequestContext aContext)
  {
    // rebuild bean
    bean = new HvgUserAndDateUIFilterBean(aContext);

    // prevalidation - internal fillBeanFromRequest
    UITableFilterContextBridge.prevalidateInputForProperty(HvgUserAndDateUIFilterBean.DATE_FROM,
                                                           bean,
                                                           HvgUserAndDateUIFilterBean.BEAN_KEY,
                                                           aContext);
    // The properties are read into the newly built bean one by one; handleApply later reads only
    // this bean, not the request.
    UITableFilterContextBridge.prevalidateInputForProperty(HvgUserAndDateUIFilterBean.DATE_TO,
                                                           bean,
                                                           HvgUserAndDateUIFilterBean.BEAN_KEY,
                                                           aContext);
    UITableFilterContextBridge.prevalidateInputForProperty(HvgUserAndDateUIFilterBean.USERS,
                                                           bean,
                                                           HvgUserAndDateUIFilterBean.BEAN_KEY,
                                                           aContext);

  }

  @Override
  public final void handleApply(UITableFilterRequestContext aContext)
  {
    XPathPredicateFilter filterOnUser = getFilterOnUser(aContext);
    XPathPredicateFilter filterOnDate = getFilterOnDate(aContext);

    // Both criteria are empty, so an error message is added and setTableFilter is not called.
    if (filterOnDate == null && filterOnUser == null)
    {
      // put error message
      UserMessageRef msg =
                         HistoryMessages.get_Element_History_Transactions_UiFilter_HvgUserAndDateUIFilter_Empty();
      msg.setSeverity(Severity.ERROR);
      aContext.addMessage(msg);

    }
    else if (filterOnDate != null && filterOnUser != null)
    {
      // Both are present: a record must match one of the selected users and also fall inside the
      // date range.
      aContext.setTableFilter(XPathPredicateFactory.createAnd(filterOnUser, filterOnDate));
    }
    else if (filterOnDate != null)
      aContext.setTableFilter(filterOnDate);
    else
    // filterOnUser !=null
    {
      aContext.setTableFilter(filterOnUser);
    }
  }

  // implemented through a dateGreaterThanOrEqual and dateLessThan
  private final XPathPredicateFilter getFilterOnDate(UITableFilterRequestContext aContext)
  {
    XPathPredicateFilter fromDatePredicate = null;
    XPathPredicateFilter toDatePredicate = null;

    // Either bound may be null; a null bound adds no predicate, and when both are null this method
    // returns null.
    Date dateToInput = bean.getDateTo();
    Date dateFromInput = bean.getDateFrom();

    // The timestamp node is looked up from the table's record root with the subclass path, then
    // cast to TNode for the date predicates.
    SchemaNode timeStampNode =
                             aContext.getNode().getTableOccurrenceRootNode().getNode(getTimestampPath());

    if (dateFromInput != null)
    {

      // The lower bound is inclusive: a timestamp equal to the from date passes.
      fromDatePredicate =
                        XPathPredicateFactory.createDateGreaterOrEqual((TNode) timeStampNode, dateFromInput);
    }

    if (dateToInput != null)
    {
      // The upper bound is moved one day later and compared with strict less-than, so for a to
      // date at the start of a day every record from that day is kept. Calendar.add carries over
      // month and year ends (the last day of a month becomes the first of the next), and the
      // calendar uses the default time zone.
      GregorianCalendar cal = new GregorianCalendar();
      cal.setTime(dateToInput);
      cal.add(Calendar.DAY_OF_MONTH, 1);
      Date dateToLimit = cal.getTime();

      toDatePredicate =
                      XPathPredicateFactory.createDateLessThan((TNode) timeStampNode, dateToLimit);

    }

    if (dateToInput != null && dateFromInput != null)
    {

      return XPathPredicateFactory.createAnd(fromDatePredicate, toDatePredicate);
    }
    else if (dateToInput != null)
      return toDatePredicate;
    else if (dateFromInput != null)
      return fromDatePredicate;
    else
      return null;
  }

  // implemented through a xPath like "UserName = "..." or UserName = "..." or "..."'
  private final XPathPredicateFilter getFilterOnUser(UITableFilterRequestContext aContext)
  {
    // get selected users
    List<String> users = bean.getUsers();

    // An empty selection means no user criterion; handleApply then relies on the date filter alone
    // or reports an error.
    if (users.size() == 0)
    {
      return null;
    }

    SchemaNode userNode = aContext.getNode().getTableOccurrenceRootNode().getNode(getUserPath());

    // first filter initialization
    String selectedUser = users.get(0);
    // The predicates are chained left to right, so users a, b and c give ((a OR b) OR c), with one
    // equality test per name; a duplicate name only adds a redundant term.
    XPathPredicateFilter globalFilterPredicate =
                                               XPathPredicateFactory.createEqual(userNode, selectedUser);

    if (users.size() > 1)
    {
      for (int j = 1; j < users.size(); j++)
      {
        selectedUser = users.get(j);
        XPathPredicateFilter nextFilterPredicate =
                                                 XPathPredicateFactory.createEqual(userNode, selectedUser);
        globalFilterPredicate =
                              XPathPredicateFactory.createOr(globalFilterPredicate, nextFilterPredicate);
      }
    }
    return globalFilterPredicate;
  }

  // client part providers paths
  protected abstract Path getTimestampPath();

  protected abstract Path getUserPath();

  @Override
  public final void handleReset()
  {
    // Does nothing before the bean exists, that is, before the first display or prevalidation.
    if (bean != null)
      bean.handleReset();
  }

  @Override
  public boolean isResetButtonEnabled()
  {
    return true;
  }

}
