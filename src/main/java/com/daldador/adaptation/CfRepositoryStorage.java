/*
 * Wraps the repository's backing store and gives boot code access to the declaration, the
 * ownership record and the database. Construction creates the store through the repository's
 * factory, then lets the boot process run its first installation steps, which must yield a
 * declaration, and only then registers ownership in the database. Accessors downcast the store to
 * its relational or file-system form and return null when it is the other kind. Database
 * installation needs a relational store, and a drop on any other store does nothing. The class
 * also writes repository details into the configuration report.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PostconditionFailure;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.boot.BootException;
import com.daldador.boot.ConfigurationsPrinter;
import com.daldador.boot.PropertiesFacade;
import com.daldador.boot.VM;
import com.daldador.com.google.common.collect.ImmutableList;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;
import com.valbenia.cce.cache.store.CfpRepositoryNotInstalledException;
import com.valbenia.cce.cache.store.CfpStore;
import com.valbenia.cce.cache.store.RepositoryDeclarationTableProbablyNotExistingException;
import com.valbenia.cce.cache.store.filesystem.CfpFileSystemStore;
import com.valbenia.cce.cache.store.rdb.CfpRdbStore;
import com.valbenia.cce.cache.store.virtual.CfpVirtualRepositoryHelper;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.installation.DbuDatabaseAccess;
import com.valbenia.cce.rdb.rro.RroDatabaseAccess;
import com.valbenia.cce.rdb.rro.RroOwnership;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryDeclaration;
import com.valbenia.instance.RepositoryDeclarationBridge;
import com.valbenia.notification.MailConfigurationHelpers_ToBeRefactorized;
import com.valbenia.service.directory.DirectoryDefaultBridge;
import com.valbenia.service.directory.DirectoryDefaultFactory;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.List;

final class CfRepositoryStorage
{
  private final CfRepository repository;
  private final CfpStore store;
  private final RepositoryDeclaration repositoryDeclaration;
  private final RroOwnership repositoryOwnership;

  protected CfRepositoryStorage(CfRepositoryBootProcess aBootProcess, CfRepository aRepository)
    throws CfpConnectionException,
           CfpRepositoryNotInstalledException,
           CfpInconsistentRepositoryException
  {
    this.repository = aRepository;
    // The store is created before the boot process is called, because that process receives this
    // object and may read or install through the store.
    this.store = this.repository.getFactory().createStorage(this.repository);
    this.repositoryDeclaration = aBootProcess.performInstallationFirstSteps(this);
    if (this.repositoryDeclaration == null)
      throw new PostconditionFailure("Undefined repository declaration has been returned.");

    // The repository id is validated only when there is no archive source.
    if (this.repository.getArchiveSource() == null)
      this.repositoryDeclaration.getRepositoryId().checkValidity();

    // For a store that is not relational, getRcrDelegate returns null, and that null is passed on
    // as is.
    this.repositoryOwnership = RroOwnership.registerIntoDatabase(getRcrDelegate(), this.repository);

  }

  protected File getRootDirectory()
  {
    return this.repository.getRootDirectory();
  }

  protected RepositoryDeclaration getRepositoryDeclaration()
  {
    return this.repositoryDeclaration;
  }

  protected String getLocationInfo()
  {
    return this.store.getLocationInfo();
  }

  protected RroOwnership getRepositoryOwnership()
  {
    return this.repositoryOwnership;
  }

  private RroDatabaseAccess getRcrDelegate()
  {
    // Returns null unless the store is relational.
    CfpRdbStore rdbStore = getRdbStore();
    if (null == rdbStore)
      return null;
    return rdbStore.getRcrDelegate();
  }

  protected DbuDatabaseAccess getDbuDelegate()
  {
    CfpRdbStore rdbStore = getRdbStore();
    if (null == rdbStore)
      return null;

    return rdbStore.getDbuDelegate();
  }

  protected CfpRdbStore getRdbStore()
  {
    if (!(this.store instanceof CfpRdbStore))
      return null;
    return (CfpRdbStore) this.store;
  }

  protected CfpFileSystemStore getFileSystemStore()
  {
    if (!(this.store instanceof CfpFileSystemStore))
      return null;
    return (CfpFileSystemStore) this.store;
  }

  protected DbmDatabase getDatabase()
  {
    // The database is resolved in this order: the wrapped repository's database, then the database
    // of the import target home's repository, then this relational store's database, otherwise
    // null.
    CfRepository wrappedRepository = CfpVirtualRepositoryHelper.getWrappedRepository(repository);
    if (wrappedRepository != null)
    {
      return wrappedRepository.getStorage().getDatabase();
    }
    AdaptationHome targetHomeForImport = repository.getTargetHomeForImport();
    if (targetHomeForImport != null)
    {
      return RepositoryBridge.getDatabase(targetHomeForImport.getRepository());
    }
    if (!(this.store instanceof CfpRdbStore))
      return null;
    
    CfpRdbStore rdbStore = (CfpRdbStore) this.store;
    return rdbStore.getDatabase();
  }

  protected final RepositoryDeclaration boot_performDatabaseInstallation(RepositoryDeclaration repositoryToInstall)
    throws CfpConnectionException, CfpInconsistentRepositoryException
  {
    logImportantStep("BEGIN REPOSITORY INSTALLATION: " + repositoryToInstall.toString());

    CfpRdbStore rdbStore = getRdbStore();
    // A store that is not relational cannot be installed, and this fails before anything is
    // written.
    if (null == rdbStore)
      throw new UnsupportedOperationException("Since version 4.0, no installation can be performed on a repository that is not a relational database.");

    // What gets installed is a copy of the requested declaration carrying the store's runtime
    // format id, not the object passed in.
    RepositoryDeclaration declarationToInsert = RepositoryDeclarationBridge.createByCopy(rdbStore.boot_getRuntimeFormatId(), repositoryToInstall);
    rdbStore.boot_performDatabaseInstallation(declarationToInsert);

    RepositoryDeclaration decl;
    try
    {
      // The declaration is read back from the store to check that the installation really wrote
      // it.
      decl = readDeclaration();
    }
    catch (RepositoryDeclarationTableProbablyNotExistingException ex)
    {
      // A missing declaration table right after installation is turned into a BootException.
      throw new BootException(ex);
    }
    if (decl == null)
      throw new CfpInconsistentRepositoryException("No declaration found, apparently database installation has failed.");
    // The declaration that was read back must carry the requested repository id; otherwise the
    // installation is treated as inconsistent.
    if (!decl.getRepositoryId().equals(repositoryToInstall.getRepositoryId()))
      throw new CfpInconsistentRepositoryException("Declaration found, but repository id ("
        + decl.getRepositoryId()
        + ") is not the one specified ("
        + repositoryToInstall.getRepositoryId()
        + ").");
    logImportantStep("FINISHED REPOSITORY INSTALLATION: " + repositoryToInstall.toString());
    return decl;
  }

  protected void boot_performDatabaseDrop()
  {
    CfpRdbStore rdbStore = getRdbStore();
    // For a store that is not relational, the drop is a silent no-op.
    if (null == rdbStore)
      return;

    logImportantStep("PERFORMING A FULL DATABASE DROP");
    rdbStore.boot_performDatabaseDrop();
  }

  /**
   * Returns null when the store holds no repository declaration.
   */
  protected RepositoryDeclaration readDeclaration() throws RepositoryDeclarationTableProbablyNotExistingException,
    CfpInconsistentRepositoryException, CfpConnectionException
  {
    // Whatever the store reads is returned as is, including null when no declaration exists.
    RepositoryDeclaration decl = this.store.boot_readRepositoryDeclaration();
    if (decl == null)
      return null;
    return decl;
  }

  private void logImportantStep(String aMessage)
  {
    // The banner lines frame the message and the store location so that installation steps stand
    // out in the persistence log.
    VM.log.persistenceInfo("============================================================================");
    VM.log.persistenceInfo(aMessage);
    VM.log.persistenceInfo("Database: " + getLocationInfo());
    VM.log.persistenceInfo("============================================================================");
  }

  protected CfCache newCache()
  {
    return new CfCache(this.store, this.repository);
  }

  protected void toConfigurationsPrinter(ConfigurationsPrinter aPrinter)
  {
    // Nothing is reported unless the store is relational.
    if (!(this.store instanceof CfpRdbStore))
      return;
    aPrinter.addItem(CoreMessages.get_RepositoryInfo_Repository_Ownership_Configuration(), VM.properties.getReoConfiguration().toStringInfo());
    this.repositoryOwnership.toConfigurationsPrinter(aPrinter);
    CfpRdbStore rdbStore = (CfpRdbStore) this.store;
    rdbStore.toConfigurationsPrinter(aPrinter);
    final PropertiesFacade ebxProperties = VM.properties;
    final String factory = CoreMessages.get_RepositoryInfo_Directory_Factory().formatMessage(VM.getLocalization().getDefaultLocale());
    final String directoryFactory = ebxProperties.getDirectoryProperties().getFactoryClassName();
    // The repository is used for the directory and URL lookups only while its state says it holds
    // ownership; otherwise null is passed on and the dataset checks are skipped.
    final Repository repoOwnership = repository != null && repository.getStatus().getState() != null && repository.getStatus().getState().isHoldingOwnership() ? repository : null;
    final List<String> directoryFactoryProperties;
    // With no factory configured or the default one, the report says default and, when the
    // directory dataset is installed, adds whether every user's password hash has been converted.
    if (StringUtils.isEmpty(directoryFactory) || directoryFactory.equals(DirectoryDefaultFactory.class.getName()))
    {
      final ImmutableList.Builder<String> directoryFactoryPropsBuilder = ImmutableList.builder();
      directoryFactoryPropsBuilder.add(factory + " default");
      if (repoOwnership != null && DirectoryDefaultBridge.isDatasetInstalled(repoOwnership))
      {
        // If any user still has a 256 hash, the not-all-converted message is added; otherwise the
        // all-converted message is added.
        if (DirectoryDefaultBridge.hasUserWith256Hash(repoOwnership))
        {
          directoryFactoryPropsBuilder.add(CoreMessages.
            get_RepositoryInfo_Directory_Default_UserPasswordHashConverted_Notall().formatMessage(VM.getLocalization().getDefaultLocale()));
        }
        else
        {
          directoryFactoryPropsBuilder.add(CoreMessages.
            get_RepositoryInfo_Directory_Default_UserPasswordHashConverted_All().formatMessage(VM.getLocalization().getDefaultLocale()));
        }
      }
      directoryFactoryProperties = directoryFactoryPropsBuilder.build();
    }
    else
    {
      // A custom factory is reported by its configured class name alone.
      directoryFactoryProperties = Collections.singletonList(factory + " " + ebxProperties.getDirectoryProperties().getFactoryClassName());
    }
    aPrinter.addItem(CoreMessages.get_RepositoryInfo_Directory(), directoryFactoryProperties);
    // The base URL helper gets a supplier that returns the ownership repository, which may be
    // null.
    final URL url = URLUtils.getBaseURLConfigured(()->repoOwnership);
    // A dash is shown when no base URL is configured.
    aPrinter.addItem(CoreMessages.get_RepositoryInfo_Dataservices_Lineage_Base_Url(), url != null ? url.toString() : "-");
    final String urlWorkflow = MailConfigurationHelpers_ToBeRefactorized.getBaseURL(repoOwnership);
    aPrinter.addItem(CoreMessages.get_RepositoryInfo_Workflows_Email_Configuration_Url(), StringUtils.isNotEmpty(urlWorkflow) ? urlWorkflow : "-");
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendKeyValue("ownership", this.repositoryOwnership).appendKeyValue("store", this.store).finishWithHashCode();
  }
}
