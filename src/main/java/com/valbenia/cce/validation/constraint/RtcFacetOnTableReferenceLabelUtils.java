package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RCpOrderingSpec;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.Arrays;
import java.util.Locale;

/**
 * Helper methods to manage table reference display label.
 *
 */
public final class RtcFacetOnTableReferenceLabelUtils
{

    /**
     * <p>
     * Static factory method.
     * </p>
     *
     * @param anOrderingSpec a non-null spec.
     *
     * @return a non-null helper object if specific usage of table instances (based on the associated field label)
     * is needed to perform the sort ; <tt>null</tt> otherwise.
     */
    public static RtcFacetOnTableReferenceLabelUtils getHelperForSortOnLabelOrNull(RCpOrderingSpec anOrderingSpec)
    {
        // The ordering spec must carry a locale; a null locale throws, so call this only for specs
        // that sort on label.
        Locale localeForSortOnLabel = anOrderingSpec.getLocaleForSortOnLabel();

        if (localeForSortOnLabel == null)
        {
            throw new IllegalStateException("Should have not been called.");
        }
        final TNode tnode = anOrderingSpec.getTNode();
        // No table reference facet on the sorted node: the value is sorted as is, and null is
        // returned.
        final RtcFacetOnTableReference tableRef = tnode.getFacetsValidationPlan().getFacetTableRef();

        if (tableRef == null)
        {
            return null;
        }
        // References to a history table view never get a label helper.
        if (tableRef.isHistoryTableView())
        {
            return null;
        }

        // Null when the reference has no label configuration for this locale; the raw key order
        // then applies.
        final TNode[] fieldsInLabel = tableRef.getDisplayedFields(localeForSortOnLabel);

        if (fieldsInLabel == null)
        {
            return null;
        }

        final TNode targetTableNode = tableRef.getTableTNode();

        // The target table is resolved against the container of the table being sorted, so it is
        // the instance the sorted records point into.
        TblTableInTransaction targetTable = tableRef.getTableImpl(anOrderingSpec.getTable().
                getAdaptationTable().getContainerAdaptation());

        final RCpOrderingSpec[] orderingSpecsInLabel = new RCpOrderingSpec[fieldsInLabel.length];

        for (int i = 0; i < fieldsInLabel.length; i++)
        {
            TNode fieldInLabel = fieldsInLabel[i];

            // One spec per label field, in display order, with the same direction and locale as
            // the caller's spec and bound to the target table.
            RCpOrderingSpec fieldSpec = new RCpOrderingSpec(anOrderingSpec.isAscending(),
                    fieldInLabel, anOrderingSpec.getLocaleForSortOnLabel(), targetTable);

            orderingSpecsInLabel[i] = fieldSpec;
        }

        // In that case, there is no specific label sorting. The primary key order is used. So no need for foreign key target record values.
        TNode[] primaryKeyNodes = targetTableNode.getTableFunction().getPrimaryKeyNodes();
        if (isSameOrderAsOnValues(orderingSpecsInLabel, primaryKeyNodes))
        {
            return null;
        }

        return new RtcFacetOnTableReferenceLabelUtils(orderingSpecsInLabel, tableRef, tnode, targetTable);
    }

    /**
     * If table reference is a black box, returns an object providing display methods.
     * 
     * @return a table reference display or null if the argument is not a table reference. 
     */
    public static TableRefDisplay getTableRefDisplayIfBlackBox(TNode aNode)
    {
        RtcFacetOnTableReference tableRef = aNode.getFacetsValidationPlan().getFacetTableRef();
        if (tableRef == null)
        {
            return null;
        }
        return tableRef.getTableRefDisplayIfBlackBox();
    }

    /**
     * Assuming orderingSpecsInLabel contains only simple type fields, the method returns true if the
     * order is equal to the primary key order.
     *
     * @param orderingSpecsInLabel an array of non-null specs.
     * @param primaryKeyNodes an array of non-null primary key nodes.
     * @return true if the primary key order is similar to the label order. 
     */
    private static boolean isSameOrderAsOnValues(RCpOrderingSpec[] orderingSpecsInLabel, TNode[] primaryKeyNodes)
    {
        // Compares key nodes and label specs position by position. Example: key (a, b) with label
        // (a) or (a, b, c) gives true; label (b, a) gives false. Label fields past the last key
        // node are never examined.
        for (int i = 0; i < primaryKeyNodes.length; i++)
        {
            TNode pkNode = primaryKeyNodes[i];

            // The label ran out before the key did, and every earlier position matched, so it is a
            // prefix of the key.
            if (i == orderingSpecsInLabel.length)
            {
                //no more usage of target table.
                return true;
            }
            RCpOrderingSpec fieldSpec = orderingSpecsInLabel[i];
            // Node identity, not equality: the label field must be the very key node at this
            // position.
            if (pkNode != fieldSpec.getTNode())
            {
                return false;
            }

            // A field that orders by its own label (not by its value) breaks the match even when
            // the node is the same.
            if (fieldSpec.isSpecificOrderingDueToLabeling())
            {
                return false;
            }
        }
        return true;
    }

    private final RtcFacetOnTableReference tableRef;
    private final RCpOrderingSpec[] orderingSpecsInLabel;
    private final TblTableInTransaction targetTable;

    private RtcFacetOnTableReferenceLabelUtils(RCpOrderingSpec[] orderingSpecsInLabel,
            RtcFacetOnTableReference aTableRef, TNode aTableRefNode, TblTableInTransaction aTargetTable)
    {
        this.targetTable = aTargetTable;
        this.tableRef = aTableRef;
        this.orderingSpecsInLabel = orderingSpecsInLabel;
    }

    /**
     * Returns the occurrence label for history element.
     * as the value occurrence is an Object is is required to be parsed and reformatted.
     * It returns a String, not an OIdentifiedHTMLContent.
     */
    public static String getLabelOfHistoryForeignKey(SchemaFacetTableRef aTableRef,
            final SchemaNode aFieldNode,
            final Object aValue,
            final DisplayPolicyImpl aDisplayPolicy,
            Adaptation aTargetRecord)
    {
        if (aValue == null)
        {
            return null;
        }

        // The value is read from its string form as a primary key; its formatted text is the
        // fallback label.
        final PrimaryKey pk = PrimaryKey.parseString(aValue.toString());

        if (aTargetRecord != null)
        {
            // A non-null container reference means the target table is in another model. This
            // branch casts to RtcFacetOnTableReference.
            final boolean isRefOnOtherModel = aTableRef.getContainerReference() != null;

            if (isRefOnOtherModel)
            {
                RtcFacetOnTableReference facet = (RtcFacetOnTableReference) aTableRef;

                final TableRefDisplay tableRefDisplay = facet.getTableRefExec().getTableRefDisplay();

                if (tableRefDisplay != null)
                {
                    return aDisplayPolicy.displayOccurrenceTableRef(aTargetRecord,
                            tableRefDisplay, (TNode) aFieldNode);
                }
                else
                {
                    // No display is configured for the cross-model reference, so the formatted key
                    // is shown.
                    return pk.format();
                }

            }
            else
            {
                // Same-model reference: the label is computed in the value context of the target
                // record.
                return RtcFacetBridge.displayTableRefValue(aTableRef, aValue,
                        (ValueContextAbstract) aTargetRecord.createValueContext(),
                        aDisplayPolicy);
            }
        }
        // Without a target record only the formatted key can be shown.
        return pk.format();
    }

    public static String getLabelOfForeignKey(SchemaFacetTableRef aTableRef,
            final SchemaNode aFieldNode,
            final Object aValue,
            final ValueContextOnCfContent valueContext,
            final DisplayPolicyImpl aDisplayPolicy,
            Adaptation aTargetRecord)
    {
        // Null when there is no target record; the caller chooses the fallback.
        if (aTargetRecord != null)
        {
            return RtcFacetBridge.displayTableRefValue(aTableRef, aValue, valueContext, aDisplayPolicy);
        }
        return null;
    }

    public RtcFacetOnTableReference getTableRef()
    {
        return tableRef;
    }

    /**
     * Return a non-null array of non-null specs. Order is the displayed order in table reference field.
     *
     * @return a copy of this.orderingSpecsInLabel
     */
    public RCpOrderingSpec[] getOrderingSpecsInLabel()
    {
        // Shallow copy: callers may reorder the returned array, but they share the spec objects.
        return Arrays.copyOf(orderingSpecsInLabel, orderingSpecsInLabel.length);
    }

    public boolean containsATableRef()
    {
        for (int i = 0; i < orderingSpecsInLabel.length; i++)
        {
            RCpOrderingSpec fieldSpec = orderingSpecsInLabel[i];

            // True as soon as any label field is itself a table reference.
            if (fieldSpec.getTNode().getFacetOnTableReference() != null)
            {
                return true;
            }
        }
        return false;
    }

    public boolean isIncludedInPrimaryKey()
    {
        for (int i = 0; i < orderingSpecsInLabel.length; i++)
        {
            final RCpOrderingSpec fieldSpec = orderingSpecsInLabel[i];

            // An index of -1 marks a field outside the key; one such field gives false. An empty
            // label array gives true.
            if (fieldSpec.getIndexInPrimaryKey() == -1)
            {
                return false;
            }
        }
        return true;
    }

    public TblTableInTransaction getTargetTable()
    {
        return targetTable;
    }

    /**
     * Helper method to get an array of fields contained in the label, in the displayed order or null if
     * the facet does not contain a label configuration in the specified Locale.
     * @param aLocale an optional locale to filter the list of nodes to display.
     * @param aTableRef a table reference facet.
     * @return an array of non-null fields or null if the field is not a table reference or does not provide a display string for this locale 
     */
    public static TNode[] getTableRefLabelNodesOrNull(Locale aLocale, final SchemaFacetTableRef aTableRef)
    {
        // Casts the facet, so it must be an RtcFacetOnTableReference.
        return ((RtcFacetOnTableReference) aTableRef).getDisplayedFields(aLocale);
    }
}
