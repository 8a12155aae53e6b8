/*
 * Plain bean describing one data-context variable: a name, an optional default value and two
 * independent flags for input and output. Setters store values as given without validation. Both
 * flags can be true, so one variable may be an input and an output parameter at once.
 */
package com.valbenia.workflow.impl.definition;

import com.valbenia.build.EBXReflection;

/**
 * Declaration of a variable of the data context of a workflow model: its name, its default value
 * and whether it is an input or an output parameter of the process.
 */
@EBXReflection
public final class WfbVariableDeclarationForProcess
{
    /**
     * The name is stored as given and stays null until setName is called.
     */
    private String name;

    /**
     * Copied into the data context when the process instance is created, if no input value is given
     * for the variable.
     */
    private String defaultValue;

    /**
     * Both flags default to false, so a declaration whose flags are never set is neither an input
     * nor an output parameter.
     */
    private boolean inputParameter = false;

    private boolean outputParameter = false;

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
     * @return Returns the default value, possibly <code>null</code>.
     */
    public String getDefaultValue()
    {
        return this.defaultValue;
    }

    /**
     * @param defaultValue
     *            The default value to set.
     */
    public void setDefaultValue(final String defaultValue)
    {
        // Null is accepted and kept; this is how a variable with no default value is represented.
        this.defaultValue = defaultValue;
    }

    /**
     * @return <code>true</code> if the variable can be set when the process is launched.
     */
    public boolean isInputParameter()
    {
        return this.inputParameter;
    }

    /**
     * @param inputParameter
     *            <code>true</code> if the variable is an input parameter of the process.
     */
    public void setInputParameter(final boolean inputParameter)
    {
        this.inputParameter = inputParameter;
    }

    /**
     * @return <code>true</code> if the variable is returned to the caller of the process.
     */
    public boolean isOutputParameter()
    {
        return this.outputParameter;
    }

    /**
     * @param outputParameter
     *            <code>true</code> if the variable is an output parameter of the process.
     */
    public void setOutputParameter(final boolean outputParameter)
    {
        this.outputParameter = outputParameter;
    }
}
