package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Typed factories for the messages of the bundle "com.valbenia.i18n.compilationMessages".
 * Each method is named after its key: the key's dot-separated segments are capitalised and joined
 * with underscores. For example, "generalInfo.schema.fileLoadingDuration" becomes
 * get_GeneralInfo_Schema_FileLoadingDuration. Only the key literal reaches the message reference,
 * so renaming a method leaves the message untouched, while editing a key literal detaches the
 * method from its text. Every call builds a new array and a new reference; nothing is cached or
 * shared between calls.
 */
@EBXInternalAPI
public final class CompilationMessages {
   /**
    * Captured once when the class is initialised and handed to every reference together with the
    * bundle name. This lets the bundle be looked up through the loader that loaded this class.
    */
   public static final ClassLoader CLASS_LOADER = CompilationMessages.class.getClassLoader();

   /**
    * The caller chooses the severity, so the same key can be reported at any level, from
    * information to error.
    */
   public static UserMessageRef get_GeneralInfo_Module_Locales_Default(Severity severity) {
      // A message without arguments still gets an empty array rather than null. This way every
      // reference built here holds an array, of length zero or more.
      Object[] ps = new Object[0];
      // The bundle name is repeated as a literal in every method. Changing it in only one method
      // would point that single message at a different bundle.
      return new UserMessageRefXML(severity, "generalInfo.module.locales.default", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_GeneralInfo_Module_Locales_Defined(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      // Arguments are stored exactly as given, nulls included; no check or conversion is done
      // here.
      ps[0] = param0;
      return new UserMessageRefXML(severity, "generalInfo.module.locales.defined", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_GeneralInfo_Module_Navigation_Java(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "generalInfo.module.navigation.java", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_GeneralInfo_Schema_FileLoadingDuration(Severity severity, Object param0, Object param1) {
      // Arguments go into the array in declared order, so param0 sits at index 0 and param1 at
      // index 1. A caller that swaps them swaps which value appears in which slot of the message.
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "generalInfo.schema.fileLoadingDuration", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_GeneralInfo_Schema_Import(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "generalInfo.schema.import", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_GeneralInfo_Schema_Include(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "generalInfo.schema.include", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_GeneralInfo_Schema_Locales(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "generalInfo.schema.locales", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_GeneralInfo_Schema_Parsing(Severity severity, Object param0, Object param1) {
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "generalInfo.schema.parsing", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_GeneralInfo_Schema_Redefine(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "generalInfo.schema.redefine", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_Hierarchy_Dimension_AccessPermission(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "hierarchy.dimension.accessPermission", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_History_Profile_Error_Invalid(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "history.profile.error.invalid", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_History_Profile_Error_OnlyOne(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "history.profile.error.onlyOne", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_I18n_Message_LocaleNotSupported(Severity severity, Object param0, Object param1) {
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "i18n.message.localeNotSupported", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_I18nResource_L10nResource_CommonDoesNotExist(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "i18nResource.l10nResource.commonDoesNotExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_I18nResource_L10nResource_LocalDoesNotExist(Severity severity, Object param0, Object param1) {
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "i18nResource.l10nResource.localDoesNotExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_I18nResource_L10nResource_NotReadable(Severity severity, Object param0, Object param1) {
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "i18nResource.l10nResource.notReadable", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   /**
    * Three arguments in declared order, param0 first. The array is sized to exactly the number of
    * parameters, so each index written below is in range.
    */
   public static UserMessageRef get_IdentityConstraintDefinition_Field_ComplexNotSupported(Severity severity, Object param0, Object param1, Object param2) {
      Object[] ps = new Object[3];
      ps[0] = param0;
      ps[1] = param1;
      ps[2] = param2;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.field.complexNotSupported", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_IdentityConstraintDefinition_Field_FunctionNotSupported(Severity severity, Object param0, Object param1) {
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.field.functionNotSupported", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_IdentityConstraintDefinition_Field_NotExist(Severity severity, Object param0, Object param1) {
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.field.notExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_IdentityConstraintDefinition_Field_NotUnderContainer(Severity severity, Object param0, Object param1, Object param2) {
      Object[] ps = new Object[3];
      ps[0] = param0;
      ps[1] = param1;
      ps[2] = param2;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.field.notUnderContainer", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_IdentityConstraintDefinition_Field_NotUnderSelector(Severity severity, Object param0, Object param1, Object param2) {
      Object[] ps = new Object[3];
      ps[0] = param0;
      ps[1] = param1;
      ps[2] = param2;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.field.notUnderSelector", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_IdentityConstraintDefinition_Field_UnderListNotSupported(Severity severity, Object param0, Object param1, Object param2, Object param3) {
      // This is the only four-argument message. The array length must match the number of
      // parameters: shrinking it to 3 without dropping ps[3] throws ArrayIndexOutOfBoundsException
      // on every call.
      Object[] ps = new Object[4];
      ps[0] = param0;
      ps[1] = param1;
      ps[2] = param2;
      ps[3] = param3;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.field.underListNotSupported", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_IdentityConstraintDefinition_Field_WithListNotSupported(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.field.withListNotSupported", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_IdentityConstraintDefinition_NoFields(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.noFields", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_IdentityConstraintDefinition_Selector_NotExist(Severity severity, Object param0, Object param1) {
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.selector.notExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_IdentityConstraintDefinition_Selector_NotTable(Severity severity, Object param0, Object param1, Object param2) {
      Object[] ps = new Object[3];
      ps[0] = param0;
      ps[1] = param1;
      ps[2] = param2;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.selector.notTable", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_Import_Archive_SchemaHasError(Severity severity, Object param0, Object param1, Object param2) {
      Object[] ps = new Object[3];
      ps[0] = param0;
      ps[1] = param1;
      ps[2] = param2;
      // This key keeps an upper-case segment ("SchemaHasError"), so it cannot be rebuilt from the
      // method name by lower-casing initials. Copy keys verbatim from the bundle.
      return new UserMessageRefXML(severity, "import.archive.SchemaHasError", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_Index_Schema_Declaration_Ignored(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "index.schema.declaration.ignored", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   /**
    * Throwable variants take no Severity and use the other constructor, where the key comes first
    * and the throwable second. Keep that order when adding one, since the two constructors put the
    * key in different positions.
    */
   public static UserMessageRef get_Instanciation_ClassNotFoundException(Throwable throwable, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML("instanciation.classNotFoundException", throwable, "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_InterInstanceLink_Schema_Container_ExistButHasErrors(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "interInstanceLink.schema.container.existButHasErrors", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   /**
    * This is the one three-argument key among the inter-instance link messages. Its arguments are
    * stored in positions 0 to 2 in declared order.
    */
   public static UserMessageRef get_InterInstanceLink_Schema_Container_ExistButUseAnotherSchema(Severity severity, Object param0, Object param1, Object param2) {
      Object[] ps = new Object[3];
      ps[0] = param0;
      ps[1] = param1;
      ps[2] = param2;
      return new UserMessageRefXML(severity, "interInstanceLink.schema.container.existButUseAnotherSchema", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_InterInstanceLink_Schema_Container_NotExist(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "interInstanceLink.schema.container.notExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_InterInstanceLink_Schema_ContainerHome_Closed(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "interInstanceLink.schema.containerHome.closed", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_InterInstanceLink_Schema_ContainerHome_NotExist(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "interInstanceLink.schema.containerHome.notExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   /**
    * The "containerInHome" keys take two arguments while the "container" and "containerHome" keys
    * mostly take one. Callers must pass as many values as the chosen method declares.
    */
   public static UserMessageRef get_InterInstanceLink_Schema_ContainerInHome_ExistButHasErrors(Severity severity, Object param0, Object param1) {
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "interInstanceLink.schema.containerInHome.existButHasErrors", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_InterInstanceLink_Schema_ContainerInHome_NotExist(Severity severity, Object param0, Object param1) {
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "interInstanceLink.schema.containerInHome.notExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_Interaction_Error_Accept_NotComplete(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "interaction.error.accept.notComplete", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   /**
    * Accept and reject have separate keys, so their texts can differ. Changing one leaves the
    * other unchanged.
    */
   public static UserMessageRef get_Interaction_Error_CommentRequired_Accept(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "interaction.error.commentRequired.accept", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_Interaction_Error_CommentRequired_Reject(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "interaction.error.commentRequired.reject", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_Interaction_Error_NotFound(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "interaction.error.notFound", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_Interaction_Error_SaveDecision_GlobalError(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "interaction.error.saveDecision.globalError", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_Interaction_Error_State_Update_Illegal(Severity severity, Object param0, Object param1, Object param2) {
      Object[] ps = new Object[3];
      ps[0] = param0;
      ps[1] = param1;
      ps[2] = param2;
      return new UserMessageRefXML(severity, "interaction.error.state.update.illegal", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_InteractionId_Error(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "interactionId.error", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_L10nResource_DirectoryUnknown(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "l10nResource.directoryUnknown", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   /**
    * This variant takes a cause plus one argument. The cause is passed separately from the
    * argument array and never appears in it.
    */
   public static UserMessageRef get_L10nResource_FileAccessException(Throwable throwable, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML("l10nResource.fileAccessException", throwable, "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_L10nResource_FileUnknown(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "l10nResource.fileUnknown", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_L10nResource_NoReadStream(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "l10nResource.noReadStream", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_L10nResource_PathCase(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "l10nResource.pathCase", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   /**
    * The only input is the cause. The array is still created empty so this constructor receives
    * the same kind of argument array as the others.
    */
   public static UserMessageRef get_L10nResource_RefreshFailure(Throwable throwable) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML("l10nResource.refreshFailure", throwable, "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   /**
    * This is also a cause-only message. No severity is supplied here, unlike the neighbouring
    * factories that take one.
    */
   public static UserMessageRef get_L10nResource_TaggedString_CompilationFailure(Throwable throwable) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML("l10nResource.taggedString.compilationFailure", throwable, "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_License_Key_Expired(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "license.key.expired", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_License_Key_Invalid(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "license.key.invalid", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_Atomic_InvalidLeftPart(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "malformedXPathPredicate.atomic.invalidLeftPart", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_Atomic_MissingQuotesInOptionalRightPart(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "malformedXPathPredicate.atomic.missingQuotesInOptionalRightPart", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_Atomic_NullRightPart(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "malformedXPathPredicate.atomic.nullRightPart", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_Bloc_Empty(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "malformedXPathPredicate.bloc.empty", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_Condition_NoFilter(Severity severity) {
      Object[] ps = new Object[0];
      // The last segment of this key starts with an upper-case letter, unlike most keys here. The
      // method name alone does not reveal this, so the literal must stay as written.
      return new UserMessageRefXML(severity, "malformedXPathPredicate.condition.NoFilter", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_Condition_NoFilterAndInstructions(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "malformedXPathPredicate.condition.NoFilterAndInstructions", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_Condition_NoIfFalse(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "malformedXPathPredicate.condition.NoIfFalse", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_Condition_NoIfTrue(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "malformedXPathPredicate.condition.NoIfTrue", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }
}
