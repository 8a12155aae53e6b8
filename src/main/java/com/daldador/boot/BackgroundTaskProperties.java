package com.daldador.boot;

import com.daldador.base.misc.PropertyEntryOnBoolean;
import com.daldador.base.misc.PropertyEntryOnInt;
import com.valbenia.build.EBXInternalAPI;

/**
 * Encapsulate the configuration of the background
 * task executor.
 * <p>
 * The following properties can be configured:
 * <ul>
 * <li><code>{@value #ENABLE_PROPERTY_NAME}</code>: would you like the
 * background task executor to be up? Valid values are "true" or "false".</li>
 * <li><code>{@value #REFRESH_PROPERTY_NAME}</code>: time interval between
 * 2 updates of internal counters of the background system.</li>
 * </ul>
 *
 */
@EBXInternalAPI
public final class BackgroundTaskProperties{
  private static final String ENABLE_PROPERTY_NAME="ebx.backgroundTask.enable";
  private static final String REFRESH_PROPERTY_NAME="ebx.backgroundTask.counters.refresh.intervalInSeconds";

  /**
   * Both entries are re-read on every call. isInitialization is not used, so the first load and
   * later reloads behave the same.
   */
  void updateProperties(boolean isInitialization,PropertiesFacade properties){
    this.enable.updateValue(properties);
    this.countersRefreshIntervalInSeconds.updateValue(properties);
  }

  private final PropertyEntryOnBoolean enable=new PropertyEntryOnBoolean(false,ENABLE_PROPERTY_NAME); // Default value is false
  /**
   * When the property is not set, the counters refresh every 5 seconds.
   */
  private final PropertyEntryOnInt countersRefreshIntervalInSeconds=new PropertyEntryOnInt(5,REFRESH_PROPERTY_NAME);

  public BackgroundTaskProperties(){
  }

  public boolean isBackgroundTaskEnabled(){
    return this.enable.getBooleanValue();
  }

  public int getCountersRefreshIntervalInSeconds(){
    return this.countersRefreshIntervalInSeconds.getIntValue();
  }

}
