/*
 * Copies every row of a result set into a prepared insert, picking for each column a typed get/set
 * pair from its JDBC type. The column handlers are resolved once from the result set metadata and
 * then applied to each row. All rows go into one batch, which runs at the end. A column type
 * outside the mapped set makes the copy fail before any row is read.
 */
package com.valbenia.cce.rdb.interdatabasemigration;

import com.valbenia.cce.rdb.resource.DbrPreparedStatement;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

final class ReadToWriteStatement
{

  private ReadToWriteStatement()
  {
    throw new UnsupportedOperationException("Do not instantiate");
  }
  
  /**
   * Returns the number of rows read. Insert parameter i receives column i of the select, so both
   * statements must list the same columns in the same order. With an empty result, the empty batch
   * is still executed and 0 is returned.
   */
  static int readResultAndWritePst(ResultSet aResultSet, DbrPreparedStatement aPst) throws SQLException
  {
    final GetAndSet[] metadata = createMetaData(aResultSet);
    int rows = 0;
    
    while (aResultSet.next())
    {
      rows++;
      for (int i=1; i < metadata.length; i++)
      {
        metadata[i].getAndSet(i, aResultSet, aPst);
      }
      aPst.addBatch();
    }
    
    aPst.executeBatch();
    return rows;
  }
  
  
  private static GetAndSet[] createMetaData(ResultSet aRst) throws SQLException
  {
    final ResultSetMetaData jdbcMeta = aRst.getMetaData();
    // One slot more than the column count, so that the array index equals JDBC's 1-based column
    // index; slot 0 stays null and the loops skip it.
    final int colCount = jdbcMeta.getColumnCount() + 1;
    
    final GetAndSet[] meta = new GetAndSet[colCount];
    for (int i=1; i< colCount ; i++)
    {
      meta[i] = GetAndSet.fromJdbcType(i, jdbcMeta);
    }
    return meta;
  }
  
  /**
   * Copies a column value from a result set to a prepared statement, according to the JDBC type of the column.
   */
  private enum GetAndSet  
  {
    STRING {
      @Override
      void getAndSet(int index, ResultSet aRst, DbrPreparedStatement aPst) throws SQLException
      {
        aPst.setString(index, aRst.getString(index));
      } 
    },
    
    LONG
    {
      @Override
      void getAndSet(int index, ResultSet aRst, DbrPreparedStatement aPst) throws SQLException
      {
        final long read = aRst.getLong(index);
        // getLong returns 0 for SQL NULL, so wasNull tells a real zero from a missing value, and
        // NULL stays NULL in the target.
        if (read == 0 && aRst.wasNull())
        {
          aPst.setNull(index, Types.BIGINT);
        }
        else
        {
          aPst.setLong(index, read);
        }
      } 
    },


    
    BINARY {
      @Override
      void getAndSet(int index, ResultSet aRst, DbrPreparedStatement aPst) throws SQLException
      {
        final byte[] bytes = aRst.getBytes(index);
        // getBytes returns null for SQL NULL, so no wasNull check is needed here.
        if (bytes == null)
        {
          aPst.setNull(index, Types.BINARY);
        }
        else
        {
          aPst.setBytes(index, bytes);
        }
      } 
    },
    
    TIMESTAMP {
      @Override
      void getAndSet(int index, ResultSet aRst, DbrPreparedStatement aPst) throws SQLException
      {
        aPst.setTimestamp(index, aRst.getTimestamp(index));
      } 
    },
    
    DECIMAL {
      @Override
      void getAndSet(int index, ResultSet aRst, DbrPreparedStatement aPst) throws SQLException
      {
        aPst.setBigDecimal(index, aRst.getBigDecimal(index));
      } 
    },
    
    DATE {
      @Override
      void getAndSet(int index, ResultSet aRst, DbrPreparedStatement aPst) throws SQLException
      {
        aPst.setDate(index, aRst.getDate(index));
      } 
    },
    
    INTEGER
    {
      @Override
      void getAndSet(int index, ResultSet aRst, DbrPreparedStatement aPst) throws SQLException
      {
        final int read = aRst.getInt(index);
        // Uses the same NULL check as LONG, with the INTEGER null type.
        if (read == 0 && aRst.wasNull())
        {
          aPst.setNull(index, Types.INTEGER);
        }
        else
        {
          aPst.setInt(index, aRst.getInt(index));
        }
      } 
    }
    
    ;
    
    
    abstract void getAndSet(int index, ResultSet aRst, DbrPreparedStatement aPst) throws SQLException;
    
    /**
     * Maps a column's JDBC type to its handler; BIGINT and NUMERIC both go through BigDecimal, so
     * integer values of any width are copied as they are.
     */
    private static GetAndSet fromJdbcType(int anIndex, ResultSetMetaData jdbcMeta) throws SQLException
    {
      final int sqlType = jdbcMeta.getColumnType(anIndex);
      switch (sqlType)
      {
      case Types.NVARCHAR:
      case Types.CHAR:
      case Types.VARCHAR:
      case Types.CLOB:
      case Types.NCLOB:
        return STRING;
        
      case Types.BIGINT:
      case Types.NUMERIC:
        return DECIMAL;
      case Types.VARBINARY:
      case Types.BINARY:
      case Types.BLOB:
        return BINARY;
      case Types.DECIMAL:
        return DECIMAL;
      case Types.INTEGER:
        return INTEGER;
      case Types.DATE:
        return DATE;
      case Types.TIMESTAMP:
        return TIMESTAMP;
        
      default:
        // The message names the type, the column and the table, so the column that is not
        // supported can be found in the schema.
        throw new IllegalArgumentException(String.format("Unsupported type: %s for column %s of table %s.", jdbcMeta.getColumnTypeName(anIndex), jdbcMeta.getColumnName(anIndex), jdbcMeta.getTableName(anIndex)));
      }
    }
  }

}
