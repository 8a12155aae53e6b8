package com.valbenia.service;

import com.valbenia.build.EBXAddonAPI;

/**
 * AddonServiceContext class provides convenient methods that are used by add-ons such as JavaScript tree component.
 * @deprecated <span class="warning">Not part of the public API, subject to change</span>
 * 
 */

@Deprecated
@EBXAddonAPI
public class AddonServiceContext
{
  /**
   * Cancels the loading of trees that have not been loaded yet. When the loading is canceled the tree component display 
   * the current content of the tree even if it is not the left node. At this point, the user has the hand and can expand the tree as he wants.
   * 
   * @param serviceContext the current {@link ServiceContext}
   */
  public final void cancelTreesLoading(ServiceContext serviceContext) {
    // Only emits a script line that sets a flag on the client-side tree register. Nothing changes
    // on the server side.
    serviceContext.getBuilder().addJS("EBX_AjaxTreesRegister.cancelTreesLoading = true;");
  }
}
