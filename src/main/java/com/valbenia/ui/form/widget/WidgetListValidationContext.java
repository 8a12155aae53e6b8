package com.valbenia.ui.form.widget;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;

/**
 * Validation context for a list widget. Occurrence paths come from getPathForListOccurrence, and
 * getValue and getValueContext resolve relative to that path. A position past the end of the list
 * yields null rather than an exception.
 */
@EBXPublicAPI
public interface WidgetListValidationContext extends WidgetValidationContext
{

  /**
   * Retrieves the path of the list occurrence to be validated. If the concerned occurrence has not
   * yet been created, it will be in order to be validated.
   * <p>
   * Value context may be retrieved calling one of the following methods :
   * <ul>
   * <li>{@link #getValue(Path)}</li>
   * <li>{@link #getValueContext(Path)}</li>
   * </ul>
   * <p>
   * They are relative to the path returned by this method.
   * 
   * <b>Note</b> : if all children occurrence have to be validated (from a to z), the list of
   * occurrence path is retrieved using
   * {@link #getPathForListOccurrence(int, boolean)}
   * 
   * @param aPositionIndex
   *          the index of the retrieved occurrence path.
   * @return the path of the wanted occurrence. Null if the index is greater than the size of the
   *         list (==new child already exists)
   */
  public Path getPathForListOccurrence(int aPositionIndex);
  
  /**
   * Retrieves the path of a list occurrence to validate.
   * 
   * @param aPositionIndex
   *          the index of the retrieved occurrence of the list.
   * @param aIsNew
   *          <code>true</code> if this occurrence doesn't yet exist, a new entry ready to be
   *          validated.
   * @return the relative path of the wanted occurrence. Null if the index is greater than the size
   *         of the list + 1
   */
  public Path getPathForListOccurrence(int aPositionIndex, boolean aIsNew);
}
