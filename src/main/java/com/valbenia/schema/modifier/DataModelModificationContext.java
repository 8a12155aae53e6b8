package com.valbenia.schema.modifier;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.Repository;
import com.valbenia.schema.SchemaLocation;

/**
 * Interface defining modification context. This is common for modification on data model node and
 * modification on global data model
 */
@EBXAddonAPI
public interface DataModelModificationContext {

  /**
   * Returns the data model which is currently built
   * 
   * @return the data model
   */
  public SchemaLocation getDataModel();

  /**
   * Returns the repository
   * 
   * @return the repository
   */
  public Repository getRepository();

}
