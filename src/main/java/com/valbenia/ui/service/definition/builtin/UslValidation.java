/*
 * Defines the built-in validation service and the rule that decides when it may run. The
 * constructor registers the service for dataspace, dataset, table view, hierarchy, association and
 * record selections, with a reserved display-context set and a default permission of enabled. It
 * also installs a nested global permission rule that decides, per selection type, whether
 * validation is offered. Each of the three getLink overloads builds a navigation action for one
 * target: a record or dataset, a table, or a dataspace home. Each fires its own wait event and
 * appends the builder's local query parameters.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.HesLinkFactory;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.SessionSelection;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionBridge;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

@EBXInternalAPI
public final class UslValidation extends UsdAbstractBuiltInService {

  /* EVENTS */

  /** Event of the dataset validation wait page. */
  public static final EventName validateOrRevalidateInstance_Wait =
          EventName.forName("validateOrValidateInstance_Wait");
  /**
   * Event name whose string matches the field name exactly.
   */
  public static final EventName validateOrRevalidateInstance_viewReport =
          EventName.forName("validateOrRevalidateInstance_viewReport");

  /**
   * Fired by the table overload of getLink.
   */
  public static final EventName validateOrRevalidateTable_Wait =
          EventName.forName("validateOrRevalidateTable_Wait");

  /**
   * Fired when getLink receives a table occurrence, that is, a single record.
   */
  public static final EventName validateOrRevalidateRecord_Wait =
          EventName.forName("validateOrRevalidateRecord_Wait");

  /**
   * Fired by the dataspace-home overload of getLink.
   */
  public static final EventName validateHome_wait = EventName.forName("validateHome_wait");

  // Preventing instance creation outside this package
  UslValidation(JBSServiceDeclaration aServiceDeclaration, ServiceGroupKey aServiceGroupKey) {
    super(
            ServiceKey.VALIDATION,
            aServiceGroupKey,
            UserServicePermission.getEnabled(),
            EnumSet.of(UsdReservedDisplayContext.MODELING, UsdReservedDisplayContext.PERMISSION,
                    UsdReservedDisplayContext.ADMIN),
            EnumSet.of(EntitySelectionType.DATASPACE, EntitySelectionType.DATASET,
                    EntitySelectionType.TABLE_VIEW, EntitySelectionType.HIERARCHY,
                    EntitySelectionType.ASSOCIATION, EntitySelectionType.RECORD),
            true,
            aServiceDeclaration);

    // Both texts are fetched at INFO severity from the compiled message catalogue.
    setLabel(CompilationMessages.get_Service_Validation_Label(Severity.INFO));
    setDescription(CompilationMessages.get_Service_Validation_Description(Severity.INFO));
    disableConfirmation();
    // This rule is evaluated per entity selection and can turn the enabled default off.
    setGlobalPermissionRule(new ValidationServiceGlobalPermissionRule());
  }

  /* PUBLIC PROPERTIES */

  @Override
  public List<Integer> getAllSelectionModeForTableView(TNode tableOcc) {
    // A fixed two-element list is returned whatever table node is passed.
    return Arrays.asList(0, -1);
  }

  /* PUBLIC */

  @Override
  public CtbAction getLink(String label, Adaptation aRecordOrInstance, UIBuilder aBuilder) {
    HesLinkFactory linkFactory = aBuilder.getLinkFactory();
    SessionSelection currentSelection = aBuilder.getSession().getCurrentSelection();

    Adaptation actionSelection = aRecordOrInstance;
    // A table occurrence is linked by itself alone; every other adaptation is linked by the
    // current selection's functional category, home key and its own name.
    if (actionSelection.isTableOccurrence()) {
      return CtbAction.getLinkAction(linkFactory
              .getLink(validateOrRevalidateRecord_Wait, aRecordOrInstance)
              .addQuery(getLocalParameters(aBuilder)).format());
    }
    return CtbAction.getLinkAction(linkFactory
            .getLink(validateOrRevalidateInstance_Wait, currentSelection.getFunctionalCategory(),
                    currentSelection.getHomeKey(),
                    (AdaptationReference) actionSelection.getAdaptationName())
            .addQuery(getLocalParameters(aBuilder)).format());
  }

  @Override
  public CtbAction getLink(String label, Object aTable, UIBuilder aBuilder) {
    HesLinkFactory linkFactory = aBuilder.getLinkFactory();
    SessionSelection currentSelection = aBuilder.getSession().getCurrentSelection();
    // The target dataset comes from the session's current selection through its instance
    // reference, together with its category and home key.
    return CtbAction.getLinkAction(
            linkFactory.getLink(validateOrRevalidateTable_Wait,
                    currentSelection.getFunctionalCategory(), currentSelection.getHomeKey(),
                    currentSelection.getInstanceReference())
                       .addQuery(getLocalParameters(aBuilder)).format());
  }

  @Override
  public CtbAction getLink(String label, UIBuilder aBuilder) {
    HesLinkFactory linkFactory = aBuilder.getLinkFactory();
    SessionSelection currentSelection = aBuilder.getSession().getCurrentSelection();
    // The category is always the dataspaces one, so the link opens the dataspace-level view even
    // when the current selection sits in another category.
    return CtbAction.getLinkAction(
            linkFactory.getLink(validateHome_wait, FunctionalCategory.getDataSpaces(),
                    currentSelection.getHomeKey()).addQuery(getLocalParameters(aBuilder)).format());
  }

  /* NESTED */

  private static final class ValidationServiceGlobalPermissionRule
          implements ServicePermissionRule<EntitySelection> {

    @Override
    public UserServicePermission getPermission(
            ServicePermissionRuleContext<EntitySelection> aContext) {

      SessionImpl session = (SessionImpl) aContext.getSession();
      EntitySelection entitySelection = aContext.getEntitySelection();

      EntitySelectionType entitySelectionType =
              EntitySelectionBridge.getSelectionType(entitySelection);
      // The six cases cover exactly the selection types given to the constructor; any other type
      // throws instead of returning a permission.
      switch (entitySelectionType) {
        case DATASPACE: {
          DataspaceEntitySelection dataspaceEntitySelection =
                  (DataspaceEntitySelection) entitySelection;
          AdaptationHome dataspace = dataspaceEntitySelection.getDataspace();
          return computePermissionForDataspace((DspDataspace) dataspace, session);
        }
        case DATASET: {
          DatasetEntitySelection datasetEntitySelection = (DatasetEntitySelection) entitySelection;
          Adaptation dataset = datasetEntitySelection.getDataset();
          SchemaExtensionsForAdvancedIntegration extension =
                  AdaptationBridge.getSchema(dataset).getExtensionsForBuiltInDataModel();
          // Without a built-in data model extension the dataset is always enabled; with one, the
          // extension alone can forbid it.
          if (extension != null && extension.isForbiddenToValidateDataSet(dataset)) {
            return UserServicePermission.getDisabled();
          }
          return UserServicePermission.getEnabled();
        }
        // The four table-like selections are cast to DatasetEntitySelection and judged by their
        // dataset, so a record and its table get the same answer.
        case TABLE_VIEW:
        case ASSOCIATION:
        case RECORD:
        case HIERARCHY: {
          DatasetEntitySelection tableEntitySelection = (DatasetEntitySelection) entitySelection;
          Adaptation tableDataset = tableEntitySelection.getDataset();
          // Datasets whose content type is not values are disabled before the schema extension is
          // consulted.
          if (!AdaptationBridge.toCfContent(tableDataset).getContentType().isValues())
            return UserServicePermission.getDisabled();
          if (tableDataset != null) {
            SchemaExtensionsForAdvancedIntegration extension =
                    AdaptationBridge.getSchema(tableDataset).getExtensionsForBuiltInDataModel();
            if (extension != null && extension.isForbiddenToValidateDataSet(tableDataset)) {
              return UserServicePermission.getDisabled();
            }
          }
          return UserServicePermission.getEnabled();
        }
        default:
          throw new IllegalStateException("Unexpected value: " + entitySelectionType);
      }
    }

    /**
     * Checks run in order: closed branch, closed version, then every dataset permission; the first
     * refusal wins and carries its own reason.
     */
    private UserServicePermission computePermissionForDataspace(DspDataspace aDataspace,
            SessionImpl aSession) {
      if (aDataspace.isBranch() && !aDataspace.isOpenBranch()) {
        return UserServicePermission
                .getDisabled(CompilationMessages.get_Perm_HomeReason_BranchAlreadyClosed(
                        Severity.ERROR, aDataspace));
      }
      if (aDataspace.isVersion() && !aDataspace.isOpenVersion()) {
        return UserServicePermission
                .getDisabled(CompilationMessages.get_Perm_HomeReason_VersionAlreadyClosed(
                        Severity.ERROR, aDataspace));
      }
      // Any throwable while loading datasets is logged and turned into a plain disabled permission
      // with no reason, so a failure never enables the service.
      try {
        final AcfPermissionsManager permissionsManager = aSession.getPermissionsManager();

        // Example: root A is enabled and its child B is disabled for validation, so B's permission
        // is returned and its reason travels with it.
        for (Adaptation rootDataset : aDataspace.findAllRoots()) {
          // Technical datasets are skipped unless the dataspace is the reference branch
          if (aDataspace.isBranchReference()
                  || !AdaptationBridge.getDataset(rootDataset).isTechnical()) {
            UserServicePermission permission = permissionsManager.getDatasetPermissions(rootDataset)
                    .getServicePermission(ServiceKey.VALIDATION);
            if (permission.isDisabled()) {
              return permission;
            }

            for (Adaptation childDataset : aDataspace.findAllDescendants(rootDataset)) {
              permission = permissionsManager.getDatasetPermissions(childDataset)
                      .getServicePermission(ServiceKey.VALIDATION);
              if (permission.isDisabled()) {
                return permission;
              }
            }
          }
        }
        // Reached only when no checked dataset refused, including a dataspace with no roots.
        return UserServicePermission.getEnabled();
      } catch (Throwable t) {
        VM.log.kernelError("Unable to load adaptations.", t);
        return UserServicePermission.getDisabled();
      }
    }

  } // ValidationServiceGlobalPermissionRule
} // UslValidation
