package com.valbenia.ui;

import com.valbenia.build.EBXPublicAPI;

/**
 * Abstract class for navigation button specifications<br>
 * @see UIButtonSpec#setLabelEscapingDisabled
 */
@EBXPublicAPI
public abstract class UIButtonSpecNavigation extends UIButtonSpec {
    /**
     * Starts false. UIButtonSpecSubmit sets it false again explicitly, and UIButtonSpecLink can
     * switch it off.
     */
    private boolean askBeforeLeavingModifiedForm;

    /**
     * Protected, so only subclasses create instances.
     */
    protected UIButtonSpecNavigation() {
    }

    /**
     * True if the browser warns the user on form modification.
     * @return <code>true</code> if the navigation should ask before executing if the form is modified, otherwise false.
     */
    public boolean isAskBeforeLeavingModifiedForm() {
        return askBeforeLeavingModifiedForm;
    }

    public void setAskBeforeLeavingModifiedForm(boolean askBeforeLeavingModifiedForm) {
        this.askBeforeLeavingModifiedForm = askBeforeLeavingModifiedForm;
    }
}
