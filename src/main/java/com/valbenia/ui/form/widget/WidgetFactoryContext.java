package com.valbenia.ui.form.widget;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;

/**
 * Context giving read-only access to properties of the definition node of the widget, when the
 * widget is created.
 */
@EBXPublicAPI
public interface WidgetFactoryContext
{
  /**
   * Gives the redirected path, if any.
   * For custom widget, this path will have the same properties than the current context.
   * 
   * @return the path of the node of the definition of the custom widget.
   */
  public Path getPath();
}
