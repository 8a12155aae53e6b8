package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Factory methods that build user message references for validation report and
 * wcg parameter labels, each bound to a fixed message key.
 */
@EBXInternalAPI
public final class UiMessages {

  /**
   * Every reference built in this class gets this one loader, the one that loaded UiMessages,
   * along with the bundle name. The loader is fixed once in a static field, so it does not depend
   * on which caller or thread asks for a message.
   */
  public final static ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

  /**
   * Builds the title for a data set section of the validation report. The data set value given
   * goes in as the only substitution argument, at index 0. Nothing is cached: each call allocates
   * a new argument array and a new reference.
   */
  public final static UserMessageRef get_Validation_Report_DataSet_Title(
    Object _adaptation)
  {
    Object[] substitutionArguments = new Object[1];
    substitutionArguments[0] = _adaptation;
    // The severity is INFO for every message in this class except the failure message, even where
    // the key speaks of errors, fatals or warnings. The bundle name string is repeated in every
    // factory, and all copies must stay identical. A key passed with a different bundle name is
    // bound to that other bundle.
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.dataSet.title", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Data space error summary. Substitution arguments are positional and follow parameter order:
   * the plural form at index 0, the singular at index 1. Swapping the two assignments swaps which
   * placeholder each value fills.
   */
  public final static UserMessageRef get_Validation_Report_DataSpace_Error(
    Object _plural_errors,
    Object _singular_error)
  {
    Object[] substitutionArguments = new Object[2];
    substitutionArguments[0] = _plural_errors;
    substitutionArguments[1] = _singular_error;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.dataSpace.error", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Data space fatal summary, with the same layout as the error variant: plural at index 0,
   * singular at index 1.
   */
  public final static UserMessageRef get_Validation_Report_DataSpace_Fatal(
    Object _plural_fatals,
    Object _singular_fatal)
  {
    Object[] substitutionArguments = new Object[2];
    substitutionArguments[0] = _plural_fatals;
    substitutionArguments[1] = _singular_fatal;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.dataSpace.fatal", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Data space summary when there is nothing to report. Unlike the error, fatal and warning
   * variants, it takes only the plural form, at index 0.
   */
  public final static UserMessageRef get_Validation_Report_DataSpace_NoError(
    Object _plural_user)
  {
    Object[] substitutionArguments = new Object[1];
    substitutionArguments[0] = _plural_user;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.dataSpace.noError", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Data space warning summary: plural at index 0, singular at index 1.
   */
  public final static UserMessageRef get_Validation_Report_DataSpace_Warning(
    Object _plural_warnings,
    Object _singular_warning)
  {
    Object[] substitutionArguments = new Object[2];
    substitutionArguments[0] = _plural_warnings;
    substitutionArguments[1] = _singular_warning;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.dataSpace.warning", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * The only factory here that uses the constructor taking the key first and a Throwable where the
   * others pass a Severity. It has no substitution arguments, so the cause is its only variable
   * content.
   */
  public final static UserMessageRef get_Validation_Report_Failure(
    Throwable _cause)
  {
    // A zero-length array rather than null, the same shape every argument-free factory in this
    // class passes.
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      "validation.report.failure", //$NON-NLS-1$
      _cause,
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Notice for several hidden messages in a list. The count goes in at index 0, and the key
   * differs from the single-message variant.
   */
  public final static UserMessageRef get_Validation_Report_HiddenMessageInList_Many(
    Object _number)
  {
    Object[] substitutionArguments = new Object[1];
    substitutionArguments[0] = _number;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.hiddenMessageInList.many", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Notice for exactly one hidden message. It takes no count; only the many variant substitutes a
   * number.
   */
  public final static UserMessageRef get_Validation_Report_HiddenMessageInList_One()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.hiddenMessageInList.one", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Module subtitle; the title given fills index 0.
   */
  public final static UserMessageRef get_Validation_Report_Module_Subtitle(
    Object _title)
  {
    Object[] substitutionArguments = new Object[1];
    substitutionArguments[0] = _title;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.module.subtitle", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Module title, with no substitution arguments.
   */
  public final static UserMessageRef get_Validation_Report_Module_Title()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.module.title", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Validation_Report_NoMessage()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.noMessage", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Record title. It takes the same plural-then-singular pair as the summaries, plural at index 0
   * and singular at index 1.
   */
  public final static UserMessageRef get_Validation_Report_Record_Title(
    Object _plural_user,
    Object _singular_user)
  {
    Object[] substitutionArguments = new Object[2];
    substitutionArguments[0] = _plural_user;
    substitutionArguments[1] = _singular_user;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.record.title", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Validation_Report_Schema_Title()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.schema.title", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Snapshot error summary. The argument order matches the data space error variant: plural at
   * index 0, singular at index 1.
   */
  public final static UserMessageRef get_Validation_Report_Snapshot_Error(
    Object _plural_errors,
    Object _singular_error)
  {
    Object[] substitutionArguments = new Object[2];
    substitutionArguments[0] = _plural_errors;
    substitutionArguments[1] = _singular_error;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.snapshot.error", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Snapshot fatal summary: plural at index 0, singular at index 1, as in the data space variant.
   */
  public final static UserMessageRef get_Validation_Report_Snapshot_Fatal(
    Object _plural_fatals,
    Object _singular_fatal)
  {
    Object[] substitutionArguments = new Object[2];
    substitutionArguments[0] = _plural_fatals;
    substitutionArguments[1] = _singular_fatal;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.snapshot.fatal", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Snapshot summary when there is nothing to report. Like its data space counterpart, it takes
   * only the plural form.
   */
  public final static UserMessageRef get_Validation_Report_Snapshot_NoError(
    Object _plural_user)
  {
    Object[] substitutionArguments = new Object[1];
    substitutionArguments[0] = _plural_user;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.snapshot.noError", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Snapshot warning summary: plural at index 0, singular at index 1.
   */
  public final static UserMessageRef get_Validation_Report_Snapshot_Warning(
    Object _plural_warnings,
    Object _singular_warning)
  {
    Object[] substitutionArguments = new Object[2];
    substitutionArguments[0] = _plural_warnings;
    substitutionArguments[1] = _singular_warning;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.snapshot.warning", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Table title; the table label given fills index 0.
   */
  public final static UserMessageRef get_Validation_Report_Table_Title(
    Object _table_label)
  {
    Object[] substitutionArguments = new Object[1];
    substitutionArguments[0] = _table_label;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.table.title", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Validation_Report_Title()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.title", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Notice that the message list was cut short. The argument is the display limit named by the
   * parameter, not the number of messages left out.
   */
  public final static UserMessageRef get_Validation_Report_TooManyMessages(
    Object _max_displayed_messages)
  {
    Object[] substitutionArguments = new Object[1];
    substitutionArguments[0] = _max_displayed_messages;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.tooManyMessages", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Validation timing line. The duration goes at index 0 and the end time at index 1; reordering
   * the assignments exchanges them in the text.
   */
  public final static UserMessageRef get_Validation_Report_ValidationInfo_Time(
    Object _validation_duration,
    Object _validation_end_time)
  {
    Object[] substitutionArguments = new Object[2];
    substitutionArguments[0] = _validation_duration;
    substitutionArguments[1] = _validation_end_time;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.validationInfo.time", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Workflow model title; the process category given fills index 0.
   */
  public final static UserMessageRef get_Validation_Report_WorkflowModel_Title(
    Object _process_category)
  {
    Object[] substitutionArguments = new Object[1];
    substitutionArguments[0] = _process_category;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.workflowModel.title", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Progress text while a snapshot is validated, with no substitution arguments.
   */
  public final static UserMessageRef get_Validation_Snapshot_Validating()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.snapshot.validating", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Progress text while a table is validated, with no substitution arguments.
   */
  public final static UserMessageRef get_Validation_Table_Validating()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.table.validating", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * From here on, every wcg factory takes no parameters and passes an empty argument array. Each
   * one returns a reference to a fixed group name, parameter label, description or choice label.
   */
  public final static UserMessageRef get_Wcg_Group_ComponentParameters()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.group.componentParameters", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Group_ServiceParameters()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.group.serviceParameters", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_CloseButton_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.closeButton.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Keys containing ".enum." share the prefix of the parameter key they sit beside. For example,
   * the cross and logout choices sit under the closeButton prefix, next to its label and
   * description.
   */
  public final static UserMessageRef get_Wcg_Param_CloseButton_Enum_Cross()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.closeButton.enum.cross", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_CloseButton_Enum_Logout()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.closeButton.enum.logout", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_CloseButton_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.closeButton.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_DatasetFeature_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.datasetFeature.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_DatasetFeature_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.datasetFeature.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_DatasetFeatureValues_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.datasetFeatureValues.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Choices for datasetFeatureValues. Each value has its own key under the shared
   * "wcg.param.datasetFeatureValues.enum." prefix.
   */
  public final static UserMessageRef get_Wcg_Param_DatasetFeatureValues_Enum_Revert()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.datasetFeatureValues.enum.revert", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_DatasetFeatureValues_Enum_Save()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.datasetFeatureValues.enum.save", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_DatasetFeatureValues_Enum_Services()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.datasetFeatureValues.enum.services", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_DatasetFeatureValues_Enum_Title()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.datasetFeatureValues.enum.title", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_DatasetFeatureValues_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.datasetFeatureValues.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * The featureType choices come in show and hide pairs, for all items and for a selection, one
   * key per value.
   */
  public final static UserMessageRef get_Wcg_Param_FeatureType_Enum_HideAll()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.featureType.enum.hideAll", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_FeatureType_Enum_HideSelection()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.featureType.enum.hideSelection", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_FeatureType_Enum_ShowAll()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.featureType.enum.showAll", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_FeatureType_Enum_ShowSelection()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.featureType.enum.showSelection", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_FirstCallDisplayPredicate_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.firstCallDisplayPredicate.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_FirstCallDisplayPredicate_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.firstCallDisplayPredicate.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * The firstCallDisplayType choices have no label or description factory of their own in this
   * class, only these two value keys.
   */
  public final static UserMessageRef get_Wcg_Param_FirstCallDisplayType_Enum_Record()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.firstCallDisplayType.enum.record", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_FirstCallDisplayType_Enum_View()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.firstCallDisplayType.enum.view", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_Locale_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.locale.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_Locale_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.locale.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_PageSize_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.pageSize.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_PageSize_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.pageSize.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_Password_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.password.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_Password_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.password.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_PerspectiveActionId_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.perspectiveActionId.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_PerspectiveActionId_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.perspectiveActionId.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_PerspectiveActionName_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.perspectiveActionName.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_PerspectiveActionName_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.perspectiveActionName.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_PerspectiveName_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.perspectiveName.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_PerspectiveName_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.perspectiveName.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_RecordFeature_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeature.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_RecordFeature_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeature.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_RecordFeatureValues_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeatureValues.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Choices for recordFeatureValues. This set includes breadcrumb, close and saveAndClose values
   * that the datasetFeatureValues set above does not have.
   */
  public final static UserMessageRef get_Wcg_Param_RecordFeatureValues_Enum_Breadcrumb()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeatureValues.enum.breadcrumb", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_RecordFeatureValues_Enum_Close()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeatureValues.enum.close", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_RecordFeatureValues_Enum_Revert()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeatureValues.enum.revert", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_RecordFeatureValues_Enum_Save()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeatureValues.enum.save", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_RecordFeatureValues_Enum_SaveAndClose()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeatureValues.enum.saveAndClose", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_RecordFeatureValues_Enum_Services()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeatureValues.enum.services", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_RecordFeatureValues_Enum_Title()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeatureValues.enum.title", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

}
