package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.configuration.UIButtonRichComponentAbstractVC;
import com.valbenia.build.EBXPublicAPI;

/**
 * Javascript Toggle button specification<br>
 * Rendered by doResponseJSActionToggle, with an ON and an OFF Javascript command.
 * See {@link UIButtonRichComponentAbstractVC}
 * @see UIButtonSpec#setLabelEscapingDisabled
 */
@EBXPublicAPI
public class UIButtonSpecJSActionToggle extends UIButtonSpec
{
    /** Button in ON state */
    public static final boolean ON=true;

    /** Button in OFF state */
    public static final boolean OFF=false;

    /** Value of the request parameter when the button is toggled on */
    public static final String ON_PARAMETER_VALUE="on";

    // constructor params
    private final String jsCmdOn;
    /**
     * Both commands are fixed at construction and have no setters.
     */
    private final String jsCmdOff;

    // fields
    private boolean initialState;
    /**
     * Null means no confirmation is asked before switching to OFF.
     */
    private UserMessage confirmationMessageOff;
    /**
     * Stays null until setInputName is called. There is no default name.
     */
    private String inputName;

    /**
     * Creates a new UIButtonSpecJSActionToggle.
     * The initial state is OFF state and can be changed by method {@link #setInitialState(boolean)}.
     * The button's text can be changed by calling {@link #setLabel(UserMessage)}.
     *
     * @param aLabel the button's text.
     * @param aJSCmdOn the Javascript command contained by onclick event used to describe the functionality when clicking button in ON state.
     * @param aJSCmdOff the Javascript command contained by onclick event used to describe the functionality when clicking button in OFF state.
     */
    public UIButtonSpecJSActionToggle(UserMessage aLabel, String aJSCmdOn, String aJSCmdOff)
    {
        // The label also serves as the ARIA label.
        this.setLabel(aLabel);
        this.setAriaLabel(aLabel);
        this.jsCmdOn = aJSCmdOn;
        this.jsCmdOff = aJSCmdOff;
        this.initialState = OFF; // set initial state to OFF state
    }

    /**
     * Returns ON Javascript command that was given in constructor.
     *
     * @return the Javascript command used in ON state.
     */
    public final String getJSCmdOn()
    {
        return jsCmdOn;
    }

    /**
     * Returns OFF Javascript command that was given in constructor.
     *
     * @return the Javascript command used in OFF state.
     */
    public final String getJSCmdOff()
    {
        return jsCmdOff;
    }

    /**
     * Returns {@link UIButtonSpecJSActionToggle#ON} or {@link UIButtonSpecJSActionToggle#OFF} as the initial state.
     *
     * @return the initial state as a boolean.
     */
    public final boolean getInitialState()
    {
        return initialState;
    }

    /**
     * Defines initialState as {@link UIButtonSpecJSActionToggle#ON} or {@link UIButtonSpecJSActionToggle#OFF} constant.
     *
     * @param initialState 
     */
    public final void setInitialState(boolean initialState)
    {
        // Any boolean is accepted. ON and OFF are only names for true and false.
        this.initialState = initialState;
    }

    /**
     * Defines the confirmation message to display before the OFF state is selected.
     *
     * @param confirmationMessageOff the label to display when the OFF state is selected, If not null.
     */
    public final void setConfirmationMessageOff(UserMessage confirmationMessageOff)
    {
        // Passing null removes the confirmation.
        this.confirmationMessageOff = confirmationMessageOff;
    }

    /**
     * Returns the confirmation message reserved to OFF state (or null no confirmation required).
     *
     * @return the confirmation message
     */
    public final UserMessage getConfirmationMessageOff()
    {
        return confirmationMessageOff;
    }

    /**
     * Returns the HTML input name.
     * This method is reserved for internal usage.
     *
     * @return the HTML input name
     */
    public final String getInputName()
    {
        return inputName;
    }

    /**
     * Defines the HTML input name.
     * This method is reserved for internal usage.
     *
     * @param aInputName the HTML name
     */
    public final void setInputName(String aInputName)
    {
        inputName = aInputName;
    }

    /**
     * UIButtonSpecJSActionSwitch overrides this to route to its own renderer.
     */
    @Override
    protected void doResponseForVC(final UIButtonRichComponentAbstractVC buttonRichComponentAbstractVC, final UIBuilder builder, final UIRichComponentAppender richComponentAppender)
    {
        buttonRichComponentAbstractVC.doResponseJSActionToggle(this, builder, richComponentAppender);
    }

}
