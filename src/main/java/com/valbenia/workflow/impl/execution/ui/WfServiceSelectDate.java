/*
 * Collects a date from three text inputs and hands it to an AJAX component. handleResponse
 * dispatches on the request command. The display command draws an empty form whose action is the
 * run command. The run command reads the day, month and year parameters and validates them with
 * validateFields. It then either redraws the form with the entered values or writes a page that
 * shows a wait animation and calls the AJAX component with the date in its query string.
 * Subclasses supply the component name, both command strings and the informational message through
 * the constructor.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.ui.UICSSUtils;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormSpec;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.servlet.http.HttpServletRequest;

abstract class WfServiceSelectDate extends WfiAbstractService
{
    /**
     * Each id is used in three places that must stay in step: as the input's name and id in
     * displayFormDate, as the request parameter read back in runService, and as a parameter name
     * in the AJAX query string.
     */
    private static final String INPUT_ID_DAY = "day";
    private static final String INPUT_ID_MONTH = "month";
    private static final String INPUT_ID_YEAR = "year";

    /**
     * Id of the div that holds the wait animation; the AJAX success handler replaces this
     * element's innerHTML with the component's response.
     */
    private static final String DIV_ID_CONTENT = "idContentAjax";

    /**
     * Passed to getURLForAjaxComponent in runService to build the URL the page calls.
     */
    private final String ajaxComponentName;
    /**
     * Compared with getCommand() in handleResponse; commandRun is also the action URL of the date
     * form, so submitting the form leads to runService.
     */
    private final String commandDisplay;
    private final String commandRun;
    /**
     * Shown as an INFO paragraph above the date fields.
     */
    private final UserMessage information;

    public WfServiceSelectDate(
            HttpServletRequest aRequest,
            String ajaxComponentName,
            String commandDisplay,
            String commandRun,
            UserMessage information)
    {
        super(aRequest);
        this.ajaxComponentName = ajaxComponentName;
        this.commandDisplay = commandDisplay;
        this.commandRun = commandRun;
        this.information = information;
    }

    @Override
    public void handleResponse() throws IOException
    {
        // A command matching neither string writes nothing.
        if (commandDisplay.equals(getCommand()))
            displayFormDate("", "", "");
        else if (commandRun.equals(getCommand()))
            runService();
    }

    /**
     * Validation comes first so that bad input redraws the form with the entered values instead of
     * calling the component.
     */
    protected final void runService() throws IOException
    {
        String day = getParameterValue(INPUT_ID_DAY);
        String month = getParameterValue(INPUT_ID_MONTH);
        String year = getParameterValue(INPUT_ID_YEAR);
        validateFields(day, month, year);
        // When the validation context holds global errors after validateFields, the form is
        // redrawn with the raw values and no script is written.
        if (getValidationContext().hasGlobalErrors())
        {
            displayFormDate(day, month, year);
            return;
        }
        // Defines a response handler whose prototype is an EBX_AJAXResponseHandler: on success it
        // writes the response into the element with the given id, on failure it does nothing more;
        // ebx_wfw_callAjaxComponent creates one and sends the URL with the parameters appended.
        writer.addJS("EBX_WorkflowRefreshHandler = function(htmlElementId) {");
        writer.addJS_cr();
        writer.addJS("this.handleAjaxResponseSuccess = function(responseContent) {");
        writer.addJS_cr();
        writer.addJS("\tdocument.getElementById(htmlElementId).innerHTML = responseContent;");
        writer.addJS_cr();
        writer.addJS("};");
        writer.addJS_cr();
        writer.addJS("this.handleAjaxResponseFailed = function(responseContent) {");
        writer.addJS_cr();
        writer.addJS("\treturn false;");
        writer.addJS_cr();
        writer.addJS("};");
        writer.addJS_cr();
        writer.addJS("};");
        writer.addJS_cr();
        writer.addJS("EBX_WorkflowRefreshHandler.prototype = new EBX_AJAXResponseHandler();");
        writer.addJS_cr();
        writer.addJS("function ebx_wfw_callAjaxComponent(urlToAjaxComponent, htmlElementId, requestParameters) {");
        writer.addJS_cr();
        writer.addJS("var myRefreshHandler = new EBX_WorkflowRefreshHandler(htmlElementId);");
        writer.addJS_cr();
        writer.addJS("myRefreshHandler.sendRequest(urlToAjaxComponent + requestParameters);");
        writer.addJS_cr();
        writer.addJS("}");
        writer.addJS_cr();
        // the block with progressing message
        // div2
        writer.add("<div id=\"" + DIV_ID_CONTENT + "\" class=\"ebx_ContainerWithText\">");
        // div3
        writer.add_cr().add("<div>"); // start div3
            writer.add_cr().add("<div class=\"ebx_waitAnimDiv\"></div>");
            writer.add_cr().add("<div>").add("<p align=center>").add(EbxMessages.get__general_PleaseWait()).add("</p></div>");
        writer.add_cr().add("</div>");// end div3
        // Each name and value is URL-encoded, then escaped for the single-quoted script literal;
        // for day 05, month 3, year 2024 the third argument is '&day=05&month=3&year=2024',
        // appended directly after the component URL.
        writer.addJS("ebx_wfw_callAjaxComponent('")
            .addJS(TextUtils.escapeSingleQuoteAndBackslash(this.getContext().getURLForAjaxComponent(ajaxComponentName)))
            .addJS("','")
            .addJS(DIV_ID_CONTENT)
            .addJS("','&")
            .addJS(TextUtils.escapeSingleQuoteAndBackslash(URLUtils.encodeQueryParam(INPUT_ID_DAY)))
            .addJS("=")
            .addJS(TextUtils.escapeSingleQuoteAndBackslash(URLUtils.encodeQueryParam(day)))
            .addJS("&")
            .addJS(TextUtils.escapeSingleQuoteAndBackslash(URLUtils.encodeQueryParam(INPUT_ID_MONTH)))
            .addJS("=")
            .addJS(TextUtils.escapeSingleQuoteAndBackslash(URLUtils.encodeQueryParam(month)))
            .addJS("&")
            .addJS(TextUtils.escapeSingleQuoteAndBackslash(URLUtils.encodeQueryParam(INPUT_ID_YEAR)))
            .addJS("=")
            .addJS(TextUtils.escapeSingleQuoteAndBackslash(URLUtils.encodeQueryParam(year)))
            .addJS("');");
        // div2
        writer.add("</div>");
    }

    /**
     * Pass empty strings for a fresh form or the submitted values to refill it; the form posts to
     * the run command and its bottom bar holds a cancel button and a submit button labelled with
     * the Clean message.
     */
    protected final void displayFormDate(String day, String month, String year) throws IOException
    {
        UIFormSpec uiFormSpec = new UIFormSpec();
               uiFormSpec.setURLForAction(this.formatURLForIncludingResource(commandRun));
               uiFormSpec.addActionBackInBottomBar(this.getCancelButton(WorkflowMessages.get_Workflow_Services_Button_Cancel()));
               uiFormSpec.addActionForwardInBottomBar(this.getSubmitButton(WorkflowMessages.get_Workflow_Services_Button_Clean(), true));

        writer.startForm(uiFormSpec);// start form
        // div2
        writer.add("<div class=\"").add("ebx_ContainerWithText").add("\">");
        // print the info.
        // div3
        this.addParagraphWithIcon (information, Severity.INFO, true, false);
        // table 1
        writer.add("<table class=\"ebx_FieldListNoMargin\"><tr><td>");
        // label
        UIFormLabelSpec labelSpec = new UIFormLabelSpec(WorkflowMessages.get_Workflow_Services_FromDate());
            labelSpec.setMandatoryIndicator();
        writer.addUILabel(labelSpec);
        writer.add("</td><td>&nbsp;</td><td>");
        writer.add("<div style=\"display: inline-block;\">");
            writer.startBorder(false);
                // year
                writer.add(WorkflowMessages.get_Workflow_Services_Year());
                    // Inputs appear in the order year, month, day; maxlength only limits typing in
                    // the browser, and validateFields checks emptiness, integer parsing and
                    // calendar validity but not length.
                    writer.add ("&nbsp;<input style=\"").add(UICSSUtils.getFieldWidth(4)).add("\" type=\"text\" size=\"4\" maxlength=\"4\"" +
                                " name=\"").add(INPUT_ID_YEAR).add("\" id=\"").add(INPUT_ID_YEAR).add("\"" +
                                " value=\"").addSafeInnerHTML(year).add("\"/>");
                // month
                writer.add("&nbsp;").add(WorkflowMessages.get_Workflow_Services_Month());
                    writer.add ("&nbsp;<input style=\"").add(UICSSUtils.getFieldWidth(2)).add("\" type=\"text\" size=\"2\" maxlength=\"2\"" +
                                " name=\"").add(INPUT_ID_MONTH).add("\" id=\"").add(INPUT_ID_MONTH).add("\"" +
                                " value=\"").addSafeInnerHTML(month).add("\"/>");
                // day
                writer.add("&nbsp;").add(WorkflowMessages.get_Workflow_Services_Day());
                    writer.add ("&nbsp;<input style=\"").add(UICSSUtils.getFieldWidth(2)).add("\" type=\"text\" size=\"2\" maxlength=\"2\"" +
                                " name=\"").add(INPUT_ID_DAY).add("\" id=\"").add(INPUT_ID_DAY).add("\"" +
                                " value=\"").addSafeInnerHTML(day).add("\"/>");
            writer.endBorder();
        writer.add("</div>");
        // table 1
        writer.add("</td></tr></table>");
        // div2
        writer.add("</div>");
        writer.endForm();// stop form
    }

    /**
     * Reports each missing or non-numeric field through getContext().addMessage, then, unless the
     * validation context already has global errors, checks that the three numbers form a real
     * calendar date and records a global error if not.
     */
    protected final void validateFields(String day, String month, String year)
    {
        // Zero stays in place for a field that is empty or fails to parse.
        int dayInt = 0;
        int monthInt = 0;
        int yearInt = 0;
        {
            if (StringUtils.isEmpty(day))
                getContext().addMessage(WorkflowErrorMessages.get_Workflow_Services_Day_Required());
            else
            {
                try
                {
                    // Integer.parseInt accepts a leading sign, so "-3" parses here and is only
                    // rejected by the calendar check below.
                    dayInt = Integer.parseInt(day);
                } catch (NumberFormatException ex)
                {
                    getContext().addMessage(WorkflowErrorMessages.get_Workflow_Services_Day_Integer());
                }
            }
            if (StringUtils.isEmpty(month))
                getContext().addMessage(WorkflowErrorMessages.get_Workflow_Services_Month_Required());
            else
            {
                try
                {
                    monthInt = Integer.parseInt(month);
                } catch (NumberFormatException ex)
                {
                    getContext().addMessage(WorkflowErrorMessages.get_Workflow_Services_Month_Integer());
                }
            }

            if (StringUtils.isEmpty(year))
                getContext().addMessage(WorkflowErrorMessages.get_Workflow_Services_Year_Required());
            else
            {
                try
                {
                    yearInt = Integer.parseInt(year);
                } catch (NumberFormatException ex)
                {
                    getContext().addMessage(WorkflowErrorMessages.get_Workflow_Services_Year_Integer());
                }
            }

            // Skips the calendar check when the validation context already holds global errors.
            if (getValidationContext().hasGlobalErrors())
                return;

            try
            {
                // GregorianCalendar months start at zero, so month 2 becomes index 1, February.
                Calendar cal = new GregorianCalendar(yearInt, monthInt - 1, dayInt);
                // The constructor only stores the fields; turning leniency off before getTime
                // makes that computation reject out-of-range fields instead of rolling them over,
                // which would otherwise turn 31 February into a day in March.
                cal.setLenient(false);
                cal.getTime(); // force check
            } catch (Exception ex)
            {
                // Example: day 31, month 2, year 2021 parses cleanly, but getTime throws, so this
                // global error is added and runService redraws the form.
                getValidationContext().addGlobalError(formatUserMessage(WorkflowErrorMessages.get_Workflow_Services_Date_Invalid()));
            }
        }
    }
}
