/*
 * Holds the message keys of the meta-model bundle and hands out message references built from
 * them. The P-prefixed String constants give bare dotted keys such as
 * "complexType.Table.primaryKeys.label" to callers that need the key itself. Each get_ accessor
 * passes one key, the bundle name "com.valbenia.i18n.xsdSchema.meta-model", Severity.INFO and an
 * argument array to a new UserMessageRefXML, and returns it as a UserMessageRef. The class has no
 * mutable state, so accessors can be called in any order and from any thread without affecting one
 * another. Two accessors take one Object argument and put it in slot 0. All others pass an empty
 * array.
 */
package com.valbenia.i18n.xsdSchema;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class MetaModelMessages {
  /**
   * Each P-prefixed constant is a compile-time constant, so javac copies its literal into every
   * class that reads it; a changed value reaches those classes only once they are recompiled. The
   * name maps to the key by dropping the P, lower-casing the first letter of ComplexType and of
   * each later segment, and joining with dots:
   * Service_DefaultPermission_Enumeration_Disabled_Description gives
   * "complexType.Service.defaultPermission.enumeration.disabled.description".
   */
  public static final String PComplexType_Service_DefaultPermission_Enumeration_Disabled_Description =
    "complexType.Service.defaultPermission.enumeration.disabled.description";

  /**
   * Differs from the entry above only in its leaf, "label" instead of "description". Value
   * segments such as "disabled" are lower-cased here, whereas the nodeCategory accessors further
   * down keep single capitals such as "C".
   */
  public static final String PComplexType_Service_DefaultPermission_Enumeration_Disabled_Label =
    "complexType.Service.defaultPermission.enumeration.disabled.label";

  /**
   * The enabled branch mirrors the disabled one: same prefix
   * "complexType.Service.defaultPermission.enumeration", different value segment. Nothing derives
   * one value's keys from the other's, so each value carries its own description and label
   * literal.
   */
  public static final String PComplexType_Service_DefaultPermission_Enumeration_Enabled_Description =
    "complexType.Service.defaultPermission.enumeration.enabled.description";

  /**
   * With this entry the defaultPermission enumeration has four keys in this block, a description
   * and a label for each of its two values.
   */
  public static final String PComplexType_Service_DefaultPermission_Enumeration_Enabled_Label =
    "complexType.Service.defaultPermission.enumeration.enabled.label";

  /**
   * The field-level key sits one segment above the per-value keys. Compare
   * "complexType.Service.defaultPermission.label" with
   * "complexType.Service.defaultPermission.enumeration.enabled.label": the field name and each
   * value are looked up at different depths of the same path.
   */
  public static final String PComplexType_Service_DefaultPermission_Label =
    "complexType.Service.defaultPermission.label";

  /**
   * The constants run in code-point order of their keys, so within each member the description
   * entry comes before the label entry, because 'd' sorts before 'l'.
   */
  public static final String PComplexType_Service_Display_Description =
    "complexType.Service.display.description";

  /**
   * Declared on one line only because it fits. The layout of a declaration has no effect on its
   * value or on how it is inlined.
   */
  public static final String PComplexType_Service_Display_Label = "complexType.Service.display.label";

  /**
   * documentation is a member of Service here. Schema, Node, NodeRef, ValidationRule and
   * AjaxComponents each have their own documentation keys further down, and none of them shares a
   * literal with this one.
   */
  public static final String PComplexType_Service_Documentation_Description =
    "complexType.Service.documentation.description";

  public static final String PComplexType_Service_Documentation_Label =
    "complexType.Service.documentation.label";

  /**
   * The group member follows the same description-then-label pattern under
   * "complexType.Service.group.".
   */
  public static final String PComplexType_Service_Group_Description =
    "complexType.Service.group.description";

  public static final String PComplexType_Service_Group_Label = "complexType.Service.group.label";

  /**
   * Key "complexType.Service.name.label". As with every constant here, the Java name differs from
   * the key only in the P prefix, the separators and the case of the first letter of each segment.
   */
  public static final String PComplexType_Service_Name_Label = "complexType.Service.name.label";

  /**
   * order falls between name and permission because the keys are sorted by code point: "name" <
   * "order" < "permission".
   */
  public static final String PComplexType_Service_Order_Description =
    "complexType.Service.order.description";

  public static final String PComplexType_Service_Order_Label = "complexType.Service.order.label";

  /**
   * permission and defaultPermission are separate prefixes under "complexType.Service.". Sorting
   * by code point puts defaultPermission near the top of the block and permission after order.
   */
  public static final String PComplexType_Service_Permission_Description =
    "complexType.Service.permission.description";

  public static final String PComplexType_Service_Permission_Label =
    "complexType.Service.permission.label";

  /**
   * resource and resourcePath share a prefix. The resource keys come first because the '.' after
   * "resource" sorts before the 'P' of "resourcePath".
   */
  public static final String PComplexType_Service_Resource_Description =
    "complexType.Service.resource.description";

  public static final String PComplexType_Service_Resource_Label =
    "complexType.Service.resource.label";

  /**
   * Key "complexType.Service.resourcePath.description". The camel-case inside the member name is
   * kept as written; only the first letter is lowered.
   */
  public static final String PComplexType_Service_ResourcePath_Description =
    "complexType.Service.resourcePath.description";

  public static final String PComplexType_Service_ResourcePath_Label =
    "complexType.Service.resourcePath.label";

  /**
   * ServiceConfirmation is its own type segment, not a member of Service. The key is
   * "complexType.ServiceConfirmation.confirmationMessage.label", with no dot between Service and
   * Confirmation, and it sorts after every "complexType.Service." key because '.' precedes 'C'.
   */
  public static final String PComplexType_ServiceConfirmation_ConfirmationMessage_Label =
    "complexType.ServiceConfirmation.confirmationMessage.label";

  /**
   * confirmationValue follows confirmationMessage in code-point order: 'M' (0x4D) comes before 'V'
   * (0x56) in the segment.
   */
  public static final String PComplexType_ServiceConfirmation_ConfirmationValue_Label =
    "complexType.ServiceConfirmation.confirmationValue.label";

  /**
   * A type-level key with no member segment: complexType, ServiceConfirmation, label. It sorts
   * after the member keys because "confirmation..." precedes "label".
   */
  public static final String PComplexType_ServiceConfirmation_Label =
    "complexType.ServiceConfirmation.label";

  /**
   * "complexType.Table.defaultLabel" is a member of Table. Keys with defaultLabel and defaultView
   * sort ahead of the other Table members because "defaultL" < "defaultV".
   */
  public static final String PComplexType_Table_DefaultLabel_Description =
    "complexType.Table.defaultLabel.description";

  public static final String PComplexType_Table_DefaultLabel_Label =
    "complexType.Table.defaultLabel.label";

  /**
   * DefaultView has nested members. DefaultView_DefaultViewForGroups_Description becomes
   * "complexType.Table.defaultView.defaultViewForGroups.description", with four segments before
   * the leaf.
   */
  public static final String PComplexType_Table_DefaultView_DefaultViewForGroups_Description =
    "complexType.Table.defaultView.defaultViewForGroups.description";

  public static final String PComplexType_Table_DefaultView_DefaultViewForGroups_Label =
    "complexType.Table.defaultView.defaultViewForGroups.label";

  /**
   * The view's own description sits among its sub-members because of code-point order:
   * "defaultView.defaultViewForGroups" comes first since 'f' precedes 's' after the common "de".
   */
  public static final String PComplexType_Table_DefaultView_Description =
    "complexType.Table.defaultView.description";

  /**
   * displayOfGroups follows defaultView.description because "di" sorts after "de". Its two keys
   * come before defaultView.label.
   */
  public static final String PComplexType_Table_DefaultView_DisplayOfGroups_Description =
    "complexType.Table.defaultView.displayOfGroups.description";

  public static final String PComplexType_Table_DefaultView_DisplayOfGroups_Label =
    "complexType.Table.defaultView.displayOfGroups.label";

  /**
   * The label for defaultView itself. Its description is three entries above, separated by the
   * displayOfGroups pair.
   */
  public static final String PComplexType_Table_DefaultView_Label =
    "complexType.Table.defaultView.label";

  /**
   * mainTabLabel falls between defaultView.label and the toolbars keys. Its last segment keeps the
   * inner capitals, "mainTabLabel".
   */
  public static final String PComplexType_Table_DefaultView_MainTabLabel_Description =
    "complexType.Table.defaultView.mainTabLabel.description";

  public static final String PComplexType_Table_DefaultView_MainTabLabel_Label =
    "complexType.Table.defaultView.mainTabLabel.label";

  /**
   * The toolbars group has eight members in this block: associationRow, associationTop,
   * hierarchyViewTop, recordTop, tabularViewRow, tabularViewTop, tileViewItem and tileViewRow.
   * Each has a description and a label under "complexType.Table.defaultView.toolbars.", which
   * makes sixteen member keys.
   */
  public static final String PComplexType_Table_DefaultView_Toolbars_AssociationRow_Description =
    "complexType.Table.defaultView.toolbars.associationRow.description";

  /**
   * The label twin of associationRow. Both keys are five segments deep before the leaf, so the
   * Java name has six parts after PComplexType.
   */
  public static final String PComplexType_Table_DefaultView_Toolbars_AssociationRow_Label =
    "complexType.Table.defaultView.toolbars.associationRow.label";

  /**
   * associationTop sorts after associationRow because 'T' (0x54) follows 'R' (0x52).
   */
  public static final String PComplexType_Table_DefaultView_Toolbars_AssociationTop_Description =
    "complexType.Table.defaultView.toolbars.associationTop.description";

  public static final String PComplexType_Table_DefaultView_Toolbars_AssociationTop_Label =
    "complexType.Table.defaultView.toolbars.associationTop.label";

  /**
   * The group's own description falls between member keys. "toolbars.description" sorts after
   * "toolbars.associationTop" and before "toolbars.hierarchyViewTop".
   */
  public static final String PComplexType_Table_DefaultView_Toolbars_Description =
    "complexType.Table.defaultView.toolbars.description";

  /**
   * hierarchyViewTop is the only toolbars member whose name starts with h, so it sits alone
   * between the group description and the group label.
   */
  public static final String PComplexType_Table_DefaultView_Toolbars_HierarchyViewTop_Description =
    "complexType.Table.defaultView.toolbars.hierarchyViewTop.description";

  public static final String PComplexType_Table_DefaultView_Toolbars_HierarchyViewTop_Label =
    "complexType.Table.defaultView.toolbars.hierarchyViewTop.label";

  /**
   * The toolbars group label. Because "label" sorts after "hierarchyViewTop" and before
   * "recordTop", it splits the member list in two.
   */
  public static final String PComplexType_Table_DefaultView_Toolbars_Label =
    "complexType.Table.defaultView.toolbars.label";

  /**
   * recordTop comes after the group label, since 'r' follows 'l'.
   */
  public static final String PComplexType_Table_DefaultView_Toolbars_RecordTop_Description =
    "complexType.Table.defaultView.toolbars.recordTop.description";

  public static final String PComplexType_Table_DefaultView_Toolbars_RecordTop_Label =
    "complexType.Table.defaultView.toolbars.recordTop.label";

  /**
   * The tabularView pair uses Row before Top, the same order as the association pair, because 'R'
   * sorts before 'T'.
   */
  public static final String PComplexType_Table_DefaultView_Toolbars_TabularViewRow_Description =
    "complexType.Table.defaultView.toolbars.tabularViewRow.description";

  public static final String PComplexType_Table_DefaultView_Toolbars_TabularViewRow_Label =
    "complexType.Table.defaultView.toolbars.tabularViewRow.label";

  public static final String PComplexType_Table_DefaultView_Toolbars_TabularViewTop_Description =
    "complexType.Table.defaultView.toolbars.tabularViewTop.description";

  public static final String PComplexType_Table_DefaultView_Toolbars_TabularViewTop_Label =
    "complexType.Table.defaultView.toolbars.tabularViewTop.label";

  /**
   * tileViewItem sorts before tileViewRow because 'I' precedes 'R'. There is no tileViewTop key in
   * this block.
   */
  public static final String PComplexType_Table_DefaultView_Toolbars_TileViewItem_Description =
    "complexType.Table.defaultView.toolbars.tileViewItem.description";

  public static final String PComplexType_Table_DefaultView_Toolbars_TileViewItem_Label =
    "complexType.Table.defaultView.toolbars.tileViewItem.label";

  /**
   * The last toolbars member. The widget keys that follow are one level up, directly under
   * defaultView.
   */
  public static final String PComplexType_Table_DefaultView_Toolbars_TileViewRow_Description =
    "complexType.Table.defaultView.toolbars.tileViewRow.description";

  public static final String PComplexType_Table_DefaultView_Toolbars_TileViewRow_Label =
    "complexType.Table.defaultView.toolbars.tileViewRow.label";

  /**
   * widget returns to depth four, "complexType.Table.defaultView.widget.description", after the
   * deeper toolbars keys.
   */
  public static final String PComplexType_Table_DefaultView_Widget_Description =
    "complexType.Table.defaultView.widget.description";

  public static final String PComplexType_Table_DefaultView_Widget_Label =
    "complexType.Table.defaultView.widget.label";

  /**
   * "complexType.Table.externalTable" is not the same path as the externalTable keys of
   * OsdTableRef further down, which begin "complexType.OsdTableRef.externalTable.".
   */
  public static final String PComplexType_Table_ExternalTable_Description =
    "complexType.Table.externalTable.description";

  public static final String PComplexType_Table_ExternalTable_Label =
    "complexType.Table.externalTable.label";

  /**
   * The filter member of Table. It has a description, a label and one sub-member, listefilter.
   */
  public static final String PComplexType_Table_Filter_Description =
    "complexType.Table.filter.description";

  /**
   * Table.filter.label sorts before Table.filter.listefilter because "la" < "li".
   */
  public static final String PComplexType_Table_Filter_Label = "complexType.Table.filter.label";

  /**
   * The key spells "listefilter" entirely in lower case, while the Java name writes Listefilter.
   * get_ComplexType_Table_Filter_Listefilter_Label repeats this literal instead of reading the
   * constant, so a rename has to touch both copies to keep them equal.
   */
  public static final String PComplexType_Table_Filter_Listefilter_Label =
    "complexType.Table.filter.listefilter.label";

  /**
   * historyProfile has its own accessors near the end of the class,
   * get_ComplexType_Table_HistoryProfile_Description and _Label. They hold the same two literals
   * as independent strings.
   */
  public static final String PComplexType_Table_HistoryProfile_Description =
    "complexType.Table.historyProfile.description";

  public static final String PComplexType_Table_HistoryProfile_Label =
    "complexType.Table.historyProfile.label";

  /**
   * Paired with get_ComplexType_Table_PrimaryKeys_Description and _Label, which build references
   * from their own copies of these literals.
   */
  public static final String PComplexType_Table_PrimaryKeys_Description =
    "complexType.Table.primaryKeys.description";

  public static final String PComplexType_Table_PrimaryKeys_Label =
    "complexType.Table.primaryKeys.label";

  /**
   * uiFormLayout is the last Table member in key order. Its accessors near the end of the class
   * repeat both literals.
   */
  public static final String PComplexType_Table_UiFormLayout_Description =
    "complexType.Table.uiFormLayout.description";

  public static final String PComplexType_Table_UiFormLayout_Label =
    "complexType.Table.uiFormLayout.label";

  /**
   * TableActions is a type segment of its own. It sorts after every "complexType.Table." key
   * because '.' precedes 'A'. Every TableActions key here also appears as a literal inside an
   * accessor near the end of the class.
   */
  public static final String PComplexType_TableActions_Description =
    "complexType.TableActions.description";

  /**
   * The type-level label, "complexType.TableActions.label", three segments with no member.
   */
  public static final String PComplexType_TableActions_Label = "complexType.TableActions.label";

  /**
   * The three mayCreate members sort by their suffix: Occulting, Overwriting, Root. In "Occulting"
   * against "Overwriting", 'c' precedes 'v'.
   */
  public static final String PComplexType_TableActions_MayCreateOcculting_Description =
    "complexType.TableActions.mayCreateOcculting.description";

  public static final String PComplexType_TableActions_MayCreateOcculting_Label =
    "complexType.TableActions.mayCreateOcculting.label";

  /**
   * Key "complexType.TableActions.mayCreateOverwriting.description". It has the same prefix as the
   * Occulting and Root members, so only the suffix distinguishes the three.
   */
  public static final String PComplexType_TableActions_MayCreateOverwriting_Description =
    "complexType.TableActions.mayCreateOverwriting.description";

  public static final String PComplexType_TableActions_MayCreateOverwriting_Label =
    "complexType.TableActions.mayCreateOverwriting.label";

  /**
   * mayCreateRoot is the last of the mayCreate members, since 'R' follows 'O'.
   */
  public static final String PComplexType_TableActions_MayCreateRoot_Description =
    "complexType.TableActions.mayCreateRoot.description";

  public static final String PComplexType_TableActions_MayCreateRoot_Label =
    "complexType.TableActions.mayCreateRoot.label";

  /**
   * mayDelete and mayDuplicate follow the mayCreate keys: after "may", 'D' sorts after 'C', and in
   * "Delete" against "Duplicate", 'e' precedes 'u'.
   */
  public static final String PComplexType_TableActions_MayDelete_Description =
    "complexType.TableActions.mayDelete.description";

  public static final String PComplexType_TableActions_MayDelete_Label =
    "complexType.TableActions.mayDelete.label";

  public static final String PComplexType_TableActions_MayDuplicate_Description =
    "complexType.TableActions.mayDuplicate.description";

  public static final String PComplexType_TableActions_MayDuplicate_Label =
    "complexType.TableActions.mayDuplicate.label";

  /**
   * The member segment contains an underscore:
   * "complexType.TableActions.onDelete_deleteOccultingChildren.description". Splitting the Java
   * name on underscores therefore yields one segment too many, and its lower-case d also breaks
   * the capitalised-segment pattern of the names.
   */
  public static final String PComplexType_TableActions_OnDelete_deleteOccultingChildren_Description =
    "complexType.TableActions.onDelete_deleteOccultingChildren.description";

  public static final String PComplexType_TableActions_OnDelete_deleteOccultingChildren_Label =
    "complexType.TableActions.onDelete_deleteOccultingChildren.label";

  /**
   * TypedPropertyWithMessages has two members here, errorMessage and value, each with a label
   * only.
   */
  public static final String PComplexType_TypedPropertyWithMessages_ErrorMessage_Label =
    "complexType.TypedPropertyWithMessages.errorMessage.label";

  public static final String PComplexType_TypedPropertyWithMessages_Value_Label =
    "complexType.TypedPropertyWithMessages.value.label";

  /**
   * For UniquenessConstraint, defaultErrorMessage is a member with its own description and label,
   * so "defaultErrorMessage" is a segment here and not a leaf as in the pattern keys.
   */
  public static final String PComplexType_UniquenessConstraint_DefaultErrorMessage_Description =
    "complexType.UniquenessConstraint.defaultErrorMessage.description";

  public static final String PComplexType_UniquenessConstraint_DefaultErrorMessage_Label =
    "complexType.UniquenessConstraint.defaultErrorMessage.label";

  /**
   * field is the third UniquenessConstraint key. It sorts after defaultErrorMessage because 'f'
   * follows 'd'.
   */
  public static final String PComplexType_UniquenessConstraint_Field_Label =
    "complexType.UniquenessConstraint.field.label";

  /**
   * ValidationMessage.defaultMessage comes before message because 'd' precedes 'm'.
   */
  public static final String PComplexType_ValidationMessage_DefaultMessage_Label =
    "complexType.ValidationMessage.defaultMessage.label";

  /**
   * message sorts before messageNotLocalized because the '.' after "message" precedes 'N'.
   */
  public static final String PComplexType_ValidationMessage_Message_Description =
    "complexType.ValidationMessage.message.description";

  public static final String PComplexType_ValidationMessage_Message_Label =
    "complexType.ValidationMessage.message.label";

  /**
   * messageNotLocalized keeps its inner capitals in the key,
   * "complexType.ValidationMessage.messageNotLocalized.description".
   */
  public static final String PComplexType_ValidationMessage_MessageNotLocalized_Description =
    "complexType.ValidationMessage.messageNotLocalized.description";

  public static final String PComplexType_ValidationMessage_MessageNotLocalized_Label =
    "complexType.ValidationMessage.messageNotLocalized.label";

  /**
   * For ValidationRule, constraintPredicate has a label and a mandatoryErrorMessage leaf instead
   * of a description.
   */
  public static final String PComplexType_ValidationRule_ConstraintPredicate_Label =
    "complexType.ValidationRule.constraintPredicate.label";

  /**
   * The leaf is "mandatoryErrorMessage", lower-initial like a member segment. The key ends
   * "constraintPredicate.mandatoryErrorMessage".
   */
  public static final String PComplexType_ValidationRule_ConstraintPredicate_MandatoryErrorMessage =
    "complexType.ValidationRule.constraintPredicate.mandatoryErrorMessage";

  public static final String PComplexType_ValidationRule_Documentation_Label =
    "complexType.ValidationRule.documentation.label";

  /**
   * message under ValidationRule has the same label-plus-mandatoryErrorMessage pair as
   * constraintPredicate, and sorts after documentation.
   */
  public static final String PComplexType_ValidationRule_Message_Label =
    "complexType.ValidationRule.message.label";

  public static final String PComplexType_ValidationRule_Message_MandatoryErrorMessage =
    "complexType.ValidationRule.message.mandatoryErrorMessage";

  /**
   * XsBoundaryConstant: exclusive sorts before value. Both entries are labels only.
   */
  public static final String PComplexType_XsBoundaryConstant_Exclusive_Label =
    "complexType.XsBoundaryConstant.exclusive.label";

  public static final String PComplexType_XsBoundaryConstant_Value_Label =
    "complexType.XsBoundaryConstant.value.label";

  /**
   * The one type segment that starts lower-case: "complexType.validationProperties.label". That
   * lower 'v' (0x76) sorts after the capital 'X' of XsBoundaryConstant (0x58), which is why these
   * entries come last among the complexType keys.
   */
  public static final String PComplexType_ValidationProperties_Label =
    "complexType.validationProperties.label";

  /**
   * messageThreshold sorts after validationProperties.label because 'm' follows 'l'.
   */
  public static final String PComplexType_ValidationProperties_MessageThreshold_Description =
    "complexType.validationProperties.messageThreshold.description";

  public static final String PComplexType_ValidationProperties_MessageThreshold_Label =
    "complexType.validationProperties.messageThreshold.label";

  /**
   * Element keys start with "element." and keep every segment lower-initial.
   * PElement_Root_AjaxComponents_Description becomes "element.root.ajaxComponents.description".
   */
  public static final String PElement_Root_AjaxComponents_Description =
    "element.root.ajaxComponents.description";

  public static final String PElement_Root_AjaxComponents_Label =
    "element.root.ajaxComponents.label";

  /**
   * bindings sorts after ajaxComponents. The matching accessors get_Element_Root_Bindings_Label
   * and _Description hold their own copies of these literals.
   */
  public static final String PElement_Root_Bindings_Description = "element.root.bindings.description";

  public static final String PElement_Root_Bindings_Label = "element.root.bindings.label";

  /**
   * The root element's own description and label have no member segment
   * ("element.root.description"), so they fall between bindings and node in code-point order.
   */
  public static final String PElement_Root_Description = "element.root.description";

  public static final String PElement_Root_Label = "element.root.label";

  /**
   * node precedes nodeRef because the '.' after "node" sorts before 'R'.
   */
  public static final String PElement_Root_Node_Description = "element.root.node.description";

  public static final String PElement_Root_Node_Label = "element.root.node.label";

  public static final String PElement_Root_NodeRef_Description = "element.root.nodeRef.description";

  public static final String PElement_Root_NodeRef_Label = "element.root.nodeRef.label";

  /**
   * rules sorts after nodeRef since 'r' follows 'n'.
   */
  public static final String PElement_Root_Rules_Description = "element.root.rules.description";

  public static final String PElement_Root_Rules_Label = "element.root.rules.label";

  /**
   * schema precedes schemasIncluded: after "schema", '.' sorts before 's'.
   */
  public static final String PElement_Root_Schema_Description = "element.root.schema.description";

  public static final String PElement_Root_Schema_Label = "element.root.schema.label";

  public static final String PElement_Root_SchemasIncluded_Description =
    "element.root.schemasIncluded.description";

  public static final String PElement_Root_SchemasIncluded_Label = "element.root.schemasIncluded.label";

  /**
   * service is the last element key, and the simpleType keys follow because 's' (of simpleType)
   * sorts after 'e' (of element).
   */
  public static final String PElement_Root_Service_Description = "element.root.service.description";

  public static final String PElement_Root_Service_Label = "element.root.service.label";

  /**
   * After simpleType, the type segment is lower-initial: PSimpleType_BreadcrumbLabel_Description
   * becomes "simpleType.breadcrumbLabel.description", whereas complexType keeps segments such as
   * "Table" capitalised.
   */
  public static final String PSimpleType_BreadcrumbLabel_Description =
    "simpleType.breadcrumbLabel.description";

  /**
   * The leaves "relation" and "table" replace label and description here. Three states (hidden,
   * inherited, visible) times two leaves give six keys, and each has an accessor near the end of
   * the class.
   */
  public static final String PSimpleType_BreadcrumbLabel_Hidden_Relation =
    "simpleType.breadcrumbLabel.hidden.relation";

  public static final String PSimpleType_BreadcrumbLabel_Hidden_Table =
    "simpleType.breadcrumbLabel.hidden.table";

  /**
   * inherited sits between hidden and visible in code-point order. Each state lists relation
   * before table.
   */
  public static final String PSimpleType_BreadcrumbLabel_Inherited_Relation =
    "simpleType.breadcrumbLabel.inherited.relation";

  public static final String PSimpleType_BreadcrumbLabel_Inherited_Table =
    "simpleType.breadcrumbLabel.inherited.table";

  /**
   * The breadcrumbLabel label falls between the inherited and visible keys, since 'l' sorts
   * between 'i' and 'v'.
   */
  public static final String PSimpleType_BreadcrumbLabel_Label = "simpleType.breadcrumbLabel.label";

  public static final String PSimpleType_BreadcrumbLabel_Visible_Relation =
    "simpleType.breadcrumbLabel.visible.relation";

  public static final String PSimpleType_BreadcrumbLabel_Visible_Table =
    "simpleType.breadcrumbLabel.visible.table";

  /**
   * toolBarLocation keeps a capital B inside the segment. The filter variant sorts before the
   * plain tableRef key because "tableRef.f" < "tableRef.v".
   */
  public static final String PSimpleType_ToolBarLocation_TableRef_Filter_ValidationMessage =
    "simpleType.toolBarLocation.tableRef.filter.validationMessage";

  /**
   * The last constant. Its literal also appears in
   * get_SimpleType_ToolBarLocation_TableRef_ValidationMessage.
   */
  public static final String PSimpleType_ToolBarLocation_TableRef_ValidationMessage =
    "simpleType.toolBarLocation.tableRef.validationMessage";

  /**
   * The accessor block starts here. Unlike the constants above, it is not kept in key order
   * throughout. This one passes "complexType.Addons.activated.description". The array literal new
   * Object[] { } has length zero, so no arguments go with the key.
   */
  public static UserMessageRef get_ComplexType_Addons_Activated_Description() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Addons.activated.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of the method above. The two differ only in the leaf of the key literal.
   */
  public static UserMessageRef get_ComplexType_Addons_Activated_Label() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Addons.activated.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * A type-level key with no member segment, "complexType.Addons.description", unlike the
   * activated, name and version keys around it.
   */
  public static UserMessageRef get_ComplexType_Addons_Description() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Addons.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * "complexType.Addons.label" is the label counterpart of the type-level description.
   */
  public static UserMessageRef get_ComplexType_Addons_Label() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Addons.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * get_ComplexType_Addons_Name_Description maps to "complexType.Addons.name.description": Name
   * becomes "name" and Description becomes "description".
   */
  public static UserMessageRef get_ComplexType_Addons_Name_Description() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Addons.name.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Name label for Addons. Other types (AjaxComponents, Replications, Rule) have name members
   * under their own type segment.
   */
  public static UserMessageRef get_ComplexType_Addons_Name_Label() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Addons.name.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Addons.version keys. The Java name part Version becomes the lower-initial segment "version".
   */
  public static UserMessageRef get_ComplexType_Addons_Version_Description() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Addons.version.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The last Addons accessor. The AjaxComponents keys that follow use a different type segment.
   */
  public static UserMessageRef get_ComplexType_Addons_Version_Label() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Addons.version.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The AjaxComponents type has component, documentation and name members in this class. component
   * has only a label accessor.
   */
  public static UserMessageRef get_ComplexType_AjaxComponents_Component_Label() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.AjaxComponents.component.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.AjaxComponents.documentation.description". The AjaxComponents segment keeps
   * its inner capital C.
   */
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

  /**
   * AjaxComponents.name.label is independent of Addons.name.label above, although both end in
   * "name.label".
   */
  public static UserMessageRef get_ComplexType_AjaxComponents_Name_Label() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.AjaxComponents.name.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Bindings is a complexType segment. The element-level bindings keys ("element.root.bindings.")
   * are a separate family with their own accessors near the end of the class.
   */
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

  /**
   * rootProperties is a Bindings member with sub-members prefix, relativeToRoot and root, so its
   * keys reach five segments.
   */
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
   * Key "complexType.Bindings.rootProperties.prefix.description", built from the five name parts
   * after get_.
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
   * Key "complexType.Bindings.rootProperties.relativeToRoot.description". RelativeToRoot keeps its
   * inner capitals after lowering the first letter.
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
   * The root sub-member's description. Its label and a pattern error-message accessor follow.
   */
  public static UserMessageRef get_ComplexType_Bindings_RootProperties_Root_Description() {
    Object[] ps = new Object[] {  };
    return new UserMessageRefXML(Severity.INFO, "complexType.Bindings.rootProperties.root.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

   // complexType/Bindings/rootProperties/root
   public static UserMessageRef get_ComplexType_Bindings_RootProperties_Root_Label()
   {
      // final only stops the local from being reassigned. The zero-length array it points to has
      // no elements that could be changed.
      final Object[] ps = new Object[0];
      // The key is the comment path above the method, with slashes turned into dots, plus a leaf
      // naming the kind of text. For example, "complexType/Bindings/rootProperties/root" plus
      // "label" gives "complexType.Bindings.rootProperties.root.label". The key and the bundle
      // name "com.valbenia.i18n.xsdSchema.meta-model" together identify the message, so a
      // rename on either side has to be made on both.
      return new UserMessageRefXML(  Severity.INFO, "complexType.Bindings.rootProperties.root.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/Bindings/rootProperties/root
   public static UserMessageRef get_ComplexType_Bindings_RootProperties_Root_Pattern_DefaultErrorMessage()
   {
      // The name's last two parts, Pattern_DefaultErrorMessage, both become segments, so the key
      // ends "root.pattern.defaultErrorMessage" rather than in label or description.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.Bindings.rootProperties.root.pattern.defaultErrorMessage", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/Bindings/targetDirectory
   public static UserMessageRef get_ComplexType_Bindings_TargetDirectory_Description()
   {
      // targetDirectory is a direct member of Bindings, one level up from the rootProperties keys
      // above.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.Bindings.targetDirectory.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/Bindings/targetDirectory
   public static UserMessageRef get_ComplexType_Bindings_TargetDirectory_Label()
   {
      // The label twin of targetDirectory. Only the leaf differs.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.Bindings.targetDirectory.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/Bindings/typeName
   public static UserMessageRef get_ComplexType_Bindings_TypeName_Description()
   {
      // "complexType.Bindings.typeName" is separate from "complexType.Node.typeName", which has
      // its own accessor further down.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.Bindings.typeName.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/Bindings/typeName
   public static UserMessageRef get_ComplexType_Bindings_TypeName_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.Bindings.typeName.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ComputationRule/predicate
   public static UserMessageRef get_ComplexType_ComputationRule_Predicate_Label()
   {
      // ComputationRule is a type segment here. NodeRef has a computationRule member further down
      // with a different key path.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ComputationRule.predicate.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ComputationRule/predicate
   public static UserMessageRef get_ComplexType_ComputationRule_Predicate_MandatoryErrorMessage()
   {
      // A mandatoryErrorMessage leaf, like ValidationRule.constraintPredicate in the constants.
      // Each of the two keeps its own literal.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ComputationRule.predicate.mandatoryErrorMessage", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_Description()
   {
      // ConstraintsAdvanced groups the osd-prefixed constraint keys that follow. Its own
      // description and label have no member segment.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdConstraint_Description()
   {
      // OsdConstraint becomes "osdConstraint"; only the first letter changes case.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdConstraint.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdConstraint_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdConstraint.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdConstraintEnumeration
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdConstraintEnumeration_Description()
   {
      // osdConstraintEnumeration begins with the text of osdConstraint, but the two are distinct
      // segments, so no key of one is a prefix of a key of the other.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdConstraintEnumeration.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdConstraintEnumeration
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdConstraintEnumeration_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdConstraintEnumeration.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdConstraintEnumerationPath
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdConstraintEnumerationPath_Description()
   {
      // Key "complexType.ConstraintsAdvanced.osdConstraintEnumerationPath.description", a third
      // distinct segment in the same family.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdConstraintEnumerationPath.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdConstraintEnumerationPath
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdConstraintEnumerationPath_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdConstraintEnumerationPath.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdConstraintNomenclature
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdConstraintNomenclature_Label()
   {
      // osdConstraintNomenclature has only a label accessor in this class.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdConstraintNomenclature.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdConstraintNomenclaturePath
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdConstraintNomenclaturePath_Label()
   {
      // The Path variant of Nomenclature is also label-only.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdConstraintNomenclaturePath.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdConstraintOnTable
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdConstraintOnTable_Label()
   {
      // osdConstraintOnTable has a label accessor only.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdConstraintOnTable.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Description()
   {
      // osdDatasetSetConstraint has the most sub-members in this group: branch, dataspaceSelector,
      // excludes, filter, includes and version.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Includes_Mandatory()
   {
      // Here the leaf is "mandatory" under "includes", so the method name ends Includes_Mandatory
      // and the key ends "includes.mandatory", one segment deeper than the comment path above the
      // method.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.includes.mandatory", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/branch
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Branch_Description()
   {
      // Key "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.branch.description".
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.branch.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/branch
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Branch_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.branch.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/dataspaceSelector
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_DataspaceSelector_Description()
   {
      // dataspaceSelector is lower-case after its first letter except the S, as the key literal
      // shows.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.dataspaceSelector.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/dataspaceSelector
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_DataspaceSelector_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.dataspaceSelector.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/excludes
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Excludes_Description()
   {
      // excludes and includes each exist under both osdDatasetSetConstraint and
      // osdDataspaceSetConstraint. Check the middle segment when copying a key between the two.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.excludes.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/excludes
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Excludes_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.excludes.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/filter
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Filter_Description()
   {
      // The filter sub-member of osdDatasetSetConstraint. Its key has nothing in common with
      // "complexType.Table.filter.".
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.filter.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/filter
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Filter_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.filter.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/includes
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Includes_Description()
   {
      // The includes description. Its label follows, and the includes.mandatory accessor appears
      // earlier in the class.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.includes.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/includes
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Includes_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.includes.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/version
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Version_Description()
   {
      // The version sub-member. It is unrelated to the version keys under Addons.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.version.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/version
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Version_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.version.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   } 
   
   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_DefaultExcludes_Description()
   {
      // Dataspace, not Dataset. osdDataspaceSetConstraint differs by one word from the group above
      // and adds a defaultExcludes member.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.defaultExcludes.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_DefaultExcludes_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.defaultExcludes.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_Description()
   {
      // The type-level description of osdDataspaceSetConstraint appears after its defaultExcludes
      // keys, so these accessors do not follow strict key order.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }     
   
   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_Excludes_Description()
   {
      // Key "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.excludes.description".
      // defaultExcludes above is a separate segment.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.excludes.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_Excludes_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.excludes.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }     
   
   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter_Description()
   {
      // The filter keys for the dataspace group. They mirror the filter keys of the dataset group
      // but are separate literals.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.filter.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.filter.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }     
      
   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_Includes_Description()
   {
      // The includes description for the dataspace group. This group has no includes.mandatory
      // accessor.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.includes.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_Includes_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.includes.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdExcludeSegment
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdExcludeSegment_Description()
   {
      // osdExcludeSegment is a ConstraintsAdvanced member. The ExcludeSegment type with minValue
      // and maxValue further down has its own keys.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdExcludeSegment.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdExcludeSegment
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdExcludeSegment_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdExcludeSegment.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdExcludeValues
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdExcludeValues_Description()
   {
      // osdExcludeValues is distinct from osdExcludeSegment by its last word.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdExcludeValues.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdExcludeValues
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdExcludeValues_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdExcludeValues.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
      
   // complexType/ConstraintsAdvanced/osdLength
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdLength_Description()
   {
      // osdLength is separate from osdMaxLength and osdMinLength below.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdLength.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdLength
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdLength_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdLength.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdMaxDynamic
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdMaxDynamic_Description()
   {
      // osdMaxDynamic and osdMinDynamic pair up like osdMaxLength and osdMinLength.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdMaxDynamic.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdMaxDynamic
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdMaxDynamic_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdMaxDynamic.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdMaxLength
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdMaxLength_Description()
   {
      // Key "complexType.ConstraintsAdvanced.osdMaxLength.description".
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdMaxLength.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdMaxLength
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdMaxLength_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdMaxLength.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }   

   // complexType/ConstraintsAdvanced/osdMinDynamic
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdMinDynamic_Description()
   {
      // The Min counterpart of osdMaxDynamic above.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdMinDynamic.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdMinDynamic
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdMinDynamic_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdMinDynamic.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdMinLength
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdMinLength_Description()
   {
      // The last ConstraintsAdvanced key in this part of the class. It has a description and a
      // label like its neighbours.
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdMinLength.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

  /**
   * Every accessor in this class follows one pattern: it builds a new reference on each call with
   * Severity.INFO, no arguments and the shared bundle name
   * "com.valbenia.i18n.xsdSchema.meta-model". The key comes from the method name. After
   * "ComplexType" the type segment keeps its case and each member segment starts lower-case, so
   * get_ComplexType_EntityMapping_Path_Label maps to "complexType.EntityMapping.path.label".
   */
  public static UserMessageRef get_ComplexType_EntityMapping_Path_Label() {
    // This label accessor comes before its description sibling, so the methods are not kept in key
    // order here.
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.EntityMapping.path.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.EntityMapping.path.description", the counterpart of the label above.
   */
  public static UserMessageRef get_ComplexType_EntityMapping_Path_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.EntityMapping.path.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * A type-level EntityMapping label with no member segment.
   */
  public static UserMessageRef get_ComplexType_EntityMapping_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.EntityMapping.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Here ExcludeSegment is a type segment ("complexType.ExcludeSegment.maxValue.label"), distinct
   * from the osdExcludeSegment member of ConstraintsAdvanced.
   */
  public static UserMessageRef get_ComplexType_ExcludeSegment_MaxValue_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ExcludeSegment.maxValue.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ExcludeSegment_MaxValue_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ExcludeSegment.maxValue.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * minValue follows maxValue here even though it sorts before it, another case where accessor
   * order does not follow the keys.
   */
  public static UserMessageRef get_ComplexType_ExcludeSegment_MinValue_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ExcludeSegment.minValue.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ExcludeSegment_MinValue_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ExcludeSegment.minValue.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * errorMessage has only a label accessor under ExcludeSegment.
   */
  public static UserMessageRef get_ComplexType_ExcludeSegment_ErrorMessage_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ExcludeSegment.errorMessage.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Extensions is a type segment here. Schema has a separate extension member further down.
   */
  public static UserMessageRef get_ComplexType_Extensions_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Extensions.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Extensions_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Extensions.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Facet has value, message, severity and errorMessage members. value has only a label.
   */
  public static UserMessageRef get_ComplexType_Facet_Value_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Facet.value.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Facet.message.label differs from Facet.errorMessage.label further down; the two members are
   * separate.
   */
  public static UserMessageRef get_ComplexType_Facet_Message_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Facet.message.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Facet_Message_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Facet.message.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The key names a severity field, but the reference is still built with Severity.INFO. The
   * Severity argument has nothing to do with what the key is about.
   */
  public static UserMessageRef get_ComplexType_Facet_Severity_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Facet.severity.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Description of the Facet severity member. It is also built with Severity.INFO.
   */
  public static UserMessageRef get_ComplexType_Facet_Severity_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Facet.severity.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Facet.errorMessage is label-only here.
   */
  public static UserMessageRef get_ComplexType_Facet_ErrorMessage_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Facet.errorMessage.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * FacetValidation is one type segment, not Facet plus a member: the key is
   * "complexType.FacetValidation.label".
   */
  public static UserMessageRef get_ComplexType_FacetValidation_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.FacetValidation.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_FacetValidation_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.FacetValidation.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.FacetValidation.blocksCommit.label". BlocksCommit becomes "blocksCommit".
   */
  public static UserMessageRef get_ComplexType_FacetValidation_BlocksCommit_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.FacetValidation.blocksCommit.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The key literal is on its own line, but it is still the second constructor argument, so the
   * argument order is unchanged.
   */
  public static UserMessageRef get_ComplexType_FacetValidation_BlocksCommit_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,
        "complexType.FacetValidation.blocksCommit.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Member "label" plus leaf "label": get_ComplexType_Filter_Label_Label gives
   * "complexType.Filter.label.label".
   */
  public static UserMessageRef get_ComplexType_Filter_Label_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Filter.label.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The description for the Filter label member, "complexType.Filter.label.description".
   */
  public static UserMessageRef get_ComplexType_Filter_Label_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Filter.label.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * labelLocalized is separate from the label member, although its name begins the same way.
   */
  public static UserMessageRef get_ComplexType_Filter_LabelLocalized_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Filter.labelLocalized.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Filter_LabelLocalized_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Filter.labelLocalized.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.Filter.osdBean.label". Filter here is a type segment, distinct from
   * Table.filter.
   */
  public static UserMessageRef get_ComplexType_Filter_OsdBean_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Filter.osdBean.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Filter_OsdBean_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Filter.osdBean.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * JavaBeanSpec.osdClass is one of three osdClass keys in this class. PropertiesAdvanced and
   * Rule.configuration have their own.
   */
  public static UserMessageRef get_ComplexType_JavaBeanSpec_OsdClass_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.JavaBeanSpec.osdClass.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * JavaBeanSpec.param.label. JavaBeanSpecProperty below uses paramName and paramValue instead.
   */
  public static UserMessageRef get_ComplexType_JavaBeanSpec_Param_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.JavaBeanSpec.param.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * JavaBeanSpecProperty is its own type segment, not JavaBeanSpec plus a member, because there is
   * no dot before Property.
   */
  public static UserMessageRef get_ComplexType_JavaBeanSpecProperty_JavaBean_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.JavaBeanSpecProperty.javaBean.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * locale is a JavaBeanSpecProperty member. Label.localizedDocumentations has its own locale key
   * further down.
   */
  public static UserMessageRef get_ComplexType_JavaBeanSpecProperty_Locale_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.JavaBeanSpecProperty.locale.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The key is split onto its own line; the string is unchanged:
   * "complexType.JavaBeanSpecProperty.paramName.label".
   */
  public static UserMessageRef get_ComplexType_JavaBeanSpecProperty_ParamName_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,
        "complexType.JavaBeanSpecProperty.paramName.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * paramValue is the companion of paramName. Both are label-only.
   */
  public static UserMessageRef get_ComplexType_JavaBeanSpecProperty_ParamValue_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,
        "complexType.JavaBeanSpecProperty.paramValue.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Type Label with leaf label: get_ComplexType_Label_Label gives "complexType.Label.label", three
   * segments.
   */
  public static UserMessageRef get_ComplexType_Label_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Label.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * localizedDocumentations is a member of the Label type.
   */
  public static UserMessageRef get_ComplexType_Label_LocalizedDocumentations_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Label.localizedDocumentations.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.Label.localizedDocumentations.locale.label", five segments.
   */
  public static UserMessageRef get_ComplexType_Label_LocalizedDocumentations_Locale_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,
        "complexType.Label.localizedDocumentations.locale.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The word label appears three times: type Label, member label under localizedDocumentations,
   * and the leaf. The result is "complexType.Label.localizedDocumentations.label.label".
   */
  public static UserMessageRef get_ComplexType_Label_LocalizedDocumentations_Label_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,
        "complexType.Label.localizedDocumentations.label.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * MessageWithSeverity.severity.label is built with Severity.INFO like every other accessor. The
   * key's wording does not change the severity passed.
   */
  public static UserMessageRef get_ComplexType_MessageWithSeverity_Severity_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.MessageWithSeverity.severity.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The message member of MessageWithSeverity has a label and a description.
   */
  public static UserMessageRef get_ComplexType_MessageWithSeverity_Message_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.MessageWithSeverity.message.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_MessageWithSeverity_Message_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,
        "complexType.MessageWithSeverity.message.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Node is a type segment. Its members run from information through conversionErrorMessage below.
   */
  public static UserMessageRef get_ComplexType_Node_Information_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.information.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_Information_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.information.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * uuid has only a label accessor.
   */
  public static UserMessageRef get_ComplexType_Node_Uuid_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.uuid.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Node.minOccurs is separate from PropertiesAdvanced.OsdAssociation.minOccurs further down.
   */
  public static UserMessageRef get_ComplexType_Node_MinOccurs_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.minOccurs.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_MinOccurs_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.minOccurs.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The maxOccurs label for Node. Its description follows.
   */
  public static UserMessageRef get_ComplexType_Node_MaxOccurs_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.maxOccurs.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_MaxOccurs_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.maxOccurs.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * linkToNodeRef is label-only. LinkToNodeRef becomes "linkToNodeRef".
   */
  public static UserMessageRef get_ComplexType_Node_LinkToNodeRef_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.linkToNodeRef.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Node.typeName is independent of Bindings.typeName, although the two member names match.
   */
  public static UserMessageRef get_ComplexType_Node_TypeName_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.typeName.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * typeNamespace and typeName share a prefix but are separate segments.
   */
  public static UserMessageRef get_ComplexType_Node_TypeNamespace_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.typeNamespace.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * baseType is label-only here. externalBaseType below is a different member.
   */
  public static UserMessageRef get_ComplexType_Node_BaseType_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.baseType.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label for nodeCategory itself. Its values have their own keys under ".enumeration.".
   */
  public static UserMessageRef get_ComplexType_Node_NodeCategory_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.nodeCategory.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Value segments keep their case as written: Enumeration_C becomes "enumeration.C", with an
   * upper-case C.
   */
  public static UserMessageRef get_ComplexType_Node_NodeCategory_Enumeration_C_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.nodeCategory.enumeration.C.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Same shape as the C value, with R: "complexType.Node.nodeCategory.enumeration.R.label".
   */
  public static UserMessageRef get_ComplexType_Node_NodeCategory_Enumeration_R_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.nodeCategory.enumeration.R.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The S value. The three values each have a label accessor and no description here.
   */
  public static UserMessageRef get_ComplexType_Node_NodeCategory_Enumeration_S_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.nodeCategory.enumeration.S.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * XsDefaultValue becomes "xsDefaultValue"; only the first letter is lowered.
   */
  public static UserMessageRef get_ComplexType_Node_XsDefaultValue_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.xsDefaultValue.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The documentation label for Node. Its description is three accessors below.
   */
  public static UserMessageRef get_ComplexType_Node_Documentation_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.documentation.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.Node.externalBaseType.label".
   */
  public static UserMessageRef get_ComplexType_Node_ExternalBaseType_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.externalBaseType.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_Documentation_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.documentation.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_ExternalBaseType_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.externalBaseType.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * conversionErrorMessage exists under both Node and NodeRef. The two sets of keys are separate.
   */
  public static UserMessageRef get_ComplexType_Node_ConversionErrorMessage_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.conversionErrorMessage.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The key literal on its own line is still the second constructor argument.
   */
  public static UserMessageRef get_ComplexType_Node_ConversionErrorMessage_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,
        "complexType.Node.conversionErrorMessage.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * NodeRef is a type segment, distinct from the nodeRef member of element.root.
   */
  public static UserMessageRef get_ComplexType_NodeRef_Documentation_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.NodeRef.documentation.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_NodeRef_Documentation_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.NodeRef.documentation.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * NodeRef.conversionErrorMessage mirrors the Node key above under a different type segment.
   */
  public static UserMessageRef get_ComplexType_NodeRef_ConversionErrorMessage_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.NodeRef.conversionErrorMessage.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_NodeRef_ConversionErrorMessage_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,
        "complexType.NodeRef.conversionErrorMessage.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * computationRule here is a member of NodeRef. The ComputationRule type used by
   * get_ComplexType_ComputationRule_Predicate_Label is a different path.
   */
  public static UserMessageRef get_ComplexType_NodeRef_ComputationRule_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.NodeRef.computationRule.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_NodeRef_ComputationRule_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.NodeRef.computationRule.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.NodeRef.container.label".
   */
  public static UserMessageRef get_ComplexType_NodeRef_Container_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.NodeRef.container.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_NodeRef_Container_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.NodeRef.container.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * elementName has only a description accessor in this class.
   */
  public static UserMessageRef get_ComplexType_NodeRef_ElementName_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.NodeRef.elementName.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }
  /**
   * The block comments only tag the positional arguments. The constructor takes severity, key,
   * bundle name and array in that order, so moving these lines would change which string goes
   * where.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_ExternalTable_ContainerBranch_Label()
  {    
    // new Object[] {} and new Object[0] both build an empty Object array. The class uses both
    // forms interchangeably.
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.externalTable.containerBranch.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The "label key:" tag is written on every key in this block, including description keys like
   * this one; it is a comment and has no effect on the value.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_ExternalTable_ExternalLabelPaths_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.externalTable.externalLabelPaths.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * Key "complexType.OsdTableRef.externalTable.externalLabelPaths.label". OsdTableRef keeps its
   * capital O as a type segment.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_ExternalTable_ExternalLabelPaths_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.externalTable.externalLabelPaths.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * externalTablePath is a second member under externalTable, beside externalLabelPaths.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_ExternalTable_ExternalTablePath_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.externalTable.externalTablePath.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The label twin of externalTablePath.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_ExternalTable_ExternalTablePath_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.externalTable.externalTablePath.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * filterSpecification has errorMessage, predicate and programmaticFilterSpec sub-members below.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_FilterSpecification_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.filterSpecification.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The leaf chain "filterSpecification.errorMessage.label" has two segments after the member.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_FilterSpecification_ErrorMessage_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.filterSpecification.errorMessage.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The filterSpecification label itself, one level up from its sub-member keys.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_FilterSpecification_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.filterSpecification.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * Key "complexType.OsdTableRef.filterSpecification.predicate.label".
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_FilterSpecification_Predicate_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.filterSpecification.predicate.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * programmaticFilterSpec keeps its inner capitals; only the first letter is lowered.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.filterSpecification.programmaticFilterSpec.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * Here "label" is a member name, so "complexType.OsdTableRef.label.description" has label as its
   * third segment and description as the leaf.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_Label_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.label.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * Member label plus leaf label, as with Filter: "complexType.OsdTableRef.label.label".
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_Label_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.label.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * labelPaths is a separate member from label, although the name starts the same way.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_LabelPaths_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.labelPaths.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The labelPaths label. It is independent of externalLabelPaths above.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_LabelPaths_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.labelPaths.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * OsdTableRef.tablePath is not ReplicationTable.tablePath; each has its own literal.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_TablePath_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.tablePath.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The label counterpart of tablePath.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_TablePath_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.tablePath.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * These keys keep OsdAssociation and XPathFilter capitalised
   * ("complexType.PropertiesAdvanced.OsdAssociation.XPathFilter.description"), so they cannot be
   * rebuilt from the method name by lower-casing each segment's first letter.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_XPathFilter_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.XPathFilter.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The label twin. XPathFilter stays capitalised in this key as well.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_XPathFilter_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.XPathFilter.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * Below OsdAssociation the segments are lower-initial again (constraintPredicate, linkTable,
   * maxOccurs), while OsdAssociation stays capitalised in every key of this group.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_ConstraintPredicate_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.constraintPredicate.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * Key "complexType.PropertiesAdvanced.OsdAssociation.constraintPredicate.label".
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_ConstraintPredicate_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.constraintPredicate.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The OsdAssociation type-level description, four segments with no further member.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The OsdAssociation label. It sits between its description and the linkTable keys.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * linkTable has fieldToSource, fieldToTarget and table sub-members. All of them are label-only
   * here.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_LinkTable_FieldToSource_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.linkTable.fieldToSource.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * fieldToTarget mirrors fieldToSource. tableRefInverse further down also has a fieldToSource
   * key, on a different path.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_LinkTable_FieldToTarget_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.linkTable.fieldToTarget.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The linkTable label itself, one level above its sub-members.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_LinkTable_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.linkTable.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * Key "complexType.PropertiesAdvanced.OsdAssociation.linkTable.table.label".
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_LinkTable_Table_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.linkTable.table.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * PropertiesAdvanced.OsdAssociation.maxOccurs is a separate key from Node.maxOccurs: the member
   * name is the same, the type path is different.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_MaxOccurs_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.maxOccurs.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The label twin of OsdAssociation.maxOccurs.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_MaxOccurs_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.maxOccurs.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The OsdAssociation minOccurs description. It is independent of Node.minOccurs.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_MinOccurs_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.minOccurs.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The label counterpart of minOccurs for OsdAssociation.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_MinOccurs_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.minOccurs.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * recordForm has a description and a label under OsdAssociation.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_RecordForm_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.recordForm.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * Key "complexType.PropertiesAdvanced.OsdAssociation.recordForm.label".
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_RecordForm_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.recordForm.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * "tableRefInverse.fieldToSource.label" shares its last two segments with the linkTable key
   * above but sits under a different member.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_TableRefInverse_FieldToSource_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.tableRefInverse.fieldToSource.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The tableRefInverse label, one level above its fieldToSource key.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_TableRefInverse_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.tableRefInverse.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * PropertiesAdvanced.defaultView is lower-initial and separate from the Table.defaultView keys
   * held in the constants at the top.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_AssociationViews_AssociateView_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.associationViews.associateView.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * associateView is a sub-member of associationViews, which gives the key six segments before the
   * leaf.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_AssociationViews_AssociateView_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.associationViews.associateView.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The associationViews description, one level above associateView and moveView.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_AssociationViews_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.associationViews.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The label for associationViews itself.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_AssociationViews_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.associationViews.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * moveView is the second sub-member of associationViews.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_AssociationViews_MoveView_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.associationViews.moveView.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The label twin of moveView.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_AssociationViews_MoveView_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.associationViews.moveView.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The description for PropertiesAdvanced.defaultView itself. Its label comes later, after the
   * hiddenInViews accessors.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * displayMode has a description and a label.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_DisplayMode_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.displayMode.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * Key "complexType.PropertiesAdvanced.defaultView.displayMode.label".
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_DisplayMode_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.displayMode.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * hidden has per-value keys: Enumeration_False and Enumeration_True become "enumeration.false"
   * and "enumeration.true", lower-case, unlike the single-letter values C, R and S.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_Hidden_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hidden.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * Key "complexType.PropertiesAdvanced.defaultView.hidden.enumeration.false.label".
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_Hidden_Enumeration_False_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hidden.enumeration.false.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The true value of hidden. Each value has a label only.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_Hidden_Enumeration_True_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hidden.enumeration.true.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The field-level label for hidden, one level above its value keys.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_Hidden_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hidden.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * hiddenInDataServices follows the same layout as hidden: a description, a label, and false/true
   * value labels.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInDataServices_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInDataServices.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The false value label under hiddenInDataServices.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInDataServices_Enumeration_False_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInDataServices.enumeration.false.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The true value label under hiddenInDataServices.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInDataServices_Enumeration_True_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInDataServices.enumeration.true.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The hiddenInDataServices label, next to its description and value keys.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInDataServices_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInDataServices.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * hiddenInQuickSearch also has description, label and false/true value labels.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInQuickSearch_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInQuickSearch.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * Key "complexType.PropertiesAdvanced.defaultView.hiddenInQuickSearch.enumeration.false.label".
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInQuickSearch_Enumeration_False_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInQuickSearch.enumeration.false.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The true value label of hiddenInQuickSearch.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInQuickSearch_Enumeration_True_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInQuickSearch.enumeration.true.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The hiddenInQuickSearch label itself.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInQuickSearch_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInQuickSearch.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * hiddenInSearch has only a description and a label in this class, without per-value keys,
   * unlike hidden, hiddenInDataServices and hiddenInQuickSearch.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInSearch_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInSearch.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The label twin of hiddenInSearch. It is distinct from hiddenInQuickSearch although both end in
   * "Search".
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInSearch_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInSearch.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }
  /**
   * Every accessor in this class follows the same pattern. It allocates a new argument array and a
   * new UserMessageRefXML on each call, with Severity.INFO, the key shown and the bundle name
   * "com.valbenia.i18n.xsdSchema.meta-model". Nothing is cached, so two calls never
   * return the same instance, and callers must not compare results with ==.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInViews_Description()
  {
    // hiddenInViews has a description and a label, with no value keys.
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.defaultView.hiddenInViews.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of hiddenInViews.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInViews_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.defaultView.hiddenInViews.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The defaultView label for PropertiesAdvanced, far from its description, which comes before the
   * displayMode accessors.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.defaultView.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.PropertiesAdvanced.defaultView.tabOrder.description".
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_TabOrder_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.defaultView.tabOrder.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of tabOrder.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_TabOrder_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.defaultView.tabOrder.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * tabularView under PropertiesAdvanced.defaultView. The Table toolbars constants use
   * tabularViewRow and tabularViewTop under a different path.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_TabularView_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.defaultView.tabularView.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of tabularView.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_TabularView_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.defaultView.tabularView.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The type-level PropertiesAdvanced description, "complexType.PropertiesAdvanced.description".
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * history has a disable member with per-value keys below.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_History_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.history.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The values hang off a disable member, "history.disable.enumeration.false.label", two segments
   * deeper than the history label.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_History_Disable_Enumeration_False_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.history.disable.enumeration.false.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The true value under history.disable.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_History_Disable_Enumeration_True_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.history.disable.enumeration.true.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The history label itself.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_History_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.history.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The PropertiesAdvanced type-level label, three segments.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * osdAccess is a PropertiesAdvanced member with a description and a label.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAccess_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdAccess.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAccess_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdAccess.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * osdApplyLastModification keeps all its inner capitals; only the leading O is lowered.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdApplyLastModification_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdApplyLastModification.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdApplyLastModification_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdApplyLastModification.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.PropertiesAdvanced.osdAutoIncrement.description". Schema has a separate
   * disableAutoIncrementTableCheck key.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAutoIncrement_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdAutoIncrement.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of osdAutoIncrement.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAutoIncrement_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdAutoIncrement.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * osdCategory is not Node.nodeCategory; the two member names and type paths differ.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdCategory_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdCategory.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of osdCategory.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdCategory_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdCategory.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * osdCheckNullInput has a description and a label.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdCheckNullInput_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdCheckNullInput.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of osdCheckNullInput.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdCheckNullInput_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdCheckNullInput.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * PropertiesAdvanced.osdClass is one of three osdClass keys, beside JavaBeanSpec.osdClass and
   * Rule.configuration.osdClass.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdClass_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdClass.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of PropertiesAdvanced.osdClass.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdClass_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdClass.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.PropertiesAdvanced.osdComparison.description".
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdComparison_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdComparison.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of osdComparison.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdComparison_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdComparison.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * osdDisableValidation has a description and a label under PropertiesAdvanced.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdDisableValidation_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdDisableValidation.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of osdDisableValidation.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdDisableValidation_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdDisableValidation.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.PropertiesAdvanced.osdFunction.description".
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdFunction_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdFunction.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of osdFunction.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdFunction_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdFunction.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * osdInheritanceSpec is separate from Schema.inheritance further down.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdInheritanceSpec_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdInheritanceSpec.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of osdInheritanceSpec.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdInheritanceSpec_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdInheritanceSpec.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * One of two accessors with a parameter. linkedField goes into slot 0 of a one-element array
   * exactly as given, with no null check or conversion here, and a new array is made on each call,
   * so separate calls never share argument slots.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdLinkedField_Description(Object linkedField)
  {
    // Length 1 matches the single parameter. ps[0] is filled on the next line, before the array is
    // passed on.
    Object[] ps = new Object[1];
    ps[0] = linkedField;
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdLinkedField.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label sibling takes no argument. Of the two osdLinkedField accessors, only the description
   * carries one.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdLinkedField_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdLinkedField.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * osdSelect has a description and a label.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdSelect_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdSelect.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdSelect_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdSelect.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * osdTable is a PropertiesAdvanced member, not the Table type segment.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdTable_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdTable.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdTable_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdTable.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.PropertiesAdvanced.osdTransform.description".
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdTransform_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdTransform.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdTransform_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdTransform.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * osdTrigger has a description and a label.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdTrigger_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdTrigger.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdTrigger_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdTrigger.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * osdTrim has a description and a label.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdTrim_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdTrim.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdTrim_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdTrim.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * OsdUDACatalogPath becomes "osdUDACatalogPath": only the first letter is lowered, and the run
   * of capitals after it stays as written. Only a label accessor exists for it here.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdUDACatalogPath_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdUDACatalogPath.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.PropertiesAdvanced.osdUiBean.description". Filter has a separate osdBean
   * member.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdUiBean_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdUiBean.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of osdUiBean.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdUiBean_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdUiBean.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * replication under PropertiesAdvanced is separate from the ReplicationTable and Replications
   * type segments below.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_Replication_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.replication.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * As with history, the values hang off a disable member:
   * "replication.disable.enumeration.false.label".
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_Replication_Disable_Enumeration_False_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.replication.disable.enumeration.false.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The true value under replication.disable.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_Replication_Disable_Enumeration_True_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.replication.disable.enumeration.true.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The replication label itself.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_Replication_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.replication.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * XsUnique becomes "xsUnique", lower x and capital U.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_XsUnique_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.xsUnique.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of xsUnique.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_XsUnique_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.xsUnique.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * ReplicationTable is a type segment with element, elementPath, elements, nameInDatabase and
   * tablePath members.
   */
  public static UserMessageRef get_ComplexType_ReplicationTable_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Here element is a member, giving
   * "complexType.ReplicationTable.element.nameInDatabase.description". The nameInDatabase keys
   * further down leave element out and are different keys.
   */
  public static UserMessageRef get_ComplexType_ReplicationTable_Element_NameInDatabase_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.element.nameInDatabase.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label under element.nameInDatabase.
   */
  public static UserMessageRef get_ComplexType_ReplicationTable_Element_NameInDatabase_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.element.nameInDatabase.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * elementPath and elements are separate members, not sub-members of element.
   */
  public static UserMessageRef get_ComplexType_ReplicationTable_ElementPath_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.elementPath.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of elementPath.
   */
  public static UserMessageRef get_ComplexType_ReplicationTable_ElementPath_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.elementPath.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.ReplicationTable.elements.description".
   */
  public static UserMessageRef get_ComplexType_ReplicationTable_Elements_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.elements.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of elements.
   */
  public static UserMessageRef get_ComplexType_ReplicationTable_Elements_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.elements.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The ReplicationTable type-level label.
   */
  public static UserMessageRef get_ComplexType_ReplicationTable_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  // complexType.ReplicationTable.nameInDatabase
  
  public static UserMessageRef get_ComplexType_ReplicationTable_NameInDatabase_Description()
    {
    // An array initializer with nothing between the braces gives a length-zero Object[], the same
    // as new Object[0] elsewhere.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.nameInDatabase.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of the ReplicationTable nameInDatabase description directly under the type.
   */
  public static UserMessageRef get_ComplexType_ReplicationTable_NameInDatabase_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.nameInDatabase.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.ReplicationTable.tablePath
  
  public static UserMessageRef get_ComplexType_ReplicationTable_TablePath_Description()
    {
    // ReplicationTable.tablePath is not OsdTableRef.tablePath.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.tablePath.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of ReplicationTable.tablePath.
   */
  public static UserMessageRef get_ComplexType_ReplicationTable_TablePath_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.tablePath.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Replications
  
  public static UserMessageRef get_ComplexType_Replications_Description()
    {
    // Replications, plural, is a separate type segment from ReplicationTable and from the
    // replication member of PropertiesAdvanced.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The Replications type-level label.
   */
  public static UserMessageRef get_ComplexType_Replications_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Replications.name
  
  public static UserMessageRef get_ComplexType_Replications_Name_Description()
    {
    // Key "complexType.Replications.name.description".
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.name.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of Replications.name.
   */
  public static UserMessageRef get_ComplexType_Replications_Name_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.name.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Replications.properties.dataSet
  
  public static UserMessageRef get_ComplexType_Replications_Properties_DataSet_Description()
    {
    // properties is a Replications member with dataSet, dataSpace and refresh sub-members. DataSet
    // becomes "dataSet", with a capital S inside.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.properties.dataSet.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of properties.dataSet.
   */
  public static UserMessageRef get_ComplexType_Replications_Properties_DataSet_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.properties.dataSet.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Replications.properties.dataSpace
  
  public static UserMessageRef get_ComplexType_Replications_Properties_DataSpace_Description()
    {
    // dataSpace keeps its capital S, the same way as dataSet above.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.properties.dataSpace.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of properties.dataSpace.
   */
  public static UserMessageRef get_ComplexType_Replications_Properties_DataSpace_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.properties.dataSpace.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Replications.properties
  
  public static UserMessageRef get_ComplexType_Replications_Properties_Label()
    {
    // The properties label itself. This class has no description accessor for it.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.properties.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Replications.properties.refresh
  
  public static UserMessageRef get_ComplexType_Replications_Properties_Refresh_Description()
    {
    // Key "complexType.Replications.properties.refresh.description".
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.properties.refresh.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of properties.refresh.
   */
  public static UserMessageRef get_ComplexType_Replications_Properties_Refresh_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.properties.refresh.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Rule.configuration
  
  public static UserMessageRef get_ComplexType_Rule_Configuration_Description()
    {
    // Rule.configuration has javabeans, localizedParameters, osdClass and parameters sub-members.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.configuration.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The key spells "javabeans" in lower case, while the JavaBeanSpec keys keep their inner
   * capitals.
   */
  public static UserMessageRef get_ComplexType_Rule_Configuration_Javabeans_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.configuration.javabeans.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The configuration label itself, one level above its sub-members.
   */
  public static UserMessageRef get_ComplexType_Rule_Configuration_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.configuration.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * localizedParameters is separate from the parameters member below.
   */
  public static UserMessageRef get_ComplexType_Rule_Configuration_LocalizedParameters_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.configuration.localizedParameters.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The third osdClass key in this class, under Rule.configuration.
   */
  public static UserMessageRef get_ComplexType_Rule_Configuration_OsdClass_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.configuration.osdClass.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of Rule.configuration.osdClass.
   */
  public static UserMessageRef get_ComplexType_Rule_Configuration_OsdClass_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.configuration.osdClass.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * Key "complexType.Rule.configuration.parameters.label".
   */
  public static UserMessageRef get_ComplexType_Rule_Configuration_Parameters_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.configuration.parameters.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Rule.description
  
  public static UserMessageRef get_ComplexType_Rule_Description_Description()
    {
    // Member description plus leaf description: get_ComplexType_Rule_Description_Description gives
    // "complexType.Rule.description.description".
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.description.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * Key "complexType.Rule.description.label", for the description member.
   */
  public static UserMessageRef get_ComplexType_Rule_Description_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.description.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Rule.moduleName
  
  public static UserMessageRef get_ComplexType_Rule_ModuleName_Description()
    {
    // Rule.moduleName is separate from Schema.moduleName and
    // SchemaIncluded.schemaProperties.moduleName.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.moduleName.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of Rule.moduleName.
   */
  public static UserMessageRef get_ComplexType_Rule_ModuleName_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.moduleName.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Rule.name
  
  public static UserMessageRef get_ComplexType_Rule_Name_Description()
    {
    // Key "complexType.Rule.name.description".
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.name.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of Rule.name.
   */
  public static UserMessageRef get_ComplexType_Rule_Name_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.name.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Rule.type
  
  public static UserMessageRef get_ComplexType_Rule_Type_Description()
    {
    // Rule.type has a description and a label.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.type.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of Rule.type.
   */
  public static UserMessageRef get_ComplexType_Rule_Type_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.type.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.disableAutoIncrementTableCheck
  
  public static UserMessageRef get_ComplexType_Schema_DisableAutoIncrementTableCheck_Description()
    {
    // Key "complexType.Schema.disableAutoIncrementTableCheck.description", with every inner
    // capital kept.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.disableAutoIncrementTableCheck.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of disableAutoIncrementTableCheck.
   */
  public static UserMessageRef get_ComplexType_Schema_DisableAutoIncrementTableCheck_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.disableAutoIncrementTableCheck.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.disableMinOccursCheck
  
  public static UserMessageRef get_ComplexType_Schema_DisableMinOccursCheck_Description()
    {
    // disableMinOccursCheck sits beside disableAutoIncrementTableCheck under Schema.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.disableMinOccursCheck.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of disableMinOccursCheck.
   */
  public static UserMessageRef get_ComplexType_Schema_DisableMinOccursCheck_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.disableMinOccursCheck.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.documentation
  
  public static UserMessageRef get_ComplexType_Schema_Documentation_Description()
    {
    // Schema.documentation is one of several documentation keys in this class, each under its own
    // type path.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.documentation.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of Schema.documentation.
   */
  public static UserMessageRef get_ComplexType_Schema_Documentation_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.documentation.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.enableXsdUserServices
  
  public static UserMessageRef get_ComplexType_Schema_EnableXsdUserServices_Description()
    {
    // EnableXsdUserServices becomes "enableXsdUserServices"; Xsd keeps its inner capitals.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.enableXsdUserServices.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of enableXsdUserServices.
   */
  public static UserMessageRef get_ComplexType_Schema_EnableXsdUserServices_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.enableXsdUserServices.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.extension
  
  public static UserMessageRef get_ComplexType_Schema_Extension_Description()
    {
    // Schema.extension, singular, is separate from the Extensions type segment.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.extension.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of Schema.extension.
   */
  public static UserMessageRef get_ComplexType_Schema_Extension_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.extension.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.inheritance
  
  public static UserMessageRef get_ComplexType_Schema_Inheritance_Description()
    {
    // Key "complexType.Schema.inheritance.description".
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.inheritance.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of Schema.inheritance.
   */
  public static UserMessageRef get_ComplexType_Schema_Inheritance_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.inheritance.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.locationForClasses
  
  public static UserMessageRef get_ComplexType_Schema_LocationForClasses_Description()
    {
    // locationForClasses has a description and a label.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.locationForClasses.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of locationForClasses.
   */
  public static UserMessageRef get_ComplexType_Schema_LocationForClasses_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.locationForClasses.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.moduleName
  
  public static UserMessageRef get_ComplexType_Schema_ModuleName_Description()
    {
    // Schema.moduleName is separate from the moduleName keys of Rule and
    // SchemaIncluded.schemaProperties.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.moduleName.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of Schema.moduleName.
   */
  public static UserMessageRef get_ComplexType_Schema_ModuleName_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.moduleName.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.pathInModule
  
  public static UserMessageRef get_ComplexType_Schema_PathInModule_Description()
    {
    // Schema.pathInModule has a description, a label and a pattern error message.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.pathInModule.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of Schema.pathInModule.
   */
  public static UserMessageRef get_ComplexType_Schema_PathInModule_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.pathInModule.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * As with Bindings.rootProperties.root, Pattern_DefaultErrorMessage gives the two segments
   * "pattern.defaultErrorMessage".
   */
  public static UserMessageRef get_ComplexType_Schema_PathInModule_Pattern_DefaultErrorMessage()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.pathInModule.pattern.defaultErrorMessage", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.publicationMode
  
  public static UserMessageRef get_ComplexType_Schema_PublicationMode_Description()
    {
    // publicationMode has values E and M under ".enumeration.", with capitals kept.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.publicationMode.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * Key "complexType.Schema.publicationMode.enumeration.E.label". The E value has only a label
   * here.
   */
  public static UserMessageRef get_ComplexType_Schema_PublicationMode_Enumeration_E_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.publicationMode.enumeration.E.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The M value has both a description and a label, unlike E.
   */
  public static UserMessageRef get_ComplexType_Schema_PublicationMode_Enumeration_M_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.publicationMode.enumeration.M.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label of the M value.
   */
  public static UserMessageRef get_ComplexType_Schema_PublicationMode_Enumeration_M_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.publicationMode.enumeration.M.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The publicationMode label itself, one level above its value keys.
   */
  public static UserMessageRef get_ComplexType_Schema_PublicationMode_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.publicationMode.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.SchemaIncluded.category
  
  public static UserMessageRef get_ComplexType_SchemaIncluded_Category_Description()
    {
    // SchemaIncluded.category has values E and M, like Schema.publicationMode.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.category.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The second accessor with a parameter. value is the only element of the array literal; the
   * trailing comma is allowed by Java initializers and adds no element, so ps has length 1.
   */
  public static UserMessageRef get_ComplexType_SchemaIncluded_Category_Enumeration_E_Description(Object value)
    {
    Object[] ps = 
      {
      value,
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.category.enumeration.E.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The E label takes no argument, while the E description above takes one, so calls to the two
   * are written differently.
   */
  public static UserMessageRef get_ComplexType_SchemaIncluded_Category_Enumeration_E_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.category.enumeration.E.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The M description takes no argument, unlike the E description.
   */
  public static UserMessageRef get_ComplexType_SchemaIncluded_Category_Enumeration_M_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.category.enumeration.M.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * Key "complexType.SchemaIncluded.category.enumeration.M.label".
   */
  public static UserMessageRef get_ComplexType_SchemaIncluded_Category_Enumeration_M_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.category.enumeration.M.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The category label itself.
   */
  public static UserMessageRef get_ComplexType_SchemaIncluded_Category_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.category.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.SchemaIncluded.schemaProperties
  
  public static UserMessageRef get_ComplexType_SchemaIncluded_SchemaProperties_Label()
    {
    // schemaProperties is a SchemaIncluded member with moduleName, pathInModule and
    // publicationName sub-members.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.schemaProperties.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.SchemaIncluded.schemaProperties.moduleName
  
  public static UserMessageRef get_ComplexType_SchemaIncluded_SchemaProperties_ModuleName_Description()
    {
    // SchemaIncluded.schemaProperties.moduleName, the third moduleName path in the class.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.schemaProperties.moduleName.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of schemaProperties.moduleName.
   */
  public static UserMessageRef get_ComplexType_SchemaIncluded_SchemaProperties_ModuleName_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.schemaProperties.moduleName.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.SchemaIncluded.schemaProperties.pathInModule
  
  public static UserMessageRef get_ComplexType_SchemaIncluded_SchemaProperties_PathInModule_Description()
    {
    // Key "complexType.SchemaIncluded.schemaProperties.pathInModule.description", separate from
    // Schema.pathInModule.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.schemaProperties.pathInModule.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of schemaProperties.pathInModule.
   */
  public static UserMessageRef get_ComplexType_SchemaIncluded_SchemaProperties_PathInModule_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.schemaProperties.pathInModule.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.SchemaIncluded.schemaProperties.publicationName
  
  public static UserMessageRef get_ComplexType_SchemaIncluded_SchemaProperties_PublicationName_Description()
    {
    // publicationName has a description and a label under schemaProperties.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.schemaProperties.publicationName.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The label twin of publicationName.
   */
  public static UserMessageRef get_ComplexType_SchemaIncluded_SchemaProperties_PublicationName_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.schemaProperties.publicationName.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * Every accessor here has the same shape: an empty argument array, Severity.INFO, a dotted key,
   * and the bundle name "com.valbenia.i18n.xsdSchema.meta-model". Each call constructs a
   * new UserMessageRefXML, so two calls never return the same instance, and callers must not
   * compare results with ==.
   */
  public static UserMessageRef get_SimpleType_BreadcrumbLabel_Description()
  {
    // Object ps[] is the C-style spelling of Object[] ps; the type is the same. This literal
    // matches PSimpleType_BreadcrumbLabel_Description, but the two copies are separate.
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.breadcrumbLabel.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Same key as PSimpleType_BreadcrumbLabel_Label. A rename has to change both strings to keep
   * them equal.
   */
  public static UserMessageRef get_SimpleType_BreadcrumbLabel_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.breadcrumbLabel.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The leaf is "table", not label: "simpleType.breadcrumbLabel.hidden.table". The matching
   * constant is PSimpleType_BreadcrumbLabel_Hidden_Table.
   */
  public static UserMessageRef get_SimpleType_BreadcrumbLabel_Hidden_Table()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.breadcrumbLabel.hidden.table", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The inherited state with the table leaf.
   */
  public static UserMessageRef get_SimpleType_BreadcrumbLabel_Inherited_Table()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.breadcrumbLabel.inherited.table", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The visible state with the table leaf. The relation variants follow.
   */
  public static UserMessageRef get_SimpleType_BreadcrumbLabel_Visible_Table()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.breadcrumbLabel.visible.table", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "simpleType.breadcrumbLabel.hidden.relation", paired with
   * PSimpleType_BreadcrumbLabel_Hidden_Relation.
   */
  public static UserMessageRef get_SimpleType_BreadcrumbLabel_Hidden_Relation()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.breadcrumbLabel.hidden.relation", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The inherited state with the relation leaf.
   */
  public static UserMessageRef get_SimpleType_BreadcrumbLabel_Inherited_Relation()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.breadcrumbLabel.inherited.relation", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The last of the six breadcrumbLabel state keys.
   */
  public static UserMessageRef get_SimpleType_BreadcrumbLabel_Visible_Relation()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.breadcrumbLabel.visible.relation", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "simpleType.toolBarLocation.tableRef.validationMessage". The capital B inside
   * toolBarLocation is kept.
   */
  public static UserMessageRef get_SimpleType_ToolBarLocation_TableRef_ValidationMessage()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.toolBarLocation.tableRef.validationMessage", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The filter variant, "simpleType.toolBarLocation.tableRef.filter.validationMessage", with one
   * segment more than the accessor above.
   */
  public static UserMessageRef get_SimpleType_ToolBarLocation_TableRef_Filter_ValidationMessage()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.toolBarLocation.tableRef.filter.validationMessage", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Repeats the all-lower-case "listefilter" literal of
   * PComplexType_Table_Filter_Listefilter_Label.
   */
  public static UserMessageRef get_ComplexType_Table_Filter_Listefilter_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.Table.filter.listefilter.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The same key as PComplexType_Table_PrimaryKeys_Description, held as its own literal.
   */
  public static UserMessageRef get_ComplexType_Table_PrimaryKeys_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.Table.primaryKeys.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin, matching PComplexType_Table_PrimaryKeys_Label.
   */
  public static UserMessageRef get_ComplexType_Table_PrimaryKeys_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.Table.primaryKeys.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The same key as PComplexType_Table_HistoryProfile_Description.
   */
  public static UserMessageRef get_ComplexType_Table_HistoryProfile_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.Table.historyProfile.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of historyProfile.
   */
  public static UserMessageRef get_ComplexType_Table_HistoryProfile_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.Table.historyProfile.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The same key as PComplexType_Table_UiFormLayout_Description.
   */
  public static UserMessageRef get_ComplexType_Table_UiFormLayout_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.Table.uiFormLayout.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of uiFormLayout.
   */
  public static UserMessageRef get_ComplexType_Table_UiFormLayout_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.Table.uiFormLayout.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The same key as PComplexType_ValidationRule_ConstraintPredicate_Label.
   */
  public static UserMessageRef get_ComplexType_ValidationRule_ConstraintPredicate_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationRule.constraintPredicate.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.ValidationRule.message.label".
   */
  public static UserMessageRef get_ComplexType_ValidationRule_Message_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationRule.message.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The ValidationRule documentation label.
   */
  public static UserMessageRef get_ComplexType_ValidationRule_Documentation_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationRule.documentation.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The mandatoryErrorMessage leaf under message, matching
   * PComplexType_ValidationRule_Message_MandatoryErrorMessage.
   */
  public static UserMessageRef get_ComplexType_ValidationRule_Message_MandatoryErrorMessage()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationRule.message.mandatoryErrorMessage", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The same leaf under constraintPredicate.
   */
  public static UserMessageRef get_ComplexType_ValidationRule_ConstraintPredicate_MandatoryErrorMessage()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationRule.constraintPredicate.mandatoryErrorMessage", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.ValidationMessage.message.description".
   */
  public static UserMessageRef get_ComplexType_ValidationMessage_Message_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationMessage.message.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of ValidationMessage.message.
   */
  public static UserMessageRef get_ComplexType_ValidationMessage_Message_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationMessage.message.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * messageNotLocalized, matching its constant at the top.
   */
  public static UserMessageRef get_ComplexType_ValidationMessage_MessageNotLocalized_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationMessage.messageNotLocalized.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of messageNotLocalized.
   */
  public static UserMessageRef get_ComplexType_ValidationMessage_MessageNotLocalized_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationMessage.messageNotLocalized.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * defaultMessage has a label only, as in the constants.
   */
  public static UserMessageRef get_ComplexType_ValidationMessage_DefaultMessage_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationMessage.defaultMessage.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The TableActions type-level description.
   */
  public static UserMessageRef get_ComplexType_TableActions_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The TableActions type-level label.
   */
  public static UserMessageRef get_ComplexType_TableActions_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Overwriting comes before Occulting here, the reverse of the constants' key order.
   */
  public static UserMessageRef get_ComplexType_TableActions_MayCreateOverwriting_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayCreateOverwriting.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of mayCreateOverwriting.
   */
  public static UserMessageRef get_ComplexType_TableActions_MayCreateOverwriting_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayCreateOverwriting.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.TableActions.mayCreateOcculting.description".
   */
  public static UserMessageRef get_ComplexType_TableActions_MayCreateOcculting_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayCreateOcculting.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of mayCreateOcculting.
   */
  public static UserMessageRef get_ComplexType_TableActions_MayCreateOcculting_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayCreateOcculting.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * mayDelete has a description and a label.
   */
  public static UserMessageRef get_ComplexType_TableActions_MayDelete_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayDelete.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of mayDelete.
   */
  public static UserMessageRef get_ComplexType_TableActions_MayDelete_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayDelete.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.TableActions.mayCreateRoot.description".
   */
  public static UserMessageRef get_ComplexType_TableActions_MayCreateRoot_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayCreateRoot.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of mayCreateRoot.
   */
  public static UserMessageRef get_ComplexType_TableActions_MayCreateRoot_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayCreateRoot.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * mayDuplicate has a description and a label.
   */
  public static UserMessageRef get_ComplexType_TableActions_MayDuplicate_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayDuplicate.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of mayDuplicate.
   */
  public static UserMessageRef get_ComplexType_TableActions_MayDuplicate_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayDuplicate.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The key keeps the underscore and lower-case d, "onDelete_deleteOccultingChildren", so it has
   * to be copied as written and cannot be derived from the method name.
   */
  public static UserMessageRef get_ComplexType_TableActions_OnDelete_deleteOccultingChildren_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.onDelete_deleteOccultingChildren.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin, with the same underscore inside the segment.
   */
  public static UserMessageRef get_ComplexType_TableActions_OnDelete_deleteOccultingChildren_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.onDelete_deleteOccultingChildren.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.TypedPropertyWithMessages.errorMessage.label".
   */
  public static UserMessageRef get_ComplexType_TypedPropertyWithMessages_ErrorMessage_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TypedPropertyWithMessages.errorMessage.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The value label of TypedPropertyWithMessages.
   */
  public static UserMessageRef get_ComplexType_TypedPropertyWithMessages_Value_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TypedPropertyWithMessages.value.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * UniquenessConstraint.field.label, matching PComplexType_UniquenessConstraint_Field_Label.
   */
  public static UserMessageRef get_ComplexType_UniquenessConstraint_Field_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.UniquenessConstraint.field.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * defaultErrorMessage is a member here, so description is the leaf after it.
   */
  public static UserMessageRef get_ComplexType_UniquenessConstraint_DefaultErrorMessage_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.UniquenessConstraint.defaultErrorMessage.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label twin of defaultErrorMessage.
   */
  public static UserMessageRef get_ComplexType_UniquenessConstraint_DefaultErrorMessage_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.UniquenessConstraint.defaultErrorMessage.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The method name capitalises ValidationProperties, but the literal is
   * "complexType.validationProperties.label" with a lower v, as in
   * PComplexType_ValidationProperties_Label.
   */
  public static UserMessageRef get_ComplexType_ValidationProperties_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.validationProperties.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.validationProperties.messageThreshold.label", also with a lower v.
   */
  public static UserMessageRef get_ComplexType_ValidationProperties_MessageThreshold_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.validationProperties.messageThreshold.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The description twin of messageThreshold.
   */
  public static UserMessageRef get_ComplexType_ValidationProperties_MessageThreshold_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.validationProperties.messageThreshold.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "complexType.XsBoundaryConstant.value.label".
   */
  public static UserMessageRef get_ComplexType_XsBoundaryConstant_Value_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.XsBoundaryConstant.value.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The exclusive label of XsBoundaryConstant.
   */
  public static UserMessageRef get_ComplexType_XsBoundaryConstant_Exclusive_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.XsBoundaryConstant.exclusive.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Element accessors keep every segment lower-initial: get_Element_Root_Label gives
   * "element.root.label".
   */
  public static UserMessageRef get_Element_Root_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The root element description, with no member segment.
   */
  public static UserMessageRef get_Element_Root_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "element.root.schema.label".
   */
  public static UserMessageRef get_Element_Root_Schema_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.schema.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The description twin of element.root.schema.
   */
  public static UserMessageRef get_Element_Root_Schema_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.schema.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "element.root.service.label".
   */
  public static UserMessageRef get_Element_Root_Service_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.service.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The description twin of element.root.service.
   */
  public static UserMessageRef get_Element_Root_Service_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.service.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * element.root.node is separate from complexType.Node.
   */
  public static UserMessageRef get_Element_Root_Node_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.node.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The description twin of element.root.node.
   */
  public static UserMessageRef get_Element_Root_Node_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.node.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * element.root.nodeRef is separate from the complexType.NodeRef type.
   */
  public static UserMessageRef get_Element_Root_NodeRef_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.nodeRef.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The description twin of element.root.nodeRef.
   */
  public static UserMessageRef get_Element_Root_NodeRef_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.nodeRef.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * element.root.bindings is separate from complexType.Bindings.
   */
  public static UserMessageRef get_Element_Root_Bindings_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.bindings.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The description twin of element.root.bindings.
   */
  public static UserMessageRef get_Element_Root_Bindings_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.bindings.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "element.root.schemasIncluded.label".
   */
  public static UserMessageRef get_Element_Root_SchemasIncluded_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.schemasIncluded.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The description twin of schemasIncluded.
   */
  public static UserMessageRef get_Element_Root_SchemasIncluded_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.schemasIncluded.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * element.root.ajaxComponents is separate from the complexType.AjaxComponents keys.
   */
  public static UserMessageRef get_Element_Root_AjaxComponents_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.ajaxComponents.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The description twin of element.root.ajaxComponents.
   */
  public static UserMessageRef get_Element_Root_AjaxComponents_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.ajaxComponents.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Key "element.root.rules.label".
   */
  public static UserMessageRef get_Element_Root_Rules_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.rules.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The last accessor, the rules description. Like the rest of the element block, it repeats a
   * literal held by a PElement_Root constant.
   */
  public static UserMessageRef get_Element_Root_Rules_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.rules.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

}
