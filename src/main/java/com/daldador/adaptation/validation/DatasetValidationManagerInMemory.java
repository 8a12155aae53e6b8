/*
 * Keeps the validation results of one in-memory dataset in a cache and answers validation requests
 * for the whole dataset, one table, one record, one node or one business object. With the
 * UP_TO_DATE refresh policy, a full or table validation clears the matching part of the cache and
 * runs the explicit validator with a context that sends each message back into the cache, then
 * records the validation time; other policies only read the cache. The cache is a tree: a
 * DatasetReport holds dataset-level node messages and one TableReport per table path, and each
 * TableReport holds table messages and one RecordReport per primary key. Node-level and
 * record-level UP_TO_DATE requests use a local context and leave the cache unchanged. One
 * reentrant lock guards the cache and the timestamps, and nested calls take it again.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfNodeRef;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.Logger;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.repository.PathUtils;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageSchema;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.base.validation.ValidationReportInternal;
import com.daldador.base.validation.ValidationResultImpl;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.store.virtual.CfpVirtualRepositoryHelper;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.ConstraintOnTable;
import com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.businessObjects.MainEntity;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItemSubject;
import com.valbenia.service.ValidationSpec;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;

/**
* <p>This is the implementation of {@link DatasetValidationManager} for in-memory datasets</p>.
*/
final class DatasetValidationManagerInMemory implements DatasetValidationManager
{
  // Manager container:
  private final DstDataset dataset;
  // The time of last validation on the whole dataset:
  private Date timeOfLastValidation;
  // The time of last validation on each table:
  private final Map<Path, Date> tableDateOfLastValidation = new HashMap<>();
  // The validation report:
  private final DatasetReport datasetReport = new DatasetReport(this);
  // Concurrency lock:
  private final ReentrantLock ccy_lock = new ReentrantLock();

  // CONSTRUCT

  public DatasetValidationManagerInMemory(DstDataset aDataset)
  {
    // Only the dataset is stored here; the report is built in its field initializer and keeps this
    // manager as its back reference.
    dataset = aDataset;
  }

  // CONCURRENCY

  protected void ccy_acquireLocks()
  {
    try
    {
      // Blocks until the lock is held; because the lock is reentrant, a thread that already holds
      // it (for example getValidationReportForNode calling getValidationReportForRecordNode) just
      // adds one to its hold count.
      ccy_lock.lock();
    }
    catch (Throwable ex)
    {
      ccy_releaseLocks();
      throw ExceptionUtils.rethrowException(ex);
    }
  }

  protected final void ccy_releaseLocks()
  {
    // Each acquire must be matched by exactly one release, in a finally block, or the hold count
    // stays above zero and other threads block forever; unlocking from a thread that holds no lock
    // throws IllegalMonitorStateException.
    ccy_lock.unlock();
  }

  @Override
  public DstDataset getDataset()
  {
    return dataset;
  }

  // VALIDATION REPORT ACCESS

  @Override
  public ValidationReportInternal getValidationReport(ValidationSpec aSpec)
  {
    // A dataset with a severe error returns its own severe-error report without taking the lock or
    // running any validation.
    if (dataset.hasSevereError())
      return (getSevereErrorReport());

    // Concurrency control:
    ccy_acquireLocks();
    try
    {
      // Only UP_TO_DATE recomputes; any other policy returns whatever the cached report holds at
      // this point.
      if (aSpec.getRefreshPolicy() == ValidationSpec.RefreshPolicy.UP_TO_DATE)
      {
        // Reset part of the report:
        resetReport();
        // Compute validation:
        performValidation_core(aSpec);
        // Remember validation time:
        timeOfLastValidation = new Date(System.currentTimeMillis());
        // Remember validation time for each table:
        TNodeRootForInstance rootNode = dataset.getRootNode();
        // Every table root gets the same Date object as the dataset, so after a full validation
        // getTimeOfLastTableValidation for any table equals getTimeOfLastValidation.
        List<TNodeRootForOccurrence> tableRoots = rootNode.getTableRoots();
        for (TNodeRootForOccurrence tableRoot : tableRoots)
        {
          Path tablePath = tableRoot.getTableNode().getPathInAdaptation();
          tableDateOfLastValidation.put(tablePath, timeOfLastValidation);
        }
      }

      // Build result:
      ValidationResultImpl result = new ValidationResultImpl();
      // A new result object is returned on each call, built from the cached datasetReport.
      result.feedWith(datasetReport);
      return (result);
    }
    catch (Exception ex)
    {
      // Any Exception, including a ClassCastException from a validator cast, becomes a report with
      // one FATAL message instead of propagating; the finally block still releases the lock.
      return (handleException(ex));
    }
    finally
    {
      // Concurrency control:
      ccy_releaseLocks();
    }
  }

  private ValidationReportInternal handleException(Exception ex)
  {
    UserMessage msg;
    // An UnavailableContentError gives a schema-unavailable message; any other exception gives a
    // compilation-failure message with its severity forced to FATAL.
    if (ex instanceof UnavailableContentError)
      msg = CompilationMessages.get_Schema_HasBecomeUnavailable(Severity.FATAL, dataset.getSchema());
    else
    {
      msg = CompilationMessages.get_Compilation_Failure(ex);
      msg.setSeverity(Severity.FATAL);
    }

    ValidationResultImpl report = new ValidationResultImpl();
    report.addMessage(msg);
    return (report);
  }

  protected final void resetReport()
  {
    // Reset result:
    datasetReport.reset();
    // Reset initial marks for dataset and table:
    timeOfLastValidation = null;
    // Clearing the timestamps here means that if the following validation throws,
    // hasDatasetBeenValidated and hasDatasetBeenPartiallyValidated both answer false until a later
    // run succeeds.
    tableDateOfLastValidation.clear();
  }

  // ---=== VALIDATION ===---

  private void performValidation_core(ValidationSpec aSpec)
  {
    // Get target:
    TNodeRoot rootNode = dataset.getRootNode();
    // The context takes this manager, so every message the validators raise goes through
    // addMessage into datasetReport.
    CfOccurrence contentToValidate = dataset.getAdaptation();
    // Create context:
    VcvOnDatasetInMemory context = new VcvOnDatasetInMemory(this, contentToValidate, VFrPartCheckAll.SINGLETON);
    // Execute:
    VFrValidator_Sequence validator = (VFrValidator_Sequence)rootNode.getValidator().getValidatorForExplicitValidation();
    // The root validator is expected to be a sequence validator; any other type fails the cast and
    // the caller reports it as a FATAL message.
    validator.performFullCheck(contentToValidate, context);
  }

  private ValidationReportInternal getSevereErrorReport()
  {
    // The dataset's severe-error report is cast straight to the internal report type.
    return (ValidationReportInternal) dataset.getSevereErrorReport();
  }

  // ---=== VALIDATION ON SOME NODE ===---

  @Override
  public ValidationReport getValidationReportForNode(CfContent aContent, TNode aNode, ValidationSpec aSpec)
  {
    if (dataset.hasSevereError())
      return (getSevereErrorReport());

    // Concurrency control:
    ccy_acquireLocks();
    // An occurrence is a record, so the request goes to the record path; any other content is
    // treated as dataset-level.
    try
    {
      // Compute record-level or dataset-level validation according to aContent kind:
      if (aContent.isOccurrence())
        return (getValidationReportForRecordNode(aContent.toOccurrence(), aNode, aSpec));
      else
        return (getValidationReportForDatasetNode(aContent, aNode, aSpec));
    }
    catch (Exception ex)
    {
      return (handleException(ex));
    }
    finally
    {
      // Concurrency control:
      ccy_releaseLocks();
    }
  }

  @Override
  public ValidationReport getValidationReportForBusinessObject(MainEntity aMainEntity, ValidationSpec aSpec)
  {
    // No lock is taken here: each record validation run by the function below takes and releases
    // the lock itself.
    if (this.dataset.hasSevereError())
      return (getSevereErrorReport());

    try
    {
      // Turns each Adaptation into a CfOccurrence and validates it with the same spec, so the
      // spec's refresh policy decides whether each record is recomputed or read from the cache.
      Function<Adaptation, ValidationReportInternal> validateRecordFunction = record ->
      {
        return (ValidationReportInternal) getValidationReportForRecord(AdaptationBridge.toCfOccurrence(record), aSpec);
      };

      final ValidationResultImpl validationResult = getValidationReportForBusinessObject_core(aMainEntity, validateRecordFunction, aSpec);
      // The combined result goes through ValidationHelper.checkDatasetActivation with the dataset
      // and spec before it is returned.
      return ValidationHelper.checkDatasetActivation(validationResult, dataset, aSpec);

    }
    catch (Exception ex)
    {
      return (handleException(ex));
    }
  }

  private ValidationReport getValidationReportForDatasetNode(CfContent aContent, TNode aNode, ValidationSpec aSpec)
  {
    // Compute on the fly or get from cache?
    if (aSpec.getRefreshPolicy() == ValidationSpec.RefreshPolicy.UP_TO_DATE)
    {
      // Compute report for aNode only:
      VcvOnDatasetLocal validationResult = new VcvOnDatasetLocal(aContent, VFrPartCheckAll.SINGLETON);

      VciContext.VciForContent localContext = validationResult.getContextForContent(aContent);
      // The on-the-fly validator is used here, not the explicit one, and it is cast to the node
      // validator type.
      VFrValidator_TNode validator = (VFrValidator_TNode) aNode.getValidator().getValidatorForValidationOnTheFly();
      validator.checkDirectly(aContent, localContext);

      // Return result:
      return (validationResult.getLocalReport());
    }
    else
    {
      // Retrieve result from dataset report:
      ValidationResultImpl report = new ValidationResultImpl();
      // Only the dataset-level node entries of datasetReport are searched; table and record
      // reports are not looked at.
      datasetReport.collectResultForNode(aNode, report);
      return (report);
    }
  }

  @Override
  public boolean hasDatasetBeenValidated()
  {
    // A non-null time is set only by a completed full validation.
    return (this.getTimeOfLastValidation() != null);
  }

  @Override
  public boolean hasDatasetBeenPartiallyValidated()
  {
    // True after a full validation, or once at least one table has a timestamp from
    // getValidationReportForTable.
    return (this.hasDatasetBeenValidated() || this.tableDateOfLastValidation.isEmpty() == false);
  }

  private void addMessage(ValidationReportItemSubject aSubject, UserMessage aMessage, Path aNodePath, ConstraintKey aConstraint)
  {
    // The single entry point used by validation contexts to store a message in the cache.
    datasetReport.addMessage(aSubject, aMessage, aNodePath, aConstraint);
  }

  @Override
  public void resetValidationReportForDataset(boolean resetChildren, Logger aLogger)
  {
    // Concurrency control:
    ccy_acquireLocks();
    // Both arguments are ignored; the whole report and both kinds of timestamp are always cleared.
    try
    {
      resetReport();
    }
    finally
    {
      // Concurrency control:
      ccy_releaseLocks();
    }
  }

  @Override
  public boolean hasUnknownConstraints()
  {
    // Always answers true, whatever the dataset holds.
    return (true);
  }

  @Override
  public boolean hasObsoleteElementsInDataset()
  {
    // Always answers true, whatever the dataset holds.
    return (true);
  }

  @Override
  public final Date getTimeOfLastValidation()
  {
    return (timeOfLastValidation);
  }

  // SEVERITY QUERIES

  @Override
  public Severity getHigherSeverityOnNode(TNode aNode, CfContent aContent, boolean includeDescendants, boolean waitForConcurrentValidationEnding)
  {
    // Severity queries are not supported by this manager and always throw.
    throw new ShouldNotBeCalledException("");
  }

  // TABLE MANAGEMENT API

  public ValidationReportInternal getValidationReportForTable(TblTable aTable, ValidationSpec aSpec)
  {
    if (dataset.hasSevereError())
      return (getSevereErrorReport());

    // Concurrency control:
    ccy_acquireLocks();
    try
    {
      try
      {
        Path tablePath = aTable.getTablePath();
        // UP_TO_DATE resets and revalidates only this table and stamps only this table; the
        // dataset timestamp is left unchanged.
        if (aSpec.getRefreshPolicy() == ValidationSpec.RefreshPolicy.UP_TO_DATE)
        {
          // Reset the table part of the report:
          resetReportForTable(tablePath);
          // Compute validation:
          performTableValidation_core(aTable, aSpec);
          // Remember validation time for this table:
          tableDateOfLastValidation.put(tablePath, new Date(System.currentTimeMillis()));
        }

        // Build result:
        AbstractValidationResult tableReport = datasetReport.getTableReport(tablePath);
        // The table report is null when no message was ever recorded for this table, and then an
        // empty result is returned.
        ValidationResultImpl result = new ValidationResultImpl();
        if (tableReport != null)
          result.feedWith(tableReport);
        return (result);
      }
      catch (Exception ex)
      {
        return (handleException(ex));
      }
    }
    finally
    {
      // Concurrency control:
      ccy_releaseLocks();
    }
  }

  private void performTableValidation_core(TblTable aTable, ValidationSpec aSpec)
  {
    // Create context:
    CfContent containerDst = aTable.getContainerAdaptation();
    // The context covers the table's container, so messages go into datasetReport and are sent to
    // this table's report by their subject.
    VcvOnDatasetInMemory context = new VcvOnDatasetInMemory(this, containerDst, VFrPartCheckAll.SINGLETON);
    // Execute:
    TNode tableNode = aTable.getTableNode();
    // The explicit validator of the table node is cast to the table validator type.
    VFrValidator_Table validator = (VFrValidator_Table) tableNode.getValidator().getValidatorForExplicitValidation();
    validator.check(containerDst, context);
  }

  protected void resetReportForTable(Path aTablePath)
  {
    // Concurrency control:
    ccy_acquireLocks();
    // Called while getValidationReportForTable already holds the lock; the reentrant lock lets it
    // be taken again and released back to one hold.
    try
    {
      // Only existing entries are reset; a table with no report is left alone.
      datasetReport.resetTable(aTablePath);
    }
    finally
    {
      // Concurrency control:
      ccy_releaseLocks();
    }
  }

  protected ValidationReport getValidationReportForRecord(CfOccurrence aRecord, ValidationSpec aSpec)
  {
    // Concurrency control:
    ccy_acquireLocks();
    try
    {
      // Compute on the fly or get from cache?
      if (aSpec.getRefreshPolicy() == ValidationSpec.RefreshPolicy.UP_TO_DATE)
      {
        // The record's table node supplies an on-the-fly table validator, cast to the table
        // validator type.
        TNode tableNode = aRecord.getTableImpl().getTableNode();
        VFrValidator_Table validator = (VFrValidator_Table) tableNode.getValidator().getValidatorForValidationOnTheFly();
        // The local context is rooted at the record's container, and its report, not
        // datasetReport, collects the messages returned below.
        VcvOnDatasetLocal context = new VcvOnDatasetLocal(aRecord.getContainer(), VFrPartCheckAll.SINGLETON);
        VcvOnTable contextOnTable = context.getContextOnTable(aRecord.getAdaptationTable());
        // The full record check runs in the table context for this record, and the flag passed is
        // true.
        validator.performFullCheckForRecord(aRecord, contextOnTable.getContextForContent(aRecord), true);
        return (context.getLocalReport());
      }

      // Retrieve result from dataset report:
      ValidationResultImpl result = new ValidationResultImpl();
      // The cached answer joins the record's own messages and the table-level messages that
      // concern this record.
      datasetReport.collectResultForRecord(aRecord, result);
      return (result);
    }
    catch (Exception ex)
    {
      return (handleException(ex));
    }
    finally
    {
      // Concurrency control:
      ccy_releaseLocks();
    }
  }

  private ValidationReport getValidationReportForRecordNode(CfOccurrence aRecord, TNode aNode, ValidationSpec aSpec)
  {
    // Concurrency control:
    ccy_acquireLocks();
    try
    {
      // Compute on the fly or get from cache?
      if (aSpec.getRefreshPolicy() == ValidationSpec.RefreshPolicy.UP_TO_DATE)
      {
        // A local context on the record's container collects the messages, so datasetReport is not
        // changed.
        VcvOnDatasetLocal validationResult = new VcvOnDatasetLocal(aRecord.getContainer(), VFrPartCheckAll.SINGLETON);
        VciContext.VciForContent localContext = validationResult.getContextForContent(aRecord);
        // The validator comes from the table that holds aNode, and it validates only that node of
        // the record.
        TNode tableNode = aNode.getTableTNode();
        VFrValidator_Table tableValidator = (VFrValidator_Table) tableNode.getValidator().getValidatorForValidationOnTheFly();
        tableValidator.validateRecordNodeOnTheFly(aRecord, aNode, localContext);
        return (validationResult.getLocalReport());
      }

      // Retrieve result from dataset report:
      ValidationResultImpl result = new ValidationResultImpl();
      // The cached answer holds only the messages stored for aNode in this record's report.
      datasetReport.collectResultForRecordNode(aNode, aRecord, result);
      return (result);
    }
    catch (Exception ex)
    {
      return (handleException(ex));
    }
    finally
    {
      // Concurrency control:
      ccy_releaseLocks();
    }
  }

  protected Date getTimeOfLastTableValidation(TblTable table)
  {
    // Null if this table was never validated, or since the last full reset.
    return (tableDateOfLastValidation.get(table.getTablePath()));
  }

  // ---=== DATASET VALIDATION CONTEXT ===---

  private static final class VcvOnDatasetInMemory extends VcvOnDatasetAbstract
  {
    // The repository in which to register the snapshot:
    private final CfRepository targetRepository;
    // The validation manager:
    private final DatasetValidationManagerInMemory manager;

    // CONSTRUCT

    /**
    * <p>Create a root context.</p>
    * @param aValidationManager the manager
    * @param aDataset the container
    */
    VcvOnDatasetInMemory(DatasetValidationManagerInMemory aValidationManager, CfContent aDataset, VFrPartToCheck aCondition)
    {
      // The superclass constructor stores the content, and the repository is then read from the
      // superclass's dataset field.
      super(aDataset, aCondition);
      CfRepository repository = dataset.getHome().getRepository();
      // A virtual repository is unwrapped so that home lookups go to the repository it wraps.
      if (repository.isVirtual())
        this.targetRepository = CfpVirtualRepositoryHelper.getWrappedRepository(repository);
      else
        this.targetRepository = repository;
      this.manager = aValidationManager;
    }

    // EXTENSION POINTS

    @Override
    public void notifyException()
    {
    }

    @Override
    public VciContext getParentOrNull()
    {
      // This is a root context, so it has no parent.
      return (null);
    }

    @Override
    public void addMessage(ValidationReportItemSubject aSubject, UserMessage aMessage, Path aNodePath, ConstraintKey aConstraint, Exception originalException)
    {
      // The original exception is dropped; only the subject, message, node path and constraint are
      // stored.
      this.manager.addMessage(aSubject, aMessage, aNodePath, aConstraint);
    }

    @Override
    public DspDataspace getHome(HomeKey aHomeKey)
    {
      // Home keys are resolved in the repository chosen in the constructor.
      return (this.targetRepository.lookupHome(aHomeKey));
    }

    @Override
    public VcvOnTable getContextOnTable(AdaptationTable adaptationTable)
    {
      // A new table context is built on each call, with this context as its parent.
      return (new VcvOnTable(this, adaptationTable, null, true));
    }
  }

  // ---=== VALIDATION REPORTS ===---

  // Abstract validation report:
  private static class AbstractContentReport extends AbstractValidationResult
  {
    /**
     * An IdentityHashMap matches keys only when they are the same Path object, not just equal
     * ones, so lookups work only with the Path instances used when adding.
     */
    private final Map<Path, VFrNode> nodesReport = new IdentityHashMap<>();

    private AbstractContentReport()
    {
      super();
    }

    private AbstractContentReport(AbstractValidationResult aContainer)
    {
      super(aContainer);
    }

    // RESULT COLLECTION

    protected final void collectResultForNode(TNode aNode, ValidationResultImpl aResult)
    {
      // A list node that is not a table gathers all stored entries under its path; any other node
      // needs an exact key match.
      if (aNode.isList() && aNode.isTableNode() == false)
        collectResultForNodeList(aNode, aResult);
      else
      {
        VFrNode nodeState = this.nodesReport.get(aNode.getPathInAdaptation());
        if (nodeState != null)
          aResult.feedWith(nodeState);
      }
    }

    private void collectResultForNodeList(TNode aNode, ValidationResult aResult)
    {
      // Look into all elements:
      Path nodePath = aNode.getPathInAdaptation();
      for (Map.Entry<Path, VFrNode> entry : this.nodesReport.entrySet())
      {
        // Take the path without index:
        Path path = entry.getKey();
        // Index parts are removed before the prefix test, so messages on every element of the list
        // match the list's unindexed path.
        if (path.isIndexed())
          path = PathUtils.toPathWithoutIndex(path);
        // Does it start by the node to collect:
        if (path.startsWith(nodePath) == false)
          continue;
        // Get the element report:
        VFrNode nodeState = entry.getValue();
        // Process:
        aResult.feedWith(nodeState);
      }
    }

    @Override
    public ValidationItemsIterator getTooManyMessagesItems()
    {
      // Too-many-messages tracking is not kept in this report, so this is always empty.
      return new ValidationItemsIterator(Collections.emptyList());
    }

    @Override
    public boolean hasConstraintsWithTooManyMessages()
    {
      return false;
    }

    @Override
    protected void collectValidationItemsToList(List<ValidationItem> aCollector)
    {
      // Collect on all items:
      for (Map.Entry<Path, VFrNode> entry : this.nodesReport.entrySet())
      {
        VFrNode node = entry.getValue();
        // Each stored node report adds its own items to the shared collector.
        node.collectValidationItemsToList(aCollector);
      }
    }

    // RESET

    protected void reset()
    {
      // Node results are cleared, but the entries stay in the map and are used again by later
      // messages.
      for (Map.Entry<Path, VFrNode> entry : this.nodesReport.entrySet())
      {
        VFrNode node = entry.getValue();
        node.resetResult();
      }
    }

    // ADD MESSAGE

    protected final void addMessage(Path aNodePath, ValidationItem item)
    {
      // A node report is created on the first message for a path and reused after that.
      VFrNode nodeReport = this.nodesReport.get(aNodePath);
      if (nodeReport == null)
      {
        nodeReport = new VFrNode(this);
        this.nodesReport.put(aNodePath, nodeReport);
      }
      nodeReport.addItem(item);
    }
  }

  /**
  * <p>This class is a cache of the messages located at various levels on the dataset: <ul>
  * <li>dataset fields, instance-level audit execution (complex RTCs), detached errors (which do not fit in any other category);</li>
  * <li>table fields, table-level audit execution (properties, table-level predicates); </li>
  * <li>record fields and associations (including embedded RTCs).</li></ul></p>
  */
  private static final class DatasetReport extends AbstractContentReport
  {
    /**
     * Table reports are keyed by Path identity, like the node map.
     */
    private final Map<Path, TableReport> tableReports = new IdentityHashMap<>();
    private final DatasetValidationManagerInMemory vm;

    // CONSTRUCT

    private DatasetReport(DatasetValidationManagerInMemory vm)
    {
      super();
      this.vm = vm;
    }

    // RESULT COLLECTION

    private void collectResultForRecord(CfOccurrence aRecord, ValidationResultImpl aResult)
    {
      // The record's table path selects the table report; with no table report, nothing is added.
      Path tablePath = aRecord.getTableImpl().getTablePath();
      TableReport tableReport = this.tableReports.get(tablePath);
      if (tableReport == null)
        return;
      tableReport.collectResultForRecord(aRecord, aResult);
    }

    private void collectResultForRecordNode(TNode aNode, CfOccurrence aRecord, ValidationResultImpl aResult)
    {
      Path tablePath = aRecord.getTableImpl().getTablePath();
      TableReport tableReport = this.tableReports.get(tablePath);
      if (tableReport == null)
        return;
      tableReport.collectResultForRecordNode(aNode, aRecord, aResult);
    }

    // RESET

    @Override
    protected final void reset()
    {
      // Clears dataset-level node results and then every table report; no entry is removed.
      super.reset();
      for (Map.Entry<Path, TableReport> entry : this.tableReports.entrySet())
      {
        TableReport table = entry.getValue();
        table.reset();
      }
    }

    private void resetTable(Path aTablePath)
    {
      TableReport tableReport = this.tableReports.get(aTablePath);
      if (tableReport == null)
        return;
      tableReport.reset();
    }

    // GETTERS

    private AbstractValidationResult getTableReport(Path aTablePath)
    {
      // May return null when the table has no report yet.
      return (this.tableReports.get(aTablePath));
    }

    @Override
    public ValidationItemsIterator getTooManyMessagesItems()
    {
      return new ValidationItemsIterator(Collections.emptyList());
    }

    @Override
    public boolean hasConstraintsWithTooManyMessages()
    {
      // No too-many-messages tracking, so this is always false.
      return false;
    }

    @Override
    protected void collectValidationItemsToList(List<ValidationItem> aCollector)
    {
      // Collect dataset-level items:
      super.collectValidationItemsToList(aCollector);
      // Collect table-level items:
      for (Map.Entry<Path, TableReport> entry : this.tableReports.entrySet())
      {
        TableReport table = entry.getValue();
        table.collectValidationItemsToList(aCollector);
      }
    }

    // ADD MESSAGE

    private void addMessage(ValidationReportItemSubject aSubject, UserMessage aMessage, Path aNodePath, ConstraintKey aConstraint)
    {
      // The message is attached to the dataset's schema before it is wrapped in a validation item
      // with its subject and constraint.
      UserMessage msg = UserMessageSchema.onSchema(this.vm.dataset.getSchema(), aMessage);
      ValidationItem item = new ValidationItem(aSubject, msg, aConstraint);

      // Every subject is expected to be a node reference; the cast lets the code look up both its
      // adaptation and its schema node.
      CfNodeRef ref = (CfNodeRef) aSubject;

      // Message on a record node:
      if (ref.getAdaptation().isTableOccurrence())
      {
        CfOccurrence record = AdaptationBridge.toCfOccurrence(ref.getAdaptation());
        Path tablePath = record.getTableImpl().getTablePath();
        TableReport tableReport = this.getOrCreateTableReport(tablePath);
        tableReport.addMessage(item, aNodePath, record);
      }
      // Message on a table node:
      else
      {
        SchemaNode node = ref.getTNode().getTNodeRoot().getNode(aNodePath);
        if (node.isTableNode())
        {
          // For a table node, aNodePath itself is the key of the table report.
          TableReport tableReport = this.getOrCreateTableReport(aNodePath);
          tableReport.addMessage(item);
        }
        // Message on dataset-level node:
        else
          super.addMessage(aNodePath, item);
      }
    }

    private TableReport getOrCreateTableReport(Path aTablePath)
    {
      // Creates the table report on first use, so tables that never had a message have no entry.
      TableReport tableReport = this.tableReports.get(aTablePath);
      if (tableReport == null)
      {
        tableReport = new TableReport(this);
        this.tableReports.put(aTablePath, tableReport);
      }
      return (tableReport);
    }
  }

  /**
  * <p>This class is a cache of the messages located at table level or record level.</p>
  */
  private static final class TableReport extends AbstractValidationResult
  {
    /**
     * Record reports are keyed by primary key with equals-based lookup, unlike the identity-keyed
     * path maps.
     */
    private final Map<PrimaryKey, RecordReport> recordsReports = new HashMap<>();
    /**
     * Table-level messages are held in their own result, with this report as their container.
     */
    private final ValidationResultImpl tableMessages = new ValidationResultImpl(this);

    // CONSTRUCT

    private TableReport(DatasetReport datasetReport)
    {
      super(datasetReport);
    }

    // ADD MESSAGE

    private void addMessage(ValidationItem anItem)
    {
      this.tableMessages.addItem(anItem);
    }

    private void addMessage(ValidationItem anItem, Path aNodePath, CfOccurrence aRecord)
    {
      PrimaryKey primaryKey = aRecord.getPrimaryKey();
      // A record report is created on the first message for a primary key.
      RecordReport recordReport = this.recordsReports.get(primaryKey);
      if (recordReport == null)
      {
        recordReport = new RecordReport(this);
        this.recordsReports.put(primaryKey, recordReport);
      }
      recordReport.addMessage(aNodePath, anItem);
    }

    // RESET

    private void reset()
    {
      // Clears table messages and every record report, keeping the record entries.
      this.tableMessages.resetResult();
      for (Map.Entry<PrimaryKey, RecordReport> entry : this.recordsReports.entrySet())
      {
        RecordReport recordReport = entry.getValue();
        recordReport.reset();
      }
    }

    // GETTERS

    @Override
    public ValidationItemsIterator getTooManyMessagesItems()
    {
      return new ValidationItemsIterator(Collections.emptyList());
    }

    @Override
    public boolean hasConstraintsWithTooManyMessages()
    {
      // No too-many-messages tracking, so this is always false.
      return false;
    }

    @Override
    protected final void collectValidationItemsToList(List<ValidationItem> aCollector)
    {
      // Collect table-level items:
      this.tableMessages.collectValidationItemsToList(aCollector);
      // Collect records-level items:
      for (Map.Entry<PrimaryKey, RecordReport> entry : this.recordsReports.entrySet())
      {
        RecordReport recordReport = entry.getValue();
        recordReport.collectValidationItemsToList(aCollector);
      }
    }

    private void collectResultForRecord(CfOccurrence aRecord, ValidationResultImpl aResult)
    {
      // Collect record node issues:
      PrimaryKey primaryKey = aRecord.getPrimaryKey();
      RecordReport recordReport = this.recordsReports.get(primaryKey);
      if (recordReport != null)
        aResult.feedWith(recordReport);
      // Collect table issues related to the record:
      try (ValidationItemsIterator iter = this.tableMessages.getValidationItemsIterator())
      {
        for (; iter.hasNext();)
        {
          final ValidationItem item = iter.next();

          // only consider table-level item:
          if (item.isItemOnTable() == false)
            continue;

          final CfNodeRef subject = (CfNodeRef)item.getSubjectForTable();
          final ConstraintKey constraint = item.getConstraint();
          if (constraint != null)
          {
            final SchemaFacet schemaFacet = constraint.getFacetOrNull();
            if (schemaFacet != null)
            {
              final ConstraintOnTable constraintOnTable = ((RtcFacet)schemaFacet).getConstraintOnTable();
              // isAssignableFrom on the runtime class also matches subclasses, the same as an
              // instanceof test.
              if (constraintOnTable != null && ConstraintOnTableWithRecordLevelCheck.class.isAssignableFrom(constraintOnTable.getClass()))
              { // Ignore items of table constraints that have a record-level check:
                continue;
              }
            }
          }

          if (subject.isItemRelatedToRecord(aRecord) == false)
            continue;

          aResult.addItem(item);
        }
      }
    }

    private void collectResultForRecordNode(TNode aNode, CfOccurrence aRecord, ValidationResultImpl aResult)
    {
      PrimaryKey primaryKey = aRecord.getPrimaryKey();
      RecordReport recordReport = this.recordsReports.get(primaryKey);
      // A record with no stored messages adds nothing to the result.
      if (recordReport == null)
        return;
      recordReport.collectResultForNode(aNode, aResult);
    }
  }

  /**
  * <p>This class is a cache of the messages located at record level.</p>
  */
  private static final class RecordReport extends AbstractContentReport
  {
    // CONSTRUCT

    private RecordReport(TableReport aContainer)
    {
      // The table report is the container of the record report, which holds that record's node
      // messages.
      super(aContainer);
    }
  }

  @Override
  public boolean validationHasBeenAborted()
  {
    // Validation is never recorded as aborted here.
    return false;
  }
}
