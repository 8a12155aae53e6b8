package com.valbenia.ui.service.definition.activation;

import com.valbenia.ui.selection.DataspaceEntitySelection;

/** Specialization of ActivationSpec for services that can be activated on dataspace entity selections. */
public final class ActivationSpecOnDataspace extends ActivationSpecWithDataspaceSet<DataspaceEntitySelection>
implements ActivationSpec<DataspaceEntitySelection>
{

}
