package com.valbenia.i18n.xsdSchema;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Holds message keys for the meta-model resource bundle in two forms. The public String constants
 * carry only the key text. The get_ methods wrap a key in a UserMessageRef that also fixes the
 * bundle and the severity. Callers depend on each key string matching an entry in that bundle
 * exactly, so a constant can be renamed freely but its value cannot change unless the bundle entry
 * changes with it.
 */
@EBXInternalAPI
public final class MetaModelMessages {
  /**
   * The constant names follow the key path. "P" is followed by each dotted segment, capitalised
   * and joined with underscores, so "complexType.Service.defaultPermission.label" becomes
   * PComplexType_Service_DefaultPermission_Label. The name is only a handle, and the string on the
   * right is the value that gets looked up.
   */
  public static final String PComplexType_Service_DefaultPermission_Enumeration_Disabled_Description =
    "complexType.Service.defaultPermission.enumeration.disabled.description";

  public static final String PComplexType_Service_DefaultPermission_Enumeration_Disabled_Label =
    "complexType.Service.defaultPermission.enumeration.disabled.label";

  public static final String PComplexType_Service_DefaultPermission_Enumeration_Enabled_Description =
    "complexType.Service.defaultPermission.enumeration.enabled.description";

  public static final String PComplexType_Service_DefaultPermission_Enumeration_Enabled_Label =
    "complexType.Service.defaultPermission.enumeration.enabled.label";

  /**
   * The defaultPermission group has enumeration values with their own label and description. The
   * property itself has only a label key, with no description.
   */
  public static final String PComplexType_Service_DefaultPermission_Label =
    "complexType.Service.defaultPermission.label";

  public static final String PComplexType_Service_Display_Description =
    "complexType.Service.display.description";

  public static final String PComplexType_Service_Display_Label = "complexType.Service.display.label";

  public static final String PComplexType_Service_Documentation_Description =
    "complexType.Service.documentation.description";

  public static final String PComplexType_Service_Documentation_Label =
    "complexType.Service.documentation.label";

  public static final String PComplexType_Service_Group_Description =
    "complexType.Service.group.description";

  public static final String PComplexType_Service_Group_Label = "complexType.Service.group.label";

  /**
   * The Service name property has a label key only, so no description can be looked up through
   * this class.
   */
  public static final String PComplexType_Service_Name_Label = "complexType.Service.name.label";

  public static final String PComplexType_Service_Order_Description =
    "complexType.Service.order.description";

  public static final String PComplexType_Service_Order_Label = "complexType.Service.order.label";

  public static final String PComplexType_Service_Permission_Description =
    "complexType.Service.permission.description";

  public static final String PComplexType_Service_Permission_Label =
    "complexType.Service.permission.label";

  public static final String PComplexType_Service_Resource_Description =
    "complexType.Service.resource.description";

  public static final String PComplexType_Service_Resource_Label =
    "complexType.Service.resource.label";

  public static final String PComplexType_Service_ResourcePath_Description =
    "complexType.Service.resourcePath.description";

  public static final String PComplexType_Service_ResourcePath_Label =
    "complexType.Service.resourcePath.label";

  public static final String PComplexType_ServiceConfirmation_ConfirmationMessage_Label =
    "complexType.ServiceConfirmation.confirmationMessage.label";

  public static final String PComplexType_ServiceConfirmation_ConfirmationValue_Label =
    "complexType.ServiceConfirmation.confirmationValue.label";

  public static final String PComplexType_ServiceConfirmation_Label =
    "complexType.ServiceConfirmation.label";

  public static final String PComplexType_Table_DefaultLabel_Description =
    "complexType.Table.defaultLabel.description";

  public static final String PComplexType_Table_DefaultLabel_Label =
    "complexType.Table.defaultLabel.label";

  public static final String PComplexType_Table_DefaultView_DefaultViewForGroups_Description =
    "complexType.Table.defaultView.defaultViewForGroups.description";

  public static final String PComplexType_Table_DefaultView_DefaultViewForGroups_Label =
    "complexType.Table.defaultView.defaultViewForGroups.label";

  public static final String PComplexType_Table_DefaultView_Description =
    "complexType.Table.defaultView.description";

  public static final String PComplexType_Table_DefaultView_DisplayOfGroups_Description =
    "complexType.Table.defaultView.displayOfGroups.description";

  public static final String PComplexType_Table_DefaultView_DisplayOfGroups_Label =
    "complexType.Table.defaultView.displayOfGroups.label";

  public static final String PComplexType_Table_DefaultView_Label =
    "complexType.Table.defaultView.label";

  public static final String PComplexType_Table_DefaultView_MainTabLabel_Description =
    "complexType.Table.defaultView.mainTabLabel.description";

  public static final String PComplexType_Table_DefaultView_MainTabLabel_Label =
    "complexType.Table.defaultView.mainTabLabel.label";

  public static final String PComplexType_Table_DefaultView_Toolbars_AssociationRow_Description =
    "complexType.Table.defaultView.toolbars.associationRow.description";

  public static final String PComplexType_Table_DefaultView_Toolbars_AssociationRow_Label =
    "complexType.Table.defaultView.toolbars.associationRow.label";

  public static final String PComplexType_Table_DefaultView_Toolbars_AssociationTop_Description =
    "complexType.Table.defaultView.toolbars.associationTop.description";

  public static final String PComplexType_Table_DefaultView_Toolbars_AssociationTop_Label =
    "complexType.Table.defaultView.toolbars.associationTop.label";

  public static final String PComplexType_Table_DefaultView_Toolbars_Description =
    "complexType.Table.defaultView.toolbars.description";

  public static final String PComplexType_Table_DefaultView_Toolbars_HierarchyViewTop_Description =
    "complexType.Table.defaultView.toolbars.hierarchyViewTop.description";

  public static final String PComplexType_Table_DefaultView_Toolbars_HierarchyViewTop_Label =
    "complexType.Table.defaultView.toolbars.hierarchyViewTop.label";

  public static final String PComplexType_Table_DefaultView_Toolbars_Label =
    "complexType.Table.defaultView.toolbars.label";

  public static final String PComplexType_Table_DefaultView_Toolbars_RecordTop_Description =
    "complexType.Table.defaultView.toolbars.recordTop.description";

  public static final String PComplexType_Table_DefaultView_Toolbars_RecordTop_Label =
    "complexType.Table.defaultView.toolbars.recordTop.label";

  public static final String PComplexType_Table_DefaultView_Toolbars_TabularViewRow_Description =
    "complexType.Table.defaultView.toolbars.tabularViewRow.description";

  public static final String PComplexType_Table_DefaultView_Toolbars_TabularViewRow_Label =
    "complexType.Table.defaultView.toolbars.tabularViewRow.label";

  public static final String PComplexType_Table_DefaultView_Toolbars_TabularViewTop_Description =
    "complexType.Table.defaultView.toolbars.tabularViewTop.description";

  public static final String PComplexType_Table_DefaultView_Toolbars_TabularViewTop_Label =
    "complexType.Table.defaultView.toolbars.tabularViewTop.label";

  public static final String PComplexType_Table_DefaultView_Toolbars_TileViewItem_Description =
    "complexType.Table.defaultView.toolbars.tileViewItem.description";

  public static final String PComplexType_Table_DefaultView_Toolbars_TileViewItem_Label =
    "complexType.Table.defaultView.toolbars.tileViewItem.label";

  public static final String PComplexType_Table_DefaultView_Toolbars_TileViewRow_Description =
    "complexType.Table.defaultView.toolbars.tileViewRow.description";

  public static final String PComplexType_Table_DefaultView_Toolbars_TileViewRow_Label =
    "complexType.Table.defaultView.toolbars.tileViewRow.label";

  public static final String PComplexType_Table_DefaultView_Widget_Description =
    "complexType.Table.defaultView.widget.description";

  public static final String PComplexType_Table_DefaultView_Widget_Label =
    "complexType.Table.defaultView.widget.label";

  public static final String PComplexType_Table_ExternalTable_Description =
    "complexType.Table.externalTable.description";

  public static final String PComplexType_Table_ExternalTable_Label =
    "complexType.Table.externalTable.label";

  public static final String PComplexType_Table_Filter_Description =
    "complexType.Table.filter.description";

  public static final String PComplexType_Table_Filter_Label = "complexType.Table.filter.label";

  /**
   * The segment "listefilter" is spelled exactly as the bundle key needs it. Normalising the
   * spelling here would stop the lookup from matching.
   */
  public static final String PComplexType_Table_Filter_Listefilter_Label =
    "complexType.Table.filter.listefilter.label";

  public static final String PComplexType_Table_HistoryProfile_Description =
    "complexType.Table.historyProfile.description";

  public static final String PComplexType_Table_HistoryProfile_Label =
    "complexType.Table.historyProfile.label";

  public static final String PComplexType_Table_PrimaryKeys_Description =
    "complexType.Table.primaryKeys.description";

  public static final String PComplexType_Table_PrimaryKeys_Label =
    "complexType.Table.primaryKeys.label";

  public static final String PComplexType_Table_UiFormLayout_Description =
    "complexType.Table.uiFormLayout.description";

  public static final String PComplexType_Table_UiFormLayout_Label =
    "complexType.Table.uiFormLayout.label";

  public static final String PComplexType_TableActions_Description =
    "complexType.TableActions.description";

  public static final String PComplexType_TableActions_Label = "complexType.TableActions.label";

  public static final String PComplexType_TableActions_MayCreateOcculting_Description =
    "complexType.TableActions.mayCreateOcculting.description";

  public static final String PComplexType_TableActions_MayCreateOcculting_Label =
    "complexType.TableActions.mayCreateOcculting.label";

  public static final String PComplexType_TableActions_MayCreateOverwriting_Description =
    "complexType.TableActions.mayCreateOverwriting.description";

  public static final String PComplexType_TableActions_MayCreateOverwriting_Label =
    "complexType.TableActions.mayCreateOverwriting.label";

  public static final String PComplexType_TableActions_MayCreateRoot_Description =
    "complexType.TableActions.mayCreateRoot.description";

  public static final String PComplexType_TableActions_MayCreateRoot_Label =
    "complexType.TableActions.mayCreateRoot.label";

  public static final String PComplexType_TableActions_MayDelete_Description =
    "complexType.TableActions.mayDelete.description";

  public static final String PComplexType_TableActions_MayDelete_Label =
    "complexType.TableActions.mayDelete.label";

  public static final String PComplexType_TableActions_MayDuplicate_Description =
    "complexType.TableActions.mayDuplicate.description";

  public static final String PComplexType_TableActions_MayDuplicate_Label =
    "complexType.TableActions.mayDuplicate.label";

  /**
   * This key keeps the underscore in "onDelete_deleteOccultingChildren" as one segment. The key
   * does not split it into dotted parts the way the constant name might suggest.
   */
  public static final String PComplexType_TableActions_OnDelete_deleteOccultingChildren_Description =
    "complexType.TableActions.onDelete_deleteOccultingChildren.description";

  public static final String PComplexType_TableActions_OnDelete_deleteOccultingChildren_Label =
    "complexType.TableActions.onDelete_deleteOccultingChildren.label";

  public static final String PComplexType_TypedPropertyWithMessages_ErrorMessage_Label =
    "complexType.TypedPropertyWithMessages.errorMessage.label";

  public static final String PComplexType_TypedPropertyWithMessages_Value_Label =
    "complexType.TypedPropertyWithMessages.value.label";

  public static final String PComplexType_UniquenessConstraint_DefaultErrorMessage_Description =
    "complexType.UniquenessConstraint.defaultErrorMessage.description";

  public static final String PComplexType_UniquenessConstraint_DefaultErrorMessage_Label =
    "complexType.UniquenessConstraint.defaultErrorMessage.label";

  public static final String PComplexType_UniquenessConstraint_Field_Label =
    "complexType.UniquenessConstraint.field.label";

  public static final String PComplexType_ValidationMessage_DefaultMessage_Label =
    "complexType.ValidationMessage.defaultMessage.label";

  public static final String PComplexType_ValidationMessage_Message_Description =
    "complexType.ValidationMessage.message.description";

  public static final String PComplexType_ValidationMessage_Message_Label =
    "complexType.ValidationMessage.message.label";

  public static final String PComplexType_ValidationMessage_MessageNotLocalized_Description =
    "complexType.ValidationMessage.messageNotLocalized.description";

  public static final String PComplexType_ValidationMessage_MessageNotLocalized_Label =
    "complexType.ValidationMessage.messageNotLocalized.label";

  public static final String PComplexType_ValidationRule_ConstraintPredicate_Label =
    "complexType.ValidationRule.constraintPredicate.label";

  /**
   * Unlike most neighbouring keys, this one ends in "mandatoryErrorMessage" instead of label or
   * description. As a plain String it carries no severity, even though the key names an error
   * message.
   */
  public static final String PComplexType_ValidationRule_ConstraintPredicate_MandatoryErrorMessage =
    "complexType.ValidationRule.constraintPredicate.mandatoryErrorMessage";

  public static final String PComplexType_ValidationRule_Documentation_Label =
    "complexType.ValidationRule.documentation.label";

  public static final String PComplexType_ValidationRule_Message_Label =
    "complexType.ValidationRule.message.label";

  /**
   * This is a second "mandatoryErrorMessage" key, tied to the message field of ValidationRule. It
   * is separate from the constraintPredicate one above, so the two texts can differ.
   */
  public static final String PComplexType_ValidationRule_Message_MandatoryErrorMessage =
    "complexType.ValidationRule.message.mandatoryErrorMessage";

  public static final String PComplexType_XsBoundaryConstant_Exclusive_Label =
    "complexType.XsBoundaryConstant.exclusive.label";

  public static final String PComplexType_XsBoundaryConstant_Value_Label =
    "complexType.XsBoundaryConstant.value.label";

  /**
   * The key segment here is "validationProperties", starting in lower case, even though the
   * constant capitalises it. The constants are in plain character order of their keys. Because 'v'
   * (0x76) sorts after 'X' (0x58), this group comes after XsBoundaryConstant instead of next to
   * ValidationRule. Keep that case in the key when editing.
   */
  public static final String PComplexType_ValidationProperties_Label =
    "complexType.validationProperties.label";

  public static final String PComplexType_ValidationProperties_MessageThreshold_Description =
    "complexType.validationProperties.messageThreshold.description";

  public static final String PComplexType_ValidationProperties_MessageThreshold_Label =
    "complexType.validationProperties.messageThreshold.label";

  /**
   * Keys under "element.root" describe the root element. They are distinct from the "complexType"
   * keys, even where the last segment repeats, as with bindings and service.
   */
  public static final String PElement_Root_AjaxComponents_Description =
    "element.root.ajaxComponents.description";

  public static final String PElement_Root_AjaxComponents_Label =
    "element.root.ajaxComponents.label";

  /**
   * Shares the "bindings" segment with the complexType.Bindings keys returned by the getters
   * below, but resolves to a different bundle entry.
   */
  public static final String PElement_Root_Bindings_Description = "element.root.bindings.description";

  public static final String PElement_Root_Bindings_Label = "element.root.bindings.label";

  public static final String PElement_Root_Description = "element.root.description";

  public static final String PElement_Root_Label = "element.root.label";

  public static final String PElement_Root_Node_Description = "element.root.node.description";

  public static final String PElement_Root_Node_Label = "element.root.node.label";

  public static final String PElement_Root_NodeRef_Description = "element.root.nodeRef.description";

  public static final String PElement_Root_NodeRef_Label = "element.root.nodeRef.label";

  public static final String PElement_Root_Rules_Description = "element.root.rules.description";

  public static final String PElement_Root_Rules_Label = "element.root.rules.label";

  public static final String PElement_Root_Schema_Description = "element.root.schema.description";

  public static final String PElement_Root_Schema_Label = "element.root.schema.label";

  public static final String PElement_Root_SchemasIncluded_Description =
    "element.root.schemasIncluded.description";

  public static final String PElement_Root_SchemasIncluded_Label = "element.root.schemasIncluded.label";

  /**
   * Same pattern as bindings. This "service" key is separate from the complexType.Service keys
   * above.
   */
  public static final String PElement_Root_Service_Description = "element.root.service.description";

  public static final String PElement_Root_Service_Label = "element.root.service.label";

  public static final String PSimpleType_BreadcrumbLabel_Description =
    "simpleType.breadcrumbLabel.description";

  /**
   * The breadcrumb keys come in hidden, inherited and visible variants. Each variant has a table
   * form and a relation form, which makes six value keys in addition to the label and description.
   */
  public static final String PSimpleType_BreadcrumbLabel_Hidden_Relation =
    "simpleType.breadcrumbLabel.hidden.relation";

  public static final String PSimpleType_BreadcrumbLabel_Hidden_Table =
    "simpleType.breadcrumbLabel.hidden.table";

  public static final String PSimpleType_BreadcrumbLabel_Inherited_Relation =
    "simpleType.breadcrumbLabel.inherited.relation";

  public static final String PSimpleType_BreadcrumbLabel_Inherited_Table =
    "simpleType.breadcrumbLabel.inherited.table";

  public static final String PSimpleType_BreadcrumbLabel_Label = "simpleType.breadcrumbLabel.label";

  public static final String PSimpleType_BreadcrumbLabel_Visible_Relation =
    "simpleType.breadcrumbLabel.visible.relation";

  public static final String PSimpleType_BreadcrumbLabel_Visible_Table =
    "simpleType.breadcrumbLabel.visible.table";

  /**
   * The filter variant extends the tableRef key by one segment. Both keys exist separately, so
   * removing one does not make the other fall back to it.
   */
  public static final String PSimpleType_ToolBarLocation_TableRef_Filter_ValidationMessage =
    "simpleType.toolBarLocation.tableRef.filter.validationMessage";

  public static final String PSimpleType_ToolBarLocation_TableRef_ValidationMessage =
    "simpleType.toolBarLocation.tableRef.validationMessage";

  /**
   * Each call returns a new UserMessageRefXML for one fixed key. Every getter in this class uses
   * the same three settings: Severity.INFO, the meta-model bundle name, and an empty argument
   * array. A getter added in the same style should keep all three, or its message will resolve or
   * display differently from its neighbours.
   */
  public static UserMessageRef get_ComplexType_Addons_Activated_Description() {
    // The empty array means no values are passed in for this message. If a message later needs
    // arguments, both this array and the bundle text have to change together.
    Object[] ps = new Object[] {  };
    // The bundle name is repeated as a literal in every getter rather than shared. All copies must
    // stay identical, because one mistyped copy sends only that method's lookup to a different
    // bundle.
    return new UserMessageRefXML(Severity.INFO, "complexType.Addons.activated.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Addons_Activated_Label() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Addons.activated.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Each Addons property below comes as a description and label pair. Both keys must exist in the
   * bundle for the pair to resolve.
   */
  public static UserMessageRef get_ComplexType_Addons_Description() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Addons.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Addons_Label() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Addons.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Addons_Name_Description() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Addons.name.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Addons_Name_Label() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Addons.name.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Addons_Version_Description() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Addons.version.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Addons_Version_Label() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Addons.version.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The AjaxComponents component and name properties have label getters only, while documentation
   * has both label and description.
   */
  public static UserMessageRef get_ComplexType_AjaxComponents_Component_Label() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.AjaxComponents.component.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_AjaxComponents_Documentation_Description() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.AjaxComponents.documentation.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_AjaxComponents_Documentation_Label() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.AjaxComponents.documentation.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_AjaxComponents_Name_Label() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.AjaxComponents.name.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Bindings_Description() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Bindings.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Bindings_Label() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Bindings.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Bindings_RootProperties_Description() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Bindings.rootProperties.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Bindings_RootProperties_Label() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Bindings.rootProperties.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The prefix, relativeToRoot and root keys all sit under rootProperties. Each one has a
   * description getter, and prefix and relativeToRoot also have a label getter.
   */
  public static UserMessageRef get_ComplexType_Bindings_RootProperties_Prefix_Description() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Bindings.rootProperties.prefix.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Bindings_RootProperties_Prefix_Label() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Bindings.rootProperties.prefix.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * This is the longest key path in the class, with four segments. As with the others, the whole
   * dotted string must match the bundle entry character for character.
   */
  public static UserMessageRef get_ComplexType_Bindings_RootProperties_RelativeToRoot_Description() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Bindings.rootProperties.relativeToRoot.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Bindings_RootProperties_RelativeToRoot_Label() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Bindings.rootProperties.relativeToRoot.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Only the description is exposed for "root". No matching label getter exists in this class.
   */
  public static UserMessageRef get_ComplexType_Bindings_RootProperties_Root_Description() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Bindings.rootProperties.root.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

}
