package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Factory methods that build localised user message references.
 */
@EBXInternalAPI
public final class DMAMessages
{

  /**
   * Captured once, when the class is initialised, and handed to every reference built below. Every
   * message from this class therefore carries the same loader, the one that loaded DMAMessages,
   * whichever class calls the factory.
   */
  public static final java.lang.ClassLoader CLASS_LOADER = com.valbenia.i18n.DMAMessages.class.getClassLoader();


  /**
   * Every factory here follows one pattern: a parameter array, a fixed key, the shared bundle name
   * "com.valbenia.i18n.dmaMessages", Severity.INFO and CLASS_LOADER. Each call builds a
   * new array and a new UserMessageRefXML, so callers never share an instance. A new message only
   * needs a copy of this method with its own key.
   */
  public static com.daldador.base.text.UserMessageRef get_DataModel_Module_Path_Documentation()
  {
    // Keys without placeholders get an empty array, never null. Every reference built here
    // therefore has a non-null parameter array, even when it has nothing to format.
    Object[] ps = new Object[0];
    // The key and the bundle name are plain string literals, so the compiler cannot check them. A
    // typo or a rename on either side breaks only the link to the bundle entry, and nothing fails
    // at build time.
    return new UserMessageRefXML(Severity.INFO, "dataModel.module.path.documentation", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Module_Path_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.module.path.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Module_Properties_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.module.properties.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  /**
   * This key is a notice, yet it uses Severity.INFO like every other factory in the class. No
   * method here builds a message of any other severity.
   */
  public static com.daldador.base.text.UserMessageRef get_DataModel_Property_Record_Labelling_AccessRights_NotApplied()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.property.record.labelling.accessRights.notApplied", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_ComplexTypes_Included_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.complexTypes.included.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_ComplexTypes_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.complexTypes.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_Configuration_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.configuration.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_DataStructure_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.dataStructure.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_Extensions_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.extensions.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_Root_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.root.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_SimpleTypes_Included_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.simpleTypes.included.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_SimpleTypes_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.simpleTypes.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_Type_Included_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.type.included.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_Type_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.type.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Type_Snapshot()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.type.snapshot", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Type_Snapshot_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.type.snapshot.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Type_Snapshot_Name()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.type.snapshot.name", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Type_Version()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.type.version", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  /**
   * This is the only factory that takes arguments. Both are Object, so any value type is accepted
   * and nothing is checked or converted here. Null is stored in the array as is.
   */
  public static com.daldador.base.text.UserMessageRef get_DataModel_Type_Version_CreationDate(Object version, Object creationDate)
  {
    // The array is sized to the two placeholders of this key. Adding a parameter means growing
    // this array and filling the new slot.
    Object[] ps = new Object[2];
    // Positions are fixed: version goes at index 0 and creationDate at index 1. Swapping these two
    // assignments swaps the values the message receives, with no compile error, because both slots
    // are Object.
    ps[0] = version;
    ps[1] = creationDate;
    return new UserMessageRefXML(Severity.INFO, "dataModel.type.version.creationDate", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  /**
   * Progress and report texts for validation also use Severity.INFO. The severity here describes
   * the message reference, not the outcome of any validation.
   */
  public static com.daldador.base.text.UserMessageRef get_DataModel_Validation_Processing_Text()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.validation.processing.text", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  /**
   * This key differs from the next one only in the last word, "Errors" against "Messages". They
   * are two separate bundle entries, so editing one key string does not affect the other.
   */
  public static com.daldador.base.text.UserMessageRef get_DataModel_Validation_Report_ExtensionsWithNoBlockingErrors()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.validation.report.extensionsWithNoBlockingErrors", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Validation_Report_ExtensionsWithNoBlockingMessages()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.validation.report.extensionsWithNoBlockingMessages", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  /**
   * The "dma.actions.menu" keys form a hierarchy: "lifeCycle.label" is the parent text, and
   * "lifeCycle.publication.label" and "lifeCycle.versions.label" are its children. Each still
   * resolves independently by its full key.
   */
  public static com.daldador.base.text.UserMessageRef get_Dma_Actions_Menu_Configuration_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.actions.menu.configuration.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_Actions_Menu_LifeCycle_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.actions.menu.lifeCycle.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_Actions_Menu_LifeCycle_Publication_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.actions.menu.lifeCycle.publication.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_Actions_Menu_LifeCycle_Versions_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.actions.menu.lifeCycle.versions.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  /**
   * Under "dma.beanType" the last key segment starts with a capital letter, unlike every other key
   * in the class. Keep the case exactly as written when editing, since the key is matched as a
   * string.
   */
  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_Bean()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.Bean", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  /**
   * These keys mirror the case of the method name suffix, such as
   * "ComputationRuleWithDependencies". That is unlike the other groups, where the method name
   * capitalises each segment but the key keeps it lower case.
   */
  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_ComputationRuleWithDependencies()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.ComputationRuleWithDependencies", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_Constraint()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.Constraint", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_ConstraintEnumeration()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.ConstraintEnumeration", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_ConstraintNomenclature()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.ConstraintNomenclature", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_ConstraintOnTable()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.ConstraintOnTable", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_DatasetSetFilter()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.DatasetSetFilter", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_DataspaceSetFilter()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.DataspaceSetFilter", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_InstanceTrigger()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.InstanceTrigger", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_SchemaDocumentation()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.SchemaDocumentation", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_SchemaExtensions()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.SchemaExtensions", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_ServicePermission()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.ServicePermission", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  /**
   * This key and the one above share the prefix "ServicePermission". The "ForHierarchy" variant is
   * its own entry, not a parameterised form of the first.
   */
  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_ServicePermissionForHierarchy()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.ServicePermissionForHierarchy", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_TableRefDisplay()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.TableRefDisplay", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_TableRefFilter()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.TableRefFilter", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_TableTrigger()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.TableTrigger", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_Transform()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.Transform", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_UIAjaxComponent()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.UIAjaxComponent", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_UIBeanEditor()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.UIBeanEditor", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_UIFormLayout()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.UIFormLayout", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_UILabelRenderer()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.UILabelRenderer", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  /**
   * This key is a separate entry from "UILabelRenderer" above, in the same way as the permission
   * pair. Both must exist in the bundle.
   */
  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_UILabelRendererForHierarchy()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.UILabelRendererForHierarchy", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_UITableFilter()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.UITableFilter", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_UIWidget()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.UIWidget", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_UserServiceFactory()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.UserServiceFactory", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_ValueFunction()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.ValueFunction", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_Button_CreateInstance()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.button.createInstance", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_Button_Submit()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.button.submit", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  /**
   * The key "dma.button.unbounded" has no placeholders. Any bound it labels is supplied elsewhere,
   * not through this reference.
   */
  public static com.daldador.base.text.UserMessageRef get_Dma_Button_Unbounded()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.button.unbounded", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  /**
   * The segment "resourceBundle" is part of the key text only. The bundle this message resolves
   * from is still the shared one named in the call.
   */
  public static com.daldador.base.text.UserMessageRef get_Dma_Configuration_LocationForSources_ResourceBundle_Info()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.configuration.locationForSources.resourceBundle.info", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_Constraint_Unique_Help()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.constraint.unique.help", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_Create_InstanceChild()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.create.instanceChild", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  /**
   * The defaultView keys run four segments deep or more. The method names mirror each segment in
   * order, so finding a key from its method name is a direct mapping of underscores to dots with
   * the first letter lowered.
   */
  public static com.daldador.base.text.UserMessageRef get_Dma_DefaultView_TabularView_AssociatedTable_NotExist_Info()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.tabularView.associatedTable.notExist.info", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_DefaultView_TabularView_Button_Edit_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.tabularView.button.edit.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_DefaultView_Visibility_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.visibility.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_DefaultView_Visibility_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.visibility.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  /**
   * The association widget texts come in label and description pairs for the row toolbar and the
   * top toolbar. Each of the four is its own key, so adding a toolbar option means adding both a
   * label and a description factory.
   */
  public static com.daldador.base.text.UserMessageRef get_Dma_DefaultView_Widget_Association_RowToolbar_Hide_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.association.rowToolbar.hide.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_DefaultView_Widget_Association_RowToolbar_Hide_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.association.rowToolbar.hide.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_DefaultView_Widget_Association_TopToolbar_Hide_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.association.topToolbar.hide.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_DefaultView_Widget_Association_TopToolbar_Hide_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.association.topToolbar.hide.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


}
