/*
 * Rewrites the stored history of one record by letting a caller-supplied consumer edit each of its
 * history rows. The fluent setters record the dataset, the table path with its data model, and the
 * record key; all four must be set before anonymizeHistory, which checks them and resolves the
 * functional table from the first loaded dataset found for that data model. It then queries the
 * history table for rows matching the record key across all dataspaces. Each row goes to the
 * consumer through a RecordContext, and only non-empty changes are passed to the historization
 * database delegate. All writes share one transaction, committed after the last row.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfOccurrenceOnContentHolder;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.history.HvmDatabaseTable;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.history.tableview.HvmHistoryMode;
import com.valbenia.history.tableview.HvtSchemaConstants;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryAnonymizer;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.SchemaNode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.function.Consumer;

final
class CfRepositoryAnonymizer implements RepositoryAnonymizer
{
  private final CfRepository repository;
  /**
   * Null until the matching setter runs; performChecksAndFindFunctionalTable rejects any that are
   * still unset.
   */
  private AdaptationReference dataset;
  private SchemaName schemaLocation;
  private Path tablePath;
  private PrimaryKey recordKey;

  // package private
  CfRepositoryAnonymizer(CfRepository aRepository)
  {
    this.repository = aRepository;
  }

  @Override
  public RepositoryAnonymizer setDatasetReference(AdaptationReference aDataset)
  {
    this.dataset = aDataset;
    return this;
  }

  @Override
  public RepositoryAnonymizer setTable(Path aTablePath, SchemaLocation aDataModel)
  {
    this.tablePath = aTablePath;
    // The data model must be a SchemaName, otherwise the cast throws ClassCastException.
    this.schemaLocation = (SchemaName) aDataModel;
    return this;
  }

  @Override
  public RepositoryAnonymizer setRecordKey(PrimaryKey recordKey)
  {
    this.recordKey = recordKey;
    return this;
  }

  @Override
  public void anonymizeHistory(Consumer<RecordContext> aConsumer)
  {
    if (aConsumer == null)
    {
      throw new IllegalArgumentException("Unspecified record anonymizer.");
    }
    // Perform consistency checks
    TblTable fTable = performChecksAndFindFunctionalTable();
    AdaptationTable hTable = fTable.getHistory();
    if (hTable == null)
    {
      throw new IllegalStateException("History is not activated for the table "+this.tablePath.format()+" in the data model: "+this.schemaLocation.toStringInfo(VM.getLocalization().getLocaleForLog())+".");
    }
    Request request = createRequestOnHistoryRecords(fTable, hTable);
    HvmDatabaseTable delegateForHistorization = fTable.getTableFunction().getDatabaseDelegateForHistorization();
    DbmDatabase db = delegateForHistorization.getDatabase();
    HomeKey homeKey = fTable.getDataset().getDataspace().getKey();
    TxmTransactionManager txm = TxmTransactionManager.newTransactionManager(homeKey, db);
    SessionImpl session = SessionImpl.createSessionForSystem(this.repository);
    // The result is opened before the try block, so the finally block below closes it with the
    // connection.
    RequestResultImpl result = request.execute_internal();
    try
    {
      Connection cx = txm.getConnection();
      // The history instance id is looked up by the dataset's name on the transaction's
      // connection, and is reused for every row.
      int instanceId = db.getFacadeToHvmTables().getTableInstance().getExistingInstanceId(this.dataset.getStringName(), cx);
      while (true)
      {
        // A null occurrence marks the end of the history rows.
        CfOccurrence historyRecord = result.nextOccurrence();
        if (null == historyRecord)
        {
          break;
        }
        RecordContextImpl recContext = new RecordContextImpl(historyRecord);
        aConsumer.accept(recContext);
        CfnChangeSet changes = recContext.getChanges();
        // Rows the consumer left unchanged cause no database write.
        if (changes.isEmpty())
        {
          continue;
        }
        // Transform changes into an update
        CfContentHolder cfHolder = ValueContextHelper.getContentHolderForCreate(
            historyRecord,
            fTable,
            TrgTriggersActivationState.createFrom(false), 
            false, 
            false, 
            session,
            true);
        changes.applyChangeSet(cfHolder);
        // The TX_ID column is cast to Integer; it tells the delegate which historized transaction
        // the row belongs to.
        int txId = ((Integer)historyRecord.getValue(HvtSchemaConstants.TX_ID)).intValue();
        delegateForHistorization.performRecordAnonymization(new CfOccurrenceOnContentHolder(cfHolder, fTable), txId, instanceId, changes, txm);
      }
      // One commit covers every row; an exception before this point skips the commit entirely.
      txm.commit_tx();
    }
    catch (UnavailableContentError | UowError | SQLException ex)
    {
      // Checked and content errors are rethrown through ExceptionUtils instead of being declared.
      throw ExceptionUtils.rethrowException(ex);
    }
    finally
    {
      // Runs on success and failure alike, releasing both the connection and the result.
      txm.closeConnection();
      result.close();
    }
  }


  private Request createRequestOnHistoryRecords(TblTable aFtable, AdaptationTable aHTable)
  {
    // Builds a primary key filter holding the single record key, converts it to an XPath predicate
    // with the functional table's key specification, and applies it to the history table.
    PrimaryKeyFilter.PrimaryKeyFilterBuilder pkf = PrimaryKeyFilter.PrimaryKeyFilterBuilder.create(aFtable);
    pkf.addPrimaryKey(this.recordKey, aFtable);
    // Convert filter
    PrimaryKeySpec pkSpec = aFtable.getPrimaryKeySpecObject();
    XPathPredicateFilter filter = XPathPredicateFactory.buildXPathPredicate(
        pkf.buildWithoutCopy(),
        pkSpec);
    Request request = aHTable.createRequest();
    request.setXPathFilter(filter.toXPathExpression());
    // Makes the history request span all dataspaces instead of one.
    RequestBridge.setAdditionalProperty(HvmHistoryMode.ALL_DATASPACES, request);
    return request;
  }

  /**
   * Reads come from the unchanged history row while writes go to a separate holder, so getValue
   * never returns a value set earlier by setValue.
   */
  private static final class RecordContextImpl implements RecordContext
  {
    private final CfContent target;
    private final CfContentHolderForUpdate valueContext;

    private RecordContextImpl(Adaptation aTarget)
    {
      // Convert to CfContent
      this.target = AdaptationBridge.toCfContent(aTarget);
      this.valueContext = new CfContentHolderForUpdate(this.target,null);
    }

    @Override
    public Object getValue(SchemaNode aNode)
    {
      return this.target.getValue(aNode);
    }

    @Override
    public void setValue(Object aValue, SchemaNode aNode)
    {
      // A schema node is written through its path in the adaptation, so both setters end up in the
      // same holder.
      this.valueContext.setValue(aValue, aNode.getPathInAdaptation());
    }

    @Override
    public Object getValue(Path aPath)
    {
      return this.target.getValue(aPath);
    }

    @Override
    public void setValue(Object aValue, Path aPath)
    {
      this.valueContext.setValue(aValue, aPath);
    }


    /**
     * The change set is the difference between the holder's edits and the original row; an empty
     * set means nothing was written.
     */
    private CfnChangeSet getChanges()
        throws UnavailableContentError, UowError
    {
      CfnChangeSet changes = new CfnChangeSet(false);
      changes.computeChangeSet(this.valueContext, this.target);
      return changes;
    }
  }

  private TblTable performChecksAndFindFunctionalTable()
  {
    // The four settings are checked in this order, so only the first missing one is reported.
    if (this.schemaLocation == null)
    {
      throw new IllegalStateException("Unspecified data model / SchemaLocation.");
    }
    if (this.tablePath == null)
    {
      throw new IllegalStateException("Unspecified table path.");
    }
    if (this.dataset == null)
    {
      throw new IllegalStateException("Unspecified dataset.");
    }
    if (this.recordKey == null)
    {
      throw new IllegalStateException("Unspecified record key.");
    }
    // The data model must be compiled, have a root node, and contain a table node at the given
    // path, in that order.
    Schema schema = this.repository.getSchemaCompilation().lookupSchema(this.schemaLocation);
    if (schema == null)
    {
      throw new IllegalStateException("The specified data model is not compiled: "+this.schemaLocation.toStringInfo(VM.getLocalization().getLocaleForLog())+". Apparently, no dataset in an open dataspace is an instance of the specified data model.");
    }
    TNodeRootForInstance rootNode = schema.getRootTNode();
    if (rootNode == null)
    {
      throw new IllegalStateException("The specified data model has compilation errors: "+this.schemaLocation.toStringInfo(VM.getLocalization().getLocaleForLog())+".");
    }
    SchemaNode tableNode = rootNode.getNode(this.tablePath);
    if (tableNode == null)
    {
      throw new IllegalStateException("No element at table path "+this.tablePath.format()+", for the specified data model: "+this.schemaLocation.toStringInfo(VM.getLocalization().getLocaleForLog())+".");
    }
    if (!tableNode.isTableNode())
    {
      throw new IllegalStateException("Element is not a table for path "+this.tablePath.format()+", for the specified data model: "+this.schemaLocation.toStringInfo(VM.getLocalization().getLocaleForLog())+".");
    }
    // Now search for a dataset to get the ftable
    CfCacheDependenciesRegistry dependenciesRegistry = this.repository.getDependenciesRegistry();
    Iterable<CfDatasetKey> datasetsUsingSchema = dependenciesRegistry.getDatasetsUsingSchema(this.schemaLocation);
    // Get a dataset for the schema
    if (!datasetsUsingSchema.iterator().hasNext())
    {
      throw new IllegalStateException("No dataset in an open dataspace is an instance of the specified data model: "+this.schemaLocation.toStringInfo(VM.getLocalization().getLocaleForLog())+".");
    }
    // Entries whose dataspace or dataset is not loaded are skipped, and the first loaded match
    // supplies the table.
    for (CfDatasetKey datasetKey : datasetsUsingSchema)
    {
      // Seek a loaded dataspace
      DspDataspace dsp = this.repository.lookupHome(datasetKey.getDataspaceKey());
      if (dsp == null)
      {
        continue;
      }
      DstDataset dst = dsp.lookupDataset(datasetKey.getDatasetName());
      if (dst == null)
      {
        continue;
      }
      // Now get functional table
      return dst.getTable(this.tablePath).getAdaptationTable();
    }
    // Reached only when the registry listed datasets for the model but none of them was loaded.
    throw new IllegalStateException("Unexpected error: no dataset found using the specified data model: "+this.schemaLocation.toStringInfo(VM.getLocalization().getLocaleForLog())+".");
  }
}
