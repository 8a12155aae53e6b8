/*
 * Contract for a user service definition, grouped into display texts, declaration details, menu
 * placement, activation on selections and permissions. Two settings can change after creation, the
 * launch confirmation and the FSM event name, so instances are not fixed once built. The only
 * behaviour written here is getConfirmationMessage, which hands the service itself to the display
 * policy of the locale. Implementations provide everything else.
 */
package com.valbenia.ui.service.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceInvocationContextImpl;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The definition of a user service, whether built-in, declared by a module or declared by a data
 * model. {@link AbstractUsdService} holds the state common to all of them.
 */
@EBXInternalAPI
public interface UsdService extends ServiceDefinition
{

  /*
   * DISPLAY (not resolved by localizer)
   */

  @Override
  ServiceKey getServiceKey();

  @Override
  ServiceGroupKey getServiceGroupKey();

  /**
   * Returns null when no label is set.
   */
  UserMessage getLabel();

  /**
   * Returns null when no description is set.
   */
  UserMessage getDescription();

  UserMessage getLabelForConfiguration();

  UserMessage getDescriptionForConfiguration();

  /**
   * Falls back to the service name when the label is missing or empty in the builder's locale.
   */
  String getLabelOrName(UIBuilder builder);

  /**
   * Returns null, never an empty string, when the description is missing in the builder's locale.
   */
  String getDescriptionOrNull(UIBuilder builder);

  LabelDescription getDocumentation(UIBuilder builder);

  /**
   * The confirmation is resolved as the display policy of the locale shows it: null when
   * confirmation is disabled, otherwise the message, or a text built from the label when no
   * message is set.
   */
  @Override
  default String getConfirmationMessage(Locale locale)
  {
    // Each call looks up the policy for the given locale and passes it this service itself. The
    // text therefore follows whatever getConfirmation and the label return at that moment, and
    // implementations get this behaviour without overriding it.
    return DisplayPolicyFactory.getPolicyForLocale(locale).getServiceConfirmation(this);
  }

  /**
   * Null means that no confirmation has been configured.
   */
  UsdConfirmationOnServiceLaunch getConfirmation();

  /**
   * Works together with getConfirmation and with disableConfirmation, which also replaces the
   * value; whichever was called last decides what getConfirmation returns.
   */
  void setConfirmation(UsdConfirmationOnServiceLaunch confirmation);

  /**
   * Replaces any previous confirmation by a disabled one.
   */
  void disableConfirmation();

  /*
   * DEFINITION
   */

  /**
   * Returns null for services that are not declared with a JBS declaration.
   */
  JBSServiceDeclaration getServiceDeclaration();

  /**
   * Returns null for built-in services.
   */
  String getResourcePath();

  ModuleName getModuleName();

  boolean isModuleService();

  boolean isWebComponent();

  /**
   * Sets the value that getFSMEventName returns. It is one of the two settable parts of the
   * definition.
   */
  void setFSMEventName(EventName aFSMEventName);

  EventName getFSMEventName();

  /**
   * These are the types isNatureAllowed checks for an exact match before it considers supertypes.
   */
  Set<EntitySelectionType> getEnabledEntitySelectionTypes();

  /**
   * Without an exact match, and only when super natures are allowed, an enabled type whose
   * selection class is a supertype of the requested one also accepts it.
   */
  boolean isNatureAllowed(EntitySelectionType anEntitySelectionType, boolean isSuperNatureAllowed);

  /*
   * MENUS AND AVAILABILITY
   */

  boolean isDisplayInMenu();

  int getOrderInMenu();

  boolean isAvailableForReservedDisplayContext(UsdReservedDisplayContext aReservedDisplayContext);

  boolean isAvailableAsWorkflowUserTask();

  boolean isAvailableAsPerspectiveAction();

  boolean isAvailableAsToolbarAction();

  boolean isAvailableAsToolbarWebComponentAction();

  /*
   * ACTIVATION
   */

  boolean isActivated(EntitySelection aSelection);

  /**
   * The numbers of selected records for which the service is activated on the table; -1 stands for
   * one or more. May be null.
   */
  List<Integer> getAllSelectionModeForTableView(TNode tableNode);

  boolean isActivatedForOccurrences(TNode node);

  boolean isActivatedOnSingleRecord(TNode tableNode);

  boolean isActivatedOnTable(TNode tableNode);

  /*
   * PERMISSIONS
   */

  boolean isAvailableInPermission();

  /**
   * Never null.
   */
  UserServicePermission getDefaultPermission();

  /**
   * The default permission declared for this service by the data model of the dataset, if any;
   * otherwise {@link #getDefaultPermission()}.
   */
  UserServicePermission getDefaultPermissionInDataset(Adaptation aDataset);

  /**
   * Can only restrict the permission: the result is at most enabled.
   */
  UserServicePermission resolveDynamicPermissions(ServiceInvocationContextImpl<? extends EntitySelection> aContext);
}
