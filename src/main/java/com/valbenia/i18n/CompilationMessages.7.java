package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Static factory for the compilation messages, one method per message key. Every method builds a
 * new UserMessageRefXML on each call, so callers never share an instance. The method name is
 * formed from the key, but only the key string reaches UserMessageRefXML, so renaming a method
 * never changes which message is produced.
 */
@EBXInternalAPI
public final class CompilationMessages {

   /**
    * Captured once when the class is initialised and handed to every message, so each message is
    * resolved against the loader that loaded this class, whichever thread builds it.
    */
   public static final ClassLoader CLASS_LOADER = CompilationMessages.class.getClassLoader();

   public static UserMessageRef get_MalformedXPathPredicate_ContextualBadType(Severity severity, Object arg0, Object arg1) {
      // Array position is argument position: arg0 goes in slot 0, arg1 in slot 1. Reordering the
      // parameters here changes which value fills which place in the message text, and the
      // compiler will not notice because every argument is typed Object.
      Object[] args = new Object[] { arg0, arg1 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.contextualBadType",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Takes three values; callers pass them in the order arg0, arg1, arg2.
    */
   public static UserMessageRef get_MalformedXPathPredicate_CriteriaNumberError(Severity severity, Object arg0, Object arg1, Object arg2) {
      Object[] args = new Object[] { arg0, arg1, arg2 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.criteriaNumberError",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Takes four values, placed at indexes 0 to 3 in the order given.
    */
   public static UserMessageRef get_MalformedXPathPredicate_CriteriaNumberOutsideRangeError(
      Severity severity,
      Object arg0,
      Object arg1,
      Object arg2,
      Object arg3) {
      Object[] args = new Object[] { arg0, arg1, arg2, arg3 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.criteriaNumberOutsideRangeError",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_CriterionFormatError(Severity severity) {
      // An empty array, not null, is passed for messages without arguments, so every message built
      // here carries an argument array.
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.criterionFormatError",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_CriterionIsNotANumber(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.criterionIsNotANumber",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_CriterionIsNull(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.criterionIsNull",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * The key spelling "forbidenContextualIfOsdLabel" is used as it stands, and so is the method
    * name built from it.
    */
   public static UserMessageRef get_MalformedXPathPredicate_ForbidenContextualIfOsdLabel(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.forbidenContextualIfOsdLabel",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * The last segment "NoFormulaAndCondition" starts with a capital N, while the sibling key at 99
    * uses "otherInstruction". Both are kept as the keys are written.
    */
   public static UserMessageRef get_MalformedXPathPredicate_Instruction_NoFormulaAndCondition(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.instruction.NoFormulaAndCondition",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_Instruction_OtherInstruction(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.instruction.otherInstruction",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_InvalidCriterionValue(Severity severity, Object arg0, Object arg1) {
      Object[] args = new Object[] { arg0, arg1 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.invalidCriterionValue",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_InvalidPredicateDelimiter(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.invalidPredicateDelimiter",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_InvalidSelectionNode(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.invalidSelectionNode",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_NotParameterMissing(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.notParameterMissing",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_NullFormulaExpression(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.nullFormulaExpression",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_ParsingError(Severity severity, Object arg0, Object arg1) {
      Object[] args = new Object[] { arg0, arg1 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.parsingError",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_UnknownXpathOperator(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.unknownXpathOperator",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_UnrecognisedConditionalExpression(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.unrecognisedConditionalExpression",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_UnrecognisedExpression(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.unrecognisedExpression",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_UnrecognisedFormulaExpression(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.unrecognisedFormulaExpression",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_UnrecognisedPath(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.unrecognisedPath",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Takes three values, indexes 0 to 2.
    */
   public static UserMessageRef get_MalformedXPathPredicate_XpathSyntaxError(Severity severity, Object arg0, Object arg1, Object arg2) {
      Object[] args = new Object[] { arg0, arg1, arg2 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.xpathSyntaxError",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Takes one value at index 0.
    */
   public static UserMessageRef get_Misc_JavaBeanSpec_ClassNotFound(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "misc.javaBeanSpec.classNotFound",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Takes two values, indexes 0 and 1.
    */
   public static UserMessageRef get_Misc_JavaBeanSpec_ClassVersionError(Severity severity, Object arg0, Object arg1) {
      Object[] args = new Object[] { arg0, arg1 };
      return new UserMessageRefXML(
         severity,
         "misc.javaBeanSpec.classVersionError",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Messages that carry a Throwable use the other constructor form: key first, then cause, and no
    * Severity argument. Keep that order; the severity-based methods pass severity first and key
    * second.
    */
   public static UserMessageRef get_Module_Failure(Throwable cause) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         "module.failure",
         cause,
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Cause-based form with one argument at index 0.
    */
   public static UserMessageRef get_Module_FrontEndFormattingPolicy_LoadingFailure(Throwable cause, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         "module.frontEndFormattingPolicy.loadingFailure",
         cause,
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Takes one value at index 0; the severity is chosen by the caller, not fixed here.
    */
   public static UserMessageRef get_Module_Header_AlreadyAdded(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "module.header.alreadyAdded",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Cause-based form with two arguments; the cause is passed separately and does not take an
    * array slot, so arg0 is still index 0.
    */
   public static UserMessageRef get_Module_Installer_CreationFailure(Throwable cause, Object arg0, Object arg1) {
      Object[] args = new Object[] { arg0, arg1 };
      return new UserMessageRefXML(
         "module.installer.creationFailure",
         cause,
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * No arguments; the message key alone identifies the text.
    */
   public static UserMessageRef get_Node_Hidden(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "node.hidden",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Operation_NotDefinedByService(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "operation.notDefinedByService",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Takes two values, indexes 0 and 1; the PackageNotFound message below has the same shape.
    */
   public static UserMessageRef get_PaneInclusion_Conditionrule_ClassNotFound(Severity severity, Object arg0, Object arg1) {
      Object[] args = new Object[] { arg0, arg1 };
      return new UserMessageRefXML(
         severity,
         "paneInclusion.conditionrule.classNotFound",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_PaneInclusion_Conditionrule_PackageNotFound(Severity severity, Object arg0, Object arg1) {
      Object[] args = new Object[] { arg0, arg1 };
      return new UserMessageRefXML(
         severity,
         "paneInclusion.conditionrule.packageNotFound",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Takes three values, indexes 0 to 2.
    */
   public static UserMessageRef get_PaneInclusion_Constant_ModuleUnknown(Severity severity, Object arg0, Object arg1, Object arg2) {
      Object[] args = new Object[] { arg0, arg1, arg2 };
      return new UserMessageRefXML(
         severity,
         "paneInclusion.constant.moduleUnknown",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Cause-based form with three arguments; as elsewhere, the cause is not counted among the
    * indexed values.
    */
   public static UserMessageRef get_PaneInclusion_Constant_Pane_AddingFailure(Throwable cause, Object arg0, Object arg1, Object arg2) {
      Object[] args = new Object[] { arg0, arg1, arg2 };
      return new UserMessageRefXML(
         "paneInclusion.constant.pane.addingFailure",
         cause,
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Takes four values, indexes 0 to 3, like the neighbouring PaneWithModuleUnknown message.
    */
   public static UserMessageRef get_PaneInclusion_Constant_Pane_ModuleNotDependent(
      Severity severity,
      Object arg0,
      Object arg1,
      Object arg2,
      Object arg3) {
      Object[] args = new Object[] { arg0, arg1, arg2, arg3 };
      return new UserMessageRefXML(
         severity,
         "paneInclusion.constant.pane.moduleNotDependent",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_PaneInclusion_Constant_PaneWithModuleUnknown(
      Severity severity,
      Object arg0,
      Object arg1,
      Object arg2,
      Object arg3) {
      Object[] args = new Object[] { arg0, arg1, arg2, arg3 };
      return new UserMessageRefXML(
         severity,
         "paneInclusion.constant.paneWithModuleUnknown",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Cause-based form with one argument at index 0.
    */
   public static UserMessageRef get_Parameter_Failure(Throwable cause, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         "parameter.failure",
         cause,
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Path_Access_Error(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "path.access.error",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * The key extends "path.access.error" with further segments, so it is a separate entry and not
    * an argument to that message.
    */
   public static UserMessageRef get_Path_Access_Error_Complex_Unsupported(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "path.access.error.complex.unsupported",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Also a separate key under "path.access.error", with one value at index 0.
    */
   public static UserMessageRef get_Path_Access_Error_List_Unsupported(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "path.access.error.list.unsupported",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * The key keeps its capital M ("attach.MaxOccursReached"), unlike most sibling keys. The string
    * must stay exactly as it is written in the message source.
    */
   public static UserMessageRef get_Perm_Hierarchy_Attach_MaxOccursReached(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.MaxOccursReached",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_IsEnumeration(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.isEnumeration",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_IsNotTerminal(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.isNotTerminal",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_IsRoot(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.isRoot",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_IsSelectorLink(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.isSelectorLink",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_IsVirtualRoot(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.isVirtualRoot",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_LinkIsSingleParent(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.linkIsSingleParent",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * "target.IsPrimaryKey" and "target.NotInList" start their last segment with a capital letter,
    * while the other target keys do not. Copy each key character for character rather than
    * deriving it from the method name.
    */
   public static UserMessageRef get_Perm_Hierarchy_Attach_Target_IsPrimaryKey(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.target.IsPrimaryKey",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_Target_NotInList(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.target.NotInList",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_Target_BadLevel(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.target.badLevel",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_Target_IsDescendant(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.target.isDescendant",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_Target_IsParent(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.target.isParent",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_Target_NotSupported(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.target.notSupported",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * The key spelling "attachementForbidden" is used as it stands, as is "detachementForbidden"
    * below.
    */
   public static UserMessageRef get_Perm_Hierarchy_Create_AttachementForbidden(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.create.attachementForbidden",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Create_IsJoinTableLink(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.create.isJoinTableLink",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Create_IsResource(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.create.isResource",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Create_IsSelectorLink(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.create.isSelectorLink",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Create_IsTarget(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.create.isTarget",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Create_NoTargetLevel(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.create.noTargetLevel",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * All perm.hierarchy messages take only a severity and no values, so their texts cannot refer
    * to any argument.
    */
   public static UserMessageRef get_Perm_Hierarchy_Create_TableNotInSchema(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.create.tableNotInSchema",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Delete_DetachementForbidden(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.delete.detachementForbidden",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

}
