/*
 * Base for built-in workflow script tasks: the final executeScript runs checkInputParameters
 * before executeScriptBuiltIn, so a subclass can throw OperationException before any work is done.
 * The protected helpers resolve branch, dataset, table and records from names and an xpath, each
 * returning null when a step cannot be resolved. checkRecordsInput turns those nulls into distinct
 * errors. Other helpers parse and check string values against a field's schema type, build
 * localized user messages and open a system session.
 */
package com.valbenia.workflow.beans;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.XPathExpressionHelper;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.misc.DateUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.text.UserMessageString;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.module.BuiltInMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.view.xpath.MalformedXPathPredicateException;
import com.valbenia.workflow.ScriptTaskBean;
import com.valbenia.workflow.ScriptTaskBeanContext;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;

/**
 * The common parent for all internal built-in service used to execute built-ins.
 *
 */
@EBXInternalAPI
public abstract class ScriptTaskBuiltIn extends ScriptTaskBean
{

  /*
   * (non-Javadoc)
   * 
   * @see com.valbenia.workflow.ScriptTaskBean#executeScript(com.valbenia.workflow.ScriptTaskBeanContext)
   */
  @Override
  public final void executeScript(final ScriptTaskBeanContext aContext) throws OperationException
  {
    // A failing check throws before executeScriptBuiltIn, so the subclass body only runs on inputs
    // that passed its own checks.
    checkInputParameters(aContext);

    executeScriptBuiltIn(aContext);
  }

  protected abstract void checkInputParameters(ScriptTaskBeanContext aContext) throws OperationException;

  protected abstract void executeScriptBuiltIn(ScriptTaskBeanContext aContext) throws OperationException;

  protected AdaptationHome getHome(final Repository aRepository, final String aBranchName)
  {
    return aRepository.lookupHome(HomeKey.forBranchName(aBranchName));
  }

  /**
   * Null when either the branch is unknown or the branch holds no dataset of that name.
   */
  protected Adaptation getDataset(final Repository aRepository, final String aBranchName, final String aDatasetName)
  {
    final AdaptationHome home = getHome(aRepository, aBranchName);
    if (home != null)
      return home.findAdaptationOrNull(AdaptationName.forName(aDatasetName));
    return null;
  }

  /**
   * A table path that cannot be resolved is caught and returned as null, so callers see a bad path
   * the same way as a missing table.
   */
  protected AdaptationTable getTable(final Repository aRepository, final String aBranchName, final String aDatasetName, final String aPath)
  {
    final Adaptation dataset = getDataset(aRepository, aBranchName, aDatasetName);
    if (dataset != null)
    {
      try
      {
        return dataset.getTable(XPathUtils.getTablePath(aPath));
      }
      catch (final PathAccessException pathExc)
      {
        return null;
      }
    }
    return null;
  }

  /**
   * Checks run in a fixed order, each with its own error: required branch, dataset and xpath, then
   * the branch exists, the dataset exists, the xpath is well formed, the table exists, and at
   * least one record matches.
   */
  protected void checkRecordsInput(final Repository aRepository, final Session aSession, final String aBranch, final String aDatasetName,
      final String aRecordPath) throws OperationException
  {
    if (StringUtils.isEmpty(aBranch))
      throw OperationException
          .createError(WorkflowErrorMessages.get_Workflow_ScriptTask_Param_Required(BuiltInMessages
              .get_Library_Script_Record_Properties_BranchName_Label()));

    if (StringUtils.isEmpty(aDatasetName))
      throw OperationException
          .createError(WorkflowErrorMessages.get_Workflow_ScriptTask_Param_Required(BuiltInMessages
              .get_Library_Script_Record_Properties_DatasetName_Label()));

    if (StringUtils.isEmpty(aRecordPath))
      throw OperationException
          .createError(WorkflowErrorMessages.get_Workflow_ScriptTask_Param_Required(BuiltInMessages
              .get_Library_Script_Record_Properties_Xpath_Label()));

    final AdaptationHome home = getHome(aRepository, aBranch);
    if (home == null)
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_ScriptTask_Branch_NotFound(aBranch));

    final Adaptation dataset = getDataset(aRepository, aBranch, aDatasetName);
    if (dataset == null)
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_Condition_AdaptationNotFound(aDatasetName));

    // These calls only surface a malformed predicate or unreadable path as a caused-by message;
    // their results are discarded.
    try
    {
      XPathExpressionHelper.getTablePathForXPath(aRecordPath);
      XPathExpressionHelper.getPredicateForXPath(aRecordPath);
      XPathExpressionHelper.lookupFirstRecordMatchingXPath(dataset, aRecordPath);
    }
    catch (MalformedXPathPredicateException | PathAccessException exc)
    {
      throw OperationException.createError((WorkflowErrorMessages.get_Workflow_ScriptTask_CausedBy(exc
          .getLocalizedMessage())));
    }

    final AdaptationTable table = getTable(aRepository, aBranch, aDatasetName, aRecordPath);
    if (table == null)
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_ScriptTask_TableNotFound(XPathUtils
          .getTablePath(aRecordPath), ""));

    // Null is already excluded by the table check, so in practice an empty list means the
    // predicate matched no record.
    final List<Adaptation> records = getRecords(aRepository, aBranch, aDatasetName, aRecordPath);
    if (records == null || records.isEmpty())
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_ScriptTask_Empty(aRecordPath));

  }

  protected List<Adaptation> getRecords(final Repository aRepository, final String aBranchName, final String aDatasetName, final String aRecordPath)
  {
    final AdaptationTable table = getTable(aRepository, aBranchName, aDatasetName, aRecordPath);
    if (table != null)
    {
      return table.selectOccurrences(XPathExpressionHelper.getPredicateForXPath(aRecordPath));
    }
    return null;
  }

  /**
   * A null or empty value yields an empty string whatever the type. Boolean.valueOf gives true
   * only for "true" in any case, so "yes" becomes false. Integer.valueOf throws
   * NumberFormatException on "1.5". Types not listed return the text unchanged.
   */
  protected Object parseValue(final Type aType, final String aValue) throws ParseException
  {
    if (StringUtils.isEmpty(aValue))
      return "";

    if (aType.isSimpleType_Boolean())
      return Boolean.valueOf(aValue);
    if (aType.isSimpleType_BigDecimal())
      return new BigDecimal(aValue);
    if (aType.isSimpleType_Integer())
      return Integer.valueOf(aValue);
    if (aType.isSimpleType_GenericDate())
      return DateUtils.parseDateToFullDateTimeForFileName(aValue);

    return aValue;
  }

  protected Type getNodeType(final Adaptation record, final Path fieldPath)
  {
    // The record must be a CfContent, otherwise the cast throws ClassCastException.
    final TNode node = ((CfContent) record).getTNode(fieldPath);
    return node.getType();
  }

  /**
   * Only simple, non-list field types count as updatable from a single string value.
   */
  protected boolean isFieldTypeUpdatable(final Adaptation record, final Path fieldPath)
  {
    final Type type = getNodeType(record, fieldPath);
    return !type.isComplexType() && !type.isListType();
  }

  /**
   * Strings always pass. Booleans must be "true" or "false" in any case, and a null boolean
   * passes. Numbers must parse with the locale's NumberFormat and also as BigDecimal: "1,234" in
   * an English locale passes the first and then fails the second. Dates use the same parser as
   * parseValue. Every other type is rejected.
   */
  protected void checkSupportedFormats(final Type aType, final String aValue, final Locale aLocale) throws IllegalArgumentException
  {
    if (aType.isSimpleType_String())
      return;

    if (aType.isSimpleType_Boolean() && aValue != null)
    {
      if (!Boolean.TRUE.toString().equalsIgnoreCase(aValue) && !Boolean.FALSE.toString().equalsIgnoreCase(aValue))
        throw new IllegalArgumentException(MessageFormat.format("{0} is not a proper boolean.", aValue));
      return;
    }

    if (aType.isSimpleType_BigDecimal() || aType.isSimpleType_Integer())
    {

      // NumberFormat.parse accepts a leading numeric prefix, so it is the BigDecimal construction
      // that rejects text such as "12abc".
      final NumberFormat nf = NumberFormat.getNumberInstance(aLocale);
      try
      {
        nf.parse(aValue);
        if (aValue != null)
          new BigDecimal(aValue);
      }
      catch (final ParseException aE)
      {
        throw new IllegalArgumentException(MessageFormat.format("{0} is not a proper number.", aValue), aE);
      }
      catch (final NumberFormatException aE)
      {
        throw new IllegalArgumentException(MessageFormat.format("{0} is not a proper number.", aValue), aE);
      }
      return;
    }

    if (aType.isSimpleType_GenericDate())
    {
      try
      {
        DateUtils.parseDateToFullDateTimeForFileName(aValue);
      }
      catch (final ParseException aE)
      {
        throw new IllegalArgumentException(MessageFormat.format("{0} is not a proper Date.", aValue), aE);
      }
      return;
    }

    throw new IllegalArgumentException(MessageFormat.format("{0} is not a in a supported format.", aValue));

  }

  /**
   * An existing message is changed in place, setting only the text for the computed locale and
   * keeping the other locales; a new one is made only when none is given.
   */
  protected UserMessageString updateMessage(final UserMessageString oldMessage, final String message, final String localeString)
  {
    if (oldMessage != null)
    {
      oldMessage.setString(computeLocale(localeString), message);
      return oldMessage; // Always update the existing one
    }
    return createUserMessage(message, localeString);
  }

  /**
   * @param message
   *          String
   * @param localeString
   *          String
   * @return UserMessageString
   */
  protected UserMessageString createUserMessage(final String message, final String localeString)
  {
    final UserMessageString userMessage = new UserMessageString();
    userMessage.setString(computeLocale(localeString), message);
    return userMessage;
  }

  /**
   * An empty string selects the VM's default locale; otherwise the string is read as a language
   * tag such as "fr-FR".
   */
  protected Locale computeLocale(final String aLocaleString)
  {
    Locale locale = null;
    if (StringUtils.isEmpty(aLocaleString))
      locale = VM.getLocalization().getDefaultLocale();
    else
      locale = Locale.forLanguageTag(aLocaleString);
    return locale;
  }

  /**
   * A new system session is created on each call and tagged with workflow tracking info; a null
   * session is turned into IllegalStateException.
   */
  protected Session getSystemUserSession(final ScriptTaskBeanContext aContext)
  {
    final SessionImpl session = SessionImpl.createSessionForSystem(aContext.getRepository());
    if (session == null)
      throw new IllegalStateException("Workflow user does not exist in Directory");
    session.setTrackingInfo("[Workflow - Session]");
    return session;
  }

}
