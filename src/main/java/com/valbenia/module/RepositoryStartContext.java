package com.valbenia.module;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.For;
import com.daldador.boot.LoggingCategoryHelper;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dataservices.WebService;
import com.valbenia.dataservices.impl.DscRegistry;
import com.valbenia.eventbroker.Subscriber;
import com.valbenia.instance.DependencyInitializer;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryListenerDependencies;
import com.valbenia.service.LoggingCategory;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.staging.HierarchicalServiceProvider;
import com.valbenia.staging.ServiceProvider;
import com.valbenia.staging.StagingElementType;
import com.valbenia.staging.StgElementTypeImpl;
import com.valbenia.ui.form.FormSubmitActionCustomizer;
import com.valbenia.ui.header.HeaderMenuItem;
import com.valbenia.ui.header.HeaderMenuItemBridge;
import com.valbenia.ui.view.TabularViewCustomizer;

/**
 * The context for initializations on the startup of a {@linkplain Repository repository}.
 */
@EBXAddonAPI
public final class RepositoryStartContext implements ModuleContextOnRepositoryStartup
  {
  RepositoryStartContext(com.daldador.base.repository.Module aModule,CfRepository aRepository)
    { module=aModule;repository=aRepository; }

  /**
   * Returns a logging category specific to the {@linkplain ModuleName current module}.
   */
  @Override
  public LoggingCategory getLoggingCategory()
    { return LoggingCategoryHelper.getLoggingCategory(getModule().getModuleLogger().getMainCategory()); }

  protected RepositoryListenerDependencies getDependencies()
    { return dependencies;  }

  protected com.daldador.base.repository.Module getModule()
    { return module; }

  /**
   * Returns the {@linkplain ModuleName name} of the current module.
   */
  @Override
  public String getModuleName()
    { return getModule().getModuleName().getStringName(); }

  /**
   * Returns the {@linkplain Repository} concerned by this callback.
   * <p>
   * It is actually a {@link com.daldador.adaptation.CfRepository}, but only the
   * {@linkplain Repository} public interface can be used.
   * </p>
   */
  @Override
  public Repository getRepository()
    { return repository; }

  /**
   * Adds a {@linkplain DependencyInitializer} on an {@linkplain ModuleName add-on module}.
   */
  public void addDependency(String moduleName, DependencyInitializer dependency)
    { getDependencies().put(ModuleName.forString(moduleName), dependency); }

  /**
   * Executes a procedure.
   * <p>
   * If the execution fails, the error is logged and an {@link OperationException} is thrown.
   * </p>
   * @param trackingInformation The tracking information.
   * @param aHome The home on which the procedure is executed.
   * @param aProcedure Procedure to be executed.
   * @exception OperationException If an unexpected error occurs.
   */
  public void executeProcedure (String trackingInformation,AdaptationHome aHome,Procedure aProcedure)throws OperationException
    {
    // UnitOfWork.execute reports a failure by returning it rather than throwing it, so a null
    // result means the procedure succeeded.
    OperationException operationException=UnitOfWork.execute(aProcedure,trackingInformation,aHome);
    if (operationException==null)
      { return; }
    // The failure is logged here before it is rethrown, so it is recorded even if the caller
    // catches and ignores the exception.
    VM.log.kernelError("Unexpected error when executing the procedure: "+trackingInformation,operationException);
    throw operationException;
    }

  /**
   * Registers a branch for administration to EBX&reg;.
   * <p>
   * If the branch already exists, it is reopened when closed; otherwise it is created
   * under the reference branch.
   * </p>
   * @return The existing or created {@linkplain AdaptationHome branch}.
   * @exception OperationException If an unexpected error occurs.
   */
  public AdaptationHome registerBranchForAdministration (AdministrationBranch aBranchSpec)throws OperationException
    {
    // The home spec is registered on every call, before the lookup, so it applies whether the
    // branch already exists or is about to be created.
    HomeSpecs.SINGLETON.registerHomeSpec(new HomeSpecOnAdministrationBranch(aBranchSpec));
    HomeKey branchKey=aBranchSpec.getHomeKey();
    // An existing branch is reused rather than created again. Its label, description and owner are
    // left as they are, and it is only reopened if it is closed.
    AdaptationHome home=getRepository().lookupHome(branchKey);
    if (home!=null)
      {
      ensureBranchForAdministrationOpen(home);
      return home;
      }
    // A new branch is a child of the reference branch, is owned by the administrator profile and
    // starts with empty content.
    HomeCreationSpec spec=new HomeCreationSpec();
    spec.setKey(branchKey);
    spec.setParent(getRepository().getReferenceBranch());
    spec.setLabel(aBranchSpec.getHomeLabel());
    spec.setDescription(aBranchSpec.getHomeDescription());
    spec.setOwner(Profile.ADMINISTRATOR);
    HomeCreationSpecBridge.setStartWithEmptyContent(true,spec);
    // Creation runs under a fresh system session whose tracking info names the branch key and the
    // module.
    SessionImpl session=createSystemUserSessionImpl();
    session.setTrackingInfo(_ProductInfo.getProductName(For.LOG)+": Creates administration branch ["+branchKey.getName()+"] for the add-on"+getModuleName()+".");
    return getRepository().createHome(spec,session);
    }

  /**
   * Does nothing when the branch is already open, so calling it on every startup only reopens a
   * branch that was closed.
   */
  private void ensureBranchForAdministrationOpen (AdaptationHome aHome)throws OperationException
    {
    if (aHome.isOpen())
      { return; }
    SessionImpl session=createSystemUserSessionImpl();
    session.setTrackingInfo(_ProductInfo.getProductName(For.LOG)+": Reopens administration branch ["+aHome.getKey().getName()+"] for the add-on"+getModuleName()+".");
    getRepository().reopenHome(aHome,session);
    }

  /**
   * Registers a {@linkplain TabularViewCustomizer view customizer} in the current module.
   *
   * @param nameInModule The view name of the customizer.
   */
  public void registerViewCustomizer (String nameInModule,TabularViewCustomizer aCustomView)
    { getModule().registerViewCustomizer(nameInModule,aCustomView); }

  /**
   * Associates a packaged JavaScript resource to the current {@linkplain ModuleName add-on}.
   */
  @Override
  public void addPackagedJavaScriptResource(String aResourceName)
    { getModule().addPackagedJavaScriptResource(new ModuleResource(aResourceName)); }

  /**
   * Associates a packaged JavaScript resource to the current {@linkplain ModuleName add-on} provided that the specified condition is met.
   */
  public void addPackagedJavaScriptResource(String aResourceName,ResourceCondition aCondition)
    { getModule().addPackagedJavaScriptResource(new ModuleResource(aResourceName,aCondition)); }

  /**
   * Associates a packaged stylesheet resource to the current {@linkplain ModuleName add-on}.
   */
  @Override
  public void addPackagedStyleSheetResource(String aResourceName)
    { getModule().addPackagedStyleSheetResource(new ModuleResource(aResourceName)); }

  /**
   * Associates a packaged stylesheet resource to the current {@linkplain ModuleName add-on} provided that the specified condition is met.
   */
  public void addPackagedStyleSheetResource(String aResourceName,ResourceCondition aCondition)
    { getModule().addPackagedStyleSheetResource(new ModuleResource(aResourceName,aCondition)); }

  /**
   * Associates an external JavaScript resource to the current {@linkplain ModuleName add-on}.
   */
  @Override
  public void addExternalJavaScriptResource(String anExternalResourceURL)
    { getModule().addExternalJavaScriptResource(anExternalResourceURL); }

  /**
   * Associates an external stylesheet resource to the current {@linkplain ModuleName add-on}.
   */
  @Override
  public void addExternalStyleSheetResource(String anExternalResourceURL)
    { getModule().addExternalStyleSheetResource(anExternalResourceURL); }

  /**
   * Sequence number for the header menu items of this context. It starts at 0 and is used as part
   * of each item's key.
   */
  private int headerItemCount=0;

  /**
   * Adds a menu item to the header menu.
   * @param aMenuItem The menu item to add.
   */
  public synchronized void addHeaderMenuItem(HeaderMenuItem aMenuItem)
    {
    // Adds an arbitrary sequence number so that elements appear in the order they have been added
    HeaderMenuItemBridge.setKey(aMenuItem,getModule().getModuleName(),headerItemCount);
    // The key is set and the counter incremented inside the synchronized method, so two items
    // added concurrently never get the same sequence number. For example, the first item gets 0
    // and the second gets 1.
    headerItemCount++;
    getModule().addHeaderMenuItem(aMenuItem);
    }

  /**
   * Each call creates a new system session for this repository. Callers set their own tracking
   * info on it.
   */
  SessionImpl createSystemUserSessionImpl ()
    { return SessionImpl.createSessionForSystem(getRepository()); }

  /**
   * Tracking info example for module "m": with the complement "init" it is "Module [m]
   * handleRepositoryStartup: init", and with a null or empty complement it is "Module [m]
   * handleRepositoryStartup.".
   */
  @Override
  public Session createSystemUserSession(String aTrackingInformationComplementOrNull)
    {
    SessionImpl sessionImpl=createSystemUserSessionImpl();
    String trackingInfo="Module ["+getModuleName()+"] handleRepositoryStartup";
    String trackingInfoComplement;
    if (StringUtils.isNotEmpty(aTrackingInformationComplementOrNull))
      { trackingInfoComplement=": "+aTrackingInformationComplementOrNull; }
    else
      { trackingInfoComplement="."; }
    sessionImpl.setTrackingInfo(trackingInfo+trackingInfoComplement);
    return sessionImpl;
    }

  /**
   * Returns a system {@linkplain Session}. It returns the result of {@link #createSystemUserSession(String) createSystemUserSession}.
   *
   * @param aTrackingInformationComplementOrNull
   *          An additional text passed to
   *          {@link Session#setTrackingInfo(String)}
   *
   * @deprecated use #createSystemUserSession(String) instead
   */
  @Deprecated
  public Session getSystemUserSession(final String aTrackingInformationComplementOrNull)
    { return createSystemUserSession(aTrackingInformationComplementOrNull); }

  /**
   * Sets the customizer of the submit action in forms.
   */
  public void setSubmitActionCustomizer (final FormSubmitActionCustomizer aCustomizer)
    { repository.getCache().setFormSubmitActionCustomizer(aCustomizer); }

  /**
   * Registers a {@link WebService} associated to the current module.
   * @param aWebService The {@link WebService} to register.
   */
  public void registerWebService (WebService aWebService)throws OperationException,IllegalArgumentException
    { DscRegistry.getInstance().register(this,aWebService); }

  /**
   * Registers a {@linkplain Subscriber subscriber} in the current module.
   */
  public void registerSubscriber(final Subscriber aSubscriber)
    { getModule().registerEventSubscriber(aSubscriber); }

  /**
   * Registers a {@linkplain ServiceProvider service provider} for the given staging element type,
   * qualified with the current module name.
   */
  public void registerStagingService(final StagingElementType stagingElementType,final ServiceProvider<?> provider)
    {
    // The provider is registered under the module-qualified type returned here, not under the type
    // passed in.
    final StagingElementType aTypeWithModule=StgElementTypeImpl.cloneWithModuleName(stagingElementType,getModuleName());
    repository.getStagingTypeRegistry().registerFlatFunctionType(aTypeWithModule,provider);
    }

  /**
   * Registers a {@linkplain HierarchicalServiceProvider hierarchical service provider} for the given staging element type,
   * qualified with the current module name.
   */
  public void registerHierarchicalStagingService(final StagingElementType stagingElementType,final HierarchicalServiceProvider<?> provider)
    {
    // As for flat services, registration uses the type qualified with the current module name.
    final StagingElementType aTypeWithModule=StgElementTypeImpl.cloneWithModuleName(stagingElementType,getModuleName());
    repository.getStagingTypeRegistry().registerHierarchicalFunctionType(aTypeWithModule,provider);
    }

  private final com.daldador.base.repository.Module module;
  private final CfRepository repository;
  private final RepositoryListenerDependencies dependencies=new RepositoryListenerDependencies();
  }
