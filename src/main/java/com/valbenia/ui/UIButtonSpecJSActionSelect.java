package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.configuration.UIButtonRichComponentAbstractVC;
import com.valbenia.build.EBXInternalAPI;

/**
 * Select Javascript button specification<br>
 * Rendered by doResponseJSActionSelect.
 * See {@link UIButtonRichComponentAbstractVC}
 * <p>
 * <b>UIButtonSpecJSActionSelect is intended for <i>internal use only</i>, do not use it if you are not sure about side effects.</b>
 * @see UIButtonSpec#setLabelEscapingDisabled
 */
@EBXInternalAPI
public final class UIButtonSpecJSActionSelect extends UIButtonSpec
{
    // constructor params
    private final UIButtonSpecJSAction[] items;

    // fields
    private int selectedIndex;

    /**
     * Create a new UIButtonSpecJSActionSelect
     *
     * @param toolTip the tooltip of the button
     * @param items listing of Javascript button specifications
     */
    public UIButtonSpecJSActionSelect(UserMessage toolTip, UIButtonSpecJSAction[] items)
    {
    	// The tooltip serves as both label and ARIA label.
    	setLabel(toolTip);
    	setAriaLabel(toolTip);
        // The array is stored and returned by reference, so later changes by the caller show here.
        // With a null or empty array, getSelectedItem throws.
        this.items = items;
        selectedIndex = 0;
    }

    public UIButtonSpecJSAction[] getItems()
    {
        return items;
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    /**
     * No bounds check. A bad index only fails later, in getSelectedItem.
     */
    public void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }

    public UIButtonSpecJSAction getSelectedItem()
    {
        // Throws ArrayIndexOutOfBoundsException when the index is outside the array, e.g. index 0
        // on an empty array.
        return items[selectedIndex];
    }

    @Override
    protected void doResponseForVC(final UIButtonRichComponentAbstractVC buttonRichComponentAbstractVC, final UIBuilder builder, final UIRichComponentAppender richComponentAppender)
    {
        buttonRichComponentAbstractVC.doResponseJSActionSelect(this, builder, richComponentAppender);
    }
}
