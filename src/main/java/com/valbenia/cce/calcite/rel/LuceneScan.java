package com.valbenia.cce.calcite.rel;

import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.Linq4j;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelOptCost;
import com.daldador.org.apache.calcite.plan.RelOptPlanner;
import com.daldador.org.apache.calcite.plan.RelOptTable;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.RelWriter;
import com.daldador.org.apache.calcite.rel.hint.RelHint;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.ScoreDoc;
import com.daldador.org.apache.lucene.search.Sort;
import com.daldador.org.apache.lucene.search.SortField;
import com.valbenia.cce.cache.table.LuceneBridge;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.CteDataContext;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.CteTable;
import com.valbenia.cce.calcite.rules.CteSemiJoinIntoSubQueryRule;
import com.valbenia.cce.lucene.descriptors.LxdFieldDescriptor;
import com.valbenia.cce.lucene.descriptors.LxdFieldLocation_Reference;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;
import com.valbenia.cce.lucene.index.LxiIndex;
import com.valbenia.cce.lucene.index.LxiUtils;
import com.valbenia.search.HighlightSettings;
import com.valbenia.service.Session;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * A scan with potential filter and sort.
 * <p>
 * Contains meta-information used when executing final query:
 * <ul>
 * <li>an optional condition (to filter returned rows)</li>
 * <li>an optional sort (to sort rows if a sort does not match the scan direction)</li>
 * <li>rows descriptors (both filter condition and sort can use columns, and such columns must be
 * added to row descriptor so they can be read during execution)</li>
 * </ul>
 * <p>
 * Note: condition + sort + fetchSize might not fit entirely inside a single rel: some
 * filter/sort/fetch operations might be done "above" this rel and will need an "outside" sort (done
 * in memory)
 */
public abstract class LuceneScan extends CteTableScan {

    /**
     * Shared default used when no sort is given. It holds the very SORT_FIELD instance that the
     * identity check at the end of the sort relies on.
     */
    private static final SortField[] SORT_FIELDS_REF =
        new SortField[] {LxdFieldLocation_Reference.SORT_FIELD};

    /**
     * The fetch size, that is the maximum number of lines we will retrieve.
     *
     * A negative value means no limit.
     */
    private final int fetchSize;

    /**
     * The maximum fetch size for a scan: we refuse querying more than this to avoid out of memory
     * errors.
     */
    public static final int MAX_FETCH_SIZE = 64000;

    /**
     * How doc ids are returned to the CTE engine.
     */
    private final LxdIndexDescriptor.LxdIndexMode indexMode;

    /**
     * May be null, meaning every row of the table is returned.
     */
    private final RexNode condition;

    /**
     * The sort to use when executing the scan. Never null: {@link Sort#INDEXORDER} is used when
     * no sort field remains.
     */
    private final Sort sort;

    /**
     * A collection of descriptors used while sorting.
     */
    private final Collection<LxdFieldDescriptor<?>> sortDescriptors;

    /**
     * Should DocScores be attached to ScoreDocs?
     */
    private final boolean doDocScores;


    /**
     * 
     * @param cluster
     *            rel framework
     * @param traitSet
     *            rel framework
     * @param aTable
     *            the relational table on top of which we operate
     * @param tblTable
     *            bridge between CTE and Lucene implementation
     * @param hints
     *            rel framework
     * @param indexMode
     *            how this scan returns documents (as ScoreDoc aka ids, or as ScoreRef aka
     *            primaryKeys)
     * @param condition
     *            the filter condition which can be satisfied by the index: may be null, which means
     *            there is no filter condition: the scan will return all rows in the table.
     * @param aSort
     *            The sort to apply when executing the scan; may be null, which is treated as a sort
     *            by ref
     * @param aFetchSize
     *            maximum number of results to return. A negative number means no limit.
     * @param aSortDescriptors
     *            a collection of descriptors used while sorting
     * @param allowLuceneStatsForSelectivity
     *            allow the use of Lucene stats for selectivity estimation
     * @param sortOnRefRequired
     *            if true, the sort always ends with a sort by ref
     */
    public LuceneScan(RelOptCluster cluster,
        RelTraitSet traitSet,
        RelOptTable aTable,
        TblTable tblTable,
        List<RelHint> hints,
        LxdIndexDescriptor.LxdIndexMode indexMode,
        RexNode condition,
        Sort aSort,
        int aFetchSize,
        Collection<LxdFieldDescriptor<?>> aSortDescriptors,
        boolean allowLuceneStatsForSelectivity,
        boolean sortOnRefRequired) {
        super(cluster, traitSet, hints, aTable, tblTable, allowLuceneStatsForSelectivity);
        this.indexMode = indexMode;
        this.condition = condition;
        this.sortDescriptors = aSortDescriptors;
        // Caps the limit at MAX_FETCH_SIZE, so 100000 becomes 64000. A negative value stays
        // negative and keeps its "no limit" meaning.
        this.fetchSize = Math.min(aFetchSize, MAX_FETCH_SIZE);

        // if a sort on ref is required and the sort does not end with ref, a final "sort by ref" is added.
        SortField[] newSortFields = createSortFields(aSort, sortOnRefRequired);
        // Null comes from a lone, unrequired sort on ref. An empty array comes from an input sort
        // with no fields and no sort on ref required.
        if (newSortFields == null || newSortFields.length == 0) {
            this.sort = Sort.INDEXORDER;
            this.doDocScores = false;
        } else {
            // Doc scores are requested only when at least one field sorts by SCORE.
            this.sort = new Sort(newSortFields);
            // we do doDocScores if we have a sortField = SCORE.
            this.doDocScores = Arrays.stream(newSortFields).anyMatch(f -> f.getType() == SortField.Type.SCORE);
        }
    }

    /**
     * Subclasses must rebuild themselves with the shuttle applied, since condition is final.
     */
    @Override
    public abstract RelNode accept(RexShuttle shuttle);

    /**
     * Creates a LIST of sort fields to pass to Lucene. For INTERNAL purpose only.
     * <p>
     * Hidden rules and transformations on sorts:
     * <p>
     * if a sort on ref is required and sortFields does not end with sort by ref id, a sort by ref
     * is added.
     * <p>
     * if no sort on ref is required and sortFields ends with sort by ref id, that last sort is
     * removed.
     *
     * <p>
     * See below some examples
     * <ul>
     * <li>createSort([ref], indexMode = SCORE_REF) = [ref]: indexmode does nothing when the final
     * sort is already "reference".
     * <li>createSort([date, ref], indexMode = SCORE_REF) = [date, ref]
     * <li>createSort([ref], indexMode = SCORE_ONLY) = null: indexmode does nothing when the final
     * sort is already "reference" and sort is therefore removed (a simple "default" scoring will
     * suffice).
     * <li>createSort([date], indexMode = SCORE_ONLY) = [date]
     * <li>createSort([date], indexMode = SCORE_REF) = [date, ref]
     * </ul>
     * 
     * @param aSort
     *            the initial sort: may be null (then it is treated as a sort by ref)
     * @param sortOnRefRequired
     *            see {@link LxdIndexDescriptor.LxdIndexMode}, if set to true this method will always
     *            add "SORT by ref" to the values.
     */
    private SortField[] createSortFields(Sort aSort, boolean sortOnRefRequired) {

        // A null sort is handled as a sort on ref alone, so it follows the same rules as [ref].
        SortField[] originalSortFields = aSort != null ? aSort.getSort() : SORT_FIELDS_REF;

        int len = originalSortFields.length;

        // Compares by identity with the shared SORT_FIELD instance, so a separately built but
        // equal SortField is not recognised as the sort on ref.
        boolean lastIsSortOnRef = len > 0 &&
            originalSortFields[len - 1] == LxdFieldLocation_Reference.SORT_FIELD;

        if (sortOnRefRequired) {
            // must sort by ref as the last element of the list
            if (lastIsSortOnRef) {
                // Returns the caller's array itself, not a copy.
                return originalSortFields;
            } else {
                // The copy leaves the caller's array unchanged, for example [date] becomes [date,
                // ref].
                SortField[] newSortFields = Arrays.copyOf(originalSortFields, len + 1);
                newSortFields[len] = LxdFieldLocation_Reference.SORT_FIELD;
                return newSortFields;
            }
        } else {
            // we do not necessarily want to sort by ref id.
            // However, we wish to avoid sorting by ref id because it's probably a waste of CPU
            // but if the refId is the last element of the list, better use the "real" scan direction
            if (lastIsSortOnRef) {
                // [ref] with no sort on ref required gives null, which the constructor turns into
                // Sort.INDEXORDER with no doc scores.
                if (len == 1) {
                    // we do not need to sort at all, make sort null
                    return null;
                }

                // sort by ref id is the last element of sortFields: remove it
                return Arrays.copyOf(originalSortFields, len - 1);
            } else {
                return originalSortFields;
            }
        }
    }

    /**
     * Builds an enumerable from this relnode.
     *
     * @param dataContext
     *            execution context
     */
    abstract Enumerable<?> toEnumerable(DataContext dataContext);

    @Override
    public final RelOptCost computeSelfCost(RelOptPlanner planner, RelMetadataQuery mq) {

        double dRows = estimateRowCount(mq);

        // An unbounded scan costs one more CPU unit than a bounded one, and each sort field adds
        // one. For example, fetchSize 10 with sort [date, ref] costs 1 + 2 = 3.
        double baseCpu = (fetchSize >= 0) ? 1d : 2d;

        double dCpu = baseCpu;
        if (sort != null) {
            dCpu += sort.getSort().length;
        }

        // The scan is costed with no IO.
        double dIo = 0;

        return planner.getCostFactory().makeCost(dRows, dCpu, dIo);
    }

    @Override
    public final double estimateRowCount(RelMetadataQuery mq) {
        double rowCount = super.estimateRowCount(mq);

        // Without a condition, the table row count is used unchanged. Otherwise it is scaled by
        // the estimated selectivity of the condition.
        if (condition == null) {
            return rowCount;
        }

        // condition is present: we must multiply rowCount by an estimated selectivity
        return rowCount * CteRelMdSelectivity.getSelectivity(condition,
            this,
            this.allowLuceneStatsForSelectivity);
    }

    @Override
    public final RelWriter explainTerms(RelWriter pw) {
        super.explainTerms(pw);

        if (condition != null) {
            pw.item("filter", condition.toString());
        }

        if (sort != null) {
            pw.item("sort", sort.toString());
        }
        if (fetchSize >= 0) {
            pw.item("fetchSize", fetchSize);
        }

        // Shown only after an optimizer has called setCountLimit.
        if (countLimit != null) {
            pw.item("countLimit", countLimit.toString());
        }

        // Subclass terms come before rowType, so rowType is always the last item written.
        this.explainOtherTerms(pw);
        pw.item("rowType", table.getRowType().getFullTypeString());

        return pw;
    }

    protected RelWriter explainOtherTerms(RelWriter pw) {
        // default is do nothing
        return pw;
    }

    protected Enumerable<ScoreDoc> scan(CteDataContext context) {
        return scan(context, Collections.emptyList());
    }

    protected final Enumerable<ScoreDoc> scan(CteDataContext context,
        List<LxdFieldDescriptor<?>> additionalDescriptors) {
        // Callers with nothing extra pass an empty list, never null.
        Objects.requireNonNull(additionalDescriptors);

        CteTable eTable = getCteTable();

        TblTableInTransaction table = eTable.getTableImpl(this.table.getQualifiedName(), context);

        LxiIndex index = LuceneBridge.getIndex(table);

        // A table with no Lucene index yields an empty result, and no search is run.
        if (null == index) {
            return Linq4j.asEnumerable(Collections.emptyList());
        }

        LxdIndexDescriptor_Effective descriptor = index.getDescriptor(table);

        // Without a condition every document matches, and only the primary key field is needed.
        Query filter = LuceneScanEnumerable.ALL_DOCS;
        Query start = null;
        Collection<LxdFieldDescriptor<?>> filterDescriptors =
            Collections.singleton(descriptor.getPkField());
        CteHighlighter highlighter = null;
        if (condition != null) {
            RexToLuceneTranslator.Result result = RexToLuceneTranslator.translate(getCluster().getRexBuilder(),
                condition,
                descriptor,
                indexMode,
                context);

            // The translator may return no filter query, and that case again matches all
            // documents.
            filter =
                (result.filterQuery == null) ? LuceneScanEnumerable.ALL_DOCS : result.filterQuery;
            start = result.startQuery;
            filterDescriptors = result.descriptors;
            HighlightSettings highlightSettings =
                (HighlightSettings) CteQuery.CteQueryVariable.HIGHLIGHT_SETTINGS.get(context);
            // A highlighter is built only when highlighting is enabled and the condition includes
            // search descriptors.
            if (highlightSettings != null && highlightSettings.isHighlightEnabled()
                && !result.searchDescriptors.isEmpty()) {
                Locale contextLocale = (Locale) CteQuery.CteQueryVariable.LOCALE.get(context);
                Session contextSession = (Session) CteQuery.CteQueryVariable.SESSION.get(context);
                // The locale is taken from the context LOCALE variable first, then the session
                // locale, then the VM default locale.
                Locale highlighterLocale = contextLocale != null ? contextLocale
                    : (contextSession != null ? contextSession.getLocale()
                        : VM.getLocalization().getDefaultLocale());

                highlighter = new CteHighlighter(descriptor,
                    result.searchDescriptors,
                    highlightSettings.getHighlightPreTag(),
                    highlightSettings.getHighlightPostTag(),
                    highlighterLocale,
                    context);
            }
        }

        // test if we need to rebuild the index: does it contain all required columns
        // calculating this requires all descriptors to test against.
        Predicate<? super LxdFieldDescriptor<?>> pred = desc -> !descriptor.isActive(desc);

        // Rebuild is needed as soon as any filter, sort or additional descriptor is not active in
        // the current index.
        boolean rebuild =
            filterDescriptors.stream().anyMatch(pred) || getSortDescriptors().stream().anyMatch(pred)
                || additionalDescriptors.stream().anyMatch(pred);

        // Precedence is this scan's own fetch size (0 included), then a positive context fetch
        // size, then -1 for no limit.
        int scanFetchSize;
        if (this.fetchSize >= 0) {
            scanFetchSize = this.fetchSize;
        } else if (context.getFetchSize() > 0) {
            scanFetchSize = context.getFetchSize();
        } else {
            scanFetchSize = -1; // no limit.
        }

        int countLimit = getCountLimit(context);
        IndexSearcher searcher = getIndexSearcher(rebuild, context, table);

        return new LuceneScanEnumerable(filter,
                this.sort,
                context,
                table,
                scanFetchSize,
                countLimit,
                start,
                this.doDocScores,
                this.getHints(),
                searcher,
                returnExtendedScoreDoc(),
                highlighter);
    }

    /**
     * Subclasses override this to have the enumerable return extended ScoreDocs.
     */
    boolean returnExtendedScoreDoc() {
        return false;
    }

    /**
     * Returns -1 when no limit was set. A literal is read directly. A parameter whose value was
     * bound during planning uses that value. A plain dynamic parameter is looked up by name in the
     * execution context. Any other node type throws.
     */
    private int getCountLimit(CteDataContext context) {
        if (this.countLimit == null) {
            return -1;
        } else if (this.countLimit instanceof RexLiteral) {
            return RexLiteral.intValue(this.countLimit);
        } else if (this.countLimit instanceof CteSemiJoinIntoSubQueryRule.RexDynamicParamWithValue) {
            return convertToInt(((CteSemiJoinIntoSubQueryRule.RexDynamicParamWithValue) this.countLimit).getValue());
        } else if (this.countLimit instanceof RexDynamicParam) {
            RexDynamicParam p = (RexDynamicParam) this.countLimit;
            return convertToInt(context.get(p.getName()));
        }
        throw new IllegalStateException(
            "RexNode " + this.countLimit + " not supported as a limit.");
    }

    /**
     * Only Integer values are accepted. Null throws NullPointerException, and any other number
     * type, such as Long, throws IllegalStateException.
     */
    private static int convertToInt(Object value) {
        if (value == null) {
            throw new NullPointerException();
        } else if (value instanceof Integer) {
            return (Integer) value;
        }
        throw new IllegalStateException(
            "Cannot convert " + value + " (" + value.getClass() + ") to an integer.");
    }

    private IndexSearcher getIndexSearcher(boolean rebuild,
        CteDataContext context,
        TblTableInTransaction table) {
        final IndexSearcher searcher;
        // With the searcher hint, the searcher must come from the query context and cannot be
        // rebuilt, so a needed rebuild is an error here.
        if (RelHelper.containsHint(this.hints, CteRelBuilder.LUCENE_INDEX_SEARCHER_HINT)) {
            if (rebuild) {
                throw new IllegalStateException("LuceneScan IndexSearcher for table "
                    + table.toStringId() + " cannot be obtained: "
                    + "LUCENE_INDEX_SEARCHER_HINT"
                    + " was specified and rebuild flag was set");
            }
            // A missing context searcher fails here instead of later, during the search.
            searcher =
                Objects
                    .requireNonNull((IndexSearcher) CteQuery.CteQueryVariable.LUCENE_INDEX_SEARCHER.get(context));
        } else if (rebuild) {
            // there are filters or sort fields on which there is no lucene index:
            // the lucene index must be rebuilt
            TblTable tblTable = this.getTblTable();
            // Builds a fresh searcher from the whole TblTable so that inactive descriptors become
            // searchable.
            searcher = LxiUtils.rebuildLuceneIndex(tblTable);
        } else {
            // Without a rebuild, the searcher cached in the transaction's table cache is reused.
            TblCache tblCache = context.getTransactionContext().getTables();
            searcher = tblCache.getSearcher(table);
        }
        return searcher;
    }

    /**
     * Used by an optimizer to set a count limit.
     */
    private RexNode countLimit = null;

    public final void setCountLimit(RexNode aCountLimit) {
        this.countLimit = aCountLimit;
    }

    @Override
    public final RexNode getCondition() {
        return condition;
    }

    @Override
    public LxdIndexDescriptor.LxdIndexMode getIndexMode() {
        return this.indexMode;
    }

    protected final Sort getSort() {
        return sort;
    }

    protected final int getFetchSize() {
        return fetchSize;
    }

    protected final Collection<LxdFieldDescriptor<?>> getSortDescriptors() {
        return this.sortDescriptors;
    }

    public final boolean doDocScores() {
        return this.doDocScores;
    }

}
