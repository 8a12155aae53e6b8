package com.valbenia.ui.view;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Profile;

/**
 * An interface to access the view described by the end user.
 */
@EBXPublicAPI
public interface UIView
{
    /**
     * @return the label.
     */
    UserMessage getLabel();

    /**
     * @return the publication name of the view.
     */
    String getPublicationName();

    /**
     * @return the owner of current view.
     */
    Profile getOwnerProfile();

    /**
     * @return <tt>true</tt> when the current view is a hierarchical view.
     */
    boolean isHierarchical();

    /**
     * @return <tt>true</tt> when the current view is a tabular view.
     */
    boolean isTabular();

    /**
     * @return <tt>true</tt> when the current view is a tile view.
     */
    boolean isTile();

    /**
     * @return the key of the custom view.
     */
    UICustomViewKey getViewKey();
}
