/*
 * Static entry points that connect records, tables, queries and data spaces to the persisted
 * validation results. Each lookup starts from a table's validation manager, goes to its read-only
 * persistence manager and from there to the PvrDataset that holds the stored items. Methods return
 * false or null, or skip their work, when that chain yields no dataset. The message checks make
 * two passes: first the items attached to the record's nodes, through a query, then the items
 * raised by table constraints on the record, stopping at the first hit. Other methods extend query
 * schemas, translate XPath validation predicates and merge validation data between data spaces.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.adaptation.validation.TableValidationManager;
import com.daldador.adaptation.validation.TableValidationManagerImpl;
import com.daldador.adaptation.validation.ValidationException;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.xpath.XPpAtomicValidationItem;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.text.Severity;
import com.daldador.base.text.SeverityBridge;
import com.daldador.base.validation.TooManyMessagesException;
import com.daldador.base.validation.ValidationItem;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.calcite.CteDatasetSchema;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.comparison.merge.FourPointsMergeSpec;
import com.valbenia.service.comparison.merge.MergeSpecHelper;
import com.valbenia.service.comparison.merge.decisions.MergeDecisions;

import java.util.Locale;
import java.util.Set;

public final class PvrBridge
{
    /**
     * Resolves through the record's container table, so all records of one table reach the same
     * PvrDataset.
     */
    static PvrDataset getImpl(Adaptation aRecord)
    {
        return getImpl(aRecord.getContainerTable()) ;
    }

    static PvrDataset getImpl(AdaptationTable aTable)
    {
        TableValidationManager tblManager = AdaptationTableBridge.getTableValidationManager(aTable) ;
        // A table whose validation manager is another implementation has no persisted results. The
        // null returned here is read by callers as "no messages" or "nothing to add".
        if( ! (tblManager instanceof TableValidationManagerImpl) )
        {
            return null ;
        }
        PvrAbstractPersistenceScope scope = (PvrAbstractPersistenceScope) tblManager ;
        PvrDataspace pvrDsp = scope.getPersistenceManagerForReadOnly() ;
        return pvrDsp.getPvrDatasetOrNull() ;
    }

    private static DstDataset getValidationDataset(AdaptationTable aTable)
    {
        PvrDataset impl = getImpl(aTable) ;
        if( impl == null )
        {
            return null ;
        }
        return impl.getValidationDatasetOrNull();
    }

    public static boolean hasMessages(Adaptation aRecord, Set<Severity> severities)
    {
        PvrDataset pvrDset = getImpl(aRecord) ;
        if( ! (pvrDset instanceof PvrDatasetImpl) )
        {
            return false ;
        }
        PvrDatasetImpl dset = (PvrDatasetImpl) pvrDset ;
        
        PrimaryKey pk = aRecord.getOccurrencePrimaryKey() ;
        // The severities are packed into one bit set, so the query filter can match any of them in
        // a single test.
        byte severityBitset = SeverityBridge.getBitset(severities) ;
        PvrDatasetQuery.PvrQueryBuilder builder ;
        PvrDatasetQuery.PvrQueryFilter filterNodeItems ;

        // The base step selects the node items for this record's primary key, and the filter then
        // restricts them by severity. Building against queryMgr gives the query whose result is
        // scanned.
        builder = b -> dset.queryMgr.getQueryForNodeItems(pk).accept(b) ;
        filterNodeItems = PvrDatasetQuery.PvrQueryFilter.filter().severities(severityBitset) ;
        builder = builder.filter(filterNodeItems) ;
        try( QueryResult<Tuple> result = builder.build(dset.queryMgr).getResult() )
        {
            // Only existence matters, so one tuple is enough; try-with-resources closes the result
            // without reading further.
            if( result.iterator().hasNext() )
            {
                return true ;
            }
        }

        // Items raised by table-level constraints on the record are reached through this iterator,
        // apart from the node items, using the same severity filter.
        try( IteratorUtils.AutoIterator<ValidationItem> it = dset.getItemIteratorForTableConstraintsOnRecord(aRecord, filterNodeItems) )
        {
            if( ! it.hasNext() )
            {
                return false ;
            }
        }
        return true ;
    }

    public static boolean hasMessagesContaining(Adaptation aRecord, Set<Severity> aSeverities, String aValidationMessage, Locale aLocale)
    {
        PvrDataset pvrDset = getImpl(aRecord) ;
        if( ! (pvrDset instanceof PvrDatasetImpl) )
        {
            return false ;
        }
        PvrDatasetImpl dset = (PvrDatasetImpl) pvrDset ;
        
        PrimaryKey pk = aRecord.getOccurrencePrimaryKey() ;
        byte severityBitset = SeverityBridge.getBitset(aSeverities) ;
        PvrDatasetQuery.PvrQueryBuilder builder ;
        PvrDatasetQuery.PvrQueryFilter filterNodeItems ;

        // Uses the core node-item query so that localized message rows can be joined to it,
        // because the locale and text conditions below need those joined columns.
        builder = b -> { dset.queryMgr.getQueryForNodeItems_core(pk).accept(b) ; dset.queryMgr.joinLocalizedMessages(b) ; } ;
        filterNodeItems = PvrDatasetQuery.PvrQueryFilter.filter().severities(severityBitset).locale(aLocale).messageContains(aValidationMessage) ;
        builder = builder.filter(filterNodeItems) ;
        try( QueryResult<Tuple> result = builder.build(dset.queryMgr).getResult() )
        {
            if( result.iterator().hasNext() )
            {
                return true ;
            }
        }

        // The table-constraint pass builds its own filter, whose base step joins the localized
        // messages. It then applies the same severity, locale and text conditions as the node
        // pass.
        PvrDatasetQuery.PvrQueryFilter tableItems = dset.queryMgr ::joinLocalizedMessages ;
        tableItems = tableItems.severities(severityBitset).locale(aLocale).messageContains(aValidationMessage) ;
        try( IteratorUtils.AutoIterator<ValidationItem> it = dset.getItemIteratorForTableConstraintsOnRecord(aRecord, tableItems) )
        {
            return it.hasNext() ;
        }
    }
    
    public static RexNode handleXpathPredicate(XPpAtomicValidationItem aPredicate
                                             , AdaptationTable aTable
                                             , String aTableAlias
                                             , CteRelBuilder aRelBuilder
                                             , RexBuilder aRexBuilder)
    {
        PvrXPathPredicateTranslator t = new PvrXPathPredicateTranslator(aPredicate, aRelBuilder, aRexBuilder, aTable, aTableAlias) ;
        // A translator turns the predicate into a row expression over the given table alias, built
        // with the supplied builders.
        return t.translate() ;
    }

    public static void addValidationSubSchemaForRequest(Request aRequest, AdaptationTable table, CteDatasetSchema schema)
    {
        // Only requests that use validation get the extra sub-schema; the schema of any other
        // request is left unchanged.
        if( ValidationHelper.isUsingValidation(aRequest) )
        {
            addValidationSubSchema(table, schema) ;
        }
    }

    public static void addValidationSubSchema(AdaptationTable table, CteDatasetSchema schema)
    {
        CfRepository repo = AdaptationTableBridge.fromAdaptationTable(table).getDataset().getDataspace().getRepository() ;
        // While the repository cache is initializing, adding validation predicates to a schema is
        // refused with PreconditionFailure.
        if( repo.getCacheState().isInitializing() )
        {
            throw new PreconditionFailure("Validation predicates should not be used during repository initialization") ;
        }
        DstDataset dataset = getValidationDataset(table) ;
        // A table without persisted validation results adds nothing, and the schema stays as it
        // is.
        if( dataset == null )
        {
            return ;
        }
        // Registers the repository's data model descriptors in the schema, then adds the
        // validation data set's value content as a sub-schema so queries can use it.
        repo.getDataModelDescriptorManager().addToSchema(schema) ;
        schema.addSubSchema(DstDatasetWithContentType.lookup(dataset, CfContentType.VALUES)) ;
    }
    
    public static void importDatasets(DspDataspace aSource, DspDataspace aDestination)
    {
        Procedure proc = ctx ->
        {
            ProcedureContextImpl impl = (ProcedureContextImpl) ctx ;
            MergeDecisions decisions = new MergeDecisions() ;
            decisions.setForcedMode(true) ;
            // The merge runs inside a unit of work on the destination, with forced-mode decisions
            // and a merge spec built for validation data between the two data spaces.
            FourPointsMergeSpec mergeSpec = MergeSpecHelper.createMergeSpecForValidation(aSource, aDestination) ;
            impl.doMerge(mergeSpec, decisions);
        };
        String info = "Import datasets" ;
        OperationException result = UnitOfWork.execute(proc, info, aDestination) ;
        // A non-null returned exception means the merge failed. It is wrapped with both data
        // spaces named in the message.
        if( result != null )
        {
            throw ValidationException.createAndThrow("Could not import datasets from " + ValidationHelper.toLogStr(aSource) + " to " + ValidationHelper.toLogStr(aDestination), result) ;
        }
    }

    public static boolean isTooManyMessagesException(Exception ex)
    {
        // Searches the cause chain, so a TooManyMessagesException wrapped inside other exceptions
        // is still recognized.
        TooManyMessagesException tooManyMessagesException = ExceptionUtils.getFirstCauseInstanceOfClassOrNull(ex, TooManyMessagesException.class) ;
        return tooManyMessagesException != null ;
    }
}
