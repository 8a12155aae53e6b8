package com.valbenia.cce.cache.store.rdb;

import com.daldador.base.misc.IteratorUtils;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Handle the project of reading one grs table (HOM, HTI, ILR, IRV, ...) and do something for each
 * record. This abstract class creates the Statement, provides the query string.
 * 
 */
abstract class Mig56ResultSetReader<T extends Mig56MigrateAbstract, R>
    implements AutoCloseable
{

  /**
   * Creates the prepared statement to read a table. The result of this select query will be
   * accessible from a {@link ResultSet} returned by {@link #getResult()}.
   * 
   * @return query and bind variable values.
   */
  abstract DbrPreparedStatementController getStatement();

  /**
   * Implementation which needs to process all records of the table can override this method.
   * 
   * @return the result of whatever was received by processing all elements. or null.
   */
  R processAll() throws Exception
  {
    // by default, don't process anything
    return null;
  }

  private final T migration;

  private DbrPreparedStatement statement;
  private ResultSet result;

  Mig56ResultSetReader(T aMigration)
  {
    migration = aMigration;
  }

  /**
   * Executes the query on first use, with no parameters to bind. Later calls return the same
   * result set, wherever its cursor stands.
   */
  final ResultSet getResult() throws SQLException
  {
    if (null == result)
    {
      close();
      executeWithParameters((pst)->{});
    }
    return result;
  }

  /**
   * Execute the readResultSetAccess request with the parameters once set. Opens or reuses the
   * {@link DbrPreparedStatement}. Declared to be used with lambda expressions.
   * 
   * @param aParamSetter
   *          just set the parameters to the provided statement.
   * @return the resulting {@link ResultSet}. Not to be closed by the caller
   * @throws SQLException
   */
  final ResultSet executeWithParameters(
      IteratorUtils.ConsumerWithException<DbrPreparedStatement, SQLException> aParamSetter) throws
      SQLException
  {
    // close previous result set if needed
    getMig56Access().getGrsAccess().closeResultSet(result);
    // The statement is prepared once per reader and reused by later executions. The fetch size is
    // applied only when it is prepared.
    if (null == statement)
    {
      statement = getStatement().getPreparedStatement(getMigration().getConnection());
      statement.setFetchSize(getFetchSize());
    }
    aParamSetter.apply(statement);
    result = statement.executeQuery();
    // The return value of next() is not checked, so callers must handle an empty result
    // themselves.
    if (advanceOnInit())
    {
      result.next();
    }
    return result;
  }

  /**
   * Default is false. Override to change and advance to first element on new ResultSet.
   * 
   * @return true if the readResultSet presentation is null and result.next() must be called on the
   *         result set, or false if this is linked to a first result coming from a preceding
   *         request.
   */
  boolean advanceOnInit()
  {
    return false;
  }

  /**
   * @return the fetch size to set to the prepared statement, default is 5000
   */
  int getFetchSize()
  {
    return 5000;
  }

  final T getMigration()
  {
    return migration;
  }

  final Mig56GrsAccess getMig56Access()
  {
    return getMigration().getMig56Access();
  }

  @Override
  public final void close()
  {
    // Releases the current result set and statement through the GRS access, whether or not a query
    // was run.
    getMig56Access().getGrsAccess().closeResultSetAndStatement(result, statement);
  }

}
