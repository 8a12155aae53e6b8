package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Builds user message references on the compilation messages bundle.
 */
@EBXInternalAPI
public final class CompilationMessages
{

  /**
   * Resolved once, when this class initialises, and shared by every factory below. Each message
   * reference is handed the loader that defined this class, whichever class calls the factory.
   * Being final, it cannot be swapped at run time, even though it is public.
   */
  public static final ClassLoader CLASS_LOADER = CompilationMessages.class.getClassLoader();



  /**
   * Message for code 'uiLabelRenderer.error.invalidPath.node.non.sortable.strategies'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_UiLabelRenderer_Error_InvalidPath_Node_Non_Sortable_Strategies
    (final Severity userMessageSeverity
    ,final Object pathExpressions
    ,final Object sortStrategies
    )
  {
    // The array carries positions, not names. Both parameters are typed Object, so swapping
    // pathExpressions and sortStrategies here would compile and silently swap them in the built
    // message. Keep the array in parameter order.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uiLabelRenderer.error.invalidPath.node.non.sortable.strategies",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       pathExpressions,
       sortStrategies
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uiLabelRenderer.error.no.path.expression'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_UiLabelRenderer_Error_No_Path_Expression
    (final Severity userMessageSeverity
    )
  {
    // The bundle base name is repeated as a literal in every factory and starts with a lower-case
    // letter, unlike this class's name. Moving or renaming the bundle means editing every
    // occurrence. Messages with no values get an empty array rather than null.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uiLabelRenderer.error.no.path.expression",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uiLabelRenderer.warning.defaultLabel.ignored'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_UiLabelRenderer_Warning_DefaultLabel_Ignored
    (final Severity userMessageSeverity
    )
  {
    // Severity comes from the caller even though the code names a warning. Nothing here forces a
    // warning level, so the caller decides how this message is classed.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uiLabelRenderer.warning.defaultLabel.ignored",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.anyUpdate.cannotUpdateVersion'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_AnyUpdate_CannotUpdateVersion
    (final Severity userMessageSeverity
    ,final Object versionField
    )
  {
    // A new reference is built on every call and nothing is cached. Two calls with equal arguments
    // give two distinct objects.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.anyUpdate.cannotUpdateVersion",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       versionField
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.archive.generate'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Archive_Generate
    (final Severity userMessageSeverity
    ,final Object path
    )
  {
    // path is stored as supplied. No null or type check is made here, so any object, null
    // included, ends up in the array.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.archive.generate",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       path
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.createBranch.cannotPerformSinceAlreadyDefined'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_CreateBranch_CannotPerformSinceAlreadyDefined
    (final Severity userMessageSeverity
    ,final Object branchName
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.createBranch.cannotPerformSinceAlreadyDefined",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       branchName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.createBranch.cannotPerformSinceUnderVersion'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_CreateBranch_CannotPerformSinceUnderVersion
    (final Severity userMessageSeverity
    )
  {
    // No values are passed. Unlike the AlreadyDefined variant, which takes branchName, this
    // message has nothing from the caller to show.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.createBranch.cannotPerformSinceUnderVersion",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.createVersion.cannotPerformSinceAlreadyDefined'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_CreateVersion_CannotPerformSinceAlreadyDefined
    (final Severity userMessageSeverity
    ,final Object versionName
    )
  {
    // versionName is the only value, so it takes the first and only position. This mirrors the
    // branch variant, which takes branchName.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.createVersion.cannotPerformSinceAlreadyDefined",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       versionName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.createVersion.cannotPerformSinceUnderVersion'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_CreateVersion_CannotPerformSinceUnderVersion
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.createVersion.cannotPerformSinceUnderVersion",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.endUserMerge'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_EndUserMerge
    (final Severity userMessageSeverity
    )
  {
    // No values here. The sub-code under 'uow.endUserMerge' takes two, so the two factories are
    // not interchangeable at call sites.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.endUserMerge",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.endUserMerge.cannotCreateOccurrenceSinceParentNotMerged'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_EndUserMerge_CannotCreateOccurrenceSinceParentNotMerged
    (final Severity userMessageSeverity
    ,final Object occurrenceParentXpath
    ,final Object occurrence
    )
  {
    // occurrenceParentXpath comes first and occurrence second. As with every two-value factory
    // here, only position distinguishes them.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.endUserMerge.cannotCreateOccurrenceSinceParentNotMerged",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       occurrenceParentXpath,
       occurrence
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.export.error'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Export_Error
    (final Severity userMessageSeverity
    ,final Object tablePath
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.export.error",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       tablePath
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.home.locked'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Home_Locked
    (final Severity userMessageSeverity
    ,final Object homeId
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.home.locked",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       homeId
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.import.error'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Import_Error
    (final Severity userMessageSeverity
    ,final Object tablePath
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.import.error",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       tablePath
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.isPrivilegeToModifyHomesTable'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_IsPrivilegeToModifyHomesTable
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.isPrivilegeToModifyHomesTable",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.massUpdate.permissionRestriction'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_MassUpdate_PermissionRestriction
    (final Severity userMessageSeverity
    ,final Object fieldName
    ,final Object fieldNewValue
    )
  {
    // fieldName precedes fieldNewValue. The new value is passed as the raw object and is not
    // converted to text in this method.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.massUpdate.permissionRestriction",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       fieldName,
       fieldNewValue
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.repository.adaptation.rights.owner.forbidden'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Repository_Adaptation_Rights_Owner_Forbidden
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.repository.adaptation.rights.owner.forbidden",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.update.cannotPerformSinceEditionDelete'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Update_CannotPerformSinceEditionDelete
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.update.cannotPerformSinceEditionDelete",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.update.cannotPerformSinceInherit'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Update_CannotPerformSinceInherit
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.update.cannotPerformSinceInherit",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.update.cannotPerformSinceOcculting'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Update_CannotPerformSinceOcculting
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.update.cannotPerformSinceOcculting",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.update.cannotUpdatePrimaryKeyField'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Update_CannotUpdatePrimaryKeyField
    (final Severity userMessageSeverity
    ,final Object path
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.update.cannotUpdatePrimaryKeyField",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       path
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.update.stringPrimaryKeyDefaultFormatConsecutiveSpaces'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Update_StringPrimaryKeyDefaultFormatConsecutiveSpaces
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.update.stringPrimaryKeyDefaultFormatConsecutiveSpaces",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.update.stringPrimaryKeyDefaultFormatEmpty'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Update_StringPrimaryKeyDefaultFormatEmpty
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.update.stringPrimaryKeyDefaultFormatEmpty",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.update.stringPrimaryKeyDefaultFormatNotSpaceChar'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Update_StringPrimaryKeyDefaultFormatNotSpaceChar
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.update.stringPrimaryKeyDefaultFormatNotSpaceChar",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.update.stringPrimaryKeyDefaultFormatNotTrimmed'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Update_StringPrimaryKeyDefaultFormatNotTrimmed
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.update.stringPrimaryKeyDefaultFormatNotTrimmed",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.zipslip.attack'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Zipslip_Attack
    (final Severity userMessageSeverity
    ,final Object entryName
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.zipslip.attack",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       entryName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.aborted.failure', built from a throwable.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Aborted_Failure
    (final Throwable throwable
    )
  {
    // This is the only factory here without a Severity parameter. It uses the constructor that
    // takes the code first and the throwable second, ahead of the bundle name. The argument array
    // is empty, so the throwable is the only input besides the code. It is passed through without
    // a null check.
    return new UserMessageRefXML(
      "validation.aborted.failure",
      throwable,
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.block.home.used'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Block_Home_Used
    (final Severity userMessageSeverity
    ,final Object homeId
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.block.home.used",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       homeId
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.block.instance.used'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Block_Instance_Used
    (final Severity userMessageSeverity
    ,final Object nodeSpace
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.block.instance.used",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       nodeSpace
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.constraint.messages.threshold.reached.errors'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Constraint_Messages_Threshold_Reached_Errors
    (final Severity userMessageSeverity
    ,final Object handlerName
    ,final Object errorsThreshold
    )
  {
    // The same errorsThreshold as in get_Validation_Messages_Threshold_Reached_Errors, but here it
    // sits second, after handlerName. Callers switching between the two factories must not assume
    // the same position.
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.constraint.messages.threshold.reached.errors",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       handlerName,
       errorsThreshold
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.messages.threshold.invalid'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Messages_Threshold_Invalid
    (final Severity userMessageSeverity
    ,final Object threshold
    )
  {
    // No range check is made here. The threshold is stored exactly as the caller supplies it,
    // whatever its type.
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.messages.threshold.invalid",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       threshold
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.messages.threshold.reached.errors'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Messages_Threshold_Reached_Errors
    (final Severity userMessageSeverity
    ,final Object errorsThreshold
    )
  {
    // errorsThreshold is the only value here, so it sits first. Compare the constraint variant,
    // where it is second.
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.messages.threshold.reached.errors",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       errorsThreshold
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.rule.execution.error.unknown'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Rule_Execution_Error_Unknown
    (final Severity userMessageSeverity
    ,final Object handlerName
    )
  {
    // handlerName is the only value. The same single-argument layout is used by
    // get_Validation_Rule_Invalid_UnknownCause, which differs only in the code.
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.rule.execution.error.unknown",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       handlerName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.rule.field.invalid'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Rule_Field_Invalid
    (final Severity userMessageSeverity
    ,final Object checkedFieldNames
    )
  {
    // checkedFieldNames is passed as one object, not spread into the array. A collection of names
    // therefore fills a single position.
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.rule.field.invalid",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       checkedFieldNames
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.rule.invalid.unknownCause'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Rule_Invalid_UnknownCause
    (final Severity userMessageSeverity
    ,final Object handlerName
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.rule.invalid.unknownCause",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       handlerName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.rule.message.field.invalid'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Rule_Message_Field_Invalid
    (final Severity userMessageSeverity
    ,final Object fieldNames
    )
  {
    // fieldNames fills one position even if it holds several names. The array always has exactly
    // one element here.
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.rule.message.field.invalid",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       fieldNames
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.rule.message.invalid'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Rule_Message_Invalid
    (final Severity userMessageSeverity
    ,final Object message
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.rule.message.invalid",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       message
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.rule.message.undefined'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Rule_Message_Undefined
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.rule.message.undefined",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.rule.notTableOccurrenceNode'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Rule_NotTableOccurrenceNode
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.rule.notTableOccurrenceNode",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.rule.predicate.field.invalid'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Rule_Predicate_Field_Invalid
    (final Severity userMessageSeverity
    ,final Object fieldNames
    )
  {
    // The same one-value layout as the message-field factory, under a predicate code. Only the
    // code string separates them.
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.rule.predicate.field.invalid",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       fieldNames
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.rule.predicate.undefined'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Rule_Predicate_Undefined
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.rule.predicate.undefined",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.status.helper.fullyValidated'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Status_Helper_FullyValidated
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.status.helper.fullyValidated",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.status.helper.hasFatalErrors'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Status_Helper_HasFatalErrors
    (final Severity userMessageSeverity
    )
  {
    // As with the other status-helper factories, the severity is the caller's. The code alone does
    // not fix the level, even for fatal errors.
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.status.helper.hasFatalErrors",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.status.helper.hasNotBeenValidatedYet'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Status_Helper_HasNotBeenValidatedYet
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.status.helper.hasNotBeenValidatedYet",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.status.helper.hasUnknownConstraints'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Status_Helper_HasUnknownConstraints
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.status.helper.hasUnknownConstraints",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.status.helper.partiallyValidated'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Status_Helper_PartiallyValidated
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.status.helper.partiallyValidated",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'view.doesNotExist'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_View_DoesNotExist
    (final Severity userMessageSeverity
    ,final Object viewName
    )
  {
    // Takes viewName like get_Views_Schema_NotLoadedOrUnknown. The argument layout is the same,
    // and only the code chosen changes the message.
    return new UserMessageRefXML(
      userMessageSeverity,
      "view.doesNotExist",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       viewName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'views.schema.hasError'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Views_Schema_HasError
    (final Severity userMessageSeverity
    ,final Object errors
    )
  {
    // errors is a single object occupying one position, whatever it contains.
    return new UserMessageRefXML(
      userMessageSeverity,
      "views.schema.hasError",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       errors
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'views.schema.notLoadedOrUnknown'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Views_Schema_NotLoadedOrUnknown
    (final Severity userMessageSeverity
    ,final Object viewName
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "views.schema.notLoadedOrUnknown",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       viewName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'views.table.constraint.error.publicationName.alreadyExists'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Views_Table_Constraint_Error_PublicationName_AlreadyExists
    (final Severity userMessageSeverity
    ,final Object publicationName
    )
  {
    // publicationName is the only value and is stored as supplied, without any check for null or
    // blank.
    return new UserMessageRefXML(
      userMessageSeverity,
      "views.table.constraint.error.publicationName.alreadyExists",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       publicationName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'views.table.doesNotExist'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Views_Table_DoesNotExist
    (final Severity userMessageSeverity
    ,final Object tableName
    )
  {
    // The same tableName layout as get_Views_Table_NotTable. Picking the wrong factory still
    // compiles, since only the code differs.
    return new UserMessageRefXML(
      userMessageSeverity,
      "views.table.doesNotExist",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       tableName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'views.table.notTable'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Views_Table_NotTable
    (final Severity userMessageSeverity
    ,final Object tableName
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "views.table.notTable",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       tableName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'workflow.service.extension.parameterDuplicate'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Workflow_Service_Extension_ParameterDuplicate
    (final Severity userMessageSeverity
    ,final Object parameterName
    ,final Object extensionName
    )
  {
    // parameterName comes before extensionName. Reversing them would still compile because both
    // are Object.
    return new UserMessageRefXML(
      userMessageSeverity,
      "workflow.service.extension.parameterDuplicate",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       parameterName,
       extensionName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'workflow.service.extension.parentInError'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Workflow_Service_Extension_ParentInError
    (final Severity userMessageSeverity
    ,final Object parent
    )
  {
    // parent is the only value. get_Workflow_Service_Extension_ParentNotFound has the same layout
    // with a different code.
    return new UserMessageRefXML(
      userMessageSeverity,
      "workflow.service.extension.parentInError",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       parent
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'workflow.service.extension.parentNotFound'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Workflow_Service_Extension_ParentNotFound
    (final Severity userMessageSeverity
    ,final Object parent
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "workflow.service.extension.parentNotFound",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       parent
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'workflow.service.schema.compilationErrors'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Workflow_Service_Schema_CompilationErrors
    (final Severity userMessageSeverity
    ,final Object wfServices
    )
  {
    // wfServices is passed as one object and fills a single position.
    return new UserMessageRefXML(
      userMessageSeverity,
      "workflow.service.schema.compilationErrors",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       wfServices
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'workflow.service.schema.serviceNotFound'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Workflow_Service_Schema_ServiceNotFound
    (final Severity userMessageSeverity
    ,final Object serviceName
    ,final Object packageName
    )
  {
    // serviceName comes before packageName. Keep this order in step with the parameter list.
    return new UserMessageRefXML(
      userMessageSeverity,
      "workflow.service.schema.serviceNotFound",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       serviceName,
       packageName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'xpath.formula.incompatible.'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Xpath_Formula_Incompatible
    (final Severity userMessageSeverity
    ,final Object expectedType
    ,final Object foundType
    )
  {
    // The code string ends in a dot and is passed exactly as written. Nothing here trims or
    // normalises it, so it must stay identical to the bundle key, trailing dot included.
    // expectedType goes first and foundType second. Both are typed Object, so only this order
    // tells them apart.
    return new UserMessageRefXML(
      userMessageSeverity,
      "xpath.formula.incompatible.",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       expectedType,
       foundType
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'xpath.formula.invalid'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Xpath_Formula_Invalid
    (final Severity userMessageSeverity
    ,final Object errorMessage
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "xpath.formula.invalid",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       errorMessage
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'xpath.literal.incompatible.type'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Xpath_Literal_Incompatible_Type
    (final Severity userMessageSeverity
    ,final Object expectedType
    ,final Object literal
    )
  {
    // expectedType is first, as in get_Xpath_Formula_Incompatible, but the second value here is
    // the literal rather than a found type.
    return new UserMessageRefXML(
      userMessageSeverity,
      "xpath.literal.incompatible.type",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       expectedType,
       literal
       },
      CLASS_LOADER);
  }



  /**
   * Message for code 'xpath.validationSearch.forbidden'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Xpath_ValidationSearch_Forbidden
    (final Severity userMessageSeverity
    ,final Object stringExpression
    )
  {
    // stringExpression is stored as supplied, with no null or type check.
    return new UserMessageRefXML(
      userMessageSeverity,
      "xpath.validationSearch.forbidden",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       stringExpression
       },
      CLASS_LOADER);
  }


}
