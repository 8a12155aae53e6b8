package com.valbenia.ui;

import com.daldador.base.repository.OResourceTypes;
import com.valbenia.build.EBXPublicAPI;

/**
 * The type of resource to add the UI for display, edition or printing. These types correspond to resource types in the EBX repository.
 * 
 */
@EBXPublicAPI
public interface ResourceType
{
  /**
   * HTML direct inclusion.
   */
  public static final ResourceType HTML = OResourceTypes.Html;

  /**
   * Icon resource.
   */
  public static final ResourceType ICON = OResourceTypes.Icon;

  /**
   * Picture file.
   */
  public static final ResourceType IMAGE = OResourceTypes.Image;

  /**
   * Java Script code.
   */
  public static final ResourceType JSCRIPT = OResourceTypes.JScript;

  /**
   * CSS file used for the web application layout and styling.
   */
  public static final ResourceType STYLESHEET = OResourceTypes.StyleSheet;

  /**
   * Indicates whether a resource is internal or not.
   * 
   * @return <code>true</code> if a resource is internal, <code>false</code> otherwise.
   */
  public boolean isInternal();
}
