/*
 * Activation context for services on a dataspace. It extends the base class directly, and its
 * spec's DataspaceSetImpl receives the include and exclude calls. It also takes an activation
 * rule, which it passes straight to the service rather than storing it in the spec.
 */
package com.valbenia.userservice.declaration.internal;

import com.daldador.base.validation.RootThreadSafeCompiler;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.ui.service.definition.UsdServiceAPI;
import com.valbenia.ui.service.definition.activation.ActivationSpecOnDataspace;
import com.valbenia.ui.service.definition.activation.ActivationSpecWithDataspaceSet;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.declaration.ActivationContextOnDataspace;
import com.valbenia.userservice.permission.ServiceActivationRuleForDataspace;

import java.util.EnumSet;

public final class ActivationContextOnDataspaceImpl
    extends AbstractActivationContextImpl<DataspaceEntitySelection>
    implements ActivationContextOnDataspace
{
  /**
   * Holds only the dataspace workspace view. Asking setDisplayForLocations for TABLE_VIEW_TOP, for
   * example, throws, and the message names the service key.
   */
  private static final EnumSet<ToolbarLocation> AVAILABLE_TOOLBAR_LOCATIONS =
      EnumSet.of(ToolbarLocation.DATASPACE_VIEW_WORKSPACE);

  /**
   * Package-visible, not private, and fixed for the life of the context.
   * getActivationSpecWithDataspaceSet returns it, so the dataspace filters and getActivationSpec
   * both act on this object.
   */
  final ActivationSpecOnDataspace activationOnDataspaceSpec = new ActivationSpecOnDataspace();

  public ActivationContextOnDataspaceImpl(
      UsdServiceAPI<DataspaceEntitySelection> aService,
      RootThreadSafeCompiler aModuleCompiler)
  {
    super(aService, AVAILABLE_TOOLBAR_LOCATIONS, aModuleCompiler);
  }

  /**
   * The rule goes to the service through getService, not into activationOnDataspaceSpec.
   */
  @Override
  public void setActivationRule(ServiceActivationRuleForDataspace anActivationRule)
  {
    getService().setActivationRuleForServiceAPI(anActivationRule);
  }

  @Override
  public ActivationSpecWithDataspaceSet<DataspaceEntitySelection> getActivationSpecWithDataspaceSet()
  {
    return activationOnDataspaceSpec;
  }
}
