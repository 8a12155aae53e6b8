package com.valbenia.modeling.extensions;

import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.DataModel;

/**
 * This class enables to access the data model being compiled (and only from the same thread in which the compilation occurs).
 */
@EBXAddonAPI
public final class DataModelExtensionContext
{
  protected static final DataModelExtensionContext SINGLETON = new DataModelExtensionContext();

  /**
   * There is one slot per thread, so code only sees the data model registered by its own thread.
   * Other threads get null.
   */
  private final ThreadLocal<DataModel> containerDataModelThreadLocal = new ThreadLocal<>();
  
  private DataModelExtensionContext()
  {
    // Prevent instantiation.
  }

  protected void registerDataModel(DataModel aDataModel)
  {
    this.containerDataModelThreadLocal.set(aDataModel);
  }

  private DataModel getDataModelInCurrentThread()
  {
    return this.containerDataModelThreadLocal.get();
  }

  protected void unregisterDataModel()
  {
    if (VM.dev.isInternalDevelopmentEnvironment())
    {
      VM.log
          .kernelDebug("Unregistering data model by thread [" + Thread.currentThread().getName() + "]"); //$NON-NLS-1$
    }
    // remove() drops the entry entirely, so a reused thread no longer reports the previous data
    // model after compilation.
    this.containerDataModelThreadLocal.remove();
  }
  
  /**
   * Retrieve the datamodel that is currently being compiled.
   * @return the datamodel being compiled within the current thread or {@code null} if no datamodel compilation is ongoing
   */
  public static DataModel getContainerDataModelOrNull()
  {
    return SINGLETON.getDataModelInCurrentThread();
  }
}
