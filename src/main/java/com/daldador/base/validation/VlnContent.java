package com.daldador.base.validation;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.BasicAccessException;
import com.valbenia.cce.validation.constraint.RtcFacet;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Set;

/**
 * Represents the content that locates the actual (untyped) value for a path.
 */
abstract class VlnContent implements Cloneable {

  protected VlnContent() {
  }

  // ==========================================================================
  // ACTIVE
  // ==========================================================================

  /**
   * Check recursively node constraints.
   */
  protected abstract void checkConstraintsRecursively();

  /**
   * To be called in clone and propagate to created copies.
   * 
   * @param aCopy
   *          the clone of parent just created.
   */
  protected abstract void feedCopy(ValueWrapper aCopy);

  /**
   * clear new values of all content recursively.
   */
  protected abstract void doResetNewValues();

  /**
   * Clear wrapers cached in, so that they are "refreshed".
   */
  protected abstract void doResetChildren();

  /**
   * Return the newly written value.
   * 
   * Currently, the value could always be changed.
   * 
   * @return can be the same as get.
   */
  protected abstract Object doWriteValueWithAllUpdates(Object aValue,
                                                       boolean updateCloningValue,
                                                       boolean commitUpdatesOnContext);

  /**
   * Do not handle template.
   */
  protected abstract ValueWrapperOnOccurrence getWrapperOnOccurrence(int occurrenceIndex)
      throws BasicAccessException;

  /**
   * Do not handle template. May return null or throw exception if not possible.
   */
  protected abstract ValueWrapperOnNamedChild getWrapperOnNamedChild(AspectKey childKey,
                                                                     boolean isCreating)
      throws BasicAccessException;

  /**
   * remove.
   */
  protected abstract void removeWrapperOnNamedChild(AspectKey childKey)
      throws BasicAccessException;

  /**
   * Indicates whether this value has errors.
   * 
   * @return true if value has errors; false otherwise.
   */
  protected abstract boolean hasErrors();

  /**
   * Tells whether this content holds changes to write; occurrence and feature wrappers fall back
   * on this via super.
   */
  protected abstract boolean isDoingActualUpdates();

  @Override
  public final String toString() {
    StringWriter sw = new StringWriter();
    PrintWriter writer = new PrintWriter(sw);
    // The tree is rendered from indent level 0, and the hash code tells apart instances with equal
    // trees.
    this.toDisplayString(writer, 0);
    return new OToString(this).appendItem(sw.toString())
        .finishWithHashCode();
  }

  protected abstract void toDisplayString(PrintWriter aWriter,
                                          int indentLevel);

  /**
   * Facets are added to the given set, so duplicates collapse.
   */
  protected abstract void collectFacetsOnTableToCheck(Set<RtcFacet> facets);

  /**
   * The collected wrappers are the one that are attached to a schema node and which hold a value
   * (any kind of value, including INHERITED...). Only wrappers stored in the list are returned.
   * <p>
   * Children are considered even if empty or list with no element.
   * <p>
   * Usually, all cached Wrapper (the first level only) are returned.
   * <p>
   * Order is not preserved.
   * 
   * @return not null, not modifiable.
   */
  protected abstract List<ValueWrapper> getWrappersFromChildren();

}
