/*
 * Adapts legacy node-level and dataspace-level permission callbacks to the newer service
 * permission rule interface. getPermission uses the dataspace callback when the selection's type
 * is DATASPACE. Otherwise it walks an ordered chain of selection checks in
 * getPermissionOnDatasetOrNode, which calls the node callback with the schema node and the dataset
 * or record that fits the selection. Either callback may be given as null, in which case a default
 * that returns enabled is used, so neither field is ever null.
 */
package com.valbenia.userservice.permission.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.ServicePermissionOnHomeContextImplBridge;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermission;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.service.ServicePermissionOnHome;
import com.valbenia.service.ServicePermissionOnHomeContext;
import com.valbenia.service.Session;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionBridge;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.HierarchyEntitySelection;
import com.valbenia.ui.selection.HierarchyNodeEntitySelection;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.ui.selection.TableEntitySelection;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.ui.selection.internal.DatasetNodeEntitySelectionImpl;
import com.valbenia.userservice.permission.PermissionUtils;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Iterator;

public final class ServicePermissionRuleWrapperForCompatibility implements ServicePermissionRule<DataspaceEntitySelection>
{
    /**
     * Legacy rule evaluated per schema node and dataset or record, used for every selection that
     * is not a dataspace.
     */
    private final ServicePermission oldServicePermissionOnNode;
    /**
     * Legacy rule evaluated on the dataspace itself, reached only when the selection type is
     * DATASPACE.
     */
    private final ServicePermissionOnHome oldServicePermissionOnDataspace;

    /**
     * Used when no node rule is supplied, and returns enabled whatever node, dataset or session it
     * receives.
     */
    private static final ServicePermission DEFAULT_SERVICE_PERMISSION = new ServicePermission()
    {
        @Override
        public ActionPermission getPermission(SchemaNode aNode, Adaptation aDataSetOrRecord, Session aSession)
        {
            return ActionPermission.getEnabled();
        }
    };

    /**
     * Plays the same role for the dataspace rule, so a missing dataspace rule never restricts the
     * service.
     */
    private static final ServicePermissionOnHome DEFAULT_SERVICE_PERMISSION_ON_HOME = new ServicePermissionOnHome()
    {
        @Override
        public ActionPermission getPermissionOnHome(AdaptationHome aHome, ServicePermissionOnHomeContext aPermissionContext,
                Session aSession)
        {
            return ActionPermission.getEnabled();
        }
    };

    /**
     * Null arguments are replaced by the defaults above, so later calls need no null checks on
     * either field.
     */
    public ServicePermissionRuleWrapperForCompatibility(ServicePermission permissionRule, ServicePermissionOnHome permissionRuleOnHome)
    {
        if (permissionRule == null)
            oldServicePermissionOnNode = DEFAULT_SERVICE_PERMISSION;
        else
            oldServicePermissionOnNode = permissionRule;

        if (permissionRuleOnHome == null)
            oldServicePermissionOnDataspace = DEFAULT_SERVICE_PERMISSION_ON_HOME;
        else
            oldServicePermissionOnDataspace = permissionRuleOnHome;
    }

    /**
     * Only the node rule is supplied, so dataspace selections always resolve to enabled through
     * the default.
     */
    public ServicePermissionRuleWrapperForCompatibility(ServicePermission permissionRule)
    {
        this(permissionRule, null);
    }

    /**
     * Never returns null, because the default rule is returned when the constructor received null.
     */
    public ServicePermission getOldServicePermissionOnNode()
    {
        return oldServicePermissionOnNode;
    }

    @Override
    public UserServicePermission getPermission(ServicePermissionRuleContext<DataspaceEntitySelection> aContext)
    {
        EntitySelection selection = aContext.getEntitySelection();

        ActionPermission resolvedOldPermission;
        // The type comes from the bridge rather than from instanceof, and only DATASPACE takes the
        // dataspace path; records, tables, hierarchies and every other type go to the node path.
        EntitySelectionType selectionType = EntitySelectionBridge.getSelectionType(selection);
        if (selectionType == EntitySelectionType.DATASPACE)
        {
            resolvedOldPermission = getPermissionOnDataspace(aContext);
        }
        else
        {
            resolvedOldPermission = getPermissionOnDatasetOrNode(aContext);
        }

        // Both paths produce a legacy ActionPermission, which is converted here exactly once.
        return PermissionUtils.toUserServicePermission(resolvedOldPermission);
    }

    public ActionPermission getPermissionOnDataspace(ServicePermissionRuleContext<DataspaceEntitySelection> aContext)
    {
        DataspaceEntitySelection selection = aContext.getEntitySelection();

        AdaptationHome aHome = selection.getDataspace();

        // A home context is built from the session and the dataspace, and the same session is also
        // passed as a separate argument.
        return oldServicePermissionOnDataspace.getPermissionOnHome(aHome,
                ServicePermissionOnHomeContextImplBridge.createFromSessionAndHome(aContext.getSession(), aHome), aContext.getSession());
    }

    public ActionPermission getPermissionOnDatasetOrNode(ServicePermissionRuleContext<DataspaceEntitySelection> aContext)
    {
        // Assumes a dataset-level selection: getPermission sends only non-dataspace selections
        // here, and any other selection would fail this cast.
        DatasetEntitySelection selection = (DatasetEntitySelection) aContext.getEntitySelection();

        // Checks run in order and the first match returns. The table-view and hierarchy branches
        // apply only during execution, so when the service is merely displayed those selections
        // fall through to the later checks.
        if (aContext.isForExecution() && (selection instanceof TableViewEntitySelection))
        {
            TableViewEntitySelection tableSelection = (TableViewEntitySelection) selection;
            Request request = tableSelection.getSelectedRecords();
            // Runs the selected-records request so that the rule can be asked about each record.
            RequestResult reqResult = request.execute();

            AdaptationTable table = reqResult.getTable();

            try
            {
                // With no selected records, the rule is asked once about the table node and the
                // dataset, so an empty selection still gets a decision.
                if (reqResult.isSizeEqual(0))
                {
                    return oldServicePermissionOnNode.getPermission(table.getTableNode(), tableSelection.getDataset(),
                            aContext.getSession());
                }

                // Execute old service permission on node for each selected record
                ActionPermission programmaticPermission = ActionPermission.getEnabled();
                Adaptation selectedRecord;
                // nextAdaptation returns null once the result is exhausted. Starting from enabled,
                // each record's result is combined with min, so the lowest permission wins; for
                // example, if one of three records gets a value below enabled, that lower value is
                // returned.
                while ((selectedRecord = reqResult.nextAdaptation()) != null)
                {
                    // Minimum between oldServicePermission of this node and
                    // current programmaticPermission
                    programmaticPermission = programmaticPermission
                            .min(oldServicePermissionOnNode.getPermission(table.getTableNode(), selectedRecord, aContext.getSession()));
                }
                return programmaticPermission;
            }
            finally
            {
                // Runs on every exit, including the early return for an empty selection and any
                // exception from the rule, so the request result is always closed.
                reqResult.close();
            }
        }

        if (aContext.isForExecution() && (selection instanceof HierarchyEntitySelection))
        {
            // Starts at enabled, so an empty iterator, or nodes that carry no record, leave the
            // result enabled.
            ActionPermission programmaticPermission = ActionPermission.getEnabled();
            HierarchyEntitySelection hierSelection = (HierarchyEntitySelection) selection;

            AdaptationTable table = hierSelection.getTable();
            Iterator<HierarchyNode> selectedHierarchyNodes = hierSelection.getSelectedHierarchyNodes();
            while (selectedHierarchyNodes.hasNext())
            {
                HierarchyNode selectedHierarchyNode = selectedHierarchyNodes.next();
                Adaptation selectedRecord = selectedHierarchyNode.getOccurrence();
                // Nodes without an occurrence record are skipped rather than checked against the
                // table node.
                if (selectedRecord != null)
                {
                    programmaticPermission = programmaticPermission
                            .min(oldServicePermissionOnNode.getPermission(table.getTableNode(), selectedRecord, aContext.getSession()));
                }
            }

            return programmaticPermission;
        }

        // There is no isForExecution test here, so this applies whenever the earlier branches did
        // not return.
        if (selection instanceof HierarchyNodeEntitySelection)
        {
            HierarchyNodeEntitySelection hierarchyNodeSelection = (HierarchyNodeEntitySelection) selection;
            // A rule implementing the hierarchy interface is asked about the hierarchy node
            // directly, even when that node is null or is not an occurrence.
            if (oldServicePermissionOnNode instanceof ServicePermissionForHierarchy)
            {
                ServicePermissionForHierarchy hierarchyPermissionRule = (ServicePermissionForHierarchy) oldServicePermissionOnNode;
                return hierarchyPermissionRule.getPermissionForHierarchy(hierarchyNodeSelection.getHierarchyNode(),
                        aContext.getSession());
            }
            else
            {
                HierarchyNode hierarchyNode = hierarchyNodeSelection.getHierarchyNode();
                // Otherwise only occurrence nodes are checked, against the root node of the
                // occurrence's table. A null or non-occurrence node falls through to the record,
                // table and dataset checks below.
                if ((hierarchyNode != null) && hierarchyNode.isOccurrenceNode())
                {
                    /*
                     * The hierarchy node is retrieved from hierarchyNodeSelection; only occurrence nodes are
                     * checked here.
                     */
                    return oldServicePermissionOnNode.getPermission(hierarchyNode.getOccurrence().getContainerTable()
                            .getTableOccurrenceRootNode(), hierarchyNode.getOccurrence(), aContext.getSession());
                }
            }
        }

        if (selection instanceof RecordEntitySelection)
        {
            RecordEntitySelection recordSelection = (RecordEntitySelection) selection;
            Adaptation adaptation = recordSelection.getRecord();
            // When no record is selected, the dataset is passed in its place, still paired with
            // the table occurrence root node.
            if (adaptation == null)
            {
                adaptation = recordSelection.getDataset();
            }
            return oldServicePermissionOnNode.getPermission(recordSelection.getTable().getTableOccurrenceRootNode(), adaptation,
                    aContext.getSession());
        }
        // A table selection is checked on the table node together with the dataset, not with any
        // record.
        if (selection instanceof TableEntitySelection)
        {
            TableEntitySelection tableSelection = (TableEntitySelection) selection;
            return oldServicePermissionOnNode.getPermission(tableSelection.getTable().getTableNode(), tableSelection.getDataset(),
                    aContext.getSession());
        }
        // Matched on the implementation class, so the rule sees the specific node within the
        // dataset.
        if (selection instanceof DatasetNodeEntitySelectionImpl)
        {
            DatasetNodeEntitySelectionImpl datasetNodeSelection = (DatasetNodeEntitySelectionImpl) selection;
            return oldServicePermissionOnNode.getPermission(datasetNodeSelection.getNode(), datasetNodeSelection.getDataset(),
                    aContext.getSession());
        }

        // Handles any remaining dataset selection by checking the dataset's own schema node
        // together with the dataset.
        return oldServicePermissionOnNode.getPermission(selection.getDataset().getSchemaNode(), selection.getDataset(),
                aContext.getSession());
    }
}
