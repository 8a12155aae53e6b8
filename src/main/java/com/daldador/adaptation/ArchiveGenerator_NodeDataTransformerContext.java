/*
 * Lets a node's data transformer, during archive export, see which schema node it is working on,
 * read other raw values of the same entity, and tell whether the export is for D3 (per
 * ArchiveExportSpecBridge.isD3). The procedure context and the D3 flag are fixed when the context
 * is built from an ArchiveGenerator. The current entity and node change with each
 * transformValue_noInherit call that finds a transformer. getValue and getCurrentSchemaNode report
 * the last values installed there.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.VlnValueState;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ArchiveExportSpecBridge;
import com.valbenia.service.NodeDataTransformer;
import com.valbenia.service.NodeDataTransformerContext;
import com.valbenia.service.ProcedureContext;

public final class ArchiveGenerator_NodeDataTransformerContext implements NodeDataTransformerContext {

    private final ProcedureContext procedureContext;
    private final boolean exportingForD3;

    /* Contexte mutable */
    private CfrEntity currentEntity;
    private TNode currentNode;

    protected ArchiveGenerator_NodeDataTransformerContext(ArchiveGenerator anArchiveGenerator) {
        procedureContext = anArchiveGenerator.getProcedureContext();
        exportingForD3 = ArchiveExportSpecBridge.isD3(anArchiveGenerator.getExportSpec());
    }
    
    @Override
    public SchemaNode getCurrentSchemaNode() {
        return currentNode;
    }

    @Override
    public Object getValue(SchemaNode aNode) {
        TNode tNode = (TNode) aNode;
        
        // Only plain stored terminal values can be read back: group nodes and computed terminal
        // values are refused with an exception naming the node.
        if (!aNode.isTerminalValue()) {
            throw new UnsupportedOperationException("[" + tNode.toStringId() + "]: not a terminal node.");
        }
        if (aNode.isTerminalValueComputed()) {
            throw new UnsupportedOperationException("[" + tNode.toStringId() + "]: computed value node.");
        }

        // Reads the raw, untransformed value from the entity installed by the latest
        // transformValue_noInherit call, so it is meaningful while a transformer is running.
        return currentEntity.getRawValue(tNode);
    }

    @Override
    public boolean isExportingForD3() {
        return exportingForD3;
    }

    @Override
    public ProcedureContext getProcedureContext() {
        return procedureContext;
    }

    protected Object transformValue(Object rawValue, TNode aNode, CfrEntity anEntity) {
        // Identity test against the INHERIT marker, so no transformer ever sees an inherited
        // value.
        if (VlnValueState.INHERIT == rawValue) {
            /* Une valeur héritée est renvoyée telle quelle, sans transformation */
            return VlnValueState.INHERIT;
        }
        return transformValue_noInherit(rawValue, aNode, anEntity);
    }
    
    public Object transformValue_noInherit(Object rawValue, TNode aNode, CfrEntity anEntity) {
        NodeDataTransformer transformer = aNode.getNodeDataTransformer();
        // A node without a transformer exports its raw value unchanged, and the mutable context is
        // left untouched.
        if (transformer == null) {
            return rawValue;
        }
        
        /* On met en place le contexte pour le transformer */
        currentEntity = anEntity;
        // Both fields must be set before transformOnExport, because the transformer may call back
        // getCurrentSchemaNode or getValue on this context.
        currentNode = aNode;
        return transformer.transformOnExport(rawValue, this);
    }


    
}
