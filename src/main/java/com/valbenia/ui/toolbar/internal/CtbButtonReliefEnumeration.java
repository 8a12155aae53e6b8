/*
 * Supplies the allowed values, validation and display labels for a toolbar button relief field.
 * The offered values are the formatted EMBOSSED and FLAT reliefs. Validation rejects any text that
 * UIButtonSpecBridge cannot parse into a relief, and display turns a stored text into a localized
 * label. checkOccurrence and displayOccurrence parse the value in the same way.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CtbButtonReliefEnumeration implements ConstraintEnumeration<String>
{

    @Override
    public void checkOccurrence(String value, ValueContextForValidation context)
    throws InvalidSchemaException
    {
        UIButtonRelief buttonRelief = UIButtonSpecBridge.parseUIButtonRelief(value);
        // A value that does not parse raises InvalidSchemaException, with a message that names the
        // value.
        if (buttonRelief == null)
        {
            throw new InvalidSchemaException(UserToolbarMessages.get_Toolbar_ButtonRelief_Unknown(value));
        }
    }

    /**
     * The class keeps no state, so it has nothing to set up.
     */
    @Override
    public void setup(ConstraintContext context)
    {
    }

    @Override
    public String toUserDocumentation(Locale locale, ValueContext context)
    throws InvalidSchemaException
    {
        // Returning null means this enumeration supplies no user documentation.
        return null;
    }

    @Override
    public List<String> getValues(ValueContext context) throws InvalidSchemaException
    {
        List<String> results = new ArrayList<String>();
        // Values are offered in this order, EMBOSSED then FLAT, each in its formatted text form.
        results.add(UIButtonSpecBridge.format(UIButtonRelief.EMBOSSED));
        results.add(UIButtonSpecBridge.format(UIButtonRelief.FLAT));
        return results;
    }

    @Override
    public String displayOccurrence(String value, ValueContext context, Locale locale)
    throws InvalidSchemaException
    {
        UIButtonRelief buttonRelief = UIButtonSpecBridge.parseUIButtonRelief(value);
        // An unknown value is not rejected here; it is shown with the same unknown-relief message
        // that validation uses, localized.
        if (buttonRelief == null)
        {
            return UserToolbarMessages.get_Toolbar_ButtonRelief_Unknown(value).formatMessage(locale);
        }
        else if (buttonRelief == UIButtonRelief.FLAT)
        {
            return UserToolbarMessages.get_Toolbar_ButtonRelief_Flat().formatMessage(locale);
        }
        // Any parsed relief other than FLAT gets the embossed label.
        return UserToolbarMessages.get_Toolbar_ButtonRelief_Embossed().formatMessage(locale);
    }

}
