/*
 * Empties replica tables by running an unconditional DELETE on each replica table and on the
 * auxiliary tables that RpReplicationVisitorOverAuxiliaryTables visits with it. The static entry
 * points build an instance that pairs the database with one connection: a new one, one passed in
 * by the caller, or the one from the unit of work's transaction manager. Work flows from a
 * dataspace to its root datasets, then to each dataset and all its descendants, then to that
 * dataset's replication units, and finally to each table definition of a unit. A replica table
 * missing from the database is logged and skipped.
 */
package com.valbenia.cce.rm.rp;

import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.ExceptionUtils;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.xsdeclaration.TsdObjectState;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;

import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class RpReplicationDelete                   
{
  
private final DbmDatabase database;
private final Connection connection;


private RpReplicationDelete(DbmDatabase aDatabase, Connection cx)
{
   database = aDatabase;
   connection = cx;
} 


/**
 * Takes the connection from the unit of work's transaction manager and rethrows a
 * CfpConnectionException unchecked, so callers need not handle it.
 */
private RpReplicationDelete(UnitOfWork aUnitOfWork)
{
   database = RepositoryBridge.getDatabase(aUnitOfWork.getHome().getRepository());
    
   try
   {
      connection = database.getTxManager(aUnitOfWork).getConnection();
   }
   catch (CfpConnectionException ex)
   {
      throw new RuntimeException(ex);
   }
}



/**
 * Opens its own connection, deletes the unit's replica content and marks every given replication
 * LIVING on that same connection. It then commits once, so the deletes and state changes are
 * committed together. If getConnection throws, cx is still null when closeConnection runs in
 * finally.
 */
static void deleteReplicasContentAtDataModelCompilation(Collection<TsdTableReplication> tableReplications, RpSchemaReplicationUnitBean aReplicationUnit, DbmDatabase aDatabase)
{
  Connection cx = null;
   
   try
   {
      cx = aDatabase.getConnection();
      
      RpReplicationDelete del = new RpReplicationDelete(aDatabase,cx);
   
      del.deleteReplicasContentForUnit(aReplicationUnit);

      for (TsdTableReplication r : tableReplications)
      {
         aDatabase.getFacadeToTsaTables().updateTableStateRP(TsdObjectState.LIVING, r, cx);                              
      }
      
      aDatabase.commit(cx);
   }
   catch (Exception ex)
   {
     ExceptionUtils.rethrowException(ex);
   }
   finally
   {
     aDatabase.closeConnection(cx);
   }  
}


public static void deleteReplicasContentForHome(DspDataspace aHomeToDelete, UnitOfWork aUnitOfWork)
{
   if (aHomeToDelete.isVersion())
   {  // No replica in a snapshot.
      return;
   }
   
   RpReplicationDelete del = new RpReplicationDelete(aUnitOfWork);

   del.deleteReplicasContentForHome(aHomeToDelete);
}




/**
 * Runs on the caller's connection and does not commit; committing is left to the caller.
 */
static void deleteReplicaContentBeforeRefresh(DbmDatabase aDatabase, Connection aConnection, TsdTableReplication aTableReplication)
{
   RpReplicationDelete del = new RpReplicationDelete(aDatabase,aConnection);
   del.performDelete(aTableReplication.getTableNameInDB());
}



public static void deleteReplicasContentForInstance(DstDataset aDataSetToDelete, UnitOfWork aUnitOfWork)
{
   RpReplicationDelete del = new RpReplicationDelete(aUnitOfWork);

   del.deleteReplicasContentForInstanceAndAllDescendants(aDataSetToDelete);
}





/**
 * Only root datasets are iterated, because each root's descendants are reached by the next method.
 */
private void deleteReplicasContentForHome(DspDataspace aHomeToDelete)
{
   for(DstDataset instance : aHomeToDelete._findAllRootDatasets())
   {
      deleteReplicasContentForInstanceAndAllDescendants(instance);
   }
}



private void deleteReplicasContentForInstanceAndAllDescendants(DstDataset aDataset)
{
   deleteReplicasContentForInstance(aDataset);
   
   for(DstDataset descendant : aDataset.getAllDescendants())
   {
      deleteReplicasContentForInstance(descendant);
   }
}


private void deleteReplicasContentForInstance(DstDataset instance)
{
   // The dataset's schema supplies the replication units that apply to this dataset; an empty list
   // deletes nothing.
   List<RpSchemaReplicationUnitBean>  replicationUnits = instance.getSchema().getReplicationHolder().getReplicationUnitsForDataSet(instance); 
   
   Iterator<RpSchemaReplicationUnitBean> ite = replicationUnits.iterator();
   while(ite.hasNext())
   {
      RpSchemaReplicationUnitBean replicationUnit = ite.next();
      
      deleteReplicasContentForUnit(replicationUnit);
   }   
}


private void deleteReplicasContentForUnit(RpSchemaReplicationUnitBean aReplicationUnit)
{
   Iterator<RpSchemaReplicationTableBean> ite = aReplicationUnit.getTableDefinitions();
   while (ite.hasNext())
   {
     RpSchemaReplicationTableBean tableBean = ite.next();
     // The name carries a prefix that depends on the database, so it must match the name checked
     // and deleted below.
     String nameInDatabase = tableBean.getNameInDatabaseWithPrefix(database);
     performDelete(nameInDatabase);
   }   
}



private void performDelete(String aReplicaTableName)
{
  // The existence check uses this instance's connection; a missing table is only logged at info
  // level and the method returns without error.
  if (!database.isTableDefined(aReplicaTableName, connection))
  {
    String msg = "Cannot delete replica: " + aReplicaTableName + " since it does not exist in the database.";
    database.logInfo(msg);
    
    return;
  }
  

  RpReplicationVisitorOverAuxiliaryTables visitor = new RpReplicationVisitorOverAuxiliaryTables(database,connection);
  // The visitor calls performDelete_core once for the master table and once for each auxiliary
  // table, passing the connection to use.
  visitor.performOnMasterAndAuxilaryTables(aReplicaTableName,this::performDelete_core);
}


private void performDelete_core(String aReplicaTableName, Connection cx)
{
  {
    String msg = "Deleting replica: " + aReplicaTableName;
    database.logInfo(msg);
  }
  
  try
  {
    // There is no WHERE clause, so every row is removed; throwing the value returned by
    // rethrowException shows the compiler this path never completes normally.
    String deleteStatement = "DELETE FROM " + aReplicaTableName;
    database.executeUpdateStatementSafely(deleteStatement, cx);
  }
  catch(Exception ex)
  {
    throw ExceptionUtils.rethrowException(ex);
  }  
}


}
