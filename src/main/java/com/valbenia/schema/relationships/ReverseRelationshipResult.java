package com.valbenia.schema.relationships;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.permissions.QueryPermissionException;

/**
 * Represents a result targeting a node in a specified table which is part of in inter or intra-dataset relationships.
 * 
 * @see com.valbenia.schema.relationships.ReverseRelationshipResultsInterDataset#getResultsByDataspaces()
 * @see com.valbenia.schema.relationships.ReverseRelationshipResultInDataspace#getResultByDatasets()
 * @see com.valbenia.schema.relationships.ReverseRelationshipInterDataset#getReferringRecords(Adaptation)
 * @see com.valbenia.schema.relationships.ReverseRelationshipIntraDataset#getReferringRecords(Adaptation) 
 */
@EBXPublicAPI
public interface ReverseRelationshipResult
{

  /**
   * Returns the request result matching the current relationships defined between the referenced objects and the referring records that specifies restrictions to dataset content (filters)
   * for retrieved records based on permission were written when the relationship was registered (this also includes definition of "refer to" permissions).
   * 
   * @return The request result matching the current relationship.
   * 
   * @throws QueryPermissionException if an exception occurs with the session on which this object is
   * retrievable.
   * 
   * @see ReverseRelationshipInterDataset#getReferringRecords(Adaptation)
   */
  RequestResult getResult() throws QueryPermissionException;

  /**
   * Returns the table reference matching the current result. This instance is not related to
   * permission rules.
   * <p>
   * Notice that this object may be a child from the referenced table if the relationship is rather
   * considering this case (usually when a foreign key indicates that parent table is linked with a
   * child table even if child table defines the relationship).
   * 
   * @return the table reference matching the current relationship. It is not possible to return
   *         <code>null</code>.
   */
  AdaptationTable getReferringTable();

}
