/*
 * Activation context for services launched on a single hierarchy node. It allows only the node
 * toolbar of the hierarchical view. It supplies its spec to ActivationContextWithSchemaNodeSetImpl
 * through getActivationOnSchemaNodeSpec.
 */
package com.valbenia.userservice.declaration.internal;

import com.daldador.base.validation.RootThreadSafeCompiler;
import com.valbenia.ui.selection.HierarchyNodeEntitySelection;
import com.valbenia.ui.service.definition.UsdServiceAPI;
import com.valbenia.ui.service.definition.activation.ActivationSpecOnHierarchyNode;
import com.valbenia.ui.service.definition.activation.ActivationSpecWithSchemaNodeSet;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.declaration.ActivationContextOnHierarchyNode;

import java.util.EnumSet;

public final class ActivationContextOnHierarchyNodeImpl
    extends ActivationContextWithSchemaNodeSetImpl<HierarchyNodeEntitySelection>
    implements ActivationContextOnHierarchyNode
{
  /**
   * One location. setDisplayForAllLocations sets only HIERARCHICAL_VIEW_NODE, and
   * HIERARCHICAL_VIEW_TOP is refused because it is not a sidebar location.
   */
  private static final EnumSet<ToolbarLocation> AVAILABLE_TOOLBAR_LOCATIONS =
      EnumSet.of(ToolbarLocation.HIERARCHICAL_VIEW_NODE);

  /**
   * Fixed for the life of the context, so the override always returns this spec.
   */
  private final ActivationSpecOnHierarchyNode activationOnHierarchyNodeSpec =
      new ActivationSpecOnHierarchyNode();

  public ActivationContextOnHierarchyNodeImpl(
      UsdServiceAPI<HierarchyNodeEntitySelection> usdServiceAPI,
      RootThreadSafeCompiler aModuleCompiler)
  {
    super(usdServiceAPI, AVAILABLE_TOOLBAR_LOCATIONS, aModuleCompiler);
  }

  @Override
  protected ActivationSpecWithSchemaNodeSet<HierarchyNodeEntitySelection>
      getActivationOnSchemaNodeSpec()
  {
    return activationOnHierarchyNodeSpec;
  }
}
