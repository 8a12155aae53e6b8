/*
 * Callback contract for prevalidating table filter input from a request context.
 */
package com.valbenia.ui;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface UITableFilterEnablingComponents
{

  public void handlePrevalidate(UITableFilterRequestContext aContext);
}
