package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Holds one static accessor per message key in the bundle
 * "com.valbenia.i18n.ebxMessages". The accessor name is built from the key: split on '.',
 * capitalize each segment after the first, and drop hyphens while capitalizing the next letter.
 * For example, "accessRight.nodes.editor.size" becomes get_AccessRight_Nodes_Editor_Size, and
 * "substring-before" becomes SubstringBefore. Accessors are ordered by key in character-code
 * order, which is why "UIPredicateEditor" (U = 85) comes before "_general" (_ = 95), and both come
 * before "accessRight" (a = 97).
 */
@EBXInternalAPI
public final class EbxMessages
{
  /**
   * Captured once when the class initializes, and the same loader is handed to every reference
   * built below. Class.getClassLoader() returns null for a class loaded by the bootstrap loader,
   * and in that case every reference here would receive null.
   */
  public static final ClassLoader CLASS_LOADER = EbxMessages.class.getClassLoader();


  /**
   * Every call builds a new reference with a new zero-length argument array, so callers never
   * share an instance. The severity is always INFO. The key string is the only link to the bundle
   * entry, and the compiler does not check it, so a changed key must match the bundle text
   * exactly.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SubstringBefore_Description()
  {
    // A zero-length array, not null, is passed for a message with no arguments. Every no-argument
    // accessor below follows this pattern.
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.substring-before.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SubstringBefore_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.substring-before.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * Digits in a key segment are kept as they are: "substring-numbers2" becomes SubstringNumbers2.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SubstringNumbers2_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.substring-numbers2.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SubstringNumbers2_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.substring-numbers2.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Substring_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.substring.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Substring_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.substring.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Translate_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.translate.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Translate_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.translate.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Function_Helper_True_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.true.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Function_Helper_True_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.true.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Function_Helper_YearFromDate_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.year-from-date.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Function_Helper_YearFromDate_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.year-from-date.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * Inner capitals in a key are kept, so "year-from-dateTime" becomes YearFromDateTime. The key is
   * case-sensitive, and it is a separate entry from "year-from-date" above.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_YearFromDateTime_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.year-from-dateTime.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Function_Helper_YearFromDateTime_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.year-from-dateTime.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * Nested categories simply add segments. This five-segment key after the prefix maps to five
   * name parts joined by '_'.
   */
  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Addition_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.arithmetic.addition.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.arithmetic.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Division_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.arithmetic.division.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * The category label, category description and per-operator descriptions are separate keys. They
   * sort together because they share the "category.arithmetic" prefix.
   */
  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.arithmetic.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Minus_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.arithmetic.minus.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Modulo_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.arithmetic.modulo.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Multiplication_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.arithmetic.multiplication.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Compare_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.compare.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Compare_Equal_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.compare.equal.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Compare_Greater_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.compare.greater.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Compare_GreaterOrEqual_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.compare.greaterOrEqual.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Compare_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.compare.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Compare_Less_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.compare.less.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Compare_LessOrEqual_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.compare.lessOrEqual.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * Only the first letter of a segment is changed, so "notequal" becomes Notequal. This differs
   * from "greaterOrEqual" and "lessOrEqual", whose inner capitals come from the key itself.
   */
  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Compare_Notequal_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.compare.notequal.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Logical_And_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.logical.and.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Logical_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.logical.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Logical_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.logical.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Logical_Not_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.logical.not.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Logical_Or_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.logical.or.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * The key has three segments after the prefix and no trailing label or description segment, so
   * the name ends in Insert.
   */
  public static UserMessageRef get_UIPredicateEditor_Path_Helper_Insert()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.path.helper.insert",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * A key whose first segment starts with '_' keeps that segment as written. Joined with the
   * "get_" prefix, it gives a double underscore: "_general.collapse" becomes
   * get__general_Collapse.
   */
  public static UserMessageRef get__general_Collapse()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "_general.collapse",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get__general_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "_general.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get__general_Expand()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "_general.expand",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get__general_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "_general.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get__general_PleaseWait()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "_general.pleaseWait",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get__general_SeeDetails()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "_general.seeDetails",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * "_general.select.selectAll" gives Select_SelectAll. The first letter of "selectAll" is
   * capitalized and the rest of the segment is left as it is.
   */
  public static UserMessageRef get__general_Select_SelectAll()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "_general.select.selectAll",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_Configure_DataModel()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.configure.dataModel",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_Configure_Metadata()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.configure.metadata",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_GrantedTo()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.grantedTo",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_Hidden()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.hidden",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * "accessRight.label" and "_general.label" are distinct keys in the same bundle. Each has its
   * own accessor, even though the last name part is the same.
   */
  public static UserMessageRef get_AccessRight_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_Nodes_Action_Instruction()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.nodes.action.instruction",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_Nodes_Action_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.nodes.action.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_Nodes_Default_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.nodes.default.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * The only accessor with an argument. size goes into slot 0 of a one-element array, unchanged
   * and untyped, so a null or any object type is passed through as is. Adding a second argument
   * means growing the array to two and placing it at index 1. The index order, not the parameter
   * name, is what the message sees.
   */
  public static UserMessageRef get_AccessRight_Nodes_Editor_Size(Object size)
  {
    Object[] ps = new Object[1];
    ps[0] = size;
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.nodes.editor.size",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_Nodes_Hidden_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.nodes.hidden.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_Nodes_ReadOnly_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.nodes.readOnly.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_Nodes_ReadWrite_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.nodes.readWrite.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_ReadOnly()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.readOnly",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_ReadWrite()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.readWrite",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_Services_Instructions()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.services.instructions",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_Services_None()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.services.none",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_ActionPermission_Disabled()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "actionPermission.disabled",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_ActionPermission_Enabled()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "actionPermission.enabled",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_ActionPermission_Global_ActivateInstance()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "actionPermission.global.activateInstance",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_ActionPermission_Global_CreateChild()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "actionPermission.global.createChild",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }

}
