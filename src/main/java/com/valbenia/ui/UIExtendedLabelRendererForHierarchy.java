/*
 * Extends the hierarchy label renderer with CSS classes for each rendered line.
 */
package com.valbenia.ui;

public abstract interface UIExtendedLabelRendererForHierarchy
  extends UILabelRendererForHierarchy
{
  public abstract String getLineCSSClasses(UILabelRendererForHierarchyContext paramUILabelRendererForHierarchyContext);
}
