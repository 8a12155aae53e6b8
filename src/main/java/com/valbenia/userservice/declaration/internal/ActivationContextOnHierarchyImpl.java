/*
 * Activation context for services on a hierarchical view. It allows the hierarchy's top toolbar
 * and its node toolbar. It supplies its single spec to ActivationContextWithSchemaNodeSetImpl
 * through getActivationOnSchemaNodeSpec.
 */
package com.valbenia.userservice.declaration.internal;

import com.daldador.base.validation.RootThreadSafeCompiler;
import com.valbenia.ui.selection.HierarchyEntitySelection;
import com.valbenia.ui.service.definition.UsdServiceAPI;
import com.valbenia.ui.service.definition.activation.ActivationSpecOnHierarchy;
import com.valbenia.ui.service.definition.activation.ActivationSpecWithSchemaNodeSet;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.declaration.ActivationContextOnHierarchy;

import java.util.EnumSet;

public final class ActivationContextOnHierarchyImpl
    extends ActivationContextWithSchemaNodeSetImpl<HierarchyEntitySelection>
    implements ActivationContextOnHierarchy
{
  /**
   * Two locations. The hierarchy node context allows only the second of them.
   */
  private static final EnumSet<ToolbarLocation> AVAILABLE_TOOLBAR_LOCATIONS =
      EnumSet.of(ToolbarLocation.HIERARCHICAL_VIEW_TOP, ToolbarLocation.HIERARCHICAL_VIEW_NODE);

  /**
   * Built once with the context, so every call to the override returns this same spec.
   */
  private final ActivationSpecOnHierarchy activationOnHierarchySpec =
      new ActivationSpecOnHierarchy();

  public ActivationContextOnHierarchyImpl(
      UsdServiceAPI<HierarchyEntitySelection> usdServiceAPI,
      RootThreadSafeCompiler aModuleCompiler)
  {
    super(usdServiceAPI, AVAILABLE_TOOLBAR_LOCATIONS, aModuleCompiler);
  }

  @Override
  protected ActivationSpecWithSchemaNodeSet<HierarchyEntitySelection> getActivationOnSchemaNodeSpec()
  {
    return activationOnHierarchySpec;
  }
}
