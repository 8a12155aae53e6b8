/*
 * Represents one sort key as an immutable path, direction and label flag, validated when built.
 * Its display string, hash and equality all derive from these three fields.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;

import java.util.Objects;

@EBXInternalAPI
public final class RequestSortCriterion {
  private final Path path;
  
  private final boolean ascendant;
  
  private final boolean sortOnLabel;

  /**
   * Rejects a path with no first step, and one starting with a parent step, suggesting the path
   * without that step in the message. A leading self step is stripped, so a path with and without
   * it store the same value and compare equal.
   */
  protected RequestSortCriterion(boolean sortOnLabel, boolean ascendantOrder, Path aPath)
      throws IllegalArgumentException {
    Step firstStep = aPath.getFirstStep();
    if (firstStep == null) {
      throw new IllegalArgumentException("Illegal path: " + aPath.format() + ".");
    } else if (firstStep.isRelativeParent()) {
      throw new IllegalArgumentException("Illegal path: " + aPath.format() + ". Try "
          + aPath.getSubPath(1).format() + " instead.");
    } else {
      // A leading "./" step is dropped
      if (firstStep.isRelativeSelf()) {
        this.path = aPath.getSubPath(1);
      } else {
        this.path = aPath;
      }

      this.ascendant = ascendantOrder;
      this.sortOnLabel = sortOnLabel;
    }
  }

  public Path getPath() {
    return this.path;
  }

  public boolean isAscendant() {
    return this.ascendant;
  }

  public boolean isSortOnLabel() {
    return this.sortOnLabel;
  }

  @Override
  public String toString() {
    OToString oto = new OToString(this);
    oto.appendItem(this.toDisplayString());
    return oto.finishWithHashCode();
  }

  /**
   * Example: a descending label sort on a path formatting as /a gives osd:label(/a) DESC, while an
   * ascending value sort gives just /a.
   */
  protected String toDisplayString() {
    String msg = this.getPath().format();
    if (this.isSortOnLabel()) {
      msg = "osd:label(" + msg + ")";
    }

    if (!this.isAscendant()) {
      msg = msg + " DESC";
    }

    return msg;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.path, this.ascendant, this.sortOnLabel);
  }

  /**
   * Compares exactly the fields that hashCode hashes, keeping equal criteria in the same hash
   * bucket.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof RequestSortCriterion)) {
      return false;
    } else {
      RequestSortCriterion o = (RequestSortCriterion)obj;
      return this.ascendant == o.ascendant && this.sortOnLabel == o.sortOnLabel
          && Objects.equals(this.path, o.path);
    }
  }
}
