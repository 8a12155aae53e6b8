/*
 * Workflow condition that is true when a branch, a dataset in it, or a table or single record of
 * that dataset shows no validation items at the chosen severity. checkInputParameters requires a
 * branch name that resolves to a home and a severity that parses, with empty meaning ERROR. When
 * adaptationName is set, it also requires a dataset of that name in the branch.
 * evaluateConditionBuiltIn resolves home and dataset again. With a dataset it narrows by xpath
 * when one is given and tests that report; without one it tests the whole branch report.
 */
package com.valbenia.workflow.beans;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.module.BuiltInMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.ValidationReport;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;
import com.valbenia.workflow.ConditionBeanContext;

import java.util.List;

@EBXInternalAPI
public final class ConditionIsBranchValid extends ConditionBuiltIn
{
  /**
   * Optional dataset name; when empty, the whole branch report is used and xpath is ignored.
   */
  private String adaptationName;
  protected String branchName;
  /**
   * Severity flag text given to Severity.parseFlag; null or empty falls back to ERROR.
   */
  protected String severity;
  /**
   * Optional table path, with or without a predicate, applied inside the named dataset only.
   */
  private String   xpath;

  public ConditionIsBranchValid()
  {
    // Left empty
  }

  public String getAdaptationName()
  {
    return adaptationName;
  }

  public void setAdaptationName(final String adaptationName)
  {
    this.adaptationName = adaptationName;
  }

  public String getBranchName()
  {
    return branchName;
  }

  public void setBranchName(final String branchName)
  {
    this.branchName = branchName;
  }

  public String getSeverity()
  {
    return severity;
  }

  public void setSeverity(final String severity)
  {
    this.severity = severity;
  }

  public String getXpath()
  {
    return xpath;
  }

  public void setXpath(final String xpath)
  {
    this.xpath = xpath;
  }

  @Override
  protected boolean evaluateConditionBuiltIn(final ConditionBeanContext aContext) throws OperationException
  {
    final AdaptationHome home = getHome(aContext);
    final Adaptation adaptation = getAdaptation(home);
    final Severity parsedSeverity = parseSeverity();

    // A dataset is only found when adaptationName is set, so a null here means branch-wide
    // validation.
    if (adaptation != null)
      return !getValidationReport(adaptation).hasItemsOfSeverityOrMore(parsedSeverity);

    return !home.getValidationReport(parsedSeverity).hasItems();
  }

  @Override
  protected void checkInputParameters(final ConditionBeanContext aContext) throws OperationException
  {
    if (StringUtils.isEmpty(branchName))
      throw OperationException
          .createError(WorkflowErrorMessages.get_Workflow_ScriptTask_Param_Required(BuiltInMessages
              .get_Library_Condition_IsBranchValid_Properties_BranchName_Label()));

    final AdaptationHome home = getHome(aContext);
    if (home == null)
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_ScriptTask_Branch_NotFound(branchName));

    // Parsing here only turns the IllegalArgumentException for an unknown flag into an
    // OperationException; the result is discarded and evaluation parses again.
    try
    {
      parseSeverity();
    }
    catch (final IllegalArgumentException ex)
    {
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_Condition_SeverityNotValid(severity));
    }

    // The dataset is only required when named; leaving the name empty is valid and selects
    // branch-level validation.
    if (!StringUtils.isEmpty(adaptationName))
    {
      final Adaptation adaptation = getAdaptation(home);
      if (adaptation != null)
        return;

      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_Condition_AdaptationNotFound(
          adaptationName));
    }
  }

  /**
   * Without an xpath the whole dataset report is returned. An xpath with no predicate returns the
   * report of its table. With a predicate, exactly one matching record must exist: zero or two
   * matches both throw the invalid-xpath error.
   */
  private ValidationReport getValidationReport(final Adaptation adaptation) throws OperationException
  {
    if (!StringUtils.isEmpty(xpath))
    {
      final AdaptationTable adaptationTable = adaptation.getTable(XPathUtils.getTablePath(xpath));

      // An xpath whose table path names no table in the dataset fails here rather than returning
      // an empty report.
      if (adaptationTable == null)
        throw OperationException.createError(WorkflowErrorMessages.get_Workflow_Condition_XpathNotValid(xpath));

      final String predicate = XPathExpressionUtils.extractPredicateExpression(xpath);
      if (StringUtils.isEmpty(predicate))
        return adaptationTable.getValidationReport();

      final List<Adaptation> records = adaptationTable.selectOccurrences(predicate);
      if (records.size() == 1)
        return records.get(0).getValidationReport();
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_Condition_XpathNotValid(xpath));
    }
    return adaptation.getValidationReport();
  }

  private AdaptationHome getHome(final ConditionBeanContext aContext)
  {
    return aContext.getRepository().lookupHome(HomeKey.forBranchName(branchName));
  }

  private Severity parseSeverity()
  {
    if (StringUtils.isEmpty(severity))
      return Severity.ERROR;

    return Severity.parseFlag(severity);
  }

  /**
   * Returns null for a missing home or an empty adaptationName, letting callers tell branch-level
   * from dataset-level validation by nullness alone.
   */
  private Adaptation getAdaptation(final AdaptationHome home)
  {
    if (home == null)
      return null;

    if (StringUtils.isEmpty(adaptationName))
      return null;

    return home.findAdaptationOrNull(AdaptationName.forName(adaptationName));
  }
}
