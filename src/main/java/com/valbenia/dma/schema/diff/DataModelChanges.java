/*
 * Compares two data models and records which schema node paths were removed, which were added and
 * which tables changed their primary key definition. The static factory creates the instance and
 * compiles the previous model first and then the new one. It stops at the first model that still
 * has errors after a recompile. Otherwise three independent tree walks fill the two path sets and
 * the key change list, which the getters expose afterwards. The schema in error and a
 * caller-supplied label are kept as state beside the results.
 */
package com.valbenia.dma.schema.diff;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.Logger;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCacheSynchronizer;
import com.daldador.base.schema.definition.SchemaCompilationResetSpec;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIRichComponentAppender;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.schema.descriptors.DmdPrimaryKey;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@EBXInternalAPI final public class DataModelChanges
{
    private final SchemaName previousSchemaName;
    private final SchemaName newSchemaName;
    private final Repository repository;
    
    /**
     * Set only by compileSchema, when a non-virtual schema still has errors after its reset;
     * hasErrors is derived from it and makes computeDifferences stop before any tree walk.
     */
    private Schema schemaInError;
    /**
     * Only written and read through setSchemaNameInError and getSchemaNameInError; nothing in this
     * class computes it.
     */
    private UIRichComponentAppender schemaLabelOrNameInError;
    
    /**
     * Sets, so a path reached more than once is recorded once; the getters copy them into lists
     * whose order is not fixed.
     */
    private final Set<Path> addedSchemaNodes = new HashSet<>();
    private final Set<Path> deletedSchemaNodes = new HashSet<>();
    /**
     * Filled in the order getTableRoots returns the previous model's tables.
     */
    final private List<DmcPrimaryKey> modifiedPrimaryKeyDefinitions = new ArrayList<>();

    private DataModelChanges(SchemaName previousSchema, SchemaName newSchema, Repository aRepository)
    {
        this.previousSchemaName = previousSchema;
        this.newSchemaName = newSchema;
        this.repository = aRepository;
    }

    /**
     * True only when all three collections are empty; a result that stopped on a schema error is
     * also empty, because nothing was collected.
     */
    public boolean isEmpty()
    {
        if (!addedSchemaNodes.isEmpty())
        {
            return false;
        }
        if (!deletedSchemaNodes.isEmpty())
        {
            return false;
        }
        if (!modifiedPrimaryKeyDefinitions.isEmpty())
        {
            return false;
        }
        return true;
    }

    /**
     * The constructor is private, so this is the only way to get an instance; check hasErrors
     * before reading an empty result as "no changes".
     */
    public static DataModelChanges computeDifferenceBetweenSchemas(SchemaName previousSchemaName, SchemaName newSchemaName, Repository aRepository) throws InvalidModelException
    {
        DataModelChanges differences = new DataModelChanges(previousSchemaName, newSchemaName, aRepository);
        differences.computeDifferences();
        return differences;
    }

    private Schema compileSchema(SchemaName aSchemaName)
    {
        Schema schema = aSchemaName.resolveByEnsuringFullVirtualCompilation(repository);
        // Virtual schemas are returned without any error check, so they never set schemaInError.
        if (aSchemaName.isVirtual())
        {
            return schema;
        }
        if (!schema.getSchemaCompiler().hasErrors())
        {
            return schema;
        }
        // A non-virtual schema with errors is recompiled once before being reported as in error
        SchemaCompilationResetSpec spec = new SchemaCompilationResetSpec(aSchemaName, repository); 
        spec.setLogger(new Logger("Reseting schema ["+aSchemaName.toStringInfo(VM.getLocalization().getLocaleForLog())+"] for computing schema's evolutions (because it has errors)."));
        SchemaCacheSynchronizer.resetSchemaCompilation(spec);
        schema = aSchemaName.resolveForMinimalUse(repository);
        if (schema.getSchemaCompiler().hasErrors())
        {
            schemaInError = schema;
        }        
        return schema;
    }

    private void computeDifferences()
    {
        // The previous model is compiled first; if it is in error the new one is never compiled,
        // so schemaInError always names the first failing model.
        Schema previousSchema = compileSchema(previousSchemaName);
        if (hasErrors())
        {
            return;
        }
        Schema newSchema = compileSchema(newSchemaName);
        if (hasErrors())
        {
            return;
        }
        TNodeRootForInstance previousRootNode = previousSchema.getRootTNode();
        TNodeRootForInstance newRootNode = newSchema.getRootTNode();
        this.computeDeletedNodes(previousRootNode, newRootNode);
        this.computeAddedNodes(previousRootNode, newRootNode);
        this.computedModifiedPrimaryKeys(previousRootNode, newRootNode);
    }   

    /**
     * Depth-first walk of the previous tree, looking up each node's path from the new root. When a
     * path is missing only that path is recorded and its subtree is skipped, so deleting a group
     * holding three fields yields one entry, not four.
     */
    private void computeDeletedNodes(TNode nodeInPreviousSchema, TNode rootNodeInNewSchema)
    {
        if (nodeInPreviousSchema == null)
        {
            return;
        }
        if (rootNodeInNewSchema == null)
        {
            return;
        }
        Path path = nodeInPreviousSchema.getPathInSchema();
        SchemaNode nodeInNewSchema = rootNodeInNewSchema.getNode(path, true, false);
        if (nodeInNewSchema == null)
        {
            deletedSchemaNodes.add(path);
            return;
        }
        TNode[] previousChildren;
        // For a table node the children come from its occurrence root, so the walk descends into
        // the table's record fields rather than stopping at the table.
        if (nodeInPreviousSchema.isTableNode())
        {
            previousChildren = ((TNode) nodeInPreviousSchema.getTableOccurrenceRootNode()).getChildren();
        }
        else
        {
            previousChildren = nodeInPreviousSchema.getChildren();
        }
        for (int i = 0; i < previousChildren.length; i++)
        {
            TNode previousChild = previousChildren[i];
            computeDeletedNodes(previousChild, rootNodeInNewSchema);
        }
    }    

    /**
     * Mirror of computeDeletedNodes: walks the new tree and records the topmost path that the
     * previous model lacks, skipping that node's descendants.
     */
    private void computeAddedNodes(TNode rootNodeInPreviousSchema, TNode nodeInNewSchema)
    {
        if (rootNodeInPreviousSchema == null)
        {
            return;
        }
        if (nodeInNewSchema == null)
        {
            return;
        }
        Path path = nodeInNewSchema.getPathInSchema();
        SchemaNode nodeInPreviousSchema = rootNodeInPreviousSchema.getNode(path, true, false);
        if (nodeInPreviousSchema == null)
        {
            addedSchemaNodes.add(path);
            return;
        }
        // A node present in both models whose isUDA is true is not descended into, so additions
        // below it are never reported.
        if (nodeInNewSchema.isUDA())
        {
            return;
        }
        TNode[] newChildren;
        if (nodeInNewSchema.isTableNode())
        {
            newChildren = ((TNode) nodeInNewSchema.getTableOccurrenceRootNode()).getChildren();
        }
        else
        {
            newChildren = nodeInNewSchema.getChildren();
        }
        for (int i = 0; i < newChildren.length; i++)
        {
            TNode newChild = newChildren[i];
            computeAddedNodes(rootNodeInPreviousSchema, newChild);
        }
    }

    /**
     * Only the primary key version numbers are compared; equal versions mean no entry, even if the
     * field lists would differ. Tables that were removed, or whose path is no longer a table in
     * the new model, are skipped.
     */
    private void computedModifiedPrimaryKeys(TNodeRootForInstance previousRootNode, TNodeRootForInstance newRootNode)
    {
        if (previousRootNode == null)
        {
            return;
        }
        if (newRootNode == null)
        {
            return;
        }
        List<TNodeRootForOccurrence> previousTables = previousRootNode.getTableRoots();
        for (TNodeRootForOccurrence previousTableRoot : previousTables)
        {
            TNode tableNodeInNewSchema = (TNode) newRootNode.getNode(previousTableRoot.getTableNode().getPathInSchema());
            if (tableNodeInNewSchema == null)
            {
                continue;
            }
            if (!tableNodeInNewSchema.isTableNode())
            {
                continue;
            }
            TNodeRootForOccurrence newTableRoot = tableNodeInNewSchema.getOccurrenceRootNode();
            int previousPKVersion = previousTableRoot.getPkVersionNumber();
            int newPKVersion = newTableRoot.getPkVersionNumber();
            if (previousPKVersion == newPKVersion)
            {
                continue;
            }

            CfTableFunction previousTableFunction = previousTableRoot.getTableFunction();
            List<Path> previousPrimaryKeys = getPrimaryKeyFieldsPaths(previousTableFunction);
            CfTableFunction newTableFunction = tableNodeInNewSchema.getTableFunction();
            List<Path> newPrimaryKeys = getPrimaryKeyFieldsPaths(newTableFunction);

            DmdPrimaryKey primaryKeyDescriptor = newTableRoot.getPrimaryKeyDescriptor();
            // A missing descriptor counts as no rollback.
            boolean rollBackToExistingPKVersion = (primaryKeyDescriptor != null) && primaryKeyDescriptor.isRollBackToExistingPKVersion();
            // The entry is keyed by the new table's path in the adaptation and keeps both key
            // field lists as computed below.
            DmcPrimaryKey dmc = new DmcPrimaryKey(tableNodeInNewSchema.getPathInAdaptation(), previousPrimaryKeys, newPrimaryKeys, rollBackToExistingPKVersion);
            modifiedPrimaryKeyDefinitions.add(dmc);
        }
    }

    /**
     * Collects key field paths recursively. A key field without a table reference is added as is.
     * A reference to a table with a single key field is also added as is. Otherwise the field's
     * path is extended by each key path of the target. Example: field ref pointing to a table
     * keyed by a and b contributes two entries, ref extended by a and ref extended by b.
     */
    private List<Path> getPrimaryKeyFieldsPaths(CfTableFunction aTableFunction)
    {
        List<Path> pkPaths = new ArrayList<>();
        TNode[] primaryKeyNodes = aTableFunction.getPrimaryKeyNodes();
        for (TNode pkNode : primaryKeyNodes)
        {
            Path pkPath = pkNode.getPathInAdaptation();
            SchemaFacetTableRef facetOnTableReference = pkNode.getFacetOnTableReference();
            if (facetOnTableReference == null)
            {
                pkPaths.add(pkPath);
                continue;
            }
            CfTableFunction targetTableFunction = ((TNode) facetOnTableReference.getTableNode()).getTableFunction();
            List<Path> targetPkFields = getPrimaryKeyFieldsPaths(targetTableFunction);
            if (targetPkFields.size() == 1)
            {
                pkPaths.add(pkPath);
                continue;
            }
            for (Path targetField : targetPkFields)
            {
               pkPaths.add(pkPath.add(targetField));
            }
        }        
        return pkPaths;
    }

    public List<Path> getDeletedNodes()
    {
        // Returns a new list on each call, so changing it leaves the internal set untouched.
        List<Path> nodes = new ArrayList<Path>();
        nodes.addAll(deletedSchemaNodes);
        return nodes;
    }

    public List<Path> getAddedNodes()
    {
        List<Path> nodes = new ArrayList<Path>();
        nodes.addAll(addedSchemaNodes); 
        return nodes;
    }
    
    public List<DmcPrimaryKey> getModifiedPrimaryKeyDefinitions()
    {
        // Unlike the two node getters, this returns the internal list itself, so changes by the
        // caller are seen by this object.
        return modifiedPrimaryKeyDefinitions;
    }

    public Schema getPreviousSchema()
    {
        // Resolves on every call with minimal use rather than reusing the schema compiled during
        // the comparison.
        return this.previousSchemaName.resolveForMinimalUse(repository);
    }

    public Schema getNewSchema()
    {
        return this.newSchemaName.resolveForMinimalUse(repository);
    }

    public Schema getSchemaInError()
    {
        return this.schemaInError;
    }

    public boolean hasErrors()
    {
        return this.schemaInError != null;
    }

    public void setSchemaNameInError(UIRichComponentAppender aSchemaName)
    {
        this.schemaLabelOrNameInError = aSchemaName;
    }

    public UIRichComponentAppender getSchemaNameInError()
    {
        return this.schemaLabelOrNameInError;
    }
}
