package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Final holder of static factories for messages in the "com.valbenia.i18n.ebxMessages"
 * bundle. Each factory pairs one fixed key with a fixed argument count and always uses severity
 * INFO, even for constraint and pattern texts. Keys are matched as exact strings, so renaming a
 * method leaves its key alone. Changing a key string breaks the lookup unless the bundle entry
 * changes with it.
 */
@EBXInternalAPI
public final class EbxMessages
{
  /**
   * Every factory passes this loader, which is the one that loaded EbxMessages, not the caller's.
   * The bundle has to be visible from this class's loader for any message here to resolve.
   */
  public static final ClassLoader CLASS_LOADER = EbxMessages.class.getClassLoader();

  /**
   * Builds a new reference on every call and caches nothing. The single argument goes in slot 0 of
   * the argument array. Callers may hold or discard the result freely.
   */
  public static UserMessageRef get_Facet_Constraint_OnType(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.constraint.onType",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  /**
   * Two-argument form: arg0 goes in slot 0 and arg1 in slot 1. Swapping them at a call site swaps
   * their places in the rendered text without any error.
   */
  public static UserMessageRef get_Facet_Constraint_Unique_MultipleNodes_Documentation(Object arg0, Object arg1)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.constraint.unique.multipleNodes.documentation",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0, arg1 },
      CLASS_LOADER);
  }
  /**
   * Same two-slot layout as the multipleNodes variant, but with its own key. The two must not be
   * merged just because their signatures match.
   */
  public static UserMessageRef get_Facet_Constraint_Unique_SingleNode_Documentation(Object arg0, Object arg1)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.constraint.unique.singleNode.documentation",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0, arg1 },
      CLASS_LOADER);
  }
  /**
   * Takes no arguments and passes an empty array rather than null. Every zero-argument factory
   * below follows the same rule.
   */
  public static UserMessageRef get_Facet_Constraint_Unique_SingleNodeList_Documentation()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.constraint.unique.singleNodeList.documentation",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_DateTime_Day()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.dateTime.day",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_DateTime_Hour()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.dateTime.hour",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_DateTime_Millisecond()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.dateTime.millisecond",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_DateTime_Minute()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.dateTime.minute",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_DateTime_Month()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.dateTime.month",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_DateTime_Second()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.dateTime.second",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_DateTime_Year()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.dateTime.year",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  /**
   * The key segment "HourMinuteSecond" starts with a capital letter, unlike most keys here. Keep
   * that case exactly when editing the bundle. Arguments land in slots 0, 1 and 2 in parameter
   * order.
   */
  public static UserMessageRef get_Facet_Duration_HourMinuteSecond(Object arg0, Object arg1, Object arg2)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.duration.HourMinuteSecond",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0, arg1, arg2 },
      CLASS_LOADER);
  }
  /**
   * Same three-slot layout and capitalised key segment as the hour/minute/second form. The two
   * keys are separate, so neither one falls back to the other.
   */
  public static UserMessageRef get_Facet_Duration_YearMonthDay(Object arg0, Object arg1, Object arg2)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.duration.YearMonthDay",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0, arg1, arg2 },
      CLASS_LOADER);
  }
  /**
   * Belongs to the same "facet.duration" family but takes no arguments. Its key segment is
   * lower-case, unlike its two siblings.
   */
  public static UserMessageRef get_Facet_Duration_Now()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.duration.now",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Enum_Constant(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.enum.constant",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Enum_Path(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.enum.path",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_ExcludeSegment(Object arg0, Object arg1)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.excludeSegment",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0, arg1 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_ExcludeValue(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.excludeValue",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_FractionDigits(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.fractionDigits",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Length()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.length",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Nomenclature_Constant(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.nomenclature.constant",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Nomenclature_Path(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.nomenclature.path",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Nomenclature_Void()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.nomenclature.void",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  /**
   * "facet.operator.*" and "filter.operator.*" are distinct key families. A text changed under one
   * prefix does not affect the same-named operator under the other.
   */
  public static UserMessageRef get_Facet_Operator_Equal()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.operator.equal",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  /**
   * The facet key ends in "greaterOrEqualThan", while the filter counterpart is
   * "filter.operator.greaterOrEqual". The names are not interchangeable when keys are written by
   * hand.
   */
  public static UserMessageRef get_Facet_Operator_GreaterOrEqualThan()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.operator.greaterOrEqualThan",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Operator_GreaterThan()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.operator.greaterThan",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Operator_LessOrEqualThan()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.operator.lessOrEqualThan",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Operator_LessThan()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.operator.lessThan",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Pattern(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.pattern",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_PatternEmail()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.patternEmail",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Resource(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.resource",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Script()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.script",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Table_Path(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.table.path",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  /**
   * Two slots, while plain "facet.table.path" has one. Each arity is tied to its own key.
   */
  public static UserMessageRef get_Facet_Table_Path_Container(Object arg0, Object arg1)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.table.path.container",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0, arg1 },
      CLASS_LOADER);
  }
  /**
   * This is the only "facet.table.path" variant with three slots. It extends the two-slot
   * container form with a third argument in slot 2.
   */
  public static UserMessageRef get_Facet_Table_Path_Container_Home(Object arg0, Object arg1, Object arg2)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.table.path.container.home",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0, arg1, arg2 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Table_Void()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.table.void",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_TableRef_Filter_Predicate(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.tableRef.filter.predicate",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_TotalDigits(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.totalDigits",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Undefined()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.undefined",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Value()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.value",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_And()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.and",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  /**
   * Each case-sensitivity variant of a filter operator is a separate key with its own method.
   * Adding an operator means adding both keys if both forms are wanted.
   */
  public static UserMessageRef get_Filter_Operator_Contains_CaseInsensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.contains.caseInsensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_Contains_CaseSensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.contains.caseSensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  /**
   * Only a case-sensitive key exists for "containsRecordLabel" here. There is no matching
   * case-insensitive factory in this class.
   */
  public static UserMessageRef get_Filter_Operator_ContainsRecordLabel_CaseSensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.containsRecordLabel.caseSensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_ContainsWholeWord_CaseInsensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.containsWholeWord.caseInsensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_ContainsWholeWord_CaseSensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.containsWholeWord.caseSensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_EndsWith_CaseInsensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.endsWith.caseInsensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_EndsWith_CaseSensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.endsWith.caseSensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  /**
   * "filter.operator.equal", "filter.operator.isEqual" and the "equals.*" pair are four separate
   * keys. Picking one does not resolve to the others.
   */
  public static UserMessageRef get_Filter_Operator_Equal()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.equal",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_Equals_CaseInsensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.equals.caseInsensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_Equals_CaseSensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.equals.caseSensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_GreaterOrEqual()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.greaterOrEqual",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_GreaterThan()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.greaterThan",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsAfter()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isAfter",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsAfterOrEqual()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isAfterOrEqual",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsBefore()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isBefore",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsBeforeOrEqual()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isBeforeOrEqual",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsDifferent_CaseInsensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isDifferent.caseInsensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsDifferent_CaseSensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isDifferent.caseSensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsEmpty()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isEmpty",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  /**
   * "isEmptyOrNil" and "isEmpty" are different keys, as are "isNeitherEmptyNorNil" and
   * "isNotEmpty". The bundle can word each pair differently.
   */
  public static UserMessageRef get_Filter_Operator_IsEmptyOrNil()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isEmptyOrNil",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsEqual()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isEqual",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsNeitherEmptyNorNil()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isNeitherEmptyNorNil",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsNotEmpty()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isNotEmpty",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  /**
   * Last factory in the class. Each new factory should copy this shape: severity INFO, the same
   * bundle name, a fresh argument array matching its parameters, and CLASS_LOADER.
   */
  public static UserMessageRef get_Filter_Operator_IsNotNull()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isNotNull",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
}
