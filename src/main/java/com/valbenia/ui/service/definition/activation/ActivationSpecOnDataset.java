package com.valbenia.ui.service.definition.activation;

import com.valbenia.ui.selection.DatasetEntitySelection;

/** Specialization of ActivationSpec for services that can be activated on dataset entity selections. */
public final class ActivationSpecOnDataset extends ActivationSpecWithDatasetSet<DatasetEntitySelection>
{
}
