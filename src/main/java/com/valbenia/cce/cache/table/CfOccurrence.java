/*
 * Abstract base for one table record, or for a table root that stands for its dataset. Most
 * answers are derived from the table reached through getTableImpl(): dataset, dataspace, schema,
 * validation manager, primary key and children. Subclasses supply the definition mode, edition
 * state, internal keys, revision entity and the up-to-date check. Several methods branch on
 * isInstance(): when it is true, keys, validation and identity refer to the dataset rather than to
 * a record. Each instance also holds its own mutable state: a search doc id, a score, lazily
 * computed highlights and a lazily resolved parent.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfEditionState;
import com.daldador.adaptation.CfKey;
import com.daldador.adaptation.CfSlotTimestamps;
import com.daldador.adaptation.CfrEntity;
import com.daldador.adaptation.IncompatibleChangeError;
import com.daldador.adaptation.OcRDefined;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RecordHighlights;
import com.daldador.adaptation.Score;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.adaptation.validation.DatasetValidationManager;
import com.daldador.adaptation.validation.TableValidationManager;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.validation.ValidationManager;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.base.misc.Logger;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.calcite.CteQueryBuilder;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.icc.IccTupleEntity;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.query.QueryBuilder;
import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

// A class representing a table's record
@EBXInternalAPI
public abstract class CfOccurrence extends CfContent
    {
    /**
     * Holds -1 until setDocId is called, so getDocId returns -1 for an occurrence that was never
     * given one.
     */
    private int docId = -1;
    /**
     * Stays null until setScore is called.
     */
    private Score score = null;
    /**
     * Cache of the last value computed from highlightsSupplier; setHighlights clears it.
     */
    private RecordHighlights highlights = null;
    private Supplier<RecordHighlights> highlightsSupplier = null;
    /**
     * The UNKNOWN marker means the parent has not been looked up yet; getParentOccurrence replaces
     * it on its first call.
     */
    private CfParentOccurrence parent = CfParentOccurrence.UNKNOWN;

    protected CfOccurrence()
        {
        super();
        }

    public abstract Object[] copyThisContentToRawValuesOfXtbTuple(boolean aFlag, TNodeRoot aRootNode);

    @Override
    public final CfContent getContainerInstance()
        {
        return this.getAdaptationTable().getContainerAdaptation();
        }

    @Override
    public final CfContentType getContentType()
        {
        return this.getAdaptationTable().getContentType();
        }

    @Override
    public final DspDataspace getHome()
        {
        return this.getDataset().getDataspace();
        }

    @Override
    public final DstDataset getDataset()
        {
        return this.getTableImpl().getAdaptationTable().getDataset();
        }


    @Override
    public final Schema getSchema()
        {
        // Table occurrences and history content use the dataset schema selected by content type;
        // all other content uses the dataset's default schema.
        if (this.isTableOccurrence() || this.getContentType().isHistory())
            {
            return this.getDataset().getSchema(this.getContentType());
            }
        return this.getDataset().getSchema();
        }

    @Override
    public QueryBuilder createQueryBuilder()
        {
        return new CteQueryBuilder().addDefaultDataset(this.getAdaptationTable());
        }

    @Override
    public void resetValidationReport(boolean resetChildren)
        {
        // Only a table root may reset a report; a record throws UnsupportedOperationException
        // before any cast takes place.
        if (this.isOccurrence())
            {
            throw new UnsupportedOperationException("This method cannot be called on a record.");
            }
        // The logger gathers messages during the reset and emits them only after the reset has
        // returned.
        Logger logger = new Logger("");
        ((DatasetValidationManager)this.vfrGetValidation()).resetValidationReportForDataset(resetChildren, logger);
        logger.log();
        }

    @Override
    public final ValidationManager vfrGetValidation()
        {
        // A dataset-level occurrence uses the dataset's manager for its content type; a record
        // uses the table's manager, which the bridge returns as null for a null table.
        if (this.isInstance())
            {
            return this.getDataset().vfrGetValidation(this.getContentType());
            }
        return AdaptationTableBridge.getTableValidationManager(this.getAdaptationTable());
        }

    @Override
    public final ValidationReport getValidationReport(ValidationSpec aSpec)
        {
        if (aSpec == null)
            {
            throw new IllegalArgumentException("A ValidationSpec must be specified.");
            }
        // The cast in each branch matches the kind of manager that vfrGetValidation returns for
        // that branch.
        if (this.isInstance())
            {
            return ((DatasetValidationManager)this.vfrGetValidation()).getValidationReport(aSpec);
            }
        return ((TableValidationManager)this.vfrGetValidation()).getValidationReportForRecord(this, aSpec);
        }

    public final ValidationReport vfrGetInformalReport()
        {
        // Always takes the record branch and uses the informal-validation spec.
        return ((TableValidationManager)this.vfrGetValidation()).getValidationReportForRecord(this, ValidationHelper.getSpecForInformalValidation());
        }

    @Override
    public final TNodeRoot getTNodeOrNull()
        {
        return this.getTableImpl().getRootTNode();
        }

    @Override
    public final Adaptation getAdaptationInstance()
        {
        return this.getAdaptationTable().getContainerAdaptation();
        }

    @Override
    public DstDatasetWithContentType getDatasetWithContentType()
        {
        return this.getAdaptationTable();
        }

    @Override
    public final TblTable getAdaptationTable()
        {
        return this.getTableImpl().getAdaptationTable();
        }

    @Override
    public final boolean hasSevereError()
        {
        return this.getDataset().hasSevereError(this.getContentType());
        }

    public abstract DefinitionMode getDefinitionMode();

    public abstract CfEditionState getEditionState();

    @Override
    public final CfSlotTimestamps getTimestampsNow()
        {
        return new CfSlotTimestamps(this);
        }


    @Override
    public final Date getTimeOfCreation()
        {
        // The creation time is the date carried by this occurrence's UUID.
        return this.getUUID().getDate();
        }

    public final boolean isEditionDelete()
        {
        return this.getEditionState().isEditionDelete();
        }

    public abstract IccTupleEntity getRevisionEntityAsTuple();

    @Override
    public final CfrEntity getRevisionEntity()
        {
        return this.getRevisionEntityAsTuple();
        }

    @Override
    public final CfOccurrence getUpToDateContent(boolean canReturnNull) throws IncompatibleChangeError
        {
        // The table is read again through the adaptation table so that the lookup runs on its
        // current transaction-level table; if there is none, null is returned even when
        // canReturnNull is false.
        TblTableInTransaction thisTable = this.getTableImpl().getAdaptationTable().getTableImpl();
        if (thisTable == null)
            {
            return null;
            }
        CfOccurrence freshRecord = thisTable.lookupRecordByPrimaryKeyContext(this, true);
        if (freshRecord != null)
            {
            // Order of checks: a fresh record from another table or of another class is always
            // returned; otherwise the subclass check decides, and if it answers false this same
            // instance is kept.
            if (freshRecord.getTableImpl() != thisTable)
                {
                return freshRecord;
                }
            if (this.getClass() != freshRecord.getClass())
                {
                return freshRecord;
                }
            if (this.getUpToDateRecord_basicCheckWithFreshRecord(freshRecord))
                {
                return freshRecord;
                }
            // otherwise keep same instance
            return this;
            }
        // deleted, caller must deal with that !
        if (canReturnNull)
            {
            return null;
            }
        throw new IncompatibleChangeError("Apparently, the record [" + this.toStringId() + "] has been deleted in home [" + this.getHome() + "].",
                this);
        }

    /**
     * Called only when the fresh record is on the same table and has the same class as this one;
     * return true to hand out the fresh record instead of this.
     */
    protected abstract boolean getUpToDateRecord_basicCheckWithFreshRecord(CfOccurrence aFreshRecord);

    public final int getDocId()
        {
        return this.docId;
        }

    public final void setDocId(int docId)
        {
        this.docId = docId;
        }

    public final void setScore(Score aScore)
        {
        this.score = aScore;
        }

    public final Score getScore()
        {
        return this.score;
        }

    // highlights are computed lazily from the supplier
    public final void setHighlights(Supplier<RecordHighlights> highlightsSupplier)
        {
        // The cached value is cleared so the next getHighlights call recomputes from the new
        // supplier; a null supplier makes getHighlights return null.
        this.highlights = null;
        this.highlightsSupplier = highlightsSupplier;
        }

    public final RecordHighlights getHighlights()
        {
        // The supplier is called at most once per non-null result; if it returns null, the next
        // call asks it again.
        if (this.highlights == null && this.highlightsSupplier != null)
            {
            this.highlights = this.highlightsSupplier.get();
            }
        return this.highlights;
        }

    // if 'false' this occurrence is a table root.
    @Override
    public final boolean isOccurrence()
        {
        // This is a reference comparison, so only the Path.ROOT instance itself marks a table
        // root.
        return Path.ROOT != this.getAdaptationTable().getTablePath();
        }

    public final boolean isEditionUpdate()
        {
        return this.getEditionState().isEditionUpdate();
        }

    public final boolean isModeInherit()
        {
        return this.getDefinitionMode().isInherit();
        }

    public final boolean isModeOcculting()
        {
        return this.getDefinitionMode().isOcculting();
        }

    public final boolean isModeOccultingWithActualParent()
        {
        // True only if the record is occulting and a parent record was actually found.
        return this.isModeOcculting() && this.getParentOccurrence() != null;
        }

    public final boolean isModeOverwriting()
        {
        return this.getDefinitionMode().isOverwriting();
        }

    public final boolean isModeRoot()
        {
        return this.getDefinitionMode().isRoot();
        }

    public abstract boolean isVirtualRoot();

    @Override
    public final boolean isHistory()
        {
        return this.getContentType().isHistory();
        }

    public final boolean isNotAvailable()
        {
        // True when the record is deleted or the dataset has a severe error for this content type.
        return this.isDeleted() || this.hasSevereError();
        }

    @Override
    public final String toString()
        {
        OToString oto = new OToString(this);
        oto.appendItem(this.toStringId());
        return oto.finishWithHashCode();
        }

    @Override
    public final String toStringId()
        {
        return this.toFullLocationInRepository();
        }

    /**
     * Returns the string from its key.
     * @return the string value of the occurrence primary key.
     * @see Adaptation#getKey()
     */
    public final String getKeyString()
        {
        // Goes through getKey, so for a dataset-level occurrence this is the name of the dataset
        // reference.
        return this.getKey().getStringName();
        }

    // WARNING: this method leaks internal representation implementation detail !!!
    public abstract OcRDefined getOcRReference();

    @Override
    public final AdaptationReference getDatasetReference()
        {
        return this.getDataset().getReference();
        }

    @Override
    public PrimaryKey getPrimaryKey()
        {
        // A new PrimaryKey object is built on every call from this record and its table function.
        return new PrimaryKey_IccRecordKey(this, this.getTableImpl().getTableFunction());
        }

    public abstract IccContent getPrimaryKeyRevision();

    // returns the parent of the record
    @Override
    public final Adaptation getParent()
        {
        return this.getParentOccurrence();
        }

    @Override
    public final CfContent getParentContent()
        {
        return this.getParentOccurrence();
        }

    // returns the parent of the record
    public final CfOccurrence getParentOccurrence()
        {
        // The first call looks the parent up in the table and stores the wrapped result in place
        // of UNKNOWN; as long as the stored value is not UNKNOWN, later calls reuse it without
        // another lookup.
        if (this.parent == CfParentOccurrence.UNKNOWN)
            {
            TblTableInTransaction thisTable = this.getTableImpl();
            // this call will return no result if this node is ROOT or does not have a parent
            CfOccurrence thisParent = thisTable.lookupParentRecordByPrimaryKey(this, false);
            this.parent = CfParentOccurrence.newParentOccurrenceOrNull(thisParent);
            }
        return this.parent.getParent();
        }

    @Override
    public final Path getRootElementPath()
        {
        return this.getTableImpl().getTablePath();
        }

    @Override
    public final AdaptationName getPreferredIdentity()
        {
        return this.getKeyOccurrence();
        }

    @Override
    public final AdaptationName getKey()
        {
        return this.getKeyOccurrence();
        }

    private final AdaptationName getKeyOccurrence()
        {
        // A dataset-level occurrence is identified by its dataset reference; a record is
        // identified by a key built from the record.
        if (this.isInstance())
            {
            return this.getDatasetReference();
            }
        return CfKey.forRecord(this);
        }

    public abstract Object getIccRecordKey();

    @Override
    public final List<? extends CfContent> getChildren() throws UnavailableContentError
        {
        // When the container table is the root, the children are the child datasets held by the
        // cache, returned as adaptations.
        if (Path.ROOT == this.getContainerTable().getTablePath())
            {
            DstDataset dataset = this.getDataset();
            List<DstDataset> children = dataset.getCache().getDstCache().getChildren(dataset);
            return DstDataset.getAdaptations(children);
            }
        // For records, the table collects the child occurrences; a virtual root also asks the
        // table to search within this same table.
        boolean lookInThisTable = this.isVirtualRoot();
        CtvChildrenCollector collector = new CtvChildrenCollector(this);
        this.getTableImpl().getChildren_collect(collector, lookInThisTable);
        return collector.getOccurrenceCursor();
        }


    // returns TRUE if the record has been created, modified, deleted in current ICC Branch
    @Override
    public final boolean isNewOrModifiedInCurrentBranch()
        {
        // Any edition state other than release counts as created, modified or deleted in the
        // current branch.
        return ! this.getEditionState().isRelease();
        }


    @Override
    public final boolean isSameContentIdentityInHome(CfContent aContent)
        {
        // Checks in order: a dataset-level occurrence never matches a record; the same object
        // always matches; the two tables must have the same identity in the home; two
        // dataset-level occurrences then match; records must also have equal primary keys.
        if (aContent.isInstance() != this.isInstance())
            {
            return false;
            }
        CfOccurrence other = aContent.toOccurrence();
        if (this == other)
            {
            return true;
            }
        if (!this.getTableImpl().isSameTableIdentityInHome(other.getTableImpl()))
            {
            return false;
            }
        if (this.isInstance())
            {
            return true;
            }
        return this.getPrimaryKey().equals(other.getPrimaryKey());
        }

    // ***********************************************************************************************************
    // Faking an AdaptationFilter
    // ***********************************************************************************************************
    // Application of an XPath predicate without 'built-in-filter' replacement to test the value of the record

    @Override
    public final boolean matches(String anXPathPredicateExpression, Locale aLocale)
        {
        // A dataset-level occurrence or a null expression never matches.
        if (this.isInstance() || anXPathPredicateExpression == null)
            {
            return false;
            }

        TblTableInTransaction table = this.getTableImpl();
        TNode tableNode = table.getTableNode();
        // The predicate spec and the filter are rebuilt from the table node on every call; the
        // locale may be null when the call comes from the one-argument overload.
        XPsPredicateSpec predicateSpec = XPathPredicateFactory.buildPredicateSpec(anXPathPredicateExpression, tableNode);
        AdaptationFilter filter = XPathPredicateFactory.buildPredicateFilterOrPrimaryKeyFilterIfAny(predicateSpec, tableNode, aLocale);

        return filter.accept(this);
        }

    @Override
    public final boolean matches(String anXPathPredicateExpression)
        {
        // The one-argument form passes a null locale to the locale-aware overload.
        if (this.isInstance())
            {
            return false;
            }
        return this.matches(anXPathPredicateExpression, null);
        }
    }
