/*
 * Gives a table filter the schema node, session and custom view context it works in.
 */
package com.valbenia.ui;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;
import com.valbenia.ui.view.UICustomViewContext;

@EBXPublicAPI
public interface UITableFilterContext
{

  public SchemaNode getNode();
  public Session getSession();
  public UICustomViewContext getCustomViewContext();
  
}
