/*
 * Collects the activation settings of one user service. Permission calls and display specs go
 * straight to the UsdServiceAPI. Dataspace include and exclude calls go to the DataspaceSetImpl of
 * the spec a subclass returns from getActivationSpecWithDataspaceSet. The toolbar locations given
 * at construction limit which locations setDisplayForLocations accepts and which ones
 * setDisplayForAllLocations fills. Each dataspace call reads the subclass spec again, so that
 * method must return the same spec every time. Only then do the settings build up in the one
 * object that getActivationSpec exposes.
 */
package com.valbenia.userservice.declaration.internal;

import com.daldador.base.validation.RootThreadSafeCompiler;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.schema.types.dataspace.DataspaceSetImpl;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.service.definition.UsdServiceAPI;
import com.valbenia.ui.service.definition.activation.ActivationSpec;
import com.valbenia.ui.service.definition.activation.ActivationSpecWithDataspaceSet;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.declaration.ActionDisplaySpec;
import com.valbenia.userservice.declaration.ActivationContext;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.EnumSet;
import java.util.Set;
import java.util.regex.Pattern;

public abstract class AbstractActivationContextImpl<S extends EntitySelection>
    implements ActivationContext<S>, DataspaceSet
{
  /**
   * Matches any string, the empty one included, so it serves as a pattern that accepts every name.
   */
  protected static final Pattern MATCH_ALL_PATTERN = Pattern.compile(".*");

  private final UsdServiceAPI<S> service;
  private final RootThreadSafeCompiler compiler;
  /**
   * Stored as given, not copied. It is the list setDisplayForLocations checks against and the set
   * setDisplayForAllLocations walks through.
   */
  private final EnumSet<ToolbarLocation> availableToolbarLocations;

  public AbstractActivationContextImpl(
      UsdServiceAPI<S> aService,
      EnumSet<ToolbarLocation> someAvailableToolbarLocations,
      RootThreadSafeCompiler aCompiler)
  {
    // Checked only when assertions are enabled; otherwise a null argument is stored as is.
    assert aService != null && someAvailableToolbarLocations != null && aCompiler != null;
    service = aService;
    availableToolbarLocations = someAvailableToolbarLocations;
    compiler = aCompiler;
  }

  @Override
  public void setDefaultPermission(UserServicePermission aDefaultPermission)
  {
    service.setDefaultPermission(aDefaultPermission);
  }

  @Override
  public void setPermissionRule(ServicePermissionRule<? super S> aRule)
  {
    service.setGlobalPermissionRuleForServiceAPI(aRule);
  }

  @Override
  public final void setDisplayForAllLocations(ActionDisplaySpec aSpec)
  {
    // Sets the spec for each location in the available set, in enum order. A sidebar location is
    // reached here only if the subclass put it in that set.
    for (ToolbarLocation toolbarLocation : availableToolbarLocations)
    {
      service.setDisplaySpecForToolbarLocation(aSpec, toolbarLocation);
    }
  }

  @Override
  public final void setDisplayForLocations(
      ActionDisplaySpec aSpec,
      ToolbarLocation... someToolbarLocations)
  {
    // A call with no locations is refused rather than treated as a no-op.
    if (someToolbarLocations == null || someToolbarLocations.length == 0)
    {
      throw new IllegalArgumentException("ToolbarLocation is required.");
    }
    for (ToolbarLocation toolbarLocation : someToolbarLocations)
    {
      // Sidebar locations pass without the check; any other location must be in the available set.
      // Checking and assigning happen in one pass. If the third of three locations is rejected,
      // the first two have already received the spec.
      if (!toolbarLocation.isSidebar() && !availableToolbarLocations.contains(toolbarLocation))
      {
        throw new IllegalArgumentException(
            toolbarLocation.name()
                + " is not a valid toolbar location for the type of activation of service '"
                + service.getServiceKey().format()
                + "'.");
      }
      service.setDisplaySpecForToolbarLocation(aSpec, toolbarLocation);
    }
  }

  @Override
  public final Set<ToolbarLocation> getAvailableToolbarLocations()
  {
    // Returns a copy, so callers cannot change the set this context checks against.
    return EnumSet.copyOf(availableToolbarLocations);
  }

  public RootThreadSafeCompiler getCompiler()
  {
    return compiler;
  }

  protected final UsdServiceAPI<S> getService()
  {
    return service;
  }

  public final ActivationSpec<S> getActivationSpec()
  {
    // The cast goes through the raw ActivationSpec type so that the spec, typed with a
    // DataspaceEntitySelection wildcard, can be returned as ActivationSpec<S>.
    return (ActivationSpec<S>) (ActivationSpec) getActivationSpecWithDataspaceSet();
  }

  abstract public ActivationSpecWithDataspaceSet<? extends DataspaceEntitySelection> getActivationSpecWithDataspaceSet();

  /**
   * This and the dataspace methods below forward to the spec's DataspaceSetImpl. Their inclusions
   * and exclusions therefore end up in the spec that getActivationSpec returns.
   */
  @Override
  public void includeAllDataspaces(DataspaceType aType)
  {
    getDataspaceSet().includeAllDataspaces(aType);
  }

  @Override
  public final void includeDataspacesMatching(HomeKey aHomeKey, DataspaceChildrenPolicy aChildrenPolicy)
  {
    getDataspaceSet().includeDataspacesMatching(aHomeKey, aChildrenPolicy);
  }

  @Override
  public final void includeDataspacesMatching(
      Pattern aPattern,
      DataspaceType aType,
      DataspaceChildrenPolicy aChildrenPolicy)
  {
    getDataspaceSet().includeDataspacesMatching(aPattern, aType, aChildrenPolicy);
  }

  @Override
  public final void excludeDataspacesMatching(HomeKey aHomeKey, DataspaceChildrenPolicy aChildrenPolicy)
  {
    getDataspaceSet().excludeDataspacesMatching(aHomeKey, aChildrenPolicy);
  }

  @Override
  public final void excludeDataspacesMatching(
      Pattern aPattern,
      DataspaceType aType,
      DataspaceChildrenPolicy aChildrenPolicy)
  {
    getDataspaceSet().excludeDataspacesMatching(aPattern, aType, aChildrenPolicy);
  }

  @Override
  public final void setIgnoreDataspacesDefaultExcludes(boolean ignoreDefaultExcludes)
  {
    getDataspaceSet().setIgnoreDataspacesDefaultExcludes(ignoreDefaultExcludes);
  }

  private DataspaceSetImpl getDataspaceSet()
  {
    // Fetched on every call rather than cached, since the subclass supplies the spec.
    return getActivationSpecWithDataspaceSet().getDataspaceSet();
  }
}
