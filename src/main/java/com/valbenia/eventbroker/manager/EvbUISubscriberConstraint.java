/*
 * Walks the records returned by a request on the subscriber table and attaches a warning to each
 * one whose subscriber is not registered. Such rows are flagged with warning severity rather than
 * an error. The request result is closed in a finally block once the walk ends or fails.
 */
package com.valbenia.eventbroker.manager;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTable;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

/**
 * Constraint checking on the Subscriber table that :
 * <ul>
 * <li>the records contained in the {@link EvbMdpSubscriber} aims a subscriber store in the registry.</li>
 * </ul>
 */
@EBXReflection
public final class EvbUISubscriberConstraint implements ConstraintOnTable
{
    @Override
    public void checkTable(ValueContextForValidationOnTable aContext)
    {
        // The request is created with a null argument, and the loop below reads records one at a
        // time until nextAdaptation returns null.
        final RequestResult reqResult = aContext.getTable().createRequestResult(null);
        Adaptation record = null;
        try
        {
            while((record = reqResult.nextAdaptation()) != null)
            {
                final EvbMdpSubscriber mdpSubscriber = EvbMdpSubscriber.getSubscriber(record);
                // Registration status comes from the record wrapper. Each unregistered record gets
                // a fresh message object, because its severity is changed before it is attached.
                final boolean isRegistered = mdpSubscriber.isRegistered();
                if(! isRegistered)
                {
                    UserMessage msg = CoreMessages.get_EventBroker_Subscriber_Unregistered();
                    msg.setSeverity(Severity.WARNING);
                    aContext.addMessage(record, msg);
                }
            }
        }
        finally
        {
            // Closing in finally releases the request even if reading a record or adding a message
            // throws.
            reqResult.close();
        }
    }
    
    @Override
    public void setup(ConstraintContextOnTable aContext)
    {        
    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
    {
        return null;
    }

}
