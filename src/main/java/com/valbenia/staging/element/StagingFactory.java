/*
 * Serves as the per-session entry point to staging services: it resolves providers from the
 * registry, wraps each service with the element name and the user's locale, and caches the
 * wrappers by element name so each one is built once per factory. Dependencies are resolved by
 * looking up the wrapper for an id's type name. A privilege flag decides whether callers get the
 * user session or a lazily created system session. Temporary folders handed out are tracked until
 * close releases them, and getStagingInfo reports repository and configuration details.
 */
package com.valbenia.staging.element;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryDeclaration;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.staging.StagingCanonicalizer;
import com.valbenia.staging.StagingElementType;
import com.valbenia.staging.StagingInfo;
import com.valbenia.staging.StagingRegistry;
import com.valbenia.staging.StgHomeSpec;
import com.valbenia.staging.domain.StagingProceduresExecutor;
import com.valbenia.staging.domain.StagingProceduresExecutorImpl;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InstanceNotFoundException;
import com.valbenia.staging.exception.PermissionDeniedException;
import com.valbenia.staging.temporary.FileSize;
import com.valbenia.staging.temporary.TemporaryFolder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

@EBXAddonAPI
public class StagingFactory  implements StagingProceduresExecutorProvider, Closeable {
  
  private final Repository repository;
  private final Session session;
  private final StagingRegistry registry;
  /**
   * Cache of flat and hierarchical wrappers keyed by element name; building a hierarchical wrapper
   * also adds its parents' wrappers here.
   */
  private final Map<String, StagingServiceWrapper<?>> services;
  private final StagingCanonicalizer canonicalizer = new StagingCanonicalizer();
  private final StgPrettyPrinter prettyPrinter = new StgPrettyPrinter();
  private final StgConfiguration stgConfiguration;
  private boolean isDevelopmentPlatform = false;
  private boolean hasAllPrivileges = false;
  /**
   * Created on the first getSession call made while hasAllPrivileges is true, then reused for the
   * factory's life.
   */
  private SessionImpl systemSession;
  /**
   * Folders handed out by getTemporaryFolder; close releases each of them and starts a new empty
   * list.
   */
  private List<TemporaryFolder> createdTemporaryFolders=new ArrayList<>();

  public StagingFactory(StagingRegistry registry, Repository repository, Session session, StgConfiguration stgConfiguration) {
    this.repository = repository;
    this.session = session;
    this.registry = registry;
    this.services = new ConcurrentHashMap<>();
    this.stgConfiguration = stgConfiguration;
  }

  public boolean hasAllPrivileges() {
    return hasAllPrivileges;
  }

  public void setAllPrivileges(boolean flag) {
    this.hasAllPrivileges = flag;
  }

  /**
   * Returns the live cache, not a copy.
   */
  public Map<String, StagingServiceWrapper<?>> getServices() {
    return services;
  }

  StgConfiguration getConfiguration() {
    return stgConfiguration;
  }

  /**
   * Each call gets a new folder from the configured handler and records it so that close can
   * release it.
   */
  public File getTemporaryFolder(FileSize grantedMaxSize) {
    TemporaryFolder tempFolder = stgConfiguration.getTemporaryFolderHandler().newFolder(60L, grantedMaxSize);
    createdTemporaryFolders.add(tempFolder);
    return tempFolder.getFolderPath().toFile();
  }

  @SuppressWarnings("unchecked")
  public <F> FlatStagingService<F> getFlatService(String elementName) {
     return (FlatStagingService<F>) getFlatServiceWrapper(elementName).getWrappedService();
  }

  /**
   * The provider is looked up before the cache is checked, even on a hit. On a miss the provider's
   * service for this factory is wrapped with the name and the session locale, then stored. The
   * cast assumes the name belongs to a flat type.
   */
  @SuppressWarnings("unchecked")
  public <F> StgFlatStagingServiceWrapper<F> getFlatServiceWrapper(String elementName) {
    FlatStagingServiceProvider<F> provider = (FlatStagingServiceProvider<F>) registry.getFlatProvider(elementName);
    if (services.containsKey(elementName)) {
      return (StgFlatStagingServiceWrapper<F>) services.get(elementName);
    } else {
      StgFlatStagingServiceWrapper<F> wrapper = new StgFlatStagingServiceWrapper<>(elementName, provider.getService(this), session.getLocale());
      services.put(elementName, wrapper);
      return wrapper;
    }
  }

  @SuppressWarnings("unchecked")
  public <F> HierarchicalStagingService<F> getHierarchicalService(String elementName) {
    return (HierarchicalStagingService<F>) getHierarchicalServiceWrapper(elementName).getWrappedService();
  }

  @SuppressWarnings("unchecked")
  public <F> StgHierarchicalStagingServiceWrapper<F> getHierarchicalServiceWrapper(String elementName) {
    HierarchicalStagingServiceProvider<F> provider = (HierarchicalStagingServiceProvider<F>) registry.getHierarchicalProvider(elementName);
    if (services.containsKey(elementName)) {
      return (StgHierarchicalStagingServiceWrapper<F>) services.get(elementName);
    } 

    // Parent wrappers must exist before the child wrapper is built: for a non-recursive type each
    // parent name is resolved through getServiceWrapper, which may build and cache it in turn,
    // while a recursive type passes null instead of a parent list.
    StagingElementType type = registry.getTypeByName(elementName);
    List<StagingServiceWrapper<?>> parentServices = type.isRecursive() ? null :  type.getParents().stream()
        .map(pn -> getServiceWrapper(pn.getName()))
        .collect(Collectors.toList());

    StgHierarchicalStagingServiceWrapper<F> wrapper = new StgHierarchicalStagingServiceWrapper<>(elementName, type.isRecursive(), type.canBeOnRoot(), parentServices, provider.getService(this), session.getLocale());
    services.put(elementName, wrapper);
    return wrapper;
  }

  @SuppressWarnings("unchecked")
  public <F> StagingServiceWrapper<F> getServiceWrapper(String elementName) {
    // Chooses the hierarchical or flat lookup from the registered type, so callers need only the
    // element name.
    StagingElementType type = registry.getTypeByName(elementName);
    return type.isHierarchical() ? (StagingServiceWrapper<F>) getHierarchicalServiceWrapper(elementName) : (StagingServiceWrapper<F>) getFlatServiceWrapper(elementName);
  }

  public <F> StagingService<F> getService(String elementName) {
    StagingElementType type = registry.getTypeByName(elementName);
    return type.isHierarchical() ? getHierarchicalService(elementName) : getFlatService(elementName);
  }

  /**
   * A null id or an instance the wrapper cannot find yields null; a DependencyNotFoundException
   * from the lookup itself still propagates.
   */
  public <F> F findDependency(StagingElementId elementIdentifier) throws DependencyNotFoundException {
    if (elementIdentifier == null) return null;

    StagingServiceWrapper<F> service = getServiceWrapper(elementIdentifier.getTypeName());
    try {
      return service.getInstance(elementIdentifier);
    } catch (InstanceNotFoundException e) {
      return null;
    }
  }

  /**
   * Same lookup as findDependency, but a missing instance becomes a DependencyNotFoundException
   * carrying the id; a null id still returns null.
   */
  public <F> F getDependency(StagingElementId elementIdentifier) throws DependencyNotFoundException {
    if (elementIdentifier == null) return null;

    StagingServiceWrapper<F> service = getServiceWrapper(elementIdentifier.getTypeName());
    try {
      return service.getInstance(elementIdentifier);
    } catch (InstanceNotFoundException e) {
      throw new DependencyNotFoundException(elementIdentifier);
    }
  }

  public StagingRegistry getRegistry() {
    return registry;
  }

  public Repository getRepository() {
    return repository;
  }

  /**
   * If all privileges are granted, it will return a system session.
   * Otherwise, it will return the session of the current user
   *
   * @return the session
   */
  public Session getSession() {
    return hasAllPrivileges ? getSystemSession() : this.session;
  }

  /**
   * Full privileges are allowed for a system user, an administrator, or the owner of the staging
   * dataset when that dataset exists.
   */
  private boolean canSwitchToAllPrivilege() {
    //is a system user or is admin
    if(session.isSystemUser() ||  session.isUserInRole(Profile.ADMINISTRATOR)) {
      return true;
    }

    //is owner of our staging data model ?
    Adaptation stagingDataset = StgHomeSpec.getDataset(this.getRepository());
    if(stagingDataset != null && session.isUserOwner(stagingDataset)) {
      return true;
    }
    return false;
  }
  
  private Session getSystemSession() {
    if (this.systemSession == null) {
      // On refusal systemSession stays null, so every later call checks the privileges again and
      // throws again.
      if(canSwitchToAllPrivilege()) {
        this.systemSession = SessionImpl.createSessionForSystem(this.repository);
        // The system session takes over the user's locale.
        this.systemSession.setSpecificLocale(this.session.getLocale());
      } else {
        throw new PermissionDeniedException("Only administrators can use Staging with full access.");
      }
    }
    return this.systemSession;
  }

  public StagingInfo getStagingInfo() {
    StagingInfo stagingInfo = new StagingInfo();
    stagingInfo.setDevelopmentPlatform(isDevelopmentPlatform);
    // The maximum size is copied only when it is configured; otherwise it is left unset on the
    // StagingInfo.
    if (getConfiguration().getMaxCanonicalizationSize() != null) {
      stagingInfo.setMaxCanonicalizationSize(getConfiguration().getMaxCanonicalizationSize());
    }

    RepositoryDeclaration declaration = getRepository().getDeclaration();
    stagingInfo.setRepositoryId(declaration.getRepositoryId().formatToHexString());
    stagingInfo.setRepositoryLabel(declaration.getRepositoryLabel());
    stagingInfo.setProductFullVersion(_ProductInfo.getProductFullVersion());

    // Type names are sorted, so the list order does not depend on registry order.
    stagingInfo
        .setSupportedTypes(
            registry.getStagingTypes().stream().map(StagingElementType::getName).sorted().collect(Collectors.toList()));

    stagingInfo.setHashAlgorithm(getConfiguration().getHashFunction().getHashAlgorithm());

    return stagingInfo;
  }

  public StagingCanonicalizer getCanonicalizer() {
    return canonicalizer;
  }

  public StgHashFunction getHashFunction() {
    return getConfiguration().getHashFunction();
  }

  public StgPrettyPrinter getPrettyPrinter() {
    return prettyPrinter;
  }

  public void setDevelopmentPlatform(boolean developmentPlatform) {
    this.isDevelopmentPlatform = developmentPlatform;
  }

  /**
   * Changes only the canonicalizer; getStagingInfo still reports the configuration's maximum.
   */
  public void setMaxCanonicalizationSize(Long maxCanonicalizationSize) {
    canonicalizer.setMaxCanonicalizationSize(maxCanonicalizationSize);
  }

  @Override
  public StagingProceduresExecutor getProceduresExecutor() {
    // A new executor on each call, given the user's session rather than the system one, with the
    // privilege flag passed for both boolean arguments.
    return new StagingProceduresExecutorImpl(
        this.repository,
        this.session,
        this.hasAllPrivileges,
        this.hasAllPrivileges);
  }

  @Override
  protected void finalize() throws Throwable {
    // Releases the temporary folders if the factory is finalized without having been closed.
    this.close();
  }
  @Override
  public void close() throws IOException {
    if(!this.createdTemporaryFolders.isEmpty()) {
      for(TemporaryFolder tempFolder:this.createdTemporaryFolders) {
        this.stgConfiguration.getTemporaryFolderHandler().release(tempFolder);
      }
    }
    // Replacing the list makes a second close release nothing.
    this.createdTemporaryFolders=new ArrayList<>();
  }

  public int getMaxElementPerList() {
    // Clamps the configured value to the range 10 through 1,000,000 before narrowing it to int; 5
    // gives 10, and 2,000,000 gives 1,000,000.
    return (int)Math.max(10L,Math.min(1000000L,this.stgConfiguration.getMaxElementPerList()));
  }
}
