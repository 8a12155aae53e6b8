/*
 * Base for tasks that clean up an instance and its inheriting children: subclasses implement
 * optimizeNodes for fields and optimizeTables for table records. The constructor collects, under a
 * starting node, the table nodes and the other nodes. checkRecord occults a record whose fields
 * all inherit, first creating the parent record when it is missing, and counts these actions in
 * statistics.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeFilter;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.path.PathHelper;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.instance.ValueContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.List;

abstract class AtoCfInstance {
    
    /**
     * Counts refactored and occulted records; subclasses update it through checkRecord.
     */
    protected final AtoStatistics statistics = new AtoStatistics();
    /**
     * When true, every dataset counts as modifiable, even an activated one.
     */
    private final boolean includeAllDescendants;

    private final TNode startingNode;
    private final CfContent rootInstance;
    private final List<TNode> tablesNodes ;
    private final List<TNode> childNodes ;
    
    /**
     * Leaves every field null; the getters then return null and the table and node lists are not
     * available.
     */
    protected AtoCfInstance() {
        super();
        this.rootInstance = null;
        this.startingNode = null;
        this.includeAllDescendants = false;
        this.tablesNodes = null;
        this.childNodes = null;
    }

    protected AtoCfInstance(CfContent rootInstance, TNode aStartingNode, boolean includeAllDescendants) {
        super();
        
        if (rootInstance == null) {
            throw new IllegalArgumentException("rootInstance cannot be null.");
        }
        
        this.rootInstance = rootInstance;
        
        // Without a starting node, the root instance's own schema node is the starting point.
        if (aStartingNode != null) {
            this.startingNode = aStartingNode;
        } else {
            this.startingNode = (TNode) rootInstance.getSchemaNode();
        }
        this.includeAllDescendants = includeAllDescendants;
        
        // Selects all descendant nodes and keeps only those under the starting node, split into
        // table nodes and the rest.
        this.tablesNodes = filterList(this.startingNode, this.startingNode.selectNodes(PathHelper.SLASH_SLASH_PATH, TNodeFilter.TABLE_NODE));
        this.childNodes = filterList(this.startingNode, this.startingNode.selectNodes(PathHelper.SLASH_SLASH_PATH, TNodeFilter.NOT_TABLE_NODE));
    }

    /**
     * Keeps nodes whose formatted schema path begins with the starting node's formatted path; e.g.
     * with start /root/a, /root/a/x is kept and /root/b is dropped.
     */
    private List<TNode> filterList(TNode startingNode, List<TNode> nodes) {
        List<TNode> list = new ArrayList<TNode>();
        int size = nodes.size();
        String startingPath = startingNode.getPathInSchema().format();
        for (int i=0; i<size; i++) {
            TNode current = nodes.get(i);
            if (current.getPathInSchema().format().startsWith(startingPath)) {
                list.add(current);
            }
        }
        return list;
    }

    protected final CfContent getRootInstance() {
        return this.rootInstance;
    }
    
    protected final List<TNode> getChildNodes() {
        return this.childNodes;
    }
    
    protected final List<TNode> getTablesNodes() {
        return this.tablesNodes;
    }
    
    /**
     * Handles the optimization of the nodes. 
     * @param procedureContext used to execute the optimization.
     * @throws OperationException
     */
    protected abstract void optimizeNodes(ProcedureContext procedureContext) throws OperationException;
    
    /**
     * Handles the optimization of the tables' occurrences. 
     * @param procedureContext used to execute the optimization.
     * @throws OperationException
     */
    protected abstract void optimizeTables(ProcedureContext procedureContext) throws OperationException;
    
    /**
     * Activated datasets are spared unless all descendants were explicitly included.
     */
    protected final boolean isInstanceModifiable(DstDataset aDst) { 
        if (includeAllDescendants) {
            return true;
        }
        return !isInstanceUnderContract(aDst);
    }


    /**
     * Reports whether the root instance itself is activated.
     */
    protected final boolean isInstanceUnderContract() {
        return rootInstance.isActivated();
    }
    
    private final boolean isInstanceUnderContract(DstDataset content) {
        return content.isActivated();
    }

    /**
     * Occults a record only when every field other than primary keys and computed values is
     * inherited; the first owned value stops the check and leaves the record untouched.
     */
    protected final void checkRecord(ProcedureContext procedureContext, 
                               Adaptation record, 
                               List<TNode> recordNodes) throws OperationException {
        int nodesQty = recordNodes.size();
       
        for (int j = 0; j < nodesQty; j++) {
            TNode node = recordNodes.get(j);
            if(node.isPrimaryKey() || node.isTerminalValueComputed()) {
                continue;
            }
            // Reads the stored value without resolution, so an inherited field shows the inherit
            // marker instead of the parent's value.
            Object ownValue = record.getValueWithoutResolution(node.getPathInAdaptation());
            if(ownValue != AdaptationValue.INHERIT_VALUE) {
                return;
            }
        }

        // Occulting is done only in a dataset that isInstanceModifiable accepts.
        if (isInstanceModifiable(AdaptationBridge.toCfOccurrence(record).getDataset())) {
          /*------ Sans enregistrement parent, on le crée dans le dataset parent avant l'occultation ------*/
          if (null == record.getParent()) {
              AdaptationTable parentTable = record.getContainerTable().getContainerAdaptation().getParent().getTable(record.getContainerTable().getTablePath());
              ValueContext parentRecord = procedureContext.getContextForNewOccurrence(record, parentTable);
              procedureContext.doCreateOccurrence(parentRecord, parentTable);
              this.statistics.incrementNumberOfRecordsRefactored();
          }
            // Deleting with the flag set occults the record in this dataset.
            procedureContext.doDelete(record.getAdaptationName(), true);
            this.statistics.incrementNumberOfRecordsOcculted();   
        }
    }

    /**
     * Flattens the record structure into its terminal fields, depth first, descending through
     * groups in child order.
     */
    protected final List<TNode> getChildren(TNodeRoot root) {
        List<TNode> list = new ArrayList<TNode>();
        TNode[] children =  root.getChildren();
        for (TNode child : children) {
            if (child.isTerminalValue()) {
                list.add(child);
            } else {
                addDescendant(list, child);
            }
        }
        return list;
    }
    
    /**
     * Recursive step of getChildren: adds terminal children and descends into the others.
     */
    private void addDescendant(List<TNode> list, TNode node) {
        
        TNode[] children = node.getChildren();
        for (TNode child : children) {
            if (child.isTerminalValue()) {
                list.add(child);
            } else {
                addDescendant(list, child);
            }
        }
    }

    /**
     * Statistics gathered by checkRecord during the run.
     */
    protected final AtoStatistics getStatistics() {
        return this.statistics;
    }

    /**
     * Text describing this run for logging.
     */
    protected abstract String getExecutionInformation();
}
