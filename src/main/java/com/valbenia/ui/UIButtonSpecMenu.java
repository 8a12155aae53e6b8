package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.component.menu.Menu;
import com.daldador.core.ui.configuration.UIButtonRichComponentAbstractVC;
import com.valbenia.build.EBXAddonAPI;

/**
 * Menu button specification<br>
 * Rendered by doResponseMenu.
 * See {@link UIButtonRichComponentAbstractVC}
 * @see UIButtonSpec#setLabelEscapingDisabled
 */
@EBXAddonAPI
public final class UIButtonSpecMenu extends UIButtonSpec
{
    /**
     * Stored as given. The renderer receives this same Menu instance.
     */
    private final Menu menu;
    private boolean hideMenuArrow;
    /**
     * Not set in the constructor, so it starts false. It is read and written from outside through
     * UIButtonSpecMenuBridge.
     */
    private boolean fixedWidth;

    /**
     * Creates a new UIButtonSpecMenu.
     *
     * @param label the button tooltip
     * @param menu the {@link Menu} object to display
     */
    public UIButtonSpecMenu(UserMessage label,
                            Menu menu)
    {
        this.setLabel(label);
        this.setAriaLabel(label);
        this.menu = menu;
        // The arrow is shown by default.
        this.hideMenuArrow = false;
    }

    /**
     * Returns the Menu object to show.
     *
     * @return the menu object.
     */
    public Menu getMenu()
    {
        return this.menu;
    }

    /**
     * Defines whether the menu arrow of the button is hidden.
     * @param hideMenuArrow <code>true</code> to hide the menu arrow.
     */
    public void setHideMenuArrow(boolean hideMenuArrow)
    {
        this.hideMenuArrow = hideMenuArrow;
    }

    public boolean isHideMenuArrow()
    {
        return this.hideMenuArrow;
    }

    boolean isFixedWidth()
    {
        return fixedWidth;
    }

    void setFixedWidth(boolean fixedWidth)
    {
        this.fixedWidth = fixedWidth;
    }

    /**
     * Routes to doResponseMenu.
     */
    @Override
    protected void doResponseForVC(final UIButtonRichComponentAbstractVC buttonRichComponentAbstractVC, final UIBuilder builder, final UIRichComponentAppender richComponentAppender)
    {
        buttonRichComponentAbstractVC.doResponseMenu(this, builder, richComponentAppender);
    }
}
