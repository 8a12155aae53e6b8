package com.valbenia.ui.form.widget;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;

/**
 * Accessors to properties of the widget for which HTML code is generated, intended for writers
 * displaying one of the child of a list, or displaying the list itself.
 */
@EBXPublicAPI
public interface WidgetWriterForList extends WidgetWriter
{

  /**
   * Displays the list at the given relative path, using the given widget factory.
   * 
   * @param aRelativePath
   *          the relative path of the list, expressed from the current node of the widget
   *          context on which {@link UIFormParameters#setWidgetFactory(WidgetFactory)} was called.
   * @param aFactory
   *          the factory of the custom widget to be rendered by the newly created writer.
   */
  public void addList(Path aRelativePath, UIWidgetFactory<?> aFactory);

  /**
   * Retrieves the path of a list occurrence to display.
   * 
   * @param aPositionIndex
   *          the index of the retrieved occurrence of the list.
   * @return the path of the wanted occurrence, relative to the path of the current node of the
   *         writer.
   */
  public Path getPathForListOccurrence(int aPositionIndex);
  
  /**
   * Retrieves the path of a list occurrence to display.
   * 
   * @param aPositionIndex
   *          the index of the retrieved occurrence of the list.
   * @param aIsNew
   *          <code>true</code> if this occurrence doesn't yet exist, a new entry ready to be
   *          displayed.
   * @return the relative path of the wanted occurrence. Null if the index is greater than the size
   *         of the list + 1
   */
  public Path getPathForListOccurrence(int aPositionIndex, boolean aIsNew);
}
