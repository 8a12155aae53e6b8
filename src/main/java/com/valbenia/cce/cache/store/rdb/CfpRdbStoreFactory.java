/*
 * Holds one repository's connection supplier, database policy and optional prefix, and creates
 * CfpRdbStore instances that call back here for connections, policy and location. The stored
 * prefix may be null or empty; getRepositoryPrefix replaces those with the default, while
 * getLocationInfo shows only a prefix that was actually given.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.CfpStore;
import com.valbenia.cce.cache.store.CfpStoreFactory;
import com.valbenia.cce.lucene.index.LxiRepository;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.resource.DbrConnectionSupplier;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;

import java.sql.Connection;

public final class CfpRdbStoreFactory
    implements CfpStoreFactory, AutoCloseable
{
  /**
   * the common database objects prefix
   */
  public static final String DATABASE_OBJECTS_DEFAULT_PREFIX = "EBX_";

  /**
   * Kept exactly as given, including null or empty; getRepositoryPrefixOrNull returns it
   * unchanged.
   */
  private final String repositoryPrefix;
  private final RdpDatabasePolicy databasePolicy;
  private final DbrConnectionSupplier dataSource;

  public CfpRdbStoreFactory(String aPrefix,
      DbrConnectionSupplier aDataSource,
      RdpDatabasePolicy aPolicy)
  {
    this.dataSource = aDataSource;
    this.repositoryPrefix = aPrefix;
    this.databasePolicy = aPolicy;
  }

  @Override
  public final CfpStore createStorage(CfRepository aRepository)
      throws
      CfpConnectionException
  {
    // A new store is built on each call; each one shares this factory's data source and policy.
    return new CfpRdbStore(aRepository, this);
  }

  @Override
  public final BranchKey getKeyForReferenceBranch()
  {
    return Repository.REFERENCE;
  }

  @Override
  public LxiRepository newLuceneRepository(CfCache aCache, CfpStore aStore)
  {
    return LxiRepository.newRepository(aCache, aStore, false);
  }

  public final String getLogin()
  {
    return this.dataSource.getLogin();
  }

  /**
   * Might be <code>null</code> or empty
   */
  final String getRepositoryPrefixOrNull()
  {
    return this.repositoryPrefix;
  }

  public final String getRepositoryPrefix()
  {
    // A null or empty prefix yields the default constant, and any other value is returned as is;
    // for example "ABC_" stays "ABC_".
    return ((this.repositoryPrefix == null) || (this.repositoryPrefix.length() == 0))
    ? DATABASE_OBJECTS_DEFAULT_PREFIX
        : this.repositoryPrefix;
  }

  /**
   * Always returns <code>true</code>.
   */
  @Override
  public final boolean isFullyOperational()
  {
    return true;
  }

  public final Connection getConnection(boolean isSticky)
      throws CfpConnectionException
  {
    // The sticky flag is passed straight to the supplier; stickyConnectionReleased below is the
    // matching notification.
    return this.dataSource.getConnection(isSticky);
  }

  public void stickyConnectionReleased()
  {
    this.dataSource.stickyConnectionReleased();
  }

  public final String getLocationInfo()
  {
    String result = this.dataSource.getLocationInfo();
    // The prefix is appended only when one was given, for example "loc, prefix: ABC_", so the
    // default prefix never shows up in the location text.
    if ((this.repositoryPrefix != null) && (this.repositoryPrefix.length() > 0))
    {
      result += ", prefix: "+this.repositoryPrefix;
    }
    return result;
  }

  @Override
  public boolean isXMLHistoryActivated()
  {
    return VM.getTechnicalSettings().isXMLAuditTrailActivated();
  }

  public RdpDatabasePolicy getDatabasePolicy()
  {
    return this.databasePolicy;
  }

  @Override
  public void close()
      throws
      Exception
  {
    // Closes the shared data source, which every store created by this factory uses for its
    // connections.
    this.dataSource.close();
  }

  @Override
  public final String toString()
  {
    return new OToString(this).appendItem(getLocationInfo()).finishWithHashCode();
  }
}
