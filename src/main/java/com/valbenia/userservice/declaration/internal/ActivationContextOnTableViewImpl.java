/*
 * Activation context for services on a table view. It allows the same eight toolbar locations as
 * the record context. It also limits how many records may be selected, passing those limits
 * straight to ActivationSpecOnTable. The spec reaches ActivationContextWithSchemaNodeSetImpl
 * through getActivationOnSchemaNodeSpec.
 */
package com.valbenia.userservice.declaration.internal;

import com.daldador.base.validation.RootThreadSafeCompiler;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.ui.service.definition.UsdServiceAPI;
import com.valbenia.ui.service.definition.activation.ActivationSpecOnTable;
import com.valbenia.ui.service.definition.activation.ActivationSpecWithSchemaNodeSet;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.declaration.ActivationContextOnTableView;

import java.util.EnumSet;

public final class ActivationContextOnTableViewImpl
    extends ActivationContextWithSchemaNodeSetImpl<TableViewEntitySelection>
    implements ActivationContextOnTableView
{
  /**
   * Same eight locations as the record context. Any other location not on a sidebar makes
   * setDisplayForLocations throw.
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
   * The one spec that both the selection limits and the override work on.
   */
  private final ActivationSpecOnTable activationOnTableSpec = new ActivationSpecOnTable();

  public ActivationContextOnTableViewImpl(
      UsdServiceAPI<TableViewEntitySelection> aService,
      RootThreadSafeCompiler aCompiler)
  {
    super(aService, AVAILABLE_TOOLBAR_LOCATIONS, aCompiler);
  }

  /**
   * Uses the count for both bounds, so passing 1 lets the service run only when exactly one record
   * is selected.
   */
  @Override
  public void limitRecordSelection(int aNumberOfSelectedRecord)
  {
    limitRecordSelection(aNumberOfSelectedRecord, aNumberOfSelectedRecord);
  }

  /**
   * Takes separate minimum and maximum bounds, though the shown callers always pass the same value
   * for both.
   */
  private void limitRecordSelection(int minSelectedRecords, int maxSelectedRecords)
  {
    activationOnTableSpec.limitRecordSelection(minSelectedRecords, maxSelectedRecords);
  }

  @Override
  public void forbidEmptyRecordSelection()
  {
    // Passes -1 to the public overload, so both bounds become -1. How that value is read is up to
    // ActivationSpecOnTable.
    limitRecordSelection(-1);
  }

  @Override
  protected ActivationSpecWithSchemaNodeSet<TableViewEntitySelection> getActivationOnSchemaNodeSpec()
  {
    return activationOnTableSpec;
  }
}
