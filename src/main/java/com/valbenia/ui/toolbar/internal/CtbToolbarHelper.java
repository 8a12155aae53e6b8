/*
 * Collects the services attached to action buttons and action menu items in a toolbar tree, either
 * as service beans or as their service keys, and parses icon type text into a perspective icon
 * type. getAllServiceDefinedInActions walks the tree depth-first, and
 * getAllServiceKeyDefinedInActions maps its result to keys in the same order.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.perspective.PerspectiveIconType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@EBXInternalAPI
public final class CtbToolbarHelper
{
  /**
   * Returns null for empty text and for any text that is not an exact constant name, so callers
   * get null rather than an exception.
   */
  static PerspectiveIconType parseIconType(String iconType)
  {
    if (StringUtils.isEmpty(iconType))
    {
      return null;
    }
    try
    {
      return PerspectiveIconType.valueOf(iconType);
    }
    catch (IllegalArgumentException ex)
    {
      return null;
    }
  }

  public static List<ServiceKey> getAllServiceKeyDefinedInActions(CtbBeanAbstract aToolbarFragment)
  {
    List<ServiceKey> servicesKeys = new ArrayList<>();
    List<CtbBeanService> services = getAllServiceDefinedInActions(aToolbarFragment);
    services.forEach(service -> {
      servicesKeys.add(service.getServiceKeyValue());
    });
    return servicesKeys;
  }

  public static List<CtbBeanService> getAllServiceDefinedInActions(CtbBeanAbstract aToolbarFragment)
  {
    List<CtbBeanService> ctbBeanServices = new ArrayList<>();
    // An action button or menu item is a leaf, so its one service is returned without looking at
    // children; any other node recurses into its children and skips separators.
    if (aToolbarFragment.isActionButton())
    {
      ctbBeanServices.add(((CtbBeanActionButton) aToolbarFragment).getService());
      return ctbBeanServices;
    }
    else if (aToolbarFragment.isActionMenuItem())
    {
      ctbBeanServices.add(((CtbBeanActionMenuItem) aToolbarFragment).getService());
      return ctbBeanServices;
    }
    Iterator<CtbBeanAbstract> items = aToolbarFragment.getChildItemsIterator();
    while (items.hasNext())
    {
      CtbBeanAbstract item = items.next();
      if (item.isSeparator())
      {
        continue;
      }
      ctbBeanServices.addAll(getAllServiceDefinedInActions(item));
    }
    return ctbBeanServices;
  }
}
