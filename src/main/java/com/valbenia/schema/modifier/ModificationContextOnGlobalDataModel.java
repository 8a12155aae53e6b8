package com.valbenia.schema.modifier;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.BranchKey;
import com.valbenia.schema.SchemaDocumentation;
import com.valbenia.schema.SchemaExtensions;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.replication.SchemaReplicationUnit;
import com.valbenia.service.extensions.RefreshPolicy;
import com.valbenia.service.extensions.ReplicationUnitKey;

/**
 * Interface defining modification context. This is dedicated to modifications that are done on a
 * global data model definitions
 */
@EBXAddonAPI
public interface ModificationContextOnGlobalDataModel extends DataModelModificationContext {

  /**
   * Adds an included data model
   * 
   * @param dataModelLocation the location of data model to be included
   */
  public void addIncludedDataModel(SchemaLocation dataModelLocation);

  /**
   * Sets in current data model layout description their schema extension.
   * 
   * @param aSchemaExtensions to be set. Must not be <code>null</code>.
   */
  public void setSchemaExtension(SchemaExtensions aSchemaExtensions);

  /**
   * Sets the current data model documentation.
   * 
   * @param aViewDescription The documentation to set.
   */

  public void setSchemaDocumentation(SchemaDocumentation aViewDescription);
  
  /**
   * Adds a replication unit to be used to synchronize a given dataspace among others. The returned
   * {@link SchemaReplicationUnit replication unit} can be used to make its description (by
   * declaring what is the set of references it manages).
   * 
   * 
   *
   * @param key
   *          The (unique) key of the replication unit. Must not be <code>null</code>.
   * @param rootBranch
   *          The root branch of the replicated dataspace. Must not be <code>null</code>.
   *          If the method is called in the context of a dataspace, it must belong to this dataspace. 
   * @param schemaDataSelector
   *          The selection criteria of the XDS data replicated by this replication unit. <code>null</code> for
   *          no data
   * @param refreshPolicy
   *          The refresh policy.
   * @return the replication unit
   */
  public SchemaReplicationUnit addReplicationUnit(ReplicationUnitKey key, BranchKey rootBranch,
      AdaptationReference schemaDataSelector, RefreshPolicy refreshPolicy);

  /**
   * method to be called to work in the context of a dataspace.
   * It must only be called from modifyDataModel
   * 
   * @return the dataspace
   */
  public AdaptationHome getContextDataspace();

}
