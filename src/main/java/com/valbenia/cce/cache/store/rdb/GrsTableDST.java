/*
 * Maps dataset references to rows of the G_DST table, pairing a numeric dst_id with the persistent
 * name of an AdaptationReference. Rows are inserted with the id supplied by the base handler and
 * looked up by that name. Updates are refused: the update column list is empty and feedForUpdate
 * throws. The DSP and DTR handlers use DST_ID and DSTREF to join this table into their own
 * queries.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrTableHandler;

import java.sql.ResultSet;
import java.sql.SQLException;

final class GrsTableDST extends DbrTableHandler<GrsDatabaseAccess, AdaptationReference, DstReference> {

  final static String DST_ID = "dst_id";
  final static String DSTREF = "dstref";

  GrsTableDST(GrsDatabaseAccess aGrsAccess) {
    super(aGrsAccess, GrsTableNames.DST, true);
  }

  /**
   * Rows are read without a seed object, so the reference is rebuilt from the stored name and
   * paired with the row id read as an int.
   */
  @Override
  protected DstReference readFromDb(ResultSet aResultSet, AdaptationReference aNotPersistent) throws SQLException {
    assert null == aNotPersistent;
    String name = aResultSet.getString(DSTREF);
    AdaptationReference ref = AdaptationReference.forPersistentName(name);
    int id = aResultSet.getInt(DST_ID);
    return new DstReference(id, ref);
  }

  @Override
  protected void feedForInsert(DbrPreparedStatement aPst, long aId, AdaptationReference aRef) throws SQLException {
    aPst.setLong(1, aId);
    aPst.setString(2, aRef.getStringName());
  }
  
  @Override
  protected String[] getAllColumns() {
      return new String[] {DST_ID, DSTREF};
  }
  
  @Override
  protected String[] getLookupColumns() {
      return new String[] {DSTREF};
 }

  @Override
  protected void feedForLookup(DbrPreparedStatement aPst, AdaptationReference aNotPersistent) throws SQLException {
    aPst.setString(1, aNotPersistent.getStringName());
  }
  
  @Override
  protected String[] getUpdateColumns() {
    return new String[] {};
  }
  
  @Override
  protected void feedForUpdate(DbrPreparedStatement aPst, DstReference aPersistent) {
    throw new ShouldNotBeCalledException("Updates on ILR should not happen.");
  }

}
