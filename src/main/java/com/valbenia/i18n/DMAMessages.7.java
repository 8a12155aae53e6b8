package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * "unused" is suppressed because an accessor is generated for every key whether or not anything
 * calls it. "SameParameterValue" covers call sites that always pass the same argument.
 */
@SuppressWarnings({"SameParameterValue", "unused"})
@EBXInternalAPI
public final class DMAMessages
{

  // Every accessor passes this loader, so the "com.valbenia.i18n.dmaMessages" bundle is
  // looked up through the loader that loaded DMAMessages, not the thread context loader. Replacing
  // it with another loader changes which resource files can be found.
  public static final ClassLoader CLASS_LOADER = DMAMessages.class.getClassLoader();

  // Each call builds a new UserMessageRefXML with a new empty argument array, so nothing is cached
  // or shared between calls. All accessors without parameters follow this shape: severity, literal
  // key, bundle name, arguments, loader.
  public static UserMessageRef get_Dma_Service_CreateModelInstance_Copy_Description() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.copy.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Copy_Label() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.copy.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Element_Adaptation() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.element.adaptation", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Element_Adaptation_Description() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.element.adaptation.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Element_Adaptation_Documentation_Description() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.element.adaptation.documentation.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Element_Adaptation_Documentation_Label() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.element.adaptation.documentation.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Element_BranchName() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.element.branchName", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Element_BranchName_Description() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.element.branchName.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  // Like every accessor in this class, this one passes Severity.INFO. The severity is fixed here
  // and not taken from the key or the caller.
  public static UserMessageRef get_Dma_Service_CreateModelInstance_Fail() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.fail", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Success() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.success", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  // "line1" and "line2" are two separate keys. Any ordering of the lines comes from how callers
  // use them, not from this class.
  public static UserMessageRef get_Dma_Service_CreateModelInstance_Text_Line1() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.text.line1", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Text_Line2() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.text.line2", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Title() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateRoot_Subtitle() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createRoot.subtitle", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateRoot_Title() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createRoot.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateSimpleType_Title() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createSimpleType.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  // The key keeps a capital "M" in "Mandatory", while the method name capitalises every segment
  // anyway. The string literal, not the method name, is the real key. Deriving keys from method
  // names would turn "createTableAttribute.Mandatory.label" into a lowercase "mandatory" that no
  // longer matches.
  public static UserMessageRef get_Dma_Service_CreateTableAttribute_Mandatory_Description() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createTableAttribute.Mandatory.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateTableAttribute_Mandatory_Label() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createTableAttribute.Mandatory.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateTableAttribute_TableRef_Description() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createTableAttribute.tableRef.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateTableAttribute_TableRef_Label() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createTableAttribute.tableRef.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  // The same casing rule applies here. The key segment is "Documentation" with a capital D, next
  // to "baseType" and "typeName" in lowercase.
  public static UserMessageRef get_Dma_Service_CreateType_Documentation_Description() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createType.Documentation.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateType_Documentation_Label() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createType.Documentation.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateType_BaseType_Description() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createType.baseType.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateType_BaseType_Label() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createType.baseType.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  // This is one of the few accessors with an argument. TypeName is the only element of the array,
  // so the message gets exactly one value. Passing null still yields a one-element array holding
  // null, not an empty one.
  public static UserMessageRef get_Dma_Service_CreateType_Execute_Success(Object TypeName) {
    Object[] ps = new Object[]{TypeName};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createType.execute.success", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateType_Subtitle() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createType.subtitle", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateType_TypeName_Description() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createType.typeName.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateType_TypeName_Label() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createType.typeName.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateUDA_CatalogPath_Description() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createUDA.catalogPath.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateUDA_CatalogPath_Label() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createUDA.catalogPath.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_DeleteElement_Label() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.deleteElement.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_DeleteType_Many_Success() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.deleteType.many.success", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  // This accessor takes the single type name, while the "many" variant above takes no argument at
  // all. Callers pick between them by count: one deleted type gives a named message, several give
  // a generic one.
  public static UserMessageRef get_Dma_Service_DeleteType_One_Success(Object TypeName) {
    Object[] ps = new Object[]{TypeName};
    return new UserMessageRefXML(Severity.INFO, "dma.service.deleteType.one.success", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_DeleteType_Title() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.deleteType.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  // The type name is passed as the single argument. The method itself never checks it, so any
  // object, including null, is placed in the array as given.
  public static UserMessageRef get_Dma_Service_DeleteType_Type_Used(Object TypeName) {
    Object[] ps = new Object[]{TypeName};
    return new UserMessageRefXML(Severity.INFO, "dma.service.deleteType.type.used", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_DisableExtension_Confirmation() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.disableExtension.confirmation", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_DisableExtension_Label() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.disableExtension.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  // The parameter is typed Object and named Adaptation. Whatever the caller passes is stored
  // unchanged as the one message argument; no conversion to text happens here.
  public static UserMessageRef get_Dma_Service_DisableExtension_Success(Object Adaptation) {
    Object[] ps = new Object[]{Adaptation};
    return new UserMessageRefXML(Severity.INFO, "dma.service.disableExtension.success", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_Duplicate_Title() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.duplicate.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_EnableExtension_Button_Create_Label() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.enableExtension.button.create.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_EnableExtension_Key_Description() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.enableExtension.key.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_EnableExtension_Key_Label() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.enableExtension.key.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_EnableExtension_Label() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.enableExtension.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  // Severity.INFO is passed here as well. Any other level would have to change this argument,
  // because the key name has no effect on severity.
  public static UserMessageRef get_Dma_Service_EnableExtension_MandatoryErrorMessage() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.enableExtension.mandatoryErrorMessage", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  // The "many" and "one" variants, with their matching "confirmation" keys, are separate entries
  // that take no arguments. Counts are not passed into the message, so choosing the right variant
  // is up to the caller.
  public static UserMessageRef get_Dma_Service_GenerateModel_Adaptations_Refresh_Many() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.adaptations.refresh.many", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Adaptations_Refresh_Many_Confirmation() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.adaptations.refresh.many.confirmation", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Adaptations_Refresh_One() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.adaptations.refresh.one", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Adaptations_Refresh_One_Confirmation() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.adaptations.refresh.one.confirmation", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Configuration() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.configuration", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Configuration_Change() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.configuration.change", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  // The key "configuration.change.link" shares its prefix with "configuration.change" above but is
  // its own entry. Each key needs its own accessor; no prefix lookup combines them.
  public static UserMessageRef get_Dma_Service_GenerateModel_Configuration_Change_Link() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.configuration.change.link", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  // The array order is the order the values are handed on: Module first, Files second. Swapping
  // the parameters or the array entries changes which value lands in which position of the
  // message. It does not change the method signature, so callers would still compile.
  public static UserMessageRef get_Dma_Service_GenerateModel_Confirmation_Expert_InModule(Object Module, Object Files) {
    Object[] ps = new Object[]{Module,Files};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.confirmation.expert.inModule", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_CreateInstance() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.createInstance", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_CreateNewDataSet() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.createNewDataSet", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Element_ModelPath() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.element.modelPath", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Element_Module() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.element.module", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Errors_Bottom() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.errors.bottom", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Errors_Subtitle() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.errors.subtitle", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  // Module is the only argument, so the message can name the module but not the file. Adding the
  // file would need a second parameter and a second array entry, in the order the message expects.
  public static UserMessageRef get_Dma_Service_GenerateModel_FileAlreadyExist(Object Module) {
    Object[] ps = new Object[]{Module};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.fileAlreadyExist", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_NoDatasetFound() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.noDatasetFound", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_NoRoots() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.noRoots", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Preparing() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.preparing", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Success() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.success", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Title() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

}
