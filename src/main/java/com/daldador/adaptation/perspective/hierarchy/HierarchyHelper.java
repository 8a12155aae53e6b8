/*
 * Static helpers for hierarchy views of tables: building a default hierarchy definition, deciding
 * whether a table can be shown as a hierarchy for a session, and reading one field's value from a
 * composite primary key. The hierarchy check rejects replication and relational-mapped tables,
 * tables whose node is not hierarchisable, and tables hidden to the session. It then builds the
 * dimension's root level, expands it if needed, and accepts the table once any first-level child
 * is visible. The key helpers find the field node by identity among the primary key nodes and use
 * its position to index the key's components.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CacheResources;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.preferences.HierarchyDefinition;
import com.valbenia.service.preferences.TableViewFactory;

import java.util.Iterator;
import java.util.regex.Pattern;

@EBXInternalAPI
public final class HierarchyHelper
{
    /**
     * Splits a formatted composite key on literal '|' characters; the pipe is escaped because in a
     * regex it means alternation.
     */
    private static final Pattern PIPE = Pattern.compile("\\|");

    /**
     * Starts from the table view factory's default definition for the session, then sets schema
     * key, owner and table path, and adds documentation in every configured locale using the
     * default hierarchy label and description.
     */
    public static HierarchyDefinition getDefaultHierarchyDefinitionForTable(UserReference owner, String schemaKey, AdaptationTable targetTable, CfContent instance, SessionImpl aSession)
    {
        CfRepository rep = instance.getDataset().getDataspace().getRepository();
        TableViewFactory tvf = rep.getFromCacheResourcesOrNull(CacheResources::getTableViewFactory);
        HierarchyDefinition hierarchyDefinition = tvf.getHierarchyDefinitionForDefault(aSession);
        hierarchyDefinition.setSchemaKey(schemaKey);
        hierarchyDefinition.setOwner(owner);
        hierarchyDefinition.setTablePath(targetTable.getTablePath());
        LabelDescription doc = new LabelDescription();
        doc.setLocalizedDocumentations(VM.getLocalization().getLocales(), EbxMessages.get_Hierarchy_Default_Label(), EbxMessages.get_Hierarchy_Default_Description());
        hierarchyDefinition.setDocumentation(doc);
        return hierarchyDefinition;
    }

    /**
     * A node qualifies only if it exists, is a table node, is outside the access rights schema,
     * and its occurrence root's dimension node reports itself hierarchisable for the dataset.
     */
    private static boolean isHierarchisable(TNode tableSchemaNode, DstDatasetWithContentType instance)
    {
        if (tableSchemaNode == null)
            return false;
        if (!tableSchemaNode.isTableNode())
            return false;
        // tables of the access rights schema are never hierarchisable
        SchemaName schemaName = tableSchemaNode.getSchema().getSchemaName();
        if(AccessRightsSchemaDefinition.getSchemaName() == schemaName)
            return false;
        return tableSchemaNode.getOccurrenceRootNode().getDimensionNode().isHierarchisable(instance);
    }

    /**
     * The root path never qualifies; replication tables do, and so do relational-mapped tables
     * whose externalization spec is not RMS.
     */
    private static boolean isXtbTable(TblTable aTable)
    {
        if(Path.ROOT == aTable.getTablePath())
            return false;

        if (aTable.getContentType().isReplication())
            return true;

        CfTableFunction tFunction = aTable.getTableFunction();
        if(null == tFunction)
            return false;
        boolean isMappedTable = tFunction.isRelationalTable();
        return isMappedTable && (!tFunction.getMapping().getExternalizationSpec().isRMS());
    }

    public static boolean isHierarchisableCheckingAccessPermissionOnfirstLevels(TblTable aTable, Session aSession)
    {
        if(isXtbTable(aTable))
            return false;
        TNode tableNode = aTable.getTableNode();
        DstDatasetWithContentType dst = DstDatasetWithContentType.forTable(aTable);
        if (!isHierarchisable(tableNode, dst))
            return false;
        
        // must not be hidden at table level
        AcfPermissionsManager perm = ((SessionImpl) aSession).getPermissionsManager();
        AcfTablePermissions tablePermissions = perm.getTablePermissions(aTable);
        if (tablePermissions.access().isHidden())
            return false;
        TNodeRoot occurrenceRootNode = aTable.getTableOccurrenceRootNode();

        // The table's occurrence root node must be a TNodeRootForOccurrence for this cast to
        // succeed.
        HriDimensionFactory hriDimensionFactory = new HriDimensionFactory((TNodeRootForOccurrence) occurrenceRootNode, aTable);

        // expand the root to get the first levels
        HriDimensionLevel buildedDimensionTreeRoot = hriDimensionFactory.buildLevelRoot();
        // The root is expanded only when it is not already, so that its first-level children exist
        // for the loop below.
        if (!buildedDimensionTreeRoot.isExpanded())
            hriDimensionFactory.expandLevel(buildedDimensionTreeRoot);

        Iterator<HriDimensionLevel> iter = buildedDimensionTreeRoot.getChildrenIterator();
        // Returns true at the first level not hidden for the session; later levels are not
        // checked.
        while (iter.hasNext() )
        {
            HriDimensionLevel aLevel = iter.next();
            if (!aLevel.getAccessPermission(aSession).isHidden())
                return true;
        }
        // all levels are hidden
        return false;
    }

    /**
     * A single-field key is the value itself; otherwise the key is an Object array ordered like
     * getPrimaryKeyNodes. Returns null when fieldNode is not one of the key nodes.
     */
    public static Object getFieldValueFromCompositeKey(AdaptationTable table, TNode fieldNode, Object iccRecordKey)
    {
        CfTableFunction tableFunction = AdaptationTableBridge.getTableFunction(table);
        TNode[] primaryKeyNodes = tableFunction.getPrimaryKeyNodes();
        if (primaryKeyNodes.length == 1)
        {
            // unique primary key refers to itself
            return iccRecordKey;
        }
        // take value from key
        Object[] primaryKeyValues = (Object[]) iccRecordKey;
        int i = 0;
        for (TNode n : primaryKeyNodes)
        {
            // Nodes are compared by identity; for key nodes [country, code] and key {"FR", 12},
            // passing the code node reaches i = 1 and returns 12.
            if (n == fieldNode)
            {
                return primaryKeyValues[i];
            }
            i++;
        }
        // unknown field node
        return null;
    }

    /**
     * Same positional lookup on the text form of the key, whose components are separated by '|'.
     */
    public static String getFormattedFieldValueFromFormattedCompositeKey(AdaptationTable table, TNode fieldNode,
            String formattedCompositeKey)
    {
        CfTableFunction tableFunction = AdaptationTableBridge.getTableFunction(table);
        TNode[] primaryKeyNodes = tableFunction.getPrimaryKeyNodes();
        if (primaryKeyNodes.length == 1)
        {
            // unique primary key refers to itself
            return formattedCompositeKey;
        }
        // take value from key
        String[] primaryKeyValues = PIPE.split(formattedCompositeKey);
        int i = 0;
        for (TNode n : primaryKeyNodes)
        {
            // For key nodes [country, code] and "FR|12", the split gives ["FR", "12"] and the code
            // node returns "12".
            if (n == fieldNode)
            {
                return primaryKeyValues[i];
            }
            i++;
        }
        // unknown field node
        return null;
    }
}
