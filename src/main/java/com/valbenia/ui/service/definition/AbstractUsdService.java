/*
 * Base implementation of a user service definition that keeps the service key, group, default
 * permission, display messages, launch confirmation and the rules deciding when the service is
 * offered. The constructor stores the key first, copies the reserved display contexts and entity
 * selection types into unmodifiable sets, and then resolves the group and default permission
 * through setters that replace null with defaults. isActivated runs the dataspace rules and then
 * the dataset rule, depending on which selection interfaces the selection implements.
 * resolveDynamicPermissions starts from an enabled permission and combines it with the global
 * rule's result. Subclasses supply the selection modes per table node, which
 * isActivatedOnSingleRecord and isActivatedOnTable both read.
 */
package com.valbenia.ui.service.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceInvocationContextImpl;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.userservice.permission.PermissionSpecHolder;
import com.valbenia.userservice.permission.ServiceActivationRuleForDataset;
import com.valbenia.userservice.permission.ServiceActivationRuleForDataspace;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;
import com.valbenia.userservice.permission.internal.ServiceActivationRuleForDatasetContextImpl;
import com.valbenia.userservice.permission.internal.ServiceActivationRuleForDataspaceContextImpl;
import com.valbenia.userservice.permission.internal.ServicePermissionRuleContextImpl;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

@EBXInternalAPI
public abstract class AbstractUsdService implements UsdService {

  /**
   * Identifies the service; setGroup reads it to choose a default group, and it is also the lookup
   * key in permission specs, the fallback documentation label and the toString output.
   */
  private final ServiceKey key;

  /**
   * when null is passed, the serviceGroupKey is set to the built-in or custom group without name,
   * depending on the service key
   */
  private ServiceGroupKey serviceGroupKey;

  /**
   * Never null once construction ends, because setDefaultPermission, the only writer shown,
   * substitutes the enabled permission for null.
   */
  private UserServicePermission defaultPermission;

  // DISPLAY (not resolved by localizer)
  private UserMessage label = null;
  /**
   * When null, getDescription(Locale) returns null and getDocumentation leaves the description
   * empty instead of failing.
   */
  private UserMessage description = null;
  // DISPLAY (not resolved by localizer)
  private UserMessage labelForConfiguration  = null;
  /**
   * The configuration label and description are returned as stored, without locale formatting or
   * any fallback.
   */
  private UserMessage descriptionForConfiguration = null;

  // MISC
  private final Set<UsdReservedDisplayContext> servicePrivilegesForReservedDisplayContext;
  /**
   * Either the shared empty set or an unmodifiable EnumSet copy, so later changes to the caller's
   * set do not leak in; isNatureAllowed tests membership against it.
   */
  private final Set<EntitySelectionType> enabledEntitySelectionTypes;
  private final boolean isAvailableAsToolbarAction;
  /**
   * Mutable through setFSMEventName after construction; null until that setter is called.
   */
  private EventName fsmEventName;
  private final boolean isWebComponent;
  /**
   * May be null; each isAvailableAs... check that reads it then answers false.
   */
  private final JBSServiceDeclaration serviceDeclaration;

  /**
   * Null until setConfirmationMessageBeforeLaunch, disableConfirmation or setConfirmation is
   * called, and each of these replaces the whole object.
   */
  private UsdConfirmationOnServiceLaunch confirmation;

  /**
   * Starts as ALWAYS_ENABLED, and setGlobalPermissionRule puts ALWAYS_ENABLED back when given
   * null, so the rule applied in resolveDynamicPermissions is normally present.
   */
  private ServicePermissionRule<? extends EntitySelection> globalPermissionRule = ServicePermissionRule.ALWAYS_ENABLED;

  // the following activation rules should not be public
  private final Set<ServiceActivationRuleForDataspace> internalDataspaceActivationRules = new HashSet<>();
  /**
   * At most one custom rule per kind; a later setCustomActivationRule call replaces the earlier
   * one, while internal rules accumulate in the set above.
   */
  private ServiceActivationRuleForDataspace customDataspaceActivationRule = null;
  private ServiceActivationRuleForDataset customDatasetActivationRule = null;

  /**
   * The key must be assigned before setGroup runs, because setGroup calls getServiceKey to pick
   * the built-in or custom default group; moving the assignment below it would throw a
   * NullPointerException on a null group.
   */
  protected AbstractUsdService(ServiceKey aKey,
      ServiceGroupKey aGroupKey,
      UserServicePermission userServicePermission,
      Set<UsdReservedDisplayContext> reservedDisplayContext,
      Set<EntitySelectionType> entitySelectionTypes,
      boolean isAvailableAsToolbarAction,
      JBSServiceDeclaration aServiceDeclaration) {

    this.key = aKey;
    this.isWebComponent = true;
    this.serviceDeclaration = aServiceDeclaration;

    // EnumSet.copyOf throws IllegalArgumentException for an empty collection that is not itself an
    // EnumSet, so the empty case is handled separately; a null argument fails here with a
    // NullPointerException.
    if (reservedDisplayContext.isEmpty()) {
      this.servicePrivilegesForReservedDisplayContext = Collections.emptySet();
    } else {
      this.servicePrivilegesForReservedDisplayContext =
          Collections.unmodifiableSet(EnumSet.copyOf(reservedDisplayContext));
    }

    if (entitySelectionTypes.isEmpty()) {
      this.enabledEntitySelectionTypes = Collections.emptySet();
    } else {
      this.enabledEntitySelectionTypes =
          Collections.unmodifiableSet(EnumSet.copyOf(entitySelectionTypes));
    }

    this.isAvailableAsToolbarAction = isAvailableAsToolbarAction;

    // Both setters run last so that the null-to-default substitution applies to the constructor
    // arguments as well.
    this.setGroup(aGroupKey);
    this.setDefaultPermission(userServicePermission);
  }

  /*
   * DISPLAY (not resolved by localizer)
   */

  @Override
  public final ServiceKey getServiceKey() {
    return this.key;
  }

  @Override
  public final String getLabel(Locale aLocale) {
    // A missing label yields null instead of a NullPointerException, which getLabelOrName turns
    // into the service name.
    if (this.label == null) {
      return null;
    }
    return this.label.formatMessage(aLocale);
  }

  @Override
  public final String getDescription(Locale aLocale) {
    if (this.description == null) {
      return null;
    }
    return this.description.formatMessage(aLocale);
  }

  @Override
  public final UserMessage getLabel() {
    return this.label;
  }

  @Override
  public final UserMessage getDescription() {
    return this.description;
  }

  @Override
  public final UserMessage getLabelForConfiguration() {
    return labelForConfiguration;
  }

  @Override
  public final UserMessage getDescriptionForConfiguration() {
    return descriptionForConfiguration;
  }

  protected void setLabel(UserMessage label) {
    this.label = label;
  }

  protected void setLabelForConfiguration(UserMessage label) {
    this.labelForConfiguration = label;
  }

  protected void setDescription(UserMessage description) {
    this.description = description;
  }

  protected void setDescriptionForConfiguration(UserMessage description) {
    this.descriptionForConfiguration = description;
  }

  /**
   * For example, a null group with a built-in service key gives EBX_SERVICES_WITHOUT_GROUP; with
   * any other key it gives CUSTOM_SERVICES_WITHOUT_GROUP.
   */
  protected void setGroup(ServiceGroupKey aServiceGroupKey) {
    if (aServiceGroupKey != null) {
      this.serviceGroupKey = aServiceGroupKey;
    } else if (this.getServiceKey().isBuiltInService()) {
      this.serviceGroupKey = ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP;
    } else {
      this.serviceGroupKey = ServiceGroupKey.CUSTOM_SERVICES_WITHOUT_GROUP;
    }
  }

  protected void setDefaultPermission(UserServicePermission userServicePermission) {
    if (userServicePermission != null) {
      this.defaultPermission = userServicePermission;
    } else {
      this.defaultPermission = UserServicePermission.getEnabled();
    }
  }

  /**
   * Confirmation is turned on; a null message leaves whatever default message a new
   * UsdConfirmationOnServiceLaunch carries.
   */
  protected void setConfirmationMessageBeforeLaunch(UserMessage aConfirmationMessage) {
    UsdConfirmationOnServiceLaunch serviceConfirmation = new UsdConfirmationOnServiceLaunch();
    serviceConfirmation.setDisableConfirmation(false);
    if (aConfirmationMessage != null) {
      serviceConfirmation.setConfirmationMessage(aConfirmationMessage);
    }
    this.confirmation = serviceConfirmation;
  }

  @Override
  public Set<EntitySelectionType> getEnabledEntitySelectionTypes() {
    return this.enabledEntitySelectionTypes;
  }

  @Override
  public boolean isWebComponent() {
    return this.isWebComponent;
  }

  @Override
  public final void setFSMEventName(EventName aFSMEventName) {
    this.fsmEventName = aFSMEventName;
  }

  @Override
  public final EventName getFSMEventName() {
    return this.fsmEventName;
  }

  @Override
  public abstract String getResourcePath();

  @Override
  public final UsdConfirmationOnServiceLaunch getConfirmation() {
    return this.confirmation;
  }

  @Override
  public final JBSServiceDeclaration getServiceDeclaration() {
    return this.serviceDeclaration;
  }

  /**
   * Replaces any earlier confirmation, including its message, with a disabled one.
   */
  @Override
  public final void disableConfirmation() {
    UsdConfirmationOnServiceLaunch confirmation = new UsdConfirmationOnServiceLaunch();
    confirmation.setRawConfirmation("true");
    confirmation.setDisableConfirmation(true);
    this.confirmation = confirmation;
  }

  @Override
  public final void setConfirmation(UsdConfirmationOnServiceLaunch confirmation) {
    this.confirmation = confirmation;
  }

  /*
   * ACTIVATION RULES
   */

  @Override
  public boolean isActivated(EntitySelection aSelection) {
    // A null selection is rejected here rather than being treated as activated.
    if (aSelection == null) {
      throw new IllegalArgumentException("aSelection should not be null");
    }

    // The dataspace and dataset checks are two independent ifs, not an else-if, so a selection
    // implementing both interfaces must pass both blocks.
    if (aSelection instanceof DataspaceEntitySelection) {
      // about dataspace
      AdaptationHome selectionDataspace = ((DataspaceEntitySelection) aSelection).getDataspace();
      ServiceActivationRuleForDataspaceContextImpl aDataspaceContext = new ServiceActivationRuleForDataspaceContextImpl(selectionDataspace);
      // Every internal rule must accept the dataspace; the first refusal returns false. The set is
      // a HashSet, so the rules run in no guaranteed order.
      for (ServiceActivationRuleForDataspace activationRule : this.internalDataspaceActivationRules) {
        if (!activationRule.isAvailableFor(aDataspaceContext)) {
          return false;
        }
      }
      // The custom dataspace rule is consulted only after all internal rules have accepted.
      if (this.customDataspaceActivationRule != null
          && !this.customDataspaceActivationRule.isAvailableFor(aDataspaceContext)) {
        return false;
      }
    }
    if (aSelection instanceof DatasetEntitySelection) {
      // about dataset
      Adaptation selectionDataset = ((DatasetEntitySelection) aSelection).getDataset();
      ServiceActivationRuleForDatasetContextImpl aDatasetContext = new ServiceActivationRuleForDatasetContextImpl(selectionDataset);
      // Datasets have only the optional custom rule; with none set, any dataset selection is
      // activated.
      if (this.customDatasetActivationRule != null
          && !this.customDatasetActivationRule.isAvailableFor(aDatasetContext)) {
        return false;
      }
    }
    // add other cases here
    return true;
  }

  /*
   * PERMISSIONS
   */

  @Override
  public boolean isAvailableInPermission() {
    return true;
  }

  @Override
  public UserServicePermission resolveDynamicPermissions(ServiceInvocationContextImpl<? extends EntitySelection> aContext) {
    // The permission begins as enabled and, when a global rule exists, is combined through min
    // with the rule's result for this key and invocation context.
    ServicePermissionRuleContext servicePermissionRuleContext = new ServicePermissionRuleContextImpl<>(this.getServiceKey(), aContext);
    UserServicePermission permission = UserServicePermission.getEnabled();
    if (globalPermissionRule != null) {
      permission = permission.min(globalPermissionRule.getPermission(servicePermissionRuleContext));
    }
    return permission;
  }

  /**
   * Null resets the rule to ALWAYS_ENABLED instead of storing null.
   */
  protected final void setGlobalPermissionRule(ServicePermissionRule<? extends EntitySelection> aPermissionRule) {
    if (aPermissionRule == null) {
      this.globalPermissionRule = ServicePermissionRule.ALWAYS_ENABLED;
    } else {
      this.globalPermissionRule = aPermissionRule;
    }
  }

  protected final ServicePermissionRule<? extends EntitySelection> getGlobalPermissionRule() {
    return this.globalPermissionRule;
  }

  /**
   * Null is ignored; a rule equal to one already added is kept once because the rules are held in
   * a set.
   */
  protected final void addInternalActivationRule(ServiceActivationRuleForDataspace anActivationRule) {
    if (anActivationRule == null) {
      return;
    }
    this.internalDataspaceActivationRules.add(anActivationRule);
  }

  /**
   * Null is ignored, so a custom rule cannot be cleared once set, only replaced.
   */
  protected final void setCustomActivationRule(ServiceActivationRuleForDataspace anActivationRule) {
    if (anActivationRule == null) {
      return;
    }
    this.customDataspaceActivationRule = anActivationRule;
  }

  protected final void setCustomActivationRule(ServiceActivationRuleForDataset anActivationRule) {
    if (anActivationRule == null) {
      return;
    }
    this.customDatasetActivationRule = anActivationRule;
  }

  @Override
  public abstract boolean isModuleService();

  @Override
  public abstract List<Integer> getAllSelectionModeForTableView(TNode tableNode);

  @Override
  public abstract boolean isActivatedForOccurrences(TNode node);

  @Override
  public int getOrderInMenu() {
    return 0;
  }

  @Override
  public final ServiceGroupKey getServiceGroupKey() {
    return this.serviceGroupKey;
  }

  @Override
  public final UserServicePermission getDefaultPermission() {
    return this.defaultPermission;
  }

  /**
   * A null dataset throws NullPointerException with a message, and an adaptation that is not a
   * schema instance throws IllegalArgumentException; otherwise the permission spec comes from the
   * dataset schema's extensions.
   */
  @Override
  public final UserServicePermission getDefaultPermissionInDataset(final Adaptation aDataset) {
    Objects.requireNonNull(aDataset, "Dataset is required");
    if (!aDataset.isSchemaInstance()) {
      throw new java.lang.IllegalArgumentException("Adaption is not a dataset");
    }
    PermissionSpecHolder permissionSpecHolder = AdaptationBridge.toCfContent(aDataset).getSchema()
        .getExtensions().getPermissionSpecHolder();
    return this.getDefaultPermissionFromSpecIfAny(permissionSpecHolder);
  }

  /**
   * The spec's per-service default is used when present; a null spec, or a spec without an entry
   * for this key, falls back to the service's own default permission.
   */
  public final UserServicePermission getDefaultPermissionFromSpecIfAny(PermissionSpecHolder aPermissionSpecHolderOrNull) {
    if (aPermissionSpecHolderOrNull == null) {
      return this.getDefaultPermission();
    }
    UserServicePermission permissionInSpec = aPermissionSpecHolderOrNull.getDefaultServicePermissionOrNull(this.getServiceKey());
    return permissionInSpec != null ? permissionInSpec : this.getDefaultPermission();
  }

  /**
   * Both a null and an empty label fall back to getName.
   */
  @Override
  public String getLabelOrName(UIBuilder builder) {
    String label = this.getLabel(builder.getLocale());
    if (StringUtils.isEmpty(label)) {
      return this.getName();
    }
    return label;
  }

  /**
   * An empty description is normalized to null so callers need only one check.
   */
  @Override
  public String getDescriptionOrNull(UIBuilder builder) {
    String description = this.getDescription(builder.getLocale());
    if (StringUtils.isEmpty(description)) {
      return null;
    }
    return description;
  }

  /*
   * MISC
   */

  @Override
  public abstract boolean isDisplayInMenu();

  @Override
  public final String toString() {
    OToString oto = new OToString(this);
    oto.appendKeyValue("key", this.key.format());
    return oto.finishWithHashCode();
  }

  @Override
  public boolean isAvailableForReservedDisplayContext(final UsdReservedDisplayContext aTypeOfService) {
    return this.servicePrivilegesForReservedDisplayContext.contains(aTypeOfService);
  }

  /**
   * An exact match is always allowed. Otherwise, only when super natures are allowed, a type
   * passes if the class of some enabled type is assignable from its class; for example, with
   * enabled {A} where A's class is a superclass of B's class, (B, false) gives false and (B, true)
   * gives true.
   */
  @Override
  public boolean isNatureAllowed(EntitySelectionType anEntitySelectionType, boolean isSuperNatureAllowed) {
    if (!this.enabledEntitySelectionTypes.contains(anEntitySelectionType)) {
      if (!isSuperNatureAllowed) {
        return false;
      }
      for (EntitySelectionType entitySelectionType : this.enabledEntitySelectionTypes) {
        if (entitySelectionType.getEntitySelectionClass()
            .isAssignableFrom(anEntitySelectionType.getEntitySelectionClass())) {
          return true;
        }
      }
      return false;
    }

    return true;
  }

  @Override
  public abstract ModuleName getModuleName();

  /**
   * Unlike getLabel(Locale), this localizes through the builder and falls back to the service name
   * from the key when no label is set.
   */
  @Override
  public LabelDescription getDocumentation(UIBuilder builder) {
    LabelDescription documentation = new LabelDescription();

    String label = this.getLabel() == null ? this.getServiceKey().getServiceName()
        : builder.getMessageLocalized(this.getLabel());
    String description = this.getDescription() == null ? null
        : builder.getMessageLocalized(this.getDescription());

    documentation.setLocalizedDocumentations(builder.getLocale(), label, description);
    return documentation;
  }

  @Override
  public boolean isAvailableAsWorkflowUserTask() {
    if (this.serviceDeclaration != null) {
      return this.serviceDeclaration.isForWorkflow();
    }
    return false;
  }

  @Override
  public boolean isAvailableAsPerspectiveAction() {
    if (this.serviceDeclaration != null) {
      return this.serviceDeclaration.isForPerspective();
    }
    return false;
  }

  @Override
  public final boolean isAvailableAsToolbarAction() {
    return this.isAvailableAsToolbarAction;
  }

  @Override
  public boolean isAvailableAsToolbarWebComponentAction() {
    if (this.serviceDeclaration != null) {
      return this.serviceDeclaration.isForToolbarAsWebComponentAction();
    }
    return false;
  }

  /**
   * The list values are compared as boxed Integers; either 1 or -1 in the list activates the
   * service on a single record, and a null list gives false.
   */
  @Override
  public boolean isActivatedOnSingleRecord(TNode tableNode) {
    List<Integer> allActivatedForNumbers = this.getAllSelectionModeForTableView(tableNode);
    if (allActivatedForNumbers == null) {
      return false;
    }
    return allActivatedForNumbers.contains(1)
        || allActivatedForNumbers.contains(-1);
  }

  /**
   * Any entry at all enables the service on the table; a null or empty list disables it.
   */
  @Override
  public boolean isActivatedOnTable(TNode tableNode) {
    List<Integer> allActivatedForNumbers = this.getAllSelectionModeForTableView(tableNode);
    if (allActivatedForNumbers == null) {
      return false;
    }
    return !allActivatedForNumbers.isEmpty();
  }
}
