/*
 * Checks that a text value can be parsed as the schema type of the element being edited. The
 * trimmed value is parsed for that type. Any exception from parsing becomes a single error
 * message, which includes a sample value when the helper provides one for the type. Values of the
 * OSD resource type are parsed as xs:string. Null values and elements without a type name are not
 * checked.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.SchemaTypeName;

import java.util.Locale;

@EBXReflection
public final class CheckTypedValue implements Constraint<String>
{
    public CheckTypedValue()
    {
        /* Constructor with no parameters required by EBX */
    }

    @Override
    public void checkOccurrence(String aValue,
                                ValueContextForValidation aValidationContext) throws InvalidSchemaException
    {
        // Do not consider null values
        if (aValue == null)
        {
            return;
        }

        // Trimming means surrounding spaces never cause a parse failure on their own.
        String typedValue = aValue.trim();

        // The type comes from the entity read from the validation context, not from the value, so
        // the same text can pass for one element and fail for another.
        DmpEntity entity = DmpFactory.newEntityForRead(aValidationContext);
        SchemaTypeName typeName = entity.getSchemaTypeName();

        // Without a type name, the value cannot be checked
        if (typeName == null)
        {
            return;
        }

        // Special case
        // A value on an OSD_RESOURCE is verified against xs:string restrictions
        if (SchemaTypeName.OSD_RESOURCE == typeName)
        {
            typeName = SchemaTypeName.XS_STRING;
        }

        try
        {
            this.checkSingleValue(typedValue,
                                  typeName,
                                  aValidationContext);
        }
        catch (Exception e)
        {
            String sample = DMAHelper.getSampleValue(typeName);

            // With a sample, the message shows the expected format next to the type name; without
            // one, it names only the type.
            UserMessageRef msg = (sample == null) ? DMAErrorMessages.get_Dma_Errors_Constraint_TypedValue(typeName.getNameWithoutPrefix())
                                                  : DMAErrorMessages.get_Dma_Errors_Constraint_TypedValueWithSample(typeName.getNameWithoutPrefix(),
                                                                                                                    sample);

            aValidationContext.addMessage(msg);
        }
    }

    /**
     * Succeeds only by returning normally, since the parse result is discarded. The context
     * parameter is not used.
     */
    private void checkSingleValue(String aValue,
                                  SchemaTypeName schemaTypeName,
                                  ValueContextForValidation aValidationContext)
    {
        // Throws if the value doesn't fit the type
        XsFormats.SINGLETON.parse(aValue,
                                  schemaTypeName);
    }

    @Override
    public void setup(ConstraintContext aContext)
    {
        // Define the current node as a dependency
        aContext.setDependencyToLocalNode();
    }

    @Override
    public String toUserDocumentation(Locale aLocale,
                                      ValueContext aContext) throws InvalidSchemaException
    {
        return "";
    }
}
