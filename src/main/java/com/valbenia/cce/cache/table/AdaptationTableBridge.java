/*
 * Static helpers that take the public AdaptationTable, cast it to TblTable and reach its table
 * function, transaction-level table, containing dataset or validation manager. Record existence
 * checks convert a key string into an internal record key through the table function, then query
 * the unwrapped TableImpl. Other helpers answer questions that need schema facets or the
 * repository: where NULL values sort, whether text search is off for a reference field, and
 * whether a referenced table's dataspace is loaded.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.adaptation.validation.TableValidationManager;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.view.DefaultTableViewProperties;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReferenceUtils;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.info.SchemaFacetTableRef;

// A class providing utilities to query AdaptationTable
@EBXInternalAPI
public final class AdaptationTableBridge
    {
    /**
     * Most helpers go through this cast; an AdaptationTable that is not a TblTable throws
     * ClassCastException, while null is returned as null.
     */
    public static final TblTable fromAdaptationTable(AdaptationTable aTable)
        {
        return (TblTable)aTable;
        }

    public static CfContent getContainer(AdaptationTable aTable)
        {
        return fromAdaptationTable(aTable).getContainerAdaptation();
        }

    public static TblTableInTransaction getTableImpl(AdaptationTable aTable)
        {
        return fromAdaptationTable(aTable).getTableImpl();
        }

    /**
     * Takes a TblTable directly, so no cast is involved; the maximum is computed by the
     * transaction-level table for the given node.
     */
    public static int getMaxIntegerValue(TblTable aTable, TNode aNode)
        {
        return aTable.getTableImpl().getMaxIntegerValue(aNode);
        }

    public static CfTableFunction getTableFunction(AdaptationTable aTable)
        {
        return fromAdaptationTable(aTable).getTableFunction();
        }


    /** Return true if aTable is based on a relational table. */
    public static boolean isRelationalTable(AdaptationTable aTable)
        {
        return getTableFunction(aTable).isRelationalTable();
        }

    /** Returns true if NULL values appear first in the given order. For a table held in the Java cache this is
     * the ascending order; for a relational table, NULL values appear first only if NULL is smaller than any
     * non null value in the database and the order is ascending. */
    public static boolean isOrderingNullsFirst(AdaptationTable aTable, boolean isAscending)
        {
        // Tables that are not relational are held entirely in the Java cache, where NULL sorts
        // first exactly when the order is ascending.
        boolean isFullJavaCache = ! getTableFunction(aTable).isRelationalTable();
        if (isFullJavaCache)
            {
            return isAscending;
            }
        Repository repository = aTable.getContainerAdaptation().getHome().getRepository();
        RdpDatabasePolicy databasePolicy = RepositoryBridge.getDatabasePolicy(repository);
        // Without a database policy, a relational table falls back to the Java-cache rule above.
        if (databasePolicy == null)
            {
            // no database policy available
            return isAscending;
            }
        // For example, if the policy says NULL is smaller: ascending gives true and descending
        // gives false; if it says NULL is larger, both orders give false.
        return databasePolicy.isNullsSmallerThanNonNullValues() && isAscending;
        }


    public static boolean isRecordDefinedForPrimaryKeyString(String aPrimaryKeyString, AdaptationTable table)
        {
        // Two steps are needed: the table function turns the string into an internal record key,
        // then the unwrapped TableImpl checks whether a record exists for it.
        TableImpl tableCache = getTableImpl(table).unwrap();
        Object iccRecordKey = tableCache.getTableFunction().buildIccRecordKeyFromString(aPrimaryKeyString);
        return tableCache.isRecordDefinedForIccRecordKey(iccRecordKey);
        }


    public static boolean isRecordDefinedForIccRecordKey(Object anInternalIccRecordKey, AdaptationTable table)
        {
        TableImpl tableCache = getTableImpl(table).unwrap();
        return tableCache.isRecordDefinedForIccRecordKey(anInternalIccRecordKey);
        }

    public static CfOccurrence lookupOccurrenceByIccRecordKey(Object anInternalIccRecordKey, boolean includeOcculting, AdaptationTable table)
        {
        // Unlike the existence checks, this lookup stays on the transaction-level table and does
        // not unwrap it; includeOcculting is passed through unchanged.
        TblTableInTransaction tableCache = ((TblTable)table).getTableImpl();
        return tableCache.lookupRecordByIccRecordKey(anInternalIccRecordKey, includeOcculting);
        }


    public static Object buildIccRecordKeyFromKeyHolder(IccContent aContent, TblTableInTransaction aTable)
        {
        return aTable.getTableFunction().buildIccRecordKeyFromKeyHolder(aContent);
        }

    public static int getViewCount(AdaptationTable aTable)
        {
        return fromAdaptationTable(aTable).getViewCount();
        }

    public static boolean isLargeTable(AdaptationTable table)
        {
        return getTableImpl(table).isLargeTable();
        }
    
    public static boolean isTextSearchDisabledBecauseOfPotentialCostForField(TNode tableRefNode, AdaptationTable table)
        {
        // Fields that are not table references never have text search disabled.
        if (!RtcFacetOnTableReferenceUtils.isTableRefNode(tableRefNode))
            {
            return false;
            }
        // Reading the facet settings may need the container's content; an UnavailableContentError
        // is caught and answered with false, so text search stays enabled until the content is
        // available.
        try
            {
            if (!new RtcFacetOnTableReferenceUtils(tableRefNode,table.getContainerAdaptation()).isTextSearchEnable())
                {
                return true;
                }
            return false;
            }
        catch (UnavailableContentError ex)
            {
            // content not available yet
            return false;
            }
        }

    public static boolean isTargetTableAvailable(TNode tableRefNode, AdaptationTable aTable)
        {
        // No table-reference facet means nothing external is needed, so the target counts as
        // available.
        SchemaFacetTableRef facetOnTableReference = tableRefNode.getFacetOnTableReference();
        if (facetOnTableReference == null)
            {
            return true;
            }
        HomeKey containerHomeKey = facetOnTableReference.getContainerHome();
        // A facet without a container home also counts as available.
        if (containerHomeKey == null)
            {
            return true;
            }
        // The target home is looked up in the same repository as aTable's dataset; a home that is
        // absent or not open makes the target unavailable.
        AdaptationHome targetAdaptationHome = aTable.getContainerAdaptation().getHome().getRepository().lookupHome(containerHomeKey);
        if (targetAdaptationHome == null || !targetAdaptationHome.isOpen())
            {
            // data space not loaded
            return false;
            }
        AdaptationReference containerReference = facetOnTableReference.getContainerReference();
        // The home is open but the facet names no container dataset, so the target is reported as
        // unavailable.
        if (containerReference == null)
            {
            return false;
            }
        return true;
        }

    public static Object buildIccRecordKeyFromString(String aString, AdaptationTable aTable)
        {
        return getTableFunction(aTable).buildIccRecordKeyFromString(aString);
        }

    public static Adaptation lookupFirstRecordMatchingPredicateString(String aPredicate, boolean includeOcculting, AdaptationTable aTable)
        {
        // Delegates to the table's own lookup, passing a literal false as the first argument along
        // with the predicate and includeOcculting.
        return aTable.lookupFirstRecordMatchingPredicate(false, aPredicate, includeOcculting);
        }


    public static TNodeRoot getTableOccurrenceRootTNode(AdaptationTable aTable)
        {
        return ((TblTable)aTable).getTableOccurrenceRootTNode();
        }

    public static TNodeRoot getTableOccurrenceRootTNode(Request tableRequest)
        {
        // The request variant obtains its table through RequestBridge instead of casting an
        // AdaptationTable.
        return RequestBridge.getTable(tableRequest).getTableOccurrenceRootTNode();
        }

    public static boolean hasBeenValidated(AdaptationTable aTable)
        {
        return fromAdaptationTable(aTable).hasBeenValidated();
        }

    // throws a NullPointerException if aTable is null
    public static boolean hasValidationBeenAborted(AdaptationTable aTable)
        {
        TableValidationManager mgr = AdaptationTableBridge.getTableValidationManager(aTable);
        return mgr.hasValidationBeenAborted();
        }

    public static TableValidationManager getTableValidationManager(AdaptationTable aTable)
        {
        if (aTable == null)
            {
            // the caller will have to deal with a null result
            return null;
            }
        return fromAdaptationTable(aTable).getValidationManager();
        }

    public static final DefaultTableViewProperties getDefaultTableViewProperties(CfTableFunction aTableFunction)
        {
        return aTableFunction.getDefaultTableViewProperties();
        }

    }
