package com.valbenia.schema.relationships;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.HomeKey;

/**
 * Represents inter and intra-dataset referring records result grouped per dataspace.
 * 
 * @see com.valbenia.schema.relationships.ReverseRelationshipInterDataset#getReferringRecords(Adaptation)
 */
@EBXPublicAPI
public interface ReverseRelationshipResultsInterDataset
{
  /**
   * Returns the referring records result per dataspace as an iterable object.
   * 
   * @return the iterable result, that result is an empty iterable object when no resulting referring records are available for any dataspaces.
   * It is never possible to return <code>null</code>.
   * 
   * @see ReverseRelationshipInterDataset#getReferringRecords(Adaptation)
   */
  Iterable<ReverseRelationshipResultInDataspace> getResultsByDataspaces();
  
  /**
   * Returns the referring records result in a specified dataspace.
   * 
   * @param aDataspaceKey A key identifying a dataspace.
   * 
   * @return The referring records result in a specified dataspace or <code>null</code> if no
   * referring records result in the specified dataspace are defined.
   */
  ReverseRelationshipResultInDataspace getResultInDataspace(HomeKey aDataspaceKey);
}
