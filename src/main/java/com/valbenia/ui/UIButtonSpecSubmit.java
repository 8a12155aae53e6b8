package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.configuration.UIButtonRichComponentAbstractVC;
import com.valbenia.build.EBXPublicAPI;

/**
 * Submit button specification<br>
 * Rendered by doResponseSubmit.
 * See {@link UIButtonRichComponentAbstractVC}
 * @see UIButtonSpec#setLabelEscapingDisabled
 */
@EBXPublicAPI
public class UIButtonSpecSubmit extends UIButtonSpecNavigation
{
    // constructor params
    private final EventName eventName;
    private final String name;
    private final String value;

    /**
     * Event-based submit, reached from outside through UIButtonSpecBridge.newUIButtonSpecSubmit.
     * The parameter name is always "requestID" and the value is null, so getValue returns the
     * event name.
     */
    protected UIButtonSpecSubmit(UserMessage label, EventName eventName)
    {
        this(label, eventName, "requestID", null);
    }

    /**
     * Creates a new UIButtonSpecSubmit
     *
     * @param aLabel the button's text
     * @param aName the name of the parameter used in this button
     * @param aValue the value of the parameter used in this button
     * @see UIButtonSpec#setLabel(UserMessage)
     */
    public UIButtonSpecSubmit(UserMessage aLabel, String aName, String aValue)
    {
        this(aLabel, null, aName, aValue);
    }
    
    /**
     * Sets either an event or a name/value pair. The public constructor always passes a null
     * event.
     */
    private UIButtonSpecSubmit(UserMessage label, EventName eventName, String name, String value)
    {
    	setLabel(label);
    	setAriaLabel(label);
    	this.eventName = eventName;
        this.name = name;
        this.value = value;
        // Submitting never prompts about a modified form unless this is set to true later.
        this.setAskBeforeLeavingModifiedForm(false);
    }

    /**
     * Returns the string containing the name of the parameter which is used to describe this button usage.
     *
     * @return the name of the parameter given in parameter to the constructor.
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * Returns the string containing the value of the parameter which is used to describe this button usage.
     *
     * @return the event name if one was given, otherwise the value given to the constructor.
     */
    public String getValue()
    {
        // The event wins over the value. An event submit gives name "requestID" and the event's
        // string; otherwise the value is returned as given, possibly null.
        return this.eventName != null ? this.eventName.getString() : this.value;
    }

    @Override
    protected void doResponseForVC(final UIButtonRichComponentAbstractVC buttonRichComponentAbstractVC, final UIBuilder builder, final UIRichComponentAppender richComponentAppender)
    {
        buttonRichComponentAbstractVC.doResponseSubmit(this, builder, richComponentAppender);
    }
}
