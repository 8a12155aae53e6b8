package com.valbenia.dataservices.impl;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.XMLChar;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.WebService;
import com.valbenia.dataservices.WebServiceContext;
import com.valbenia.instance.Repository;
import com.valbenia.module.RepositoryStartContext;
import com.valbenia.service.OperationException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.xml.soap.SOAPElement;

/**
 * This class stores all Web Services contexts registered in EBX5. <br>
 * It does not directly manage the dynamic installation of services when a repository is started. It
 * expects that the {@link #handleRepositoryStart(CfRepository)} or
 * {@link #handleRepositoryStop()} methods will be called by EBX5.
 */
@EBXInternalAPI
public final class DscRegistry
{
  /**
   * Created eagerly at class load; the private constructor makes this the only instance, so all
   * registrations share one map.
   */
  private static final DscRegistry INSTANCE = new DscRegistry();

  /**
   * One context per service namespace URI; the URI from each incoming SOAP operation is looked up
   * here to find its service.
   */
  private final Map<URI, DscContextImpl> webServiceContexts = new HashMap<>(); // Needs
                                                                                // synchronization

  private Repository                     repository;

  private DscRegistry()
  {
  }

  /**
   * Returns the singleton instance of {@link DscRegistry}.
   * 
   * @return The singleton instance.
   */
  public static DscRegistry getInstance()
  {
    return INSTANCE;
  }

  // **** Registration ****

  private void checkRepositoryStartContext(RepositoryStartContext aRepositoryStartContext)
    throws IllegalArgumentException
  {
    if (aRepositoryStartContext == null)
    {
      throw new IllegalArgumentException("Repository start context must be specified.");
    }
    if (aRepositoryStartContext.getModuleName() == null)
    {
      throw new IllegalArgumentException("Module name must be specified.");
    }
  }

  private static void checkWebServiceForRegistration(WebService aService)
    throws IllegalArgumentException
  {
    if (aService == null)
    {
      throw new IllegalArgumentException("A Web Service must be specified.");
    }
    // Both the service name and the namespace prefix must be valid XML NCNames, so they can be
    // used as unqualified XML names.
    if (!XMLChar.isValidNCName(aService.getServiceName()))
    {
      throw new IllegalArgumentException("A Web Service name must be respect NCName.");
    }
    if (!XMLChar.isValidNCName(aService.getNamespacePrefix()))
    {
      throw new IllegalArgumentException(
        "A Web Service name space prefix must be respect NCName.");
    }
  }

  private void checkOperationsForRegistration(DscContextImpl aContext)
    throws IllegalArgumentException
  {
    if (aContext == null)
    {
      throw new IllegalArgumentException("A Web Service context must be specified.");
    }
    // Runs after defineOperations, so a service that declared no operation is rejected before init
    // is ever called.
    if (aContext.getOperations().size() == 0)
    {
      throw new IllegalArgumentException("No operation has been declared in Web Service.");
    }
  }

  /**
   * Registers a Web Service for test purpose.
   * 
   * @param aRepository
   *          The repository.
   * @param aModuleName
   *          The module.
   * @param aService
   *          The Web Service.
   * 
   * @throws OperationException
   *           If the call to {@link WebService#init(Repository)} is done and an exception occurs in
   *           the implementation of this interface.
   */
  public synchronized void registerForTest(Repository aRepository,
    ModuleName aModuleName,
    WebService aService)
    throws OperationException
  {
    if (aRepository == null)
    {
      throw new IllegalArgumentException("Repository must be specified.");
    }
    if (aModuleName == null)
    {
      throw new IllegalArgumentException("Module name must be specified.");
    }
    checkWebServiceForRegistration(aService);
    // Order matters: build the context, let the service declare its operations into it, check
    // them, and only then call init in register.
    DscContextImpl wsContext = new DscContextImpl(aRepository, aModuleName, aService);
    aService.defineOperations(wsContext);
    checkOperationsForRegistration(wsContext);
    register(wsContext);
  }

  /**
   * Registers a Web Service for a repository.
   * 
   * @param aRepositoryStartContext
   *          The repository start context.
   * @param aService
   *          The Web Service.
   * 
   * @throws OperationException
   *           If the call to {@link WebService#init(Repository)} is done and an exception occurs in
   *           the implementation of this interface.
   */
  public synchronized void register(RepositoryStartContext aRepositoryStartContext,
    WebService aService)
    throws OperationException
  {
    checkRepositoryStartContext(aRepositoryStartContext);
    checkWebServiceForRegistration(aService);
    DscContextImpl wsContext = new DscContextImpl(aRepositoryStartContext, aService);
    // The service fills the context passed here; checkOperationsForRegistration reads what it
    // declared.
    aService.defineOperations(wsContext);
    checkOperationsForRegistration(wsContext);
    register(wsContext);
  }

  private void register(DscContextImpl aContext)
    throws OperationException
  {
    WebService service = aContext.getWebService();
    if (service == null)
    {
      throw OperationException.createError("No service is defined!");
    }

    // The first registration for a namespace URI wins: a later context with the same URI is
    // silently dropped and its service is never initialized.
    DscContextImpl context = this.webServiceContexts.get(aContext.getNamespaceURI());
    if (context != null)
    {
      return;
    }

    synchronized (this)
    {
      try
      {
        // init receives the repository from setRepository, which is null until setRepository is
        // called.
        service.init(this.repository);
      }
      catch (Throwable t)
      {
        // Any Throwable from init, errors included, is wrapped, and the context is not stored, so
        // a failed service stays unregistered.
        throw OperationException.createError("Initialization Web Service aborted.", t);
      }
    }
    // Stored only after init succeeded.
    this.webServiceContexts.put(aContext.getNamespaceURI(), aContext);
  }

  /**
   * Unregisters the Web Service of a module's.
   * <p>
   * The interface method {@link WebService#shutdown(Repository)} is called for each Web Service.
   * </p>
   * 
   * @param aModuleName
   *          the module's name.
   */
  public synchronized void unregisterWebServicesForModule(ModuleName aModuleName)
  {
    if (aModuleName == null)
    {
      return;
    }
    // Matches are collected first because unregisterWebService removes entries from the map;
    // removing while iterating values() would throw ConcurrentModificationException.
    List<DscContextImpl> servicesToUnregister = new ArrayList<>();
    for (DscContextImpl context : this.webServiceContexts.values())
    {
      if (aModuleName.equals(context.getModuleName()))
      {
        servicesToUnregister.add(context);
      }
    }
    for (DscContextImpl context : servicesToUnregister)
    {
      unregisterWebService(context);
    }
  }

  private void unregisterWebService(DscContextImpl aContext)
  {
    try
    {
      // A context whose namespace URI is not registered is ignored.
      DscContextImpl context = this.webServiceContexts.get(aContext.getNamespaceURI());
      if (context == null)
      {
        return;
      }

      try
      {
        {
          DscContextImpl wsContext = context;
          Repository repository = wsContext.getRepository();
          WebService service = aContext.getWebService();
          service.shutdown(repository);
        }
      }
      catch (Throwable t)
      {
        // A shutdown failure is only logged as a warning; the entry is still removed below.
        VM.log
          .dataServicesWarn(
            "Unregistration Web Service done, but an exception occurs during terminaison, for reason: "
              + t.getMessage());
      }

      this.webServiceContexts.remove(context.getNamespaceURI());
    }
    catch (IllegalStateException ex)
    {
      VM.log.dataServicesError("Unregistered Web Service abort, for reason:", ex);
    }
  }

  // **** DSA usages ****

  private WebServiceContext lookupWebServiceContext(SOAPElement anOperation)
  {
    // Operations are routed by the namespace URI of the SOAP element; a missing namespace or an
    // unparsable URI yields null, which isConcerned reports as false.
    String namespaceURI = DsaOperationHandlerHelper.getNamespaceURI(anOperation);
    if (namespaceURI == null) // No namespace name is specified for this operation
    {
      return null;
    }

    URI uri;
    try
    {
      // The map key is a URI, so the namespace must parse to a URI equal to the one the service
      // registered with.
      uri = new URI(namespaceURI);
    }
    catch (URISyntaxException ex)
    {
      VM.log.dataServicesWarn("Operation aborted for URI syntax error '" + namespaceURI + "'.");
      return null;
    }
    synchronized (this)
    {
      return this.webServiceContexts.get(uri);
    }
  }

  public boolean isConcerned(SOAPElement anOperation)
  {
    if (lookupWebServiceContext(anOperation) == null)
    {
      return false;
    }
    return true;
  }

  public DscOperationHandler getOperationHandler(String action, SOAPElement anOperation)
  {
    // The cast holds because the map only stores DscContextImpl values.
    DscContextImpl context = (DscContextImpl) lookupWebServiceContext(anOperation);
    if (context == null)
    {
      return null;
    }
    return context.getOperationHandlerByName(action);
  }

  // **** Access ****

  /**
   * Returns the Web Service context for the specified key.
   * 
   * @param aKey
   *          the Data Service Key.
   * 
   * @return the Web Service's context if found, null otherwise.
   */
  public DscContextImpl getWebServiceContext(DscServiceKey aKey)
  {
    // Linear scan matching both the module and the service name; the first match wins. Keys from
    // forModuleServiceName and parse always contain the separator, so moduleName is not null for
    // them.
    ModuleName moduleName = aKey.getModuleName();
    String serviceName = aKey.getServiceName();
    for (DscContextImpl context : this.webServiceContexts.values())
    {
      if (moduleName.equals(context.getModuleName())
        && serviceName.equals(context.getWebService().getServiceName()))
      {
        return context;
      }
    }
    return null;
  }

  public synchronized List<DscServiceKey> getWebServiceKeys()
  {
    // A new list is built on each call; later registrations do not change it.
    List<DscServiceKey> webServiceKeys = new ArrayList<>(this.webServiceContexts.size());
    for (DscContextImpl context : this.webServiceContexts.values())
    {
      webServiceKeys.add(context.getWebServiceKey());
    }
    return webServiceKeys;
  }

  public List<DscContextImpl> getWebServiceContexts(ModuleName aModuleName)
  {
    List<DscContextImpl> contexts = new ArrayList<>();
    // A null module gives an empty list rather than an exception.
    if (aModuleName == null) // Error
    {
      return contexts;
    }
    for (DscContextImpl context : this.webServiceContexts.values())
    {
      if (aModuleName.equals(context.getModuleName()))
      {
        contexts.add(context);
      }
    }
    return contexts;
  }

  // **** Life cycle ****

  /**
   * Starts all Web Services registered for the specified repository.
   * <p>
   * On each Web Service the interface method {@link WebService#init(Repository)} is called.
   * </p>
   * 
   * @param aRepository
   *          The repository that starts.
   */
  public synchronized void handleRepositoryStart(CfRepository aRepository)
  {
    // init receives the repository passed in here, not the stored field. A service whose init
    // throws is removed through the iterator so the loop can go on.
    for (Iterator<Map.Entry<URI, DscContextImpl>> it = this.webServiceContexts.entrySet()
      .iterator(); it.hasNext();)
    {
      Map.Entry<URI, DscContextImpl> entry = it.next();
      DscContextImpl context = entry.getValue();
      try
      {
        context.getWebService().init(aRepository);
      }
      catch (Throwable t)
      {
        VM.log
          .dataServicesError("Initialization Web Service ["
            + context.getWebService().getServiceName() + "] aborted. It has been removed from registry.",
            t);
        it.remove();
      }
    }
  }

  /**
   * Stops all the Web Services registered on the {@link #getRepository()} repository.
   * <p>
   * On each Web Service the interface method {@link WebService#shutdown(Repository)} is called.
   * </p>
   */
  public synchronized void handleRepositoryStop()
  {
    // Shutdown failures are logged, but the service stays in the registry and is initialized again
    // on the next start.
    for (Iterator<Map.Entry<URI, DscContextImpl>> it = this.webServiceContexts.entrySet()
      .iterator(); it.hasNext();)
    {
      Map.Entry<URI, DscContextImpl> entry = it.next();
      DscContextImpl context = entry.getValue();
      try
      {
        context.getWebService().shutdown(this.repository);
      }
      catch (Throwable t)
      {
        VM.log.dataServicesError(
          "Stopping Web Service [" + context.getWebService().getServiceName() + "] aborted.", t);
      }
    }
  }

  // **** Technical ****

  public final Repository getRepository()
  {
    return this.repository;
  }
  
  public DscContextImpl getWebServiceContext(WebService aWebService)
  {
    if (aWebService == null)
    {
      return null;
    }
    for (DscContextImpl context : this.webServiceContexts.values())
    {
      // Compared by identity: only the very instance that was registered matches.
      if (aWebService == context.getWebService())
      {
        return context;
      }
    }
    return null;
  }
  
  public synchronized DscContextImpl getWebServiceContext(URI aNamespaceName)
  {
    return this.webServiceContexts.get(aNamespaceName);
  }

  public final void setRepository(Repository aRepository)
  {
    this.repository = aRepository;
  }

  public final void resetForTests(Repository expectedRepository)
  {
    // Objects.equals lets two nulls match. With a different repository, nothing is cleared and
    // only a warning is logged.
    if (!Objects.equals(this.repository, expectedRepository))
    {
      VM.log.kernelWarn("DscRegistry cannot shutdown repository, as it has not been created with it.");
      return;
    }
    this.repository = null;
    this.webServiceContexts.clear();
  }
}
