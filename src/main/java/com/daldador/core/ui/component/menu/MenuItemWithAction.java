/*
 * Holds everything needed to render one actionable menu entry: a fixed label, an optional action
 * or submenu, checked and disabled flags, a tooltip, a documentation description, an icon, toolbar
 * buttons and a JavaScript init callback. Every constructor leads to the (UserMessage, MenuAction)
 * one, and String labels are wrapped as info messages. The display predicate, toolbar and init
 * callback are protected, and code outside the class reaches them through MenuItemWithActionBridge
 * in the same package. Menu.isEmpty treats any instance of this class as content, whatever its
 * flags.
 */
package com.daldador.core.ui.component.menu;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Element of a menu with an associated {@linkplain MenuAction action}.
 * 
 * @see MenuActionLink
 * @see MenuActionJavascriptCommand
 */

@EBXAddonAPI
public final class MenuItemWithAction implements MenuItem
{
    private String displayPredicate;
    private final UserMessage text;
    private MenuAction menuAction;
    private SubMenu subMenu;
    private boolean checked;
    private boolean disabled;
    private UserMessage tooltip;
    private UserMessage description;
    private UIButtonIcon icon;
    private final List<UIButtonSpec> toolbar;
    private String jsInitCallback;

    /**
     * Create a menu item with the specified text as label.
     * 
     * @param text
     *            the label of the menu item.
     */
    public MenuItemWithAction(String text)
    {
        // A plain String label becomes an info-level UserMessage.
        this(UserMessage.createInfo(text));
    }

    public MenuItemWithAction(UserMessage text)
    {
        this(text, null);
    }

    public MenuItemWithAction(String text, MenuAction menuAction)
    {
        this(UserMessage.createInfo(text), menuAction);
    }

    public MenuItemWithAction(UserMessage text, MenuAction menuAction)
    {
        // The label is final, so changing it means building a new item.
        this.text = text;
        this.menuAction = menuAction;
        this.subMenu = null;
        this.checked = false;
        this.disabled = false;
        this.tooltip = null;
        this.description = null;
        // The toolbar list is created once and never replaced; getToolbar returns this same list,
        // so changes made through it affect the item.
        this.toolbar = new ArrayList<UIButtonSpec>();
        this.jsInitCallback = null;
    }

    /**
     * The constructor never sets the display predicate, so it reads null until setDisplayPredicate
     * is called.
     */
    protected final String getDisplayPredicate()
    {
        return this.displayPredicate;
    }

    protected final void setDisplayPredicate(String displayPredicate)
    {
        this.displayPredicate = displayPredicate;
    }
    public void setMenuAction(MenuAction menuAction)
    {
        // This replaces any action given at construction; passing null leaves the item with no
        // action.
        this.menuAction = menuAction;
    }

    public void setSubMenu(SubMenu subMenu)
    {
        this.subMenu = subMenu;
    }

    /**
     * This only sets the flag to true; the flag starts out false.
     */
    public void setChecked()
    {
        this.checked = true;
    }

    public void setDisabled(boolean disabled)
    {
        this.disabled = disabled;
    }

    public void setDescriptionInADocumentationPane(String description)
    {
        setDescriptionInADocumentationPane(UserMessage.createInfo(description));
    }

    public void setDescriptionInADocumentationPane(UserMessage description)
    {
        this.description = description;
    }

    public void setTooltip(String tooltip)
    {
        // Unlike the String overload for the description, the String tooltip is first passed
        // through StringUtils.collapse and then wrapped as an info message.
        this.setTooltip(UserMessage.createInfo(StringUtils.collapse(tooltip)));
    }

    public void setTooltip(UserMessage tooltip)
    {
        this.tooltip = tooltip;
    }

    public UserMessage getText()
    {
        return this.text;
    }

    public MenuAction getMenuAction()
    {
        return this.menuAction;
    }

    public SubMenu getSubMenu()
    {
        return this.subMenu;
    }

    public boolean isChecked()
    {
        return this.checked;
    }

    public boolean isDisabled()
    {
        return this.disabled;
    }

    public UserMessage getTooltip()
    {
        return this.tooltip;
    }

    public UserMessage getDescription()
    {
        return this.description;
    }

    /**
     * Returns the icon for this menu item.
     * 
     * @return the icon for this menu item.
     * @see #setIcon
     */
    public UIButtonIcon getIcon()
    {
        // The icon is null until setIcon is called, because the constructor does not assign it.
        return this.icon;
    }

    /**
     * Specifies the icon for this menu item.
     * 
     * @param icon
     *            the icon for this menu item.
     * 
     * @see #getIcon
     */
    public void setIcon(UIButtonIcon icon)
    {
        this.icon = icon;
    }

    protected void addButtonInToolbar(UIButtonSpec button)
    {
        this.toolbar.add(button);
    }

    protected List<UIButtonSpec> getToolbar()
    {
        return this.toolbar;
    }

    protected void setJsInitCallback(String jsInitCallback)
    {
        this.jsInitCallback = jsInitCallback;
    }

    protected String getJsInitCallback()
    {
        return this.jsInitCallback;
    }

}
