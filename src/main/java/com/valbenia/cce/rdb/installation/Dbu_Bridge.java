/*
 * Reads the list of upgrade patches recorded in a repository's database, through that repository's
 * upgrade delegate.
 */
package com.valbenia.cce.rdb.installation;

import com.daldador.adaptation.RepositoryBridge;
import com.valbenia.instance.Repository;

import java.util.List;

public final class Dbu_Bridge
{
  public static List<String> readListOfUpgradePatchesFromDb(Repository aRepository)
  {
   final DbuDatabaseAccess dbuDelegate = RepositoryBridge.getDbuDelegate(aRepository);
   return dbuDelegate.readAllPatches();
  }
    
}
