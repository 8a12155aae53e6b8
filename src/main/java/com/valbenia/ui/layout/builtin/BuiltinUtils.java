/*
 * Maps builtin call names to the BuiltinHandler method that serves each one, and provides helpers
 * to build calls and read their arguments back. A static table pairs each name string with a small
 * case object. That object pulls the named arguments out of the call's argument list and passes
 * them, in a fixed positional order, to one handle method of the handler. handleCall checks that a
 * call's callee is an IMPORT identifier and looks its name up in that table, falling back to a
 * supplied default when either check fails. newBuiltin and nonNullArgument build such calls, and
 * getArgumentValue is the by-name lookup that every case uses to read them.
 */
package com.valbenia.ui.layout.builtin;

import com.valbenia.ui.layout.builtin.actionbar.ActionBarCustomCall;
import com.valbenia.ui.layout.builtin.actionbar.ActionButtonCloseCall;
import com.valbenia.ui.layout.builtin.actionbar.ActionButtonNextCall;
import com.valbenia.ui.layout.builtin.actionbar.ActionButtonPreviousCall;
import com.valbenia.ui.layout.builtin.actionbar.ActionButtonRevertCall;
import com.valbenia.ui.layout.builtin.actionbar.ActionButtonSaveAndCloseCall;
import com.valbenia.ui.layout.builtin.actionbar.ActionButtonSaveCall;
import com.valbenia.ui.layout.builtin.component.CheckBoxGroupCall;
import com.valbenia.ui.layout.builtin.component.ComboBoxCall;
import com.valbenia.ui.layout.builtin.component.ContentTitleCall;
import com.valbenia.ui.layout.builtin.component.DateTimeInputCall;
import com.valbenia.ui.layout.builtin.component.ExpandCollapseCall;
import com.valbenia.ui.layout.builtin.component.FlowCall;
import com.valbenia.ui.layout.builtin.component.FormCall;
import com.valbenia.ui.layout.builtin.component.FormGroupCall;
import com.valbenia.ui.layout.builtin.component.FormRowCall;
import com.valbenia.ui.layout.builtin.component.GridCall;
import com.valbenia.ui.layout.builtin.component.GridElementCall;
import com.valbenia.ui.layout.builtin.component.HtmlCall;
import com.valbenia.ui.layout.builtin.component.LabelCall;
import com.valbenia.ui.layout.builtin.component.NomenclatureItemCall;
import com.valbenia.ui.layout.builtin.component.ParagraphTitleCall;
import com.valbenia.ui.layout.builtin.component.RadioButtonGroupCall;
import com.valbenia.ui.layout.builtin.component.TabCall;
import com.valbenia.ui.layout.builtin.component.TabPaneCall;
import com.valbenia.ui.layout.builtin.component.TextInputCall;
import com.valbenia.ui.layout.builtin.component.UIWidgetCall;
import com.valbenia.ui.layout.builtin.component.UIWidgetWithEnumerationCall;
import com.valbenia.ui.layout.builtin.component.UIWidgetWithEnumerationItemCall;
import com.valbenia.ui.layout.builtin.component.WidgetCall;
import com.valbenia.ui.layout.builtin.context.InputParameterCall;
import com.valbenia.ui.layout.builtin.context.IsUserInRoleCall;
import com.valbenia.ui.layout.builtin.context.LocalizedCall;
import com.valbenia.ui.layout.builtin.function.AndCall;
import com.valbenia.ui.layout.builtin.function.ArithmeticBinaryOperatorCall;
import com.valbenia.ui.layout.builtin.function.ArithmeticComparatorCall;
import com.valbenia.ui.layout.builtin.function.ChooseCall;
import com.valbenia.ui.layout.builtin.function.ConcatCall;
import com.valbenia.ui.layout.builtin.function.EqualsCall;
import com.valbenia.ui.layout.builtin.function.ForEachCall;
import com.valbenia.ui.layout.builtin.function.GetCall;
import com.valbenia.ui.layout.builtin.function.IfCall;
import com.valbenia.ui.layout.builtin.function.MessageFormatCall;
import com.valbenia.ui.layout.builtin.function.NodeCall;
import com.valbenia.ui.layout.builtin.function.NodeChildrenCall;
import com.valbenia.ui.layout.builtin.function.NotCall;
import com.valbenia.ui.layout.builtin.function.NotEqualsCall;
import com.valbenia.ui.layout.builtin.function.OrCall;
import com.valbenia.ui.layout.builtin.function.ResourceURLCall;
import com.valbenia.ui.layout.builtin.function.WithCall;
import com.valbenia.ui.layout.builtin.spec.LayoutCall;
import com.valbenia.ui.layout.builtin.spec.ToolbarNamedCall;
import com.valbenia.ui.layout.definition.Argument;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Holds only static members. The private constructor below is the only constructor, so it blocks
 * instances, and no class outside this one can extend it despite the abstract modifier.
 */
public abstract class BuiltinUtils {

  private BuiltinUtils() {
  }

  /**
   * Adapter from one builtin name to one handler method: given the handler and the raw argument
   * list, it looks up the arguments it needs and returns whatever the handler method returns,
   * adding no logic beyond that lookup.
   */
  private interface BuiltinCase<T> {
    T handle(BuiltinHandler<T> h, List<Argument> args);
  }

  /**
   * Keyed by the exact identifier name, prefix included, as it appears in an IMPORT identifier. It
   * is written only inside the static block below, during class initialization, and afterwards
   * only read by handleCall. The value type is a wildcard because the lambdas are stored without
   * knowing any caller's result type, and handleCall casts them back. A put with a name already
   * present would replace the earlier entry.
   */
  private  static final Map<String, BuiltinCase<?>> HANDLERS = new HashMap<>();

  static {
    // The anonymous BuiltinTypeIterator subclass turns each of its for callbacks into one map
    // registration, and execute() is called once on it at the end of the block. Only names whose
    // callback runs end up in the table, so a builtin without a registration here falls through to
    // the default handler in handleCall.
    new BuiltinTypeIterator() {

      @Override
      public void forActionBarDefault() {
        // No-argument builtins ignore the argument list entirely, so any arguments supplied in the
        // call are dropped without error.
        HANDLERS.put("@action-bar-default", (h, args) -> h.handleActionBarDefault());
      }

      @Override
      public void forActionBarCustom() {
        // Arguments are looked up by parameter name, not by position, so the call may list start,
        // middle and end in any order; any of them missing from the call reaches the handler as
        // null.
        HANDLERS.put("@action-bar-custom", (h, args) -> h.handleActionBarCustom(
            BuiltinUtils.getArgumentValue(args, ActionBarCustomCall.PARAM_START),
            BuiltinUtils.getArgumentValue(args, ActionBarCustomCall.PARAM_MIDDLE),
            BuiltinUtils.getArgumentValue(args, ActionBarCustomCall.PARAM_END)
        ));
      }

      @Override
      public void forActionButtonClose() {
        // The five action button registrations from here down to previous all take the same label
        // and is-default pair, each read through the declarations of its own call class.
        HANDLERS.put("@action-button-close", (h, args) -> h.handleActionButtonClose(
            BuiltinUtils.getArgumentValue(args, ActionButtonCloseCall.PARAM_LABEL),
            BuiltinUtils.getArgumentValue(args, ActionButtonCloseCall.PARAM_IS_DEFAULT)
        ));
      }

      @Override
      public void forActionButtonRevert() {
        HANDLERS.put("@action-button-revert", (h, args) -> h.handleActionButtonRevert(
            BuiltinUtils.getArgumentValue(args, ActionButtonRevertCall.PARAM_LABEL),
            BuiltinUtils.getArgumentValue(args, ActionButtonRevertCall.PARAM_IS_DEFAULT)
        ));
      }

      @Override
      public void forActionButtonSave() {
        HANDLERS.put("@action-button-save", (h, args) -> h.handleActionButtonSave(
            BuiltinUtils.getArgumentValue(args, ActionButtonSaveCall.PARAM_LABEL),
            BuiltinUtils.getArgumentValue(args, ActionButtonSaveCall.PARAM_IS_DEFAULT)
        ));
      }

      @Override
      public void forActionButtonSaveAndClose() {
        HANDLERS.put("@action-button-save-close", (h, args) -> h.handleActionButtonSaveAndClose(
            BuiltinUtils.getArgumentValue(args, ActionButtonSaveAndCloseCall.PARAM_LABEL),
            BuiltinUtils.getArgumentValue(args, ActionButtonSaveAndCloseCall.PARAM_IS_DEFAULT)
        ));
      }

      @Override
      public void forActionButtonNext() {
        HANDLERS.put("@action-button-next", (h, args) -> h.handleActionButtonNext(
            BuiltinUtils.getArgumentValue(args, ActionButtonNextCall.PARAM_LABEL),
            BuiltinUtils.getArgumentValue(args, ActionButtonNextCall.PARAM_IS_DEFAULT)
        ));
      }

      @Override
      public void forActionButtonPrevious() {
        HANDLERS.put("@action-button-previous", (h, args) -> h.handleActionButtonPrevious(
            BuiltinUtils.getArgumentValue(args, ActionButtonPreviousCall.PARAM_LABEL),
            BuiltinUtils.getArgumentValue(args, ActionButtonPreviousCall.PARAM_IS_DEFAULT)
        ));
      }

      @Override
      public void forAnd() {
        // Both operands are passed as unevaluated Expression objects, so whether the right side is
        // evaluated when the left already decides the result is up to handleAnd.
        HANDLERS.put("$and", (h, args) -> h.handleAnd(
            BuiltinUtils.getArgumentValue(args, AndCall.PARAM_LEFT),
            BuiltinUtils.getArgumentValue(args, AndCall.PARAM_RIGHT)
        ));
      }

      @Override
      public void forArithmeticBinaryOperator() {
        // The operator travels as an expression like the operands; which operator strings are
        // accepted is decided in the handler, not here.
        HANDLERS.put("$arithmetic-binary-operator", (h, args) -> h.handleArithmeticBinaryOperator(
            BuiltinUtils.getArgumentValue(args, ArithmeticBinaryOperatorCall.PARAM_LEFT),
            BuiltinUtils.getArgumentValue(args, ArithmeticBinaryOperatorCall.PARAM_OPERATOR),
            BuiltinUtils.getArgumentValue(args, ArithmeticBinaryOperatorCall.PARAM_RIGHT)
        ));
      }

      @Override
      public void forArithmeticComparator() {
        HANDLERS.put("$arithmetic-comparator", (h, args) -> h.handleArithmeticComparator(
            BuiltinUtils.getArgumentValue(args, ArithmeticComparatorCall.PARAM_LEFT),
            BuiltinUtils.getArgumentValue(args, ArithmeticBinaryOperatorCall.PARAM_OPERATOR),
            BuiltinUtils.getArgumentValue(args, ArithmeticComparatorCall.PARAM_RIGHT)
        ));
      }

      @Override
      public void forCheckBox() {
        // The checkbox reads its parameters from three shared declarations (UIWidgetCall,
        // UIWidgetWithEnumerationItemCall, UIWidgetWithEnumerationCall) rather than from a call
        // class of its own. Renaming one of those shared parameters therefore changes the name
        // expected by every widget built on it, including the radio button further down.
        HANDLERS.put("@checkbox", (h, args) -> h.handleCheckBox(
            BuiltinUtils.getArgumentValue(args, UIWidgetCall.NODE),
            BuiltinUtils.getArgumentValue(args, UIWidgetCall.EDITOR_DISABLED),
            BuiltinUtils.getArgumentValue(args, UIWidgetWithEnumerationItemCall.LABEL_ENABLED),
            BuiltinUtils.getArgumentValue(args, UIWidgetWithEnumerationItemCall.INDEX),
            BuiltinUtils.getArgumentValue(args, UIWidgetWithEnumerationCall.SPECIFIC_NOMENCLATURE)
        ));
      }

      @Override
      public void forCheckBoxGroup() {
        // Uses the same node, editor-disabled and nomenclature lookups as the checkbox, plus the
        // group's own column count; the radio group registration below mirrors this one through
        // RadioButtonGroupCall.
        HANDLERS.put("@checkbox-group", (h, args) -> h.handleCheckBoxGroup(
            BuiltinUtils.getArgumentValue(args, UIWidgetCall.NODE),
            BuiltinUtils.getArgumentValue(args, UIWidgetCall.EDITOR_DISABLED),
            BuiltinUtils.getArgumentValue(args, CheckBoxGroupCall.COLUMNS_NUMBER),
            BuiltinUtils.getArgumentValue(args, UIWidgetWithEnumerationCall.SPECIFIC_NOMENCLATURE)
        ));
      }

      @Override
      public void forChoose() {
        // Only the content expression is passed; how its cases are laid out and chosen is left to
        // handleChoose.
        HANDLERS.put("$choose", (h, args) -> h.handleChoose(
            BuiltinUtils.getArgumentValue(args, ChooseCall.PARAM_CONTENT)
        ));
      }

      @Override
      public void forColorInput() {
        HANDLERS.put("@color-input", (h, args) -> h.handleColorInput(
            BuiltinUtils.getArgumentValue(args, UIWidgetCall.NODE),
            BuiltinUtils.getArgumentValue(args, UIWidgetCall.EDITOR_DISABLED)
        ));
      }

      @Override
      public void forPasswordInput() {
        HANDLERS.put("@password-input", (h, args) -> h.handlePasswordInput(
            BuiltinUtils.getArgumentValue(args, UIWidgetCall.NODE),
            BuiltinUtils.getArgumentValue(args, UIWidgetCall.EDITOR_DISABLED)
        ));
      }

      @Override
      public void forRadioButtonGroup() {
        HANDLERS.put("@radio-group", (h, args) -> h.handleRadioButtonGroup(
            BuiltinUtils.getArgumentValue(args, UIWidgetCall.NODE),
            BuiltinUtils.getArgumentValue(args, UIWidgetCall.EDITOR_DISABLED),
            BuiltinUtils.getArgumentValue(args, RadioButtonGroupCall.COLUMNS_NUMBER),
            BuiltinUtils.getArgumentValue(args, UIWidgetWithEnumerationCall.SPECIFIC_NOMENCLATURE)
        ));
      }

      @Override
      public void forContentTitle() {
        HANDLERS.put("@content-title", (h, args) -> h.handleContentTitle(
            BuiltinUtils.getArgumentValue(args, ContentTitleCall.PARAM_LABEL),
            BuiltinUtils.getArgumentValue(args, ContentTitleCall.PARAM_HORIZONTAL_ALIGN)
        ));
      }

      @Override
      public void forParagraphTitle() {
        HANDLERS.put("@paragraph-title", (h, args) -> h.handleParagraphTitle(
            BuiltinUtils.getArgumentValue(args, ParagraphTitleCall.PARAM_LABEL),
            BuiltinUtils.getArgumentValue(args, ParagraphTitleCall.PARAM_HORIZONTAL_ALIGN)
        ));
      }

      @Override
      public void forComboBox() {
        // Nine values are passed by position, so the order of these lookups must match the
        // handleComboBox parameter order exactly. Swapping two lines of the same Expression type
        // still compiles but feeds the wrong value to the handler.
        HANDLERS.put("@combo-box", (h, args) -> h.handleComboBox(
            BuiltinUtils.getArgumentValue(args, UIWidgetCall.NODE),
            BuiltinUtils.getArgumentValue(args, UIWidgetCall.EDITOR_DISABLED),
            BuiltinUtils.getArgumentValue(args, UIWidgetWithEnumerationCall.SPECIFIC_NOMENCLATURE),
            BuiltinUtils.getArgumentValue(args, ComboBoxCall.CREATE_BUTTON_DISPLAYABLE),
            BuiltinUtils.getArgumentValue(args, ComboBoxCall.PREVIEW_BUTTON_DISPLAYABLE),
            BuiltinUtils.getArgumentValue(args, ComboBoxCall.PAGE_SIZE),
            BuiltinUtils.getArgumentValue(args, ComboBoxCall.WIDTH),
            BuiltinUtils.getArgumentValue(args, ComboBoxCall.ADVANCED_SELECTOR_AVAILABLE),
            BuiltinUtils.getArgumentValue(args, ComboBoxCall.VIEW_FOR_ADVANCED_SELECTION)
        ));
      }

      @Override
      public void forConcat() {
        // All inputs travel as one value under PARAM_ARRAYS; if a call names that parameter twice,
        // only the first is passed.
        HANDLERS.put("$concat", (h, args) -> h.handleConcat(
            BuiltinUtils.getArgumentValue(args, ConcatCall.PARAM_ARRAYS)
        ));
      }

      @Override
      public void forDateTimeInput() {
        HANDLERS.put("@date-time-input", (h, args) -> h.handleDateTimeInput(
            BuiltinUtils.getArgumentValue(args, UIWidgetCall.NODE),
            BuiltinUtils.getArgumentValue(args, UIWidgetCall.EDITOR_DISABLED),
            BuiltinUtils.getArgumentValue(args, DateTimeInputCall.DATE_PICKER_BUTTON_DISPLAYABLE),
            BuiltinUtils.getArgumentValue(args, DateTimeInputCall.NOW_BUTTON_DISPLAYED)
        ));
      }

      @Override
      public void forEquals() {
        HANDLERS.put("$equals", (h, args) -> h.handleEquals(
            BuiltinUtils.getArgumentValue(args, EqualsCall.PARAM_LEFT),
            BuiltinUtils.getArgumentValue(args, EqualsCall.PARAM_RIGHT)
        ));
      }

      @Override
      public void forFlow() {
        HANDLERS.put("@flow", (h, args) -> h.handleFlow(
            BuiltinUtils.getArgumentValue(args, FlowCall.PARAM_DIRECTION),
            BuiltinUtils.getArgumentValue(args, FlowCall.PARAM_ITEM_SPACING),
            BuiltinUtils.getArgumentValue(args, FlowCall.PARAM_CONTENT)
        ));
      }

      @Override
      public void forForEach() {
        // The loop variable's name is passed as an expression alongside the array and the
        // unevaluated body, which leaves binding the item name and evaluating the body repeatedly
        // to handleForEach.
        HANDLERS.put("$forEach", (h, args) -> h.handleForEach(
            BuiltinUtils.getArgumentValue(args, ForEachCall.PARAM_ARRAY),
            BuiltinUtils.getArgumentValue(args, ForEachCall.PARAM_ITEM_NAME),
            BuiltinUtils.getArgumentValue(args, ForEachCall.PARAM_BODY)
        ));
      }

      @Override
      public void forExpandCollapse() {
        HANDLERS.put("@expand-collapse", (h, args) -> h.handleExpandCollapse(
            BuiltinUtils.getArgumentValue(args, ExpandCollapseCall.PARAM_LABEL),
            BuiltinUtils.getArgumentValue(args, ExpandCollapseCall.PARAM_IS_COLLAPSED),
            BuiltinUtils.getArgumentValue(args, ExpandCollapseCall.PARAM_CONTENT)
        ));
      }

      @Override
      public void forForm() {
        HANDLERS.put("@form", (h, args) -> h.handleForm(
            BuiltinUtils.getArgumentValue(args, FormCall.PARAM_CONTENT)
        ));
      }

      @Override
      public void forFormGroup() {
        HANDLERS.put("@form-group", (h, args) -> h.handleFormGroup(
            BuiltinUtils.getArgumentValue(args, FormGroupCall.PARAM_NODE),
            BuiltinUtils.getArgumentValue(args, FormGroupCall.PARAM_LABEL),
            BuiltinUtils.getArgumentValue(args, FormGroupCall.PARAM_DESCRIPTION),
            BuiltinUtils.getArgumentValue(args, FormGroupCall.PARAM_OPEN),
            BuiltinUtils.getArgumentValue(args, FormGroupCall.PARAM_CONTENT)
        ));
      }

      @Override
      public void forFormRow() {
        HANDLERS.put("@form-row", (h, args) -> h.handleFormRow(
            BuiltinUtils.getArgumentValue(args, FormRowCall.PARAM_NODE),
            BuiltinUtils.getArgumentValue(args, FormRowCall.PARAM_DISPLAY_LABEL),
            BuiltinUtils.getArgumentValue(args, FormRowCall.PARAM_LABEL),
            BuiltinUtils.getArgumentValue(args, FormRowCall.PARAM_DESCRIPTION),
            BuiltinUtils.getArgumentValue(args, FormRowCall.PARAM_CONTENT)
        ));
      }

      @Override
      public void forGet() {
        HANDLERS.put("$get", (h, args) -> h.handleGet(
            BuiltinUtils.getArgumentValue(args, GetCall.PARAM_OBJECT),
            BuiltinUtils.getArgumentValue(args, GetCall.PARAM_PATH)
        ));
      }

      @Override
      public void forGetDevice() {
        HANDLERS.put("$get-device", (h, args) -> h.handleGetDevice());
      }

      @Override
      public void forGrid() {
        HANDLERS.put("@grid", (h, args) -> h.handleGrid(
            BuiltinUtils.getArgumentValue(args, GridCall.PARAM_ITEM_SPACING),
            BuiltinUtils.getArgumentValue(args, GridCall.PARAM_CONTENT)
        ));
      }

      @Override
      public void forGridElement() {
        // Y is read before X here, matching the positional order of handleGridElement; an argument
        // written as x in the layout still reaches the x slot because lookup is by name.
        HANDLERS.put("@grid-element", (h, args) -> h.handleGridElement(
            BuiltinUtils.getArgumentValue(args, GridElementCall.PARAM_Y),
            BuiltinUtils.getArgumentValue(args, GridElementCall.PARAM_X),
            BuiltinUtils.getArgumentValue(args, GridElementCall.PARAM_WIDTH),
            BuiltinUtils.getArgumentValue(args, GridElementCall.PARAM_HEIGHT),
            BuiltinUtils.getArgumentValue(args, GridElementCall.PARAM_HORIZONTAL_ALIGN),
            BuiltinUtils.getArgumentValue(args, GridElementCall.PARAM_VERTICAL_ALIGN),
            BuiltinUtils.getArgumentValue(args, GridElementCall.PARAM_CONTENT)
        ));
      }

      @Override
      public void forHtml() {
        HANDLERS.put("@html", (h, args) -> h.handleHtml(
            BuiltinUtils.getArgumentValue(args, HtmlCall.PARAM_TAG_NAME),
            BuiltinUtils.getArgumentValue(args, HtmlCall.PARAM_ATTRIBUTES),
            BuiltinUtils.getArgumentValue(args, HtmlCall.PARAM_CONTENT)
        ));
      }

      @Override
      public void forIf() {
        // The condition and both branches arrive as expressions, so the handler can evaluate only
        // the branch it picks; a missing else reaches handleIf as null.
        HANDLERS.put("$if", (h, args) -> h.handleIf(
            BuiltinUtils.getArgumentValue(args, IfCall.PARAM_CONDITION),
            BuiltinUtils.getArgumentValue(args, IfCall.PARAM_THEN),
            BuiltinUtils.getArgumentValue(args, IfCall.PARAM_ELSE)
        ));
      }

      @Override
      public void forInputParameter() {
        HANDLERS.put("$input-parameter", (h, args) -> h.handleInputParameter(
            BuiltinUtils.getArgumentValue(args, InputParameterCall.PARAM_NAME)
        ));
      }

      @Override
      public void forIsCreatingRecord() {
        // The is-creating and is-duplicating checks take no parameters, so their answer comes
        // entirely from the handler's own state.
        HANDLERS.put("$is-creating-record", (h, args) -> h.handleIsCreatingRecord());
      }

      @Override
      public void forIsDuplicatingRecord() {
        HANDLERS.put("$is-duplicating-record", (h, args) -> h.handleIsDuplicatingRecord());
      }

      @Override
      public void forIsUserInRole() {
        HANDLERS.put("$is-user-in-role", (h, args) -> h.handleIsUserInRole(
            BuiltinUtils.getArgumentValue(args, IsUserInRoleCall.PARAM_ROLE)
        ));
      }

      @Override
      public void forLabel() {
        HANDLERS.put("@label", (h, args) -> h.handleLabel(
            BuiltinUtils.getArgumentValue(args, LabelCall.PARAM_NODE)
        ));
      }

      @Override
      public void forLayout() {
        // Toolbar, body, action bar and help URL are each looked up independently, and whichever
        // the call omits reaches handleLayout as null.
        HANDLERS.put("@layout", (h, args) -> h.handleLayout(
            BuiltinUtils.getArgumentValue(args, LayoutCall.PARAM_TOOLBAR),
            BuiltinUtils.getArgumentValue(args, LayoutCall.PARAM_BODY),
            BuiltinUtils.getArgumentValue(args, LayoutCall.PARAM_ACTION_BAR),
            BuiltinUtils.getArgumentValue(args, LayoutCall.PARAM_HELP_URL)
        ));
      }

      @Override
      public void forLocalized() {
        HANDLERS.put("$localized", (h, args) -> h.handleLocalized(
            BuiltinUtils.getArgumentValue(args, LocalizedCall.PARAM_MAP)
        ));
      }

      @Override
      public void forMessageFormat() {
        HANDLERS.put("@message-format", (h, args) -> h.handleMessageFormat(
            BuiltinUtils.getArgumentValue(args, MessageFormatCall.PARAM_PATTERN),
            BuiltinUtils.getArgumentValue(args, MessageFormatCall.PARAM_ARGUMENTS)
        ));
      }

      @Override
      public void forNode() {
        // Absent NodeCall parameters arrive as null, so handleNode decides the defaults for base,
        // mandatory, label, description and widget.
        HANDLERS.put("$node", (h, args) -> h.handleNode(
            BuiltinUtils.getArgumentValue(args, NodeCall.PARAM_BASE),
            BuiltinUtils.getArgumentValue(args, NodeCall.PARAM_MANDATORY),
            BuiltinUtils.getArgumentValue(args, NodeCall.PARAM_LABEL),
            BuiltinUtils.getArgumentValue(args, NodeCall.PARAM_DESCRIPTION),
            BuiltinUtils.getArgumentValue(args, NodeCall.PARAM_WIDGET)
        ));
      }

      @Override
      public void forNodeChildren() {
        HANDLERS.put("$node-children", (h, args) -> h.handleNodeChildren(
            BuiltinUtils.getArgumentValue(args, NodeChildrenCall.PARAM_NODE)
        ));
      }

      @Override
      public void forNomenclatureItem() {
        HANDLERS.put("@nomenclature-item", (h, args) -> h.handleNomenclatureItem(
            BuiltinUtils.getArgumentValue(args, NomenclatureItemCall.VALUE),
            BuiltinUtils.getArgumentValue(args, NomenclatureItemCall.LABEL)
        ));
      }

      @Override
      public void forNot() {
        HANDLERS.put("$not", (h, args) -> h.handleNot(
            BuiltinUtils.getArgumentValue(args, NotCall.PARAM_EXPRESSION)
        ));
      }

      @Override
      public void forNotEquals() {
        // Registered under "$nequals", so layouts must use that exact spelling; the handler method
        // name plays no part in the lookup.
        HANDLERS.put("$nequals", (h, args) -> h.handleNotEquals(
            BuiltinUtils.getArgumentValue(args, NotEqualsCall.PARAM_LEFT),
            BuiltinUtils.getArgumentValue(args, NotEqualsCall.PARAM_RIGHT)
        ));
      }

      @Override
      public void forOr() {
        HANDLERS.put("$or", (h, args) -> h.handleOr(
            BuiltinUtils.getArgumentValue(args, OrCall.PARAM_LEFT),
            BuiltinUtils.getArgumentValue(args, OrCall.PARAM_RIGHT)
        ));
      }

      @Override
      public void forTab() {
        HANDLERS.put("@tab", (h, args) -> h.handleTab(
            BuiltinUtils.getArgumentValue(args, TabCall.PARAM_TITLE),
            BuiltinUtils.getArgumentValue(args, TabCall.PARAM_DESCRIPTION),
            BuiltinUtils.getArgumentValue(args, TabCall.PARAM_CONTENT),
            BuiltinUtils.getArgumentValue(args, TabCall.PARAM_NODE)
        ));
      }

      @Override
      public void forRadioButton() {
        HANDLERS.put("@radiobutton", (h, args) -> h.handleRadioButton(
            BuiltinUtils.getArgumentValue(args, UIWidgetCall.NODE),
            BuiltinUtils.getArgumentValue(args, UIWidgetCall.EDITOR_DISABLED),
            BuiltinUtils.getArgumentValue(args, UIWidgetWithEnumerationItemCall.LABEL_ENABLED),
            BuiltinUtils.getArgumentValue(args, UIWidgetWithEnumerationItemCall.INDEX),
            BuiltinUtils.getArgumentValue(args, UIWidgetWithEnumerationCall.SPECIFIC_NOMENCLATURE)
        ));
      }

      @Override
      public void forResourceURL() {
        HANDLERS.put("@resource-url", (h, args) -> h.handleResourceURL(
            BuiltinUtils.getArgumentValue(args, ResourceURLCall.PARAM_TYPE),
            BuiltinUtils.getArgumentValue(args, ResourceURLCall.PARAM_MODULE),
            BuiltinUtils.getArgumentValue(args, ResourceURLCall.PARAM_PATH)
        ));
      }

      @Override
      public void forTabPane() {
        HANDLERS.put("@tab-pane", (h, args) -> h.handleTabPane(
            BuiltinUtils.getArgumentValue(args, TabPaneCall.PARAM_CONTENT)
        ));
      }

      @Override
      public void forTextInput() {
        // Seven values are passed by position; as with the combo box, height comes before width
        // here to match the parameter order of handleTextInput, whatever order the layout source
        // uses.
        HANDLERS.put("@text-input", (h, args) -> h.handleTextInput(
            BuiltinUtils.getArgumentValue(args, UIWidgetCall.NODE),
            BuiltinUtils.getArgumentValue(args, UIWidgetCall.EDITOR_DISABLED),
            BuiltinUtils.getArgumentValue(args, TextInputCall.HEIGHT),
            BuiltinUtils.getArgumentValue(args, TextInputCall.WIDTH),
            BuiltinUtils.getArgumentValue(args, TextInputCall.IS_MULTI_LINE),
            BuiltinUtils.getArgumentValue(args, TextInputCall.BACKGROUND),
            BuiltinUtils.getArgumentValue(args, TextInputCall.FOREGROUND)
        ));
      }

      @Override
      public void forToolbarDefault() {
        HANDLERS.put("@toolbar-default", (h, args) -> h.handleToolbarDefault());
      }

      @Override
      public void forToolbarNamed() {
        HANDLERS.put("@toolbar-named", (h, args) -> h.handleToolbarNamed(
            BuiltinUtils.getArgumentValue(args, ToolbarNamedCall.PARAM_NAME)
        ));
      }

      @Override
      public void forWidget() {
        HANDLERS.put("@widget", (h, args) -> h.handleWidget(
            BuiltinUtils.getArgumentValue(args, WidgetCall.PARAM_NODE),
            BuiltinUtils.getArgumentValue(args, WidgetCall.PARAM_READONLY)
        ));
      }

      @Override
      public void forWith() {
        // Variables and content are handed over together so the handler can bind the variables
        // before it evaluates the content. This is the last registration before execute() fills
        // the table.
        HANDLERS.put("$with", (h, args) -> h.handleWith(
            BuiltinUtils.getArgumentValue(args, WithCall.PARAM_VARIABLES),
            BuiltinUtils.getArgumentValue(args, WithCall.PARAM_CONTENT)
        ));
      }

    }.execute();
  }

  /**
   * Dispatches a call expression to the matching builtin handler method and returns its result.
   * Only callees that are an IdentifierExpression of kind IMPORT are looked up, and any other
   * callee or an unregistered name yields defaultHandler.get(). For example, a call whose callee
   * is the IMPORT identifier "$not", with one argument named after NotCall.PARAM_EXPRESSION, ends
   * in builtinHandler.handleNot(thatExpression).
   */
  public static <T> T handleCall(Expression.CallExpression expression, BuiltinHandler<T> builtinHandler, Supplier<T> defaultHandler) {
    Expression calleeExpression = expression.getCallee();
    if (calleeExpression instanceof Expression.IdentifierExpression) {
      Expression.IdentifierExpression identifierExpression = (Expression.IdentifierExpression) calleeExpression;
      if (identifierExpression.getKind() == Expression.IdentifierExpression.Kind.IMPORT) {
        // The cast is unchecked because the table stores BuiltinCase<?>. It holds because every
        // registered lambda only returns what the handler h itself returns, which is T for the
        // handler passed in.
        @SuppressWarnings("unchecked")
        BuiltinCase<T> builtinCase = (BuiltinCase<T>) HANDLERS.get(identifierExpression.getName());
        if (builtinCase != null) {
          // getArgumentValue iterates this list, so it must be non-null for any builtin that reads
          // arguments.
          return builtinCase.handle(builtinHandler, expression.getArguments());
        }
      }
    }
    // Reached for non-identifier callees, non-IMPORT identifiers and unknown names alike. The
    // supplier is only invoked on this path, so it does no work when a builtin matches.
    return defaultHandler.get();
  }

  /**
   * Builds a call expression whose callee is an IMPORT identifier, the same shape that handleCall
   * recognizes, so a call made here with a registered name dispatches to its builtin.
   */
  public static Expression.CallExpression newBuiltin(String name, Argument...arguments) {
    List<Argument> argumentList;
    // A null varargs array, which is only possible with an explicit cast, yields a call with a
    // null argument list rather than an empty one.
    if (arguments == null) {
      argumentList = null;
    } else {
      // Null entries are skipped so callers can pass nonNullArgument results inline. For example,
      // newBuiltin("@label", nonNullArgument(LabelCall.PARAM_NODE, null)) produces a call with an
      // empty argument list, and the handler later receives the node as null.
      argumentList = new ArrayList<>(arguments.length);
      for (Argument argument : arguments) {
        if (argument != null) {
          argumentList.add(argument);
        }
      }
    }
    return new Expression.CallExpression(
        new Expression.IdentifierExpression(Expression.IdentifierExpression.Kind.IMPORT, name),
        argumentList
    );
  }

  /**
   * Wraps a value under the parameter's declared name, or returns null for a null value so that
   * newBuiltin drops the argument instead of recording one with no value. The declaration is only
   * dereferenced when the value is non-null.
   */
  public static Argument nonNullArgument(ParameterDeclaration type, Expression value) {
    if (value == null) {
      return null;
    }
    return new Argument(type.getName(), value);
  }

  /**
   * Returns the value of the first argument whose name equals the declaration's name, or null when
   * none matches, so a later argument with the same name is never seen. The scan is linear, with
   * one name comparison per argument until a match. argumentList and every argument name checked
   * before a match must be non-null, since both are dereferenced.
   */
  public static Expression getArgumentValue(List<Argument> argumentList, ParameterDeclaration argumentDeclaration) {
    for (Argument argument : argumentList) {
      if (argument.getName().equals(argumentDeclaration.getName())) {
        return argument.getValue();
      }
    }
    return null;
  }

}
