/*
 * Callback through which a renderer writes a hierarchy node's label into its context.
 */
package com.valbenia.ui;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public abstract interface UILabelRendererForHierarchy extends UIRenderer
{
  public abstract void displayLabel(UILabelRendererForHierarchyContext context);
}
