/*
 * Builds prepared statements for a table mapped by RmMapping: key lookups, request reads, row
 * counts and column maximums. Most paths get a query builder, either a new one or one taken from a
 * request result. They then add projections (technical columns first, then the mapped columns),
 * add restrictions or ordering, and ask the builder for a statement. Every statement uses the
 * externalized-mode database policy captured at construction. Subclasses decide how builders are
 * created, which technical columns are projected, how table size is estimated and which query
 * table holds a node.
 */
package com.valbenia.cce.rm;

import com.daldador.adaptation.RCpOrderingSpec;
import com.daldador.adaptation.Request;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.table.TableSizeEstimation;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.cce.rdb.rqe.RqeColumn;
import com.valbenia.cce.rdb.rqe.RqeOrderFactory;
import com.valbenia.cce.rdb.rqe.RqeProjection;
import com.valbenia.cce.rdb.rqe.RqeProjectionFactory;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.rqe.RqeRestriction;
import com.valbenia.cce.rdb.rqe.RqeRestrictionFactory;
import com.valbenia.cce.rdb.rqe.RqeTable;
import com.valbenia.cce.rdb.xsmapping.SqlColumn;
import com.valbenia.cce.rdb.xsmapping.SqlColumnsVisitor;
import com.valbenia.instance.RepositoryAccessException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class RmStatementBuilder implements RmMappingToQuery {
  private final RmMapping mapping;
  private final String tableName;
  private final RmDatabaseTable databaseTable;
  private final RdpDatabasePolicy databasePolicy;

  protected RmStatementBuilder(RmDatabaseTable aDatabaseTable) {
    this.databaseTable = aDatabaseTable;
    tableName = aDatabaseTable.getTableName();
    mapping = aDatabaseTable.getMapping();
    // The policy is read once here and passed to every getStatement call in this class.
    databasePolicy = aDatabaseTable.getDatabase().getDatabasePolicy_externalizedMode();
  }

  public final RmMapping getMapping() {
    return this.mapping;
  }

  protected String getTableName() {
    return this.tableName;
  }

  protected final RdpDatabasePolicy getDatabasePolicy() {
    return this.databasePolicy;
  }

  public final RmDatabaseTable getDatabaseTable() {
    return this.databaseTable;
  }

  protected abstract int getNbTechnicalColumns();

  /**
   * The flattened key is matched to the primary key columns by position, so extractIccRecordKey
   * and getPrimaryKeyColumns must use the same order. Each part is converted from its internal
   * value to an external one, then to a JDBC object, and becomes an equality parameter.
   */
  protected final DbrPreparedStatement prepareStatement_forLookupOnIccRecordKey(Object anIccRecordKey, XtbTableImpl aTableImpl, boolean includeOcculting, boolean includeDeleted, TxmTransactionManager txManager) throws SQLException, CfpConnectionException {
    RqeQueryBuilder qb = this.createQueryBuilder(aTableImpl);

    this.feedProjections(qb);

    Object[] flatRecordKey = this.mapping.extractIccRecordKey(anIccRecordKey);
    SqlColumn[] columns = this.mapping.getPrimaryKeyColumns();

    for (int i = 0; i < columns.length; i++) {
      SqlColumn col = columns[i];
      RqeTable qt = this.getQueryTable(col.getTNode(), qb);
      RqeColumn qc = qt.getColumn(col.getColumnName());
      Object val = col.convertIccInternalValueToExternalValue(flatRecordKey[i]);
      val = col.convertNotNullEBXValueToJDBCObject(val);
      RqeRestriction qr = RqeRestrictionFactory.eqParameter(qc, val);
      qb.addRestriction(qr);
    }

    // A full primary key matches at most one row, so a fetch size of 1 is enough.
    qb.setFetchSize(1);

    return qb.getStatement(txManager.getConnection(), this.databasePolicy);
  }

  protected final DbrPreparedStatement prepareStatement_forLookupOnIccContentKey(IccContent anIccContent, boolean includeOcculting, XtbTableImpl aTableImpl, TxmTransactionManager txManager) throws SQLException, CfpConnectionException {
    RqeQueryBuilder qb = this.createQueryBuilder(aTableImpl);

    this.feedProjections(qb);

    // Here the mapping builds the key restriction from the content instead of this loop.
    this.mapping.feedRestrictionForLookupOnPrimaryKey(anIccContent, qb);

    qb.setFetchSize(1);

    return qb.getStatement(txManager.getConnection(), this.databasePolicy);
  }

  protected final DbrPreparedStatement prepareStatement_forBuilder(RqeQueryBuilder aQueryBuilder, Connection cx) throws SQLException {
    // Only projections are added here; any restrictions and ordering must already be on the
    // supplied builder.
    this.feedProjections(aQueryBuilder);
    return aQueryBuilder.getStatement(cx, this.databasePolicy);
  }

  protected final DbrPreparedStatement prepareStatement_forRequest(XtbRequestResult aRequestResult, TblTableInTransaction aTableImpl, Connection cx) throws SQLException {
    RqeQueryBuilder qb;

    // With a null request result, the whole table is read with a fixed fetch size of 10. Otherwise
    // the result's builder is used with the request's own fetch size.
    if (null != aRequestResult) {
      Request request = aRequestResult.getRequest();
      qb = getQueryBuilder(aRequestResult);
      qb.setFetchSize(request.getFetchSize());
    } else {
      qb = createQueryBuilder(aTableImpl);
      qb.setFetchSize(10);
    }

    this.feedProjections(qb);

    return qb.getStatement(cx, this.databasePolicy);
  }

  protected final DbrPreparedStatement prepareStatement_forCount(XtbRequestResult aRequestResult, TblTableInTransaction aTableImpl, Connection aConnection) throws SQLException {
    RqeQueryBuilder qb;

    if (null == aRequestResult) {
      qb = createQueryBuilder(aTableImpl);
    } else {
      qb = getQueryBuilder(aRequestResult);
    }

    // Projections and ORDER BY are removed so the query returns one COUNT row, while any
    // restrictions from the request stay.
    qb.clearProjections();
    qb.removeOrderBy();
    qb.addProjection(RqeProjectionFactory.count());

    return qb.getStatement(aConnection, this.databasePolicy);
  }

  protected abstract RqeQueryBuilder getQueryBuilder(XtbRequestResult aRequestResult) throws SQLException;

  protected abstract TableSizeEstimation getSizeEstimation(XtbTableImpl aTableImpl);


  /**
   * Counts every row, since the request result is null. The transaction state is recorded first so
   * the finally block can hand the connection back in that state, and the result set and statement
   * are closed even on failure. Any exception is wrapped in RepositoryAccessException.
   */
  protected final int getSizeUsingCountStatement(XtbTableImpl aTableImpl)
  {
    DbmDatabase database = this.getDatabaseTable().getDatabase();
    TxmTransactionManager txManager = database.getTxManager(aTableImpl);
    TxmTransactionManager.State initialState = txManager.getState();
    DbrPreparedStatement pst = null;
    ResultSet rs = null;
    try
    {
      Connection cx = txManager.getConnection();

      pst = this.prepareStatement_forCount(null, aTableImpl, cx);
      rs = pst.executeQuery();

      // A COUNT query yields one row, and its first column holds the total.
      rs.next();
      int count = rs.getInt(1);
      return count;
    }
    catch (Exception ex)
    {
      throw new RepositoryAccessException(ex);
    }
    finally
    {
      database.closeResultSetAndStatement(rs, pst);
      txManager.manageConnectionAfterLocalUse(initialState);
    }
  }

  protected final DbrPreparedStatement prepareStatement_forMax(
    TNode aNode,
    XtbTableImpl aTableImpl,
    Connection aConnection) throws SQLException
  {
    RqeQueryBuilder qb = this.createQueryBuilder(aTableImpl);

    // A null unique column means the node spans several columns, and MAX over one column cannot
    // express that, so the call is rejected.
    SqlColumn sqlColumn = this.getMapping().getAdapter(aNode).getUniqueColumnOrNull();
    if (sqlColumn == null)
    {
      throw new IllegalArgumentException("The node '" + aNode.toStringId() + "' is mapped to several columns: the requested operation is not supported.");
    }

    RqeTable qt = this.getQueryTable(sqlColumn.getTNode(), qb);
    qb.addProjection(RqeProjectionFactory.max(qt.getColumn(sqlColumn.getColumnName())));
    return qb.getStatement(aConnection, this.databasePolicy);
  }

  protected final void feedProjections(final RqeQueryBuilder qb) {
    this.feedTechnicalColumns(qb);

    // Each mapped column yields exactly one projection. When no query table is found, the constant
    // "1" is projected instead, so the positions of later columns do not shift.
    SqlColumnsVisitor projVisitor = new SqlColumnsVisitor() {
      @Override
      public void visitColumn(SqlColumn aColumn) {
        RqeTable qt = RmStatementBuilder.this.getQueryTable(aColumn.getTNode(), qb);
        if (null != qt) {
          RqeColumn qc = qt.getColumn(aColumn.getColumnName());
          RqeProjection qp = RqeProjectionFactory.column(qc);
          qb.addProjection(qp);
        } else {
          qb.addProjection(RqeProjectionFactory.values("1"));
        }
      }
    };

    this.getMapping().feedProjections(projVisitor);
  }

  protected abstract void feedTechnicalColumns(RqeQueryBuilder aQueryBuilder);

  protected abstract RqeQueryBuilder createQueryBuilder(TblTableInTransaction aTableImpl);

  protected final void feedOrderBy(RCpOrderingSpec[] specs, RqeQueryBuilder aQueryBuilder) {
    // With null specs, rows are ordered by the primary key. Otherwise the mapping turns the specs
    // into sort criteria and uses this builder as its RmMappingToQuery.
    if (null == specs) {
      this.addDefaultOrderBy(aQueryBuilder);
      return;
    }

    this.createOrderBy(specs, aQueryBuilder);
  }

  @Override
  public void optimizeOrderWithTechnicalColumn(RCpOrderingSpec spec, RqeQueryBuilder aQueryBuilder) {
    // The default implementation does nothing.
  }

  private void addDefaultOrderBy(RqeQueryBuilder aQueryBuilder) {
    SqlColumn[] pkCols = this.mapping.getPrimaryKeyColumns();
    // For a key (A, B), this adds ORDER BY A ASC, B ASC.
    for (int i = 0; i < pkCols.length; i++) {
      SqlColumn col = pkCols[i];
      RqeTable qt = this.getQueryTable(col.getTNode(), aQueryBuilder);
      RqeColumn qc = qt.getColumn(col.getColumnName());
      aQueryBuilder.addOrder(RqeOrderFactory.asc(qc));
    }
  }

  private void createOrderBy(RCpOrderingSpec[] aSpecs, RqeQueryBuilder aQueryBuilder) {
    this.getMapping().feedSortCriteria(aSpecs, this, aQueryBuilder);
  }

}
