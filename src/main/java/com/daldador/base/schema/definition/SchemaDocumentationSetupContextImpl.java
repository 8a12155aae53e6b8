/*
 * Context given to a SchemaDocumentation during SchemaDocumentationHolder.setup; it passes the
 * compiler to the abstract base and exposes the schema's root TNode as the node and the report
 * subject.
 */
package com.daldador.base.schema.definition;

import com.valbenia.schema.SchemaDocumentationSetupContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContextAbstract;
import com.valbenia.service.ValidationReportItemSubject;

/**
 * implementation of {@link com.valbenia.schema.SchemaDocumentationSetupContext}
 */
public final class SchemaDocumentationSetupContextImpl
        extends SchemaNodeContextAbstract
        implements SchemaDocumentationSetupContext {
    private final Schema schema;

    protected SchemaDocumentationSetupContextImpl(SchemaCompiler aCompiler) {
        super(aCompiler);
        this.schema = aCompiler.getSchema();
    }

    @Override
    protected ValidationReportItemSubject getSubject() {
        // The cast requires the root node to be a TNode.
        return (TNode) this.getSchemaNode();
    }

    @Override
    public SchemaNode getSchemaNode() {
        return this.schema.getRootTNode();
    }
}
