package com.valbenia.d3.slave.version;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.OperationException;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormSpec;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * The display UI service that displays the report before deleting the elected versions.
 * </p>
 */
public final class DeleteVersionDisplayUIService extends DeleteVersionUIServiceAbstract
{
    /* ---------- Attributes ---------- */

    public static final String COMMAND = "deleteVersionDisplay";

    /** The number of first data elements to show in the UI when a lot is present */
    private static final int DATA_ELEMENTS_COUNT_START = 5;

    /** The number of last data elements to show in the UI when a lot is present */
    private static final int DATA_ELEMENTS_COUNT_END = 5;

    /**
     * Collects every form parameter read in getReportBuilder, so the back button can resend the
     * same form values. handleStep fills it before displayReportForm reads it.
     */
    private final Map<String, String> formRequestParameters = new HashMap<String, String>();



    /**
     * <p>
     * Simply stores the context.
     * </p>
     * 
     * @param aRequest
     *        The servlet request context.
     */
    public DeleteVersionDisplayUIService(HttpServletRequest aRequest)
    {
        super(aRequest);
    }



    /**
     * <p>
     * Builds the versions of the context and displays the report form.
     * </p>
     * 
     * @see com.valbenia.d3.slave.version.DeleteVersionUIServiceAbstract#handleStep()
     */
    @Override
    protected void handleStep() throws VersionDeletionException
    {
        VersionDeletionContextBuilder reportBuilder = getReportBuilder();
        try
        {
            VersionDeletionContext result = reportBuilder.build();
            // Stores the context in the session.
            getRequest().getSession().setAttribute("deleteVersionContext", result);
            displayReportForm(result);
        }
        catch (OperationException ex)
        {
            // Only OperationException is converted, using its message in the context locale. Parse
            // errors from getReportBuilder are not caught here.
            throw VersionDeletionException.createError(ex
                    .getMessageForLocale(getContext().getLocale()), true);
        }
    }

    /**
     * <p>
     * Builds the HTML form for the report.
     * </p>
     * 
     * @param aResult
     *        The result of the report computation. Contains all the relevant information to display.
     */
    private void displayReportForm(VersionDeletionContext aResult)
    {
        UIFormSpec formSpec = new UIFormSpec();
        // The action forwards: either a button to delete the versions or a button to finish our service.
        if (aResult.getVersions().isEmpty())
        {
            // With no matching version, only a Finish button is offered and the service attributes
            // are cleared, so the flow ends here.
            UIButtonSpec finishButton = new UIButtonSpecJSAction(
                                                                 UiMessages
                                                                         .get_UICommon_Button_Finish(),
                                                                 "location.href='"
                                                                         + TextUtils
                                                                                 .escapeSingleQuoteAndBackslash(getContext()
                                                                                         .getURLForEndingService())
                                                                         + "'");
            finishButton.setDefaultButton(true);
            formSpec.addActionForwardInBottomBar(finishButton, false);
            // The delete service is complete, so we flush the context.
            clearAttributes();
        }
        else
        {
            UIButtonSpec nextStepButton = new UIButtonSpecJSAction(
                                                                   UiMessages
                                                                           .get_UICommon_Button_Delete(),
                                                                   "location.href='"
                                                                           + TextUtils
                                                                                   .escapeSingleQuoteAndBackslash(
                                                                                                                  getContext()
                                                                                                                          .getURLForIncludingResource(URLUtils
                                                                                                                                  .encodePathSegments("/d3ServiceDispatcher")
                                                                                                                                  + "?"
                                                                                                                                  + URLUtils
                                                                                                                                          .encodeQueryParam("command")
                                                                                                                                  + "="
                                                                                                                                  + URLUtils
                                                                                                                                          .encodeQueryParam("deleteVersionExecution")))
                                                                           + "'");
            nextStepButton.setDefaultButton(true);
            formSpec.addActionForwardInBottomBar(nextStepButton, true);
        }
        // The previous button carries the parameters collected while the report builder was
        // created.
        formSpec.addActionBackInBottomBar(getPreviousButtonToForm(formRequestParameters), true);
        this.writer.startForm(formSpec);
        this.writer.addSubtitle(UiMessages
                .get_UIService_D3_Slave_DeleteVersion_TargetDataSpace(aResult.getBranch()
                        .getName()));
        this.writer.startTableFormRow();
        // Display start date.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE d MMM yyyy", getContext().getLocale());
        this.writer.startFormRow(new UIFormLabelSpec(UiMessages
                .get_UIService_D3_Slave_DeleteVersion_StartDate()));
        this.writer.add(sdf.format(aResult.getStartDate()));
        this.writer.endFormRow();
        // Display end date.
        this.writer.startFormRow(new UIFormLabelSpec(UiMessages
                .get_UIService_D3_Slave_DeleteVersion_EndDate()));
        this.writer.add(sdf.format(aResult.getEndDate()));
        this.writer.endFormRow();
        // Display number of versions found for these dates.
        this.writer.startFormRow(new UIFormLabelSpec(UiMessages
                .get_UIService_D3_Slave_DeleteVersion_VersionCount()));
        // This counts every matching version, including any that writeData later skips, so the
        // table can have fewer rows than this number.
        this.writer.add(aResult.getVersions().size());
        this.writer.endFormRow();
        if (!aResult.getVersions().isEmpty())
        {
            // Displays the elected versions.
            this.writer.startFormRow(new UIFormLabelSpec(UiMessages
                    .get_UIService_D3_Slave_DeleteVersion_VersionToDelete()));
            this.writer.add("<p>");
            this.writer.add("<table class=\"").add("ebx_StandardTable")
                    .add(" ").add("ebx_FullWidth").add(" ")
                    .add("ebx_Nbsp").add("\">");
            this.writer.add("<tr>");
            this.writer.add("<th>");
            this.writer.add(UiMessages.get_UIDataSpaceInformations_Snapshot_Date());
            this.writer.add("</th>");
            this.writer.add("<th>");
            this.writer.add(UiMessages.get_UICommon_Id());
            this.writer.add("</th>");
            this.writer.add("<th>");
            this.writer.add(UiMessages.get_UIDataSpaceInformations_Snapshot_Label());
            this.writer.add("</th>");
            this.writer.add("</tr>");
            // Only displays a part of these versions.
            if (aResult.getVersions().size() > 10)
            {
                writeData(sdf, getStartingVersions(aResult.getVersions()));
                writeDataSeparator();
                writeData(sdf, getEndingVersions(aResult.getVersions()));
            }
            else
            {
                // Displays all of these versions.
                writeData(sdf, aResult.getVersions());
            }
            this.writer.add_cr("</table>");
            this.writer.endFormRow();
        }
        this.writer.endTableFormRow();
        this.writer.endForm();
    }

    /**
     * <p>
     * Writes a complete line in the HTML report for each given version.
     * </p>
     * 
     * @param aSdf
     *        A "date format" for formatting dates.
     * @param aVersions
     *        The list of versions to display.
     */
    private void writeData(SimpleDateFormat aSdf,
                           List<VersionKey> aVersions)
    {
        for (VersionKey vk : aVersions)
        {
            // A version whose home cannot be found gets no row.
            AdaptationHome home = getHome().getRepository().lookupHome(vk);
            if (home == null)
            {
                // Skips versions that cannot be found in the repository.
                continue;
            }
            this.writer.add("<tr>");
            this.writer.add("<td>" + aSdf.format(home.getCreationDate()) + "</td>");
            this.writer.add("<td>" + home.getKey().getName() + "</td>");
            this.writer.add("<td>");
            UserMessage label = home.getLabel();
            if (label != null)
            {
                this.writer.add(label);
            }
            this.writer.add("</td>");
            this.writer.add("</tr>");
        }
    }

    /**
     * <p>
     * Writes a complete line in the HTML report with only three dots in each column.
     * </p>
     */
    private void writeDataSeparator()
    {
        this.writer.add("<tr>");
        this.writer.add("<td>...</td>");
        this.writer.add("<td>...</td>");
        this.writer.add("<td>...</td>");
        this.writer.add("</tr>");
    }

    /**
     * <p>
     * Keep only the first X versions (where X is a fixed number).
     * </p>
     * 
     * @param aAllVersions
     *        The list of all the elected versions.
     * @return The list of X versions at the begin of the given list.
     */
    private List<VersionKey> getStartingVersions(List<VersionKey> aAllVersions)
    {
        // A view on the given list, not a copy. It needs at least 5 elements, which the size check
        // above guarantees.
        return aAllVersions.subList(0, DATA_ELEMENTS_COUNT_START);
    }

    /**
     * <p>
     * Keep only the last X versions (where X is a fixed number).
     * </p>
     * 
     * @param aAllVersions
     *        The list of all the elected versions.
     * @return The list of X versions at the end of the given list.
     */
    private List<VersionKey> getEndingVersions(List<VersionKey> aAllVersions)
    {
        // With 23 versions this is subList(18, 23), the last 5 elements.
        return aAllVersions.subList(aAllVersions.size() - DATA_ELEMENTS_COUNT_END, aAllVersions
                .size());
    }

    /**
     * <p>
     * Constructs the context of the report creation.
     * </p>
     * 
     * @return An execution context to compute a delete version operation.
     */
    private VersionDeletionContextBuilder getReportBuilder()
    {
        String branchValue = getParameterValueAndSetToMap(DeleteVersionFormUIService
                .getBranchNameParameterKey());
        // Gets information for start date.
        String dayStartValue = getParameterValueAndSetToMap(DeleteVersionFormUIService
                .getDayParameterKey(true));
        String monthStartValue = getParameterValueAndSetToMap(DeleteVersionFormUIService
                .getMonthParameterKey(true));
        String yearStartValue = getParameterValueAndSetToMap(DeleteVersionFormUIService
                .getYearParameterKey(true));
        Calendar startCal = new GregorianCalendar();
        // clear() zeroes every field, milliseconds included, so the start is exactly midnight in
        // the default time zone.
        startCal.clear();
        // The month is passed straight to Calendar, where months are zero-based (0 is January). A
        // missing or non-numeric parameter makes Integer.parseInt throw NumberFormatException.
        startCal.set(Integer.parseInt(yearStartValue), Integer.parseInt(monthStartValue), Integer
                .parseInt(dayStartValue), 0, 0, 0);
        // Gets information for end date.
        String dayEndValue = getParameterValueAndSetToMap(DeleteVersionFormUIService
                .getDayParameterKey(false));
        String monthEndValue = getParameterValueAndSetToMap(DeleteVersionFormUIService
                .getMonthParameterKey(false));
        String yearEndValue = getParameterValueAndSetToMap(DeleteVersionFormUIService
                .getYearParameterKey(false));
        Calendar endCal = new GregorianCalendar();
        endCal.clear();
        // On a cleared GregorianCalendar these maxima are 23, 59 and 59, with milliseconds left at
        // 0. The calendar is lenient, so an out-of-range day rolls over: day 31 of a 30-day month
        // becomes the 1st of the next month.
        endCal.set(Integer.parseInt(yearEndValue), Integer.parseInt(monthEndValue), Integer
                .parseInt(dayEndValue), endCal.getActualMaximum(Calendar.HOUR_OF_DAY), endCal
                .getActualMaximum(Calendar.MINUTE), endCal.getActualMaximum(Calendar.SECOND));
        // Builds the context.
        return new VersionDeletionContextBuilder(getContext().getCurrentHome().getRepository(),
                                                 branchValue, startCal.getTime(), endCal.getTime(),
                                                 getBuilder().getDisplayPolicy());
    }

    /**
     * <p>
     * Adds given request parameter to an internal map and return it.
     * </p>
     * 
     * @param aKey
     *        Request parameter to add to map.
     * @return The value of the given request parameter.
     */
    private String getParameterValueAndSetToMap(String aKey)
    {
        String value = getParameterValue(aKey);
        // Adds request parameter to an internal map.
        this.formRequestParameters.put(aKey, value);
        return value;
    }
}
