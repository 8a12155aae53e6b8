package com.valbenia.schema.relationships;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.HomeKey;

/**
 * Represents inter and intra-dataset referring records result in a specified dataspace.
 *
 *
 * @see com.valbenia.schema.relationships.ReverseRelationshipResultsInterDataset#getResultsByDataspaces()
 * @see com.valbenia.schema.relationships.ReverseRelationshipInterDataset#getReferringRecords(Adaptation) 
 */
@EBXPublicAPI
public interface ReverseRelationshipResultInDataspace 
{
  /**
   * Returns the key of the dataspace owning this result, which is a subset of the referring records grouped per dataspace.
   * 
   * @return the key associated to the home defining this result (a dataspace).
   * 
   */
  HomeKey getDataspaceKey();
  
  /**
   * Returns the referring records result as an iterable object.
   * 
   * @return the iterable result or an empty iterable object when no resulting referring records are associated to a dataspace.
   * It is never possible to return <code>null</code>.
   * 
   * @see ReverseRelationshipInterDataset#getReferringRecords(Adaptation)
   */
  Iterable<ReverseRelationshipResult> getResultByDatasets();
  
  /**
   * Returns the referring records result in a specified dataset associated to the dataspace owning this result.
   *
   * @param aDatasetName An adaptation name identifying a dataset.
   *
   * @return The referring records result in a specified dataset or <code>null</code> if no
   * referring records result in the specified dataset are available for the dataspace.
   */
  ReverseRelationshipResult getResultInDataset(AdaptationName aDatasetName);
  
}
