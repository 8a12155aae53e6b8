/*
 * Lets other code reach the protected key of a HeaderMenuItem: it reads the key or its module
 * name, and it assigns new keys.
 */
package com.valbenia.ui.header;

import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class HeaderMenuItemBridge
{
  public static ModuleName getModuleName(HeaderMenuItem aMenuItem)
  {
    return aMenuItem.getKey().getModuleName();
  }

  public static HeaderMenuItemKey getKey(HeaderMenuItem aMenuItem)
  {
    return aMenuItem.getKey();
  }

  public static void setKey(
    HeaderMenuItem aMenuItem,
    ModuleName aModuleName,
    int aCount)
  {
    // The count becomes the name in module as decimal text, so count 3 gives "3".
    aMenuItem.setKey(new HeaderMenuItemKey(aModuleName, "" + aCount));
  }
}
