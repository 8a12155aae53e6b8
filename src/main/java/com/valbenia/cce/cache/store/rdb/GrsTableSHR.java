/*
 * Stores encoded revision vectors keyed by shr_id in table G_SHR: inserts write the holder's
 * encoding, and reads decode the revisions column back into a CtvTableVector. Selects of every
 * column are rewritten to alias the table as shr and add a computed orphan column built from a
 * condition on the TRV table, and readFromDb reads that column. Updates and individual lookups
 * throw, so rows are only inserted and read in bulk.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.cce.cache.ctv.CtvDecoder;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableHandler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

/** Manage the rows of this table.
 */
final class GrsTableSHR extends DbrTableHandler<GrsDatabaseAccess,GrsCtvHolder,GrsShrRow>
{
  static final String SHR_ID="shr_id";
  static final String REVISIONS="revisions";
  
  GrsTableSHR(GrsDatabaseAccess aMapper)
  {
    super(aMapper,"G_SHR",true);
  }
  
  /** Appends a virtual column to provide also the orphan flag of each row.
   */
  @Override
  protected DbrPreparedStatementController newControllerForSelect(String aOptionalClause,String...aColumns)
  {
    // Only a select of all columns gets the extra orphan column; a narrower column list passes
    // through unchanged.
    if (aColumns.length==getAllColumns().length)
    {
      // A copy one slot longer, so the caller's array is not changed.
      aColumns  =Arrays.copyOf(aColumns,aColumns.length+1);
      
      String thisAlias="shr";
      // The computed column is 0 when the clause from getOrphanWhereClause holds for the row and 1
      // otherwise.
      String isOrphanCol=" CASE "
            +" WHEN ";
      isOrphanCol+=getOrphanWhereClause(thisAlias,getDbAccess().getTableTRV(), SHR_ID);
      isOrphanCol+=" THEN 0 ELSE 1 END  orphan";
      aColumns[aColumns.length-1]=isOrphanCol;
      // Any clause passed by the caller is replaced by the alias, which the orphan condition
      // refers to.
      aOptionalClause=" "+thisAlias;
    }
    return super.newControllerForSelect(aOptionalClause,aColumns);
  }
  
  @Override
  protected String[] getUpdateColumns()
  {
    return new String[] {REVISIONS};
  }
  @Override
  protected void feedForUpdate(DbrPreparedStatement aPst,GrsShrRow aPersistent) throws SQLException
  {
    throw new ShouldNotBeCalledException("SHR is immutable.");
  }
  

  @Override
  protected void feedForInsert(DbrPreparedStatement aPst,long aId,GrsCtvHolder aCtvHolder) throws SQLException
  {
    aPst.setLong(1,aId);
    
    // A null encoding means the holder has no shared blocs, and such a row is refused.
    byte[] enc =aCtvHolder.encodeOrNull(false);
    if (null==enc)
      throw new IllegalArgumentException("The table shall have shared blocs");
    aPst.setBytes(2,enc);
  }
  
  @Override
  protected void feedForLookup(DbrPreparedStatement aPst,GrsCtvHolder aNotPersistent) throws SQLException
  {
    throw new ShouldNotBeCalledException("No individual lookup of SHR records");
  }

  @Override
  protected GrsShrRow readFromDb(ResultSet aRst,GrsCtvHolder aNotPersistent) throws SQLException
  {
    long id            =aRst.getLong(SHR_ID);
    byte[] shrRevisions=aRst.getBytes(REVISIONS);
    // Present only in selects rewritten by newControllerForSelect.
    int orphan         =aRst.getInt("orphan");
    
    CtvTableVector ctv =new CtvDecoder().decode(shrRevisions,null);
    
    return new GrsShrRow(id,ctv,orphan);
  }
  
  @Override
  protected String[] getAllColumns()
  {
    return new String[] {SHR_ID,REVISIONS};
  }
  
  @Override
  protected String[] getLookupColumns()
  {
    return new String[] {SHR_ID};
  }

}
