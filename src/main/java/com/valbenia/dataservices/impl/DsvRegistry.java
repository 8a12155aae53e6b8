/*
 * Maps action names to Data Services operation handlers and lists them for WSDL generation. The
 * private constructor builds every table, data set and repository handler once. It stores each one
 * in a TreeMap keyed by its getOperationName(), then registers the instance with DsvFactory. As a
 * result, loading the class builds all handlers and registers the registry. Lookup by action tries
 * the repository map, then the table map, then the data set map, and throws
 * IllegalArgumentException when none matches. The listing methods read the same maps, and the
 * repository ones keep only handlers whose isAvailable accepts the requested mode. The maps are
 * not changed after construction.
 */
package com.valbenia.dataservices.impl;

import com.daldador.base.misc.WSDLConstants;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.dataset.DsvDataSetOperationHandler;
import com.valbenia.dataservices.dataset.DsvGetChangesOnDataSetOperationHandler;
import com.valbenia.dataservices.dataset.DsvReplicationRefreshOperationHandler;
import com.valbenia.dataservices.dataset.DsvSelectInstanceOperationHandler;
import com.valbenia.dataservices.repository.DsvAdministration_SystemInformation;
import com.valbenia.dataservices.repository.DsvAdministration_UserInterface_Close;
import com.valbenia.dataservices.repository.DsvAdministration_UserInterface_Open;
import com.valbenia.dataservices.repository.DsvBranch_CloseOperationHandler;
import com.valbenia.dataservices.repository.DsvBranch_CreateOperationHandler;
import com.valbenia.dataservices.repository.DsvBranch_LockOperationHandler;
import com.valbenia.dataservices.repository.DsvBranch_MergeToParentOperationHandler;
import com.valbenia.dataservices.repository.DsvBranch_UnlockOperationHandler;
import com.valbenia.dataservices.repository.DsvHome_ValidateOperationHandler;
import com.valbenia.dataservices.repository.DsvInstance_ValidateOperationHandler;
import com.valbenia.dataservices.repository.DsvRepositoryOperationHandler;
import com.valbenia.dataservices.repository.DsvVersion_CloseOperationHandler;
import com.valbenia.dataservices.repository.DsvVersion_CreateOperationHandler;
import com.valbenia.dataservices.repository.DsvWSDLRepositoryMode;
import com.valbenia.dataservices.repository.DsvWorkflowProcessInstance_EndOperationHandler;
import com.valbenia.dataservices.repository.DsvWorkflowProcessInstance_ResumeOperationHandler;
import com.valbenia.dataservices.repository.DsvWorkflowProcessInstance_StartOperationHandler;
import com.valbenia.dataservices.tables.DsvCountOperationHandler;
import com.valbenia.dataservices.tables.DsvDeleteOperationHandler;
import com.valbenia.dataservices.tables.DsvGetChangesOperationHandler;
import com.valbenia.dataservices.tables.DsvGetCredentialsOperationHandler;
import com.valbenia.dataservices.tables.DsvInsertOperationHandler;
import com.valbenia.dataservices.tables.DsvMultiOperationHandler;
import com.valbenia.dataservices.tables.DsvSelectOperationHandler;
import com.valbenia.dataservices.tables.DsvTableOperationHandler;
import com.valbenia.dataservices.tables.DsvUpdateOperationHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.soap.SOAPElement;

/**
 * Singleton anchoring on the Registry design pattern to retrieve Data Services operations handler
 * depending of the action.
 */

@EBXInternalAPI
public final class DsvRegistry implements DsvInterface
  {
  /**
   * Action names for table and data set operations. For the handlers shown, getOperationName()
   * returns one of these constants. Because they are compile-time constant strings, handlers read
   * them without waiting on this class's static initialization.
   */
  public final static String INSERT = "insert";
  public final static String SELECT = "select";
  public final static String SELECT_INSTANCE = "selectInstance";
  public final static String UPDATE = "update";
  public final static String DELETE = "delete";
  public final static String COUNT = "count";
  public final static String REPLICATION_REFRESH = "replicationRefresh";
  public final static String MULTI = "multi";
  public final static String GET_CHANGES = "getChanges";
  public final static String GET_CHANGES_ON_DATASET = "getChangesOnDataSet";
  public final static String GET_CREDENTIALS = "getCredentials";

  /**
   * Action names for repository operations such as branches, versions, workflow process instances
   * and validation.
   */
  public final static String CLOSE_BRANCH = "closeBranch";
  public final static String CREATE_BRANCH = "createBranch";
  public final static String CLOSE_VERSION = "closeVersion";
  public final static String CREATE_VERSION = "createVersion";
  public final static String LOCK_BRANCH = "lockBranch";
  public final static String UNLOCK_BRANCH = "unlockBranch";
  public final static String MERGE_BRANCH = "mergeBranch";
  public final static String START_WORKFLOW = "workflowProcessInstanceStart";
  public final static String RESUME_WORKFLOW = "workflowProcessInstanceResume";
  public final static String END_WORKFLOW = "workflowProcessInstanceEnd";
  public final static String VALIDATE = "validate";
  public final static String VALIDATE_INSTANCE = "validateInstance";

  /**
   * Short action names for the administration user interface operations. "open" and "close" have
   * no prefix, so they must stay distinct from every table and data set action name.
   */
  public final static String UI_OPEN = "open";
  public final static String UI_CLOSE = "close";

  /**
   * Action name for the administration operation that returns product, repository and VM
   * information.
   */
  public final static String SYSTEM_INFORMATION = "systemInformation";
  
  //  Cache of Operation Handler for Data Services
  private final Map<String, DsvTableOperationHandler> cacheHandlerTable = new TreeMap<>();
  /**
   * All three caches are TreeMaps, so iterating keys or values follows the natural String order of
   * action names. For example, a "count" key comes before "insert". The listing methods below
   * therefore return names and handlers in sorted order, not in registration order.
   */
  private final Map<String, DsvDataSetOperationHandler> cacheHandlerDataSet = new TreeMap<>();
  private final Map<String, DsvRepositoryOperationHandler> cacheHandlerRepository = new TreeMap<>();

  /** Private constructor to ensure singleton */
  private DsvRegistry()
    {
    // Each handler is keyed by its own getOperationName(). If two handlers in the same array
    // returned the same name, put would keep only the later one.
    final DsvTableOperationHandler[] tableOperations = { new DsvInsertOperationHandler(),
      new DsvSelectOperationHandler(), new DsvUpdateOperationHandler(),
      new DsvDeleteOperationHandler(), new DsvCountOperationHandler(),
      new DsvMultiOperationHandler(), new DsvGetChangesOperationHandler(),
      new DsvGetCredentialsOperationHandler(), };
    for (DsvTableOperationHandler operation : tableOperations)
      {
      // Keys come from the handler itself, not from the constants above, so a handler is found
      // under whatever name it reports.
      this.cacheHandlerTable.put(operation.getOperationName(), operation);
      }

    // Data set handlers go into their own map and are searched last by
    // getOperationHandlerFromAction.
    final DsvDataSetOperationHandler[] dataSetOperations = { new DsvSelectInstanceOperationHandler(),
      new DsvGetChangesOnDataSetOperationHandler(),
      new DsvReplicationRefreshOperationHandler() };
    for (DsvDataSetOperationHandler operation : dataSetOperations)
      {
      this.cacheHandlerDataSet.put(operation.getOperationName(), operation);
      }

    // Repository handlers cover branch, version, validation, administration and workflow
    // operations. They are searched first when an action is resolved.
    final DsvRepositoryOperationHandler[] repositoryOperations = {
      new DsvBranch_CloseOperationHandler(),
      new DsvBranch_CreateOperationHandler(),
      new DsvBranch_MergeToParentOperationHandler(),
      new DsvBranch_LockOperationHandler(),
      new DsvBranch_UnlockOperationHandler(),
      new DsvVersion_CloseOperationHandler(),
      new DsvVersion_CreateOperationHandler(),
      new DsvHome_ValidateOperationHandler(),
      new DsvInstance_ValidateOperationHandler(),
      new DsvAdministration_SystemInformation(),
      new DsvAdministration_UserInterface_Close(),
      new DsvAdministration_UserInterface_Open(),
      new DsvWorkflowProcessInstance_StartOperationHandler(),
      new DsvWorkflowProcessInstance_ResumeOperationHandler(),
      new DsvWorkflowProcessInstance_EndOperationHandler() };
    for (DsvRepositoryOperationHandler operation : repositoryOperations)
      {
      this.cacheHandlerRepository.put(operation.getOperationName(), operation);
      }

    // Registers this instance into the DSV Factory
    DsvFactory.getInstance().addServiceFactory(this);
    }

  /**
   * The DsvRegistry
   */
  private static final DsvRegistry INSTANCE = new DsvRegistry();

  /**
   * @return the single instance of the DsvRegistry.
   */
  public static DsvRegistry getInstance()
    {
    // INSTANCE is created eagerly during class initialization, so the first call here builds all
    // handlers and registers the registry with DsvFactory.
    return INSTANCE;
    }

  @Override
  public String getServiceNamespaceName()
    {
    // The namespace comes from the shared WSDL constant, not from any per-instance state.
    return WSDLConstants.URN_EBX_DATASERVICES.format();
    }

  /**
   * Gets the Operation Handler for DataSet
   * 
   * @param action
   */
  public DsvDataSetOperationHandler getDataSetOperationHandler(String action)
    {
    // Returns null for an unregistered action. TreeMap.get with natural ordering throws
    // NullPointerException for a null action.
    return this.cacheHandlerDataSet.get(action);
    }  
  
  /**
   * Gets the Operation Handler for Table
   * 
   * @param action
   */
  public DsvTableOperationHandler getTableOperationHandler(String action)
    {
    // Same contract as the data set lookup: exact, case-sensitive match, and null when the action
    // is unknown.
    return this.cacheHandlerTable.get(action);
    }

  /**
   * Returns true if the action is a table operation.
   * 
   * @param anAction
   */
  public boolean isTableOperation(String anAction)
    {
    // True only when the table map holds a handler for this exact name. An action registered only
    // as a repository or data set operation gives false.
    if (this.cacheHandlerTable.get(anAction) != null)
      {
      return true;
      }
    return false;
    }

  /**
   * Gets the Operation Handler
   * 
   * @param action
   */
  public DsvRepositoryOperationHandler getRepositoryOperationHandler(String action)
    {
    return this.cacheHandlerRepository.get(action);
    }
    
  /** Returns the operation handler for the action of the given SOAP element. */
  @Override
  public DsaOperationHandler getOperationHandlerFromElement(final SOAPElement operationElement)
    {
    // The action is extracted from the SOAP element and resolved through the singleton, which is
    // this same instance. An unknown action therefore raises the same IllegalArgumentException.
    String action = DsaOperationHandlerHelper.getAction(operationElement);

    return DsvRegistry.getInstance().getOperationHandlerFromAction(action);
    }

  /**
   * Returns the DsvOperation for a given action.
   * 
   * @param anAction
   */
  @Override
  public DsaOperationHandler getOperationHandlerFromAction(String anAction)
    {
    // Order matters: a name present in more than one map resolves to the repository handler first,
    // then the table handler, then the data set handler.
    DsvOperationHandler handler = getRepositoryOperationHandler(anAction);
    
    if (handler==null) handler=getTableOperationHandler(anAction);
    if (handler==null) handler= getDataSetOperationHandler((anAction));
    
    if (handler==null)
      {
      // For example, the action "foo" gives the message "Operation foo not supported.".
      throw new IllegalArgumentException("Operation " + anAction + " not supported.");
      }
    return handler;
    }
  
  /** Returns the list of actions on tables */
  public String[] getActionsOnTables()
    {
    // The array is sized to the map, and keys are copied in sorted order. After the loop, i equals
    // the array length.
    final String[] actions = new String[this.cacheHandlerTable.size()];
    int i = 0;
    for (String key : this.cacheHandlerTable.keySet())
      {
      actions[i++] = key;
      }
    return actions;
    }

  /** Returns the list of actions on repository for a given repository mode */
  public List<String> getActionsOnRepository(final DsvWSDLRepositoryMode mode)
    {
    // Builds a fresh list on each call, keeping only names whose handler accepts the mode. For
    // example, systemInformation appears only for ADMINISTRATION mode outside the cloud.
    final List<String> actions = new ArrayList<>();
    for (Map.Entry<String, DsvRepositoryOperationHandler> entry : this.cacheHandlerRepository.entrySet())
      {
      if (entry.getValue().isAvailable(mode))
        {
        actions.add(entry.getKey());
        }
      }
    return actions;
    }

  public Collection<DsvDataSetOperationHandler> getHandlersOnDataSet()
    {
    // Returns a read-only view of the map's values in key order. It is a view, not a copy.
    return Collections.unmodifiableCollection(this.cacheHandlerDataSet.values());
    }

  /** Returns a read-only collection of handlers available for a given repository mode */
  public Collection<DsvRepositoryOperationHandler> getHandlersOnRepository(final DsvWSDLRepositoryMode mode)
    {
    // Filters into a new list and then wraps it read-only, so each call returns its own snapshot
    // for the given mode.
    final Collection<DsvRepositoryOperationHandler> handlers = new ArrayList<>();
    for (DsvRepositoryOperationHandler handler : this.cacheHandlerRepository.values())
      {
      if (handler.isAvailable(mode))
        {
        handlers.add(handler);
        }
      }
    return Collections.unmodifiableCollection(handlers);
    }
  }
