/*
 * Computes what the current session's user may see and do: global feature switches, functional
 * categories, dataspaces, datasets, records, schema nodes, user services, D3 broadcast and entity
 * selections. Most per-entity checks go to the AcfPermissionsManager taken from the session at
 * construction, which returns dataspace, dataset, table, record or service permission objects that
 * are then queried for an access level or an action. Global checks read an
 * SPRGlobalPermissionsInstance from the repository cache resources and fall back to a fixed answer
 * when it is absent. Form checks wrap the target in a create or update content holder and cap some
 * nodes at read-only.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.daldador.adaptation.uifacade.CfContentHolderForCreateStateful;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.relationships.RshReverseInterDataset;
import com.daldador.base.text.Severity;
import com.daldador.boot.FeatureActivation;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractManagerConstants;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.SSpHomeSetStatus;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.master.MasterRepository;
import com.valbenia.d3.master.MdpDeliveryBranch;
import com.valbenia.d3.slave.SlaveRepository;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.VersionKey;
import com.valbenia.permissions.SPRGlobalPermissionsInstance;
import com.valbenia.permissions.TablePermissions;
import com.valbenia.permissions.internal.AcfDatasetPermissions;
import com.valbenia.permissions.internal.AcfDataspacePermissions;
import com.valbenia.permissions.internal.AcfPermissionBridge;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.permissions.internal.AcfRecordPermissions;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.permissions.internal.AcfUserServicePermissions;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationshipInternal;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.ServiceInvocationContextFactory;
import com.valbenia.service.ServiceInvocationContextImpl;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryDefault;
import com.valbenia.service.directory.DirectoryDefaultHomeSpec;
import com.valbenia.service.extensions.LockSpec;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionBridge;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.HierarchyNodeEntitySelection;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.ui.selection.TableEntitySelection;
import com.valbenia.ui.selection.internal.DatasetNodeEntitySelectionImpl;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.userservice.permission.PermissionUtils;
import com.valbenia.userservice.permission.UserServicePermission;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.WorkflowView;

import java.util.Objects;
import java.util.function.Function;
import java.util.stream.StreamSupport;

@EBXInternalAPI
public final class SessionPermissionsImpl implements SessionPermissions
{

  /**
   * Session whose user is evaluated; also passed to global permission lookups, service contexts
   * and content holder builders.
   */
  private final SessionImpl session;
  /**
   * Only read by getSession, which returns null when this is true.
   */
  private final boolean forEvaluation;
  /**
   * Every dataspace, dataset, table, record and service permission lookup in this class goes
   * through this manager, read once from the session.
   */
  private final AcfPermissionsManager permissionsManager;


  /**
   * Binds this instance to one session; the manager is copied at construction rather than fetched
   * per call.
   */
  protected SessionPermissionsImpl(SessionImpl aSession)
  {
    this.session = aSession;
    this.permissionsManager = aSession.getPermissionsManager();
    this.forEvaluation = false;
  }


  /**
   * Builds a new session for the given user and repository with SessionImpl.createSession and
   * wraps it, so permissions can be computed for that user.
   */
  static SessionPermissions forEvaluation(UserReference aUserReference, CfRepository aRepository)
  {
    return new SessionPermissionsImpl(SessionImpl.createSession(aUserReference, aRepository));
  }


  @Override
  @Deprecated
  public Session getSession()
  {
    // Returns null in evaluation mode, otherwise the wrapped session.
    if (this.forEvaluation)
    {
      return null;
    }
    return this.session;
  }


  /**
   * Order matters: cloud and a repository that is not ready disable the mode even for
   * administrators; administrators are then enabled, and development mode enables everyone else.
   * Example: a non-administrator on a ready, non-cloud repository in development mode gets
   * enabled.
   */
  public FeatureActivation getGlobalActivation_advancedMode()
  {
    if (VM.isCloud())
    {
      return FeatureActivation.getDisabled();
    }
    if (!this.session.isRepositoryReady())
    {
      return FeatureActivation.getDisabled();
    }
    if (this.session.isUserInRole(Profile.ADMINISTRATOR))
    {
      return FeatureActivation.getEnabled();
    }
    if (VM.properties.isDevelopmentMode())
    {
      return FeatureActivation.getEnabled();
    }
    return FeatureActivation.getDisabled();
  }


  /**
   * Unlike advanced mode there is no cloud or repository-ready check; the installation wizard
   * enables documentation for any user.
   */
  public FeatureActivation getGlobalActivation_documentationInAdvancedAudience()
  {
    if (this.session.getUserSession().getRepository().isInstallationWizard())
    {
      return FeatureActivation.getEnabled();
    }
    if (this.session.isUserAdministrator())
    {
      return FeatureActivation.getEnabled();
    }
    if (VM.properties.isDevelopmentMode())
    {
      return FeatureActivation.getEnabled();
    }
    return FeatureActivation.getDisabled();
  }


  /**
   * Cloud disables module and schema management before the repository management permission is
   * consulted.
   */
  public FeatureActivation getGlobalActivation_manageModulesAndSchemas()
  {
    if (VM.isCloud())
    {
      return FeatureActivation.getDisabled();
    }
    if (this.isRepositoryManagementAllowed())
    {
      return FeatureActivation.getEnabled();
    }
    return FeatureActivation.getDisabled();
  }


  /**
   * Requires both repository management and advanced mode, so cloud, a repository that is not
   * ready, or a non-administrator outside development mode all disable it.
   */
  public FeatureActivation getGlobalActivation_refreshSchemas()
  {
    if (!this.isRepositoryManagementAllowed())
    {
      return FeatureActivation.getDisabled();
    }
    return this.getGlobalActivation_advancedMode();
  }


  /**
   * Follows advanced mode exactly.
   */
  public FeatureActivation getGlobalActivation_throwJavascriptException()
  {
    return this.getGlobalActivation_advancedMode();
  }


  /**
   * No cloud or advanced-mode check; repository management permission alone decides.
   */
  public FeatureActivation getGlobalActivation_viewSystemInformation()
  {
    return this.isRepositoryManagementAllowed() ? FeatureActivation.getEnabled() : FeatureActivation.getDisabled();
  }


  /**
   * The global history feature switch must be on before advanced mode is consulted.
   */
  public FeatureActivation getGlobalActivation_history()
  {
    if (VM.getFeaturesActivation().getHistoryActivation().isDisabled())
    {
      return FeatureActivation.getDisabled();
    }
    return this.getGlobalActivation_advancedMode();
  }


  /**
   * Needs the relational feature switch, a ready repository and an administrator; development mode
   * does not enable it here.
   */
  public FeatureActivation getGlobalActivation_relationalMode()
  {
    if (VM.getFeaturesActivation().getRelationalModeActivation().isDisabled())
    {
      return FeatureActivation.getDisabled();
    }
    if (!this.session.isRepositoryReady())
    {
      return FeatureActivation.getDisabled();
    }
    if (!this.session.isUserAdministrator())
    {
      return FeatureActivation.getDisabled();
    }
    return FeatureActivation.getEnabled();
  }


  /**
   * The replication feature switch must be on before advanced mode is consulted.
   */
  public FeatureActivation getGlobalActivation_replicatedMode()
  {
    if (VM.getFeaturesActivation().getReplicationModeActivation().isDisabled())
    {
      return FeatureActivation.getDisabled();
    }
    return this.getGlobalActivation_advancedMode();
  }


  /**
   * Resolves a category in this order: data categories are always read-write, administration is
   * read-write for administrators, a missing global permissions instance yields read-write,
   * modeling categories need their dataspace to exist and be visible, and only then does the
   * global instance decide.
   */
  private AccessPermission getGlobalPermissionToFunctionalCategory(FunctionalCategory aCategory)
  {
    if (aCategory.isData())
    {
      return AccessPermission.getReadWrite();
    }
    if (aCategory.isAdmin() && this.session.isUserAdministrator())
    {
      return AccessPermission.getReadWrite();
    }
    SPRGlobalPermissionsInstance globalPermissionsInstance = this.getGlobalPermissionsInstance();
    // Here a missing global instance grants read-write, whereas getGlobalPermission grants hidden
    // in the same case.
    if (globalPermissionsInstance == null)
    {
      return AccessPermission.getReadWrite();
    }
    if (aCategory.isModelingDMA())
    {
      // A data model category is hidden when the data model dataspace is absent or hidden to the
      // user, whatever the global instance says.
      AdaptationHome branch = this.session.getRepository().lookupHome(DmaHomeSpec.BRANCH);
      if (branch == null)
      {
        return AccessPermission.getHidden();
      }

      if (this.getHomeAccessPermission(branch).isHidden())
      {
        return AccessPermission.getHidden();
      }
    }
    if (aCategory.isModelingWorkflow())
    {
      // Same rule for workflow modeling, using the workflow definitions dataspace.
      AdaptationHome branch = this.session.getRepository().lookupHome(WorkflowDefinitionsHomeSpec.BRANCH);
      if (branch == null)
      {
        return AccessPermission.getHidden();
      }

      if (this.getHomeAccessPermission(branch).isHidden())
      {
        return AccessPermission.getHidden();
      }
    }
    // Reached for every category other than data or administration-for-administrators once the
    // dataspace checks pass.
    return globalPermissionsInstance.getFunctionCategoryAccessForUser(aCategory, this.session);
  }


  @Override
  public AccessPermission getGlobalPermissionToAdministration()
  {
    return this.getGlobalPermissionToFunctionalCategory(FunctionalCategory.getAdmin());
  }


  /**
   * Hidden unless the directory implementation is DirectoryDefault; administrators get read-write;
   * others need read-write administration and then receive the access level of the directory
   * dataset itself.
   */
  public AccessPermission getGlobalPermissionToDefaultDirectory()
  {
    if (!(this.session.getDirectory().getDirectoryImplementation() instanceof DirectoryDefault))
    {
      return AccessPermission.getHidden();
    }
    if (this.session.isUserAdministrator())
    {
      return AccessPermission.getReadWrite();
    }
    if (!this.getGlobalPermissionToAdministration().isReadWrite())
    {
      return AccessPermission.getHidden();
    }
    AdaptationHome home = this.session.getRepository().lookupHome(DirectoryDefaultHomeSpec.BRANCH);
    if (home == null)
    {
      return AccessPermission.getHidden();
    }
    Adaptation adaptation = home.findAdaptationOrNull(DirectoryDefaultHomeSpec.INSTANCE);
    if (adaptation == null)
    {
      return AccessPermission.getHidden();
    }
    return this.getAdaptationAccessPermission(adaptation);
  }


  /**
   * Administrators always get read-write; other users are hidden when no global permissions
   * instance is cached.
   */
  public AccessPermission getGlobalPermissionToRepositoryManagement()
  {
    if (this.session.isUserAdministrator())
    {
      return AccessPermission.getReadWrite();
    }
    return this.getGlobalPermission(pi -> pi.getRepositoryManagementAccessForUser(this.session));
  }


  /**
   * Same rule as repository management, applied to user session management.
   */
  private AccessPermission getGlobalPermissionToUserSessionManagement()
  {
    if (this.session.isUserAdministrator())
    {
      return AccessPermission.getReadWrite();
    }
    return this.getGlobalPermission(pi -> pi.getUserSessionManagementAccessForUser(this.session));
  }


  /**
   * Non-administrators need read-write administration, then the manager dataspace and dataset must
   * exist; the answer is the access level of one node in that dataset.
   */
  public AccessPermission getGlobalPermissionToAdministrationManagement()
  {
    if (this.session.isUserAdministrator())
    {
      return AccessPermission.getReadWrite();
    }
    if (!this.getGlobalPermissionToAdministration().isReadWrite())
    {
      return AccessPermission.getHidden();
    }
    AdaptationHome home = this.session.getRepository().lookupHome(ManagerHomeSpec.BRANCH);
    if (home == null)
    {
      return AccessPermission.getHidden();
    }
    Adaptation adaptation = home.findAdaptationOrNull(ManagerHomeSpec.INSTANCE);
    if (adaptation == null)
    {
      return AccessPermission.getHidden();
    }
    // The tool status availability node decides administration management for non-administrators.
    SchemaNode node = adaptation.getSchemaNode()
        .getNode(AbstractManagerConstants._toolStatusAvailabilityPath);
    return this.getNodeAccessPermission(node, adaptation);
  }


  @Override
  public AccessPermission getGlobalPermissionToDataModel()
  {
    return this.getGlobalPermissionToFunctionalCategory(FunctionalCategory.getModelingDMA());
  }


  @Override
  public AccessPermission getGlobalPermissionToDataServices()
  {
    return this.getGlobalPermissionToFunctionalCategory(FunctionalCategory.getDataServices());
  }


  /**
   * No administrator shortcut; hidden when no global permissions instance is cached.
   */
  public AccessPermission getGlobalPermissionToDataServicesRESTConnector()
  {
    return this.getGlobalPermission(pi -> pi.getDataServicesRESTConnectorAccessForUser(this.session));
  }


  /**
   * Same fallback as the other connector checks: hidden without a global instance.
   */
  public AccessPermission getGlobalPermissionToRESTOpenAPIServices()
  {
    return this.getGlobalPermission(pi -> pi.getRESTOpenApiServicesAccessForUser(this.session));
  }


  public AccessPermission getGlobalPermissionToDataServicesSOAPConnector()
  {
    return this.getGlobalPermission(pi -> pi.getDataServicesSOAPConnectorAccessForUser(this.session));
  }


  public AccessPermission getGlobalPermissionToDataServicesWSDLConnector()
  {
    return this.getGlobalPermission(pi -> pi.getDataServicesWSDLConnectorAccessForUser(this.session));
  }


  /**
   * Read from the repository's cache resources; callers handle a null result.
   */
  private SPRGlobalPermissionsInstance getGlobalPermissionsInstance()
  {
    return this.session.getRepository()
        .getFromCacheResourcesOrNull(CacheResources::getGlobalPermissionsInstance);
  }


  /**
   * Applies the given accessor to the cached global instance; a missing instance yields hidden.
   */
  private AccessPermission getGlobalPermission(Function<SPRGlobalPermissionsInstance, AccessPermission> aFunction)
  {
    SPRGlobalPermissionsInstance globalPermissionsInstance = this.getGlobalPermissionsInstance();
    if (globalPermissionsInstance == null)
    {
      return AccessPermission.getHidden();
    }
    return aFunction.apply(globalPermissionsInstance);
  }


  @Override
  public AccessPermission getGlobalPermissionToDataSpace()
  {
    return this.getGlobalPermissionToFunctionalCategory(FunctionalCategory.getDataSpaces());
  }


  public AccessPermission getGlobalPermissionToWorkflow()
  {
    return this.getGlobalPermissionToFunctionalCategory(FunctionalCategory.getWorkflow());
  }


  /**
   * The inbox is always allowed; every other view needs the global instance, and a view matching
   * none of the tested kinds is refused.
   */
  public boolean isWorkflowViewAllowed(WorkflowView aWorkflowView)
  {
    if (aWorkflowView.isInbox())
    {
      return true;
    }
    SPRGlobalPermissionsInstance globalPermissionsInstance = this.getGlobalPermissionsInstance();
    if (globalPermissionsInstance == null)
    {
      return false;
    }
    if (aWorkflowView.isMonitoringPublications())
    {
      return globalPermissionsInstance.isWorkflowMonitoringPublicationsAllowed(this.session);
    }
    if (aWorkflowView.isMonitoringWorkflows())
    {
      return globalPermissionsInstance.isWorkflowMonitoringActiveWorkflowsAllowed(this.session);
    }
    if (aWorkflowView.isCompletedWorkflows())
    {
      return globalPermissionsInstance.isWorkflowCompletedWorkflowsAllowed(this.session);
    }
    if (aWorkflowView.isMonitoringWorkItems())
    {
      return globalPermissionsInstance.isWorkflowMonitoringWorkItemsAllowed(this.session);
    }
    if (aWorkflowView.isLauncher())
    {
      return globalPermissionsInstance.getWorkflowLaunchersAccessForUser(this.session);
    }

    return false;
  }


  @Override
  public AccessPermission getGlobalPermissionToWorkflowModel()
  {
    return this.getGlobalPermissionToFunctionalCategory(FunctionalCategory.getModelingWorkflow());
  }


  /**
   * Dataspace access comes from the manager's dataspace permissions; a null home throws
   * NullPointerException.
   */
  @Override
  public AccessPermission getHomeAccessPermission(AdaptationHome aHome)
  {
    Objects.requireNonNull(aHome);
    return permissionsManager.getDataspacePermissions(aHome).access();
  }


  /**
   * Records are checked through record permissions and anything else through dataset permissions.
   */
  @Override
  public AccessPermission getAdaptationAccessPermission(Adaptation anAdaptation)
  {
    Objects.requireNonNull(anAdaptation);

    if (anAdaptation.isTableOccurrence())
    {
      return permissionsManager.getRecordPermissions(anAdaptation).access();
    }

    return permissionsManager.getDatasetPermissions(anAdaptation).access();
  }


  /**
   * Form-level node access, resolved from the holder's node and content holder.
   */
  public AccessPermission getNodeAccessPermission(CfNodeHolder nodeHolder)
  {
    return this.getNodeAccessPermissionForFormInternal(nodeHolder.getTNode(), nodeHolder.getContentHolder());
  }


  /**
   * For creation, the table's create-time node permission is used; for update, the stored node
   * permission is resolved and then capped for keys, auto-increments and inherited or occulting
   * records.
   */
  private AccessPermission getNodeAccessPermissionForFormInternal(TNode aNode, CfContentHolder aContentHolder)
  {
    if (aContentHolder.isForCreate())
    {
      AcfTablePermissions tablePermissions = permissionsManager.getTablePermissions(aContentHolder.getAdaptationTable());
      AccessPermission nodePermission = tablePermissions.getNodePermissionForCreate((CfContentHolderForCreate)aContentHolder, aNode);
      if (aNode.isAutoIncrement())
      {
        // Capping with min keeps the value at most read-only. Example: a read-write auto-increment
        // field becomes read-only, while a hidden one stays hidden.
        return AccessPermission.getReadOnly().min(nodePermission);
      }
      return nodePermission;
    }
    else
    {
      // The content holder is assumed to be an update holder here, since creation was handled
      // above.
      CfContent content = ((CfContentHolderForUpdate) aContentHolder).getContent();
      AccessPermission resolvedNodePermission = this.getNodeAccessPermission(aNode, content);

      // Primary key and auto-increment values cannot be edited on an existing record, so they are
      // capped at read-only.
      if (aNode.isPrimaryKey() || aNode.isAutoIncrement())
      {
        return AccessPermission.getReadOnly().min(resolvedNodePermission);
      }
      DefinitionMode occurrenceDefinitionMode = content.getOccurrenceDefinitionMode();
      // A null definition mode applies no cap; inherited or occulting records are shown read-only.
      if (occurrenceDefinitionMode != null
          && (occurrenceDefinitionMode.isInherit() || occurrenceDefinitionMode.isOcculting()))
      {
        return AccessPermission.getReadOnly().min(resolvedNodePermission);
      }
      return resolvedNodePermission;
    }
  }


  /**
   * Table nodes resolve to table access within the dataset, using the record's container when a
   * record is passed; other nodes use record or dataset node permissions.
   */
  @Override
  public AccessPermission getNodeAccessPermission(SchemaNode aNode, Adaptation anAdaptation)
  {
    Objects.requireNonNull(aNode);
    Objects.requireNonNull(anAdaptation);

    if (aNode.isTableNode())
    {
      Adaptation dataset = anAdaptation.isTableOccurrence() ? anAdaptation.getContainer() : anAdaptation;
      AdaptationTable table = dataset.getTable(aNode.getPathInAdaptation());

      // A table node absent from the dataset is rejected with IllegalArgumentException rather than
      // returning hidden.
      if (table == null)
      {
        throw new IllegalArgumentException("Table \"" + aNode.getPathInAdaptation() + "\" was not found in dataset \"" + dataset + "\".");

      }

      AcfTablePermissions tablePermissions = permissionsManager.getTablePermissions(table);
      return tablePermissions.access();
    }
    if (anAdaptation.isTableOccurrence())
    {
      final AcfRecordPermissions recordPermissions = permissionsManager.getRecordPermissions(anAdaptation);
      return recordPermissions.getNodePermission(aNode);
    }

    final AcfDatasetPermissions datasetPermissions = permissionsManager.getDatasetPermissions(anAdaptation);
    return datasetPermissions.getNodePermission(aNode);
  }


  /**
   * Builds a stateful create holder for the table, the same way getNodeAccessPermissionForForm
   * does for creation, and asks the table permissions for the node's create-time access.
   */
  @Override
  public AccessPermission getNodeAccessPermissionForCreate(SchemaNode aNode, AdaptationTable aTable)
  {
    Objects.requireNonNull(aNode);
    Objects.requireNonNull(aTable);

    CfContentHolderForCreateStateful.CfContentHolderBuilder contentHolderBuilder = new CfContentHolderForCreateStateful.CfContentHolderBuilder(aTable, session);
    final CfContentHolderForCreate<?> contentHolderForCreate = contentHolderBuilder.buildContentHolderForCreate("ONM");

    AcfTablePermissions tablePermissions = permissionsManager.getTablePermissions(aTable);
    return tablePermissions.getNodePermissionForCreate(contentHolderForCreate, aNode);
  }


  /**
   * Evaluates the node as a form would: hidden table-occurrence nodes are hidden at once, then a
   * create or update holder is chosen.
   */
  @Override
  public AccessPermission getNodeAccessPermissionForForm(SchemaNode aNode, Adaptation aDataSetOrRecord)
  {
    Objects.requireNonNull(aNode);
    Objects.requireNonNull(aDataSetOrRecord);

    // Cast assumes every SchemaNode passed in is a TNode.
    TNode tNode = (TNode) aNode;
    if (tNode.isTableOccurrenceNode() && tNode.isHiddenInDefaultView())
    {
      return AccessPermission.getHidden();
    }

    CfContent content = AdaptationBridge.toCfContent(aDataSetOrRecord);
    // A record field paired with a dataset rather than a record means a record is being created.
    boolean isForCreate = aNode.isTableOccurrenceNode() && aDataSetOrRecord.isSchemaInstance();

    CfContentHolder contentHolder;

    if (isForCreate)
    {
      // The table is located from the node's table path inside the dataset.
      AdaptationTable table = content.getTable(aNode.getTableNode().getPathInAdaptation());
      CfContentHolderForCreateStateful.CfContentHolderBuilder contentHolderBuilder = new CfContentHolderForCreateStateful.CfContentHolderBuilder(table, session);
      contentHolder = contentHolderBuilder.buildContentHolderForCreate("ONM");
    }
    else
    {
      contentHolder = new CfContentHolderForUpdate(content, session);
    }

    return this.getNodeAccessPermissionForFormInternal(tNode, contentHolder);
  }


  /**
   * Each dataspace action below maps to one internal action on the dataspace permissions from the
   * manager.
   */
  @Override
  public ActionPermission getHomeActionPermissionToCreateChildBranch(AdaptationHome aParentHome)
  {
    Objects.requireNonNull(aParentHome);
    AcfDataspacePermissions dataspacePermissions = permissionsManager.getDataspacePermissions(aParentHome);

    return dataspacePermissions.getInternalActionPermission(AcfDataspacePermissions.InternalAction.CREATE_CHILD_BRANCH);
  }


  @Override
  public ActionPermission getHomeActionPermissionToCreateChildVersion(AdaptationHome aParentHome)
  {
    Objects.requireNonNull(aParentHome);
    AcfDataspacePermissions dataspacePermissions = permissionsManager.getDataspacePermissions(aParentHome);

    return dataspacePermissions.getInternalActionPermission(AcfDataspacePermissions.InternalAction.CREATE_CHILD_VERSION);
  }


  @Override
  public ActionPermission getHomeActionPermissionToInitializeMerge(AdaptationHome aHome)
  {
    Objects.requireNonNull(aHome);
    AcfDataspacePermissions dataspacePermissions = permissionsManager.getDataspacePermissions(aHome);

    return dataspacePermissions.getInternalActionPermission(AcfDataspacePermissions.InternalAction.INITIALIZE_MERGE);
  }


  @Override
  public ActionPermission getHomeActionPermissionToExportArchive(AdaptationHome aHome)
  {
    Objects.requireNonNull(aHome);
    AcfDataspacePermissions dataspacePermissions = permissionsManager.getDataspacePermissions(aHome);

    return dataspacePermissions.getInternalActionPermission(AcfDataspacePermissions.InternalAction.EXPORT_ARCHIVE);
  }


  @Override
  public ActionPermission getHomeActionPermissionToImportArchive(AdaptationHome aHome)
  {
    Objects.requireNonNull(aHome);
    AcfDataspacePermissions dataspacePermissions = permissionsManager.getDataspacePermissions(aHome);

    return dataspacePermissions.getInternalActionPermission(AcfDataspacePermissions.InternalAction.IMPORT_ARCHIVE);
  }


  @Override
  public ActionPermission getHomeActionPermissionToCloseHome(AdaptationHome aHome)
  {
    Objects.requireNonNull(aHome);
    AcfDataspacePermissions dataspacePermissions = permissionsManager.getDataspacePermissions(aHome);

    return dataspacePermissions.getInternalActionPermission(AcfDataspacePermissions.InternalAction.CLOSE);
  }


  /**
   * Takes the internal dataspace type and, unlike most overrides here, does not reject null first.
   */
  public ActionPermission getHomeActionPermissionToDeleteHome(DspDataspace aHome)
  {
    AcfDataspacePermissions dataspacePermissions = permissionsManager.getDataspacePermissions(aHome);

    return dataspacePermissions.getInternalActionPermission(AcfDataspacePermissions.InternalAction.DELETE);
  }


  /**
   * Ownership means the user holds the dataspace's owner profile.
   */
  @Override
  public boolean isHomeOwner(AdaptationHome aHome)
  {
    Objects.requireNonNull(aHome);
    return session.isUserInRole(aHome.getOwner());
  }


  @Override
  public ActionPermission getHomeActionPermissionToChangeOwner(AdaptationHome aHome)
  {
    Objects.requireNonNull(aHome);
    AcfDataspacePermissions dataspacePermissions = permissionsManager.getDataspacePermissions(aHome);

    return dataspacePermissions.getInternalActionPermission(AcfDataspacePermissions.InternalAction.CHANGE_OWNER);
  }


  @Override
  public ActionPermission getHomeActionPermissionToChangePermission(AdaptationHome aHome)
  {
    Objects.requireNonNull(aHome);
    AcfDataspacePermissions dataspacePermissions = permissionsManager.getDataspacePermissions(aHome);

    return dataspacePermissions.getInternalActionPermission(AcfDataspacePermissions.InternalAction.CHANGE_PERMISSIONS);
  }


  /**
   * Records are resolved to their containing dataset, so dataset actions apply equally when a
   * record is passed.
   */
  @Override
  public ActionPermission getInstanceActionPermissionToCreateChild(Adaptation anInstance)
  {
    Objects.requireNonNull(anInstance);

    AcfDatasetPermissions datasetPermissions = getDatasetPermissionsFromRecordOrDataset(anInstance);

    return datasetPermissions.getActionPermission(AcfDatasetPermissions.InternalAction.CREATE_CHILD);
  }


  @Override
  public ActionPermission getInstanceActionPermissionToCreateDuplicate(Adaptation anInstance)
  {
    Objects.requireNonNull(anInstance);

    AcfDatasetPermissions datasetPermissions = getDatasetPermissionsFromRecordOrDataset(anInstance);

    return datasetPermissions.getActionPermission(AcfDatasetPermissions.InternalAction.DUPLICATE);
  }


  @Override
  public ActionPermission getInstanceActionPermissionToActivateInstance(Adaptation anInstance)
  {
    Objects.requireNonNull(anInstance);
    AcfDatasetPermissions datasetPermissions = getDatasetPermissionsFromRecordOrDataset(anInstance);

    return datasetPermissions.getActionPermission(AcfDatasetPermissions.InternalAction.ACTIVATE);
  }


  /**
   * No null check; a null instance fails inside the helper.
   */
  public ActionPermission getInstanceActionPermissionToCreateViews(Adaptation anInstance)
  {
    AcfDatasetPermissions datasetPermissions = getDatasetPermissionsFromRecordOrDataset(anInstance);

    return datasetPermissions.getActionPermission(AcfDatasetPermissions.InternalAction.CREATE_VIEW);
  }


  /**
   * Default access applied to the dataset's nodes when no more specific rule is defined.
   */
  @EBXInternalAPI
  public AccessPermission getInstanceDefaultAccessPermission(Adaptation anInstance)
  {
    AcfDatasetPermissions datasetPermissions = getDatasetPermissionsFromRecordOrDataset(anInstance);

    return datasetPermissions.getNodesDefaultPermission();
  }


  @Override
  public ActionPermission getInstanceActionPermissionToDeleteInstance(Adaptation anInstance)
  {
    Objects.requireNonNull(anInstance);
    AcfDatasetPermissions datasetPermissions = getDatasetPermissionsFromRecordOrDataset(anInstance);

    return datasetPermissions.getActionPermission(AcfDatasetPermissions.InternalAction.DELETE);
  }


  /**
   * Resolves a record to its containing dataset so all dataset-level checks use dataset
   * permissions.
   */
  private AcfDatasetPermissions getDatasetPermissionsFromRecordOrDataset(Adaptation anInstance)
  {
    final Adaptation dataset;
    if (anInstance.isTableOccurrence())
    {
      dataset = anInstance.getContainer();
    }
    else
    {
      dataset = anInstance;
    }
    return permissionsManager.getDatasetPermissions(dataset);
  }


  /**
   * Goes through the backward-compatibility bridge rather than asking the table permissions
   * directly.
   */
  @Override
  public ActionPermission getTableActionPermissionToCreateRootOccurrence(AdaptationTable aTable)
  {
    Objects.requireNonNull(aTable);
    AcfTablePermissions tablePermissions = permissionsManager.getTablePermissions(aTable);
    return AcfPermissionBridge.getActionPermissionToCreateForBackwardCompatibility(tablePermissions);
  }


  /**
   * The occurrence may be null; when given it must be a record, but it only serves that validation
   * since the result depends on the table alone.
   */
  @Override
  public ActionPermission getOccurrenceActionPermissionToDelete(Adaptation occurrence, AdaptationTable aTable)
  {
    if (occurrence != null && !occurrence.isTableOccurrence())
    {
      throw new IllegalArgumentException("Specified adaptation is not a table record.");
    }

    Objects.requireNonNull(aTable);
    AcfTablePermissions tablePermissions = permissionsManager.getTablePermissions(aTable);

    return AcfPermissionBridge.getActionPermissionToDeleteForBackwardCompatibility(tablePermissions);
  }


  /**
   * Unlike the public delete check, asks the table permissions for the DELETE action directly
   * without the compatibility bridge.
   */
  public ActionPermission getTableActionPermissionToDeleteForUI(TblTable aTable)
  {
    AcfTablePermissions tablePermissions = permissionsManager.getTablePermissions(aTable);
    return tablePermissions.getActionPermission(TablePermissions.Action.DELETE);
  }


  /**
   * Same validation as delete: the occurrence is optional and only checked to be a record.
   */
  @Override
  public ActionPermission getOccurrenceActionPermissionToOverwrite(Adaptation occurrence, AdaptationTable aTable)
  {
    if (occurrence != null && !occurrence.isTableOccurrence())
    {
      throw new IllegalArgumentException("Specified adaptation is not a table record.");
    }

    Objects.requireNonNull(aTable);
    AcfTablePermissions tablePermissions = permissionsManager.getTablePermissions(aTable);
    return tablePermissions.getActionPermission(TablePermissions.Action.OVERWRITE);
  }


  /**
   * Same pattern for occulting, resolved from the table's OCCULT action.
   */
  @Override
  public ActionPermission getOccurrenceActionPermissionToOccult(Adaptation occurrence, AdaptationTable aTable)
  {
    if (occurrence != null && !occurrence.isTableOccurrence())
    {
      throw new IllegalArgumentException("Specified adaptation is not a table record.");
    }

    Objects.requireNonNull(aTable);
    AcfTablePermissions tablePermissions = permissionsManager.getTablePermissions(aTable);
    return tablePermissions.getActionPermission(TablePermissions.Action.OCCULT);
  }


  /**
   * Lock and unlock decisions live in SSpHomeSetStatus; the home is cast to DspDataspace, so other
   * implementations throw ClassCastException.
   */
  @Override
  public ActionPermission getHomeActionPermissionToLockHome(LockSpec aLockSpec, AdaptationHome aHome)
  {
    Objects.requireNonNull(aLockSpec);
    Objects.requireNonNull(aHome);
    return SSpHomeSetStatus.SINGLETON.getHomeActionPermissionToLockHome(aLockSpec, (DspDataspace) aHome, this.session);
  }


  /**
   * Reopening a closed dataspace maps to the REOPEN_DATASPACE internal action.
   */
  public ActionPermission getHomeActionPermissionToReopenHome(DspDataspace aHome)
  {
    AcfDataspacePermissions dataspacePermissions = permissionsManager.getDataspacePermissions(aHome);

    return dataspacePermissions.getInternalActionPermission(AcfDataspacePermissions.InternalAction.REOPEN_DATASPACE);
  }


  @Override
  public ActionPermission getHomeActionPermissionToUnlockHome(LockSpec aLockSpec, AdaptationHome aHome)
  {
    Objects.requireNonNull(aLockSpec);
    Objects.requireNonNull(aHome);
    return SSpHomeSetStatus.SINGLETON.getHomeActionPermissionToUnlockHome(aLockSpec, (DspDataspace) aHome, this.session);
  }


  /**
   * Schema-specific variant: the bridge decides whether a root dataset of this schema may be
   * created in the dataspace.
   */
  public ActionPermission getHomeActionPermissionToCreateRootInstance(DspDataspace aHome, SchemaName aSchemaName)
  {
    AcfDataspacePermissions dataspacePermissions = permissionsManager.getDataspacePermissions(aHome);

    return AcfPermissionBridge.getPermissionToCreateRootDataset(dataspacePermissions, aSchemaName);
  }


  @Override
  public ActionPermission getHomeActionPermissionToCreateRootInstance(AdaptationHome aHome)
  {
    Objects.requireNonNull(aHome);
    AcfDataspacePermissions dataspacePermissions = permissionsManager.getDataspacePermissions(aHome);

    return dataspacePermissions.getInternalActionPermission(AcfDataspacePermissions.InternalAction.CREATE_ROOT_DATASET);
  }


  /**
   * A link is viewable only when all of these hold in order: the source dataset is visible, the
   * owner node is visible, the link names a target table node, the target table resolves, and that
   * table node is visible in its dataset.
   */
  public boolean isLinkViewAllowed(SchemaNodeExplicitRelationship aLink, Adaptation aSourceDataset)
  {
    if (aLink == null)
    {
      throw new IllegalArgumentException("A link must be specified.");
    }
    if (aSourceDataset == null)
    {
      throw new IllegalArgumentException("A dataset must be specified.");
    }
    if (aSourceDataset.isTableOccurrence())
    {
      throw new IllegalArgumentException("Specified Adaptation must be a dataset.");
    }

    if (this.getAdaptationAccessPermission(aSourceDataset).isHidden())
    {
      return false;
    }

    SchemaNode ownerNode = aLink.getOwnerNode();
    if (this.getNodeAccessPermission(ownerNode, aSourceDataset).isHidden())
    {
      return false;
    }

    SchemaNode targetTableNode = aLink.getTableNode();
    if (targetTableNode == null)
    {
      return false;
    }
    // The cast assumes every explicit relationship implements the internal interface that can
    // resolve the target table.
    AdaptationTable targetTable = ((SchemaNodeExplicitRelationshipInternal) aLink)
        .getTargetTable(aSourceDataset);
    if (targetTable == null)
    {
      return false;
    }
    return !this.getNodeAccessPermission(targetTableNode, targetTable.getContainerAdaptation()).isHidden();
  }


  /**
   * Visible when the target table node is visible in the target dataset and at least one owner
   * dataset shows the link's owner node.
   */
  public boolean isReverseLinkInterDatasetViewAllowed(RshReverseInterDataset aReverseLink, Adaptation aTargetDataset)
  {
    if (aReverseLink == null)
    {
      throw new IllegalArgumentException("A reverse link must be specified.");
    }
    if (aTargetDataset == null)
    {
      throw new IllegalArgumentException("A dataset must be specified.");
    }
    if (aTargetDataset.isTableOccurrence())
    {
      throw new IllegalArgumentException("Specified Adaptation must be a dataset.");
    }

    SchemaNode targetTableNode = aReverseLink.getTableNode();
    if (this.getNodeAccessPermission(targetTableNode, aTargetDataset).isHidden())
    {
      return false;
    }

    Iterable<Adaptation> ownerDatasets = aReverseLink.getOwnerDatasets(aTargetDataset);
    SchemaNode ownerNode = aReverseLink.getExplicitRelationship().getOwnerNode();

    // Runs the owner checks on a parallel stream and stops at the first visible one; no owner
    // datasets gives false.
    return StreamSupport.stream(ownerDatasets.spliterator(),
            true)
        .anyMatch(ownerDataset -> !this.getNodeAccessPermission(ownerNode, ownerDataset).isHidden());
  }


  /**
   * Same answer as getHomeActionPermissionToChangePermission, without the null check.
   */
  public ActionPermission getActionPermissionHomePermissions(AdaptationHome currentBranch)
  {
    return this.permissionsManager.getDataspacePermissions(currentBranch)
        .getInternalActionPermission(AcfDataspacePermissions.InternalAction.CHANGE_PERMISSIONS);
  }


  /**
   * Asks the service permissions built for the invocation context for this service's permission.
   */
  public UserServicePermission getUserServicePermissionForContext(ServiceKey aServiceKey,
      ServiceInvocationContextImpl<?> aContext)
  {
    AcfUserServicePermissions<?> servicePermissionsForContext = this.permissionsManager
        .getServicePermissions(aContext);
    return servicePermissionsForContext.getPermission(aServiceKey);
  }


  /**
   * Returns null when the service is neither defined nor a service extension.
   */
  public UserServicePermission getUserServicePermissionForContext(Schema aSchemaOrNull,
      ServiceKey serviceKey,
      ServiceInvocationContextImpl<?> aContext)
  {
    // Undefined services that are service extensions are enabled without a context check; defined
    // services use the context permissions.
    UsdServiceManager usm = UsdServiceManager.get(session);
    UsdService service = usm.findService(aSchemaOrNull, serviceKey);

    if (service == null)
    {
      return usm.isServiceExtension(aSchemaOrNull, serviceKey) ?
          UserServicePermission.getEnabled() :
          null;
    }
    return this.getUserServicePermissionForContext(serviceKey, aContext);
  }


  /**
   * True when the schema extensions hold an access rule at the node's schema path; the node must
   * be a TNode.
   */
  public boolean isAccessRuleDefinedOnNode(SchemaNode aNode)
  {
    TNode node = (TNode) aNode;
    Schema schema = node.getSchema();
    SchemaExtensionsHolder schemaExtension = schema.getExtensions();
    return schemaExtension.getAccessRuleOnNode(aNode.getPathInSchema()) != null;
  }


  /**
   * Initial versions are never broadcast; a branch must be a D3 master branch and unlocked; a
   * version must belong to a master branch, not be broadcast already and not be awaiting
   * acknowledgement.
   */
  public ActionPermission getHomeActionPermissionToBroadcast(DspDataspace aHome)
  {

    if (aHome.isInitialVersion())
    {
      return ActionPermission.getHidden();
    }
    D3Repository d3Repository = D3Repository.getD3Repository();
    MasterRepository masterRepository = d3Repository.getMasterRepository();
    if (aHome.isBranch())
    {
      if (d3Repository.isD3MasterBranch(aHome))
      {
        // Locked master branches stay visible but disabled, with the lock as the reason.
        if (aHome.isLockedBranch())
        {
          return ActionPermission.getDisabled(
              CompilationMessages.get_Perm_HomeReason_BranchLocked(Severity.INFO, aHome));
        }
        return this.getUserPermissionToBroadcast(masterRepository, aHome);
      }
      return ActionPermission.getHidden();
    }

    // From here the home is a version, so its parent branch decides eligibility.
    DspDataspace branchHome = aHome.getParent();
    BranchKey branchKey = (BranchKey) branchHome.getKey();
    if (d3Repository.isD3MasterBranch(branchHome))
    {
      VersionKey versionKey = (VersionKey) aHome.getKey();
      if (masterRepository.isVersionAlreadyBroadcast(branchKey, versionKey))
      {
        return ActionPermission.getDisabled(CoreMessages.get_D3_Permissions_Version_Already_Broadcast());
      }
      if (masterRepository.getAckQueue().isWaiting(versionKey))
      {
        return ActionPermission.getDisabled(CoreMessages.get_D3_Permissions_Version_Currently_Broadcast());
      }
      return this.getUserPermissionToBroadcast(masterRepository, aHome);
    }
    return ActionPermission.getHidden();

  }


  /**
   * System users are always enabled; others need the delivery branch's broadcast profile, either
   * as built-in owner when they own the dataspace or as a role they hold.
   */
  private ActionPermission getUserPermissionToBroadcast(MasterRepository aMasterRepository, DspDataspace aHome)
  {
    if (this.session.isSystemUser())
    {
      return ActionPermission.getEnabled();
    }
    HomeKey branchKey = aHome.getKey();
    // Versions are looked up through their parent branch key, since delivery branches are keyed by
    // branch.
    if (aHome.isVersion())
    {
      branchKey = aHome.getParent().getKey();
    }
    MdpDeliveryBranch branch = aMasterRepository.getMasterFactory().getBranchFactory()
        .getDeliveryBranch((BranchKey) branchKey);

    // No delivery branch or no broadcast profile means the user is refused with the same message.
    if (branch == null)
    {
      return ActionPermission.getDisabled(CoreMessages.get_D3_Permissions_User_Unallowed());
    }
    Profile profile = branch.getProfileForBroadcast();
    if (profile == null)
    {
      return ActionPermission.getDisabled(CoreMessages.get_D3_Permissions_User_Unallowed());
    }
    if (profile.isBuiltInOwner() && this.session.isHomeOwner(aHome))
    {
      return ActionPermission.getEnabled();
    }
    if (this.session.isUserInRole(profile))
    {
      return ActionPermission.getEnabled();
    }
    return ActionPermission.getDisabled(CoreMessages.get_D3_Permissions_User_Unallowed());
  }


  /**
   * In slave mode, branches and versions replicated by D3 on this slave are refused; every other
   * case, including a missing slave repository, is granted.
   */
  public boolean isHomeAccessGrantedThroughDataServices(HomeKey aHomeKey)
  {
    D3Repository d3Repository = D3Repository.getD3Repository();
    SlaveRepository slaveRepository = d3Repository.getSlaveRepository();
    if (aHomeKey.isBranch())
    {
      if (d3Repository.getMode().isSlave() && slaveRepository != null
          && slaveRepository.isD3Branch((BranchKey) aHomeKey))
      {
        return false;
      }
    }
    else if (d3Repository.getMode().isSlave() && slaveRepository != null
        && slaveRepository.isD3Version((VersionKey) aHomeKey))
    {
      return false;
    }

    return true;
  }


  /**
   * Read-only users are refused regardless of their global permission.
   */
  public boolean isRepositoryManagementAllowed()
  {
    if (this.session.isUserReadOnly())
    {
      return false;
    }
    return this.getGlobalPermissionToRepositoryManagement().isReadWrite();
  }


  public boolean isUserSessionManagementAllowed()
  {
    return this.getGlobalPermissionToUserSessionManagement().isReadWrite();
  }


  /**
   * The dataspace's service permission is converted to an action permission.
   */
  @Override
  public ActionPermission getHomeActionPermissionForService(ServiceKey aServiceKey, AdaptationHome aHome)
  {
    Objects.requireNonNull(aServiceKey);
    Objects.requireNonNull(aHome);

    AcfDataspacePermissions dataspacePermissions = permissionsManager.getDataspacePermissions(aHome);
    UserServicePermission uiServicePermissionForHome = dataspacePermissions.getServicePermission(aServiceKey);
    return PermissionUtils.toActionPermission(uiServicePermissionForHome);
  }


  /**
   * Only datasets are accepted; a dataset with severe errors can still run validation, and other
   * services go through a dataset invocation context.
   */
  @Override
  public ActionPermission getInstanceActionPermissionForService(ServiceKey aServiceKey, Adaptation aDataset)
  {
    Objects.requireNonNull(aServiceKey);
    Objects.requireNonNull(aDataset);
    if (!aDataset.isSchemaInstance())
    {
      throw new IllegalArgumentException("Adaptation is not a dataset.");
    }

    if (aDataset.hasSevereError() && ServiceKey.VALIDATION.equals(aServiceKey))
    {
      return ActionPermission.getEnabled();
    }

    final ServiceInvocationContextImpl<DatasetEntitySelection> contextForDataset =
        ServiceInvocationContextFactory
            .createContextForDataset(aDataset, session, null);
    final UserServicePermission servicePermission =
        permissionsManager.getServicePermissions(contextForDataset).getPermission(aServiceKey);
    return PermissionUtils.toActionPermission(servicePermission);
  }


  /**
   * Uses the table's node and containing dataset, so table services follow the node rules.
   */
  @Override
  public ActionPermission getTableActionPermissionForService(ServiceKey aServiceKey, AdaptationTable aTable)
  {
    Objects.requireNonNull(aServiceKey);
    Objects.requireNonNull(aTable);
    return this
        .getNodeActionPermissionForService(aServiceKey, aTable.getTableNode(), aTable.getContainerAdaptation());
  }


  /**
   * Disabled for content with severe errors or a node from another schema; otherwise the
   * invocation context is chosen from the target and its service permission converted.
   */
  @Override
  public ActionPermission getNodeActionPermissionForService(ServiceKey aServiceKey, SchemaNode aNode,
      Adaptation aDatasetOrRecord)
  {
    Objects.requireNonNull(aServiceKey);
    Objects.requireNonNull(aDatasetOrRecord);
    CfContent internalDatasetOrRecord = AdaptationBridge.toCfContent(aDatasetOrRecord);

    TNode aTNode = (TNode) aNode;

    UserServicePermission userServicePermissionForContext;
    if (internalDatasetOrRecord.hasSevereError())
    {
      return ActionPermission.getDisabled();
    }
    // A null node is allowed and later selects the dataset context.
    if (aTNode != null && internalDatasetOrRecord.getTNode().getSchema() != aTNode.getSchema())
    {
      return ActionPermission.getDisabled();
    }

    ServiceInvocationContextImpl<?> aContext;
    // Records use a single-record context whatever node is passed.
    if (aDatasetOrRecord.isTableOccurrence())
    {
      aContext = ServiceInvocationContextFactory
          .createContextForSingleRecord(aDatasetOrRecord, session, null);

    }
    else
    {
      // Inside a dataset: no node or the root node gives a dataset context, a table node a table
      // context, and another node a dataset-node context.
      if (aTNode == null || aTNode.isInstanceRootNode())
      {
        aContext = ServiceInvocationContextFactory
            .createContextForDataset(aDatasetOrRecord, session, null);
      }
      else if (aTNode.isTableNode())
      {
        aContext = ServiceInvocationContextFactory
            .createContextForTable(internalDatasetOrRecord.getTable(aTNode.getPathInAdaptation()), session,
                null, true);

      }
      else if (aDatasetOrRecord.isSchemaInstance())
      {
        aContext = ServiceInvocationContextFactory
            .createContextForDatasetNode(aDatasetOrRecord, aTNode, session, null);
      }
      else
      {
        // Reached for a non-record target that is not a dataset and whose node is neither root nor
        // a table.
        return ActionPermission.getDisabled();
      }
    }

    userServicePermissionForContext = this.getUserServicePermissionForContext(aServiceKey, aContext);
    return PermissionUtils.toActionPermission(userServicePermissionForContext);
  }


  /**
   * Maps each selection type to the matching dataspace, dataset, table, node or record access
   * check; unlisted types are hidden.
   */
  public AccessPermission getPermissionForSelection(EntitySelection aSelection)
  {
    final EntitySelectionType selectionType = EntitySelectionBridge.getSelectionType(aSelection);
    switch (selectionType)
    {
      case DATASPACE:
        return this.getHomeAccessPermission(((DataspaceEntitySelection) aSelection).getDataspace());

      case DATASET:
        final Adaptation dataset = ((DatasetEntitySelection) aSelection).getDataset();
        return this.getAdaptationAccessPermission(dataset);

      case HIERARCHY:
      // Hierarchy, association and table view selections all share the table access check.
      case ASSOCIATION:
      case TABLE_VIEW:
        final AdaptationTable table = ((TableEntitySelection) aSelection).getTable();
        return this.getNodeAccessPermission(table.getTableNode(), table.getContainerAdaptation());

      case DATASET_NODE:
        final DatasetNodeEntitySelectionImpl nodeSelection = (DatasetNodeEntitySelectionImpl) aSelection;
        return this.getNodeAccessPermission(nodeSelection.getNode(), nodeSelection.getDataset());

      case HIERARCHY_NODE:
        final HierarchyNode hriNode = ((HierarchyNodeEntitySelection) aSelection).getHierarchyNode();
        // Hierarchy nodes that stand for a record use record access; other hierarchy nodes use
        // their table's access.
        if (hriNode.isOccurrenceNode())
        {
          return this
              .getAdaptationAccessPermission(
                  AdaptationBridge.toCfContent(hriNode.getOccurrence()));
        }

        final AdaptationTable targetTable = ((HierarchyNodeEntitySelection) aSelection).getTable();

        return this.getNodeAccessPermission(targetTable.getTableNode(),
            targetTable.getContainerAdaptation());

      case ASSOCIATION_RECORD:
      case RECORD:
        final RecordEntitySelection recordSelection = (RecordEntitySelection) aSelection;

        final Adaptation record = recordSelection.getRecord();

        // With no record selected, visibility of the table in the selected dataset decides.
        if (record != null)
        {
          return this.getAdaptationAccessPermission(AdaptationBridge.toCfContent(record));
        }

        return this.getNodeAccessPermission(recordSelection.getTable().getTableNode(), recordSelection.getDataset());

      default:
        return AccessPermission.getHidden();

    }

  }


}
