package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.configuration.UIButtonRichComponentAbstractVC;
import com.valbenia.build.EBXInternalAPI;

/**
 * Menu button specification whose content is loaded from an Ajax URL.
 * <p>
 * <b>UIButtonSpecMenuAjax is intended for <i>internal use only</i>, do not use it if you are not sure about side effects.</b>
 * @see UIButtonSpec#setLabelEscapingDisabled
 */
@EBXInternalAPI
public final class UIButtonSpecMenuAjax extends UIButtonSpec
{
    /**
     * Stored as given, with no check. The menu content is loaded from this URL instead of from a
     * Menu object.
     */
    private final String ajaxMenuURL;
    private boolean hideMenuArrow;

    /**
     * Unlike UIButtonSpecMenu, there is no Menu instance and no fixed-width option.
     */
    public UIButtonSpecMenuAjax(UserMessage label,
                                String ajaxMenuURL)
    {
        this.setLabel(label);
        this.setAriaLabel(label);
        this.ajaxMenuURL = ajaxMenuURL;
        // The arrow is shown by default.
        this.hideMenuArrow = false;
    }

    /**
     * Returns the URL Ajax call to display the content.
     *
     * @return the URL.
     */
    public String getAjaxMenuURL()
    {
        return this.ajaxMenuURL;
    }

    /**
     * Defines whether the menu arrow is hidden.
     * @param hideMenuArrow
     */
    public void setHideMenuArrow(boolean hideMenuArrow)
    {
        this.hideMenuArrow = hideMenuArrow;
    }

    public boolean isHideMenuArrow()
    {
        return this.hideMenuArrow;
    }

    /**
     * Routes to doResponseMenuAjax.
     */
    @Override
    protected void doResponseForVC(final UIButtonRichComponentAbstractVC buttonRichComponentAbstractVC, final UIBuilder builder, final UIRichComponentAppender richComponentAppender)
    {
        buttonRichComponentAbstractVC.doResponseMenuAjax(this, builder, richComponentAppender);
    }
}
