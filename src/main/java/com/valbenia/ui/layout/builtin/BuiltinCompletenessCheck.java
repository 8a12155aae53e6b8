/*
 * Runs one callback per layout builtin on any BuiltinTypeIterator, and turns a builtin that is
 * declared in only one of BuiltinHandler and BuiltinTypeIterator into a compile error. A static
 * set holds one unbound method reference for each of the 58 `for...` methods, and the static
 * forEach applies each of them to the iterator it is given. The empty overrides below are never
 * called from this class. They exist because a concrete class must override every abstract method
 * of both interfaces. When a builtin is added, it needs a handle method, a `for...` method, both
 * overrides here and a new entry in the set.
 */
package com.valbenia.ui.layout.builtin;

import com.valbenia.ui.layout.definition.Expression;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Implements both {@link BuiltinHandler} and {@link BuiltinTypeIterator} with empty bodies, so that
 * every builtin must be declared in both interfaces for this class to compile.
 */
final class BuiltinCompletenessCheck implements BuiltinHandler<Void>, BuiltinTypeIterator
{
    /**
     * Each entry is an unbound reference such as `BuiltinTypeIterator::forAnd`, so applying it to
     * an iterator `it` runs `it.forAnd()`. The field is private and is only written in the static
     * block below, so its contents are fixed once the class is initialized. HashSet keeps no
     * order, so the list order below has no effect on the order of calls.
     */
    private static final Set<Consumer<BuiltinTypeIterator>> ALL_METHODS = new HashSet<>();

    /**
     * This block runs during class initialization, which the first call to forEach triggers. The
     * set is therefore full before any iteration. The JVM's initialization lock makes a second
     * thread that calls at the same moment wait until the block has finished.
     */
    static
    {
        // The compiler checks that each reference names an existing `for...` method, but it does
        // not check that every method has an entry. If the forWith line is removed, the class
        // still compiles and forEach makes 57 calls instead of 58. A new `for...` method in the
        // interface must be added here as well as overridden below.
        ALL_METHODS.add(BuiltinTypeIterator::forActionBarDefault);
        ALL_METHODS.add(BuiltinTypeIterator::forActionBarCustom);
        ALL_METHODS.add(BuiltinTypeIterator::forActionButtonClose);
        ALL_METHODS.add(BuiltinTypeIterator::forActionButtonRevert);
        ALL_METHODS.add(BuiltinTypeIterator::forActionButtonSave);
        ALL_METHODS.add(BuiltinTypeIterator::forActionButtonSaveAndClose);
        ALL_METHODS.add(BuiltinTypeIterator::forActionButtonNext);
        ALL_METHODS.add(BuiltinTypeIterator::forActionButtonPrevious);
        ALL_METHODS.add(BuiltinTypeIterator::forAnd);
        ALL_METHODS.add(BuiltinTypeIterator::forArithmeticBinaryOperator);
        ALL_METHODS.add(BuiltinTypeIterator::forArithmeticComparator);
        ALL_METHODS.add(BuiltinTypeIterator::forChoose);
        ALL_METHODS.add(BuiltinTypeIterator::forColorInput);
        ALL_METHODS.add(BuiltinTypeIterator::forPasswordInput);
        ALL_METHODS.add(BuiltinTypeIterator::forRadioButtonGroup);
        ALL_METHODS.add(BuiltinTypeIterator::forContentTitle);
        ALL_METHODS.add(BuiltinTypeIterator::forParagraphTitle);
        ALL_METHODS.add(BuiltinTypeIterator::forComboBox);
        ALL_METHODS.add(BuiltinTypeIterator::forConcat);
        ALL_METHODS.add(BuiltinTypeIterator::forEquals);
        ALL_METHODS.add(BuiltinTypeIterator::forExpandCollapse);
        ALL_METHODS.add(BuiltinTypeIterator::forFlow);
        ALL_METHODS.add(BuiltinTypeIterator::forForEach);
        ALL_METHODS.add(BuiltinTypeIterator::forForm);
        ALL_METHODS.add(BuiltinTypeIterator::forFormGroup);
        ALL_METHODS.add(BuiltinTypeIterator::forFormRow);
        ALL_METHODS.add(BuiltinTypeIterator::forGet);
        ALL_METHODS.add(BuiltinTypeIterator::forGetDevice);
        ALL_METHODS.add(BuiltinTypeIterator::forGrid);
        ALL_METHODS.add(BuiltinTypeIterator::forGridElement);
        ALL_METHODS.add(BuiltinTypeIterator::forHtml);
        ALL_METHODS.add(BuiltinTypeIterator::forIf);
        ALL_METHODS.add(BuiltinTypeIterator::forInputParameter);
        ALL_METHODS.add(BuiltinTypeIterator::forIsCreatingRecord);
        ALL_METHODS.add(BuiltinTypeIterator::forIsDuplicatingRecord);
        ALL_METHODS.add(BuiltinTypeIterator::forIsUserInRole);
        ALL_METHODS.add(BuiltinTypeIterator::forLabel);
        ALL_METHODS.add(BuiltinTypeIterator::forLayout);
        ALL_METHODS.add(BuiltinTypeIterator::forLocalized);
        ALL_METHODS.add(BuiltinTypeIterator::forMessageFormat);
        ALL_METHODS.add(BuiltinTypeIterator::forNode);
        ALL_METHODS.add(BuiltinTypeIterator::forNodeChildren);
        ALL_METHODS.add(BuiltinTypeIterator::forNot);
        ALL_METHODS.add(BuiltinTypeIterator::forNotEquals);
        ALL_METHODS.add(BuiltinTypeIterator::forResourceURL);
        ALL_METHODS.add(BuiltinTypeIterator::forOr);
        ALL_METHODS.add(BuiltinTypeIterator::forTab);
        ALL_METHODS.add(BuiltinTypeIterator::forTabPane);
        ALL_METHODS.add(BuiltinTypeIterator::forToolbarDefault);
        ALL_METHODS.add(BuiltinTypeIterator::forToolbarNamed);
        ALL_METHODS.add(BuiltinTypeIterator::forWidget);
        ALL_METHODS.add(BuiltinTypeIterator::forWith);

        // These six entries form their own group, but as the set keeps no order, they are not
        // called after the others.
        ALL_METHODS.add(BuiltinTypeIterator::forTextInput);
        ALL_METHODS.add(BuiltinTypeIterator::forDateTimeInput);
        ALL_METHODS.add(BuiltinTypeIterator::forCheckBox);
        ALL_METHODS.add(BuiltinTypeIterator::forRadioButton);
        ALL_METHODS.add(BuiltinTypeIterator::forCheckBoxGroup);
        ALL_METHODS.add(BuiltinTypeIterator::forNomenclatureItem);
    }

    /**
     * Calls every registered `for...` method on the iterator exactly once, in the set's
     * unspecified order, and collects no results. The iterator only sees the effect through its
     * own side effects. A null iterator fails with a NullPointerException on the first call. If
     * any `for...` method throws, the exception propagates and the remaining calls are skipped.
     * Because the set is never changed, each call runs the full set again.
     */
    static void forEach(BuiltinTypeIterator iterator)
    {
        // `builtin.accept(iterator)` invokes the one `for...` method the reference names, with the
        // iterator as receiver.
        ALL_METHODS.forEach(builtin -> builtin.accept(iterator));
    }

    /**
     * The class itself creates no instance, and the private constructor stops other classes from
     * creating one. The overrides below therefore only serve the compile check.
     */
    private BuiltinCompletenessCheck()
    {
    }

    /**
     * R is bound to Void here, and null is the only value a Void method can return. The same holds
     * for every handle override below. Their Expression parameters are ignored.
     */
    @Override
    public Void handleActionBarDefault()
    {
        return null;
    }

    /**
     * forEach is static and calls the methods of the iterator it receives. These empty bodies only
     * run if an instance of this class is passed, and the class never creates one.
     */
    @Override
    public void forActionBarDefault()
    {
    }

    @Override
    public Void handleActionBarCustom(Expression start, Expression middle, Expression end)
    {
        return null;
    }

    @Override
    public void forActionBarCustom()
    {
    }

    @Override
    public Void handleActionButtonClose(Expression label, Expression isDefault)
    {
        return null;
    }

    @Override
    public void forActionButtonClose()
    {
    }

    @Override
    public Void handleActionButtonRevert(Expression label, Expression isDefault)
    {
        return null;
    }

    @Override
    public void forActionButtonRevert()
    {
    }

    @Override
    public Void handleActionButtonSave(Expression label, Expression isDefault)
    {
        return null;
    }

    @Override
    public void forActionButtonSave()
    {
    }

    @Override
    public Void handleActionButtonSaveAndClose(Expression label, Expression isDefault)
    {
        return null;
    }

    @Override
    public void forActionButtonSaveAndClose()
    {
    }

    @Override
    public Void handleActionButtonNext(Expression label, Expression isDefault)
    {
        return null;
    }

    @Override
    public void forActionButtonNext()
    {
    }

    @Override
    public Void handleActionButtonPrevious(Expression label, Expression isDefault)
    {
        return null;
    }

    @Override
    public void forActionButtonPrevious()
    {
    }

    @Override
    public Void handleAnd(Expression left, Expression right)
    {
        return null;
    }

    @Override
    public void forAnd()
    {
    }

    @Override
    public Void handleArithmeticBinaryOperator(Expression left, Expression operator, Expression right)
    {
        return null;
    }

    @Override
    public void forArithmeticBinaryOperator()
    {
    }

    @Override
    public Void handleArithmeticComparator(Expression left, Expression operator, Expression right)
    {
        return null;
    }

    @Override
    public void forArithmeticComparator()
    {
    }

    @Override
    public Void handleChoose(Expression content)
    {
        return null;
    }

    @Override
    public void forChoose()
    {
    }

    @Override
    public Void handleColorInput(Expression node, Expression editorDisabled)
    {
        return null;
    }

    @Override
    public void forColorInput()
    {
    }

    @Override
    public Void handlePasswordInput(Expression node, Expression editorDisabled)
    {
        return null;
    }

    @Override
    public void forPasswordInput()
    {
    }

    @Override
    public Void handleRadioButtonGroup(Expression node, Expression editorDisabled, Expression columnsNumber, Expression specificNomenclature)
    {
        return null;
    }

    @Override
    public void forRadioButtonGroup()
    {
    }

    @Override
    public Void handleContentTitle(Expression label, Expression horizontalAlign)
    {
        return null;
    }

    @Override
    public void forContentTitle()
    {
    }

    @Override
    public Void handleParagraphTitle(Expression label, Expression horizontalAlign)
    {
        return null;
    }

    @Override
    public void forParagraphTitle()
    {
    }

    @Override
    public Void handleComboBox(Expression node, Expression editorDisabled, Expression specificNomenclature, Expression createButtonDisplayable, Expression previewButtonDisplayable, Expression pageSize,
                               Expression width, Expression advancedSelectorAvailable, Expression viewForAdvancedSelection)
    {
        return null;
    }

    @Override
    public void forComboBox()
    {
    }

    @Override
    public Void handleConcat(Expression arrays)
    {
        return null;
    }

    @Override
    public void forConcat()
    {
    }

    @Override
    public Void handleEquals(Expression left, Expression right)
    {
        return null;
    }

    @Override
    public void forEquals()
    {
    }

    @Override
    public Void handleExpandCollapse(Expression label, Expression isCollapsed, Expression content)
    {
        return null;
    }

    @Override
    public void forExpandCollapse()
    {
    }

    @Override
    public Void handleFlow(Expression direction, Expression itemSpacing, Expression content)
    {
        return null;
    }

    @Override
    public void forFlow()
    {
    }

    @Override
    public Void handleForEach(Expression array, Expression itemName, Expression body)
    {
        return null;
    }

    @Override
    public void forForEach()
    {
    }

    @Override
    public Void handleForm(Expression content)
    {
        return null;
    }

    @Override
    public void forForm()
    {
    }

    @Override
    public Void handleFormGroup(Expression node, Expression label, Expression description, Expression open, Expression content)
    {
        return null;
    }

    @Override
    public void forFormGroup()
    {
    }

    @Override
    public Void handleFormRow(Expression node, Expression displayLabel, Expression label, Expression description, Expression content)
    {
        return null;
    }

    @Override
    public void forFormRow()
    {
    }

    @Override
    public Void handleGet(Expression object, Expression path)
    {
        return null;
    }

    @Override
    public void forGet()
    {
    }

    /**
     * Builtins without arguments, such as GetDevice, IsCreatingRecord and ToolbarDefault, still
     * need both a handle override and a `for...` override to satisfy both interfaces.
     */
    @Override
    public Void handleGetDevice()
    {
        return null;
    }

    @Override
    public void forGetDevice()
    {
    }

    @Override
    public Void handleGrid(Expression itemSpacing, Expression content)
    {
        return null;
    }

    @Override
    public void forGrid()
    {
    }

    @Override
    public Void handleGridElement(Expression row, Expression column, Expression width, Expression height, Expression horizontalAlign, Expression verticalAlign, Expression content)
    {
        return null;
    }

    @Override
    public void forGridElement()
    {
    }

    @Override
    public Void handleHtml(Expression tagName, Expression attributes, Expression content)
    {
        return null;
    }

    @Override
    public void forHtml()
    {
    }

    @Override
    public Void handleIf(Expression condition, Expression then, Expression elseExpression)
    {
        return null;
    }

    @Override
    public void forIf()
    {
    }

    @Override
    public Void handleInputParameter(Expression name)
    {
        return null;
    }

    @Override
    public void forInputParameter()
    {
    }

    @Override
    public Void handleIsCreatingRecord()
    {
        return null;
    }

    @Override
    public void forIsCreatingRecord()
    {
    }

    @Override
    public Void handleIsDuplicatingRecord()
    {
        return null;
    }

    @Override
    public void forIsDuplicatingRecord()
    {
    }

    @Override
    public Void handleIsUserInRole(Expression role)
    {
        return null;
    }

    @Override
    public void forIsUserInRole()
    {
    }

    @Override
    public Void handleLabel(Expression node)
    {
        return null;
    }

    @Override
    public void forLabel()
    {
    }

    @Override
    public Void handleLayout(Expression toolbar, Expression body, Expression actionBar, Expression helpUrl)
    {
        return null;
    }

    @Override
    public void forLayout()
    {
    }

    @Override
    public Void handleLocalized(Expression map)
    {
        return null;
    }

    @Override
    public void forLocalized()
    {
    }

    @Override
    public Void handleMessageFormat(Expression pattern, Expression arguments)
    {
        return null;
    }

    @Override
    public void forMessageFormat()
    {
    }

    @Override
    public Void handleNode(Expression base, Expression mandatory, Expression label, Expression description, Expression widget)
    {
        return null;
    }

    @Override
    public void forNode()
    {
    }

    @Override
    public Void handleNodeChildren(Expression node)
    {
        return null;
    }

    @Override
    public void forNodeChildren()
    {
    }

    @Override
    public Void handleNot(Expression expression)
    {
        return null;
    }

    @Override
    public void forNot()
    {
    }

    @Override
    public Void handleNotEquals(Expression left, Expression right)
    {
        return null;
    }

    @Override
    public void forNotEquals()
    {
    }

    @Override
    public Void handleResourceURL(Expression type, Expression module, Expression path)
    {
        return null;
    }

    @Override
    public void forResourceURL()
    {
    }

    @Override
    public Void handleOr(Expression left, Expression right)
    {
        return null;
    }

    @Override
    public void forOr()
    {
    }

    @Override
    public Void handleTab(Expression title, Expression description, Expression content, Expression node)
    {
        return null;
    }

    @Override
    public void forTab()
    {
    }

    @Override
    public Void handleTabPane(Expression node)
    {
        return null;
    }

    @Override
    public void forTabPane()
    {
    }

    @Override
    public Void handleToolbarDefault()
    {
        return null;
    }

    @Override
    public void forToolbarDefault()
    {
    }

    @Override
    public Void handleToolbarNamed(Expression name)
    {
        return null;
    }

    @Override
    public void forToolbarNamed()
    {
    }

    @Override
    public Void handleWidget(Expression node, Expression readonly)
    {
        return null;
    }

    @Override
    public void forWidget()
    {
    }

    @Override
    public Void handleWith(Expression variables, Expression content)
    {
        return null;
    }

    @Override
    public void forWith()
    {
    }

    @Override
    public Void handleTextInput(Expression node, Expression editorDisabled, Expression height, Expression width, Expression isMultiline, Expression background, Expression foreground)
    {
        return null;
    }

    @Override
    public void forTextInput()
    {
    }

    /**
     * From here on, each `for...` override comes before its handle override. Member order has no
     * effect: the compiler links neither method to the other. It only requires that each abstract
     * method of each interface is overridden somewhere.
     */
    @Override
    public void forDateTimeInput()
    {
    }

    @Override
    public Void handleDateTimeInput(Expression node, Expression editorDisabled, Expression datePickerButtonDisplayable, Expression nowButtonDisplayed)
    {
        return null;
    }

    @Override
    public void forCheckBox()
    {
    }

    @Override
    public Void handleCheckBox(Expression node, Expression editorDisabled, Expression labelEnabled, Expression index, Expression specificNomenclature)
    {
        return null;
    }

    @Override
    public void forRadioButton()
    {
    }

    @Override
    public Void handleRadioButton(Expression node, Expression editorDisabled, Expression labelEnabled, Expression index, Expression specificNomenclature)
    {
        return null;
    }

    @Override
    public void forCheckBoxGroup()
    {
    }

    @Override
    public Void handleCheckBoxGroup(Expression node, Expression editorDisabled, Expression columnsNumber, Expression specificNomenclature)
    {
        return null;
    }

    @Override
    public void forNomenclatureItem()
    {
    }

    /**
     * This is the last handle method. A new builtin's pair of overrides can follow here, together
     * with its entry in the static set.
     */
    @Override
    public Void handleNomenclatureItem(Expression value, Expression label)
    {
        return null;
    }
}
