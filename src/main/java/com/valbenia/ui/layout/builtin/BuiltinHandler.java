package com.valbenia.ui.layout.builtin;

import com.valbenia.ui.layout.definition.Expression;

/**
 * <p>
 * Declares factory methods for each of the builtin part types.
 * </p>
 *
 * @param <R> the type of the result of building a part expression
 */
public interface BuiltinHandler<R>
{
    /**
     * Factory method for builtin 'ActionBar_Default'.
     *
     * @return the result of building an expression with part type {@link LayoutActionBarDefault}
     */
    R handleActionBarDefault();

    /**
     * Factory method for builtin 'ActionBar_Custom'.
     *
     * @param start the inner node expression of type <code>Array(ActionBarPart)</code>
     * @param middle the inner node expression of type <code>Array(ActionBarPart)</code>
     * @param end the inner node expression of type <code>Array(ActionBarPart)</code>
     * @return the result of building an expression with part type {@link LayoutActionBarCustom}
     */
    R handleActionBarCustom(Expression start, Expression middle, Expression end);

    /**
     * Factory method for builtin 'ActionButton_Close'.
     *
     * @param label the inner node expression of type <code>String</code>
     * @param isDefault the inner node expression of type <code>Boolean</code>
     * @return the result of building an expression with part type {@link LayoutActionButtonClose}
     */
    R handleActionButtonClose(Expression label, Expression isDefault);

    /**
     * Factory method for builtin 'ActionButton_Revert'.
     *
     * @param label the inner node expression of type <code>String</code>
     * @param isDefault the inner node expression of type <code>Boolean</code>
     * @return the result of building an expression with part type {@link LayoutActionButtonRevert}
     */
    R handleActionButtonRevert(Expression label, Expression isDefault);

    /**
     * Factory method for builtin 'ActionButton_Save'.
     *
     * @param label the inner node expression of type <code>String</code>
     * @param isDefault the inner node expression of type <code>Boolean</code>
     * @return the result of building an expression with part type {@link LayoutActionButtonSave}
     */
    R handleActionButtonSave(Expression label, Expression isDefault);

    /**
     * Factory method for builtin 'ActionButton_SaveAndClose'.
     *
     * @param label the inner node expression of type <code>String</code>
     * @param isDefault the inner node expression of type <code>Boolean</code>
     * @return the result of building an expression with part type {@link LayoutActionButtonSaveAndClose}
     */
    R handleActionButtonSaveAndClose(Expression label, Expression isDefault);

    /**
     * Factory method for builtin 'ActionButton_Next'.
     *
     * @param label the inner node expression of type <code>String</code>
     * @param isDefault the inner node expression of type <code>Boolean</code>
     * @return the result of building an expression with part type {@link LayoutActionButtonNext}
     */
    R handleActionButtonNext(Expression label, Expression isDefault);

    /**
     * Factory method for builtin 'ActionButton_Previous'.
     *
     * @param label the inner node expression of type <code>String</code>
     * @param isDefault the inner node expression of type <code>Boolean</code>
     * @return the result of building an expression with part type {@link LayoutActionButtonPrevious}
     */
    R handleActionButtonPrevious(Expression label, Expression isDefault);

    /**
     * Factory method for builtin 'And'.
     *
     * @param left the inner node expression of type <code>Boolean</code>
     * @param right the inner node expression of type <code>Boolean</code>
     * @return the result of building an expression with part type {@link LayoutAnd}
     */
    R handleAnd(Expression left, Expression right);

    /**
     * Factory method for builtin 'ArithmeticBinaryOperator'.
     *
     * @param left the inner node expression of type <code>Number</code>
     * @param operator the inner node expression of type <code>String</code>
     * @param right the inner node expression of type <code>Number</code>
     * @return the result of building an expression with part type
     *         {@link LayoutArithmeticBinaryOperator}
     */
    R handleArithmeticBinaryOperator(Expression left, Expression operator, Expression right);

    /**
     * Factory method for builtin 'ArithmeticComparator'.
     *
     * @param left the inner node expression of type <code>Number</code>
     * @param operator the inner node expression of type <code>String</code>
     * @param right the inner node expression of type <code>Number</code>
     * @return the result of building an expression with part type {@link LayoutArithmeticComparator}
     */
    R handleArithmeticComparator(Expression left, Expression operator, Expression right);

    /**
     * Factory method for builtin 'Choose'.
     *
     * @param content the inner node expression of type <code>Array(Boolean)</code>
     * @return the result of building an expression with part type {@link LayoutChoose}
     */
    R handleChoose(Expression content);

    /**
     * Factory method for builtin 'ColorInput'.
     *
     * @param node the inner node expression of type <code>String</code>
     * @param editorDisabled the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutColorInput}
     */
    R handleColorInput(Expression node, Expression editorDisabled);

    /**
     * Factory method for builtin 'PasswordInput'.
     *
     * @param node the inner node expression of type <code>String</code>
     * @param editorDisabled the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutPasswordInput}
     */
    R handlePasswordInput(Expression node, Expression editorDisabled);

    /**
     * Factory method for builtin 'RadioButtonGroup'.
     *
     * @param node the inner node expression of type <code>String</code>
     * @param editorDisabled the inner node expression of type <code>String</code>
     * @param columnsNumber the inner node expression of type <code>String</code>
     * @param specificNomenclature the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutRadioButtonGroup}
     */
    R handleRadioButtonGroup(Expression node, Expression editorDisabled, Expression columnsNumber,
        Expression specificNomenclature);

    /**
     * Factory method for builtin 'Title'.
     *
     * @param label the inner node expression of type <code>Localized</code>
     * @param horizontalAlign the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutContentTitle}
     */
    R handleContentTitle(Expression label, Expression horizontalAlign);

    /**
     * Factory method for builtin 'Title'.
     *
     * @param label the inner node expression of type <code>Localized</code>
     * @param horizontalAlign the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutParagraphTitle}
     */
    R handleParagraphTitle(Expression label, Expression horizontalAlign);

    /**
     * Factory method for builtin 'ComboBox'.
     *
     * @param node the inner node expression of type <code>String</code>
     * @param editorDisabled the inner node expression of type <code>String</code>
     * @param specificNomenclature the inner node expression of type <code>String</code>
     * @param createButtonDisplayable the inner node expression of type <code>Boolean</code>
     * @param previewButtonDisplayable the inner node expression of type <code>Boolean</code>
     * @param pageSize the inner node expression of type <code>Number</code>
     * @param width the inner node expression of type <code>Number</code>
     * @param advancedSelectorAvailable the inner node expression of type <code>Boolean</code>
     * @param viewForAdvancedSelection the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutComboBox}
     */
    R handleComboBox(
        Expression node,
        Expression editorDisabled,
        Expression specificNomenclature,
        Expression createButtonDisplayable,
        Expression previewButtonDisplayable,
        Expression pageSize,
        Expression width,
        Expression advancedSelectorAvailable,
        Expression viewForAdvancedSelection);

    /**
     * Factory method for builtin 'Concat'.
     *
     * @param arrays the inner node expression of type <code>Array(Array(T))</code>
     * @return the result of building an expression with part type {@link LayoutConcat}
     */
    R handleConcat(Expression arrays);

    /**
     * Factory method for builtin 'DateTimeInput'.
     *
     * @param node the inner node expression of type <code>String</code>
     * @param editorDisabled the inner node expression of type <code>String</code>
     * @param datePickerButtonDisplayable the inner node expression of type <code>Boolean</code>
     * @param nowButtonDisplayed the inner node expression of type <code>Boolean</code>
     * @return the result of building an expression with part type {@link LayoutDateTimeInput}
     */
    R handleDateTimeInput(
        Expression node,
        Expression editorDisabled,
        Expression datePickerButtonDisplayable,
        Expression nowButtonDisplayed);

    /**
     * Factory method for builtin 'Equals'.
     *
     * @param left the inner node expression of type <code>*</code>
     * @param right the inner node expression of type <code>*</code>
     * @return the result of building an expression with part type {@link LayoutEquals}
     */
    R handleEquals(Expression left, Expression right);

    /**
     * Factory method for builtin 'ExpandCollapse'.
     *
     * @param label the inner node expression of type <code>Localized</code>
     * @param isCollapsed the inner node expression of type <code>Boolean</code>
     * @param content the inner node expression of type <code>LayoutPanel</code>
     * @return the result of building an expression with part type {@link LayoutExpandCollapse}
     */
    R handleExpandCollapse(Expression label, Expression isCollapsed, Expression content);

    /**
     * Factory method for builtin 'Flow'.
     *
     * @param direction the inner node expression of type <code>String</code>
     * @param itemSpacing the inner node expression of type <code>Number</code>
     * @param content the inner node expression of type <code>Array(LayoutPanel)</code>
     * @return the result of building an expression with part type {@link LayoutFlow}
     */
    R handleFlow(Expression direction, Expression itemSpacing, Expression content);

    /**
     * Factory method for builtin 'ForEach'.
     *
     * @param array the inner node expression of type <code>Array(T)</code>
     * @param itemName the inner node expression of type <code>String</code>
     * @param body the inner node expression of type <code>*</code>
     * @return the result of building an expression with part type {@link LayoutForEach}
     */
    R handleForEach(Expression array, Expression itemName, Expression body);

    /**
     * Factory method for builtin 'Form'.
     *
     * @param content the inner node expression of type <code>LayoutPanel</code>
     * @return the result of building an expression with part type {@link LayoutForm}
     */
    R handleForm(Expression content);

    /**
     * Factory method for builtin 'FormGroup'.
     *
     * @param node the inner node expression of type <code>String</code>
     * @param label the inner node expression of type <code>Localized</code>
     * @param description the inner node expression of type <code>Localized</code>
     * @param open the inner node expression of type <code>Boolean</code>
     * @param content the inner node expression of type <code>Array(LayoutFormComponent)</code>
     * @return the result of building an expression with part type {@link LayoutFormGroup}
     */
    R handleFormGroup(Expression node, Expression label, Expression description, Expression open,
        Expression content);

    /**
     * Factory method for builtin 'FormRow'.
     *
     * @param node the inner node expression of type <code>String</code>
     * @param displayLabel the inner node expression of type <code>Boolean</code>
     * @param label the inner node expression of type <code>Localized</code>
     * @param description the inner node expression of type <code>Localized</code>
     * @param content the inner node expression of type <code>LayoutWidget</code>
     * @return the result of building an expression with part type {@link LayoutFormRow}
     */
    R handleFormRow(
        Expression node,
        Expression displayLabel,
        Expression label,
        Expression description,
        Expression content);

    /**
     * Factory method for builtin 'Get'.
     *
     * @param object the inner node expression of type <code>Object</code>
     * @param path the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutGet}
     */
    R handleGet(Expression object, Expression path);

    /**
     * Factory method for builtin 'GetDevice'.
     *
     * @return the result of building an expression with part type {@link LayoutGetDevice}
     */
    R handleGetDevice();

    /**
     * Factory method for builtin 'Grid'.
     *
     * @param itemSpacing the inner node expression of type <code>Number</code>
     * @param content the inner node expression of type <code>Array(LayoutGridElement)</code>
     * @return the result of building an expression with part type {@link LayoutGrid}
     */
    R handleGrid(Expression itemSpacing, Expression content);

    /**
     * Factory method for builtin 'GridElement'.
     *
     * @param row the inner node expression of type <code>Number</code>
     * @param column the inner node expression of type <code>Number</code>
     * @param width the inner node expression of type <code>Number</code>
     * @param height the inner node expression of type <code>Number</code>
     * @param horizontalAlign the inner node expression of type <code>String</code>
     * @param verticalAlign the inner node expression of type <code>String</code>
     * @param content the inner node expression of type <code>LayoutPanel</code>
     * @return the result of building an expression with part type {@link LayoutGridElement}
     */
    R handleGridElement(
        Expression row,
        Expression column,
        Expression width,
        Expression height,
        Expression horizontalAlign,
        Expression verticalAlign,
        Expression content);

    /**
     * Factory method for builtin 'Html'.
     *
     * @param tagName the inner node expression of type <code>String</code>
     * @param attributes the inner node expression of type <code>Array(String[2])</code>
     * @param content the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutHtml}
     */
    R handleHtml(Expression tagName, Expression attributes, Expression content);

    /**
     * Factory method for builtin 'If'.
     *
     * @param condition the inner node expression of type <code>Boolean</code>
     * @param then the inner node expression of type <code>*</code>
     * @param elseExpression the inner node expression of type <code>*</code>
     * @return the result of building an expression with part type {@link LayoutIf}
     */
    R handleIf(Expression condition, Expression then, Expression elseExpression);

    /**
     * Factory method for builtin 'InputParameter'.
     *
     * @param name the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutInputParameter}
     */
    R handleInputParameter(Expression name);

    /**
     * Factory method for builtin 'IsCreatingRecord'.
     *
     * @return the result of building an expression with part type {@link LayoutIsCreatingRecord}
     */
    R handleIsCreatingRecord();

    /**
     * Factory method for builtin 'IsDuplicatingRecord'.
     *
     * @return the result of building an expression with part type {@link LayoutIsDuplicatingRecord}
     */
    R handleIsDuplicatingRecord();

    /**
     * Factory method for builtin 'IsUserInRole'.
     *
     * @param role the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutIsUserInRole}
     */
    R handleIsUserInRole(Expression role);

    /**
     * Factory method for builtin 'Label'.
     *
     * @param node the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutLabel}
     */
    R handleLabel(Expression node);

    /**
     * Factory method for builtin 'Layout'.
     *
     * @param toolbar the inner node expression of type <code>LayoutToolBar</code>
     * @param body the inner node expression of type <code>LayoutPanel</code>
     * @param actionBar the inner node expression of type <code>LayoutActionBar</code>
     * @param helpUrl the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutPart}
     */
    R handleLayout(Expression toolbar, Expression body, Expression actionBar, Expression helpUrl);

    /**
     * Factory method for builtin 'Localized'.
     *
     * @param map the inner node expression of type <code>Map(String,String)</code>
     * @return the result of building an expression with part type {@link LayoutLocalized}
     */
    R handleLocalized(Expression map);

    /**
     * Factory method for builtin 'MessageFormat'.
     *
     * @param pattern the inner node expression of type <code>String</code>
     * @param arguments the inner node expression of type <code>Array(*)</code>
     * @return the result of building an expression with part type {@link LayoutMessageFormat}
     */
    R handleMessageFormat(Expression pattern, Expression arguments);

    /**
     * Factory method for builtin 'Node'.
     *
     * @param base the inner node expression of type <code>String</code>
     * @param mandatory the inner node expression of type <code>Boolean</code>
     * @param label the inner node expression of type <code>Localized</code>
     * @param description the inner node expression of type <code>Localized</code>
     * @param widget the inner node expression of type <code>LayoutWidget</code>
     * @return the result of building an expression with part type {@link LayoutNode}
     */
    R handleNode(
        Expression base,
        Expression mandatory,
        Expression label,
        Expression description,
        Expression widget);

    /**
     * Factory method for builtin 'NodeChildren'.
     *
     * @param node the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutNodeChildren}
     */
    R handleNodeChildren(Expression node);

    /**
     * Factory method for builtin 'Not'.
     *
     * @param expression the inner node expression of type <code>Boolean</code>
     * @return the result of building an expression with part type {@link LayoutNot}
     */
    R handleNot(Expression expression);

    /**
     * Factory method for builtin 'NotEquals'.
     *
     * @param left the inner node expression of type <code>*</code>
     * @param right the inner node expression of type <code>*</code>
     * @return the result of building an expression with part type {@link LayoutNotEquals}
     */
    R handleNotEquals(Expression left, Expression right);

    /**
     * Factory method for builtin 'ResourceURL'.
     *
     * @param type the inner node expression of type <code>String</code>
     * @param module the inner node expression of type <code>String</code>
     * @param path the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutResourceURL}
     */
    R handleResourceURL(Expression type, Expression module, Expression path);

    /**
     * Factory method for builtin 'Or'.
     *
     * @param left the inner node expression of type <code>Boolean</code>
     * @param right the inner node expression of type <code>Boolean</code>
     * @return the result of building an expression with part type {@link LayoutOr}
     */
    R handleOr(Expression left, Expression right);

    /**
     * Factory method for builtin 'Tab'.
     *
     * @param title the inner node expression of type <code>Localized</code>
     * @param description the inner node expression of type <code>Localized</code>
     * @param content the inner node expression of type <code>LayoutPanel</code>
     * @param node the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutTab}
     */
    R handleTab(
        Expression title,
        Expression description,
        Expression content,
        Expression node);

    /**
     * Factory method for builtin 'TabPane'.
     *
     * @param node the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutTabPane}
     */
    R handleTabPane(Expression node);

    /**
     * Factory method for builtin 'ToolbarDefault'.
     *
     * @return the result of building an expression with part type {@link LayoutToolBarDefault}
     */
    R handleToolbarDefault();

    /**
     * Factory method for builtin 'ToolbarNamed'.
     *
     * @param name the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutToolBarNamed}
     */
    R handleToolbarNamed(Expression name);

    /**
     * Factory method for builtin 'Widget'.
     *
     * @param node the inner node expression of type <code>String</code>
     * @param readonly the inner node expression of type <code>Boolean</code>
     * @return the result of building an expression with part type {@link LayoutWidget}
     */
    R handleWidget(Expression node, Expression readonly);

    /**
     * Factory method for builtin 'With'.
     *
     * @param variables the inner node expression of type <code>Map(String,*)</code>
     * @param content the inner node expression of type <code>*</code>
     * @return the result of building an expression with part type {@link LayoutWith}
     */
    R handleWith(Expression variables, Expression content);

    /**
     * @param node the inner node expression of type <code>String</code>
     * @param editorDisabled the inner node expression of type <code>String</code>
     * @param height the inner node expression of type <code>Number</code>
     * @param width the inner node expression of type <code>Number</code>
     * @param isMultiline the inner node expression of type <code>Boolean</code>
     * @param background the inner node expression of type <code>String</code>
     * @param foreground the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutTextInput}
     */
    R handleTextInput(Expression node,
        Expression editorDisabled,
        Expression height,
        Expression width,
        Expression isMultiline,
        Expression background,
        Expression foreground);

    /**
     * @param node the inner node expression of type <code>String</code>
     * @param editorDisabled the inner node expression of type <code>Boolean</code>
     * @param labelEnabled the inner node expression of type <code>String</code>
     * @param index the inner node expression of type <code>Number</code>
     * @param specificNomenclature the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutCheckBox}
     */
    R handleCheckBox(Expression node,
        Expression editorDisabled,
        Expression labelEnabled,
        Expression index,
        Expression specificNomenclature);

    /**
     * @param node the inner node expression of type <code>String</code>
     * @param editorDisabled the inner node expression of type <code>Boolean</code>
     * @param labelEnabled the inner node expression of type <code>String</code>
     * @param index the inner node expression of type <code>Number</code>
     * @param specificNomenclature the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutRadioButton}
     */
    R handleRadioButton(Expression node,
        Expression editorDisabled,
        Expression labelEnabled,
        Expression index,
        Expression specificNomenclature);

    /**
     * @param node the inner node expression of type <code>String</code>
     * @param editorDisabled the inner node expression of type <code>Boolean</code>
     * @param columnsNumber the inner node expression of type <code>Number</code>
     * @param specificNomenclature the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link LayoutCheckBoxGroup}
     */
    R handleCheckBoxGroup(Expression node,
        Expression editorDisabled,
        Expression columnsNumber,
        Expression specificNomenclature);

    /**
     * @param value the inner node expression of type <code>String</code>
     * @param label the inner node expression of type <code>String</code>
     * @return the result of building an expression with part type {@link NomenclatureItem}
     */
    R handleNomenclatureItem(Expression value, Expression label);
}
