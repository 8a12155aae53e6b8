/*
 * Turns a UserServiceDeclaration into a runnable service. The constructor hands the superclass a
 * one-element set of enabled selection types, or an empty one, and then disables confirmation. It
 * then builds an activation context for the computed selection type, lets the declaration define
 * activation through that context, and keeps the context's activation spec. Last, it lets the
 * declaration define labels, descriptions, group and confirmation through the inner
 * PropertiesDefinitionContext. After construction, isActivated, the menu methods and the
 * table-view selection modes only read the activation spec and the display specs gathered by then.
 */
package com.valbenia.ui.service.definition;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.RootThreadSafeCompiler;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.selection.AssociationEntitySelection;
import com.valbenia.ui.selection.AssociationRecordEntitySelection;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.HierarchyEntitySelection;
import com.valbenia.ui.selection.HierarchyNodeEntitySelection;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.ui.service.definition.activation.ActivationSpec;
import com.valbenia.ui.service.definition.activation.ActivationSpecWithRecordSelection;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.userservice.declaration.ActionDisplaySpec;
import com.valbenia.userservice.declaration.ActionDisplaySpecBridge;
import com.valbenia.userservice.declaration.ActivationContext;
import com.valbenia.userservice.declaration.ReactUserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.internal.AbstractActivationContextImpl;
import com.valbenia.userservice.declaration.internal.ActivationContextOnAssociationImpl;
import com.valbenia.userservice.declaration.internal.ActivationContextOnAssociationRecordImpl;
import com.valbenia.userservice.declaration.internal.ActivationContextOnDatasetImpl;
import com.valbenia.userservice.declaration.internal.ActivationContextOnDataspaceImpl;
import com.valbenia.userservice.declaration.internal.ActivationContextOnHierarchyImpl;
import com.valbenia.userservice.declaration.internal.ActivationContextOnHierarchyNodeImpl;
import com.valbenia.userservice.declaration.internal.ActivationContextOnRecordImpl;
import com.valbenia.userservice.declaration.internal.ActivationContextOnTableViewImpl;
import com.valbenia.userservice.declaration.internal.ComputedWebComponentDeclaration;
import com.valbenia.userservice.permission.ServiceActivationRuleForDataset;
import com.valbenia.userservice.permission.ServiceActivationRuleForDataspace;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * A service compiled from a {@link UserServiceDeclaration}. The declaration defines the activation
 * and the properties of the service once, when the service is built: its activation context
 * follows the computed selection type, and its confirmation stays disabled unless the declaration
 * asks for one.
 *
 * @param <S> The type of entity selection the service works on.
 */
@EBXInternalAPI
public abstract class UsdServiceAPI<S extends EntitySelection> extends AbstractUsdService
{
  /**
   * Never null once built, since the constructor dereferences it first. It is kept for the
   * raw-typed defineActivation call and for isReactService.
   */
  private final UserServiceDeclaration<S, ? extends ActivationContext<S>> userServiceDeclaration;

  /**
   * May be null. isActivated dereferences it only after checking activationSpec, which is always
   * null when this is null, because newActivationContext returns null for a null type.
   */
  private final EntitySelectionType selectionType;

  /**
   * Null when no selection type could be computed for the declaration; the service is then never
   * activated.
   */
  private final ActivationSpec<S> activationSpec;

  /**
   * Display specifications set by the declaration, by toolbar location.
   */
  private final Map<ToolbarLocation, ActionDisplaySpec> displaySpecs = new EnumMap<>(ToolbarLocation.class);

  /**
   * Both declaration arguments must be non-null, since they are dereferenced before any field is
   * set. The steps run in a fixed order: superclass, confirmation, activation, properties. Each
   * later step may override what an earlier one set.
   */
  protected UsdServiceAPI(
    UserServiceDeclaration<S, ? extends ActivationContext<S>> aUserServiceDeclaration,
    EntitySelectionType aComputedSelectionType,
    ComputedWebComponentDeclaration aComputedWebComponentDeclaration,
    EnumSet<UsdReservedDisplayContext> availabilityInReservedDisplayContext,
    RootThreadSafeCompiler aCompiler)
  {
    // The enabled selection types hold at most the computed type: RECORD gives {RECORD}, and null
    // gives an empty set, so no selection type is enabled.
    super(
      aUserServiceDeclaration.getServiceKey(),
      null,
      null,
      availabilityInReservedDisplayContext,
      aComputedSelectionType == null ? EnumSet.noneOf(EntitySelectionType.class) : EnumSet.of(aComputedSelectionType),
      aComputedWebComponentDeclaration.isAvailableAsToolbarAction(),
      aComputedWebComponentDeclaration.getServiceDeclaration(false));
    this.userServiceDeclaration = aUserServiceDeclaration;
    this.selectionType = aComputedSelectionType;

    // No confirmation unless the declaration sets one through its properties.
    this.disableConfirmation();

    // The activation context is built after the superclass call because each context constructor
    // receives this service. A null context skips defineActivation entirely.
    AbstractActivationContextImpl<S> activationContext = this.newActivationContext(aComputedSelectionType, aCompiler);
    if (activationContext != null)
    {
      this.defineActivation(activationContext);
      // The spec is read only after the declaration has filled the context, so it reflects the
      // declaration's activation settings.
      this.activationSpec = activationContext.getActivationSpec();
    }
    else
    {
      // The selection type error has already been reported to the compiler.
      this.activationSpec = null;
    }
    // Properties come last, so a confirmation message set by the declaration re-enables the
    // confirmation disabled above. The inner class is non-static, so every setter writes into this
    // instance.
    aUserServiceDeclaration.defineProperties(new PropertiesDefinitionContext());
  }

  /**
   * The raw cast lets an AbstractActivationContextImpl<S> reach a declaration whose context type
   * is only known as a wildcard subtype. The compiler cannot check that the two match.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  private void defineActivation(AbstractActivationContextImpl<S> anActivationContext)
  {
    // The context built for the selection type is the one the declaration expects.
    ((UserServiceDeclaration) this.userServiceDeclaration).defineActivation(anActivationContext);
  }

  /**
   * Builds one context implementation per selection type, each bound to this service and the
   * compiler. A null type returns null without reporting anything. A type with no case reports a
   * compilation error and also returns null, which leaves activationSpec null.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  private AbstractActivationContextImpl<S> newActivationContext(
    EntitySelectionType aSelectionType,
    RootThreadSafeCompiler aCompiler)
  {
    if (aSelectionType == null)
    {
      return null;
    }
    // The casts hold because the selection type was computed from the declaration, whose
    // selection type is S.
    UsdServiceAPI service = this;
    AbstractActivationContextImpl context;
    switch (aSelectionType)
    {
      case DATASPACE:
        context = new ActivationContextOnDataspaceImpl((UsdServiceAPI<DataspaceEntitySelection>) service, aCompiler);
        break;
      case DATASET:
        context = new ActivationContextOnDatasetImpl((UsdServiceAPI<DatasetEntitySelection>) service, aCompiler);
        break;
      case TABLE_VIEW:
        context = new ActivationContextOnTableViewImpl((UsdServiceAPI<TableViewEntitySelection>) service, aCompiler);
        break;
      case RECORD:
        context = new ActivationContextOnRecordImpl((UsdServiceAPI<RecordEntitySelection>) service, aCompiler);
        break;
      case ASSOCIATION:
        context = new ActivationContextOnAssociationImpl((UsdServiceAPI<AssociationEntitySelection>) service, aCompiler);
        break;
      case ASSOCIATION_RECORD:
        context = new ActivationContextOnAssociationRecordImpl((UsdServiceAPI<AssociationRecordEntitySelection>) service, aCompiler);
        break;
      case HIERARCHY:
        context = new ActivationContextOnHierarchyImpl((UsdServiceAPI<HierarchyEntitySelection>) service, aCompiler);
        break;
      case HIERARCHY_NODE:
        context = new ActivationContextOnHierarchyNodeImpl((UsdServiceAPI<HierarchyNodeEntitySelection>) service, aCompiler);
        break;
      default:
        // The message names the formatted service key and the selection type. The service is still
        // built but never activates.
        aCompiler.addSpecificCompilationError("Can not register service " + this.getServiceKey().format()
          + ", no activation is available for selection type " + aSelectionType + ".");
        return null;
    }
    return context;
  }

  /*
   * DEFINITION
   */

  /**
   * True when the declaration is a React service declaration.
   */
  public final boolean isReactService()
  {
    // False for any declaration that does not implement the React declaration interface. The field
    // is never null here, so the null case of instanceof does not arise.
    return this.userServiceDeclaration instanceof ReactUserServiceDeclaration;
  }

  /**
   * Services declared through the API have no resource path.
   */
  @Override
  public final String getResourcePath()
  {
    return null;
  }

  /**
   * The declaration defines everything when the service is built, so there is nothing left to
   * set up.
   */
  public void setupService(RootThreadSafeCompiler aCompiler)
  {
    // Nothing to set up.
  }

  /*
   * SETTERS USED BY THE ACTIVATION CONTEXT
   */

  /**
   * Null means enabled.
   */
  @Override
  public final void setDefaultPermission(UserServicePermission aDefaultPermission)
  {
    // Overridden only to make it final, so subclasses cannot change how the declaration's default
    // permission reaches the superclass.
    super.setDefaultPermission(aDefaultPermission);
  }

  /**
   * Null means always enabled.
   */
  public final void setGlobalPermissionRuleForServiceAPI(ServicePermissionRule<? super S> aRule)
  {
    // Bridges the S-typed rule, which the activation context supplies, to the superclass's global
    // permission rule.
    this.setGlobalPermissionRule(aRule);
  }

  /**
   * A null rule leaves the current rule in place.
   */
  public final void setActivationRuleForServiceAPI(ServiceActivationRuleForDataspace anActivationRule)
  {
    this.setCustomActivationRule(anActivationRule);
  }

  /**
   * Dataset counterpart of the dataspace overload; both feed the same superclass custom activation
   * rule.
   */
  public final void setActivationRuleForServiceAPI(ServiceActivationRuleForDataset anActivationRule)
  {
    this.setCustomActivationRule(anActivationRule);
  }

  /**
   * A later call for the same location replaces the earlier specification.
   */
  public final void setDisplaySpecForToolbarLocation(ActionDisplaySpec aSpec, ToolbarLocation aLocation)
  {
    // EnumMap rejects a null location with a NullPointerException. A null spec is accepted and
    // stored, and the menu methods then skip it.
    this.displaySpecs.put(aLocation, aSpec);
  }

  /*
   * MENU
   */

  /**
   * Without any display specification the service is displayed. Otherwise it is displayed when at
   * least one specification makes it available in the default menu.
   */
  @Override
  public boolean isDisplayInMenu()
  {
    // An empty map means the declaration set no display spec, so the service shows by default.
    if (this.displaySpecs.isEmpty())
    {
      return true;
    }
    for (ActionDisplaySpec spec : this.displaySpecs.values())
    {
      // Null entries are skipped, so a map holding only nulls makes the service hidden.
      if (spec != null && ActionDisplaySpecBridge.isAvailableInDefaultMenu(spec))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * The lowest position given by the display specifications, or 0, the top of the order, when none
   * gives a position.
   */
  @Override
  public int getOrderInMenu()
  {
    // -1 marks that no position has been found yet. Example: positions 5, -1 and 3 give 3, and all
    // negative positions give 0.
    int order = -1;
    for (ActionDisplaySpec spec : this.displaySpecs.values())
    {
      if (spec == null)
      {
        continue;
      }
      int position = ActionDisplaySpecBridge.getPositionInDefaultMenu(spec);
      // Negative positions are ignored. A position replaces the current one only when none is held
      // yet or it is smaller.
      if (position >= 0 && (order < 0 || position < order))
      {
        order = position;
      }
    }
    return order < 0 ? 0 : order;
  }

  /*
   * ACTIVATION
   */

  /**
   * The activation rules of the service apply first. A selection of the service's own type is then
   * tested by the activation specification; any other dataset or dataspace selection is tested on
   * its dataset or dataspace only.
   */
  @Override
  @SuppressWarnings("unchecked")
  public boolean isActivated(EntitySelection aSelection)
  {
    // The superclass rules can veto activation before the spec is consulted.
    if (!super.isActivated(aSelection))
    {
      return false;
    }
    // No spec means the selection type could not be handled, so the service never activates.
    if (this.activationSpec == null)
    {
      return false;
    }
    // selectionType is non-null here because activationSpec is non-null. isInstance also accepts
    // subclasses of the selection class.
    if (this.selectionType.getEntitySelectionClass().isInstance(aSelection))
    {
      return this.activationSpec.accept((S) aSelection);
    }
    // A selection of another type is still tested on its dataset or dataspace. The dataset test
    // comes first, so a selection that is both only reaches acceptDataset.
    if (aSelection instanceof DatasetEntitySelection)
    {
      return this.activationSpec.acceptDataset((DatasetEntitySelection) aSelection);
    }
    if (aSelection instanceof DataspaceEntitySelection)
    {
      return this.activationSpec.acceptDataspace((DataspaceEntitySelection) aSelection);
    }
    // Any other kind of selection passes once the superclass rules allowed it.
    return true;
  }

  /**
   * One mode, the minimum number of selected records, for specifications on records; an empty list
   * otherwise.
   */
  @Override
  public List<Integer> getAllSelectionModeForTableView(TNode tableNode)
  {
    // False for a null spec and for specs without record selection, which both yield the empty
    // list.
    if (this.activationSpec instanceof ActivationSpecWithRecordSelection)
    {
      // The minimum may differ per table node. A null minimum means no mode for this table.
      Integer minNumber = ((ActivationSpecWithRecordSelection) this.activationSpec).getMinActivatedForNumber(tableNode);
      if (minNumber != null)
      {
        return Collections.singletonList(minNumber);
      }
    }
    return Collections.emptyList();
  }

  /**
   * True when one mode is -1 or positive.
   */
  @Override
  public boolean isActivatedForOccurrences(TNode aTableOccurrenceRootNode)
  {
    // Examples: [-1] gives true, [0] gives false, and an empty list gives false. A negative number
    // other than -1 never counts.
    for (int number : this.getAllSelectionModeForTableView(aTableOccurrenceRootNode))
    {
      if (number == -1 || number > 0)
      {
        return true;
      }
    }
    return false;
  }

  /*
   * PROPERTIES
   */

  /**
   * Writes the properties defined by the declaration into this service.
   */
  private final class PropertiesDefinitionContext implements UserServicePropertiesDefinitionContext
  {
    @Override
    public void setLabel(String aLabel)
    {
      // The String overloads wrap non-null text into an info UserMessage and otherwise delegate to
      // the same outer setter as the UserMessage overloads.
      UsdServiceAPI.this.setLabel(toUserMessage(aLabel));
    }

    @Override
    public void setLabel(UserMessage aLabel)
    {
      UsdServiceAPI.this.setLabel(aLabel);
    }

    @Override
    public void setLabelForConfiguration(String aLabel)
    {
      UsdServiceAPI.this.setLabelForConfiguration(toUserMessage(aLabel));
    }

    @Override
    public void setLabelForConfiguration(UserMessage aLabel)
    {
      UsdServiceAPI.this.setLabelForConfiguration(aLabel);
    }

    @Override
    public void setDescription(String aDescription)
    {
      UsdServiceAPI.this.setDescription(toUserMessage(aDescription));
    }

    @Override
    public void setDescription(UserMessage aDescription)
    {
      UsdServiceAPI.this.setDescription(aDescription);
    }

    @Override
    public void setDescriptionForConfiguration(String aDescription)
    {
      UsdServiceAPI.this.setDescriptionForConfiguration(toUserMessage(aDescription));
    }

    @Override
    public void setDescriptionForConfiguration(UserMessage aDescription)
    {
      UsdServiceAPI.this.setDescriptionForConfiguration(aDescription);
    }

    /**
     * A null group falls back to the group without name.
     */
    @Override
    public void setGroup(ServiceGroupKey aGroup)
    {
      UsdServiceAPI.this.setGroup(aGroup);
    }

    @Override
    public void setConfirmationMessageBeforeLaunch(String aMessage)
    {
      UsdServiceAPI.this.setConfirmationMessageBeforeLaunch(toUserMessage(aMessage));
    }

    @Override
    public void setConfirmationMessageBeforeLaunch(UserMessage aMessage)
    {
      UsdServiceAPI.this.setConfirmationMessageBeforeLaunch(aMessage);
    }

    /**
     * Enables the confirmation with the default message, built from the label.
     */
    @Override
    public void setConfirmationMessageBeforeLaunch()
    {
      // The cast fixes which outer setter receives the null.
      UsdServiceAPI.this.setConfirmationMessageBeforeLaunch((UserMessage) null);
    }

    /**
     * A null text stays null instead of becoming a message with no text.
     */
    private UserMessage toUserMessage(String aText)
    {
      return aText == null ? null : UserMessage.createInfo(aText);
    }
  }
}
