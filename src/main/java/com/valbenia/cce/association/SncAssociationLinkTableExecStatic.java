/*
 * Compiles and serves the link-table form of an association, where a separate table holds one
 * record per pairing, with one foreign key to the source table and one to the target table.
 * setup_core runs four steps in a fixed order: resolve the link table, check the foreign key to
 * the source, check the foreign key to the target, then check the link table's primary key. It
 * stops at the first failure, and each failing check reports a compilation error on the
 * association node. Each step reads the nodes stored by the steps before it. After a successful
 * setup, those stored nodes are returned by the accessors, declared as dependencies and used by
 * getLinkTable to find the table in the current or a named dataset. The target table, container
 * and home are not configured directly; they are taken from the table reference facet of the
 * target foreign key.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeHelper;
import com.daldador.base.schema.definition.ValueFunctionContextImpl;
import com.daldador.base.text.Severity;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.Arrays;
import java.util.List;

/**
 * Specific implementation for 'link table' model.
 *
 */
final class SncAssociationLinkTableExecStatic extends SncAssociationExecStatic<SncAssociationLinkTable>
                                              implements SncAssociationExecLinkTable
{
    /** TNode of the association table */
    private TNode linkTableNode;
    /** TNode of the field in the association table that points to the source table */
    private TNode foreignKeyToSourceTableNode;
    /** TNode of the field in the association table that points to the target table */
    private TNode foreignKeyToTargetTableNode;

    /** The TNode of the table for which the association is defined */
    private TNode sourceTableNode;

    SncAssociationLinkTableExecStatic(final SncAssociationLinkTable aLink)
    {
        super(aLink);
    }

    // ------------------------------------------
    // Configuration checks
    // ------------------------------------------
    @Override
    public boolean setup_core(
            final SchemaNode aNode,
            final ValueFunctionContext aContext)
    {
        // The cast requires the context to be a ValueFunctionContextImpl; any other implementation
        // fails here with a ClassCastException before any check runs.
        final SchemaCompiler compiler = ((ValueFunctionContextImpl) aContext).getCompiler();

        // The order is required: both foreign key steps resolve their paths against linkTableNode,
        // which only setupLinkTable assigns. checkRestrictions then compares the link table's
        // primary key with both foreign key nodes.
        boolean ok = setupLinkTable(aContext, compiler);
        if (!ok)
        {
            return false;
        }

        ok = setupForeignKeyToSourceTable(compiler);
        if (!ok)
        {
            return false;
        }

        ok = setupForeignKeyToTargetTable(compiler);
        if (!ok)
        {
            return false;
        }

        ok = checkRestrictions(compiler);
        if (!ok)
        {
            return false;
        }

        return true;
    }


    /**
     * Resolves the configured table path to a table node and stores it in linkTableNode; on
     * failure it returns false, usually after reporting exactly one compilation error.
     */
    private boolean setupLinkTable(
            final ValueFunctionContext aContext,
            final SchemaCompiler aCompiler)
    {
        final SncAssociationLinkTable associationLink = this.getAssociationLink();
        final TNode associationNode = (TNode) aContext.getSchemaNode();
        if (StringUtils.isEmpty(associationLink.getTable()))
        {
            aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_TableNotDefined(Severity.ERROR));
            return false;
        }
        
        final Path tablePath = Path.parse(associationLink.getTable());
        TNode startNode;
        
        // Without a dataset, the path is resolved from the association node itself, so a relative
        // path is taken relative to where the association is declared.
        if (this.getAssociationLink().dataset == null)
        {
            startNode = associationNode;
        }
        else
        {
            // Cross-Dataset is used => Absolute path is considered
            if (tablePath.isRelative())
            {
                // For a cross-dataset link there is no local node to anchor a relative path, so
                // only absolute paths are accepted.
                aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_Path_Relative(Severity.ERROR));
                return false;
            }
            
            // The start node is the root of the other dataset's schema, found through the target
            // dataset and dataspace; a null result is handled just below.
            startNode = aCompiler.getRootNodeForInterInstanceLink(tablePath, this.getTargetDataset(null), this.getTargetDataspace(null), aContext, this.getAssociationFunction());
        }
        
        // An error might have been raised during compilation
        if (startNode == null)
        {
            // No message is added here: the association function is only flagged, because a null
            // start node is taken to mean the compiler has already reported the problem.
            this.getAssociationFunction().setHasErrors();
            return false;
        }
        
        // Get the candidate linkTableNode and do the controls
        this.linkTableNode = startNode.getTNodeOrNull(tablePath);

        if (this.linkTableNode == null)
        {
            aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_TableNotExist(Severity.ERROR, this.getAssociationLink().getTable()));
            return false;
        }

        // The path can resolve to a node that exists but is not a table, for example a plain
        // field; such a node is rejected so later steps can rely on it having a table function.
        if (!this.linkTableNode.isTableNode())
        {
            aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_NotTable(Severity.ERROR, this.getAssociationLink().getTable()));
            return false;
        }

        // Ok
        return true;
    }

    /**
     * Resolves the source field path inside the link table and stores it in
     * foreignKeyToSourceTableNode. The checks run in order and each one stops at the first
     * failure. The field must be single-valued, must not sit under a list, must be a field of a
     * table record, must belong to the link table itself, and must be a foreign key whose
     * referenced table is the table holding the association.
     */
    private boolean setupForeignKeyToSourceTable(final SchemaCompiler aCompiler)
    {
        final TNode associationNode = this.getAssociationFunction().getTNode();
        // Verify configuration
        if (StringUtils.isEmpty(this.getAssociationLink().getFieldToSource()))
        {
            aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_FieldToSource_NotDefined(Severity.ERROR));
            return false;
        }

        final Path fkPath = Path.parse(this.getAssociationLink().getFieldToSource());
        this.foreignKeyToSourceTableNode = this.linkTableNode.getTNodeOrNull(fkPath);

        if (this.foreignKeyToSourceTableNode == null)
        {
            aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_FieldToSource_NotExist(Severity.ERROR, this.getAssociationLink().getFieldToSource()));
            return false;
        }

        final Path fkPathInSchema = this.foreignKeyToSourceTableNode.getPathInSchema();

        // A maxOccurs above 1 makes the field a list, so one link record could point to several
        // sources; only single-valued fields are accepted.
        if (this.foreignKeyToSourceTableNode.getMaxOccurs() > 1)
        {
            aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_FieldToSource_List(Severity.ERROR, fkPathInSchema.format()));
            return false;
        }

        if (this.foreignKeyToSourceTableNode.isUnderListInAdaptation())
        {
            aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_FieldToSource_UnderList(Severity.ERROR, fkPathInSchema.format()));
            return false;
        }

        if (!this.foreignKeyToSourceTableNode.isTableOccurrenceNode())
        {
            aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_FieldToSource_NotTableRecordNode(Severity.ERROR, fkPathInSchema.format()));
            return false;
        }

        // A path resolved from the link table can still land on a node of another table. This
        // comparison keeps the field inside the link table.
        if (!TNodeHelper.areNodesEqual(this.foreignKeyToSourceTableNode.getTableTNode(), this.linkTableNode))
        {
            aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_FieldToSource_NotInLinkTable(Severity.ERROR, fkPathInSchema.format(), this.getAssociationLink().getTable()));
            return false;
        }

        final SchemaFacetTableRef facetOnTableReference = this.foreignKeyToSourceTableNode.getFacetOnTableReference();

        if (facetOnTableReference == null)
        {
            aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_FieldToSource_NotForeignKey(Severity.ERROR, fkPathInSchema.format()));
            return false;
        }

        // The source table is the table that contains the association node. For example, an
        // association declared on an Employee table requires this foreign key to reference
        // Employee.
        final TNode sourceTable = associationNode.getTableTNode();
        final TNode targetTable = (TNode) facetOnTableReference.getTableNode();
        if (!TNodeHelper.areNodesEqual(sourceTable, targetTable))
        {
            aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_FieldToSource_NotReferenceAssociationNode(Severity.ERROR, fkPathInSchema.format(), sourceTable.getPathInSchema().format()));
            return false;
        }

        // Ok
        return true;
    }


    /**
     * Applies the same checks as the source field to the target field, except the last one. Any
     * referenced table is accepted, and that table becomes the association's target. The target
     * container and home are set only when the facet provides them; otherwise whatever the base
     * class already holds is left unchanged.
     */
    private boolean setupForeignKeyToTargetTable(final SchemaCompiler aCompiler)
    {
        final TNode associationNode = this.getAssociationFunction().getTNode();
        // Verify configuration
        if (StringUtils.isEmpty(this.getAssociationLink().getFieldToTarget()))
        {
            aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_FieldToTarget_NotDefined(Severity.ERROR));
            return false;
        }

        final Path fkPath = Path.parse(this.getAssociationLink().getFieldToTarget());
        this.foreignKeyToTargetTableNode = this.linkTableNode.getTNodeOrNull(fkPath);

        if (this.foreignKeyToTargetTableNode == null)
        {
            aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_FieldToTarget_NotExist(Severity.ERROR, this.getAssociationLink().getFieldToTarget()));
            return false;
        }

        final Path fkPathInSchema = this.foreignKeyToTargetTableNode.getPathInSchema();

        if (this.foreignKeyToTargetTableNode.getMaxOccurs() > 1)
        {
            aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_FieldToTarget_List(Severity.ERROR,  fkPathInSchema.format()));
            return false;
        }

        if (this.foreignKeyToTargetTableNode.isUnderListInAdaptation())
        {
            aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_FieldToTarget_UnderList(Severity.ERROR,  fkPathInSchema.format()));
            return false;
        }

        if (!this.foreignKeyToTargetTableNode.isTableOccurrenceNode())
        {
            aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_FieldToTarget_NotTableRecordNode(Severity.ERROR,  fkPathInSchema.format()));
            return false;
        }

        final TNode fkTableNode = this.foreignKeyToTargetTableNode.getTableNode();
        if (!TNodeHelper.areNodesEqual(fkTableNode, this.linkTableNode))
        {
            aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_FieldToTarget_NotInLinkTable(Severity.ERROR, fkPathInSchema.format(), this.getAssociationLink().getTable()));
            return false;
        }

        final SchemaFacetTableRef facetOnTableReference = this.foreignKeyToTargetTableNode.getFacetOnTableReference();

        if (facetOnTableReference == null)
        {
            aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_LinkTable_FieldToTarget_NotForeignKey(Severity.ERROR,  fkPathInSchema.format()));
            return false;
        }

        setTargetTableNode( (TNode) facetOnTableReference.getTableNode());
        if (facetOnTableReference.getContainerReference() != null)
        {
            setTargetContainer(facetOnTableReference.getContainerReference());
        }
        if (facetOnTableReference.getContainerHome() != null)
        {
            setTargetHome(facetOnTableReference.getContainerHome());
        }
        // Ok
        return true;
    }
    
    /**
     * Checks that the link table's primary key is built from the two foreign keys. A primary key
     * made of exactly those two fields passes at once. Otherwise, every primary key field that is
     * not auto-increment must be one of the two foreign keys. For example, the key {id
     * (auto-increment), fieldToSource} passes, while {fieldToSource, date} fails on date.
     */
    private boolean checkRestrictions(final SchemaCompiler compiler)
    {
        final TNode associationNode = this.getAssociationFunction().getTNode();
        
        final TNode table = this.linkTableNode;
        final TNode[] primaryKeyNodes = table.getTableFunction()
                .getPrimaryKeyNodes();
        final List<TNode> pkList = Arrays.asList(primaryKeyNodes);

        // Validation of the primary key
        if (primaryKeyNodes.length == 2)
        {
            if (pkList.contains(this.foreignKeyToSourceTableNode)
                    && pkList.contains(this.foreignKeyToTargetTableNode))
            {
                return true;
            }
        }

        // Auto-increment fields are skipped, so a surrogate key such as a generated id is allowed
        // next to the foreign keys.
        for (final TNode pkNode : pkList)
        {
            if (pkNode.isAutoIncrement())
            {
                continue;
            }

            if ((!pkNode.equals(this.foreignKeyToSourceTableNode)) && (!pkNode.equals(this.foreignKeyToTargetTableNode)))
            {
                compiler.addSpecificCompilationError(associationNode,
                        CompilationMessages.get_Association_Error_LinkTable_PrimaryKey_Invalid(Severity.ERROR, pkNode.getPathInAdaptation().format()));
                return false;
            }
        }

        // The fields to source and to target must differ
        if (this.foreignKeyToSourceTableNode.equals(this.foreignKeyToTargetTableNode))
        {
            // Configuring the same path for both fields resolves to the same node, which is
            // reported here.
            compiler.addSpecificCompilationError(associationNode,
                    CompilationMessages.get_Association_Error_LinkTable_ForeignKey_Same(Severity.ERROR));
            return false;
        }
        // Ok
        return true;

    }
    
    /**
     * Relies on the nodes stored by setup_core, so it only gives meaningful results after a
     * successful setup. A change to either foreign key field in the link table affects the
     * association's result. For the target table, only record insertion and deletion count.
     */
    @Override
    protected void setupDependencies_core(SncDependenciesDefinitionContext aContext)
    {
        // Link Table - dependencies on both foreign key fields
        aContext.addDependencyToInsertDeleteAndModifyToNode(getAssociationLink().getDataSetReference(),
                                                            getAssociationLink().getDataSpaceReference(),
                                                            foreignKeyToSourceTableNode);
        aContext.addDependencyToInsertDeleteAndModifyToNode(getAssociationLink().getDataSetReference(),
                                                            getAssociationLink().getDataSpaceReference(),
                                                            foreignKeyToTargetTableNode);
        
        // Target Table - dependency on insert and delete
        aContext.addDependencyToInsertAndDeleteToNode(this.getTargetDataset(null),
                                                      this.getTargetDataspace(null),
                                                      this.getTargetTableNode());
        
    }


    /**
     * SQL validator compatible with Link Table
     */
    @Override
    protected SncSqlValidation setupSQLValidator(final SchemaCompiler aCompiler)
    {
        return new SncSqlValidation_LinkTable(this.getAssociationLink(), this.getAssociationFunction());
    }
    
    // ------------------------------------------
    // Implementation of SncAssociationExecLinkTable
    // 
    
    /** 
     * Return the TNode corresponding to the link table.
     * Before calling this method, be sure that this association is a Table Link.
     */
    @Override
    public TNode getLinkTableTNode(
            final ValueContextOnDataset aContext)
    {
        // The context is ignored; the node was fixed during setup and is null if setup failed
        // before reaching it.
        return this.linkTableNode;
    }

    
    /**
     * Return the TNode corresponding to the field pointing to the 'source' state.
     * Before calling this method, be sure that this association is a Table Link.
     */
    @Override
    public TNode getFieldToSourceNode(
            final ValueContextOnDataset aContext)
    {
        // Ignores the context and returns the node stored by setupForeignKeyToSourceTable.
        return this.foreignKeyToSourceTableNode;
    }

    
    /**
     * Return the TNode corresponding to the field pointing to the 'target' state.
     * Before calling this method, be sure that this association is a Table Link.
     */
    @Override
    public TNode getFieldToTargetNode(
            final ValueContextOnDataset aContext)
    {
        // Ignores the context and returns the node stored by setupForeignKeyToTargetTable.
        return this.foreignKeyToTargetTableNode;
    }


    /**
     * Return the TNode corresponding to the field "from source": direct field to node of source table. 
     * @see #foreignKeyToSourceTableNode
     */
    @Override
    public TNode getForeignKeyToSourceTableNode(final AdaptationTable aLinkTable)
    {
        // The table argument is not used; this returns the same node as getFieldToSourceNode.
        return this.foreignKeyToSourceTableNode;
    }

    /**
     * Return the TNode corresponding to the field "from target": direct field to node of target table.
     */
    @Override
    public TNode getForeignKeyToTargetTableNode(final AdaptationTable aLinkTable)
    {
        // The table argument is not used; this returns the same node as getFieldToTargetNode.
        return this.foreignKeyToTargetTableNode;
    }

    
    /**
     * Access to TNode that contain the 'select' field - i.e. the definition to the source table
     * @return the TNode pointing to the source table
     */
    protected TNode getSourceTableNode()
    {
        return this.sourceTableNode;
    }

    
    /**
     * Return the link table of the associationLink.
     */
    @Override
    public AdaptationTable getLinkTable(
            final ValueContextOnDataset aContext)
    {
        // Finds the link table's data. When a dataset name is configured, the table is taken from
        // that dataset, in the named dataspace when one is given. When no dataset name is
        // configured, the table is taken from the dataset of the given context. In both cases the
        // table is located by the link table's path in the adaptation.
        final SncAssociationLinkTable associationLink = this.getAssociationLink(); 
        if (StringUtils.isNotEmpty(associationLink.getDataSet()))
        {
            final AdaptationReference   instanceKey = AdaptationReference.forPersistentName(associationLink.getDataSet());
            // Stays null when no dataspace name is configured, and is passed on as null.
            HomeKey                             homeKey     = null;
            if (StringUtils.isNotEmpty(associationLink.getDataSpace()))
            {
                homeKey     = HomeKey.forBranchName(associationLink.getDataSpace());
            }
            final DstDatasetWithContentType containerAdaptation = getAssociationFunction().getInstanceToBeUsed(instanceKey, homeKey, this.getAssociationFunction(), aContext);

            // A configured dataset that cannot be obtained gives a null table rather than an
            // exception.
            if (containerAdaptation == null)
            {
                return null;
            }

            return containerAdaptation.getTableInDataset(this.linkTableNode.getPathInAdaptation());
        }

        final DstDatasetWithContentType dst = aContext.getDatasetWithContentType();

        return dst.getTableInDataset(this.linkTableNode.getPathInAdaptation());
    }

    /**
     * Reports whether the association reaches into another dataspace. This is true when a
     * dataspace reference is configured, or when the table reference facet of either foreign key
     * names a container home. For example, with no dataspace configured but a source foreign key
     * whose facet sets a home, the result is true.
     */
    @Override
    public boolean isInterDataspaceRelationship()
    {
        // Ask if dataSpace is not null
        if (this.getAssociationLink().getDataSpaceReference() != null)
        {
            return true;
        }

        // Ask if source reference uses home key
        TNode fieldToSourceNode = this.getFieldToSourceNode(null);
        // The node is null before setup has assigned it, or when setup failed first, so the home
        // check is skipped in that case.
        if (fieldToSourceNode != null)
        {
            SchemaFacetTableRef facetOnTableReference = fieldToSourceNode.getFacetOnTableReference();
            if (facetOnTableReference != null && facetOnTableReference.getContainerHome() != null)
            {
                return true;
            }                    
        }
        
        // Ask if target reference uses home key
        TNode fieldToTargetNode = this.getFieldToTargetNode(null);
        if (fieldToTargetNode != null)
        {
            SchemaFacetTableRef facetOnTableReference = fieldToTargetNode.getFacetOnTableReference();
            if (facetOnTableReference != null && facetOnTableReference.getContainerHome() != null)
            {
                return true;
            }                    
        }
              
        // None of the conditions holds: not an inter-dataspace relationship
        return false;
        
    }
}
