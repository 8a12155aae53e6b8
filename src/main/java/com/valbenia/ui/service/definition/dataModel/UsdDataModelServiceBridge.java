/*
 * Forwards a display-in-menu flag to a data model service definition through a public static call.
 */
package com.valbenia.ui.service.definition.dataModel;

public final class UsdDataModelServiceBridge
{
  public static void setDisplayInMenu(boolean displayInMenu, UsdDataModelServiceXML aSpec)
  {
    aSpec.setDisplayInMenu(displayInMenu);
  }
}
