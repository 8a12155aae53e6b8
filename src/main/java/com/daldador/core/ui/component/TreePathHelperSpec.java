package com.daldador.core.ui.component;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

/**
 * Object which specifies a context to compute parameters for a specific
 * "open tree" object.
 */
@EBXInternalAPI
public final class TreePathHelperSpec {

    /**
     * This is fixed at construction, like the helper. Only the prefix, suffix, title and concat
     * flag can change afterwards.
     */
    private final String sourceComponentId;

    /** prefix instance value */
    private String prefixValue = "";
    /** Suffix instance value */
    private String suffixValue = "";

    private final TreePathHelper helper;

    /**
     * This stays null until setTitle is called. getButtonTitle returns null in that case.
     */
    private UserMessage buttonTitle;

    /**
     * This defaults to true. It can only be changed through concatValue(boolean), which is a
     * setter despite its name.
     */
    private boolean concatValue = true;


    /**
     * Prefix and suffix start as empty strings, so their getters return non-null values unless a
     * setter is given null.
     */
    public TreePathHelperSpec(final String sourceComponentId, final TreePathHelper helper) {
        this.sourceComponentId = sourceComponentId;
        this.helper = helper;
    }

    /**
     * @return the sourceComponentId
     */
    public final String getSourceComponentId() {
        return this.sourceComponentId;
    }

    /**
     * @return the prefixValue
     */
    public final String getPrefixValue() {
        return this.prefixValue;
    }

    /**
     * @param prefixValue the prefixValue to set
     */
    public final void setPrefixValue(final String prefixValue) {
        this.prefixValue = prefixValue;
    }

    /**
     * @return the suffixValue
     */
    public final String getSuffixValue() {
        return this.suffixValue;
    }

    /**
     * @param suffixValue the suffixValue to set
     */
    public final void setSuffixValue(final String suffixValue) {
        this.suffixValue = suffixValue;
    }

    /**
     * @return the helper
     */
    public final TreePathHelper getTreePathHelper() {
        return this.helper;
    }

    /**
     * @return the buttonTitle
     */
    public final UserMessage getButtonTitle() {
        return this.buttonTitle;
    }

    /**
     * @param buttonTitle the buttonTitle to set
     */
    public final void setTitle(final UserMessage buttonTitle) {
        // This is named setTitle, but it sets the value that getButtonTitle reads.
        this.buttonTitle = buttonTitle;
    }

    /**
     * @return the concatValue
     */
    public final boolean isConcatValue() {
        return this.concatValue;
    }

    /**
     * @param concatValue the concatValue to set
     */
    public final void concatValue(final boolean concatValue) {
        this.concatValue = concatValue;
    }



}
