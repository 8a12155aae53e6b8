/*
 * Reaches a target node from a record through a chain of table references. One use reads the
 * reference field of a value context and projects it onto a primary key field of the target, as an
 * internal or external value. Another follows the links record by record to get the target record
 * or records. Accessors can be ordered by their reference index arrays and identified by a string
 * built from the reference path, the indexes and the target path.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.IntegerUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.icc.Icc_HelperForUnderTerminalNodeAccess;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class XPpTableReferenceAccessor {

    private final TNode targetNode;

    private final TNode tableRefNode;

    private final Path fullPathToTargetNode;

    private final Path pathUnderTableRef;

    private final int[] tableReferenceIndexes;

    private final List<SchemaFacetTableRef> tableRefs;

    /**
     * Set once in the constructor, and true when the chain holds exactly one table reference.
     */
    private final boolean directAccess;
    
    XPpTableReferenceAccessor( TNode tableRefNode,  TNode targetNode, Path fullPathToTargetNode, Path pathUnderTableRef,
    		int[] tableReferenceIndexes, List<SchemaFacetTableRef> tableRefs) {
        this.targetNode = targetNode;
        this.tableRefNode = tableRefNode;
        this.fullPathToTargetNode = fullPathToTargetNode;
        this.pathUnderTableRef = pathUnderTableRef;
        this.tableReferenceIndexes = tableReferenceIndexes;
        this.tableRefs = tableRefs;
        this.directAccess = this.tableRefs.size() == 1;
    }

    /**
     * Reads the reference value with full resolution, then projects it onto the target primary key
     * field using the reference indexes. The first argument, true, asks for the internal value,
     * while the method below passes false for the external one.
     */
    public final Object getInternalIccValueFromPrimaryKeyFieldNodeForValueContext(ValueContextAbstract aValueContext) {
        Object tableRefInternalValue = aValueContext.getValueForNodeWithFullResolution(true, this.tableRefNode);
        return Icc_HelperForUnderTerminalNodeAccess.SINGLETON.projectTableRefValueToTargetPrimaryKeyField(true, tableRefInternalValue, this.tableRefNode, 
        		this.targetNode, this.tableReferenceIndexes);
    }

    public final Object getExternalValueFromPrimaryKeyFieldNodeForValueContext(ValueContextAbstract aValueContext) {
        Object tableRefInternalValue = aValueContext.getValueForNodeWithFullResolution(true, this.tableRefNode);
        return Icc_HelperForUnderTerminalNodeAccess.SINGLETON.projectTableRefValueToTargetPrimaryKeyField(false, tableRefInternalValue, this.tableRefNode, 
                this.targetNode, this.tableReferenceIndexes);
    }

    public final Adaptation getTargetRecord(Adaptation sourceRecord) {
        Adaptation linkedRecord = sourceRecord;
        // Each reference is applied to the record the previous one returned, and an empty chain
        // returns the source record itself.
        for (Iterator<SchemaFacetTableRef> it = this.tableRefs.iterator(); it.hasNext();) {
            SchemaFacetTableRef tableRef = it.next();
            linkedRecord = tableRef.getLinkedRecord(linkedRecord);
        }
        return linkedRecord;
    }

    /**
     * The first reference may give several records, and each later reference maps each of them to
     * one linked record, keeping count and order: [r1,r2] through a second reference becomes
     * [t1,t2]. An empty chain returns null.
     */
    public final List<Adaptation> getTargetRecords(Adaptation sourceRecord) {
        List<Adaptation> linkedRecords = null;
        Adaptation linkedRecord = sourceRecord;
        for (Iterator<SchemaFacetTableRef> it = this.tableRefs.iterator(); it.hasNext();) {
            SchemaFacetTableRef tableRef = it.next();
            if (linkedRecords == null)
                linkedRecords = tableRef.getLinkedRecords(linkedRecord);
            else {
                List<Adaptation> l = new ArrayList<>();
                for (Iterator<Adaptation> jt = linkedRecords.iterator(); jt.hasNext();) {
                    linkedRecord = jt.next();
                    linkedRecord = tableRef.getLinkedRecord(linkedRecord);
                    l.add(linkedRecord);
                }
                linkedRecords = l;
            }
        }
        return linkedRecords;
    }

    public final TNode getTargetNode() {
        return this.targetNode;
    }

    public final Path getFullPathToTargetNode() {
        return this.fullPathToTargetNode;
    }

    public Path getPathUnderTableRef() {
        return this.pathUnderTableRef;
    }

    public final TNode getTableRefNode() {
        return this.tableRefNode;
    }

    /**
     * @return <code>true</code> if the target node is reached through a single table reference.
     */
    public boolean isDirectAccess() {
        return this.directAccess;
    }

    private static final Comparator<XPpTableReferenceAccessor> INDEX_COMPARATOR 
    		= new Comparator<XPpTableReferenceAccessor>() {
        @Override
        public int compare(XPpTableReferenceAccessor o1, XPpTableReferenceAccessor o2) {
            // Compares lexicographically over the shared prefix only: [1,3] against [2] gives -1,
            // while [1,2] against [1,2,0] gives 0.
            int len1 = o1.tableReferenceIndexes.length;
            int len2 = o2.tableReferenceIndexes.length;
            int minL = Math.min(len1, len2);
            for (int i = 0; i < minL; i++) {
                if (o1.tableReferenceIndexes[i] < o2.tableReferenceIndexes[i])
                    return -1;
                if (o1.tableReferenceIndexes[i] > o2.tableReferenceIndexes[i])
                    return 1;
            }
            return 0;
        }
    };

    public static Comparator<XPpTableReferenceAccessor> getIndexBasedComparator() {
        return INDEX_COMPARATOR;
    }

    /**
     * Returns the stored array itself, so changes made by a caller alter this accessor's ordering
     * and identifier.
     */
    public int[] getIndexes(){
    	return this.tableReferenceIndexes;
    }
    
    public String toStringId() {
        // Builds an identifier of the form reference path in adaptation, "_", index list, "_",
        // target path in adaptation.
        return getTableRefNode().getPathInAdaptation().format() + "_" + IntegerUtils.toList(this.tableReferenceIndexes)
        + "_" + getTargetNode().getPathInAdaptation().format();
    }
    
    @Override 
    public String toString(){
        // Uses the schema path of the reference node, unlike toStringId, which uses the path in
        // the adaptation.
        OToString oto=new OToString(this);
        oto.appendItem(this.tableRefNode.getPathInSchema().format());
        oto.appendItem("[");
        for(int i=0;i<this.tableReferenceIndexes.length;i++){
                oto.appendBasic(this.tableReferenceIndexes[i] + " ");
        }
        oto.appendBasic("]");
        return oto.finishWithHashCode();
    }
}
