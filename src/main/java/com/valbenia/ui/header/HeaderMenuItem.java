package com.valbenia.ui.header;

import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.component.menu.MenuItem;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.ActionPermission;
import com.valbenia.ui.UIHttpManagerComponent;

/**
 *  This is the root class for all Header menu items API.
 */
@EBXAddonAPI
public abstract class HeaderMenuItem
implements
  MenuItem,
  HeaderMenuItemConstants
{
  ////////////////////////////////
  // Abstract programmer's API ! //
  ////////////////////////////////

  /**
   * The item's label.
   * @param aContext The context for this operation.
   * @return The calculated label.
   */
  abstract public UserMessage getLabel(HeaderMenuItemContext aContext);

  /**
   * The item's icon.
   * @param aContext The context for this operation.
   * @return The calculated (SVG path of the) icon.
   */
  public String getIconSVGPath(HeaderMenuItemContext aContext)
  {
    // Default is null; subclasses override this only when the item has an icon.
    return null;
  }

  /**
   * The item's target content.
   * @param aContext The context for this operation.
   * @return The calculated content.
   */
  abstract public UIHttpManagerComponent getUIHttpManagerComponent(HeaderMenuItemContext aContext);

  /**
   * The item's security policy.
   * @param aContext The context for this operation.
   * @return the calculated security policy.
   */
  abstract public ActionPermission getActionPermission(HeaderMenuItemContext aContext);

  /**
   * The item's position within the Header.
   * @param aContext The context for this operation.
   * @return the calculated position. Use these values (and may consider the
   * value between them) <br>
   * - {@link HeaderMenuItemConstants#DATA_POSITION} <br>
   * - {@link HeaderMenuItemConstants#DATA_SPACE_POSITION} <br>
   * - {@link HeaderMenuItemConstants#WORKFLOW_POSITION} <br>
   * - {@link HeaderMenuItemConstants#DATA_MODELING_POSITION} <br>
   * - {@link HeaderMenuItemConstants#WORKFLOW_MODELING_POSITION} <br>
   * - {@link HeaderMenuItemConstants#DATA_SERVICES_POSITION} <br>
   * - {@link HeaderMenuItemConstants#ADMIN_POSITION} <br>
   */
  abstract public int getPosition(HeaderMenuItemContext aContext);

  //////////////////////////
  // Internal machinery ! //
  //////////////////////////

  private HeaderMenuItemKey key;

  /**
   * Set the key of this menu item.
   * @param aKey the key of this menu item.
   */
  protected final void setKey(HeaderMenuItemKey aKey)
  {
    // HeaderMenuItemBridge.setKey calls this, building the key from a module name and a count.
    // Until it is called, getKey returns null.
    key = aKey;
  }

  /** @return the key of this menu item. */
  protected final HeaderMenuItemKey getKey()
  {
    // Null until setKey has run, so HeaderMenuItemBridge.getModuleName fails with a
    // NullPointerException on an item that has no key yet.
    return key;
  }
}
