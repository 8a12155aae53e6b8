/*
 * Computation rule that always returns the string "_" and declares a dependency on the first
 * primary key field of its table.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.ComputationRuleWithDependencies;
import com.valbenia.schema.ComputationRuleWithDependenciesContext;
import com.valbenia.schema.SchemaNode;

@EBXReflection
public final class DwfWorkItemCommentsValueFunction implements ComputationRuleWithDependencies
{
    @Override
    public Object getValue(ValueContext aDataSetOrRecord)
    {
        return "_";
    }

    @Override
    public void setup(ComputationRuleWithDependenciesContext aContext)
    {
        SchemaNode[] tablePrimaryKeyNodes = aContext.getSchemaNode().getTableNode().getTablePrimaryKeyNodes();
        // Index 0 is the first primary key node; this assumes the table declares at least one key
        // field.
        aContext.addDependencyToModify(tablePrimaryKeyNodes[0]);
    }

    @Override
    public String getVersionTag()
    {
        return "0.1";
    }
}
