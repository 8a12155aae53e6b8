/*
 * Builds an XPath operator picker for the same text-input wizard host, using the same pattern as
 * the function tree. init stores the UIBuilder, and getTree then creates a root with arithmetic,
 * comparison and logical categories, each holding one leaf per operator. Leaves carry literal
 * operator symbols as label and value, plus a description formatted through the builder's display
 * policy. Like the function wizard, init must run before getTree.
 */
package com.valbenia.dma.ui.wizard;

import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.ui.UIInputTextWizard;

public final class UIWizardXPathOperators extends UIInputTextWizard {

  /**
   * Null until init runs; every helper formats messages through it.
   */
  private UIBuilder builder;

  /**
   * Despite its name, it builds the operator tree; the order of the three category calls sets
   * their order on screen.
   */
  private TreeElement addfunctions() {
    final TreeElement root =
        new TreeElement(
            builder
                .getDisplayPolicy()
                .formatUserMessage(DMAMessages.get_Dma_Uibean_TreePathHelper_Operators_Root()),
            null,
            null,
            "ebx_Group",
            false);
    addArithmeticOperators(root, builder);
    addCompareOperators(root, builder);
    addLogicalOperators(root, builder);

    return root;
  }

  /**
   * Word operators div and mod are used instead of / and %, matching XPath arithmetic syntax.
   */
  private void addArithmeticOperators(TreeElement root, UIBuilder builder) {
    final TreeElement category =
        addCategory(
            root,
            builder,
            EbxMessages.get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Label(),
            EbxMessages.get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Description());

    // The label and the inserted value are the same literal here; only the description is
    // localized.
    addOperatorLine(
        category,
        builder,
        "+",
        "+",
        EbxMessages
            .get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Addition_Description());
    addOperatorLine(
        category,
        builder,
        "-",
        "-",
        EbxMessages.get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Minus_Description());
    addOperatorLine(
        category,
        builder,
        "*",
        "*",
        EbxMessages
            .get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Multiplication_Description());
    addOperatorLine(
        category,
        builder,
        "div",
        "div",
        EbxMessages
            .get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Division_Description());
    addOperatorLine(
        category,
        builder,
        "mod",
        "mod",
        EbxMessages.get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Modulo_Description());
  }

  /**
   * Each symbol is inserted as written, so ">=" and "<=" go in as two-character operators.
   */
  private void addCompareOperators(TreeElement root, UIBuilder builder) {
    final TreeElement category =
        addCategory(
            root,
            builder,
            EbxMessages.get_UIPredicateEditor_Operator_Helper_Category_Compare_Label(),
            EbxMessages.get_UIPredicateEditor_Operator_Helper_Category_Compare_Description());

    addOperatorLine(
        category,
        builder,
        "=",
        "=",
        EbxMessages.get_UIPredicateEditor_Operator_Helper_Category_Compare_Equal_Description());
    addOperatorLine(
        category,
        builder,
        "!=",
        "!=",
        EbxMessages.get_UIPredicateEditor_Operator_Helper_Category_Compare_Notequal_Description());
    addOperatorLine(
        category,
        builder,
        ">",
        ">",
        EbxMessages.get_UIPredicateEditor_Operator_Helper_Category_Compare_Greater_Description());
    addOperatorLine(
        category,
        builder,
        ">=",
        ">=",
        EbxMessages
            .get_UIPredicateEditor_Operator_Helper_Category_Compare_GreaterOrEqual_Description());
    addOperatorLine(
        category,
        builder,
        "<",
        "<",
        EbxMessages.get_UIPredicateEditor_Operator_Helper_Category_Compare_Less_Description());
    addOperatorLine(
        category,
        builder,
        "<=",
        "<=",
        EbxMessages
            .get_UIPredicateEditor_Operator_Helper_Category_Compare_LessOrEqual_Description());
  }

  /**
   * In XPath, and and or are infix keywords, whereas not is a function, which explains why that
   * entry is handled differently.
   */
  private void addLogicalOperators(TreeElement root, UIBuilder builder) {
    final TreeElement category =
        addCategory(
            root,
            builder,
            EbxMessages.get_UIPredicateEditor_Operator_Helper_Category_Logical_Label(),
            EbxMessages.get_UIPredicateEditor_Operator_Helper_Category_Logical_Description());

    addOperatorLine(
        category,
        builder,
        "and",
        "and",
        EbxMessages.get_UIPredicateEditor_Operator_Helper_Category_Logical_And_Description());
    addOperatorLine(
        category,
        builder,
        "or",
        "or",
        EbxMessages.get_UIPredicateEditor_Operator_Helper_Category_Logical_Or_Description());
    // The only entry whose value differs from its label: the tree shows "not", but "not()" is
    // inserted, so the user gets the call syntax.
    addOperatorLine(
        category,
        builder,
        "not",
        "not()",
        EbxMessages.get_UIPredicateEditor_Operator_Helper_Category_Logical_Not_Description());
  }

  /**
   * Unlike function leaves, no return type is appended, so the shown label is exactly the operator
   * text.
   */
  private void addOperatorLine(
      TreeElement parent,
      UIBuilder builder,
      String operatorLabel,
      String operatorValue,
      UserMessage operatorDescription) {
    final TreeElement function =
        new TreeElement(
            operatorLabel,
            operatorValue,
            builder.getDisplayPolicy().formatUserMessage(operatorDescription),
            "ebx_attribute",
            true);
    parent.addChild(function);
  }

  /**
   * Same group construction as in the function wizard: no value, formatted label and description,
   * attached before its children are added.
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
    parent.addChild(category);
    return category;
  }

  /**
   * Rebuilds the whole tree on every call.
   */
  @Override
  public TreeElement getTree() {
    return addfunctions();
  }

  @Override
  public DisplayMode getDisplayMode() {
    return UIInputTextWizard.DisplayMode.TREE;
  }

  @Override
  public InsertionMode getInsertionMode() {
    return UIInputTextWizard.InsertionMode.INSERT_AFTER_CURSOR;
  }

  @Override
  public UserMessage getLabel() {
    return DMAMessages.get_Dma_Uibean_TreePathHelper_Operators_Root();
  }

  /**
   * Unchecked cast of the builder parameter; a wrong type fails here with a ClassCastException.
   */
  @Override
  public void init(WizardParametersMap parameters) {
    this.builder = (UIBuilder) parameters.getParameterValue(WizardParameterName.BUILDER);
  }
}
