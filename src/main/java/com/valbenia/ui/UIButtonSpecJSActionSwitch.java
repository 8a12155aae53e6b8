package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.configuration.UIButtonRichComponentAbstractVC;
import com.valbenia.build.EBXInternalAPI;

/**
 * Switch Javascript button specification<br>
 * Rendered by doResponseJSActionSwitch.
 * See {@link UIButtonRichComponentAbstractVC}
 * <p>
 * <b>UIButtonSpecJSActionSwitch is intended for <i>internal use only</i>, do not use it if you are not sure about side effects.</b>
 * @see UIButtonSpec#setLabelEscapingDisabled
 */
@EBXInternalAPI
public final class UIButtonSpecJSActionSwitch extends UIButtonSpecJSActionToggle
{
    /**
     * The fields ending in 2 describe the alternate (switched) state. The base class fields
     * describe the original state.
     */
    private UserMessage label2;
    private String cssClass2;
    private UserMessage title2;
    private UserMessage ariaLabel2;
    private String textInIcon2;
    private String iconURL2;
    private UIButtonIcon buttonIcon2;
    private boolean menuEnabled;

    /**
     * Creates a new UIButtonSpecJSActionSwitch
     *
     * @param label the button's text
     * @param label2 the button's alternate text
     * @param aJSCmdOn Javascript command contained by onclick event for switching state
     * @param aJSCmdOff Javascript command contained by onclick event for returning to original state
     */
    public UIButtonSpecJSActionSwitch(UserMessage label, UserMessage label2, String aJSCmdOn, String aJSCmdOff)
    {
        // The parent sets the label, ARIA label, ON and OFF commands, and the initial OFF state.
        super(label, aJSCmdOn, aJSCmdOff);

        this.label2 = label2;
        iconURL2 = null;
        buttonIcon2 = null;
        // Starts as "" because getCssClass2 calls length() on it. A null passed to setCssClass2
        // makes getCssClass2 throw.
        cssClass2 = "";
        menuEnabled = false;
        // Copied once here. setLabel2 does not update it, so change it through setAriaLabel2.
        ariaLabel2 = label2;
    }

    /**
     * Return the button's alternate text.
     *
     * @return the alternate label.
     */
    public UserMessage getLabel2()
    {
        return label2;
    }

    /**
     * Returns alternate CSS class
     *
     * @return the CSS class
     */
    public String getCssClass2()
    {
        // Example: cssClass2 "a" with a non-FontAwesome icon of class "b" gives "a b". An empty
        // cssClass2 gives "b" with no leading space. FontAwesome icons are left out here because
        // getTextInIcon2 renders them.
        String ret = cssClass2;
        if (buttonIcon2 != null && !UIButtonFontAwesomeIcon.class.isInstance(buttonIcon2))
        {
            if (ret.length() > 0)
            {
                ret = ret + " ";
            }
            ret = ret + buttonIcon2.getCSSClass();
        }
        return ret;
    }

    /**
     * Defines the CSS class in alternate state (CSS class is an attribute to identify elements in HTML)
     *
     * @param cssClass2 the class to identify the button in CSS and Javascript.
     */
    public void setCssClass2(String cssClass2)
    {
        this.cssClass2 = cssClass2;
    }

    /**
     * Defines the label in alternate state.
     *
     * @param label2
     */
    public void setLabel2(UserMessage label2)
    {
        this.label2 = label2;
    }

    public UserMessage getTitle2()
    {
        return title2;
    }

    public void setTitle2(UserMessage title2)
    {
        this.title2 = title2;
    }

    public boolean isMenuEnabled()
    {
        return menuEnabled;
    }

    public void setMenuEnabled(boolean menuEnabled)
    {
        this.menuEnabled = menuEnabled;
    }

    public String getTextInIcon2()
    {
        // A FontAwesome icon wins over textInIcon2. The result is HTML markup, not plain text.
        if(UIButtonFontAwesomeIcon.class.isInstance(getButtonIcon2()))
        {
            // FontAwesome icon as '<i class="..."></i>'
            return "<i class=\"" + getButtonIcon2().getCSSClass() + "\"></i>";
        }
        // Null falls back to a non-breaking space, so the icon text is never empty.
        return (this.textInIcon2 == null)?"&nbsp;":this.textInIcon2;
    }

    public void setTextInIcon2(String textInIcon2)
    {
        this.textInIcon2 = textInIcon2;
    }

    public String getIconURL2()
    {
        return iconURL2;
    }

    public void setIconURL2(String iconURL2)
    {
        // Setting a URL clears the icon. Whichever setter runs last wins.
        buttonIcon2 = null;    // mutually exclusive
        this.iconURL2 = iconURL2;
    }
    
    public UIButtonIcon getButtonIcon2()
    {
        return buttonIcon2;
    }

    public void setButtonIcon2(UIButtonIcon buttonIcon2)
    {
        // Setting an icon clears the URL. Whichever setter runs last wins.
        iconURL2 = null;    // mutually exclusive
        this.buttonIcon2 = buttonIcon2;
    }

    @Override
    protected void doResponseForVC(final UIButtonRichComponentAbstractVC buttonRichComponentAbstractVC, final UIBuilder builder, final UIRichComponentAppender richComponentAppender)
    {
        buttonRichComponentAbstractVC.doResponseJSActionSwitch(this, builder, richComponentAppender);
    }

    /**
     * Package-private. Code outside the package reaches it through
     * UIButtonSpecJSActionSwitchBridge.
     */
    UserMessage getAriaLabel2()
    {
        return ariaLabel2;
    }

    void setAriaLabel2(UserMessage ariaLabel2)
    {
        this.ariaLabel2 = ariaLabel2;
    }
}
