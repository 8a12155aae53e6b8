/*
 * Holds the registry of operations declared for one web service in one module, together with the
 * repository and a namespace URI derived from the module and service names. Operations are
 * registered through defineOperation, which validates each name and wraps the operation in a
 * DscOperationHandler bound back to this context. Lookups by name and WSDL generation then read
 * that registry. The namespace URI is computed once during construction and reused afterwards.
 */
package com.valbenia.dataservices.impl;

import com.daldador.base.misc.URN;
import com.daldador.base.misc.XMLChar;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.WebService;
import com.valbenia.dataservices.WebServiceContext;
import com.valbenia.dataservices.WebServiceOperation;
import com.valbenia.dataservices.util.ServiceURLSpec;
import com.valbenia.dataservices.util.wsdl.DscWSDLGeneratorSpec;
import com.valbenia.instance.Repository;
import com.valbenia.module.ModuleContextOnRepositoryStartup;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

@EBXInternalAPI
public final class DscContextImpl implements WebServiceContext
{
  /**
   * Upper bound on operation name length, checked in checkOperationName: a 31-character name is
   * rejected and a 30-character one accepted.
   */
  private static final int OPERATION_MAX_LENGHT = 30;

  private final Repository repository;
  private final WebService webService;
  private final ModuleName moduleName;
  private final URI namespaceURI;
  /**
   * The TreeMap keeps operations sorted by name, so iteration and the listed operations follow
   * name order, e.g. "create" before "delete".
   */
  private final Map<String, DscOperationHandler> operations = new TreeMap<>();

  DscContextImpl(final ModuleContextOnRepositoryStartup aRepositoryStartContext, final WebService aService)
  {
    this(aRepositoryStartContext.getRepository(), ModuleName.forString(aRepositoryStartContext.getModuleName()), aService);
  }

  DscContextImpl(final Repository aRepository, final ModuleName aModuleName, final WebService aService)
  {
    this.repository = aRepository;
    this.moduleName = aModuleName;
    this.webService = aService;
    // Must run after the fields are set, because building the URI reads the module name and the
    // web service; a malformed URN or URI makes the constructor throw.
    this.namespaceURI = this.buildNamespaceURI();
  }

  @Override
  public void defineOperation(final WebServiceOperation aWebServiceOperation) throws IllegalArgumentException
  {
    if(aWebServiceOperation == null)
    {
      throw new IllegalArgumentException("Web Service operation is not defined!");
    }
    final String operationName = aWebServiceOperation.getOperationName();

    // A second definition under an existing name is ignored with a warning rather than rejected,
    // so the first registration wins.
    final WebServiceOperation webServiceOperation = this.getOperationOrNull(operationName);
    if(webServiceOperation != null)
    {
      VM.log.dataServicesWarn(
        "Defines operation '" + operationName + "' abort because it is already defined");
      return;
    }

    // Validation runs after the duplicate check, so only names about to be stored are checked.
    this.checkOperationName(operationName);

    this.operations.put(operationName, new DscOperationHandler(this, aWebServiceOperation));
  }

  private void checkOperationName(final String anOperationName) throws IllegalArgumentException
  {
    // Names must be non-empty, valid XML NCNames (starting with a letter or underscore) and at
    // most OPERATION_MAX_LENGHT characters long; "1op" fails the NCName rule.
    if((anOperationName == null) || (anOperationName.isEmpty()))
    {
      throw new IllegalArgumentException("Web Service operation name '" + this.getClass().getName() + "' must be specified.");
    }

    if(!XMLChar.isValidNCName(anOperationName))
    {
      throw new IllegalArgumentException("Web Service operation name \"" + anOperationName + "\" in class '" + this.getClass().getName() + "' does not conform to expression \"[4] NCName ::= (Letter | '_') (NCNameChar)*\".");
    }

    if(anOperationName.length() > OPERATION_MAX_LENGHT)
    {
      throw new IllegalArgumentException("Web Service operation name \"" + anOperationName + "\" in class '" + this.getClass().getName() + "' is up to \"" + OPERATION_MAX_LENGHT + "\" characters.");
    }
  }

  /**
   * Returns the live map, so callers see the registry and can change it directly.
   */
  protected Map<String, DscOperationHandler> getOperations()
  {
    return this.operations;
  }

  public WebService getWebService()
  {
    return this.webService;
  }

  DscServiceKey getWebServiceKey()
  {
    return DscServiceKey.forModuleServiceName(this.getModuleName(), this.getWebService().getServiceName());
  }

  protected ModuleName getModuleName()
  {
    return this.moduleName;
  }

  public DscWSDLGeneratorSpec getGeneratorSpec(final ServiceURLSpec anUrlSpec, final String aTargetNamespace)
  {
    return new DscWSDLGeneratorSpec(anUrlSpec, this, aTargetNamespace);
  }

  public Iterator<WebServiceOperation> getOperationsIterator()
  {
    // Copies the operations into a new list in name order, so removing through this iterator
    // leaves the registry unchanged.
    return this.operations.values().stream().map(DscOperationHandler::getWebServiceOperation).collect(Collectors.toCollection(() -> new ArrayList<>(this.operations.size()))).iterator();
  }

  DscOperationHandler getOperationHandlerByName(final String aName)
  {
    return this.operations.get(aName);
  }

  private WebServiceOperation getOperationOrNull(final String aName)
  {
    final DscOperationHandler handler = this.getOperationHandlerByName(aName);
    if(handler == null)
    {
      return null;
    }
    else
    {
      return handler.getWebServiceOperation();
    }
  }


  public Repository getRepository()
  {
    return this.repository;
  }

  @Override
  public URI getNamespaceURI()
  {
    return this.namespaceURI;
  }

  private URI buildNamespaceURI()
  {
    try
    {
      // The URN path joins the module and service names with a colon, e.g. module "mod" and
      // service "svc" give the path "mod:svc"; checked URN and URI parsing exceptions are rethrown
      // unchecked.
      final URN urn = URN.forPath(getModuleName().getStringName() + ":" + getWebService().getServiceName());
      return new URI(urn.toString());
    }
    catch(URN.MalformedURNException | URISyntaxException anEx)
    {
      throw new RuntimeException(anEx);
    }
  }

  @Override
  public String toString()
  {
    return this.getWebService().getServiceName() + " module " + this.moduleName.getStringName() + " with URI \"" + this.getNamespaceURI().toString() + "\"";
  }

}
