/*
 * Builds a browsable catalogue of XPath functions for a text-input wizard, shown as a tree whose
 * selected entry is inserted after the cursor. init stores the UIBuilder from the wizard
 * parameters, and getTree later uses it to lay out one root, six category nodes and one leaf per
 * function. Every label and description is formatted through the builder's display policy or its
 * locale. Leaves show the function label with its localized return type, but their value is the
 * bare label. init must run before getTree, because the builder field is only set there.
 */
package com.valbenia.dma.ui.wizard;

import com.daldador.adaptation.xpath.jaxen.functions.CurrentDate;
import com.daldador.adaptation.xpath.jaxen.functions.CurrentDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.CurrentTime;
import com.daldador.adaptation.xpath.jaxen.functions.DateFunction_DayFromDate;
import com.daldador.adaptation.xpath.jaxen.functions.DateFunction_MonthFromDate;
import com.daldador.adaptation.xpath.jaxen.functions.DateFunction_YearFromDate;
import com.daldador.adaptation.xpath.jaxen.functions.DateTimeFunction_DayFromDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.DateTimeFunction_HoursFromDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.DateTimeFunction_MinutesFromDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.DateTimeFunction_MonthFromDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.DateTimeFunction_SecondsFromDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.DateTimeFunction_YearFromDateTime;
import com.daldador.adaptation.xpath.jaxen.functions.TimeFunction_HoursFromTime;
import com.daldador.adaptation.xpath.jaxen.functions.TimeFunction_MinutesFromTime;
import com.daldador.adaptation.xpath.jaxen.functions.TimeFunction_SecondsFromTime;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.UIInputTextWizard;

/**
 * Each public override answers a fixed question from the wizard host; only getTree does real work,
 * and it builds a fresh tree on every call.
 */
public final class UIWizardXPathFunctions extends UIInputTextWizard {

  /**
   * Set only by init and read by getTree's helpers; null until init has run, so a tree request
   * made earlier fails on the first display-policy call.
   */
  private UIBuilder builder;

  /**
   * Assembles the whole tree top-down: root first, then each category node with its leaves
   * attached in the order the helpers add them.
   */
  private TreeElement addfunctions() {
    // The root has a label but no value and no description, and it uses the same group marker and
    // false flag as the category nodes.
    final TreeElement root =
        new TreeElement(
            builder
                .getDisplayPolicy()
                .formatUserMessage(DMAMessages.get_Dma_Uibean_TreePathHelper_Functions_Root()),
            null,
            null,
            "ebx_Group",
            false);
    // The call order fixes the order of the categories on screen: numeric, string, boolean, date,
    // date-time and then time, which differs from the order in which the helper methods are
    // declared.
    addNumberFunctions(root, builder);
    addStringFunctions(root, builder);
    addBooleanFunctions(root, builder);
    addDateFunctions(root, builder);
    addDateTimeFunctions(root, builder);
    addTimeFunctions(root, builder);

    return root;
  }

  /**
   * Rounding functions are listed with an integer return type, so each leaf reads as its label
   * followed by the integer type label.
   */
  private void addNumberFunctions(TreeElement root, UIBuilder builder) {
    final TreeElement category =
        addCategory(
            root,
            builder,
            EbxMessages.get_UIPredicateEditor_Function_Helper_Category_Numeric_Label(),
            EbxMessages.get_UIPredicateEditor_Function_Helper_Category_Numeric_Description());

    addFunctionLine(
        category,
        builder,
        EbxMessages.get_UIPredicateEditor_Function_Helper_Floor_Label(),
        EbxMessages.get_UIPredicateEditor_Function_Helper_Floor_Description(),
        SchemaTypeName.XS_INTEGER);
    addFunctionLine(
        category,
        builder,
        EbxMessages.get_UIPredicateEditor_Function_Helper_Ceiling_Label(),
        EbxMessages.get_UIPredicateEditor_Function_Helper_Ceiling_Description(),
        SchemaTypeName.XS_INTEGER);
    addFunctionLine(
        category,
        builder,
        EbxMessages.get_UIPredicateEditor_Function_Helper_Round_Label(),
        EbxMessages.get_UIPredicateEditor_Function_Helper_Round_Description(),
        SchemaTypeName.XS_INTEGER);
  }

  /**
   * Every string helper, including the substring variants, is listed with a string return type,
   * whatever its arguments.
   */
  private void addStringFunctions(TreeElement root, UIBuilder builder) {
    final TreeElement category =
        addCategory(
            root,
            builder,
            EbxMessages.get_UIPredicateEditor_Function_Helper_Category_String_Label(),
            EbxMessages.get_UIPredicateEditor_Function_Helper_Category_String_Description());

    addFunctionLine(
        category,
        builder,
        EbxMessages.get_UIPredicateEditor_Function_Helper_Concat_Label(),
        EbxMessages.get_UIPredicateEditor_Function_Helper_Concat_Description(),
        SchemaTypeName.XS_STRING);
    addFunctionLine(
        category,
        builder,
        EbxMessages.get_UIPredicateEditor_Function_Helper_StartsWith_Label(),
        EbxMessages.get_UIPredicateEditor_Function_Helper_StartsWith_Description(),
        SchemaTypeName.XS_STRING);
    addFunctionLine(
        category,
        builder,
        EbxMessages.get_UIPredicateEditor_Function_Helper_Contains_Label(),
        EbxMessages.get_UIPredicateEditor_Function_Helper_Contains_Description(),
        SchemaTypeName.XS_STRING);
    addFunctionLine(
        category,
        builder,
        EbxMessages.get_UIPredicateEditor_Function_Helper_SubstringBefore_Label(),
        EbxMessages.get_UIPredicateEditor_Function_Helper_SubstringBefore_Description(),
        SchemaTypeName.XS_STRING);
    addFunctionLine(
        category,
        builder,
        EbxMessages.get_UIPredicateEditor_Function_Helper_SubstringAfter_Label(),
        EbxMessages.get_UIPredicateEditor_Function_Helper_SubstringAfter_Description(),
        SchemaTypeName.XS_STRING);
    addFunctionLine(
        category,
        builder,
        EbxMessages.get_UIPredicateEditor_Function_Helper_SubstringNumbers2_Label(),
        EbxMessages.get_UIPredicateEditor_Function_Helper_SubstringNumbers2_Description(),
        SchemaTypeName.XS_STRING);
    addFunctionLine(
        category,
        builder,
        EbxMessages.get_UIPredicateEditor_Function_Helper_Substring_Label(),
        EbxMessages.get_UIPredicateEditor_Function_Helper_Substring_Description(),
        SchemaTypeName.XS_STRING);
    addFunctionLine(
        category,
        builder,
        EbxMessages.get_UIPredicateEditor_Function_Helper_NormalizeSpace_Label(),
        EbxMessages.get_UIPredicateEditor_Function_Helper_NormalizeSpace_Description(),
        SchemaTypeName.XS_STRING);
    addFunctionLine(
        category,
        builder,
        EbxMessages.get_UIPredicateEditor_Function_Helper_Translate_Label(),
        EbxMessages.get_UIPredicateEditor_Function_Helper_Translate_Description(),
        SchemaTypeName.XS_STRING);
  }

  /**
   * All four boolean entries, including the constant true and false functions, are tagged with the
   * boolean return type.
   */
  private void addBooleanFunctions(TreeElement root, UIBuilder builder) {
    final TreeElement category =
        addCategory(
            root,
            builder,
            EbxMessages.get_UIPredicateEditor_Function_Helper_Category_Boolean_Label(),
            EbxMessages.get_UIPredicateEditor_Function_Helper_Category_Boolean_Description());

    addFunctionLine(
        category,
        builder,
        EbxMessages.get_UIPredicateEditor_Function_Helper_Boolean_Label(),
        EbxMessages.get_UIPredicateEditor_Function_Helper_Booleandescription(),
        SchemaTypeName.XS_BOOLEAN);
    addFunctionLine(
        category,
        builder,
        EbxMessages.get_UIPredicateEditor_Function_Helper_Not_Label(),
        EbxMessages.get_UIPredicateEditor_Function_Helper_Not_Description(),
        SchemaTypeName.XS_BOOLEAN);
    addFunctionLine(
        category,
        builder,
        EbxMessages.get_UIPredicateEditor_Function_Helper_True_Label(),
        EbxMessages.get_UIPredicateEditor_Function_Helper_True_Description(),
        SchemaTypeName.XS_BOOLEAN);
    addFunctionLine(
        category,
        builder,
        EbxMessages.get_UIPredicateEditor_Function_Helper_False_Label(),
        EbxMessages.get_UIPredicateEditor_Function_Helper_False_Description(),
        SchemaTypeName.XS_BOOLEAN);
  }

  /**
   * Date-time labels and descriptions come from the function singletons for the builder's locale
   * instead of from message bundles, so their wording follows those function classes.
   */
  private void addDateTimeFunctions(TreeElement root, UIBuilder builder) {
    final TreeElement category =
        addCategory(
            root,
            builder,
            EbxMessages.get_UIPredicateEditor_Function_Helper_Category_Datetime_Label(),
            EbxMessages.get_UIPredicateEditor_Function_Helper_Category_Datetime_Description());

    // The current date-time entry returns a date-time; every extractor after it returns an integer
    // part, in the order year, day, hours, minutes, month, seconds.
    addFunctionLine(
        category,
        builder,
        CurrentDateTime.SINGLETON.getLabel(builder.getLocale()),
        CurrentDateTime.SINGLETON.getDescription(builder.getLocale()),
        SchemaTypeName.XS_DATETIME);
    addFunctionLine(
        category,
        builder,
        DateTimeFunction_YearFromDateTime.SINGLETON.getLabel(builder.getLocale()),
        DateTimeFunction_YearFromDateTime.SINGLETON.getDescription(builder.getLocale()),
        SchemaTypeName.XS_INTEGER);
    addFunctionLine(
        category,
        builder,
        DateTimeFunction_DayFromDateTime.SINGLETON.getLabel(builder.getLocale()),
        DateTimeFunction_DayFromDateTime.SINGLETON.getDescription(builder.getLocale()),
        SchemaTypeName.XS_INTEGER);
    addFunctionLine(
        category,
        builder,
        DateTimeFunction_HoursFromDateTime.SINGLETON.getLabel(builder.getLocale()),
        DateTimeFunction_HoursFromDateTime.SINGLETON.getDescription(builder.getLocale()),
        SchemaTypeName.XS_INTEGER);
    addFunctionLine(
        category,
        builder,
        DateTimeFunction_MinutesFromDateTime.SINGLETON.getLabel(builder.getLocale()),
        DateTimeFunction_MinutesFromDateTime.SINGLETON.getDescription(builder.getLocale()),
        SchemaTypeName.XS_INTEGER);
    addFunctionLine(
        category,
        builder,
        DateTimeFunction_MonthFromDateTime.SINGLETON.getLabel(builder.getLocale()),
        DateTimeFunction_MonthFromDateTime.SINGLETON.getDescription(builder.getLocale()),
        SchemaTypeName.XS_INTEGER);
    addFunctionLine(
        category,
        builder,
        DateTimeFunction_SecondsFromDateTime.SINGLETON.getLabel(builder.getLocale()),
        DateTimeFunction_SecondsFromDateTime.SINGLETON.getDescription(builder.getLocale()),
        SchemaTypeName.XS_INTEGER);
  }

  /**
   * Works like the date-time category: the current-date entry returns a date, and the day, month
   * and year extractors return integers.
   */
  private void addDateFunctions(TreeElement root, UIBuilder builder) {
    final TreeElement category =
        addCategory(
            root,
            builder,
            EbxMessages.get_UIPredicateEditor_Function_Helper_Category_Date_Label(),
            EbxMessages.get_UIPredicateEditor_Function_Helper_Category_Date_Description());

    addFunctionLine(
        category,
        builder,
        CurrentDate.SINGLETON.getLabel(builder.getLocale()),
        CurrentDate.SINGLETON.getDescription(builder.getLocale()),
        SchemaTypeName.XS_DATE);
    addFunctionLine(
        category,
        builder,
        DateFunction_DayFromDate.SINGLETON.getLabel(builder.getLocale()),
        DateFunction_DayFromDate.SINGLETON.getDescription(builder.getLocale()),
        SchemaTypeName.XS_INTEGER);
    addFunctionLine(
        category,
        builder,
        DateFunction_MonthFromDate.SINGLETON.getLabel(builder.getLocale()),
        DateFunction_MonthFromDate.SINGLETON.getDescription(builder.getLocale()),
        SchemaTypeName.XS_INTEGER);
    addFunctionLine(
        category,
        builder,
        DateFunction_YearFromDate.SINGLETON.getLabel(builder.getLocale()),
        DateFunction_YearFromDate.SINGLETON.getDescription(builder.getLocale()),
        SchemaTypeName.XS_INTEGER);
  }

  /**
   * Works like the date category: current time returns a time, and the hour, minute and second
   * extractors return integers.
   */
  private void addTimeFunctions(TreeElement root, UIBuilder builder) {
    final TreeElement category =
        addCategory(
            root,
            builder,
            EbxMessages.get_UIPredicateEditor_Function_Helper_Category_Time_Label(),
            EbxMessages.get_UIPredicateEditor_Function_Helper_Category_Time_Description());

    addFunctionLine(
        category,
        builder,
        CurrentTime.SINGLETON.getLabel(builder.getLocale()),
        CurrentTime.SINGLETON.getDescription(builder.getLocale()),
        SchemaTypeName.XS_TIME);
    addFunctionLine(
        category,
        builder,
        TimeFunction_HoursFromTime.SINGLETON.getLabel(builder.getLocale()),
        TimeFunction_HoursFromTime.SINGLETON.getDescription(builder.getLocale()),
        SchemaTypeName.XS_INTEGER);
    addFunctionLine(
        category,
        builder,
        TimeFunction_MinutesFromTime.SINGLETON.getLabel(builder.getLocale()),
        TimeFunction_MinutesFromTime.SINGLETON.getDescription(builder.getLocale()),
        SchemaTypeName.XS_INTEGER);
    addFunctionLine(
        category,
        builder,
        TimeFunction_SecondsFromTime.SINGLETON.getLabel(builder.getLocale()),
        TimeFunction_SecondsFromTime.SINGLETON.getDescription(builder.getLocale()),
        SchemaTypeName.XS_INTEGER);
  }

  /**
   * Formats both messages through the builder's display policy, then hands the resulting strings
   * to the String overload, so all leaves go through one construction path.
   */
  private void addFunctionLine(
      TreeElement parent,
      UIBuilder builder,
      UserMessage functionLabel,
      UserMessage functionDescription,
      SchemaTypeName returnedType) {
    addFunctionLine(
        parent,
        builder,
        builder.getDisplayPolicy().formatUserMessage(functionLabel),
        builder.getDisplayPolicy().formatUserMessage(functionDescription),
        returnedType);
  }

  /**
   * Builds one leaf whose displayed text pairs the function with its return type, while the stored
   * value is the plain function label.
   */
  private void addFunctionLine(
      TreeElement parent,
      UIBuilder builder,
      String functionLabel,
      String functionDescription,
      SchemaTypeName returnedType) {

    // Looks up the type's built-in user message; if there is none, or it formats to null, the
    // unprefixed schema type name is used instead, so a leaf always has some type text.
    final UserMessage typeUserMessage = returnedType.getBuiltInTypeLabel();
    String returnedTypeLabel;
    if (typeUserMessage != null) {
      // Uses the builder's locale, the same one used for the date and time labels, so the type
      // suffix is in the same language as the function label.
      final String localizedLabel = typeUserMessage.formatMessage(builder.getLocale());
      if (localizedLabel != null) {
        returnedTypeLabel = localizedLabel;
      } else {
        returnedTypeLabel = returnedType.getNameWithoutPrefix();
      }
    } else {
      returnedTypeLabel = returnedType.getNameWithoutPrefix();
    }

    // If the label is "floor" and the type resolves to "Integer", the shown text is "floor :
    // Integer" and the value is "floor"; leaves use the attribute marker and the true flag.
    final TreeElement function =
        new TreeElement(
            functionLabel + " : " + returnedTypeLabel,
            functionLabel,
            functionDescription,
            "ebx_attribute",
            true);
    // Leaves are appended, so their order under a category is the order of the addFunctionLine
    // calls.
    parent.addChild(function);
  }

  /**
   * Creates a labelled, described group node with no value, attaches it to the parent and returns
   * it so the caller can hang its functions beneath it.
   */
  private TreeElement addCategory(
      TreeElement parent,
      UIBuilder builder,
      UserMessage categoryLabel,
      UserMessage categoryDescription) {
    final TreeElement category =
        new TreeElement(
            builder.getDisplayPolicy().formatUserMessage(categoryLabel),
            null,
            builder.getDisplayPolicy().formatUserMessage(categoryDescription),
            "ebx_Group",
            false);
    // The node is attached before it gets any children; later leaves are added to this same object
    // through the returned reference.
    parent.addChild(category);
    return category;
  }

  /**
   * Nothing is cached, so each request rebuilds the tree and re-formats every message.
   */
  @Override
  public TreeElement getTree() {
    return addfunctions();
  }

  /**
   * Asks the host to present the entries as a tree rather than in another display mode.
   */
  @Override
  public DisplayMode getDisplayMode() {
    return UIInputTextWizard.DisplayMode.TREE;
  }

  /**
   * Chosen entries are inserted after the cursor position instead of replacing the field text.
   */
  @Override
  public InsertionMode getInsertionMode() {
    return UIInputTextWizard.InsertionMode.INSERT_AFTER_CURSOR;
  }

  /**
   * Uses the same message as the root node's label, left unformatted so the host can format it.
   */
  @Override
  public UserMessage getLabel() {
    return DMAMessages.get_Dma_Uibean_TreePathHelper_Functions_Root();
  }

  /**
   * Takes the builder from the wizard parameters with an unchecked cast; a parameter of another
   * type fails here with a ClassCastException.
   */
  @Override
  public void init(WizardParametersMap parameters) {
    this.builder = (UIBuilder) parameters.getParameterValue(WizardParameterName.BUILDER);
  }
}
