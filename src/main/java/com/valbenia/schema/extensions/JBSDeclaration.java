package com.valbenia.schema.extensions;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ServiceKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A bean declaration: label, description and an ordered, mutable list of property declarations.
 */
@EBXInternalAPI
public final class JBSDeclaration
{
    private final List<JBSPropertyDeclaration> properties;

    private UserMessage label;
    private UserMessage description;

    public JBSDeclaration()
    {
        // Starts with an empty list that getListBeanPropertyDeclaration exposes directly, so
        // callers add properties to it.
        this(new ArrayList<>());
    }

    private JBSDeclaration(final List<JBSPropertyDeclaration> listBeanPropertyDeclaration)
    {
        this.properties = listBeanPropertyDeclaration;
    }

    /**
     * Each property is copied through its own copy constructor; label and description references
     * are shared with the source.
     */
    public JBSDeclaration(final JBSDeclaration declarationToCopy)
    {
        this(new ArrayList<>());

        this.setLabel(declarationToCopy.getLabel());
        this.setDescription(declarationToCopy.getDescription());
        if (declarationToCopy.getListBeanPropertyDeclaration() != null)
        {
            final Iterator<JBSPropertyDeclaration> itProperties = declarationToCopy.getListBeanPropertyDeclaration().iterator();
            while (itProperties.hasNext())
            {
                final JBSPropertyDeclaration propertyDeclarationToCopy = itProperties.next();
                this.getListBeanPropertyDeclaration().add(new JBSPropertyDeclaration(propertyDeclarationToCopy));
            }
        }
    }

    public UserMessage getLabel()
    {
        return label;
    }

    public void setLabel(final UserMessage label)
    {
        this.label = label;
    }

    public UserMessage getDescription()
    {
        return description;
    }

    public void setDescription(final UserMessage description)
    {
        this.description = description;
    }

    public List<JBSPropertyDeclaration> getListBeanPropertyDeclaration()
    {
        return properties;
    }

    /**
     * Adds a property "service" of type ServiceKey in input, at the first position.
     * 
     * @param locales
     *          not used
     * @param label
     *          label of the property
     * @param description
     *          description of the property
     * @param serviceKey
     *          default value of the property if any
     */
    public void addPropertyServiceToDeclarationInFirst(final List<?> locales, final UserMessage label, final UserMessage description,
            final ServiceKey serviceKey)
    {
        // With no service key the default value is the empty string.
        final String value = serviceKey == null ? "" : serviceKey.format();
        final JBSPropertyDeclaration propertyInstance = new JBSPropertyDeclaration("service", Boolean.TRUE, null, value);
        propertyInstance.setLabel(label);
        propertyInstance.setDescription(description);
        // Inserted at index 0 so it precedes existing properties; calling twice adds a second
        // "service" property.
        this.properties.add(0, propertyInstance);
    }

    /**
     * Returns if a property is defined or not by the name in parameter and by parameters show if the property must be input and/or
     * output
     * 
     * @param propertyName
     *          property name
     * @param mustBeInput
     *          true if the property found must be input
     * @param mustBeOutput
     *          true if the property found must be output
     * @return boolean true if the property has been found in the list of properties declared false if the property hasn't been
     *         found in the list of properties declared
     */
    public boolean isPropertyDefined(final String propertyName, final boolean mustBeInput, final boolean mustBeOutput)
    {
        // An empty or null name never matches.
        if (StringUtils.isEmpty(propertyName))
        {
            return false;
        }
        if (this.properties != null)
        {
            for (final JBSPropertyDeclaration property : this.properties)
            {
                // A missing input or output flag counts as false.
                final boolean propertyIsInput = property.getInput() == null ? false : property.getInput().booleanValue();
                final boolean propertyIsOutput = property.getOutput() == null ? false : property.getOutput().booleanValue();
                // Properties lacking a requested direction are skipped; with both flags false any
                // property matches on name alone.
                if (mustBeInput && !propertyIsInput || mustBeOutput && !propertyIsOutput)
                {
                    continue;
                }
                final String propertyNameCurrent = property.getName();
                if (propertyName.equals(propertyNameCurrent))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
