/*
 * Renders the first page of the version deletion wizard: a form with start and end date pickers
 * for the delivery branch named in the current record. It fails with a non-returnable
 * VersionDeletionException when that branch cannot be found. Next submits to the dispatcher with
 * command deleteVersionDisplay and the branch name as a parameter. addDateInput renders day, month
 * and year selects for each date. They are preselected from request parameters when all three are
 * present, and otherwise from the branch creation date or the current date. The static key getters
 * give the names used both to read previous values and to name the selects.
 */
package com.valbenia.d3.slave.version;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.d3.slave.SlavePaths;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIButtonSpecLink;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormSpec;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;

/**
 * Display form service of the version deletion wizard. <br>
 * In this service, starting and ending date are selected via selection boxes for day, month and year.
 */
public final class DeleteVersionFormUIService extends DeleteVersionUIServiceAbstract {

  public static final String COMMAND = "deleteVersionForm";

  public DeleteVersionFormUIService(HttpServletRequest aRequest) {
    super(aRequest);
  }

  @Override
  public void handleStep() throws VersionDeletionException {
    final Adaptation record = getAdaptation();
    final String branchValue = (String) record.get(SlavePaths._DeliveryBranch._Branch);

    final Repository repository = getHome().getRepository();
    // A null result means the repository has no data space with the branch name read from the
    // record.
    final AdaptationHome branch = repository.lookupHome(HomeKey.forBranchName(branchValue));
    if (branch == null) {
      final UserMessageRef errorMessages = CoreMessages.get_D3_Error_Slave_VersionDeletion_DataSpace_Unfound(branchValue);
      // Passing false means the error page offers only Finish, not Back.
      throw VersionDeletionException.createError(errorMessages.formatMessage(this.getContext().getLocale()), false);
    }

    final UIFormSpec formSpec = new UIFormSpec();

    final UIButtonSpec nextStepButton = new UIButtonSpecSubmit(UiMessages.get_UICommon_Button_Next(), "submit", "submit");
    nextStepButton.setDefaultButton(true);
    formSpec.addActionForwardInBottomBar(nextStepButton, true);

    // Cancel leaves the wizard by going straight to the ending service URL.
    final UIButtonSpec previousStepButton = new UIButtonSpecLink(UiMessages.get_UICommon_Button_Cancel(),
        this.getContext().getURLForEndingService());
    formSpec.addActionBackInBottomBar(previousStepButton, false);

    // Each path segment and query part is URL-encoded before being resolved as an included
    // resource. The branch name travels under the key from getBranchNameParameterKey, "branch".
    formSpec.setURLForAction(getContext().getURLForIncludingResource(URLUtils.encodePathSegments("/d3ServiceDispatcher") + "?"
        + URLUtils.encodeQueryParam("command") + "=" + URLUtils.encodeQueryParam("deleteVersionDisplay") + "&"
        + URLUtils.encodeQueryParam(getBranchNameParameterKey()) + "=" + URLUtils.encodeQueryParam(branchValue)));

    this.writer.startForm(formSpec);

    this.writer.add("<div class=\"").add("ebx_ContainerWithText").add("\">");
    this.writer.addSubtitle(UiMessages.get_UIService_D3_Slave_DeleteVersion_TargetDataSpace(branchValue));
    this.writer.addSubSubtitle(UiMessages.get_UIService_D3_Slave_DeleteVersion_DateInput());
    this.writer.add("</div>");

    this.writer.startTableFormRow();
    this.writer.startFormRow(new UIFormLabelSpec(UiMessages.get_UIService_D3_Slave_DeleteVersion_StartDate()));
    addDateInput(true, branch);
    this.writer.endFormRow();
    this.writer.startFormRow(new UIFormLabelSpec(UiMessages.get_UIService_D3_Slave_DeleteVersion_EndDate()));
    addDateInput(false, branch);
    this.writer.endFormRow();
    this.writer.endTableFormRow();

    this.writer.endForm();
  }

  private void addDateInput(boolean isStart, AdaptationHome aBranch) {
    // Each part is read on its own, with -1 marking an absent parameter. A value that is not a
    // whole number makes parseInt throw NumberFormatException.
    String dayValue = getParameterValue(getDayParameterKey(isStart));
    int dayInt = -1;
    if (dayValue != null) {
      dayInt = Integer.parseInt(dayValue);
    }

    String monthValue = getParameterValue(getMonthParameterKey(isStart));
    int monthInt = -1;
    if (monthValue != null) {
      monthInt = Integer.parseInt(monthValue);
    }

    String yearValue = getParameterValue(getYearParameterKey(isStart));
    int yearInt = -1;
    if (yearValue != null) {
      yearInt = Integer.parseInt(yearValue);
    }

    // Default to the branch creation date for the start, and to now for the end
    if (dayInt == -1 || monthInt == -1 || yearInt == -1) {
      // If any of the three parts is missing, all three are replaced, so a partial submission such
      // as day and month without a year never mixes with defaults. getInstance starts at the
      // current time, which is kept for the end date. Calendar.MONTH is zero-based: a creation
      // date of 5 March 2021 yields day 5, month 2, year 2021.
      final Calendar cal = Calendar.getInstance();
      if (isStart) {
        cal.setTime(aBranch.getCreationDate());
      }
      dayInt = cal.get(Calendar.DAY_OF_MONTH);
      monthInt = cal.get(Calendar.MONTH);
      yearInt = cal.get(Calendar.YEAR);
    }

    final String dayId = getDayParameterKey(isStart);
    this.writer.add("<select id='" + dayId + "' name='" + dayId + "' style=\"width: 7ex;\">");
    // The day select always lists 31 options whatever the month. A day outside 1..31 leaves no
    // option marked selected.
    for (int i = 1; i <= 31; i++) {
      this.writer.add("<option " + (dayInt == i ? "selected" : "") + " value='" + i + "'>" + i + "</option>");
    }
    this.writer.add("</select>");

    final String monthId = getMonthParameterKey(isStart);
    this.writer.add("<select id='" + monthId + "' name='" + monthId + "' style=\"width: 20ex;\">");
    for (int i = 0; i < 12; i++) {
      // Month values are zero-based to match Calendar.MONTH, so value 2 is labelled with the third
      // entry of getMonths() in the user's locale.
      final DateFormatSymbols dateSymbols = new DateFormatSymbols(this.getContext().getLocale());
      this.writer.add("<option " + (monthInt == i ? "selected" : "") + " value='" + i + "'>" + dateSymbols.getMonths()[i] + "</option>");
    }
    this.writer.add("</select>");

    final String yearId = getYearParameterKey(isStart);
    this.writer.add("<select id='" + yearId + "' name='" + yearId + "' style=\"width: 10ex;\">");
    // Only years 2000 through 2100 are offered. A year outside that range leaves no option
    // selected.
    for (int i = 2000; i <= 2100; i++) {
      this.writer.add("<option " + (yearInt == i ? "selected" : "") + " value='" + i + "'>" + i + "</option>");
    }
    this.writer.add("</select>");
  }

  /**
   * Start and end keys differ so both date pickers can share one form. Each key serves as the
   * select id, its name, and the request parameter read back by addDateInput.
   */
  protected static final String getDayParameterKey(boolean isStart) {
    if (isStart) {
      return "DayStartDate";
    }
    return "DayEndDate";
  }

  protected static final String getMonthParameterKey(boolean isStart) {
    if (isStart) {
      return "MonthStartDate";
    }
    return "MonthEndDate";
  }

  protected static final String getYearParameterKey(boolean isStart) {
    if (isStart) {
      return "YearStartDate";
    }
    return "YearEndDate";
  }

  protected static final String getBranchNameParameterKey() {
    return "branch";
  }
}
