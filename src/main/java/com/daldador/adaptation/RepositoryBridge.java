/*
 * Static helpers that take the public Repository type, cast it to CfRepository and forward to its
 * session factory, cache, store factory, storage, directory, audit log and configuration printers.
 * Most methods cast their argument directly, so a caller passing another Repository implementation
 * gets a ClassCastException. The concrete store factory decides backend-specific answers: database
 * policy and bloc loading need the relational factory, and isCfpFileSystemStoreFactory tests for
 * the file-system one. The only shared state is the lazily built empty home, created under the
 * class lock.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.HttpUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.ConfigurationsPrinter;
import com.daldador.boot.DrvConfigurationsPrinter;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstHeader;
import com.valbenia.cce.cache.dataspace.DspCache;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.store.CfpStore;
import com.valbenia.cce.cache.store.CfpStoreFactory;
import com.valbenia.cce.cache.store.filesystem.CfpFileSystemStoreFactory;
import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;
import com.valbenia.cce.cache.store.virtual.CfpEmptyStoreFactory;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.installation.DbuDatabaseAccess;
import com.valbenia.dataservices.DsaSessionInformationContext;
import com.valbenia.dataservices.impl.DsaSOAPHeaderContext;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.security.auditlog.framework.internal.AuditLogHandler;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.service.directory.AuthenticationException;
import com.valbenia.service.directory.DirectoryHandler;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

@EBXInternalAPI
public final class RepositoryBridge
{
  /**
   * Shared placeholder home built on the first call of getEmptyHome and returned by every call.
   */
  private static DspDataspace EMPTY;

  

  /**
   * Builds an authenticated session from the servlet request; authentication failures reach the
   * caller as AuthenticationException.
   */
  public static Session createSessionFromHttpRequest(HttpServletRequest _request, DsaSessionInformationContext _sessionContext, Repository _repository)
    throws AuthenticationException
  {
    CfRepository cfRepository = (CfRepository) _repository;
    return cfRepository.createSessionFromHttpRequest(_request, _sessionContext);
  }
  
  /**
   * Splits the login/password pair into its two strings and hands them, with the request and the
   * unchanged session context, to the repository.
   */
  public static Session createSessionFromLoginPassword(HttpUtils.LoginPassword _loginPassword, HttpServletRequest _request, DsaSessionInformationContext _sessionContextOrNull, Repository _repository)
      throws AuthenticationException
    {
      CfRepository cfRepository = (CfRepository) _repository;
      return cfRepository.createSessionFromLoginPassword(_loginPassword.getLogin(), _loginPassword.getPassword(), _request, _sessionContextOrNull);
    }
  

  /**
   * Session creation from a SOAP header context, with the same AuthenticationException contract as
   * the HTTP variants.
   */
  public static Session createSessionFromSOAPHeader(DsaSOAPHeaderContext _soapHeaderContext, Repository _repository) throws AuthenticationException {
    CfRepository cfRepository = (CfRepository) _repository;
    return cfRepository.createSessionFromSOAPHeaderContext(_soapHeaderContext);
  }
  
  
  

  @EBXInternalAPI
  public static ConfigurationsPrinter toConfigurationsPrinter(Repository _repository)
  {
    return getCfRepository(_repository).toConfigurationsPrinter();
  }

  public static DrvConfigurationsPrinter toDrvConfigurationsPrinter(Repository _repository)
  {
    return getCfRepository(_repository).toDrvConfigurationsPrinter();
  }


  /**
   * Private cache accessor, used only by shutDownRepositoryCache below.
   */
  private static CfCache getCache(Repository _repository) {
    return getCfRepository(_repository).getCache();
  }

  public static CfRepository getCfRepository(Repository _repository)
  {
    return (CfRepository) _repository;
  }

  /**
   * Reads the VM's default repository rather than a passed one; the overload below targets a given
   * repository.
   */
  public static File getHistoryDirectory() {
    return VM.getDefaultRepository().getHistoryDirectory();
  }

  public static File getHistoryDirectory(Repository _repository) {
    return getCfRepository(_repository).getHistoryDirectory();
  }

  /**
   * The store factory picks the persistence backend; the three methods below branch on its
   * concrete type.
   */
  private static CfpStoreFactory getStoreFactory(Repository _repository) {
    return getCfRepository(_repository).getFactory();
  }

  /**
   * Returns null unless the store factory is the relational one, so callers on file-system or
   * empty stores must handle null.
   */
  public static RdpDatabasePolicy getDatabasePolicy(Repository _repository)
  {
    CfpStoreFactory factory = getStoreFactory(_repository);
    if (!(factory instanceof CfpRdbStoreFactory)) return null;
    return ((CfpRdbStoreFactory) factory).getDatabasePolicy();
  }

  /**
   * isInstance behaves like instanceof here, so subclasses of the file-system factory also count.
   */
  public static boolean isCfpFileSystemStoreFactory(Repository _repository) {
    return CfpFileSystemStoreFactory.class.isInstance(getStoreFactory(_repository));
  }




  /**
   * Uses the same relational-factory type test as getDatabasePolicy, so bloc loading is offered
   * only on relational storage.
   */
  public static boolean supportsBlocLoading(Repository _repository) {
    return (getStoreFactory(_repository) instanceof CfpRdbStoreFactory);
  }




  /**
   * The method lock makes the null test and the assignment of EMPTY one step, so concurrent first
   * callers cannot each build an empty repository.
   */
  @EBXInternalAPI public static synchronized AdaptationHome getEmptyHome() {
    if (EMPTY == null) {
      // Reference branch of a repository backed by an empty store: the store factory holds no
      // content, so this repository's reference branch has nothing in it.
      CfRepository emptyRepository = CfRepository.newRepository(new CfpEmptyStoreFactory(), null);
      EMPTY = emptyRepository.getReferenceBranch();
    }
    return EMPTY;
  }

  /**
   * Looks up the dataspace by key in the cache's dataspace cache; an unknown key yields null.
   */
  public static DspDataspace getCfHome(Repository _repository, HomeKey _homeKey) {
    DspCache dspCache = getCfRepository(_repository).getCache().getDspCache();
    DspDataspace adaHome = dspCache.getDataspace(_homeKey);
    if (null == adaHome)
      return null;
    return adaHome;
  }




  /**
   * Open branches only; open versions come from getAllOpenVersions.
   */
  public static Iterable<DspDataspace> getAllOpenBranches(Repository _repository) {
    CfRepository cfRepository = getCfRepository(_repository);
    return cfRepository.getAllOpenBranches();
  }


  public static Iterable<DspDataspace> getAllOpenVersions(Repository _repository) {
    CfRepository cfRepository = getCfRepository(_repository);
    return cfRepository.getAllOpenVersions();
  }

  /**
   * Finds the datasets bound to the schema, then converts them to CfContent through
   * DstDataset.getAdaptations.
   */
  public static List<CfContent> getAllDatasetsUsingSchema(Repository _repository, SchemaName _schemaName) {
    CfRepository cfRepository = getCfRepository(_repository);
    List<DstDataset> datasets = cfRepository.getAllDatasetsUsingSchema(_schemaName);
    return DstDataset.getAdaptations(datasets);
  }


  /**
   * With the flag set, a schema that is missing or has no root TNode short-circuits to an
   * immutable empty list without touching the raw cache; without it, the raw cache is queried by
   * name directly.
   */
  public static Collection<DstHeader> getInstanceRNodesBySchema(boolean checkSchemaIsUsedAndHasNoError, SchemaName aSchemaName, Repository aRepository) {
    if (checkSchemaIsUsedAndHasNoError)
    {
      Schema schema = aSchemaName.lookupSchemaInRepository(aRepository);
      if ((schema == null) || (schema.getRootTNode() == null)) {
        return Collections.emptyList();
      }
    }
    CfRepository cfRepository = (CfRepository) aRepository;
    return cfRepository.getCache().getRawCache().getInstanceRNodesBySchema(aSchemaName);
  }


  /**
   * Every exception from the shutdown is logged as a kernel error and swallowed, so callers
   * proceed even if the cache did not stop.
   */
  public static void shutDownRepositoryCache(Repository _currentRepository) {
    try {
      RepositoryBridge.getCache(_currentRepository).shutdown();
    }
    catch (Exception ex) {
      VM.log.kernelError("Could not shutdown repository. Exception: " + ex);
    }
  }

  /**
   * The next three accessors read from the repository's storage object rather than from the store
   * factory.
   */
  public static DbuDatabaseAccess getDbuDelegate(Repository _repository) {
    CfRepository cfRepository = (CfRepository) _repository;
    return cfRepository.getStorage().getDbuDelegate();
  }


  public static DbmDatabase getDatabase(Repository _repository) {
    CfRepository cfRepository = (CfRepository) _repository;
    return cfRepository.getStorage().getDatabase();
  }

  /**
   * Returns the storage's relational store, whatever the store factory type is.
   */
  public static CfpStore getStore(Repository _repository) {
    CfRepository cfRepository = (CfRepository) _repository;
    return cfRepository.getStorage().getRdbStore();
  }

  /**
   * Readiness is read from the cache state, not from storage.
   */
  public static boolean isRepositoryReady(Repository _repository) {
    CfRepository cfRepository = (CfRepository) _repository;
    return cfRepository.getCacheState().isReady();
  }


  public static boolean isMinimalArchive(Repository _repository) {
    CfRepository cfRepository = (CfRepository) _repository;
    ArchiveExtractor archiveSource = cfRepository.getArchiveSource();
    return archiveSource.isMinimalArchive();
  }

  /**
   * The false argument is what skips the user permission check, and the home must be a
   * DspDataspace for the cast to succeed.
   */
  public static void deleteHome_withoutCheckingUserPermission(Repository _repository, AdaptationHome _homeToDelete, Session _session) throws OperationException {
    CfRepository cfRepository = (CfRepository) _repository;
    cfRepository.deleteHome((DspDataspace) _homeToDelete, _session, false);
  }

  /**
   * Delegates the refresh and returns the schema names the repository reports.
   */
  public static List<SchemaName> refreshSchemasForMessages(Repository repository) {
    CfRepository cfRepository = (CfRepository) repository;
    return cfRepository.refreshSchemasForMessages();
  }


  public static DirectoryHandler getDirectory(Repository repository) {
    CfRepository cfRepository = (CfRepository) repository;
    return cfRepository.getDirectory();
  }

  public static AuditLogHandler getAuditLogHandler(Repository repository) {
    CfRepository cfRepository = (CfRepository) repository;
    return cfRepository.getAuditLogHandler();
  }

  public static List<SchemaLocation> getUsedSchemas(Repository aRepository) {
    CfRepository cfRepository = (CfRepository) aRepository;
    return cfRepository.getUsedSchemas();
  }
}
