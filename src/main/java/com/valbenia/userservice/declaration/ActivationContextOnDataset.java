package com.valbenia.userservice.declaration;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.DatasetEntitySelection;

/**
 * Defines the conditions for activating a user service on a dataset.
 *
 * @see com.valbenia.userservice.declaration.ActivationContextWithDatasetSet
 */
@EBXPublicAPI
public interface ActivationContextOnDataset extends ActivationContextWithDatasetSet<DatasetEntitySelection>
{
}
