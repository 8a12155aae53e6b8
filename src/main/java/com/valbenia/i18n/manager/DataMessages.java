/*
 * Publishes message keys as public constants, each with a static getter that wraps the key in a
 * new informational message reference. All getters share one base name and this class's loader, so
 * the keys form a single message set. They differ only in the key and in the number of parameters,
 * from none up to two. Parameters are stored in the array in argument order, so a getter's
 * argument order fixes each parameter's position. No reference or array is cached between calls.
 */
package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class DataMessages
{
  /**
   * Base name paired with every key in this class; it is the only set these getters refer to.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.manager.dataMessages";
  /**
   * Captured once when the class initializes, from the loader that loaded this class, and reused
   * unchanged by every getter.
   */
  public static final ClassLoader CLASS_LOADER = DataMessages.class.getClassLoader();
  /**
   * Key strings are public so code can refer to a message by key without creating a reference;
   * every constant here has one matching getter below.
   */
  public static final String PDataSet_OptimizeAndRefactor_Action_Description = "dataSet.optimizeAndRefactor.action.description";
  public static final String PDataSet_OptimizeAndRefactor_Action_HandleDuplicatedValues = "dataSet.optimizeAndRefactor.action.handleDuplicatedValues";
  public static final String PDataSet_OptimizeAndRefactor_Action_Label = "dataSet.optimizeAndRefactor.action.label";
  public static final String PDataSet_OptimizeAndRefactor_Action_RefactorAdaptationValues = "dataSet.optimizeAndRefactor.action.refactorAdaptationValues";
  public static final String PDataSet_OptimizeAndRefactor_ApplyToDescendants = "dataSet.optimizeAndRefactor.applyToDescendants";
  public static final String PDataSet_OptimizeAndRefactor_Button_Execute = "dataSet.optimizeAndRefactor.button.execute";
  public static final String PDataSet_OptimizeAndRefactor_Error_Forbidden = "dataSet.optimizeAndRefactor.error.forbidden";
  public static final String PDataSet_OptimizeAndRefactor_InProgress = "dataSet.optimizeAndRefactor.inProgress";
  public static final String PDataSet_OptimizeAndRefactor_Success = "dataSet.optimizeAndRefactor.success";
  public static final String PDataSetChildCreate_Button_Label = "dataSetChildCreate.button.label";
  public static final String PDataSetCreate_Button_Label = "dataSetCreate.button.label";
  public static final String PDataSetCreate_Button_Title = "dataSetCreate.button.title";
  public static final String PDataSetSelector_Button = "dataSetSelector.button";
  public static final String PDataSetSelector_NoDataSet = "dataSetSelector.noDataSet";
  public static final String PDataSetSelector_NoDataSet_CanCreate = "dataSetSelector.noDataSet.canCreate";
  public static final String PDataSetSelector_SelectDataSet = "dataSetSelector.selectDataSet";
  public static final String PDataSetSelector_SelectDataSetOrCreate = "dataSetSelector.selectDataSetOrCreate";
  public static final String PDataSetSelector_SelectDataSpace = "dataSetSelector.selectDataSpace";
  public static final String PDataSpaceSelector_Button = "dataSpaceSelector.button";

  public static UserMessageRef get_DataSet_OptimizeAndRefactor_Action_Description()
  {
    // An empty array, rather than null, marks a message without parameters; the same pattern
    // repeats in each parameterless getter.
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDataSet_OptimizeAndRefactor_Action_Description, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  public static UserMessageRef get_DataSet_OptimizeAndRefactor_Action_HandleDuplicatedValues()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDataSet_OptimizeAndRefactor_Action_HandleDuplicatedValues, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  public static UserMessageRef get_DataSet_OptimizeAndRefactor_Action_Label()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDataSet_OptimizeAndRefactor_Action_Label, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  /**
   * Zero-parameter getter; the key alone, with the shared base name, identifies the message.
   */
  public static UserMessageRef get_DataSet_OptimizeAndRefactor_Action_RefactorAdaptationValues()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDataSet_OptimizeAndRefactor_Action_RefactorAdaptationValues, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  public static UserMessageRef get_DataSet_OptimizeAndRefactor_ApplyToDescendants()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDataSet_OptimizeAndRefactor_ApplyToDescendants, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  public static UserMessageRef get_DataSet_OptimizeAndRefactor_Button_Execute()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDataSet_OptimizeAndRefactor_Button_Execute, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  /**
   * Two parameters: firstValue goes to position 0 and secondValue to position 1, so swapping the
   * arguments swaps their positions. Neither is checked, so null is passed through as a parameter
   * value.
   */
  public static UserMessageRef get_DataSet_OptimizeAndRefactor_Error_Forbidden(Object firstValue, Object secondValue)
  {
    final Object[] messageParameters = new Object[]{firstValue, secondValue};
    // Built with INFO severity, the same as every other getter in this class.
    return new UserMessageRefXML(Severity.INFO, PDataSet_OptimizeAndRefactor_Error_Forbidden, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  /**
   * Single parameter, taken as Object and stored unchanged at position 0.
   */
  public static UserMessageRef get_DataSet_OptimizeAndRefactor_InProgress(Object value)
  {
    final Object[] messageParameters = new Object[]{value};
    return new UserMessageRefXML(Severity.INFO, PDataSet_OptimizeAndRefactor_InProgress, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  /**
   * Same key family as the in-progress getter above, but with no parameter.
   */
  public static UserMessageRef get_DataSet_OptimizeAndRefactor_Success()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDataSet_OptimizeAndRefactor_Success, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  /**
   * Each call returns a distinct object, so references from separate calls should not be compared
   * by identity.
   */
  public static UserMessageRef get_DataSetChildCreate_Button_Label()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDataSetChildCreate_Button_Label, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  public static UserMessageRef get_DataSetCreate_Button_Label()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDataSetCreate_Button_Label, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  public static UserMessageRef get_DataSetCreate_Button_Title()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDataSetCreate_Button_Title, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  /**
   * Selector getters follow the same pattern; only the key constant differs between them.
   */
  public static UserMessageRef get_DataSetSelector_Button()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDataSetSelector_Button, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  public static UserMessageRef get_DataSetSelector_NoDataSet()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDataSetSelector_NoDataSet, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  /**
   * Separate key from the plain no-data-set message, with no parameter for either.
   */
  public static UserMessageRef get_DataSetSelector_NoDataSet_CanCreate()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDataSetSelector_NoDataSet_CanCreate, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  public static UserMessageRef get_DataSetSelector_SelectDataSet()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDataSetSelector_SelectDataSet, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  /**
   * Returns a reference for the select-or-create key; choosing between it and the plain select key
   * is left to the caller.
   */
  public static UserMessageRef get_DataSetSelector_SelectDataSetOrCreate()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDataSetSelector_SelectDataSetOrCreate, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  public static UserMessageRef get_DataSetSelector_SelectDataSpace()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDataSetSelector_SelectDataSpace, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  /**
   * Uses the data space selector key with no parameters; a new key added to this class needs both
   * a constant and a getter of this form.
   */
  public static UserMessageRef get_DataSpaceSelector_Button()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDataSpaceSelector_Button, BASE_NAME, messageParameters, CLASS_LOADER);
  }
}
