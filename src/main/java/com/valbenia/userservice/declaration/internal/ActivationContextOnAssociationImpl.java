/*
 * Activation context for services launched on an association. It offers only the association top
 * and row toolbar locations. It keeps one activation spec, which it hands to
 * ActivationContextWithSchemaNodeSetImpl through getActivationOnSchemaNodeSpec.
 */
package com.valbenia.userservice.declaration.internal;

import com.daldador.base.validation.RootThreadSafeCompiler;
import com.valbenia.ui.selection.AssociationEntitySelection;
import com.valbenia.ui.service.definition.UsdServiceAPI;
import com.valbenia.ui.service.definition.activation.ActivationSpecOnAssociation;
import com.valbenia.ui.service.definition.activation.ActivationSpecWithSchemaNodeSet;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.declaration.ActivationContextOnAssociation;

import java.util.EnumSet;

public final class ActivationContextOnAssociationImpl
    extends ActivationContextWithSchemaNodeSetImpl<AssociationEntitySelection>
    implements ActivationContextOnAssociation
{
  /**
   * The same two locations as the association record context. setDisplayForLocations rejects any
   * other location that is not a sidebar.
   */
  private static final EnumSet<ToolbarLocation> AVAILABLE_TOOLBAR_LOCATIONS =
      EnumSet.of(ToolbarLocation.ASSOCIATION_TOP, ToolbarLocation.ASSOCIATION_ROW);

  /**
   * Created with the context and never replaced, so every call to the override returns this one
   * spec.
   */
  private final ActivationSpecOnAssociation activationOnAssociationSpec =
      new ActivationSpecOnAssociation();

  public ActivationContextOnAssociationImpl(
      UsdServiceAPI<AssociationEntitySelection> aService,
      RootThreadSafeCompiler aCompiler)
  {
    super(aService, AVAILABLE_TOOLBAR_LOCATIONS, aCompiler);
  }

  @Override
  protected ActivationSpecWithSchemaNodeSet<AssociationEntitySelection>
      getActivationOnSchemaNodeSpec()
  {
    return activationOnAssociationSpec;
  }
}
