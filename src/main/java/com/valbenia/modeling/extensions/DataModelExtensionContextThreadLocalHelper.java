package com.valbenia.modeling.extensions;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.DataModel;

/**
 * This a merely a facade over the {@link DataModelExtensionContext#SINGLETON singleton} to allow other internal packages to register/unregister a data model.
 */
@EBXInternalAPI
public final class DataModelExtensionContextThreadLocalHelper
{
  /**
   * Binds the data model to the calling thread only. unregisterDataModel must run on that same
   * thread to clear it.
   */
  public static void registerDataModel(final DataModel aDataModel)
  {
    DataModelExtensionContext.SINGLETON.registerDataModel(aDataModel);
  }

  public static void unregisterDataModel()
  {
    DataModelExtensionContext.SINGLETON.unregisterDataModel();
  }
}
