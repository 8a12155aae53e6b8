/*
 * Holds an extension name and two independent HashMaps, one for ordinary and one for technical
 * properties, filled through the add methods. The getters return those maps themselves, so callers
 * see later additions and can change the stored entries.
 */
package com.valbenia.cce.view.hierarchy.configuration.extensions;

import com.valbenia.hierarchy.MemberExtensionProperties;

import java.util.HashMap;
import java.util.Map;

final class HMemberExtensionProperties implements MemberExtensionProperties {
  
  private final ExtensionName extensionName;
  private final Map<String,Object> properties = new HashMap<>();
  private final Map<String,Object> technicalProperties = new HashMap<>();
  
  HMemberExtensionProperties( ExtensionName aExtensionName ) {
    
    extensionName = aExtensionName;
  }

  
  @Override
  public ExtensionName getExtensionName() {
    return extensionName;
  }

  
  @Override
  public Map<String, Object> getProperties() {
    return properties;
  }

  
  @Override
  public Map<String, Object> getTechnicalProperties() {
    return technicalProperties;
  }


  public void addProperty( String aName , Object aValue ) {
    // Adding a name that is already present replaces its earlier value.
    properties.put( aName , aValue );
  }
  
  
  public void addTechnicalProperty( String aName , Object aValue ) {
    technicalProperties.put( aName , aValue );
  }
}
