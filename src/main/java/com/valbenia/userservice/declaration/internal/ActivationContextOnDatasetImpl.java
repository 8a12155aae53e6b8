/*
 * Activation context for services on a dataset, shown only in the dataset view's navigation pane.
 * Its one spec reaches ActivationContextWithDatasetSetImpl through
 * getActivationSpecWithDatasetSet.
 */
package com.valbenia.userservice.declaration.internal;

import com.daldador.base.validation.RootThreadSafeCompiler;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.service.definition.UsdServiceAPI;
import com.valbenia.ui.service.definition.activation.ActivationSpecOnDataset;
import com.valbenia.ui.service.definition.activation.ActivationSpecWithDatasetSet;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.declaration.ActivationContextOnDataset;

import java.util.EnumSet;

public final class ActivationContextOnDatasetImpl
    extends ActivationContextWithDatasetSetImpl<DatasetEntitySelection>
    implements ActivationContextOnDataset
{
  /**
   * Holds a single location, so setDisplayForAllLocations sets only the navigation pane.
   * setDisplayForLocations rejects any other location unless it is a sidebar.
   */
  private static final EnumSet<ToolbarLocation> AVAILABLE_TOOLBAR_LOCATIONS =
      EnumSet.of(ToolbarLocation.DATASET_VIEW_NAVIGATION_PANE);

  /**
   * One spec per context, returned by every call to the override.
   */
  private final ActivationSpecOnDataset activationOnDatasetSpec = new ActivationSpecOnDataset();

  public ActivationContextOnDatasetImpl(
      UsdServiceAPI<DatasetEntitySelection> usdServiceAPI,
      RootThreadSafeCompiler aCompiler)
  {
    super(usdServiceAPI, AVAILABLE_TOOLBAR_LOCATIONS, aCompiler);
  }

  @Override
  public ActivationSpecWithDatasetSet<DatasetEntitySelection> getActivationSpecWithDatasetSet()
  {
    return activationOnDatasetSpec;
  }
}
