/*
 * Generates a WSDL limited to the tables and actions listed in a DslContext. The base generator
 * drives the phases. Each overridden phase walks every table context and its actions, resolves the
 * operation handler from DsvRegistry by action name, skips actions the handler does not allow for
 * that table, writes its part for the rest, and then adds a combined multi entry. Before writing
 * each action, the phase stores the handler's expected permission in currentMinPermissionExpected,
 * which isNodeAllowed reads when the base writers call back to filter nodes, so that field must be
 * set before any node filtering happens.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dataservices.impl.DsvRegistry;
import com.valbenia.dataservices.tables.DslTableContext;
import com.valbenia.dataservices.tables.DsvMultiOperationHandler;
import com.valbenia.dataservices.tables.DsvTableOperationHandler;
import com.valbenia.schema.metadata.MtdUtils;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.OperationException;

import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class which generates the WSDL for a given {@link DslContext}
 *
 */
public final class DslWSDLTableGenerator extends DsvWSDLTableGenerator
{
    /**
     * Built from the context's home key and dataset name and handed out as the default table
     * context.
     */
    private final DslTableContext tableContext;
    /** The generation context */
    private final DslContext context;
    /** The permission expected by the operation currently being written */
    private AccessPermission currentMinPermissionExpected;

    /**
     * Constructor
     * @param aContext
     *      The {@link DslContext}
     * @param anOut
     *      The {@link OutputStream} to use
     */
    protected DslWSDLTableGenerator(
            final DslContext aContext,
            final OutputStream anOut) {
        super(aContext.getDataset(), anOut);
        this.tableContext = new DslTableContext(aContext.getHomeKey(), aContext.getAdaptationName());
        this.context = aContext;
        final URI targetNamespace = aContext.getTargetNamespace();
        // The target namespace URI is passed on as a string; a null URI stays null.
        this.setTargetNamespace(targetNamespace == null ? null : targetNamespace.toString());
    }

    @Override
    protected void generateOperations() throws OperationException
    {
        // Writes one operation per allowed table action, named from the table's radix, then the
        // multi operation, which is written even when every table action is skipped.
        for (DslWSDLActionTableContext tableContext : this.context.getTablesContexts())
        {
            final DslActionsContext actionsContext = tableContext.getActionsContext();

            for (String action : actionsContext.actions())
            {
                final DsvTableOperationHandler tableOperationHandler =
                        DsvRegistry.getInstance().getTableOperationHandler(action);
                // The same isAllowed filter is applied in every phase, so operations, port types,
                // messages and types all cover the same actions.
                if(!tableOperationHandler.isAllowed(this.context.getTable(tableContext), this.context))
                {
                    continue;
                }
                // Set before writing, since the writers may call isNodeAllowed, which filters
                // nodes by this value.
                this.currentMinPermissionExpected =
                        tableOperationHandler.getExpectedPermission();
                // table operation
                this.writeOperation(action, tableContext.getWSDLTableDesc().formatRadix(action),
                        tableContext.getWSDLTableDesc().formatRadix(action), false);
            }
        }

        // Dynamic radix
        this.writeOperation("multi", this.formatRadix("multi"), this.formatRadix("multi"), true);
    }

    @Override
    protected void generatePortType() throws OperationException
    {
        // Port types follow the same filter; the multi port type is written last, with a null
        // table name and the flag set to true.
        for (DslWSDLActionTableContext tableContext : this.context.getTablesContexts())
        {
            final DslActionsContext actionsContext = tableContext.getActionsContext();
            for (String action : actionsContext.actions())
            {
                final DsvTableOperationHandler tableOperationHandler =
                        DsvRegistry.getInstance().getTableOperationHandler(action);

                if(!tableOperationHandler.isAllowed(this.context.getTable(tableContext), this.context))
                {
                    continue;
                }
                this.currentMinPermissionExpected =
                        tableOperationHandler.getExpectedPermission();

                String radix = tableContext.getWSDLTableDesc().formatRadix(action);
                String radixForOperationName = tableContext.getWSDLTableDesc().formatRadix(action);
                // The table name from the description is passed along with the action; the radix
                // and the operation-name radix are formatted the same way.
                this.writePortTypeForAction(tableContext.getWSDLTableDesc().getTableName(), //
                        action, radix, radixForOperationName, false);
            }
        }
        //Write the radix
        this.writePortTypeForAction(null, "multi", this.formatRadix("multi"), this.formatRadix("multi"), true);
    }


    @Override
    protected void generateSpecificMessages() throws OperationException
    {
        // One message set per allowed table action, then one for multi.
        for (DslWSDLActionTableContext tableContext : this.context.getTablesContexts())
        {
            final DslActionsContext actionsContext = tableContext.getActionsContext();
            for (String action : actionsContext.actions())
            {
                final DsvTableOperationHandler tableOperationHandler =
                        DsvRegistry.getInstance().getTableOperationHandler(action);

                if(!tableOperationHandler.isAllowed(this.context.getTable(tableContext), this.context))
                {
                    continue;
                }
                this.currentMinPermissionExpected =
                        tableOperationHandler.getExpectedPermission();

                this.writeMessages(tableContext.getWSDLTableDesc().formatRadix(action));
            }
        }
        //Write the radix
        this.writeMessages(this.formatRadix("multi"));
    }


    /**
     * Writes types in a fixed order: the predicate attribute, then declarations for each allowed
     * action and for multi, then content and access-rights types per allowed action, then request
     * and response types per action, and finally the multi request and response types built from
     * the table-to-actions map.
     */
    @Override
    protected void generateTypes() throws OperationException
    {
        // predicate attribute declaration
        this.getWriter().addAttribute("name", "predicate");
        this.getWriter().addAttribute("type", "xs:string");
        this.getWriter().writeStartEnd("xs:attribute", "");

        final Set<DsvTableOperationHandler> handlers = new HashSet<DsvTableOperationHandler>();
        final  DsvRegistry registry = DsvRegistry.getInstance();
        for (DslWSDLActionTableContext tableContext : this.context.getTablesContexts())
        {
            final DslActionsContext actionsContext = tableContext.getActionsContext();
            for (String action : actionsContext.actions())
            {
                final DsvTableOperationHandler tableOperationHandler =
                        registry.getTableOperationHandler(action);

                if(!tableOperationHandler.isAllowed(this.context.getTable(tableContext), this.context))
                {
                    continue;
                }
                this.currentMinPermissionExpected =
                        tableOperationHandler.getExpectedPermission();
                writeTypesDeclaration(tableContext.getWSDLTableDesc().formatRadix(action));
                handlers.add(tableOperationHandler);
            }
        }
        writeTypesDeclaration(this.formatRadix("multi"));

        for (DslWSDLActionTableContext tableContext : this.context.getTablesContexts())
        {
            final DslActionsContext actionsContext = tableContext.getActionsContext();
            for (String action : actionsContext.actions())
            {
                final DsvTableOperationHandler tableOperationHandler =
                        registry.getTableOperationHandler(action);

                if(!tableOperationHandler.isAllowed(this.context.getTable(tableContext), this.context))
                {
                    continue;
                }
                this.currentMinPermissionExpected =
                        tableOperationHandler.getExpectedPermission();
                final String radix = tableContext.getWSDLTableDesc().formatRadix(action);

                final TNode tableNode = tableContext.getWSDLTableDesc().getTableNode();
                // type content
                final boolean isSerializeSteps = true;

                // Content and access-rights types are written only when the handler asks for them;
                // metadata and association support also come from the handler.
                if (tableOperationHandler.visitTypeTableContent())
                {
                    this.writeTypeTableContent(radix, tableOperationHandler,  tableOperationHandler.isMetadataSupported(),
                            tableNode, tableOperationHandler.isAssociationSupported(), isSerializeSteps);
                }
                // type table access rights
                if (tableOperationHandler.visitTypeTableAccessRights())
                {
                    this.writeTypeTableAccessRightsContent(radix, tableOperationHandler, tableNode);
                }
            }
        }
        // Maps each table name to its allowed actions in order. Example: table Product with
        // actions select and delete, where delete is disallowed, gives {Product=[select]}. A
        // second context with the same table name replaces the earlier list.
        final Map<String, List<String>> tablesAndActions =  new HashMap<String, List<String>>();
        for (DslWSDLActionTableContext tableContext : this.context.getTablesContexts())
        {
            final String tableName = tableContext.getWSDLTableDesc().getTableName();
            final TNode tableNode = tableContext.getWSDLTableDesc().getTableNode();

            final DslActionsContext actionsContext = tableContext.getActionsContext();

            final List<String> actionList = new ArrayList<String>();
            // The list is put into the map before it is filled, so a table whose actions are all
            // disallowed still appears, with an empty list.
            tablesAndActions.put(tableName,  actionList);

            for(String action : actionsContext.actions)
            {
                final DsvTableOperationHandler tableOperationHandler =
                        registry.getTableOperationHandler(action);

                if(!tableOperationHandler.isAllowed(this.context.getTable(tableContext), this.context))
                {
                    continue;
                }
                this.currentMinPermissionExpected =
                        tableOperationHandler.getExpectedPermission();
                // Each allowed action gets its request type twice, with the boolean false and then
                // true, followed by one response type.
                registry.getTableOperationHandler(action).writeRequestType(this,
                        false,
                        tableName, tableNode);
                registry.getTableOperationHandler(action).writeRequestType(this,
                        true,
                        tableName, tableNode);

                registry.getTableOperationHandler(action).writeResponseType(this,
                        tableName, tableNode);
                actionList.add(action);
            }
        }
        // The handler registered under multi must be a DsvMultiOperationHandler or the cast fails;
        // each multi request and response type is written once with true and once with false.
        final DsvMultiOperationHandler multiOperationHandler = (DsvMultiOperationHandler)registry
                .getTableOperationHandler("multi");
        multiOperationHandler.writeRequestMultiType(this, true, tablesAndActions);
        multiOperationHandler.writeRequestMultiType(this, false, tablesAndActions);
        multiOperationHandler.writeResponseMultiType(this, true, tablesAndActions);
        multiOperationHandler.writeResponseMultiType(this, false, tablesAndActions);
    }


    /**
     * Called back while types are written, with checks in this order: nodes hidden in data
     * services are excluded, then every node is excluded when the expected permission is hidden,
     * then top-level association and metadata nodes are included, and finally the node's own
     * permission is compared with the operation's. Example: a read-only operation keeps a
     * read-only node, while an operation expecting read-write drops it.
     */
    @Override
    public boolean isNodeAllowed(TNode aTNode, Adaptation aTargetDataset, int associationRef)
    {
        if (aTNode.isHiddenInDataServices())
        {
            return false;
        }


        final AccessPermission tNodeAccessPermission = this.context.getNodeAccessPermission(aTNode, aTargetDataset);

        if (this.currentMinPermissionExpected.isHidden())
        {
            return false;
        }

        // associations and metadata are considered as similar value nodes
        if (associationRef == 0 && aTNode.isAssociationNode())
        {
            // Applies only at associationRef 0; at nested levels these nodes fall through to the
            // permission comparison.
            return true;
        }
        if (associationRef == 0 && MtdUtils.isMetadataNode(aTNode.getPathInAdaptation()))
        {
            return true;
        }

        // Read-only operations accept any node that is not hidden; every other expected permission
        // requires a read-write node.
        if (this.currentMinPermissionExpected.isReadOnly())
        {
            return !tNodeAccessPermission.isHidden();
        }
        else
        {
            return tNodeAccessPermission.isReadWrite();
        }
    }

    /**
     * Uses the description cached in associationOnTables when present, otherwise builds one in
     * lineage mode for the node. Only for a null node does it fall back to action, underscore and
     * table name. Example: action select, null node and table Product give select_ProductType.
     */
    @Override
    public String getTableTypeReference(final String anAction, final TNode aTableNode, final String aTableName)
    {
        final StringBuilder sb = new StringBuilder();
        DsaWSDLTableDesc desc = this.associationOnTables.get(aTableNode);
        if(desc == null && aTableNode != null)
        {
            desc = new DsaWSDLTableDesc(aTableNode, this.isLineageMode());
        }
        final DsvTableOperationHandler handler = DsvRegistry.getInstance().getTableOperationHandler(anAction);
        if (desc != null)
        {
            sb.append(desc.getTableTypeReferencePrefix(handler));
        }
        else
        {
            sb.append(anAction).append("_").append(aTableName);
        }
        return sb.append("Type").toString();
    }


    @Override
    public String getTableAccessRightsTypeReference(final String action, final String tableName)
    {
        // Example: update and Product give update_ProductAccessRightsType.
        return action + "_" + tableName + "AccessRightsType";
    }


    @Override
    public DslTableContext getDefaultContext()
    {
        return this.tableContext;
    }

    /**
     * Always true, so descriptions built in getTableTypeReference use lineage mode.
     */
    @Override
    protected boolean isLineageMode() {
        return true;
    }


}
