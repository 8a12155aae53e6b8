/*
 * Holds the named parameter values passed to a workflow component and offers two derived views of
 * them. getParametersMap turns the list into a name-to-value map. evaluateInContext produces a new
 * instance whose values were evaluated against a workflow language context. Both iterate the
 * parameters list, so it must be set before either is called.
 */
package com.valbenia.workflow.impl.definition;

import com.valbenia.build.EBXReflection;
import com.valbenia.workflow.WorkflowLanguage;
import com.valbenia.workflow.WorkflowLanguageContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@EBXReflection
public final class WfbComponentInput
{

    private List<WfbVariableValue> parameters;

    public Map<String, String> getParametersMap()
    {
        // Null and empty values are skipped, so a parameter given as "" is absent from the map
        // rather than mapped to an empty string. When two parameters share a name, the later one's
        // value overwrites the earlier.
        final Map<String, String> parameterMap = new HashMap<String, String>();
        for (WfbVariableValue value : getParameters())
        {
            String valueAsString = value.getValue();
            if (valueAsString == null || valueAsString.length() == 0)
            {
                continue;
            }
            parameterMap.put(value.getName(), valueAsString);
        }
        return parameterMap;
    }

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

    public WfbComponentInput evaluateInContext(final WorkflowLanguageContext aContext)
    {
        // Clone the current object and evaluate all the parameters values with the current
        // process variable context.

        WfbComponentInput input = new WfbComponentInput();
        // Pre-sized to the source size because exactly one copy is added per parameter, in the
        // original order. The source list and its elements are not modified.
        List<WfbVariableValue> duplicate = new ArrayList<WfbVariableValue>(this.parameters.size());
        Iterator<WfbVariableValue> params = this.parameters.iterator();
        while (params.hasNext())
        {
            WfbVariableValue var = params.next();
            WfbVariableValue newVar = new WfbVariableValue();
            newVar.setName(var.getName());
            try
            {
                String evaluatedValue = WorkflowLanguage.evaluate(var.getValue(), aContext);
                newVar.setValue(evaluatedValue);
            }
            catch (WorkflowLanguage.EvaluationException ex)
            {
                // When evaluation fails, the raw unevaluated value is kept for that parameter. The
                // copy still completes and the other parameters are still evaluated.
                newVar.setValue(var.getValue());
            }
            duplicate.add(newVar);
        }
        input.setParameters(duplicate);
        return input;
    }
}
