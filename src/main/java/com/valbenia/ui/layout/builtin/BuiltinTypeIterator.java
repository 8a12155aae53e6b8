/*
 * Declares one no-argument callback for each layout builtin, 58 in all. An implementation decides
 * what to do for each builtin, and execute then calls every one of them once. It does this through
 * the static set in BuiltinCompletenessCheck, whose order is unspecified.
 */
package com.valbenia.ui.layout.builtin;

/**
 * Type iterator over all builtins supported by {@link BuiltinHandler}.
 */
public interface BuiltinTypeIterator
{
    /**
     * These methods are declared in alphabetical order. Neither this order nor the order in which
     * they are registered fixes the order in which execute calls them.
     */
    void forActionBarDefault();

    void forActionBarCustom();

    void forActionButtonClose();

    void forActionButtonRevert();

    void forActionButtonSave();
    
    void forActionButtonSaveAndClose();

    void forActionButtonNext();

    void forActionButtonPrevious();

    void forAnd();

    void forArithmeticBinaryOperator();

    void forArithmeticComparator();

    void forCheckBox();

    void forCheckBoxGroup();

    void forChoose();

    void forComboBox();

    void forColorInput();

    void forContentTitle();

    void forConcat();

    void forDateTimeInput();

    void forEquals();

    void forExpandCollapse();

    void forFlow();

    void forForEach();

    void forForm();

    void forFormGroup();

    void forFormRow();

    void forGet();

    void forGetDevice();

    void forGrid();

    void forGridElement();

    void forHtml();

    void forIf();

    void forInputParameter();

    void forIsCreatingRecord();

    void forIsDuplicatingRecord();

    void forIsUserInRole();

    void forLabel();

    void forLayout();

    void forLocalized();

    void forMessageFormat();

    void forNode();

    void forNodeChildren();

    void forNomenclatureItem();

    void forNot();

    void forNotEquals();

    void forOr();

    void forParagraphTitle();

    void forPasswordInput();

    void forRadioButton();

    void forRadioButtonGroup();

    void forResourceURL();

    void forTab();

    void forTabPane();

    void forTextInput();

    void forToolbarDefault();

    void forToolbarNamed();

    void forWidget();

    void forWith();

    /**
     * Calls every <code>for...</code> method of this iterator once.
     */
    default void execute()
    {
        // Passes this iterator to the static set, which may trigger that class's initialization on
        // the first call. Exceptions from any `for...` method stop the remaining calls.
        BuiltinCompletenessCheck.forEach(this);
    }
}
