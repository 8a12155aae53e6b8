/*
 * Plain name and value bean. It can be built empty and filled through the setters, or built in one
 * step through the two-argument constructor. No argument is checked.
 */
package com.valbenia.workflow.impl.definition;

import com.valbenia.build.EBXReflection;

/**
 * A named value: an input or output parameter of a component invocation, given by its name and its
 * value as a string (possibly an expression evaluated against the data context).
 */
@EBXReflection
public final class WfbVariableValue
{
    private String name;

    private String value;

    /**
     * The no-argument constructor leaves both fields null until the setters are called.
     */
    public WfbVariableValue()
    {
    }

    /**
     * Both arguments are stored as given; null is accepted for either.
     */
    public WfbVariableValue(final String name, final String value)
    {
        this.name = name;
        this.value = value;
    }

    /**
     * @return Returns the name.
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * @param name
     *            The name to set.
     */
    public void setName(final String name)
    {
        this.name = name;
    }

    /**
     * @return Returns the value.
     */
    public String getValue()
    {
        return this.value;
    }

    /**
     * @param value
     *            The value to set.
     */
    public void setValue(final String value)
    {
        this.value = value;
    }
}
