/*
 * Activation context for services on a record. It accepts display specs in table, tile,
 * association, hierarchy and record views. Its single spec goes to
 * ActivationContextWithSchemaNodeSetImpl through getActivationOnSchemaNodeSpec.
 */
package com.valbenia.userservice.declaration.internal;

import com.daldador.base.validation.RootThreadSafeCompiler;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.ui.service.definition.UsdServiceAPI;
import com.valbenia.ui.service.definition.activation.ActivationSpecOnRecord;
import com.valbenia.ui.service.definition.activation.ActivationSpecWithSchemaNodeSet;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.declaration.ActivationContextOnRecord;

import java.util.EnumSet;

public final class ActivationContextOnRecordImpl
    extends ActivationContextWithSchemaNodeSetImpl<RecordEntitySelection>
    implements ActivationContextOnRecord
{

  /**
   * Eight locations, the same set the table view context allows. With setDisplayForAllLocations, a
   * record service gets the spec in every one of them.
   */
  private static final EnumSet<ToolbarLocation> AVAILABLE_TOOLBAR_LOCATIONS =
      EnumSet.of(
          ToolbarLocation.TABLE_VIEW_TOP,
          ToolbarLocation.TABLE_VIEW_ROW,
          ToolbarLocation.TILE_VIEW,
          ToolbarLocation.ASSOCIATION_TOP,
          ToolbarLocation.ASSOCIATION_ROW,
          ToolbarLocation.HIERARCHICAL_VIEW_TOP,
          ToolbarLocation.HIERARCHICAL_VIEW_NODE,
          ToolbarLocation.RECORD_VIEW_TOP);

  /**
   * Created with the context and never replaced, so each call to the override returns this spec.
   */
  private final ActivationSpecOnRecord activationOnRecordSpec = new ActivationSpecOnRecord();

  public ActivationContextOnRecordImpl(
      UsdServiceAPI<RecordEntitySelection> aService,
      RootThreadSafeCompiler aCompiler)
  {
    super(aService, AVAILABLE_TOOLBAR_LOCATIONS, aCompiler);
  }

  /**
   * Public here, where the hierarchy and association contexts keep the override protected.
   */
  @Override
  public ActivationSpecWithSchemaNodeSet<RecordEntitySelection> getActivationOnSchemaNodeSpec()
  {
    return activationOnRecordSpec;
  }
}
