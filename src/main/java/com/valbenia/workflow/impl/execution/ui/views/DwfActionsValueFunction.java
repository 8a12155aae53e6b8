/*
 * Computes a field whose value is always the constant text "actions". Its setup registers the
 * first primary key node of the field's table as the dependency.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.ComputationRuleWithDependencies;
import com.valbenia.schema.ComputationRuleWithDependenciesContext;
import com.valbenia.schema.SchemaNode;

@EBXReflection
public final class DwfActionsValueFunction implements ComputationRuleWithDependencies
{
    @Override
    public Object getValue(final ValueContext aDataSetOrRecord)
    {
        // The same constant is returned whatever dataset or record is passed in.
        return "actions";
    }

    @Override
    public void setup(final ComputationRuleWithDependenciesContext aContext)
    {
        // Only the first element of the primary key node array is registered, even when the key
        // has several nodes.
        final SchemaNode[] tablePrimaryKeyNodes = aContext.getSchemaNode().getTableNode().getTablePrimaryKeyNodes();
        // Only the first primary key node is used as dependency
        aContext.addDependencyToModify(tablePrimaryKeyNodes[0]);
    }

    @Override
    public String getVersionTag()
    {
        // A constant version tag identifies this computation rule.
        return "0.1";
    }
}
