package com.valbenia.i18n.xsdSchema;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Accessors that build message references for the labels and descriptions of complex
 * types, elements and simple types in the meta-model resource bundle.
 */

@EBXInternalAPI
public final class MetaModelMessages

{

  /**
   * Every accessor here has the same shape: an empty argument array, Severity.INFO, a dotted key,
   * and the bundle name "com.valbenia.i18n.xsdSchema.meta-model". Each call constructs a
   * new UserMessageRefXML, so two calls never return the same instance, and callers must not
   * compare results with ==.
   */
  public static UserMessageRef get_SimpleType_BreadcrumbLabel_Description()
  {
    // The array is empty, so the message receives no arguments. An accessor whose text needed
    // values would have to take parameters and put them here in order.
    Object ps[] = {
    };
    // The key string is written out in full and is not derived from the method name. Method names
    // capitalise every segment, but keys do not, so a new key has to be copied exactly as it
    // appears in the bundle.
    return new UserMessageRefXML(Severity.INFO, "simpleType.breadcrumbLabel.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_SimpleType_BreadcrumbLabel_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.breadcrumbLabel.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * These six accessors differ only in the last two key segments. One of hidden, inherited or
   * visible is combined with one of table or relation, giving keys such as
   * "simpleType.breadcrumbLabel.hidden.table".
   */
  public static UserMessageRef get_SimpleType_BreadcrumbLabel_Hidden_Table()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.breadcrumbLabel.hidden.table", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_SimpleType_BreadcrumbLabel_Inherited_Table()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.breadcrumbLabel.inherited.table", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_SimpleType_BreadcrumbLabel_Visible_Table()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.breadcrumbLabel.visible.table", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_SimpleType_BreadcrumbLabel_Hidden_Relation()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.breadcrumbLabel.hidden.relation", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_SimpleType_BreadcrumbLabel_Inherited_Relation()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.breadcrumbLabel.inherited.relation", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_SimpleType_BreadcrumbLabel_Visible_Relation()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.breadcrumbLabel.visible.relation", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * This key and the one in the next accessor share the prefix
   * "simpleType.toolBarLocation.tableRef". The second key inserts "filter" before
   * "validationMessage", so the two are separate entries even though they are close in name.
   */
  public static UserMessageRef get_SimpleType_ToolBarLocation_TableRef_ValidationMessage()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.toolBarLocation.tableRef.validationMessage", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_SimpleType_ToolBarLocation_TableRef_Filter_ValidationMessage()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "simpleType.toolBarLocation.tableRef.filter.validationMessage", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The key keeps the lowercase segment "listefilter", while the method name writes it as
   * "Listefilter". The spelling must stay exactly as the key has it.
   */
  public static UserMessageRef get_ComplexType_Table_Filter_Listefilter_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.Table.filter.listefilter.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Keys under "complexType.Table" keep the capital T of the type name. Writing
   * "complexType.table.primaryKeys.label" would name a different key.
   */
  public static UserMessageRef get_ComplexType_Table_PrimaryKeys_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.Table.primaryKeys.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Table_PrimaryKeys_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.Table.primaryKeys.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Table_HistoryProfile_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.Table.historyProfile.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Table_HistoryProfile_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.Table.historyProfile.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Table_UiFormLayout_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.Table.uiFormLayout.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Table_UiFormLayout_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.Table.uiFormLayout.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ValidationRule_ConstraintPredicate_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationRule.constraintPredicate.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ValidationRule_Message_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationRule.message.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ValidationRule_Documentation_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationRule.documentation.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * As in every other accessor, Severity.INFO is used here even though the key names a mandatory
   * error message. The severity is fixed in the code and does not follow the wording of the key.
   */
  public static UserMessageRef get_ComplexType_ValidationRule_Message_MandatoryErrorMessage()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationRule.message.mandatoryErrorMessage", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * This key sits under "constraintPredicate", while the previous one sits under "message". Both
   * end in "mandatoryErrorMessage", so only the middle segment tells them apart.
   */
  public static UserMessageRef get_ComplexType_ValidationRule_ConstraintPredicate_MandatoryErrorMessage()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationRule.constraintPredicate.mandatoryErrorMessage", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ValidationMessage_Message_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationMessage.message.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ValidationMessage_Message_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationMessage.message.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * "messageNotLocalized" is a single key segment. The method name splits it only by
   * capitalisation, so no extra dot belongs in the key.
   */
  public static UserMessageRef get_ComplexType_ValidationMessage_MessageNotLocalized_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationMessage.messageNotLocalized.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ValidationMessage_MessageNotLocalized_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationMessage.messageNotLocalized.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ValidationMessage_DefaultMessage_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.ValidationMessage.defaultMessage.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_TableActions_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_TableActions_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_TableActions_MayCreateOverwriting_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayCreateOverwriting.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_TableActions_MayCreateOverwriting_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayCreateOverwriting.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_TableActions_MayCreateOcculting_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayCreateOcculting.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_TableActions_MayCreateOcculting_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayCreateOcculting.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_TableActions_MayDelete_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayDelete.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_TableActions_MayDelete_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayDelete.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_TableActions_MayCreateRoot_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayCreateRoot.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_TableActions_MayCreateRoot_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayCreateRoot.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_TableActions_MayDuplicate_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayDuplicate.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_TableActions_MayDuplicate_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.mayDuplicate.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The method name contains "OnDelete_deleteOccultingChildren", and the key keeps the underscore
   * inside one segment, "onDelete_deleteOccultingChildren". Replacing the underscore with a dot
   * would add a key level.
   */
  public static UserMessageRef get_ComplexType_TableActions_OnDelete_deleteOccultingChildren_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.onDelete_deleteOccultingChildren.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_TableActions_OnDelete_deleteOccultingChildren_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TableActions.onDelete_deleteOccultingChildren.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The "TypedPropertyWithMessages" keys come as a pair, "errorMessage.label" and "value.label".
   * Neither has a description accessor in this class.
   */
  public static UserMessageRef get_ComplexType_TypedPropertyWithMessages_ErrorMessage_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TypedPropertyWithMessages.errorMessage.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_TypedPropertyWithMessages_Value_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.TypedPropertyWithMessages.value.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_UniquenessConstraint_Field_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.UniquenessConstraint.field.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_UniquenessConstraint_DefaultErrorMessage_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.UniquenessConstraint.defaultErrorMessage.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_UniquenessConstraint_DefaultErrorMessage_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.UniquenessConstraint.defaultErrorMessage.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Unlike "Table", "ValidationRule" and the other type names, this segment is lowercase:
   * "complexType.validationProperties.label". The method name shows both with a capital letter, so
   * it gives no hint of the difference.
   */
  public static UserMessageRef get_ComplexType_ValidationProperties_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.validationProperties.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The key nests "messageThreshold" under the lowercase "validationProperties" segment, matching
   * the previous accessor.
   */
  public static UserMessageRef get_ComplexType_ValidationProperties_MessageThreshold_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.validationProperties.messageThreshold.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ValidationProperties_MessageThreshold_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.validationProperties.messageThreshold.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The "XsBoundaryConstant" keys come as a pair for "value" and "exclusive", and each has only a
   * label.
   */
  public static UserMessageRef get_ComplexType_XsBoundaryConstant_Value_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.XsBoundaryConstant.value.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_XsBoundaryConstant_Exclusive_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "complexType.XsBoundaryConstant.exclusive.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The keys of this class fall into three families by prefix: "simpleType.", "complexType." and
   * "element.". Here "element.root" is followed by an optional child segment and then "label" or
   * "description".
   */
  public static UserMessageRef get_Element_Root_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_Element_Root_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Each child of "element.root" from here on has a label accessor followed by a description
   * accessor. For example, "element.root.schema.label" is paired with
   * "element.root.schema.description".
   */
  public static UserMessageRef get_Element_Root_Schema_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.schema.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_Element_Root_Schema_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.schema.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_Element_Root_Service_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.service.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_Element_Root_Service_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.service.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_Element_Root_Node_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.node.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_Element_Root_Node_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.node.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * "nodeRef" is its own key segment next to "node". The two accessor pairs refer to different
   * entries.
   */
  public static UserMessageRef get_Element_Root_NodeRef_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.nodeRef.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_Element_Root_NodeRef_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.nodeRef.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_Element_Root_Bindings_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.bindings.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_Element_Root_Bindings_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.bindings.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * "schemasIncluded" keeps its internal capital letter in the key, exactly as written.
   */
  public static UserMessageRef get_Element_Root_SchemasIncluded_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.schemasIncluded.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_Element_Root_SchemasIncluded_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.schemasIncluded.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * "ajaxComponents" starts with a lowercase letter in the key, while the method name capitalises
   * it as "AjaxComponents".
   */
  public static UserMessageRef get_Element_Root_AjaxComponents_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.ajaxComponents.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_Element_Root_AjaxComponents_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.ajaxComponents.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_Element_Root_Rules_Label()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.rules.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_Element_Root_Rules_Description()
  {
    Object ps[] = {
    };
    return new UserMessageRefXML(Severity.INFO, "element.root.rules.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

}
