/*
 * Keeps the validation report for one functional dataset, or for one of its tables, as rows in a
 * separate validation dataset, and rebuilds report items from those rows. The constructor creates
 * seven table accessors, a statistics helper and a query manager, and each of them holds this
 * instance. persistValidationItem writes a report item in a fixed order: the message, then the
 * validation item row, then the localized messages, then the subject rows. Readers build queries
 * through queryMgr, turn the tuples into ValidationItem objects and chain several iterators
 * together. Severity lookups first check the statistics totals and then walk the item iterators,
 * stopping early when they meet FATAL.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfNodeRef;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.ReadContext;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.validation.ValidationException;
import com.daldador.adaptation.validation.ValidationItemSubjectForUnavailableConstraint;
import com.daldador.adaptation.validation.ValidationItemSubjectForUnavailableNode;
import com.daldador.adaptation.validation.ValidationItemSubjectForUnavailableRecord;
import com.daldador.adaptation.validation.ValidationItemSubjectOnPK;
import com.daldador.adaptation.validation.persistence.PvrDataForMessages.PvrMessage;
import com.daldador.adaptation.validation.persistence.PvrDataForNodeItems.PvrNodeItem;
import com.daldador.adaptation.validation.persistence.PvrDataForTableItems.PvrTableItem;
import com.daldador.adaptation.validation.persistence.PvrDataForValidationItems.PvrValidationItem;
import com.daldador.adaptation.validation.persistence.PvrDatasetQuery.PvrQueryFilter;
import com.daldador.adaptation.validation.persistence.PvrSchema.PvrSchemaColumnStr;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPathPredicateParser;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.misc.IteratorUtils.AutoIterator;
import com.daldador.base.misc.IteratorUtils.AutocloseIterator;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeFacet;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.text.Severity;
import com.daldador.base.text.SeverityBridge;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageString;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemSubjectForSchema;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.instance.Repository;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@SuppressWarnings({ "deprecation", "synthetic-access" })
public final class PvrDatasetImpl extends PvrDataset
{
  // Holds the validation dataspace. The report dataset is looked up in it again on each call, not
  // cached.
  private final PvrDataspaceImpl  pvrDataspace;

  // Reference to the report dataset. getValidationDatasetOrNull resolves it against the validation
  // dataspace whenever it is needed.
  private final AdaptationReference  pvrDataset ;
  private final DstDataset           functionalDataset ; // the original dataset
  // Path of the validated table. toStringForLog treats null as a dataset validation.
  // getFunctionalTable and the table-constraint iterator use it without checking.
  private final Path                 tablePath ;
  // Taken once, from the validation dataspace's repository, when the object is built.
  // persistLocalizedMessages writes one row per locale in this list. availaleLocales reads the
  // functional dataspace's repository again on each call instead.
  private final List<Locale>         localesOfRepository;
  private final PvrDataForNodeItems nodeItems;
  private final PvrDataForThresholdItems thresholdItems;
  private final PvrDataForTableItems tableItems;
  private final PvrDataForPrimaryKeyFilterEntries pkFilterEntries;
  private final PvrDataForValidationItems validationItems;
  private final PvrDataForMessages messages;
  private final PvrDataForLocalizedMessages localizedMessages;
  private final PvrDataForStatistics statistics;
  // Fixed-size list of the seven table accessors, in construction order. The statistics helper is
  // not in it. debugContent walks it to dump or list each table.
  private final List<PvrData<?>> allTables;
  final PvrDatasetQuery queryMgr;
  
  protected PvrDatasetImpl(
    PvrDataspaceImpl aValidationDataspace,
    AdaptationReference aValidationDataset,
    DstDataset aFunctionalDataset,
    Path aTablePathOrEmptyIfDatasetValidation)
  {
    // Dataspace, dataset reference and functional dataset must not be null. tablePath is not
    // checked.
    this.pvrDataspace = Objects.requireNonNull(aValidationDataspace);
    this.pvrDataset = Objects.requireNonNull(aValidationDataset);
    this.functionalDataset = Objects.requireNonNull(aFunctionalDataset);
    this.tablePath = aTablePathOrEmptyIfDatasetValidation;

    Repository repo = aValidationDataspace.validationDataspace.getRepository();
    
    this.localesOfRepository = repo.getLocales();
    // Statistics is created before the report dataset is confirmed to exist.
    this.statistics = new PvrDataForStatistics(this);
    
    // The report dataset must resolve when this object is built, or an IllegalStateException is
    // thrown. A later lookup can still fail if the dataset is removed, and getValidationDataset
    // would then throw.
    DstDataset validationDataset = this.getValidationDatasetOrNull();
    if (validationDataset == null)
      throw new IllegalStateException();

    // Each field is assigned inside the argument list. Java evaluates arguments left to right, so
    // the fields are set in the order listed before the list exists. Each accessor receives this
    // while queryMgr is still null, so none of their constructors may use the query manager.
    this.allTables = Arrays.asList(  this.nodeItems = new PvrDataForNodeItems(this)
                                    ,this.thresholdItems = new PvrDataForThresholdItems(this)
                                    ,this.tableItems = new PvrDataForTableItems(this)
                                    ,this.pkFilterEntries = new PvrDataForPrimaryKeyFilterEntries(this)
                                    ,this.validationItems = new PvrDataForValidationItems(this)
                                    ,this.messages = new PvrDataForMessages(this)
                                    ,this.localizedMessages = new PvrDataForLocalizedMessages(this)
                                   );

    // The query manager is created last, so it sees every table accessor already assigned.
    this.queryMgr = new PvrDatasetQuery(this);
  }
  
  
  /**
   * Status of the validation report, telling whether the report is valid
   */
  public enum ValidationStatus
  {
    /**
     * Each constant pairs a one-letter flag stored in the report with whether a report in that
     * state counts as valid. Only COMPLETED, ABORTED and RESET count as valid.
     */
    UNSET           ("U", false),
    PVR_SCHEMA_CHANGED   ("P", false),
    VALIDATION_STARTED    ("S", false),
    VALIDATION_COMPLETED    ("C", true),
    VALIDATION_ABORTED      ("A", true),
    RESET   ("R", true);
    

    private final String flag;
    private final boolean isValidReport;

    /**
     * Turns a stored flag back into a constant. null gives UNSET and an unknown letter throws. For
     * example, "C" gives VALIDATION_COMPLETED, whose isValidReport is true.
     */
    static ValidationStatus parse(String aStr)
    {
      if (aStr == null)
        return UNSET;
      switch (aStr)
      {
        case "U":
          return UNSET;
        case "P":
          return PVR_SCHEMA_CHANGED;
        case "S":
          return VALIDATION_STARTED;
        case "C":
          return VALIDATION_COMPLETED;
        case "A":
          return VALIDATION_ABORTED;
        case "R":
          return RESET;
        default:
          throw new IllegalArgumentException("Invalid reset status '" + aStr + "'");
      }
    }

    private ValidationStatus(String aFlag,
                             boolean isValidReport)
    {
      this.flag = aFlag;
      this.isValidReport = isValidReport;
    }
    

    String getFlag()
    {
      return this.flag;
    }

    public boolean isValidReport()
    {
      return this.isValidReport;
    }
  }

    
  
  /**
   * @return the dst of the record or dataset being validated
   */
  DstDataset getFunctionalDataset()
  {
    return this.functionalDataset;
  }
  
  
  
  /**
   * @return the table of records being validated
   */
  TblTableInTransaction getFunctionalTable()
  {
    // Resolves the table through tablePath, so it is meaningful only for a table validation.
    // getSubjectForItem uses it to find the records behind RECORD and RECORD_NODE items.
    return this.functionalDataset.getTable(this.getTablePath());
  }
  
  /**
   * @return the table path of the table being validated (null if it is a dataset validation)
   */
  Path getTablePath()
  {
    return this.tablePath;
  }
  
  /**
   * @return the dst of the validation report
   */
  DstDataset getValidationDataset()
  {
    // Throws NullPointerException when the report dataset can no longer be found.
    return Objects.requireNonNull(this.getValidationDatasetOrNull());
  }


  public AdaptationReference getRef()
  {
    return this.pvrDataset;
  }


  @Override
  DstDataset getValidationDatasetOrNull()
  {
    // Looked up on each call, so the result reflects the dataspace's current content.
    return this.pvrDataspace.validationDataspace.lookupDataset(this.pvrDataset);
  }
  

  @Override
  void executeAction(PvrActionForValidationDataset anAction, ProcedureContext aContext)
    throws ConstraintViolationException, OperationException
  {
    // Double dispatch: the action runs its own logic with this report and the procedure context.
    anAction.execute(this, aContext);
  }
  
  @Override
  ValidationItemsIterator getIterator(byte aSeverityBitset)
  {
    // Builds the full report query, narrowed to the severities in the bitset, and converts each
    // tuple into a ValidationItem.
    Query<Tuple> query = this.queryMgr.getReportQuery().filter(PvrQueryFilter.filter().severities(aSeverityBitset)).build(this.queryMgr);
    
    AutoIterator<ValidationItem> iterator = this.queryMgr.convertToIterator(query);
    return new ValidationItemsIterator(iterator);
  }
  
  
  @Override
  int getSeverityCount(byte aSeverityBitset)
  {
    // Answered from the stored statistics, with no item query.
    return this.statistics.getCount(aSeverityBitset);
  }


  @Override
  AutoIterator<ValidationItem> getIteratorForRecord(Adaptation aFunctionalRecord)
  {
    // A null record yields an empty iterator. Any other adaptation must be a table occurrence, or
    // PreconditionFailure is thrown.
    if (aFunctionalRecord == null)
      return AutoIterator.emptyIterator();
    
    if (!aFunctionalRecord.isTableOccurrence())
      throw new PreconditionFailure("Wrong adaptation type, must be a table record.");
    
    // Node items are selected by the record's primary key.
    Query<Tuple> query = this.queryMgr.getQueryForNodeItems(aFunctionalRecord.getOccurrencePrimaryKey()).build(this.queryMgr);
    AutoIterator<ValidationItem> itemsConverted = this.queryMgr.convertToIterator(query);
    
    // Node items come first, then items from table constraints whose XPath predicate or
    // primary-key filter matches this record.
    AutoIterator<ValidationItem> tableConstraintItems = getItemIteratorForTableConstraintsOnRecord(aFunctionalRecord);
    return IteratorUtils.chain(itemsConverted, tableConstraintItems);
  }
  
  
  @Override
  AutoIterator<ValidationItem> getIteratorForRecord(Adaptation aFunctionalRecord,
                                                    PvrQueryFilter aFilter)
  {
    if (aFunctionalRecord == null)
      return AutoIterator.emptyIterator();
    
    if (!aFunctionalRecord.isTableOccurrence())
      throw new PreconditionFailure("Wrong adaptation type, must be a table record.");
    
    // The same filter narrows both the node-item query and the two table-constraint queries.
    Query<Tuple> query = this.queryMgr.getQueryForNodeItems(aFunctionalRecord.getOccurrencePrimaryKey()).filter(aFilter).build(this.queryMgr);
    AutoIterator<ValidationItem> itemsConverted = this.queryMgr.convertToIterator(query);
    
    AutoIterator<ValidationItem> tableConstraintItems = getItemIteratorForTableConstraintsOnRecord(aFunctionalRecord, aFilter);
    return IteratorUtils.chain(itemsConverted, tableConstraintItems);
  }
  
  // Passes a null filter, which the two-argument version hands to both of its query builders.
  protected AutoIterator<ValidationItem> getItemIteratorForTableConstraintsOnRecord(final Adaptation aFunctionalRecord)
  {
    return getItemIteratorForTableConstraintsOnRecord(aFunctionalRecord, null);
  }
  
  protected AutoIterator<ValidationItem> getItemIteratorForTableConstraintsOnRecord(
    final Adaptation aFunctionalRecord, PvrQueryFilter aFilter)
  {    
    if (aFunctionalRecord == null)
      return AutoIterator.emptyIterator();
    
    // Resolves the validated table's node once. Every predicate row below is parsed against it.
    final TNodeRoot root = this.functionalDataset.getRootNode();
    final TNode tnode = root.getTNode(this.tablePath);

    
    // Table items that carry an XPath predicate. The query result is opened when the anonymous
    // iterator below is created, because its field initializers run then, and close() releases it.
    Query<Tuple> xpathPredicatesQuery = this.queryMgr.getTableItemsWithXpathPredicates().filter(aFilter).build(this.queryMgr);
    AutoIterator<ValidationItem> iterator = new AutocloseIterator<ValidationItem>()
    {
      final QueryResult<Tuple> result = xpathPredicatesQuery.getResult();
      final Iterator<Tuple> it = this.result.iterator();
      @Override
      public void close() throws RuntimeException
      {
        this.result.close();
      }

      @Override
      protected ValidationItem internalNext()
      {
        // Skips rows with no predicate, rows whose predicate rejects the record, and rows with no
        // matching validation item. It returns the first row that passes, and null once the rows
        // are exhausted.
        while (this.it.hasNext())
        {
          Tuple t = this.it.next();
    
          PvrTableItem tableItem = PvrTableItem.newEntity(t);
          
          String predicateString = (String) tableItem.get(PvrSchema.TableItems.PREDICATE);
          if (predicateString == null)
            continue; // No xpath for this constraint 
          
          // The predicate string is parsed and built again for every row. Nothing is cached
          // between rows or between calls.
          final XPsPredicateSpec predicateSpec = XPathPredicateParser.parse(predicateString, tnode);
          
          final XPathPredicateFilter xpathPredicate = predicateSpec.buildPredicate(tnode);
          boolean accept = xpathPredicate.accept(aFunctionalRecord);
          
          if (!accept)
            continue;
          
          // We have a match
          PvrValidationItem pvrItem = PvrDatasetImpl.this.validationItems.lookup(tableItem);
          if (pvrItem != null) 
          {
            // The subject is the table node together with the matching predicate, not the single
            // record.
            CfNodeRef subject = new CfNodeRef(tnode,PvrDatasetImpl.this.functionalDataset,xpathPredicate);
            // Not graceful, so a missing severity flag goes straight to Severity.parseFlag.
            return PvrDatasetImpl.this.createValidationItem(pvrItem, subject, false);
          }
          // A table item with no validation item row is skipped. It is reported only in the debug
          // log.
          if (VM.log.validationIsDebug())
            VM.log.validationDebug("An entry has not been found in the validation item table: " + tableItem.getKey());
        }
    
        return null;
      }
    };
    
    // Primary-key filter entries keyed by this record's primary key. Their items follow the
    // predicate matches in the chained result.
    Query<Tuple> pkFilterForRecordQuery = this.queryMgr.getPrimaryKeyFilterEntriesForRecordQuery(aFunctionalRecord.getOccurrencePrimaryKey()).filter(aFilter).build(this.queryMgr);
    AutoIterator<ValidationItem> pkFilterIterator = this.queryMgr.convertToIterator(pkFilterForRecordQuery);
    
    return IteratorUtils.chain(iterator, pkFilterIterator);
  }
  
  @Override
  AutoIterator<ValidationItem> getIteratorForNode(
    Adaptation aContainer, TNode aNode)
  {
    // Only a table occurrence supplies a key. A null container or a dataset gives a null key for
    // the node-item query.
    final PrimaryKey pk =
      (aContainer == null || !aContainer.isTableOccurrence()) ? null
          : aContainer.getOccurrencePrimaryKey();
       
    // Node items narrowed to the node's path in the schema.
    Query<Tuple> nodeItemsQuery = this.queryMgr.getQueryForNodeItems(pk).filter(this.queryMgr.byNode(aNode.getPathInSchema())).build(this.queryMgr);
    AutoIterator<ValidationItem> nodeItemsIt = this.queryMgr.convertToIterator(nodeItemsQuery);
    
    // The threshold query is skipped entirely when the threshold table has no rows.
    if (!hasThresholdItems())
      return nodeItemsIt;
      
    // Threshold rows are matched by comparing the formatted schema path as a literal with the NODE
    // column.
    String path = aNode.getPathInSchema().format();
    Query<Tuple> thresholdItemsQuery = this.queryMgr.getThresholdQuery(true).filter(
      b -> b.filter(
        b.equals(
          b.field(PvrSchema.ThresholdItems.NODE.getAlias()),
          b.literal(path)))).build(this.queryMgr);
    AutoIterator<ValidationItem> thresholdItemsIt = this.queryMgr.convertToIterator(thresholdItemsQuery);
    
    // Threshold items for the node come before its ordinary node items.
    return IteratorUtils.chain(thresholdItemsIt, nodeItemsIt);
  }
  
  @Override
  AutoIterator<ValidationItem> getIteratorForConstraint(ConstraintKey aConstraintKey, byte aSeverityBitset)
  {
    Query<Tuple> query = this.queryMgr.getConstraintQuery(aConstraintKey).filter(PvrQueryFilter.filter().severities(aSeverityBitset)).build(this.queryMgr);
    return this.queryMgr.convertToIterator(query);
  }

  @Override
  AutoIterator<ValidationItem> getThresholdItemIterator()
  {
    Query<Tuple> thresholdQuery = this.queryMgr.getThresholdQuery(true).build(this.queryMgr);
    return this.queryMgr.convertToIterator(thresholdQuery);
  }
  
  @Override
  boolean hasThresholdItems()
  {
    // Runs a request on the threshold table and answers true when it holds at least one row. The
    // try block closes the result.
    Request req = this.thresholdItems.getTable().createRequest();
    try (RequestResult result = req.execute())
    {
      return result.isSizeGreaterOrEqual(1);
    }
  }
  
  @Override
  protected Collection<ConstraintKey> getThresholdReachedConstraints()
  {
    TNode rootNode = this.functionalDataset.getRootNode();
    List<ConstraintKey> constraints = new ArrayList<>();
    
    // The false variant of the threshold query. Only its CONSTRAINT column is read.
    Query<Tuple> query = this.queryMgr.getThresholdQuery(false).build(this.queryMgr);
    try (QueryResult<Tuple> result = query.getResult())
    {
      PvrSchemaColumnStr col = PvrSchema.ValidationItems.CONSTRAINT;
      for (Tuple t : result)
      {
        String constraintFk = t.get(col.getAlias(),String.class);
        
        // Constraint keys that no longer resolve in the functional schema are skipped. Duplicate
        // keys are not removed.
        ConstraintKey constraint = PvrConstraint.getConstraintOrNull(rootNode, constraintFk);
        if (constraint == null)
          continue;
        
        constraints.add(constraint);
      }
      
    }
    return constraints;
  }

  /**
   * Persist in the validation report the ValidationItem in parameter.<br>
   * The ValidationItem doesn't exist inside the validation report, so its creation is done here.
   * @param createItem the ValidationItem to be created
   */
  protected PvrValidationItem persistValidationItem(
    PvrActionCreateValidationItem createItem,
    ProcedureContext aContext)
      throws OperationException
  {
    // A subject is required, because persistSubject dispatches on it. Without one, an
    // OperationException is raised before any row is written.
    if (createItem.getSubject() == null)
      throw OperationException.createError("cannot persist a validation item without subject");
    
    // The message row is written before the validation item, which receives it. Localized messages
    // and subject rows come after, because they are attached to the stored item.
    PvrMessage message = null;
    if (this.needToPersistValidationMessage(createItem))
      message = this.messages.persist(createItem, aContext);
    
    PvrValidationItem item = this.validationItems.persist(createItem, message, aContext);
    
    if (this.needToPersistLocalizedMessage(createItem))
      this.persistLocalizedMessages(createItem, item, aContext);
    
    this.persistSubject(createItem, item, aContext);
    
    return item;
  }

  @SuppressWarnings({ "synthetic-access" })
  private void persistLocalizedMessages(PvrActionCreateValidationItem createItem,
                                        PvrValidationItem aPvrItem,
                                        ProcedureContext aContext)
    throws ConstraintViolationException, OperationException
  {
    UserMessage message = createItem.getMessage();
    
    // One insertOrUpdate per repository locale, so a repository with two locales writes or updates
    // two rows for the item.
    for (Locale locale : this.localesOfRepository)
    {
      String localizedMessage = message.formatMessage(locale);
      this.localizedMessages.insertOrUpdate(aPvrItem, locale, localizedMessage, aContext);
    }
  }

  private void persistSubject(PvrActionCreateValidationItem createItem,
                              PvrValidationItem aPvrItem,
                              ProcedureContext aContext)
    throws ConstraintViolationException, OperationException
  {
    ValidationItemType validationItemType = createItem.getValidationItemType();
    
    // Threshold items get no node or table row. getSubjectForItem rebuilds their subject from the
    // constraint instead.
    if (validationItemType == ValidationItemType.THRESHOLD)
      return; // Nothing to persist in Node items nor Table items
    else if (validationItemType == ValidationItemType.SCHEMA) // special case of root node
    {
      // A schema item is stored as a node item with no record, using the root path as both the
      // node path and the subject path.
      this.nodeItems.insertOrUpdate(aPvrItem, null, Paths._Root, Paths._Root, aContext);
    }
    else if (validationItemType == ValidationItemType.DATASET_NODE)
    {
      // Assumes the subject is a CfNodeRef. Any other subject type fails with ClassCastException.
      CfNodeRef ref = (CfNodeRef) createItem.getSubject();
      Path nodePathInSchema = ref.getTNode().getPathInSchema();
      Path subjectPath = ref.getPathInAdaptation();
      this.nodeItems.insertOrUpdate(aPvrItem, null, nodePathInSchema, subjectPath, aContext);
    }
    else if (validationItemType == ValidationItemType.TABLE ||
      validationItemType == ValidationItemType.RECORD ||
      validationItemType == ValidationItemType.RECORD_NODE)
    {
      // A TABLE item writes only its table item row. The node item below is written only for
      // RECORD and RECORD_NODE.
      if (validationItemType == ValidationItemType.TABLE)
        this.tableItems.persistTableItem(createItem, aPvrItem, aContext);
      
      if (validationItemType == ValidationItemType.RECORD ||
          validationItemType == ValidationItemType.RECORD_NODE)
      {
        PvrRecord pvrRecord;
        // The record key comes either from a primary-key subject, as its string, or from the
        // adaptation behind a CfNodeRef.
        if (createItem.getSubject() instanceof ValidationItemSubjectOnPK)
        {
          ValidationItemSubjectOnPK pkSubj = (ValidationItemSubjectOnPK) createItem.getSubject();
          pvrRecord = new PvrRecord(pkSubj.getPrimaryKeyString());
        }
        else
        {
          CfNodeRef ref = (CfNodeRef) createItem.getSubject();
          PrimaryKey primaryKeyOfValidationItem = ref.getAdaptation().getOccurrencePrimaryKey();
          pvrRecord = new PvrRecord(primaryKeyOfValidationItem);  
        }
        
        // RECORD leaves both paths null. RECORD_NODE fills them from whichever subject form is
        // present.
        Path nodePath = null;
        Path subjectPath = null;
        if (validationItemType == ValidationItemType.RECORD_NODE)
        {
          if (createItem.getSubject() instanceof ValidationItemSubjectOnPK)
          {
            ValidationItemSubjectOnPK pkSubj = (ValidationItemSubjectOnPK) createItem.getSubject();
            nodePath = pkSubj.getNodePath();
            subjectPath = pkSubj.getPathInAdaptation();
          }
          else
          {
            CfNodeRef ref = (CfNodeRef) createItem.getSubject();
            nodePath = ref.getTNode().getPathInSchema();
            subjectPath = ref.getPathInAdaptation();
          }

        }
        
        this.nodeItems.insertOrUpdate(aPvrItem, pvrRecord, nodePath, subjectPath, aContext);
      }
    }
    else
      throw new IllegalArgumentException();
  }

  // Derives the subject from the stored rows before building the item. debugContent calls this
  // with graceful set to true.
  private ValidationItem createValidationItem(PvrValidationItem aPvrItem, boolean graceful)
  {
    ValidationReportItemSubject subject = this.getSubjectForItem(aPvrItem);
    
    return this.createValidationItem(aPvrItem, subject, graceful);
  }
  
  private ValidationItem createValidationItem(PvrValidationItem aPvrItem, ValidationReportItemSubject aSubject, boolean graceful)
  {
    // A missing item or an unresolvable subject yields null, not an exception.
    if (aPvrItem == null || aSubject == null)
      return null;
    
    UserMessageString message = this.getUserMessageForItem(aPvrItem, graceful);
    
    return this.createValidationItem(aPvrItem, message, aSubject);
  }

  @SuppressWarnings("synthetic-access")
  ValidationItem createValidationItem(PvrValidationItem aPvrItem,
                                      UserMessage message,
                                      ValidationReportItemSubject aSubject)
  {
    if (aPvrItem == null || aSubject == null)
      return null;
    
    ConstraintKey constraint = this.validationItems.getConstraintForItem(aPvrItem);
    // Marks the item as a threshold message only when its stored type is THRESHOLD.
    boolean validationThresholdMessage = 
      aPvrItem.getType() == ValidationItemType.THRESHOLD ? true : false;
    
    return new ValidationItem(aSubject, message, constraint, validationThresholdMessage);
  }


  private UserMessageString getUserMessageForItem(PvrValidationItem aPvrItem, boolean graceful)
  {
    UserMessageString message = new UserMessageString();
    
    String message_fk = (String) aPvrItem.get(PvrSchema.ValidationItems.MESSAGE_FK);
    PvrMessage pvrMessage = null;
    // With no message key, the message keeps no internal id and no default string. Only the
    // severity and the localized strings are set.
    if (message_fk != null)
      pvrMessage = this.messages.lookupEntityByPK(message_fk);
    
    if (pvrMessage != null)
    {
      message.setInternalId(pvrMessage.getInternalId());
      message.setStringForDefault(pvrMessage.getDefaultString());
    }
    
    String severityFlag = (String) aPvrItem.get(PvrSchema.ValidationItems.SEVERITY);
    // In graceful mode a missing severity becomes WARNING. Otherwise the stored flag, possibly
    // null, is handed to Severity.parseFlag.
    Severity severity = graceful && severityFlag == null ? Severity.WARNING : Severity.parseFlag(severityFlag);
    message.setSeverity(severity);
    
    // Locales come from the functional dataspace's repository. Each language tag gets the
    // localized string looked up for this item.
    List<String> availableLocales = this.availaleLocales();
    
    for (String languageTag : availableLocales)
    {
      String localizedMessage = this.localizedMessages.getMessage(aPvrItem, languageTag, graceful);
      Locale locale = Locale.forLanguageTag(languageTag);
      message.setString(locale, localizedMessage);
    }
    
    return message;
  }

  
  ValidationReportItemSubject getSubjectForItem(PvrValidationItem aPvrItem)
  {
    ValidationItemType type = aPvrItem.getType();
    
    // A schema item needs only the schema name, not a node path.
    if (type == ValidationItemType.SCHEMA)
    {
      SchemaName schemaName = this.functionalDataset.getSchemaName();
      return new ValidationItemSubjectForSchema(schemaName);
    }
    
    // Every other type must have a node path. Without one, ValidationException is thrown.
    String nodePathStr = aPvrItem.getNodePathStr(this);
    if (nodePathStr == null)
      throw ValidationException.createAndThrow("A validation item must be assigned to a node path.");
    
    Path nodePath = Path.parse(nodePathStr);
    Path subjectPath = aPvrItem.getSubjectPath(this);
    
    TNodeRoot root = this.functionalDataset.getRootNode();
    // The node can be missing when the schema has changed since validation. Each branch below then
    // returns an unavailable-node subject.
    TNode tnode = root.getTNodeOrNull(nodePath);

    // For a threshold item, the subject comes from its constraint. If the constraint is gone, the
    // subject marks it unavailable with the stored key. A facet constraint gives a facet subject,
    // a container that is already a subject is returned as is, and anything else throws.
    if (type == ValidationItemType.THRESHOLD)
    {
      if (tnode == null)
        return new ValidationItemSubjectForUnavailableNode(nodePath, null, false);
      ConstraintKey constraintKeyForItem = this.validationItems.getConstraintForItem(aPvrItem);
      if (constraintKeyForItem == null)
      {
        String constraint_fk = (String) aPvrItem.get(PvrSchema.ValidationItems.CONSTRAINT);
                
        return new ValidationItemSubjectForUnavailableConstraint(nodePath, constraint_fk);
      }
      Object constraint = constraintKeyForItem.getContainerProperty();
      if (constraint instanceof RtcFacet) // constraint defined on a facet
      {
        return TNodeFacet.on(tnode, (RtcFacet) constraint);
      }
      
      if (constraint instanceof ValidationReportItemSubject)
        return (ValidationReportItemSubject) constraint;

      throw ValidationException.createAndThrow("Illegal item subject of type " + (constraint == null ? null : constraint.getClass()));
    }
    
    switch (type)
    {
      
      case RECORD:
      case RECORD_NODE:
        // The node item holds the record key. The record itself may have been deleted, in which
        // case it is null.
        PvrNodeItem pvrNodeItem = this.nodeItems.lookup(aPvrItem);
        String pkStr = (String) pvrNodeItem.get(PvrSchema.NodeItems.RECORD_FK);
        Adaptation functionalRecord = PvrRecord.getFunctionalRecordOrNull(this.getFunctionalTable(), pkStr);
        CfContent functionalOccurrence = AdaptationBridge.toCfContent(functionalRecord);
        // With the node gone, the subject keeps the stored path and the record content, which may
        // be null.
        if (tnode == null)
          return new ValidationItemSubjectForUnavailableNode(subjectPath, functionalOccurrence, true);
        // A RECORD item is about the whole node, so the stored subject path is replaced by the
        // node's own path in the adaptation.
        if (type == ValidationItemType.RECORD)
          subjectPath = tnode.getPathInAdaptation(); // Subject on the node as a whole
        if (functionalRecord == null)
          return new ValidationItemSubjectForUnavailableRecord(subjectPath, tnode, pkStr);
        return new CfNodeRef(subjectPath, tnode, functionalOccurrence);
  
      // For table items, building the subject is left to the table item accessor.
      case TABLE:
        if (tnode == null)
          return new ValidationItemSubjectForUnavailableNode(subjectPath, null, false);
        PvrTableItem pvrTableItem = this.tableItems.lookup(aPvrItem);
        return this.tableItems.getSubject(pvrTableItem, tnode);
      
      case DATASET_NODE:
        // A node that still exists must not be inside a table. A table node here raises
        // PreconditionFailure.
        if (tnode != null)
        {
          boolean isDatasetNode = tnode.getTableNode() == null;
          if (!isDatasetNode)
            throw new PreconditionFailure("Wrong node type, must be a dataset node.");
        }
        
        if (tnode == null)
          return new ValidationItemSubjectForUnavailableNode(subjectPath, null, false);
        
        return new CfNodeRef(subjectPath, tnode, this.functionalDataset);
      
      default:
        throw new IllegalArgumentException();
    }
  }
  
  // Converts each repository locale to its BCP 47 tag, for example Locale.FRANCE becomes "fr-FR".
  // getUserMessageForItem parses the tags back with Locale.forLanguageTag.
  List<String> availaleLocales()
  {
    List<String> availableLocales = new ArrayList<String>();
    for (Locale l : this.functionalDataset.getDataspace().getRepository().getLocales())
    {
      availableLocales.add(l.toLanguageTag());
    }
    return availableLocales;
  }

  @Override
  void debugContent(StringBuilder aStringBuilder)
  {
    // Both the validation debug level and the trace setting must be on, otherwise nothing is
    // appended.
    if (!VM.log.validationIsDebug())
      return;
    
    if (!VM.properties.getLogSettings().isLogEnabledForValidationTrace())
      return;

    aStringBuilder.append("................................................................................\n");
    aStringBuilder.append("content of validation dataset " + this + " in validation dataspace " + this.pvrDataspace.validationDataspace + "\n");
    
    DstDataset dst = this.getValidationDatasetOrNull();
    if (dst != null)
    {
      aStringBuilder.append("   ");
      // Prints the four severity counters stored on the report dataset itself.
      ReadContext valDset = dst.getAdaptation();
      aStringBuilder.append(Paths._Fatal.getLastStep().format() + ": " +
        valDset.get_int(Paths._Fatal));
      aStringBuilder.append("   ");
      aStringBuilder.append(Paths._Error.getLastStep().format() + ": " +
        valDset.get_int(Paths._Error));
      aStringBuilder.append("   ");
      aStringBuilder.append(Paths._Warn.getLastStep().format() + ": " +
        valDset.get_int(Paths._Warn));
      aStringBuilder.append("   ");
      aStringBuilder.append(Paths._Info.getLastStep().format() + ": " +
        valDset.get_int(Paths._Info));
    }
    
    aStringBuilder.append("\n");
    
    try (AutoIterator<PvrValidationItem> iterator = this.validationItems.iterator())
    {
      while (iterator.hasNext())
      {
        PvrValidationItem pvrItem = iterator.next();
        // Each item is rebuilt in graceful mode. Any exception is caught and recorded, so one bad
        // row does not stop the dump.
        try
        {
          ValidationItem valItem = this.createValidationItem(pvrItem, true);
          
          aStringBuilder.append("    persisted: " + pvrItem.getAsInt(PvrSchema.ValidationItems.ID) + ", " + valItem + "\n");
        }
        catch(Exception ex)
        {
          aStringBuilder.append("    throw exception " + ex.getClass());
        }
      }
    }
    
    aStringBuilder.append("\n");
    
    List<String> emptyTables = new ArrayList<String>();
    
    for (PvrData<?> table : this.allTables)
    {
      // The iterator is opened only to test whether the table is empty. It is closed before
      // printContent reads the table again.
      try (AutoIterator<?> requestIterator = table.iterator()) // Iterator on the request so non optimized full mapping
      {
        if (!requestIterator.hasNext())
        {
          String name = table.getTable().getTablePath().getLastStep().format();
          emptyTables.add(name);
          continue;
        }
      }
      table.printContent(aStringBuilder);
    }
    
    aStringBuilder.append("empty tables:\n" + "    " + emptyTables + "\n");
    aStringBuilder.append("................................................................................\n");
  }

  @Override
  Severity getHigherSeverityOnNode(TNode aNode, Adaptation aContent, boolean includeDescendants)
  {
    // If the statistics hold no items of any severity, the answer is null and no query is run.
    int sum = this.statistics.getCount(SeverityBridge.getAllSeveritiesBitset());
    if (sum == 0)
      return null;
    
    return this.getHigherSeverityOnNodeRecursive(aNode, aContent, includeDescendants);
  }

  private Severity getHigherSeverityOnNodeRecursive(
    TNode aNode, Adaptation aContent, boolean includeDescendants)
  {
    Severity maxSeverity = null;
    
    if (aContent.isSchemaInstance())
    {
      // Uses the statistics for the whole report, not the table's own items. It stops at the first
      // severity, in getSeverities order, whose count is nonzero.
      if (aNode.isTableNode())
      {
        for (Severity sev : SeverityBridge.getSeverities())
        {
          if (this.statistics.getCount(sev) > 0)
          {
            maxSeverity = SeverityBridge.getMaxSeverity(maxSeverity, sev);
            break;
          }
        }
        return maxSeverity;
      }
      
      // For a dataset, only nodes outside tables are queried. Nodes inside tables are left to the
      // recursion.
      if (aNode.getTableNode() == null)
      {
        AutoIterator<ValidationItem> it = this.getIteratorForNode(aContent, aNode);
        maxSeverity = SeverityBridge.getMaxSeverity(maxSeverity, this.getMaxSeverityOfIterator(it));
        if (maxSeverity == Severity.FATAL)
          return maxSeverity;
      }
    }
    else if (aNode.isTableOccurrenceRootNode())
    {
      // At a record's root node, it reads every item of the record, including table-constraint
      // matches, and closes the iterator.
      try (AutoIterator<ValidationItem> it = this.getIteratorForRecord(aContent))
      {
        while (it.hasNext())
          maxSeverity = SeverityBridge.getMaxSeverity(maxSeverity, it.next().getSeverity());
        if (maxSeverity == Severity.FATAL)
          return maxSeverity;
      }
    }
    else
    {
      AutoIterator<ValidationItem> it = this.getIteratorForNode(aContent, aNode);
      maxSeverity = SeverityBridge.getMaxSeverity(maxSeverity, this.getMaxSeverityOfIterator(it));
      if (maxSeverity == Severity.FATAL)
        return maxSeverity;
    }

    // Recurses into the children with the same content. It returns as soon as any level reaches
    // FATAL, because no higher severity exists.
    if (includeDescendants)
    {
      for (TNode child : aNode.getChildren())
      {
        maxSeverity = SeverityBridge.getMaxSeverity(maxSeverity,
          this.getHigherSeverityOnNodeRecursive(child, aContent, includeDescendants));
        if (maxSeverity == Severity.FATAL)
          return maxSeverity;
      }
    }
    
    return maxSeverity;
  }

  
  // Reads items until the iterator ends or FATAL is seen. The finally block closes the iterator on
  // every path, including exceptions.
  private Severity getMaxSeverityOfIterator(AutoIterator<ValidationItem> anIterator)
  {
    Severity maxSeverity = null;
    try
    {
      do
      {
        if (!anIterator.hasNext())
          break;
        
        maxSeverity = SeverityBridge.getMaxSeverity(
          maxSeverity, anIterator.next().getSeverity());
      }
      while (maxSeverity != Severity.FATAL);
    }
    finally { anIterator.close(); }
    return maxSeverity;
  }


  @Override
  public String toString()
  {
    return new OToString(this)
      .appendKeyValue("Functional dataset", this.functionalDataset)
      .appendKeyValue("table", this.tablePath)
      .appendKeyValue("validation dataset", this.getValidationDatasetOrNull())
      .finish();
  }

  
  // Keeps only the first character of the severity's parsable string. For example, a string
  // starting with 'e' gives "e".
  static String foreignKeyForSeverity(Severity aSeverity)
  {
    return "" + aSeverity.toParsableString().charAt(0);
  }

  @Override
  PvrThresholdStatistics getThresholdStatistics(int threshold)
  {
    return this.statistics.getThresholdStatistics(threshold);
  }

  protected final PvrDataForThresholdItems getTable_ThresholdItems()
  {
    return this.thresholdItems;
  }

  protected final PvrDataForPrimaryKeyFilterEntries getTable_PrimaryKeyFilterEntries()
  {
    return this.pkFilterEntries;
  }
  
  protected final PvrDataForNodeItems getTable_NodeItems()
  {
    return this.nodeItems;
  }
  
  protected final PvrDataForTableItems getTable_TableItems()
  {
    return this.tableItems;
  }
  
  protected final PvrDataForValidationItems getTable_ValidationItems()
  {
    return this.validationItems;
  }
  
  protected final PvrDataForMessages getTable_Messages()
  {
    return this.messages;
  }
  
  protected final PvrDataForLocalizedMessages getTable_LocalizedMessages()
  {
    return this.localizedMessages;
  }

  protected final PvrDataForStatistics getTable_Statistics()
  {
    return this.statistics;
  }

  // A message row is needed when there is no schema facet, when the item is a threshold item, or
  // when no model message id is found for the item.
  private boolean needToPersistValidationMessage(PvrActionCreateValidationItem aValidationItem)
  {
    SchemaFacet schemaFacet = aValidationItem.getConstraint().getFacetOrNull();
    
    if (schemaFacet == null)
      // A programmatic message must be persisted
      return true;
    
    if (aValidationItem.isThresholdItem())
    {
      // A threshold message must be persisted
      return true;
    }
    
    return this.validationItems.getDmdValidationMessageId(aValidationItem) == null;
  }

  private boolean needToPersistLocalizedMessage(PvrActionCreateValidationItem aValidationItem)
  {
    SchemaFacet schemaFacet = aValidationItem.getConstraint().getFacetOrNull();
    
    if (schemaFacet == null)
      // A specific message must be persisted
      return true;
    
    if (aValidationItem.isThresholdItem())
    {
      // A threshold message must be persisted
      return true;
    }
    
    // Assumes the facet is an RtcFacet. A facet with a dynamic message always needs its localized
    // strings stored.
    if (RtcFacetBridge.hasDynamicValidationMessage((RtcFacet) schemaFacet))
      // A "dynamic message" facet: the localized messages must be persisted
      return true;

    return this.validationItems.getDmdValidationMessageId(aValidationItem) == null ;
  }

  // Builds a line such as the dataspace's display text, then " dataset <name>", then " table
  // <path>" when a table is validated. The dataspace text uses the log locale.
  public String toStringForLog()
  {
      StringBuilder sb = new StringBuilder();

      DspDataspace dsp = this.functionalDataset.getDataspace();
      Locale locale = VM.getLocalization().getLocaleForLog();
      sb.append(dsp.toDisplayString(locale));

      sb.append(" dataset ").append(this.functionalDataset.getReference().getStringName());
      
      if (this.tablePath != null)
          sb.append(" table ").append(this.tablePath.format());

      return sb.toString();
  }
}
