package com.valbenia.ui.header;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.Repository;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UISessionContext;

/**
 * Passed to every HeaderMenuItem method, so the label, content, permission and position can all
 * depend on it.
 */
@EBXAddonAPI
public interface HeaderMenuItemContext extends UISessionContext
{
  Repository getRepository();

  /**
   * A factory method to create a {@link UIHttpManagerComponent} instance.
   * @return a {@link UIHttpManagerComponent} instance.
   */
  UIHttpManagerComponent createUIHttpManagerComponent();
}
