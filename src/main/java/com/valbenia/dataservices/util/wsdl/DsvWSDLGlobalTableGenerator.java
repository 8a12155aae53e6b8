/*
 * Writes one WSDL for the tables and actions registered on a dataset, plus one "multi" operation.
 * Callers add tables and actions before generation. Each pass walks the tables and, per table, the
 * inherited actions_on_tables order, emitting only actions that were added, then one multi entry.
 * The types pass writes a predicate attribute and the element declarations. It adds per-table
 * simple and extended structure types, chosen by which structures the used handlers require, and
 * access-rights types when some action needs them. Last come per-action request and response types
 * and the multi types, built from a table-to-actions map.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dataservices.impl.DsvRegistry;
import com.valbenia.dataservices.tables.DslTableContext;
import com.valbenia.dataservices.tables.DsvMultiOperationHandler;
import com.valbenia.dataservices.tables.DsvStructure;
import com.valbenia.dataservices.tables.DsvTableOperationHandler;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 *	Built-in generated WSDL for table operations.
 *
 *	@see DsvWSDLTableGenerator
 *	@see DsvTableOperationHandler
 */
public final class DsvWSDLGlobalTableGenerator extends DsvWSDLTableGenerator {

    /**
     * Keyed by table path in insertion order; adding a table with an existing path replaces the
     * earlier descriptor.
     */
    private final Map<Path, DsaWSDLTableDesc> tables = new LinkedHashMap<Path, DsaWSDLTableDesc>();
    /**
     * A sorted set, so duplicate actions collapse. Output order still follows actions_on_tables,
     * because this set is only used as a filter there.
     */
    private final SortedSet<String> actions = new TreeSet<String>();

    /**
     * 	Constructs a global table WSDL generator.
     */
    public DsvWSDLGlobalTableGenerator(Adaptation aDataset, OutputStream out) {
        super(aDataset, out);
    }

    public void addTable(final TNode tnode) {
        DsaWSDLTableDesc tableDesc = new DsaWSDLTableDesc(tnode, isLineageMode());
        tables.put(tableDesc.getTablePath(), tableDesc);
    }

    public void addAction(String action) {
        actions.add(action);
    }

    @Override
    protected void generateOperations() throws OperationException {
        for (DsaWSDLTableDesc tableDesc : tables.values()) {
            // For each table, actions are taken in actions_on_tables order. An added action absent
            // from that array never yields a table operation.
            for (int i = 0; i < l_actions_on_tables; i++) {
                if (actions.contains(actions_on_tables[i])) {
                    String action = actions_on_tables[i];
                    writeOperation(action, tableDesc.formatRadix(action), tableDesc.formatRadix(action), false);
                }
            }
        }
        // The multi operation is written once, after all tables. Its radix comes from the action
        // prefix alone, with no table path.
        writeOperation("multi", formatRadix("multi"),
                formatRadix("multi"), true);
    }

    @Override
    protected void generatePortType() throws OperationException {
        for (DsaWSDLTableDesc tableDesc : tables.values()) {
            for (int i = 0; i < l_actions_on_tables; i++) {
                String action = actions_on_tables[i];
                if (actions.contains(action)) {
                    writePortTypeForAction(tableDesc.getTableName(), action, tableDesc.formatRadix(action), tableDesc.formatRadix(action),
                            false);
                }
            }
        }
        // Multi has no table, so a null table name is passed.
        writePortTypeForAction(null, "multi", formatRadix("multi"),
                formatRadix("multi"), true);
    }

    @Override
    protected void generateSpecificMessages() throws OperationException {
        for (DsaWSDLTableDesc tableDesc : tables.values()) {
            for (int i = 0; i < l_actions_on_tables; i++) {
                if (actions.contains(actions_on_tables[i])) {
                    writeMessages(tableDesc.formatRadix(actions_on_tables[i]));
                }
            }
        }
        writeMessages(formatRadix("multi"));
    }

    @Override
    protected void generateTypes() throws OperationException {

        // Predicate attribute
        // -------------------

        getWriter().addAttribute("name", "predicate");
        // A global xs:string attribute named predicate, written first in the types section.
        getWriter().addAttribute("type", "xs:string");
        getWriter().writeStartEnd("xs:attribute", "");

        // Global elements
        // ---------------
        Set<DsvTableOperationHandler> handlers = new HashSet<DsvTableOperationHandler>();
        DsvRegistry registry = DsvRegistry.getInstance();
        for (DsaWSDLTableDesc tableDesc : tables.values()) {
            for (int i = 0; i < l_actions_on_tables; i++) {
                String action = actions_on_tables[i];
                if (actions.contains(action)) {
                    writeTypesDeclaration(tableDesc.formatRadix(action));
                    // Collects the distinct handlers of the emitted actions. Later it decides
                    // which table structures must be written.
                    handlers.add(registry.getTableOperationHandler(action));
                }
            }
        }
        writeTypesDeclaration(formatRadix("multi"));

        // Computed once, before the table loop, from every added action.
        boolean writeAccessRightsContent = hasOneOperationNeedAccessRights();

        // Global table types
        // ------------------
        DsvTableOperationHandler updateHandler = registry.getTableOperationHandler("update");
        DsvTableOperationHandler getCredentialsHandler = registry.getTableOperationHandler("getCredentials");
        for (DsaWSDLTableDesc tableDesc : tables.values()) {

            boolean isSerializeSteps = true;

            // Simple
            if (DsvStructure.containsRequiredStructure(handlers, DsvStructure.SIMPLE)) {
                // The simple structure has no metadata and no associations. The extended one below
                // turns both on. Both use the update handler's structure and serialize steps.
                boolean isMetadataSupported = false;
                boolean isSerializeAssociation = false;
                writeTypeTableContent(tableDesc.getTableName(), updateHandler, isMetadataSupported, tableDesc.getTableNode(), isSerializeAssociation, isSerializeSteps);
            }

            // Extended
            if (DsvStructure.containsRequiredStructure(handlers, DsvStructure.EXTENDED)) {
                boolean isMetadataSupported = true;
                boolean isSerializeAssociation = true;
                writeTypeTableContent(tableDesc.getTableName(), updateHandler, isMetadataSupported, tableDesc.getTableNode(), isSerializeAssociation, isSerializeSteps);
            }

            // Access rights
            if (writeAccessRightsContent) {
                // The access-rights type of each table is built from the getCredentials handler.
                writeTypeTableAccessRightsContent(tableDesc.getTableName(), getCredentialsHandler, tableDesc.getTableNode());
            }
        }

        // Global type Request/Response
        // ----------------------------
        Map<String, List<String>> tablesAndActions = new LinkedHashMap<String, List<String>>();
        for (DsaWSDLTableDesc tableDesc : tables.values()) {
            // This local list shadows the actions field, which is why the filter below reads
            // this.actions. Each list receives the table's actions in actions_on_tables order,
            // keyed by table name.
            List<String> actions = new ArrayList<String>(l_actions_on_tables);
            tablesAndActions.put(tableDesc.getTableName(), actions);
            for (int i = 0; i < l_actions_on_tables; i++) {
                String action = actions_on_tables[i];
                if (this.actions.contains(action)) {
                    // Each action writes its request type twice, with the flag false and then
                    // true, followed by one response type.
                    registry.getTableOperationHandler(action).writeRequestType(this, false, tableDesc.getTableName(), tableDesc.getTableNode());
                    registry.getTableOperationHandler(action).writeRequestType(this, true, tableDesc.getTableName(), tableDesc.getTableNode());
                    registry.getTableOperationHandler(action).writeResponseType(this, tableDesc.getTableName(), tableDesc.getTableNode());
                    actions.add(action);
                }
            }
        }

        DsvMultiOperationHandler multiOperationHandler = (DsvMultiOperationHandler) registry.getTableOperationHandler("multi");
        // Multi request and response types are each written for both flag values from the
        // table-to-actions map.
        multiOperationHandler.writeRequestMultiType(this, true, tablesAndActions);
        multiOperationHandler.writeRequestMultiType(this, false, tablesAndActions);

        multiOperationHandler.writeResponseMultiType(this, true, tablesAndActions);
        multiOperationHandler.writeResponseMultiType(this, false, tablesAndActions);
    }

    /**
     * Returns true at the first added action, in sorted order, whose handler visits table access
     * rights. It returns false when no action was added.
     */
    private boolean hasOneOperationNeedAccessRights() {
        Iterator<String> it = actions.iterator();
        while (it.hasNext()) {
            String action = it.next();
            DsvTableOperationHandler op = DsvRegistry.getInstance().getTableOperationHandler(action);
            if (op.visitTypeTableAccessRights()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isNodeAllowed(TNode aNode, Adaptation aDataset, int associationRef) {
        // Only nodes hidden in data services are excluded; the dataset and association reference
        // do not matter.
        if (aNode.isHiddenInDataServices()) {
            return false;
        }

        return true;
    }

    /**
     * 	Returns all table nodes included in the WSDL.
     * 	@return the table nodes.
     */
    public List<TNode> getAllTableNodes() {
        // Builds a new list each call, in table insertion order.
        List<TNode> nodes = new ArrayList<TNode>();
        for (DsaWSDLTableDesc tableDesc : tables.values()) {
            nodes.add(tableDesc.getTableNode());
        }
        return nodes;
    }

    @Override
    public String getTableTypeReference(String anAction, TNode aTableNode, String aTableName) {
        StringBuilder sb = new StringBuilder();
        // Looks first in the inherited associationOnTables and otherwise builds a descriptor from
        // the node. Only a null node with no entry falls back to the plain name: name "Customer"
        // gives "CustomerType". Otherwise the result is the descriptor's prefix for the action's
        // handler + "Type".
        DsaWSDLTableDesc desc = associationOnTables.get(aTableNode);
        if (desc == null && aTableNode != null) {
            desc = new DsaWSDLTableDesc(aTableNode, isLineageMode());
        }
        DsvTableOperationHandler handler = DsvRegistry.getInstance().getTableOperationHandler(anAction);
        if (desc != null) {
            sb.append(desc.getTableTypeReferencePrefix(handler));
        } else {
            sb.append(aTableName);
        }
        return sb.append("Type").toString();
    }

    @Override
    public String getTableAccessRightsTypeReference(String action, String tableName) {
        return tableName + "AccessRightsType";
    }

    @Override
    public DslTableContext getDefaultContext() {
        return null;
    }

}
