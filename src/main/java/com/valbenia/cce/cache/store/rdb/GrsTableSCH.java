/*
 * Maps schema location strings to persistent ids in table G_SCH by supplying the column lists and
 * statement-binding callbacks of the generic table handler. Inserts bind the id and the formatted
 * location, lookups bind only the formatted location, and reads rebuild the SchemaName from schloc
 * and pair it with sch_id. With no update columns and an update callback that throws, each row
 * stays as inserted.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.cce.cache.schema.SchPersistentLocation;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrTableHandler;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <TT>
 *   G_SCH<br>
 *   ---------+---------------+<br>
 *   | sch_id | schloc        |<br>
 *   ---------+---------------+<br>
 * </TT><br>
 * Maps a schema location to its persistent identifier. Rows are never updated.
 * <br>
 */
final class GrsTableSCH extends DbrTableHandler<GrsDatabaseAccess,SchemaName,SchPersistentLocation>
{
  static final String SCH_ID="sch_id";
  static final String SCHLOC="schloc";
  
  GrsTableSCH(GrsDatabaseAccess aDatabase)
  {
    super(aDatabase,"G_SCH",true);
  }

  @Override
  protected SchPersistentLocation readFromDb(ResultSet aResultSet,SchemaName aNotPersistent) throws SQLException
  {
    // The caller passes no name here, so the name is rebuilt from the row's schloc column.
    assert null==aNotPersistent;
    SchemaName ref=parseSchemaName(aResultSet);
    int  id =aResultSet.getInt(SCH_ID);
    return new SchPersistentLocation(id,ref);
  }

  /**
   * Reads only the schloc column, so any result set that holds that column can be parsed.
   */
  static SchemaName parseSchemaName(ResultSet aResultSet) throws SQLException
  {
    String name =aResultSet.getString(SCHLOC);
    return SchemaName.forSchemaLocation(null,name,false);
  }

  @Override
  protected void feedForInsert(DbrPreparedStatement aPst,long aId,SchemaName aRef) throws SQLException
  {
    aPst.setLong(1,aId);
    // Lookup binds the same format() text, so a row is found by the exact string written here.
    aPst.setString(2,aRef.format());
  }

  @Override
  protected void feedForLookup(DbrPreparedStatement aPst,SchemaName aNotPersistent) throws SQLException
  {
    aPst.setString(1,aNotPersistent.format());
  }
  
  @Override
  protected String[] getAllColumns()
  {
    // feedForInsert binds sch_id at position 1 and schloc at position 2, the same order as this
    // list.
    return new String[] {SCH_ID,SCHLOC};
  }
  
  @Override
  protected String[] getLookupColumns()
  {
    return new String[] {SCHLOC};
  }
  
  @Override
  protected String[] getUpdateColumns()
  {
    // Empty, matching feedForUpdate, which always throws.
    return new String[0];
  }
  
  @Override
  protected void feedForUpdate(DbrPreparedStatement aPst,SchPersistentLocation aPersistent) throws SQLException
  {
    throw new ShouldNotBeCalledException("Updates on ILR should not happen.");
  }

}
