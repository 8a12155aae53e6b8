/*
 * Reports two cloud-mode flags read from JVM system properties, with false when a property is
 * unset. The values are cached in static atomic references shared by all instances, loaded on
 * first query and re-read afterwards only through the test-only reload.
 */
package com.daldador.boot;

import java.util.concurrent.atomic.AtomicReference;

public final class CloudProperties{
  private static final String CLOUD_MODE_ENABLED_SYSTEM_PROPERTY="ebx.container.internal.cic.enabled";
  private static final AtomicReference<Boolean> cloudModeEnabled=new AtomicReference<>();
  
  private static final String CLOUD_MODE_SSO_ENABLED_SYSTEM_PROPERTY="ebx.container.internal.cic.sso.enabled";
  private static final AtomicReference<Boolean> cloudModeSsoEnabled=new AtomicReference<>();
  
  public boolean isCloudModeEnabled(){
    Boolean propertyValue=cloudModeEnabled.get();
    // Null means the properties were not read yet; both flags are loaded together on the first
    // miss.
    if(null==propertyValue){
      readSystemProperties();
      propertyValue=cloudModeEnabled.get();
    }
    return propertyValue;
  }
  
  public boolean isCloudSSOEnabled(){
    Boolean propertyValue=cloudModeSsoEnabled.get();
    if(null==propertyValue){
      readSystemProperties();
      propertyValue=cloudModeSsoEnabled.get();
    }
    return propertyValue;
  }
  
  void reloadCloudModeEnabled(){
    // In any mode other than serverless test this throws, so the cached values cannot be refreshed
    // through this path.
    if(!VM.getMode().isServerless_Test()){
      throw new UnsupportedOperationException("This method can only be used for automated tests.");    
    }
    
    readSystemProperties();
  }

  private static void readSystemProperties(){
    // Boolean.valueOf gives true only for a case-insensitive "true", so any other text, such as
    // "yes" or "1", yields false.
    cloudModeEnabled.set(Boolean.valueOf(System.getProperty(CLOUD_MODE_ENABLED_SYSTEM_PROPERTY,"false")));
    cloudModeSsoEnabled.set(Boolean.valueOf(System.getProperty(CLOUD_MODE_SSO_ENABLED_SYSTEM_PROPERTY,"false")));
  }
}
