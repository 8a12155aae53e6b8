package com.valbenia.schema.relationships;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.permissions.QueryPermissionException;

/**
 * Represents a reverse relationship defined on a table in a datamodel. This reverse relationship is part of inter-dataset relationships.
 * 
 * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getInterDatasetReverseRelationships
 * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getReverseRelationships
 */
@EBXPublicAPI
public interface ReverseRelationshipInterDataset extends ReverseRelationship
{
  /**
   * Returns the owner datasets based on the set of accessible datasets by the specified session (associated with the referenced adaptation).
   * <p>
   * Note that the session does not need to be defined at the actual location of the referring records.
   *  
   * @param aReferencedAdaptation The adaptation which is referenced by the inter-dataspace relationship (either a dataset or a record).
   * 
   * @return the owner datasets that are not filtered at each query executed in each owner datasets.
   * 
   * @see #getReferringRecords(Adaptation)
   */
  Iterable<Adaptation> getOwnerDatasets(Adaptation aReferencedAdaptation);
  
  /**
   * Returns references to records referring to a referenced adaptation (either a table or a record) based on the dataspace set, dataset set 
   * associated with the referenced adaptation's session. This method can be relatively heavy because it executes relationship queries into all accessible datasets.
   * <p>
   * Note the referenced adaptation must be a dataset when the referenced session is not defined on a dataset home. When the referenced adaptation is a record, 
   * the method does not check that the record exists.
   * <p>
   * The result is returned as an iterable object in order to lazily process each returned adaptation.
   * The request result, along with the adaptation, can be used to get an additional view of the referring record and/or send back an UI form based
   * on the retrieved view.
   * <p>
   * Consider the following example:
   * <pre>
   *   ReverseRelationshipResultsInterDataset results = interDatasetReverseRelationship.getReferringRecords(referencedRecord);
   * 
   *   for(ReverseRelationshipResultInDataspace resultByDataspace: results.getResultsByDataspaces()) 
   *   {
   *     for(ReverseRelationshipResult resultByDataset: resultByDataspace.getResultByDatasets())
   *     {
   *       for(Adaptation adaptation: resultByDataset.getResult())
   *       {
   *          System.out.println("referring record: " + resultByDataspace.getDataspaceKey().getKeyInRepository() + ", " + 
   *                             resultByDataset.getReferringTable().getAdaptationName() + ", " + 
   *                             adaptation.getPrimaryKey());
   *       }
   *     }
   *   }
   * </pre>
   * 
   * @param aReferencedAdaptation The adaptation which is referenced by the inter-dataspace relationship (either a dataset or a record).
   * 
   * @return referring records result. It is not possible that this method returns <code>null</code>.
   *  
   * @throws QueryPermissionException if a permission error occurs with <code>aReferencedAdaptation</code>,  
   * i.e <code>aReferencedAdaptation</code> is a dataset and the referenced session does not have permission to its parent dataspace.
   * 
   */
  ReverseRelationshipResultsInterDataset getReferringRecords(Adaptation aReferencedAdaptation) throws QueryPermissionException;
}
