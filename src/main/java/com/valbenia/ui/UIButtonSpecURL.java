package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.configuration.UIButtonRichComponentAbstractVC;
import com.valbenia.build.EBXPublicAPI;

/**
 * A definition of a button that directs to a specific URL.
 */
@EBXPublicAPI
public class UIButtonSpecURL
    extends UIButtonSpecNavigation
{

    private final String url;

    /**
     * Create functional button specification pointing to a URL.
     * @param label the specified label for this button.
     * @param url
     *            The specified URL.
     */
    public UIButtonSpecURL(UserMessage label,String url)
    {


        this.setLabel(label);
        // The visible label also serves as the accessible label.
        this.setAriaLabel(label);

        // Stored as given; null or empty is not rejected here.
        this.url = url;

        // Following the URL leaves the current page, so the user is asked to confirm before
        // unsaved form edits are lost.
        this.setAskBeforeLeavingModifiedForm(true);

    }

    /**
     * The URL of this button specification.
     *
     * @return The URL of this button specification.
     */
    public String getURL()
    {
        return this.url;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	protected void doResponseForVC(UIButtonRichComponentAbstractVC buttonRichComponentAbstractVC,
			UIBuilder builder,
			UIRichComponentAppender richComponentAppender)
    {
    	// The view component decides how a URL button responds.
    	buttonRichComponentAbstractVC.doResponseURL(this, builder, richComponentAppender);
    }

}
