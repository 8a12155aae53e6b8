package com.valbenia.ui.view;

import com.valbenia.build.EBXAddonAPI;

/**
 * Add-ons implement this interface. customize receives a context through which the spec describing
 * the view's UI is filled in.
 */
@EBXAddonAPI
public interface TabularViewCustomizer
{
  /**
   * This customization method is used to declare a specific UI for the view requested by the user.<br>
   *
   *  The {@link TabularViewCustomizerContext TabularViewCustomizerContext} is use to read informations retrieved from the EBX session and from the context of the request.<br>
   *  The {@link TabularViewCustomizationSpec TabularViewCustomizationSpec } holds all the custom data to apply to the UI.<br>
   *
   */
  public void customize(TabularViewCustomizerContext aContext);
}
