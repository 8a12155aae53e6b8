package com.valbenia.dma.ui;

import com.daldador.adaptation.validation.ValidationSummary;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.CommonMessages;

import java.util.Locale;

/**
 * Set of convenience methods to help display validation results.
 * 
 */
@EBXInternalAPI
public final class UIValidationHelper
{
  /**
   * Returns a string containing an HTML code to display the quantities of various info/warnings/errors reported in a
   * validation summary
   * 
   * @param summary
   *          is the validation report to display
   * @param aLocale
   *          is the locale to use for values to display as text
   * @param displayPolicy
   *          is the display policy to use to format quantities as text
   * @param requestToValidationReport
   *          is the request string used to link from quantities to the corresponding validation report
   *          or {@code null} not to add links
   * @param showTotal
   *          whether to add the total error count
   * @return the HTML code to display the quantities of various info/warnings/errors reported in a validation summary
   */
  public static String getValidationQuantities(final ValidationSummary summary,
                                               final Locale aLocale,
                                               final DisplayPolicyImpl displayPolicy,
                                               final String requestToValidationReport,
                                               final boolean showTotal)
  {
    // The outer span is always written, so a summary with no messages yields an empty span.
    final StringBuilder ret = new StringBuilder();
    ret.append("<span class=\"").append("ebx_DataSetValidationInfo").append("\">");
    // The total label appears only when requested and the summary holds at least one message.
    if (showTotal && summary.countAll() > 0)
{
      final UserMessage msg = CommonMessages.get__general_ValidationReport_Summary_Total();
      ret.append(msg.formatMessage(aLocale));
      ret.append("&nbsp;");
    }

    final int fatalQty = summary.countFatals();
    final int errorQty = summary.countErrors();
    final int warningQty = summary.countWarnings();
    final int infoQty = summary.countInfos();

    // Severities are written from fatal down to info, each only when its count is at least 1. A "
    // - " separator comes first only if a more severe count was already written. Example: 0
    // fatals, 2 errors, 0 warnings, 1 info gives the error text, " - ", then the info text.
    if (fatalQty >= 1)
{
      // A count of exactly one uses the singular message with no number. Higher counts pass the
      // number, formatted by the display policy.
      final UserMessage msg = (fatalQty > 1) ? CommonMessages.get__general_Fatal_Several(
        displayPolicy.formatTypeLong(fatalQty)) : CommonMessages.get__general_Fatal_One();
      addSeverityQuantity(ret, requestToValidationReport, msg.formatMessage(aLocale), "ebx_FatalError");
      // There is at least one Fatal Error
    }
    if (errorQty >= 1)
{
      if (fatalQty >= 1)
{
        ret.append(" - ");
      }
      final UserMessage msg = (errorQty > 1) ? CommonMessages.get__general_Error_Several(
        displayPolicy.formatTypeLong(errorQty)) : CommonMessages.get__general_Error_One();
      addSeverityQuantity(ret, requestToValidationReport, msg.formatMessage(aLocale), "ebx_Error");
      // There is at least one Error
    }
    if (warningQty >= 1)
{
      if (errorQty >= 1 || fatalQty >= 1)
{
        ret.append(" - ");
      }
      final UserMessage msg = (warningQty > 1) ? CommonMessages.get__general_Warning_Several(
        displayPolicy.formatTypeLong(warningQty)) : CommonMessages.get__general_Warning_One();
      addSeverityQuantity(ret, requestToValidationReport, msg.formatMessage(aLocale), "ebx_Warning");
      // There is at least one Warning
    }
    if (infoQty >= 1)
{
      if (warningQty >= 1 || errorQty >= 1 || fatalQty >= 1)
{
        ret.append(" - ");
      }
      final UserMessage msg = (infoQty > 1) ? CommonMessages.get__general_Info_Several(
        displayPolicy.formatTypeLong(infoQty)) : CommonMessages.get__general_Info_One();
      addSeverityQuantity(ret, requestToValidationReport, msg.formatMessage(aLocale), "ebx_Info");
      // There is at least one Info
    }

    ret.append("</span>");
    return ret.toString();
  }

  /**
   * Wraps a quantity in a link when aLink is non-null, otherwise in a span. Both carry the
   * severity class. All values are appended as given, so callers must pass text already fit for
   * HTML.
   */
  public static void addSeverityQuantity(final StringBuilder ret,
                                         final String aLink,
                                         final String aQuantity,
                                         final String aSeverityClass)
{
    if (aLink != null)
{
      ret.append("<a href=\"").append(aLink).append("\"");
    }
    else
{
      ret.append("<span");
    }
    ret.append(" class=\"").append(aSeverityClass).append("\">");
    ret.append(aQuantity);
    if (aLink != null)
{
      ret.append("</a>");
    }
    else
{
      ret.append("</span>");
    }
  }
}
