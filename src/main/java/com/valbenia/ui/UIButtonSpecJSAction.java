package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.configuration.UIButtonRichComponentAbstractVC;
import com.valbenia.build.EBXPublicAPI;

/**
 * Javascript button specification
 * By default, doResponseJSAction will render the button as a button with onclick event set to a Javascript function call
 * See {@link UIButtonRichComponentAbstractVC}
 * @see UIButtonSpec#setLabelEscapingDisabled
 */
@EBXPublicAPI
public final class UIButtonSpecJSAction extends UIButtonSpec
{
    /**
     * Stored as given, with no check. A null command reaches the renderer unchanged.
     */
    private final String javaScriptCommand;
    /**
     * One-way flag. setRenderHTMLOnly only ever sets it to true, and nothing here resets it.
     */
    private boolean isRenderHTMLOnly = false;

    /**
     * Creates a new UIButtonSpecJSAction
     *
     * @param aLabel button's text
     * @param aJavaScriptCommand Javascript command contained by onclick event
     */
    public UIButtonSpecJSAction(UserMessage aLabel, String aJavaScriptCommand)
    {
    	setLabel(aLabel);
    	setAriaLabel(aLabel);
        javaScriptCommand = aJavaScriptCommand;
    }

    public String getJavaScriptCommand()
    {
        return javaScriptCommand;
    }
    
    /**
     * Once called, the button will be rendered in HTML only.
     */
    protected void setRenderHTMLOnly()
    {
        // Protected, so code outside the package sets it through
        // UIButtonSpecBridge.setRenderHTMLOnly.
        this.isRenderHTMLOnly = true;
    }

    /**
     * Returns whether the button is rendered in HTML only.
     */
    protected boolean isRenderHTMLOnly()
    {
        return this.isRenderHTMLOnly;
    }

    /**
     * Routes to doResponseJSAction.
     */
    @Override
    protected void doResponseForVC(final UIButtonRichComponentAbstractVC buttonRichComponentAbstractVC, final UIBuilder builder, final UIRichComponentAppender richComponentAppender)
    {
        buttonRichComponentAbstractVC.doResponseJSAction(this, builder, richComponentAppender);
    }
}
