package com.valbenia.i18n.xsdSchema;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Type-safe method to access to the bundle "com.valbenia.i18n.xsdSchema.meta-model".
 *
 */
@EBXInternalAPI
public final class MetaModelMessages
{
  /**
   * Every accessor in this class follows the same pattern. It allocates a new argument array and a
   * new UserMessageRefXML on each call, with Severity.INFO, the key shown and the bundle name
   * "com.valbenia.i18n.xsdSchema.meta-model". Nothing is cached, so two calls never
   * return the same instance, and callers must not compare results with ==.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInViews_Description()
  {
    Object[] ps = new Object[0];
    // The key string is the only link to the bundle entry; the method name plays no part in the
    // lookup. Keys are built from the method name by turning each underscore into a dot and
    // lowercasing the first letter of each segment. Two segments keep their capital:
    // PropertiesAdvanced and ReplicationTable. For example,
    // ComplexType_PropertiesAdvanced_DefaultView_HiddenInViews_Description becomes
    // "complexType.PropertiesAdvanced.defaultView.hiddenInViews.description".
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.defaultView.hiddenInViews.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Methods come in Description/Label pairs that differ only in their last key segment,
   * ".description" or ".label".
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInViews_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.defaultView.hiddenInViews.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.defaultView.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_TabOrder_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.defaultView.tabOrder.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_TabOrder_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.defaultView.tabOrder.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_TabularView_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.defaultView.tabularView.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_TabularView_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.defaultView.tabularView.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The group-level description and label for PropertiesAdvanced sit directly under
   * "complexType.PropertiesAdvanced", without a further segment. This mirrors ReplicationTable at
   * its own description and label.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_History_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.history.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The history and replication disable flags each have a pair of labels, one for the "false"
   * value and one for the "true" value. Their keys end in "enumeration.false.label" and
   * "enumeration.true.label", and only the final value segment differs between the two.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_History_Disable_Enumeration_False_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.history.disable.enumeration.false.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_History_Disable_Enumeration_True_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.history.disable.enumeration.true.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_History_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.history.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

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

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAutoIncrement_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdAutoIncrement.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAutoIncrement_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdAutoIncrement.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdCategory_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdCategory.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdCategory_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdCategory.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdCheckNullInput_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdCheckNullInput.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdCheckNullInput_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdCheckNullInput.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdClass_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdClass.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdClass_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdClass.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdComparison_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdComparison.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdComparison_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdComparison.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdDisableValidation_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdDisableValidation.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdDisableValidation_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdDisableValidation.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdFunction_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdFunction.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdFunction_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdFunction.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdInheritanceSpec_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdInheritanceSpec.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdInheritanceSpec_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdInheritanceSpec.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * This is the only accessor here that takes an argument. Its array length of 1 matches that
   * single parameter, whereas every other accessor passes an empty array. The parameter is typed
   * Object, so any value, including null, is stored unchanged.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdLinkedField_Description(Object linkedField)
  {
    // The array length must equal the number of values supplied. Adding a second parameter means
    // enlarging this array and filling the new slot at index 1, in the same order as the
    // parameters.
    Object[] ps = new Object[1];
    // Arguments are positional, so linkedField always occupies index 0.
    ps[0] = linkedField;
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdLinkedField.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The label for the same property takes no argument, even though its description does, so the
   * two accessors of this pair do not share a signature.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdLinkedField_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdLinkedField.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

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
   * Unlike its neighbours, this property has only a label accessor and no description accessor.
   * The all-caps part of the name is kept as it stands, with only the leading letter lowercased:
   * OsdUDACatalogPath becomes "osdUDACatalogPath".
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdUDACatalogPath_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdUDACatalogPath.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdUiBean_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdUiBean.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdUiBean_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.osdUiBean.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_Replication_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.replication.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_Replication_Disable_Enumeration_False_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.replication.disable.enumeration.false.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_Replication_Disable_Enumeration_True_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.replication.disable.enumeration.true.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_Replication_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.replication.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_XsUnique_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.xsUnique.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_PropertiesAdvanced_XsUnique_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.PropertiesAdvanced.xsUnique.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The ReplicationTable entries form a second group beside PropertiesAdvanced, under the same
   * "complexType" prefix and in the same bundle.
   */
  public static UserMessageRef get_ComplexType_ReplicationTable_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Here the underscore between Element and NameInDatabase becomes a dot, giving
   * "element.nameInDatabase". This keeps the key distinct from "elementPath", which comes from the
   * single segment ElementPath.
   */
  public static UserMessageRef get_ComplexType_ReplicationTable_Element_NameInDatabase_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.element.nameInDatabase.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ReplicationTable_Element_NameInDatabase_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.element.nameInDatabase.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ReplicationTable_ElementPath_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.elementPath.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ReplicationTable_ElementPath_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.elementPath.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * "elements" (plural) is a separate key from "element.nameInDatabase" and "elementPath", so the
   * three must not be merged when renaming.
   */
  public static UserMessageRef get_ComplexType_ReplicationTable_Elements_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.elements.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ReplicationTable_Elements_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.elements.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ReplicationTable_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }
}
