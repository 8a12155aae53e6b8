/*
 * Abstract toolbar context: reports whether a node is being inserted and stores or returns the
 * toolbar base design path.
 */
package com.daldador.core.ui;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class AbstractDataModelToolbarContext {

  public AbstractDataModelToolbarContext() {}

  public abstract boolean isInsertingNode();

  public abstract void setToolbarBaseDesign(String path);

  public abstract String getToolbarBaseDesign();
}
