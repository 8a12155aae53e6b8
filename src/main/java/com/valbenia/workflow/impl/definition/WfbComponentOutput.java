/*
 * Holds the list of named parameter values a workflow component produces. It is a plain bean with
 * no copying or validation, and the list stays null until set.
 */
package com.valbenia.workflow.impl.definition;

import com.valbenia.build.EBXReflection;

import java.util.List;

@EBXReflection
public final class WfbComponentOutput
{

    private List<WfbVariableValue> parameters;

    /**
     * @return Returns the parameters.
     */
    public List<WfbVariableValue> getParameters()
    {
        return this.parameters;
    }

    /**
     * @param parameters
     *            The parameters to set.
     */
    public void setParameters(final List<WfbVariableValue> parameters)
    {
        this.parameters = parameters;
    }

}
