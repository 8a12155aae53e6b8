package com.valbenia.ui.view;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
 * An interface to access the {@link UIView} in which the instances are displayed in hierarchy.
 */
@EBXPublicAPI
public interface UIHierarchicalView extends UIView
{
    /**
     * @return <tt>true</tt> when the view is in popup mode.
     */
    boolean isPopupMode();

    /**
     * @return <tt>true</tt> when the view is pruned in the hierarchical tree.
     */
    boolean isPruned();

    /**
     * @return <tt>true</tt> when the view is displaying the orphans.
     */
    boolean isDisplayingOrphans();

    /**
     * @return the root label.
     */
    UserMessage getRootNodeLabel();
}
