/*
 * Chooses how GRS table names are built for a store: each policy supplies a prefix and a short
 * name per table, and the full name joins the two. getDefault always returns the newer policy.
 * findNamingPolicyForDatabase picks a policy for an existing database by probing which REP table
 * can be queried.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.cce.rdb.resource.DbrCommonServices;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * define which tables will be used. may be different if installation is 4.11 or 4.12
 */
public abstract class GrsNamingPolicy {

  /** Returns the naming policy of the running version of the application. */
  public static GrsNamingPolicy getDefault() {
    return GrsNamingPolicy412Plus.SINGLETON;
  }

  protected static GrsNamingPolicy findNamingPolicyForDatabase(CfpRdbStore aStore) {
    // first, if the database is empty, we take our 4.12 policy.
    if (aStore.getRepository().isNewInstallation()) {
      return GrsNamingPolicy412Plus.SINGLETON;
    }

    // second, we try the most recent naming policy.
    if (checkNamingPolicy(GrsNamingPolicy412Plus.SINGLETON, aStore)) {
      return GrsNamingPolicy412Plus.SINGLETON;
    }

    // third, we try the older naming policy.
    if (checkNamingPolicy(GrsNamingPolicy411AndBefore.SINGLETON, aStore)) {
      return GrsNamingPolicy411AndBefore.SINGLETON;
    }

    // last resort
    return GrsNamingPolicy412Plus.SINGLETON;
  }

  private static boolean checkNamingPolicy(GrsNamingPolicy policy, CfpRdbStore aStore) {
    String prefix = policy.getDatabaseObjectsFullPrefix(aStore.getFactory());
    // Example: under the older policy with no repository prefix, the probed name is
    // CF40_REPOSITORY; under the newer one, it is the repository prefix followed by REP.
    String tableName = prefix + policy.getNameForTableREP();

    DbrCommonServices db = new DbrCommonServices(aStore);
    String q = "SELECT COUNT(*) FROM " + tableName;
    Connection cx = null;
    Statement statement = null;
    ResultSet rs = null;
    try {
      cx = db.getConnection();
      statement = cx.createStatement();
      rs = statement.executeQuery(q);
      VM.log
          .persistenceDebug(
              "Tried request on table "
                  + tableName
                  + ": table found. "
                  + _ProductInfo.getProductName(For.LOG)
                  + " persistent repository seems ready.");
      return true;
    } catch (SQLException ex) {
      VM.log
          .persistenceInfo(
              "Tried request on table "
                  + tableName
                  + ": table not found. Database tables for "
                  + _ProductInfo.getProductName(For.LOG)
                  + " are apparently missing.");
      return false;
    } finally {
      // Result set, statement and connection are released in reverse order of opening, whichever
      // branch returned.
      db.closeResultSet(rs);
      db.closeStatement(statement);
      db.closeConnection(cx);
    }
  }



  protected abstract String getDatabaseObjectsFullPrefix(CfpRdbStoreFactory aFactory);

  protected abstract String getNameForTableHTI();

  protected abstract String getNameForTableHTB();

  protected abstract String getNameForTableHOM();

  protected abstract String getNameForTableILR();

  protected abstract String getNameForTableIRV();

  protected abstract String getNameForTableREP();

  protected abstract String getNameForTableTLR();

  protected abstract String getNameForTableBRV();

}
