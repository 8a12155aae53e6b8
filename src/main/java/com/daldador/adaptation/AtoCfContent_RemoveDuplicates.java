/*
 * Makes the children of a root dataset inherit wherever they merely repeat what they would
 * inherit. Each modifiable terminal field of each child whose own value equals its inherited value
 * is reset to the inherit marker. For tables, each overwriting record is treated field by field in
 * the same way. checkRecord in the base class then occults the records that are left with only
 * inherited values.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Iterator;
import java.util.List;

final class AtoCfContent_RemoveDuplicates extends AtoCfInstance {

    protected AtoCfContent_RemoveDuplicates() {
        super();
    }
    
    protected AtoCfContent_RemoveDuplicates(CfContent rootInstance, TNode startingNode, boolean includeAllDescendants) {
        super(rootInstance, startingNode, includeAllDescendants);
    }

    @Override
    protected void optimizeNodes(ProcedureContext procedureContext) throws OperationException {
        // Only the direct children of the root instance are visited here.
        for (CfContent child : this.getRootInstance().getChildren()) {
            Iterator<TNode> nodes = this.getChildNodes().iterator();
            while (nodes.hasNext()) {
                TNode currentNode = nodes.next();
                // Non-modifiable nodes are skipped before the call below, which would also return
                // them unchanged.
                if (!currentNode.isModifiableValue(true)) {
                    continue;
                }
                optimizeNodeInContent(procedureContext,
                                      currentNode,
                                      child);
            }
        }
    }

    private Adaptation optimizeNodeInContent(ProcedureContext procedureContext, TNode currentNode, CfContent content) throws OperationException {
        // Precondition: only terminal, non-table nodes can be compared and reset.
        if (!currentNode.isTerminalValue() || currentNode.isTableNode()) {
            throw new IllegalArgumentException ("TNode not treatable.");
        }
        if (!currentNode.isModifiableValue(true)) {
            // Champ non modifiable.
            return content;
        }
        if (currentNode.isINA()) {
            return content;
        }
        // An own value already equal to the inherit marker needs no change.
        Object ownValue = content.getOwnValueForTerminalNode(currentNode);
        if (ownValue == AdaptationValue.INHERIT_VALUE) { 
          // Valeur héritée.
            return content;
        }
        
        // The inherited value is what the node would show if the own value were removed.
        Object inheritedValue = content.getInheritedValueForTerminalNode(false, currentNode);
        // When the node's equality rule finds the two values equal, the own value is replaced by
        // the inherit marker; e.g. a child holding 10 whose parent gives 10 gets INHERIT.
        if(currentNode.isInstanceEqual(ownValue, inheritedValue)) {
            ValueContextForUpdate context = procedureContext.getContext(content.getPreferredIdentity());
            context.setValue(AdaptationValue.INHERIT_VALUE, currentNode.getPathInAdaptation());
            // Returns the updated content so that later calls work on its current state.
            return procedureContext.doModifyContent(content, context);
        }
        return content;            
    }
    
    @Override
    protected void optimizeTables(ProcedureContext procedureContext) throws OperationException {
        for(CfContent child: this.getRootInstance().getChildren()) {
            Iterator<TNode> tablesNodes = this.getTablesNodes().iterator();
            while (tablesNodes.hasNext()) {
                TNode currentTableNode = tablesNodes.next();
                TblTable childTable = child.getTable(currentTableNode.getPathInAdaptation());
                // The record nodes are the flattened terminal fields of the table's occurrence
                // root, so each field is compared one by one.
                TNodeRoot rootNode = childTable.getTableOccurrenceRootTNode();
                List<TNode> recordNodes = this.getChildren(rootNode);
                int nodesQty = recordNodes.size();
                Request request = childTable.createRequest();
               
                // Occulting records are left out of the request.
                request.setIncludeOcculting(false);
                try (RequestResult result = request.execute()) {
                  Adaptation record = null;
                  while ((record = result.nextAdaptation()) != null) {
                      CfOccurrence occurrence = AdaptationBridge.toCfOccurrence(record);
                      // Only overwriting records can hold values that duplicate their inherited
                      // ones.
                      if (!occurrence.getDefinitionMode().isOverwriting()) {
                          continue;
                      }
                      // Each call may return a new record, which feeds the next field, so the
                      // check below sees every update.
                      Adaptation modifiedRecord = record;
                      for (int j = 0; j < nodesQty; j++) {
                          modifiedRecord = optimizeNodeInContent(procedureContext, recordNodes.get(j), AdaptationBridge.toCfOccurrence(modifiedRecord)); 
                      }
                      // Occults the record when every field it owns now inherits.
                      this.checkRecord(procedureContext,
                                       modifiedRecord,
                                       recordNodes);
                  }
                }
            }
        }
    }

    @Override
    protected String getExecutionInformation() {
        // Log text naming the root instance and its home label in the logging locale.
        return  "Handles duplicates "+ 
                this.getRootInstance().getAdaptationName().getStringName() + //NOSONAR
                " in branch "  +
                this.getRootInstance().getHome().getLabelOrName(VM.getLocalization().getLocaleForLog()); //NOSONAR
    }

}
