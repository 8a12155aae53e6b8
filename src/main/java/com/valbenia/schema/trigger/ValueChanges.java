package com.valbenia.schema.trigger;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;

import java.util.Iterator;

/**
 * Set of occurrences changed by the current update.
 *
 */
@EBXPublicAPI
public interface ValueChanges {

  /**
   * Returns the change of a node whose path is given as argument.
   * @param path the given path
   * @return a ValueChange, or null if the path does not correspond to a modified node.
   */
  public ValueChange getChange(Path path);

  /**
   * Returns the number of changes.
   * @return the number of changes.
   */
  public int getNumberOfChanges();

  /**
   * Returns an iterator over all changes.
   * @return an iterator over all changes.
   */
  public Iterator<ValueChange> getChangesIterator();


}
