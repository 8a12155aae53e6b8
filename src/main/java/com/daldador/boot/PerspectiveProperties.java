/*
 * Holds three perspective settings read from ebx.perspective.* properties. Until updateProperties
 * runs they keep their defaults: component disabled, no window name and advanced not disabled.
 */
package com.daldador.boot;

import com.daldador.base.misc.PropertyEntryOnBoolean;
import com.daldador.base.misc.PropertyEntryOnString;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class PerspectiveProperties
{
  private final PropertyEntryOnBoolean enableComponent = new PropertyEntryOnBoolean(false,
      "ebx.perspective.enableComponent");
  private final PropertyEntryOnString windowName = new PropertyEntryOnString(null,
      "ebx.perspective.windowName");
  private final PropertyEntryOnBoolean disableAdvanced = new PropertyEntryOnBoolean(false,
      "ebx.perspective.disableAdvanced");

  /**
   * Each entry re-reads its own key from properties, so calling this again after the properties
   * change refreshes all three values.
   */
  protected final void updateProperties(boolean isInitialization, PropertiesFacade properties)
  {
    this.enableComponent.updateValue(properties);
    this.windowName.updateValue(properties);
    this.disableAdvanced.updateValue(properties);
  }

  public final boolean isComponentEnabled()
  {
    return this.enableComponent.getBooleanValue();
  }

  public final String getWindowName()
  {
    return this.windowName.getStringValue();
  }

  public boolean isAdvancedDisabled()
  {
    return this.disableAdvanced.getBooleanValue();
  }
}
