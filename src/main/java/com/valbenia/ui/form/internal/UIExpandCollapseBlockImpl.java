/*
 * Holds the state of a collapsible form block: a label that cannot be set to null, a collapsed
 * flag that starts true, and an optional explicit id. When no id is set, a page-unique id is
 * requested from the builder once and cached for later calls.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.form.UIExpandCollapseBlock;

@EBXReflection
public final class UIExpandCollapseBlockImpl implements UIExpandCollapseBlock {

    private UserMessage label = UserMessage.createInfo("");
    private boolean isCollapsed = true;
    private String id = null;
    private String resolvedId = null;

    @Override
    public void setLabel(String aLabel) {
        if (aLabel == null) {
            throw new IllegalArgumentException("aLabel must not be null.");
        }
        setLabel(UserMessage.createInfo(aLabel));
    }

    @Override
    public void setLabel(UserMessage aLabel) {
        if (aLabel == null) {
            throw new IllegalArgumentException("aLabel must not be null.");
        }
        this.label = aLabel;
    }

    @Override
    public UserMessage getLabel() {
        return label;
    }

    @Override
    public boolean isCollapsed() {
        return isCollapsed;
    }

    /**
     * An explicit id always wins. Otherwise the first call stores the builder's id, and later
     * calls return it without using the builder, even if a different builder is passed or an id
     * was set and then cleared.
     */
    public String getResolvedId(UIBuilder builder) {
    	if (id == null) {
    		if (this.resolvedId == null) {
        		this.resolvedId = builder.getNewPageUniqueId(this);
        	}
    		return this.resolvedId;
        }
        return id;
    }

    @Override
    public void expand() {
        this.isCollapsed = false;
    }

    @Override
    public void collapse() {
        this.isCollapsed = true;
    }

    @Override
    public void setId(String anId) {
        this.id = anId;
    }

	@Override
	public String getId() {
		return this.id;
	}

    /**
     * Maps a single boolean onto collapse or expand.
     */
    public void setState(boolean collapsed) {
        if (collapsed) {
            collapse ();
        } else {
            expand ();
        }
    }
}
