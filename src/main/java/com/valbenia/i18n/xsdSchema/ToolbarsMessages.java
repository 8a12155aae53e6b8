/*
 * Exposes resource keys for labels and descriptions in the bundle named by BASE_NAME, and turns
 * each key into a message reference. Each public String constant holds one dotted key. A matching
 * static getter wraps that key, BASE_NAME and an empty argument array into a new UserMessageRefXML
 * at Severity.INFO. The only state is the final constants, so calls can happen in any order and
 * from any thread. Constants and getters appear in the same order, sorted by key text, and a
 * getter's name is its constant's name with the leading P replaced by get_. The text a key
 * resolves to is decided by UserMessageRefXML and the bundle, not here.
 */
package com.valbenia.i18n.xsdSchema;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Declared final, so no subclass can add or shadow keys. Every member is static, so the class is
 * used through its name and never needs an instance.
 */
@EBXInternalAPI
public final class ToolbarsMessages
{
  /**
   * Passed as the third argument of every UserMessageRefXML built below. Changing this one value
   * sends all 95 getters to another bundle at once, while their keys stay the same.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.xsdSchema.toolbars";
  /**
   * Set once during class initialization to the loader that loaded ToolbarsMessages. In containers
   * with several loaders, this can differ from the current thread's context loader.
   */
  public static final ClassLoader CLASS_LOADER = ToolbarsMessages.class.getClassLoader();
  /**
   * The key value mirrors the constant name segment by segment, with underscores turned into dots
   * and P dropped: PComplexType_DocumentationType_Description holds
   * complexType.DocumentationType.description. Letter case is not carried over from the Java name.
   * Here the first and last segments are lower-case but DocumentationType keeps its capital, so
   * always read the string, not the name.
   */
  public static final String PComplexType_DocumentationType_Description = "complexType.DocumentationType.description";
  public static final String PComplexType_DocumentationType_Label = "complexType.DocumentationType.label";
  /**
   * Keys under MenuBuilderType come as description and label pairs, one pair for the type and one
   * for its menuBuilderKey child. Each entry in a pair is a separate bundle key and needs its own
   * text.
   */
  public static final String PComplexType_MenuBuilderType_Description = "complexType.MenuBuilderType.description";
  public static final String PComplexType_MenuBuilderType_Label = "complexType.MenuBuilderType.label";
  public static final String PComplexType_MenuBuilderType_MenuBuilderKey_Description = "complexType.MenuBuilderType.menuBuilderKey.description";
  public static final String PComplexType_MenuBuilderType_MenuBuilderKey_Label = "complexType.MenuBuilderType.menuBuilderKey.label";
  /**
   * Keys within a type are sorted by character code, not by meaning. For example,
   * excludedServiceGroups comes before excludedServices because G (code 71) is lower than s (code
   * 115) at the first differing position. A new key placed by the same rule keeps constants and
   * getters in matching order.
   */
  public static final String PComplexType_ServiceGroupType_Description = "complexType.ServiceGroupType.description";
  public static final String PComplexType_ServiceGroupType_ExcludedServiceGroups_Description = "complexType.ServiceGroupType.excludedServiceGroups.description";
  public static final String PComplexType_ServiceGroupType_ExcludedServiceGroups_Label = "complexType.ServiceGroupType.excludedServiceGroups.label";
  public static final String PComplexType_ServiceGroupType_ExcludedServices_Description = "complexType.ServiceGroupType.excludedServices.description";
  public static final String PComplexType_ServiceGroupType_ExcludedServices_Label = "complexType.ServiceGroupType.excludedServices.label";
  public static final String PComplexType_ServiceGroupType_FilteringPolicy_Description = "complexType.ServiceGroupType.filteringPolicy.description";
  public static final String PComplexType_ServiceGroupType_FilteringPolicy_Label = "complexType.ServiceGroupType.filteringPolicy.label";
  /**
   * The type's own label sits after its children's keys, not next to the type description, because
   * .label sorts after .filteringPolicy and before .serviceGroupKey.
   */
  public static final String PComplexType_ServiceGroupType_Label = "complexType.ServiceGroupType.label";
  public static final String PComplexType_ServiceGroupType_ServiceGroupKey_Description = "complexType.ServiceGroupType.serviceGroupKey.description";
  public static final String PComplexType_ServiceGroupType_ServiceGroupKey_Label = "complexType.ServiceGroupType.serviceGroupKey.label";
  /**
   * The type segment starts with a lower-case letter from here on (buttonDisplay), while the three
   * earlier types start with a capital. Upper-case codes sort before lower-case ones, which is why
   * DocumentationType, MenuBuilderType and ServiceGroupType come first. The Java names capitalize
   * ButtonDisplay either way.
   */
  public static final String PComplexType_ButtonDisplay_HighlightedButton_Description = "complexType.buttonDisplay.highlightedButton.description";
  public static final String PComplexType_ButtonDisplay_HighlightedButton_Label = "complexType.buttonDisplay.highlightedButton.label";
  public static final String PComplexType_ButtonDisplay_Icon_Description = "complexType.buttonDisplay.icon.description";
  public static final String PComplexType_ButtonDisplay_Icon_Label = "complexType.buttonDisplay.icon.label";
  public static final String PComplexType_ButtonDisplay_Label = "complexType.buttonDisplay.label";
  public static final String PComplexType_ButtonDisplay_Layout_Description = "complexType.buttonDisplay.layout.description";
  public static final String PComplexType_ButtonDisplay_Layout_Label = "complexType.buttonDisplay.layout.label";
  public static final String PComplexType_ButtonDisplay_Relief_Description = "complexType.buttonDisplay.relief.description";
  public static final String PComplexType_ButtonDisplay_Relief_Label = "complexType.buttonDisplay.relief.label";
  /**
   * Every recommendedToolbar key ends in label, so this type has no description getters. Nesting
   * reaches five dotted segments here: complexType, recommendedToolbar, dataSetConditions,
   * dataSetReference, label.
   */
  public static final String PComplexType_RecommendedToolbar_DataSetConditions_DataSetReference_Label = "complexType.recommendedToolbar.dataSetConditions.dataSetReference.label";
  public static final String PComplexType_RecommendedToolbar_DataSetConditions_Label = "complexType.recommendedToolbar.dataSetConditions.label";
  public static final String PComplexType_RecommendedToolbar_DataSpaceConditions_HomeKey_Label = "complexType.recommendedToolbar.dataSpaceConditions.homeKey.label";
  public static final String PComplexType_RecommendedToolbar_DataSpaceConditions_Label = "complexType.recommendedToolbar.dataSpaceConditions.label";
  public static final String PComplexType_RecommendedToolbar_Label = "complexType.recommendedToolbar.label";
  public static final String PComplexType_RecommendedToolbar_NodeCondition_Label = "complexType.recommendedToolbar.nodeCondition.label";
  public static final String PComplexType_RecommendedToolbar_NodeCondition_Xpath_Label = "complexType.recommendedToolbar.nodeCondition.xpath.label";
  public static final String PComplexType_RecommendedToolbar_Order_Label = "complexType.recommendedToolbar.order.label";
  public static final String PComplexType_RecommendedToolbar_Profile_Label = "complexType.recommendedToolbar.profile.label";
  public static final String PComplexType_RecommendedToolbar_Toolbar_Label = "complexType.recommendedToolbar.toolbar.label";
  /**
   * Some serviceType children come as description and label pairs: launcherDefinition, modalSize,
   * resizable, serviceKey, serviceParameters and target. Others have only a label: schema, and the
   * children nested under modalSize, serviceParameters and target.
   */
  public static final String PComplexType_ServiceType_LauncherDefinition_Description = "complexType.serviceType.launcherDefinition.description";
  public static final String PComplexType_ServiceType_LauncherDefinition_Label = "complexType.serviceType.launcherDefinition.label";
  public static final String PComplexType_ServiceType_ModalSize_Description = "complexType.serviceType.modalSize.description";
  public static final String PComplexType_ServiceType_ModalSize_Label = "complexType.serviceType.modalSize.label";
  /**
   * These three keys carry modalSize as a middle segment, so they follow modalSize's own
   * description and label. The order traces as .description < .label < .modalCustom < .modalMedium
   * < .workspace, and resizable comes next.
   */
  public static final String PComplexType_ServiceType_ModalSize_ModalCustom_Label = "complexType.serviceType.modalSize.modalCustom.label";
  public static final String PComplexType_ServiceType_ModalSize_ModalMedium_Label = "complexType.serviceType.modalSize.modalMedium.label";
  public static final String PComplexType_ServiceType_ModalSize_Workspace_Label = "complexType.serviceType.modalSize.workspace.label";
  public static final String PComplexType_ServiceType_Resizable_Description = "complexType.serviceType.resizable.description";
  public static final String PComplexType_ServiceType_Resizable_Label = "complexType.serviceType.resizable.label";
  public static final String PComplexType_ServiceType_Schema_Label = "complexType.serviceType.schema.label";
  public static final String PComplexType_ServiceType_ServiceKey_Description = "complexType.serviceType.serviceKey.description";
  public static final String PComplexType_ServiceType_ServiceKey_Label = "complexType.serviceType.serviceKey.label";
  public static final String PComplexType_ServiceType_ServiceParameters_Description = "complexType.serviceType.serviceParameters.description";
  public static final String PComplexType_ServiceType_ServiceParameters_Label = "complexType.serviceType.serviceParameters.label";
  public static final String PComplexType_ServiceType_ServiceParameters_Name_Label = "complexType.serviceType.serviceParameters.name.label";
  public static final String PComplexType_ServiceType_ServiceParameters_Value_Label = "complexType.serviceType.serviceParameters.value.label";
  /**
   * target.current is placed before target.description because c sorts before d.
   * target.webComponent comes after target.label because w sorts after l.
   */
  public static final String PComplexType_ServiceType_Target_Current_Label = "complexType.serviceType.target.current.label";
  public static final String PComplexType_ServiceType_Target_Description = "complexType.serviceType.target.description";
  public static final String PComplexType_ServiceType_Target_Label = "complexType.serviceType.target.label";
  public static final String PComplexType_ServiceType_Target_WebComponent_Label = "complexType.serviceType.target.webComponent.label";
  /**
   * toolbarNode holds the largest share of keys. Its children include actionButton,
   * actionMenuItem, menuButton, menuGroup, separator, subMenuItem and toolbar, and several of
   * these have further nested display, service or type keys.
   */
  public static final String PComplexType_ToolbarNode_ActionButton_Description = "complexType.toolbarNode.actionButton.description";
  public static final String PComplexType_ToolbarNode_ActionButton_Display_Label = "complexType.toolbarNode.actionButton.display.label";
  public static final String PComplexType_ToolbarNode_ActionButton_Label = "complexType.toolbarNode.actionButton.label";
  public static final String PComplexType_ToolbarNode_ActionButton_Service_Label = "complexType.toolbarNode.actionButton.service.label";
  public static final String PComplexType_ToolbarNode_ActionMenuItem_Description = "complexType.toolbarNode.actionMenuItem.description";
  public static final String PComplexType_ToolbarNode_ActionMenuItem_Label = "complexType.toolbarNode.actionMenuItem.label";
  public static final String PComplexType_ToolbarNode_ActionMenuItem_Service_Label = "complexType.toolbarNode.actionMenuItem.service.label";
  /**
   * The toolbarNode type's own description and label fall between actionMenuItem and menuButton.
   * They are sorted as child segments: description and label come after actionMenuItem and before
   * menuButton.
   */
  public static final String PComplexType_ToolbarNode_Description = "complexType.toolbarNode.description";
  public static final String PComplexType_ToolbarNode_Label = "complexType.toolbarNode.label";
  public static final String PComplexType_ToolbarNode_MenuButton_Description = "complexType.toolbarNode.menuButton.description";
  public static final String PComplexType_ToolbarNode_MenuButton_Display_Label = "complexType.toolbarNode.menuButton.display.label";
  public static final String PComplexType_ToolbarNode_MenuButton_Label = "complexType.toolbarNode.menuButton.label";
  public static final String PComplexType_ToolbarNode_MenuGroup_Description = "complexType.toolbarNode.menuGroup.description";
  public static final String PComplexType_ToolbarNode_MenuGroup_Label = "complexType.toolbarNode.menuGroup.label";
  public static final String PComplexType_ToolbarNode_MenuGroup_Type_Description = "complexType.toolbarNode.menuGroup.type.description";
  public static final String PComplexType_ToolbarNode_MenuGroup_Type_Label = "complexType.toolbarNode.menuGroup.type.label";
  public static final String PComplexType_ToolbarNode_Ordering_Label = "complexType.toolbarNode.ordering.label";
  public static final String PComplexType_ToolbarNode_Parent_Label = "complexType.toolbarNode.parent.label";
  public static final String PComplexType_ToolbarNode_Preview_Label = "complexType.toolbarNode.preview.label";
  public static final String PComplexType_ToolbarNode_Separator_Description = "complexType.toolbarNode.separator.description";
  public static final String PComplexType_ToolbarNode_Separator_Label = "complexType.toolbarNode.separator.label";
  public static final String PComplexType_ToolbarNode_SubMenuItem_Description = "complexType.toolbarNode.subMenuItem.description";
  public static final String PComplexType_ToolbarNode_SubMenuItem_Label = "complexType.toolbarNode.subMenuItem.label";
  /**
   * The builder keys sit two levels below toolbarNode, under toolbar, and reach one level further
   * through param. toolbar's own label comes only after every builder key, because builder sorts
   * before label.
   */
  public static final String PComplexType_ToolbarNode_Toolbar_Builder_Description = "complexType.toolbarNode.toolbar.builder.description";
  public static final String PComplexType_ToolbarNode_Toolbar_Builder_Label = "complexType.toolbarNode.toolbar.builder.label";
  public static final String PComplexType_ToolbarNode_Toolbar_Builder_OsdClass_Description = "complexType.toolbarNode.toolbar.builder.osdClass.description";
  public static final String PComplexType_ToolbarNode_Toolbar_Builder_OsdClass_Label = "complexType.toolbarNode.toolbar.builder.osdClass.label";
  public static final String PComplexType_ToolbarNode_Toolbar_Builder_Param_Description = "complexType.toolbarNode.toolbar.builder.param.description";
  public static final String PComplexType_ToolbarNode_Toolbar_Builder_Param_Label = "complexType.toolbarNode.toolbar.builder.param.label";
  /**
   * This is the deepest nesting in the class, with seven dotted segments: complexType,
   * toolbarNode, toolbar, builder, param, paramName, description.
   */
  public static final String PComplexType_ToolbarNode_Toolbar_Builder_Param_ParamName_Description = "complexType.toolbarNode.toolbar.builder.param.paramName.description";
  public static final String PComplexType_ToolbarNode_Toolbar_Builder_Param_ParamName_Label = "complexType.toolbarNode.toolbar.builder.param.paramName.label";
  public static final String PComplexType_ToolbarNode_Toolbar_Builder_Param_ParamValue_Description = "complexType.toolbarNode.toolbar.builder.param.paramValue.description";
  public static final String PComplexType_ToolbarNode_Toolbar_Builder_Param_ParamValue_Label = "complexType.toolbarNode.toolbar.builder.param.paramValue.label";
  public static final String PComplexType_ToolbarNode_Toolbar_Label = "complexType.toolbarNode.toolbar.label";
  public static final String PComplexType_ToolbarNode_Toolbar_Location_Description = "complexType.toolbarNode.toolbar.location.description";
  public static final String PComplexType_ToolbarNode_Toolbar_Location_Label = "complexType.toolbarNode.toolbar.location.label";
  public static final String PComplexType_ToolbarNode_Toolbar_Name_Description = "complexType.toolbarNode.toolbar.name.description";
  public static final String PComplexType_ToolbarNode_Toolbar_Name_Label = "complexType.toolbarNode.toolbar.name.label";
  public static final String PComplexType_ToolbarNode_Type_Label = "complexType.toolbarNode.type.label";
  /**
   * The only simpleType key. It is last because simpleType sorts after complexType, and it has a
   * label but no description.
   */
  public static final String PSimpleType_ToolbarLocationEnum_Label = "simpleType.toolbarLocationEnum.label";

  /**
   * Each call returns a newly built reference and nothing is cached. Two calls give distinct
   * objects carrying the same key, bundle name and severity, so comparing two results with == is
   * false.
   */
  public static UserMessageRef get_ComplexType_DocumentationType_Description()
  {
    // A new zero-length array is made on every call, so the message carries no arguments to
    // substitute into its bundle text.
    Object[] ps = {}; 
    // The arguments are, in order, severity, key, bundle base name and arguments. The declared
    // return type widens UserMessageRefXML to the UserMessageRef interface, so callers see only
    // that interface.
    return (new UserMessageRefXML(Severity.INFO, PComplexType_DocumentationType_Description, BASE_NAME, ps));
  }

  /**
   * This differs from the getter above only in its key constant. Both constants are Strings, so
   * swapping them would compile without error but show description text where a label is expected.
   */
  public static UserMessageRef get_ComplexType_DocumentationType_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_DocumentationType_Label, BASE_NAME, ps));
  }

  /**
   * Severity is Severity.INFO in every getter of this class, so none of these references is marked
   * as a warning or error wherever severity is checked.
   */
  public static UserMessageRef get_ComplexType_MenuBuilderType_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_MenuBuilderType_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_MenuBuilderType_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_MenuBuilderType_Label, BASE_NAME, ps));
  }

  /**
   * Traced: this builds UserMessageRefXML(INFO,
   * "complexType.MenuBuilderType.menuBuilderKey.description",
   * "com.valbenia.i18n.xsdSchema.toolbars", {}). The key has four segments, one more than the
   * type-level MenuBuilderType getters above.
   */
  public static UserMessageRef get_ComplexType_MenuBuilderType_MenuBuilderKey_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_MenuBuilderType_MenuBuilderKey_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_MenuBuilderType_MenuBuilderKey_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_MenuBuilderType_MenuBuilderKey_Label, BASE_NAME, ps));
  }

  /**
   * Start of the ServiceGroupType getters. Their order copies the constant list, so the type's
   * description getter comes first and its label getter only follows the excluded and filtering
   * entries.
   */
  public static UserMessageRef get_ComplexType_ServiceGroupType_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceGroupType_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceGroupType_ExcludedServiceGroups_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceGroupType_ExcludedServiceGroups_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceGroupType_ExcludedServiceGroups_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceGroupType_ExcludedServiceGroups_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceGroupType_ExcludedServices_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceGroupType_ExcludedServices_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceGroupType_ExcludedServices_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceGroupType_ExcludedServices_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceGroupType_FilteringPolicy_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceGroupType_FilteringPolicy_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceGroupType_FilteringPolicy_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceGroupType_FilteringPolicy_Label, BASE_NAME, ps));
  }

  /**
   * This type-level label getter comes after the child getters because methods follow key order,
   * not grouping by name.
   */
  public static UserMessageRef get_ComplexType_ServiceGroupType_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceGroupType_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceGroupType_ServiceGroupKey_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceGroupType_ServiceGroupKey_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceGroupType_ServiceGroupKey_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceGroupType_ServiceGroupKey_Label, BASE_NAME, ps));
  }

  /**
   * This getter's name capitalizes ButtonDisplay, but the key it reads starts with buttonDisplay.
   * Renaming a method never changes which key it reads; only editing the constant's value does.
   */
  public static UserMessageRef get_ComplexType_ButtonDisplay_HighlightedButton_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ButtonDisplay_HighlightedButton_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ButtonDisplay_HighlightedButton_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ButtonDisplay_HighlightedButton_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ButtonDisplay_Icon_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ButtonDisplay_Icon_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ButtonDisplay_Icon_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ButtonDisplay_Icon_Label, BASE_NAME, ps));
  }

  /**
   * buttonDisplay has a type-level label key but no type-level description key, so this is the
   * only getter for the type as a whole.
   */
  public static UserMessageRef get_ComplexType_ButtonDisplay_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ButtonDisplay_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ButtonDisplay_Layout_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ButtonDisplay_Layout_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ButtonDisplay_Layout_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ButtonDisplay_Layout_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ButtonDisplay_Relief_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ButtonDisplay_Relief_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ButtonDisplay_Relief_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ButtonDisplay_Relief_Label, BASE_NAME, ps));
  }

  /**
   * This getter reads the deepest recommendedToolbar key,
   * complexType.recommendedToolbar.dataSetConditions.dataSetReference.label. The four
   * recommendedToolbar getters after it each return a label as well.
   */
  public static UserMessageRef get_ComplexType_RecommendedToolbar_DataSetConditions_DataSetReference_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_RecommendedToolbar_DataSetConditions_DataSetReference_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_RecommendedToolbar_DataSetConditions_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_RecommendedToolbar_DataSetConditions_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_RecommendedToolbar_DataSpaceConditions_HomeKey_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_RecommendedToolbar_DataSpaceConditions_HomeKey_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_RecommendedToolbar_DataSpaceConditions_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_RecommendedToolbar_DataSpaceConditions_Label, BASE_NAME, ps));
  }

  /**
   * Wraps complexType.recommendedToolbar.label. The type label follows dataSetConditions and
   * dataSpaceConditions but comes before nodeCondition, because l sorts between d and n.
   */
  public static UserMessageRef get_ComplexType_RecommendedToolbar_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_RecommendedToolbar_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_RecommendedToolbar_NodeCondition_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_RecommendedToolbar_NodeCondition_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_RecommendedToolbar_NodeCondition_Xpath_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_RecommendedToolbar_NodeCondition_Xpath_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_RecommendedToolbar_Order_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_RecommendedToolbar_Order_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_RecommendedToolbar_Profile_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_RecommendedToolbar_Profile_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_RecommendedToolbar_Toolbar_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_RecommendedToolbar_Toolbar_Label, BASE_NAME, ps));
  }

  /**
   * First serviceType getter. launcherDefinition comes first because l sorts before m, r and s
   * among this type's child segments.
   */
  public static UserMessageRef get_ComplexType_ServiceType_LauncherDefinition_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_LauncherDefinition_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceType_LauncherDefinition_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_LauncherDefinition_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceType_ModalSize_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_ModalSize_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceType_ModalSize_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_ModalSize_Label, BASE_NAME, ps));
  }

  /**
   * The three getters nested under modalSize each return a label only, with no description.
   */
  public static UserMessageRef get_ComplexType_ServiceType_ModalSize_ModalCustom_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_ModalSize_ModalCustom_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceType_ModalSize_ModalMedium_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_ModalSize_ModalMedium_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceType_ModalSize_Workspace_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_ModalSize_Workspace_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceType_Resizable_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_Resizable_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceType_Resizable_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_Resizable_Label, BASE_NAME, ps));
  }

  /**
   * schema has a label key but no description key, unlike its serviceKey and serviceParameters
   * neighbours.
   */
  public static UserMessageRef get_ComplexType_ServiceType_Schema_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_Schema_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceType_ServiceKey_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_ServiceKey_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceType_ServiceKey_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_ServiceKey_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceType_ServiceParameters_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_ServiceParameters_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceType_ServiceParameters_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_ServiceParameters_Label, BASE_NAME, ps));
  }

  /**
   * name and value sit one level below serviceParameters. Their keys end in .label, giving five
   * segments, e.g. complexType.serviceType.serviceParameters.value.label.
   */
  public static UserMessageRef get_ComplexType_ServiceType_ServiceParameters_Name_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_ServiceParameters_Name_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceType_ServiceParameters_Value_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_ServiceParameters_Value_Label, BASE_NAME, ps));
  }

  /**
   * Returns target.current before the target's own description and label, following key order (c
   * before d before l), even though current is a nested entry.
   */
  public static UserMessageRef get_ComplexType_ServiceType_Target_Current_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_Target_Current_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceType_Target_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_Target_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceType_Target_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_Target_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ServiceType_Target_WebComponent_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ServiceType_Target_WebComponent_Label, BASE_NAME, ps));
  }

  /**
   * First toolbarNode getter. actionButton has a description, a label, and label-only display and
   * service children.
   */
  public static UserMessageRef get_ComplexType_ToolbarNode_ActionButton_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_ActionButton_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_ActionButton_Display_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_ActionButton_Display_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_ActionButton_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_ActionButton_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_ActionButton_Service_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_ActionButton_Service_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_ActionMenuItem_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_ActionMenuItem_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_ActionMenuItem_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_ActionMenuItem_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_ActionMenuItem_Service_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_ActionMenuItem_Service_Label, BASE_NAME, ps));
  }

  /**
   * Reads complexType.toolbarNode.description, the type-level text, which sits among the child
   * getters rather than at the start of the group.
   */
  public static UserMessageRef get_ComplexType_ToolbarNode_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_MenuButton_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_MenuButton_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_MenuButton_Display_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_MenuButton_Display_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_MenuButton_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_MenuButton_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_MenuGroup_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_MenuGroup_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_MenuGroup_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_MenuGroup_Label, BASE_NAME, ps));
  }

  /**
   * menuGroup.type is paired with a description. toolbarNode.type further down has a label only.
   */
  public static UserMessageRef get_ComplexType_ToolbarNode_MenuGroup_Type_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_MenuGroup_Type_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_MenuGroup_Type_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_MenuGroup_Type_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_Ordering_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Ordering_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_Parent_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Parent_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_Preview_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Preview_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_Separator_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Separator_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_Separator_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Separator_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_SubMenuItem_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_SubMenuItem_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_SubMenuItem_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_SubMenuItem_Label, BASE_NAME, ps));
  }

  /**
   * The builder getters read keys under complexType.toolbarNode.toolbar.builder. Their parent
   * toolbar's own label getter comes after all of them.
   */
  public static UserMessageRef get_ComplexType_ToolbarNode_Toolbar_Builder_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Toolbar_Builder_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_Toolbar_Builder_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Toolbar_Builder_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_Toolbar_Builder_OsdClass_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Toolbar_Builder_OsdClass_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_Toolbar_Builder_OsdClass_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Toolbar_Builder_OsdClass_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_Toolbar_Builder_Param_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Toolbar_Builder_Param_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_Toolbar_Builder_Param_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Toolbar_Builder_Param_Label, BASE_NAME, ps));
  }

  /**
   * Traced: this builds a reference for
   * complexType.toolbarNode.toolbar.builder.param.paramName.description in the BASE_NAME bundle,
   * with no arguments, at INFO.
   */
  public static UserMessageRef get_ComplexType_ToolbarNode_Toolbar_Builder_Param_ParamName_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Toolbar_Builder_Param_ParamName_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_Toolbar_Builder_Param_ParamName_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Toolbar_Builder_Param_ParamName_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_Toolbar_Builder_Param_ParamValue_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Toolbar_Builder_Param_ParamValue_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_Toolbar_Builder_Param_ParamValue_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Toolbar_Builder_Param_ParamValue_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_Toolbar_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Toolbar_Label, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_Toolbar_Location_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Toolbar_Location_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_Toolbar_Location_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Toolbar_Location_Label, BASE_NAME, ps));
  }

  /**
   * Wraps complexType.toolbarNode.toolbar.name.description. name sorts after location, so these
   * getters follow the location pair.
   */
  public static UserMessageRef get_ComplexType_ToolbarNode_Toolbar_Name_Description()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Toolbar_Name_Description, BASE_NAME, ps));
  }

  public static UserMessageRef get_ComplexType_ToolbarNode_Toolbar_Name_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Toolbar_Name_Label, BASE_NAME, ps));
  }

  /**
   * Last complexType getter. toolbarNode.type has a label only, and it sorts after toolbar because
   * type is longer and shares the prefix to.
   */
  public static UserMessageRef get_ComplexType_ToolbarNode_Type_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PComplexType_ToolbarNode_Type_Label, BASE_NAME, ps));
  }

  /**
   * Only simpleType getter and the last one. It is built like the others, with severity INFO,
   * BASE_NAME and an empty argument array.
   */
  public static UserMessageRef get_SimpleType_ToolbarLocationEnum_Label()
  {
    Object[] ps = {}; 
    return (new UserMessageRefXML(Severity.INFO, PSimpleType_ToolbarLocationEnum_Label, BASE_NAME, ps));
  }

}
