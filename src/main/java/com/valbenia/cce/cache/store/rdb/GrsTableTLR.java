/*
 * Persists table headers in G_TLR, where a header is identified by its path in the schema, content
 * type, schema id and primary-key version. Lookups bind those four values in the order of
 * getLookupColumns, and a matching row yields the caller's header given the stored tlr_id through
 * withId. Inserts take the id from the argument or, when it is -1, from the header. No column is
 * updatable and the update callback throws.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.cce.cache.table.TblHeader;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrTableHandler;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <TT>
 * G_TLR<br>
 * ---------+------------------------+----------+---------+---------+<br>
 * | tlr_id | xs_pth                 |  cnt_tp  |  sch_id |  pk_vsn |<br>
 * ---------+------------------------+----------+---------+---------+<br>
 * </TT><br>
 */
class GrsTableTLR extends DbrTableHandler<GrsDatabaseAccess,TblHeader,TblHeader>
{
  static final String TLR_ID="tlr_id";
  static final String XS_PATH="xs_pth";
  static final String CONTENT_TYPE="cnt_tp";
  static final String SCH_ID="sch_id";
  static final String PK_VERSION ="pk_vsn";
  
  GrsTableTLR(GrsDatabaseAccess aGrsAccess)
  {
    super(aGrsAccess,"G_TLR",true);
  }
  
  @Override
  protected final int getPriority()
  {
    return 1;
  }
  
  @Override
  protected final void feedForInsert(DbrPreparedStatement aPst,long aId,TblHeader aNotPersistent) throws SQLException
  {
    // An id of -1 means the header's own id is used
    long id=aId==-1L?aNotPersistent.getId():aId;
    // For example, aId 42 stores 42, while aId -1 with a header whose id is 7 stores 7.
    aPst.setLong(1,id);
    aPst.setString(2,formatPath(aNotPersistent));
    aPst.setString(3,aNotPersistent.getContentType().format());
    // The schema is stored by the id of the header's schema location, not by its text.
    aPst.setLong(4,aNotPersistent.getSchemaLocation().getId());
    aPst.setInt(5,aNotPersistent.getPkVersion());
  }

  /** Common part between insertion and lookup.
   */
  private static String formatPath(TblHeader aNotPersistent)
  {
    // Insert, lookup and the read assertion all use this text, so a row matches only when format()
    // gives the identical string.
    return aNotPersistent.getPathInSchema().format();
  }
  
  @Override
  protected TblHeader readFromDb(ResultSet aRst,TblHeader aNotPersistent) throws SQLException
  {
    // These checks run only with assertions enabled; they confirm the row found carries the
    // looked-up path, content type and schema id.
    assert null!=aNotPersistent;
    assert aRst.getString(XS_PATH).equals(formatPath(aNotPersistent));
    assert aRst.getString(CONTENT_TYPE).equals(aNotPersistent.getContentType().format());
    assert aRst.getLong(SCH_ID)==aNotPersistent.getSchemaLocation().getId();
    
    // The header itself comes from the caller; only its id is taken from the row.
    long id =aRst.getLong(TLR_ID);
    return aNotPersistent.withId(id);
  }
  
  @Override
  protected final void feedForLookup(DbrPreparedStatement aPst,TblHeader aNotPersistent) throws SQLException
  {
    // Positions 1 to 4 follow the order of getLookupColumns.
    aPst.setString(1,formatPath(aNotPersistent));
    aPst.setString(2,aNotPersistent.getContentType().format());
    aPst.setLong(3,aNotPersistent.getSchemaLocation().getId());
    aPst.setLong(4,aNotPersistent.getPkVersion());
  }
  
  @Override
  protected final String[] getAllColumns()
  {
    // feedForInsert binds positions 1 to 5 in this same order.
    return new String[] {TLR_ID,XS_PATH,CONTENT_TYPE,SCH_ID,PK_VERSION};
  }
  
  @Override
  protected final String[] getLookupColumns()
  {
    return new String[] {XS_PATH,CONTENT_TYPE,SCH_ID,PK_VERSION};
  }
  
  @Override
  protected final String[] getUpdateColumns()
  {
    // Empty, matching feedForUpdate, which always throws.
    return new String[0];
  }
  
  @Override
  protected final void feedForUpdate(DbrPreparedStatement aPst,TblHeader aPersistent)
  {
    throw new ShouldNotBeCalledException("Updates on TLR should not happen.");
  }

}
