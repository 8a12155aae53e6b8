/*
 * Connects one mapped table to its RM externalization spec and hands all SQL generation to a
 * statement builder that the spec creates in the constructor. The factories build an RmMapping
 * first and then the instance. Each query method follows the same pattern. It gets the transaction
 * manager for the table or request and records its state, prepares a statement through the
 * builder, executes it and reads rows. Its finally block then closes the result set and statement
 * and hands the recorded state back to the manager. Any exception along the way is rethrown as a
 * RepositoryAccessException naming this table.
 */
package com.valbenia.cce.rm;

import com.daldador.adaptation.CfxSerializerInternalValues;
import com.daldador.adaptation.CfxStack;
import com.daldador.adaptation.DcsDiffInstance;
import com.daldador.adaptation.DcsDiffTableSpec;
import com.daldador.adaptation.Request;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.cce.cache.table.TableSizeEstimation;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.xsmapping.SqmMappedTable_Abstract;
import com.valbenia.cce.rdb.xsmapping.SqmTNodesMapping;
import com.valbenia.cce.rdb.xsmapping.SqsSchemaTableSynchronizer;
import com.valbenia.cce.rm.rp.RpStatementBuilder;
import com.valbenia.history.tableview.HvtStatementBuilder;
import com.valbenia.instance.RepositoryAccessException;
import com.valbenia.schema.Path;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * <p>
 * Stores the resources to externalize, in an RDB, one table based on the following inputs:
 * <ul>
 * <li>the synchronizer which stores the info and resources related to the table to externalize,</li>
 * <li>the externalization spec which defines how the serializer delegates the externalization.</li>
 * </ul>
 */
public final class RmDatabaseTable extends SqmMappedTable_Abstract
{
  
  // ------------------------------- Public methods -------------------------------
  
  /**
   * Factory using default settings for all parameters that has been initiated in the synchronizer.
   */
  public static RmDatabaseTable newDelegate(SqsSchemaTableSynchronizer aSynchronizer)
  {
    String tableName;
    // The database table name is only taken from the TSD table when the spec reports RMS; the base
    // spec returns false there, so other specs give a null name to RmMapping.
    if (aSynchronizer.getExternalizationSpec().isRMS())
    {
      tableName = aSynchronizer.getTsdTable().getTableNameInDB();      
    }
    else
    {
      tableName = null;
    }
    
    // The synchronizer's own spec is used both to choose the name and as the explicit spec.
    return newDelegate(tableName, aSynchronizer, aSynchronizer.getExternalizationSpec());
  }
  
  /**
   * Factory using explicit settings.
   */
  public static RmDatabaseTable newDelegate(String aTableName,
                                            SqsSchemaTableSynchronizer aSynchronizer,
                                            RmExternalizationSpec anExternalizationSpec)
  {
    // The mapping is built before the instance because the superclass constructor receives it.
    RmMapping mapping = new RmMapping(aTableName, anExternalizationSpec, aSynchronizer);
    return new RmDatabaseTable(mapping, aSynchronizer, anExternalizationSpec);
  }
  
  /**
   * The adaptation table externalization specification.
   */
  public RmExternalizationSpec getExternalizationSpec()
  {
    return externalizationSpec;
  }
  
  /**
   * The statement builder that can generate all needed statements in the database for the table.
   */
  public RmStatementBuilder getStatementBuilder()
  {
    return statementBuilder;
  }
  
  public RmMapping getMapping()
  {
    return mapping;
  }
  
  // ------------------------------- Calls of external module -------------------------------
  
  protected int getNbTechnicalColumns()
  {
    // The count depends on which builder the spec created, so it varies with the externalization
    // kind.
    return statementBuilder.getNbTechnicalColumns();
  }
  
  /**
   * Loads the content of the table and writes it on-the-fly during iteration.
   */
  @SuppressWarnings("resource")
  protected void writeTable(XtbTableImpl aTableImpl,
                            CfxSerializerInternalValues aSerializer,
                            TNodeRoot aRootNode,
                            CfxStack notWrittenNodes)
  {
    TxmTransactionManager txManager = getDatabase().getTxManager(aTableImpl);
    // The state is captured before a connection is taken, so that the finally block can hand it
    // back and let the manager release or keep the connection as it was before this call.
    TxmTransactionManager.State initialState = txManager.getState();
    DbrPreparedStatement pst = null;
    ResultSet result = null;
    try
    {
      Connection cx = txManager.getConnection();
      // No request result is passed here, unlike the non-SQL branch of request_getSize, which
      // passes the request it counts.
      pst = statementBuilder.prepareStatement_forRequest(null, aTableImpl, cx);
    
      result = pst.executeQuery();
      // The filter flag and the table path are read once, outside the row loop, because they are
      // the same for every row.
      boolean filterRecords = aSerializer.filterRecords();
      Path tablePath = aTableImpl.getTableHeader().getRootOrNullNode().getPathInSchema();
      while (result.next())
      {
        // Each row is wrapped in a tuple bound to the table before its ICC record key or data is
        // read.
        XtbTuple rec = new XtbTuple(result, aTableImpl);
        if (filterRecords)
        {
          Object iccRecordKey = rec.getIccRecordKey();
          if (aSerializer.isFilteredRecord(tablePath, iccRecordKey))
          {
            // A filtered record is skipped entirely, so the serializer never receives its content.
            continue;
          }            
        }
            
        aSerializer.writeContent(rec.getData(), aRootNode, notWrittenNodes);
      }
    }
    catch (Exception anEx)
    {
      // Runtime failures from the serializer are wrapped the same way as SQL errors, because the
      // catch covers any Exception.
      throw createRepositoryAccessException(anEx);
    }
    finally
    {
      // The result set and statement are closed before the connection state is restored, so they
      // are never closed after their connection is released.
      getDatabase().closeResultSetAndStatement(result, pst);
      txManager.manageConnectionAfterLocalUse(initialState);
    }
  }

  private RepositoryAccessException createRepositoryAccessException(Exception ex)
  {
    return createRepositoryAccessException(null, ex);
  }
  
  private RepositoryAccessException createRepositoryAccessException(String additionalInfo, Exception ex)
  {
    // For example, with a table id of T1 and extra info X, the message becomes "Error while
    // accessing table T1. X".
    String message = "Error while accessing table " + toStringId() + ".";
    if (additionalInfo != null)
    {
      message += " " + additionalInfo;
    }
    return new RepositoryAccessException(message, ex);
  }

  RepositoryAccessException createRepositoryAccessExceptionOnRequest(Request request, Exception ex)
  {
    // This text becomes the extra info of the two-argument overload, so the final message carries
    // the prefix twice, for example "Error while accessing table T1. Error while accessing table
    // /root(T1). Request: ...".
    String message = "Error while accessing table " + getMapping().getTablePath().format() + "(" + toStringId() + "). Request: " + request;
    return createRepositoryAccessException(message, ex);
  }
  
  @SuppressWarnings("resource")
  protected boolean isRecordDefinedForIccRecordKey(Object anIccRecordKey,
                                                   XtbTableImpl aTableImpl,
                                                   boolean includeOcculting,
                                                   boolean includeDeleted)
  {
    TxmTransactionManager txManager = getDatabase().getTxManager(aTableImpl);
    TxmTransactionManager.State initialState = txManager.getState();
    DbrPreparedStatement pst = null;
    ResultSet result = null;
    try
    {
      // This lookup passes the transaction manager itself to the builder rather than a connection
      // taken from it.
      pst = statementBuilder.prepareStatement_forLookupOnIccRecordKey(anIccRecordKey, aTableImpl, includeOcculting, includeDeleted, txManager);
      result = pst.executeQuery();
      // Only whether a first row exists matters; its values are never read.
      boolean hasNext = result.next();
      return hasNext;
    }
    catch (Exception ex)
    {
      throw createRepositoryAccessException(ex);
    }
    finally
    {
      getDatabase().closeResultSetAndStatement(result, pst);
      txManager.manageConnectionAfterLocalUse(initialState);
    }
  }
  
  @SuppressWarnings("resource")
  protected XtbTuple lookupRecordByIccRecordKey(Object anIccRecordKey, XtbTableImpl aTableImpl, boolean includeOcculting, boolean includeDeleted)
  {
    TxmTransactionManager txManager = getDatabase().getTxManager(aTableImpl);
    TxmTransactionManager.State initialState = txManager.getState();
    DbrPreparedStatement pst = null;
    ResultSet result = null;
    try
    {
      pst = statementBuilder.prepareStatement_forLookupOnIccRecordKey(anIccRecordKey, aTableImpl, includeOcculting, includeDeleted, txManager);
      result = pst.executeQuery();
      // No matching row gives null; when several rows match, only the first becomes a tuple.
      if (!result.next())
      {
        return null;
      }
      return new XtbTuple(result, aTableImpl);
    }
    catch (Exception ex)
    {
      throw createRepositoryAccessException(ex);
    }
    finally
    {
      getDatabase().closeResultSetAndStatement(result, pst);
      txManager.manageConnectionAfterLocalUse(initialState);
    }
  }
  
  @SuppressWarnings("resource")
  protected XtbTuple lookupRecordByIccContentKey(IccContent aContent,
                                                 XtbTableImpl aTableImpl,
                                                 boolean includeOcculting)
  {
    TxmTransactionManager txManager = getDatabase().getTxManager(aTableImpl);
    TxmTransactionManager.State initialState = txManager.getState();
    DbrPreparedStatement pst = null;
    ResultSet result = null;
    try
    {
      // The same lookup pattern, keyed on an ICC content instead of a record key and without an
      // include-deleted flag.
      pst = statementBuilder.prepareStatement_forLookupOnIccContentKey(aContent, includeOcculting, aTableImpl, txManager);
      result = pst.executeQuery();
      if (!result.next())
      {
        return null;
      }
      return new XtbTuple(result, aTableImpl);
    }
    catch(Exception ex)
    {
      throw createRepositoryAccessException(ex);
    }
    finally
    {
      getDatabase().closeResultSetAndStatement(result, pst);
      txManager.manageConnectionAfterLocalUse(initialState);
    }
  }
  
  protected List<Object> loadAggregatedList(TNode aNode,
                                            XtbTupleData aTupleData)
  {
    XtbTableImpl table = aTupleData.getTable();
    TxmTransactionManager txManager = getDatabase().getTxManager(table);
    HvtStatementBuilder hvt = null;
    // The history builder is passed to the mapper only when the statement builder is one;
    // otherwise the mapper receives null.
    if (statementBuilder instanceof HvtStatementBuilder)
    {
      hvt = (HvtStatementBuilder)statementBuilder;
    }
    
    // The cast requires the mapping to return an RmAggregatedListMapper for this node, or a
    // ClassCastException is thrown.
    RmAggregatedListMapper mapper = (RmAggregatedListMapper) getMapping().getAggregatedListMapper(aNode);
    return mapper.loadAggregatedList(aNode, aTupleData, txManager, hvt, getDatabase());
  }

  /**
   * Unlike the other query methods, there is no try/finally and no state restore here. The
   * statement is returned unexecuted, and closing it and managing the connection fall to the
   * caller.
   */
  @SuppressWarnings("resource")
  protected DbrPreparedStatement createResultSet(XtbRequestResult aRequestResult, TxmTransactionManager txManager) throws SQLException
  {
    Request request = aRequestResult.getRequest();
    Connection cx = txManager.getConnection();    
    RqeQueryBuilder qb = statementBuilder.getQueryBuilder(aRequestResult);
    statementBuilder.feedProjections(qb);
    RdpDatabasePolicy dbPolicy = getDatabase().getDatabasePolicy_externalizedMode();
    // The fetch size comes from the request, so each request decides how many rows the driver
    // fetches per round trip.
    int fetchSize = request.getFetchSize();      
    qb.setFetchSize(fetchSize);
    return qb.getStatement(cx, dbPolicy);
  }
  
  @SuppressWarnings("resource")
  protected int request_getSize(XtbRequestResult aRequestResult)
  {
    ResultSet result = null;
    TxmTransactionManager txManager = getDatabase().getTxManager(aRequestResult);
    TxmTransactionManager.State initialState = txManager.getState();
    
    DbrPreparedStatement pst = null;
    try
    {
      Connection cx = txManager.getConnection();
      boolean fullSQL = aRequestResult.isFullSQL();
      TblTableInTransaction tableImpl = aRequestResult.getTableImpl();
      if (fullSQL)
      {
        // In full SQL mode the database counts the rows, and the count is read from the first
        // column of the single result row.
        pst = statementBuilder.prepareStatement_forCount(aRequestResult, tableImpl, cx);
        result = pst.executeQuery();
        result.next();
        return result.getInt(1);
      }
      else
      {
        pst = statementBuilder.prepareStatement_forRequest(aRequestResult, tableImpl, cx);
        // Otherwise the request's rows are selected and counted by iterating them in Java.
        ResultSet resultSet = pst.executeQuery();
        return aRequestResult.getSize_coreJavaIteration(resultSet);
      }
    }
    catch(Exception ex)
    {
      throw createRepositoryAccessException(ex);
    }
    finally
    {
      getDatabase().closeResultSetAndStatement(result, pst);
      txManager.manageConnectionAfterLocalUse(initialState);
    }
  }

  @SuppressWarnings("resource")
  protected boolean request_isSizeGreaterOrEqual(int minimalSize, XtbRequestResult aRequestResult)
  {
    TxmTransactionManager txManager = getDatabase().getTxManager(aRequestResult);
    TxmTransactionManager.State initialState = txManager.getState();
    DbrPreparedStatement pst = null;
    ResultSet result = null;
    try
    {
      Connection cx = txManager.getConnection();
      boolean fullSQL = aRequestResult.isFullSQL();
      
      RqeQueryBuilder rqb = statementBuilder.getQueryBuilder(aRequestResult);
      // Ordering is dropped because only the number of rows matters. The fetch size is capped at
      // the threshold, since no more rows than that are needed.
      rqb.removeOrderBy();
      rqb.setFetchSize(minimalSize);
      if (fullSQL)
      {
        // The limit is applied only in full SQL mode. For example, a minimalSize of 10 adds a
        // limit of 10 rows, and reaching 10 proves the size. The other branch keeps every row
        // reachable for its Java-side check.
        rqb.setLimit(minimalSize);
        pst = statementBuilder.prepareStatement_forBuilder(rqb, cx);
        result = pst.executeQuery();
        return aRequestResult.isSizeGreaterOrEqual_coreIterationNoJava(minimalSize, result);
      }
      else
      {
        pst = statementBuilder.prepareStatement_forBuilder(rqb, cx);
        result = pst.executeQuery();
        return aRequestResult.isSizeGreaterOrEqual_coreJavaIteration(minimalSize, result);
      }
    }
    catch(Exception ex)
    {
      throw createRepositoryAccessException(ex);
    }
    finally
    {
      getDatabase().closeResultSetAndStatement(result, pst);
      txManager.manageConnectionAfterLocalUse(initialState);
    }
  }
  
  protected TableSizeEstimation getSizeEstimation(XtbTableImpl aTableImpl)
  {
    return statementBuilder.getSizeEstimation(aTableImpl);
  }
  
  @SuppressWarnings("resource")
  protected int selectMaxIntegerValue(TNode aNode, XtbTableImpl aTableImpl)
  {
    TxmTransactionManager txManager = getDatabase().getTxManager(aTableImpl);
    TxmTransactionManager.State initialState = txManager.getState();
    DbrPreparedStatement pst = null;
    ResultSet result = null;
    try
    {
      try
      {
        pst = statementBuilder.prepareStatement_forMax(aNode, aTableImpl, txManager.getConnection());
        
        result = pst.executeQuery();
        if (!result.next())
        {
          // An empty result and a SQL NULL maximum both give Integer.MIN_VALUE, so the caller sees
          // the same value for both.
          return Integer.MIN_VALUE;
        }
        int max = result.getInt(1);
        // The wasNull check is needed because getInt returns 0 for NULL, which would otherwise
        // look like a real maximum of 0.
        if (!result.wasNull())
        {
          return max;
        }
        return Integer.MIN_VALUE;
      }
      catch (Exception ex)
      {
        // This catch adds the node and table to the message; the outer try exists only so the
        // finally block still runs.
        String message = "Error while computing max value for path " + aNode + " in table " + toStringId();
        throw createRepositoryAccessException(message, ex);
      }
    }
    finally
    {
      getDatabase().closeResultSetAndStatement(result, pst);
      txManager.manageConnectionAfterLocalUse(initialState);
    }
  }
  
  protected boolean isRP()
  {
    // RP mode is decided by the runtime type of the builder the spec created, not by the spec
    // itself.
    return statementBuilder instanceof RpStatementBuilder;
  }

  protected void computeDifferenceInUnresolvedMode(XtbTableImpl leftTableImpl, XtbTableImpl rightTableImpl, DcsDiffInstance dcsDiffInstance)
  {
    // The diff spec pairs the adaptation tables behind both implementations with the spec already
    // held by the diff instance, and the computation is then delegated to that instance.
    DcsDiffTableSpec spec = new DcsDiffTableSpec(leftTableImpl.getAdaptationTable(), rightTableImpl.getAdaptationTable(), dcsDiffInstance.getSpec());
    dcsDiffInstance.computeDifferencesInResolvedMode(spec);
  }
  
  // ------------------------------- Private Data Members -------------------------------
  
  private final RmMapping mapping;
  
  /**
   * The spec is kept so that callers can query it and so that the constructor can create the
   * builder from it.
   */
  private final RmExternalizationSpec externalizationSpec;
  
  /**
   * The builder is created once per table and then shared by all query methods.
   */
  private final RmStatementBuilder statementBuilder;
  
  // ------------------------------- Private constructors -------------------------------
  
  private RmDatabaseTable(SqmTNodesMapping aMapping,
                          SqsSchemaTableSynchronizer aSynchronizer,
                          RmExternalizationSpec anExternalizationSpec)
  {
    // The superclass stores the mapping, and it is read back below as the RM-specific type.
    super(aMapping, aSynchronizer);
    
    // The cast relies on the factories always passing an RmMapping.
    mapping = (RmMapping)getMapping_Abstract();
    externalizationSpec = anExternalizationSpec;
    // The builder is created last, so the mapping and spec fields are already assigned when the
    // spec receives this table.
    statementBuilder = anExternalizationSpec.createStatementBuilder(this);
  }
}
