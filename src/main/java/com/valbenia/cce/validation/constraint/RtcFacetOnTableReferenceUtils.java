/*
 * Decides whether text search on a table-reference field can be optimized, by comparing size
 * estimates of the source table, which holds the reference field, with those of the target table
 * it points to. The constructor resolves both tables once and keeps them. For a reference on a
 * history view the target stays null, and every target accessor throws through
 * checkTableNotHistorized, so isTextSearchOptimizable tests the history flag before anything else.
 * Static helpers need no instance: they test whether a node is a table reference, check a record
 * key against the reference, accept criterion nodes and describe the target primary key types.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TableSizeEstimation;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.info.SchemaFacetTableRef;

/**
 * Internal utility methods used by {@link RtcFacetOnTableReference}.
 *
 */
public final class RtcFacetOnTableReferenceUtils
{
    private final RtcFacetOnTableReference tableRef;
    private final AdaptationTable sourceTable;
    /**
     * Null when the reference targets a history view; read it only after checkTableNotHistorized.
     */
    private final AdaptationTable targetTable;

    private final boolean isTableRefOnHistory;

    /**
     * A null node counts as not a table reference, so callers may pass null here.
     */
    public static boolean isTableRefNode(final TNode tableRefNode)
    {
        return tableRefNode != null && tableRefNode.getFacetOnTableReference() != null;
    }

    /**
     * Read from the data-view settings on each call rather than cached, so a settings change
     * applies at the next call.
     */
    public int getSourceThreshold()
    {
        return VM.getSettingsForDataViews().getTextSearch_disableForTableRefIfSourceTableSizeGreaterThan().getIntValue();
    }

    public final int getTargetThreshold()
    {
        return VM.getSettingsForDataViews().getTextSearch_disableForTableRefIfTargetTableSizeGreaterThan().getIntValue();
    }

    /**
     * Preconditions: the instance is non-null and the node has a table-reference facet; otherwise
     * IllegalArgumentException is thrown before any field is set.
     */
    public RtcFacetOnTableReferenceUtils(final TNode tableRefNode, Adaptation instance)
    {
        if (instance == null)
        {
            throw new IllegalArgumentException("Instance null.");
        }

        if (!isTableRefNode(tableRefNode))
        {
            throw new IllegalArgumentException("tableRefNode is not a table reference node.");
        }

        this.tableRef = tableRefNode.getFacetsValidationPlan().getFacetTableRef();
        // The history flag must be set before the target table, because it decides whether the
        // target is resolved at all.
        isTableRefOnHistory = tableRef.isHistoryTableView();
        // The source table is located by the schema path of the table node that contains the
        // reference field.
        this.sourceTable = instance.getTable(tableRefNode.getTableNode().getPathInSchema());
        this.targetTable = isTableRefOnHistory ? null : tableRef.getTableRefExec()
                .getTable(instance.createValueContext());
    }

    /**
     * Example: with both sizes known, source 1000 and target 1000 gives false because the target
     * is not smaller; source 1000 and target 50 goes on to the large-table check. With only the
     * target known, it fails when the target exceeds the target threshold. With neither size
     * known, or only the source, the large-table flag alone decides.
     */
    public final boolean isTextSearchOptimizable()
    {
        // No optimization possible in history query.
        if (isTableRefOnHistory)
        {
            return false;
        }

        final TableSizeEstimation sourceSize = getSourceSize();
        final TableSizeEstimation targetSize = getTargetSize();

        if (sourceSize.isKnown() && targetSize.isKnown())
        {
            final long s1 = sourceSize.getEstimation();
            final long s2 = targetSize.getEstimation();

            if (s2 >= s1)
            {
                return false;
            }
        }
        else if (targetSize.isKnown())
        {
            final long s2 = targetSize.getEstimation();

            if (s2 > getTargetThreshold())
            {
                return false;
            }
        }

        // Every path that was not rejected above ends here, so a large target table always
        // disables the optimization.
        return !isTargetLargeTable();
    }

    public final boolean isTextSearchEnable()
    {
        return true;
    }

    public final TableSizeEstimation getSourceSize()
    {
        return ((AdaptationTableBridge.getTableImpl(sourceTable)).getSizeEstimation());
    }

    public final TableSizeEstimation getTargetSize()
    {
        // Throws for history references, where targetTable is null.
        checkTableNotHistorized();

        return ((AdaptationTableBridge.getTableImpl(targetTable)).getSizeEstimation());
    }

    /**
     * @return true if source table is a large table.
     */
    public boolean isSourceLargeTable()
    {
        return AdaptationTableBridge.isLargeTable(sourceTable);
    }

    public final boolean isTargetLargeTable()
    {
        checkTableNotHistorized();

        return AdaptationTableBridge.isLargeTable(targetTable);
    }

    private void checkTableNotHistorized()
    {
        if (isTableRefOnHistory)
        {
            throw new ShouldNotBeCalledException(
                    "Access the table reference target table is not allowed for history tables.");
        }
    }

    /**
     * Checks the record key against the table reference of the node.
     *
     * @param valueContext context of the value; if null, the key is considered valid.
     * @param tableRefNode the node; if not a table reference node, the key is considered valid.
     * @param iccRecordKey the key to check.
     * @return true if the check produced no error.
     *
     */
    public static boolean isValidForIccValue(ValueContext valueContext, TNode tableRefNode,
            Object iccRecordKey)
    {
        // A missing context or a node without a table reference counts as valid, without running
        // any check.
        if (valueContext == null)
        {
            return true;
        }

        if (!isTableRefNode(tableRefNode))
        {
            return true;
        }

        try
        {
            final RtcFacetOnTableReference facetTableRef = (RtcFacetOnTableReference) tableRefNode
                    .getFacetOnTableReference();
            final RtcTableRef tableRefExec = facetTableRef.getTableRefExec();
            final ValueContextForValidationOnValueContext vc = new ValueContextForValidationOnValueContext(
                    (ValueContextAbstract) valueContext,
                    tableRefNode);

            // The check records its findings in the validation result of vc instead of throwing;
            // only ERROR items make the key invalid, so warnings alone still return true.
            tableRefExec.checkOccurrence(iccRecordKey, vc);
            if (vc.getValidationResult().countItemsOfSeverity(Severity.ERROR) == 0)
            {
                return true;
            }
            return false;
        }
        catch (InvalidSchemaException ex)
        {
            // A schema error while checking is reported as an invalid key instead of propagating.
            return false;
        }
    }

    /**
     * Accepts a node if it is a table reference, or else if its type is xs:string; a node with no
     * type name is rejected.
     */
    public static boolean isValidTableRefTargetNode(TNode criterionNode)
    {
        if (isTableRefNode(criterionNode))
        {
            return true;
        }
        SchemaTypeName xsTypeName = criterionNode.getXsTypeName();
        if (xsTypeName == null)
        {
            return false;
        }
        return xsTypeName.equals(SchemaTypeName.XS_STRING);
    }

    /**
     * Builds one entry per target primary key field, joined by "|": the type name without prefix,
     * then the format display in brackets if not empty. Example: key types A and B, with format F
     * only on B, give "A|B[F]".
     */
    public static String getTypesForDisplay(SchemaFacetTableRef aTableRef)
    {
        // If NO table ref --> no types
        if (aTableRef == null)
        {
            // No facet yields an empty string, not null.
            return "";
        }
        // Else show types for primary key(s)
        final SchemaNode[] pkeyNodesTarget = aTableRef.getTablePrimaryKeyNodes();
        StringBuilder sbDisplayString = new StringBuilder();
        for (int i = 0; i < pkeyNodesTarget.length; i++)
        {
            if (i > 0)
            {
                sbDisplayString.append("|");
            }
            sbDisplayString.append(((TNode) pkeyNodesTarget[i])
                    .getXsTypeName().getNameWithoutPrefix());
            String formatDisplay = ((TNode) pkeyNodesTarget[i]).getType()
                    .getFormatFromPolicy(XsFormats.SINGLETON.getPolicy()).toDisplayString();
            if (!StringUtils.isEmpty(formatDisplay))
            {
                sbDisplayString.append("[").append(formatDisplay).append("]");
            }
        }
        return sbDisplayString.toString();

    }
}
