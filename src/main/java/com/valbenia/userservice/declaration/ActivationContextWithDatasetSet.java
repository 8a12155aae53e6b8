package com.valbenia.userservice.declaration;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.types.dataset.DatasetSet;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.permission.ServiceActivationRuleForDataset;

/**
 * Activation context of a user service working on datasets.
 *
 * @param <S> The type of entity selection this user service can work on.
 */
@EBXPublicAPI
public interface ActivationContextWithDatasetSet<S extends DatasetEntitySelection> extends ActivationContext<S>, DataspaceSet, DatasetSet
{
  /**
   * Returns the root node of the data model.
   *
   * @return the root node.
   */
  public SchemaNode getDataModelRootNode();

  /**
   * Restricts the activation of this user service to datasets verifying some conditions.
   * @param aServiceActivationRuleOnDataset the rule used to know if this service is accepted for the dataset.
   */
  public void setActivationRule(ServiceActivationRuleForDataset aServiceActivationRuleOnDataset);
}
