/*
 * Static helpers that expose an AdaptationTable's internals (its container, TableImpl, table
 * function, index registry and validation state) and build record keys, comparators and indexes
 * from them for callers outside the table type. Most methods delegate straight to the table or its
 * TableImpl. Those with their own logic decide null ordering, text-search cost, target table
 * availability and add-on index lookup. The single name prefix for two-node indexes is built once
 * in the static initializer.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.validation.AbstractValidationResult;
import com.valbenia.cce.icc.KeyHolder;
import com.valbenia.cce.indexing.UserTableIndex;
import com.valbenia.cce.rdb.DatabasePolicy;
import com.valbenia.cce.validation.constraint.TableRefConstraint;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.index.AddonTableIndex;
import com.valbenia.schema.index.AddonTableIndexDefinition;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.Comparator;
import java.util.Locale;

public final class AdaptationTableBridge
{
    /**
     * Starts the index name built in getUncachedUserTableIndexToDisplayATernaryPrunedHierarchy.
     */
    private static final String indexNamePrefix;
    
    public static CfInstance getContainer(final AdaptationTable adaptationTable) {
        return adaptationTable.getCfInstance();
    }
    
    public static TableImpl getTableImpl(final AdaptationTable adaptationTable) {
        return adaptationTable.getTableImpl();
    }
    
    public static Integer getMaxIntegerValue(final AdaptationTable adaptationTable, final TNode tNode) {
        return adaptationTable.getTableImpl().getSizeForNode(tNode);
    }
    
    public static CfTableFunction getTableFunction(final AdaptationTable adaptationTable) {
        return adaptationTable.getCfTableFunction();
    }
    
    public static boolean isRelationalTable(final AdaptationTable adaptationTable) {
        return getTableFunction(adaptationTable).isRelationalTable();
    }
    
    /**
     * Non-relational tables always order nulls first. Relational tables follow their repository's
     * database policy, and also order nulls first when the repository has no policy. For example,
     * a relational table whose policy puts nulls last returns false.
     */
    public static boolean isOrderingNullsFirst(final AdaptationTable adaptationTable) {
        boolean b = !adaptationTable.getCfTableFunction().isRelationalTable();
        try {
            if (b) {
                return true;
            }
        }
        catch (UnavailableContentError unavailableContentError) {
            throw unavailableContentError;
        }
        final DatabasePolicy databasePolicy = RepositoryBridge.getDatabasePolicy(adaptationTable.getContainerAdaptation().getHome().getRepository());
        try {
            if (databasePolicy == null) {
                return true;
            }
        }
        catch (UnavailableContentError unavailableContentError2) {
            throw unavailableContentError2;
        }
        return databasePolicy.isOrderingNullsFirst();
    }
    
    /**
     * Turns the string into the table's record key form first, so it must be in the format the
     * table function parses; then it asks whether a record with that key exists.
     */
    public static boolean isRecordDefinedForPrimaryKeyString(final String s, final AdaptationTable adaptationTable) {
        final TableImpl tableImpl = adaptationTable.getTableImpl();
        return tableImpl.matchesRecordKey(tableImpl.getTableFunction().toRecordKey(s));
    }
    
    public static boolean isRecordDefinedForIccRecordKey(final Object o, final AdaptationTable adaptationTable) {
        return adaptationTable.getTableImpl().matchesRecordKey(o);
    }
    
    /**
     * The boolean flag is passed through unchanged to the table's lookup.
     */
    public static CfOccurrence lookupOccurrenceByIccRecordKey(final Object o, final boolean b, final AdaptationTable adaptationTable) {
        return adaptationTable.getTableImpl().lookupRecordByIccRecordKey(o, b);
    }
    
    public static Object buildIccRecordKeyFromKeyHolder(final KeyHolder keyHolder, final TableImpl tableImpl) {
        return tableImpl.getTableFunction().toRecordKeyFromHolder(keyHolder);
    }
    
    public static int getViewCount(final AdaptationTable adaptationTable) {
        return adaptationTable.getViewCount();
    }
    
    /**
     * Builds a request ordering from the locale, sort criteria, table and filter, then wraps it;
     * each call makes a new comparator.
     */
    public static Comparator<Adaptation> getAdaptationComparator(final Locale locale, final RequestSortCriteria requestSortCriteria, final AdaptationTable adaptationTable, final AdaptationFilter adaptationFilter) {
        final RequestOrdering requestOrdering = ComparatorFactory.INSTANCE.createRequestOrdering(locale, requestSortCriteria, adaptationTable.getTableImpl(), adaptationFilter);
        return new AdaptationOrderComparator(requestOrdering);
    }
    
    /**
     * Builds a new index definition and index over the single node on every call; nothing is
     * cached.
     */
    public static UserTableIndex getUncachedUserTableIndexToDisplayAPrunedHierarchy(final TNode tNode) {
        final IndexDefinition singleNode = IndexDefinition.createForSingleNode(tNode);
        return new UserTableIndex(singleNode.computeComparator());
    }
    
    /**
     * Needs at least two nodes: the index name joins the prefix with the paths of nodes 0 and 1,
     * while the whole array goes into the definition.
     */
    public static UserTableIndex getUncachedUserTableIndexToDisplayATernaryPrunedHierarchy(final TNode[] array) {
        final String format = array[0].getPathInAdaptation().format();
        final String format2 = array[1].getPathInAdaptation().format();
        final IndexDefinition from = IndexDefinition.createFromNodes(AdaptationTableBridge.indexNamePrefix + format + "" + format2 + "", array);
        return new UserTableIndex(from.computeComparator());
    }
    
    /**
     * Only a CfTableCache implementation has an index registry; for any other TableImpl this
     * returns null, so callers must handle a missing index.
     */
    public static AddonTableIndex getAddonTableIndex(final AdaptationTable adaptationTable, final AddonTableIndexDefinition addonTableIndexDefinition) {
        final TableImpl tableImpl = adaptationTable.getTableImpl();
        try {
            if (tableImpl instanceof CfTableCache) {
                return ((CfTableCache)tableImpl).getIndexRegistry().getIndex(addonTableIndexDefinition);
            }
            return null;
        }
        catch (UnavailableContentError unavailableContentError) {
            throw unavailableContentError;
        }
    }
    
    public static boolean isLargeTable(final AdaptationTable adaptationTable) {
        return adaptationTable.getTableImpl().isLargeTable();
    }
    
    /**
     * Returns true only for a table reference field whose constraint, built against the container
     * adaptation, reports text search as disabled. Any other field returns false. An
     * UnavailableContentError raised while building or querying the constraint also returns false,
     * so an unreachable target does not disable search.
     */
    public static boolean isTextSearchDisabledBecauseOfPotentialCostForField(final TNode tNode, final AdaptationTable adaptationTable) {
        try {
            if (!TableRefConstraint.isTableRefNode(tNode)) {
                return false;
            }
        }
        catch (UnavailableContentError unavailableContentError) {
            throw unavailableContentError;
        }
        try {
            if (!new TableRefConstraint(tNode, adaptationTable.getContainerAdaptation()).isTextSearchEnable()) {
                return true;
            }
        }
        catch (UnavailableContentError unavailableContentError2) {
            return false;
        }
        return false;
    }
    
    /**
     * A field with no table reference, or a reference with no explicit container home, counts as
     * available. Otherwise the home is looked up in this table's repository. A missing or closed
     * home, or a reference without a container reference, makes the target unavailable; for
     * example, a reference into a closed branch returns false.
     */
    public static boolean isTargetTableAvailable(final TNode tNode, final AdaptationTable adaptationTable) {
        final SchemaFacetTableRef facetOnTableReference = tNode.getFacetOnTableReference();
        try {
            if (facetOnTableReference == null) {
                return true;
            }
        }
        catch (UnavailableContentError unavailableContentError) {
            throw unavailableContentError;
        }
        final HomeKey containerHome = facetOnTableReference.getContainerHome();
        try {
            if (containerHome == null) {
                return true;
            }
        }
        catch (UnavailableContentError unavailableContentError2) {
            throw unavailableContentError2;
        }
        final AdaptationHome lookupHome = adaptationTable.getContainerAdaptation().getHome().getRepository().lookupHome(containerHome);
        try {
            if (lookupHome == null || !lookupHome.isOpen()) {
                return false;
            }
        }
        catch (UnavailableContentError unavailableContentError3) {
            throw unavailableContentError3;
        }
        final AdaptationReference containerReference = facetOnTableReference.getContainerReference();
        try {
            if (containerReference == null) {
                return false;
            }
        }
        catch (UnavailableContentError unavailableContentError4) {
            throw unavailableContentError4;
        }
        return true;
    }
    
    public static Object buildIccRecordKeyFromString(final String s, final AdaptationTable adaptationTable) {
        return adaptationTable.getTableImpl().getTableFunction().toRecordKey(s);
    }
    
    /**
     * The leading false argument is fixed here; only the predicate string and the flag come from
     * the caller.
     */
    public static Adaptation lookupFirstRecordMatchingPredicateString(final String s, final boolean b, final AdaptationTable adaptationTable) {
        return adaptationTable.lookupFirstRecordMatchingPredicate(false, s, b);
    }
    
    public static TNodeRootForOccurrence getTableOccurrenceRootTNode(final AdaptationTable adaptationTable) {
        return adaptationTable.getRootTNode();
    }
    
    /**
     * Request overload that reads the root node through the request's table implementation.
     */
    public static TNodeRootForOccurrence getTableOccurrenceRootTNode(final Request request) {
        return request.getTableImpl().getRootTNode();
    }
    
    public static boolean hasBeenValidated(final AdaptationTable adaptationTable) {
        return adaptationTable.isValidated();
    }
    
    /**
     * The flag goes straight to the table's own report method.
     */
    public static AbstractValidationResult getInformalValidationReport(final AdaptationTable adaptationTable, final boolean b) {
        return adaptationTable.getValidationReport(b);
    }
    
    // First step of decoding the obfuscated string constants.
    private static char[] xorChars(final String a) {
        // Arrays shorter than two chars get their first element XORed with one key, and longer
        // ones are returned unchanged.
        final char[] charArray = a.toCharArray();
        if (charArray.length < 2) {
            final int n = 0;
            charArray[n] ^= '\u0013';
        }
        return charArray;
    }
    
    // Second step of decoding: XOR with a five-key cycle, then intern.
    private static String xorString(final char[] array) {
        // Each char is XORed with the key for its index mod 5, so index 3 uses the case 3 key; the
        // array is changed in place, then interned.
        for (int length = array.length, i = 0; i < length; ++i) {
            final char[] array2 = array;
            final int n = i;
            final char c = array2[n];
            int n2 = 0;
            switch (i % 5) {
                case 0: {
                    n2 = 36;
                    break;
                }
                case 1: {
                    n2 = 115;
                    break;
                }
                case 2: {
                    n2 = 108;
                    break;
                }
                case 3: {
                    n2 = 38;
                    break;
                }
                default: {
                    n2 = 19;
                    break;
                }
            }
            array2[n] = (char)(c ^ n2);
        }
        return new String(array).intern();
    }
    
    static {
        // Set when the class initializes, before any method can use it in an index name.
        indexNamePrefix = xorString(xorChars(""));
    }
}
