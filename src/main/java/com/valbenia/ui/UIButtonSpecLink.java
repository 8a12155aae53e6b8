package com.valbenia.ui;

import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.UserMessage;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.configuration.UIButtonRichComponentAbstractVC;
import com.valbenia.build.EBXAddonAPI_TEMP;

import java.util.Map;

/**
 * Link button specification, which either accesses a given URL or starts an event.
 * Rendered by doResponseLink().
 * See {@link UIButtonRichComponentAbstractVC}
 * @see UIButtonSpec#setLabelEscapingDisabled
 */
@EBXAddonAPI_TEMP
public class UIButtonSpecLink extends UIButtonSpecURL
{
    /**
     * Null for a navigation link. Otherwise it is the event started on the record.
     */
    private final EventName eventName;
    private final Map<ParameterName, String> parameters;

    /**
     * Creates a new UIButtonSpecLink
     *
     * @param label the action displayed text.
     * @param eventName event to be started on the record, or <code>null</code> for a navigation link.
     * @see UIButtonSpecLink#UIButtonSpecLink(UserMessage, String)
     */
    public UIButtonSpecLink(UserMessage label, EventName eventName)
    {
        // Event link without parameters. The URL stays null.
        this(label, eventName, null);
    }

    /**
     * Creates a new UIButtonSpecLink
     *
     * @param label the action displayed text.
     * @param eventName event to be started on the record, or <code>null</code> for a navigation link.
     * @param parameters expected by this event.
     * @see UIButtonSpecLink#UIButtonSpecLink(UserMessage, String)
     */
    public UIButtonSpecLink(UserMessage label, EventName eventName, Map<ParameterName, String> parameters)
    {
        this(label, eventName, parameters, null);
    }

    /**
     * Creates a new UIButtonSpecLink.
     *
     * @param label the action displayed text.
     * @param rawRequestLink the name string used for the action (= URL).
     */
    public UIButtonSpecLink(UserMessage label, String rawRequestLink)
    {
        // URL link. The event and parameters stay null, so getEventName returns null.
        this(label, null, null, rawRequestLink);
    }

    /**
     * All public constructors funnel here. Each one sets either an event (with optional
     * parameters) or a URL, never both.
     */
    private UIButtonSpecLink(UserMessage label, EventName eventName, Map<ParameterName, String> parameters, String url)
    {
        // The URL goes to UIButtonSpecURL. It is null for every event-based link.
        super(label, url);
        this.eventName = eventName;
        // The map is stored and returned by reference, not copied. It is null when not given.
        this.parameters = parameters;
    }

    /**
     * Returns the Event of this link.
     *
     * @return the event name as a {@link EventName}.
     */
    public final EventName getEventName()
    {
        return this.eventName;
    }

    /**
     * Returns the set or parameters associated to the given Event.
     * @return the parameters, or <code>null</code> if none were given.
     */
    public final Map <ParameterName, String> getParameters()
    {
        return this.parameters;
    }

    /**
     * Does not ask the user for confirmation before leaving the modified form when clicking on this button. The user's modifications will be lost.
     */
    public final void enableDiscardFormModifications()
    {
        // Only turns the prompt off. Calling setAskBeforeLeavingModifiedForm(true) turns it back
        // on.
        this.setAskBeforeLeavingModifiedForm(false);
    }

    @Override
    protected void doResponseForVC(final UIButtonRichComponentAbstractVC buttonRichComponentAbstractVC, final UIBuilder builder, final UIRichComponentAppender richComponentAppender)
    {
        buttonRichComponentAbstractVC.doResponseLink(this, builder, richComponentAppender);
    }
}
