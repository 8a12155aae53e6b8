package com.daldador.boot;

import com.daldador.base.misc.PropertyEntryOnBoolean;
import com.daldador.base.misc.PropertyEntryOnInt;
import com.valbenia.build.EBXInternalAPI;

/**
 * Intermediate class to access to EBX parameters impacting the sidebar.
 */
@EBXInternalAPI
public final class SidebarProperties {
  
  private static final String SIDEBAR_ENABLE_PROPERTY_NAME = "ebx.sidebar.enable";
  private static final String REFRESH_PROPERTY_NAME = "ebx.sidebar.navigationItems.refresh.intervalInSeconds";
  
  /**
   * Both entries are re-read on every call, whether initial or not; isInitialization is not used.
   */
  protected final void updateProperties(boolean isInitialization, PropertiesFacade properties){
	  this.sidebarEnable.updateValue(properties);
	  this.navigationItemsRefreshIntervalInSeconds.updateValue(properties);
  }

  /**
   * When the properties are absent, the sidebar is enabled and the refresh interval is 5 seconds.
   */
  private final PropertyEntryOnBoolean sidebarEnable = new PropertyEntryOnBoolean(true, SIDEBAR_ENABLE_PROPERTY_NAME);
  
  private final PropertyEntryOnInt navigationItemsRefreshIntervalInSeconds = new PropertyEntryOnInt(5, REFRESH_PROPERTY_NAME);
  
  /**
   * <p>Indicates whether the sidebar is enabled.</p>
   * 
   * @return <code>true</code> if the sidebar is enabled, <code>false</code> otherwise.
   */
  public final boolean isSidebarEnabled(){
    return this.sidebarEnable.getBooleanValue();
  }
  
  public int getNavigationItemsRefreshIntervalInSeconds() {
	  return this.navigationItemsRefreshIntervalInSeconds.getIntValue();
  }
}
