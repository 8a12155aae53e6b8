/*
 * Activation context for services launched on an association record. It allows the association top
 * and row locations. It passes its single spec to ActivationContextWithSchemaNodeSetImpl through
 * getActivationOnSchemaNodeSpec.
 */
package com.valbenia.userservice.declaration.internal;

import com.daldador.base.validation.RootThreadSafeCompiler;
import com.valbenia.ui.selection.AssociationRecordEntitySelection;
import com.valbenia.ui.service.definition.UsdServiceAPI;
import com.valbenia.ui.service.definition.activation.ActivationSpecOnAssociationRecord;
import com.valbenia.ui.service.definition.activation.ActivationSpecWithSchemaNodeSet;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.declaration.ActivationContextOnAssociationRecord;

import java.util.EnumSet;

public final class ActivationContextOnAssociationRecordImpl
    extends ActivationContextWithSchemaNodeSetImpl<AssociationRecordEntitySelection>
    implements ActivationContextOnAssociationRecord
{
  /**
   * Identical to the association context's set. setDisplayForAllLocations therefore fills both the
   * top and the row location.
   */
  private static final EnumSet<ToolbarLocation> AVAILABLE_TOOLBAR_LOCATIONS =
      EnumSet.of(ToolbarLocation.ASSOCIATION_TOP, ToolbarLocation.ASSOCIATION_ROW);

  /**
   * Lives as long as the context, so each call to the override returns the same spec.
   */
  private final ActivationSpecOnAssociationRecord activationOnAssociationRecordSpec =
      new ActivationSpecOnAssociationRecord();

  public ActivationContextOnAssociationRecordImpl(
      UsdServiceAPI<AssociationRecordEntitySelection> aService,
      RootThreadSafeCompiler aCompiler)
  {
    super(aService, AVAILABLE_TOOLBAR_LOCATIONS, aCompiler);
  }

  /**
   * Declared public here, while the association context keeps its override protected.
   */
  @Override
  public ActivationSpecWithSchemaNodeSet<AssociationRecordEntitySelection>
      getActivationOnSchemaNodeSpec()
  {
    return activationOnAssociationRecordSpec;
  }
}
