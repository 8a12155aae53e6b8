/*
 * Schema subject narrowed to one schema node, which lets it answer the node-aware calls. getTNode
 * returns the node given at construction.
 */
package com.daldador.base.validation;

import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReportItemSubjectTNodeAware;

@SuppressWarnings("javadoc")
public final class ValidationItemSubjectForSchemaWithTNode extends ValidationItemSubjectForSchema implements
        ValidationReportItemSubjectTNodeAware
{
    private final TNode node;

    public ValidationItemSubjectForSchemaWithTNode(final SchemaName aSchemaName, final TNode tnode)
    {
        super(aSchemaName);
        this.node = tnode;
    }

    @Override
    public final TNode getTNode()
    {
        return this.node;
    }

    @Override
    public Path getPathInAdaptation()
    {
        // The path is asked of the stored node on each call rather than kept, so the node must be
        // non-null.
        return this.node.getPathInAdaptation();
    }
}
