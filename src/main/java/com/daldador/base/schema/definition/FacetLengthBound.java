package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Base class of the facets bounding a length.<br/>
 * E.g. such a facet could appear as follow for schema nodes :
 * <pre>
 * &lt;movie length='6' &gt; 
 * &lt;list length='3'&gt;
 *     &lt;list-item&gt;item 1&lt;/list-item&gt;
 *     &lt;list-item&gt;item 2&lt;/ list-item&gt;
 *     &lt;list-item&gt; item2 &lt;/list-item&gt;
 *   &lt;/list&gt;
 * &lt;binary length='2'&gt;</pre>
 * The facet contains the length bound and a facet message.
 */

@EBXInternalAPI
public abstract class FacetLengthBound extends FacetDynamic {

  /** The length bound of the facet */
  protected Integer lengthBound;

  // ----------- instance methods --------------
  /**
   * Equals method. 
   * <p>
   *   This method tests if x is equal to this facet according to the parent class
   *   and has the same bound.
   * </p>
   * 
   * @return true if equals
   */
  @Override
  public final boolean equals(Object x) {

    // A facet is always equal to itself, whatever its bound.
    if (x == this) {
      return true;
    } 
    if (!super.equals(x)) {
      return false;
    } 

    // The cast needs super.equals to have returned true only for a FacetLengthBound. Otherwise it
    // throws ClassCastException.
    FacetLengthBound other = (FacetLengthBound) x;
    // Two null bounds count as equal. A null bound never equals a set one.
    if (!(this.lengthBound == null ? other.lengthBound == null :
      this.lengthBound.equals(other.lengthBound))) {
      return false;
    } 
    return true;
  }

  /**
   * Accesses the length bound.
   * 
   * @return the length bound.
   */
  public final Integer getLengthBound() {

    return this.lengthBound;
  }

  /**
   * Sets the length bound.
   * 
   * @param anInteger the new length bound.
   */
  protected final void setLengthBound(Integer anInteger) {

    this.lengthBound = anInteger;
  }

  /**
   * Sets the path of the original value.
   * 
   * @param aspectPath the path
   */
  protected final void setLengthBoundPath(Path aspectPath) {

    // The path is stored in the inherited valuePathOriginal field, which getPath returns.
    this.valuePathOriginal = aspectPath;
  }

  @Override
  protected void toStringDetail(OToString anOToString) {

    // A null bound prints as "null". For example, a max length of 3 gives "len<=3" and an unset
    // bound gives "len<=null".
    anOToString.appendItem(this.toStringFirstPart() + this.lengthBound);
  }

  public abstract String toStringFirstPart();

  /**
   * Returns the path set through setLengthBoundPath, or null if it was never set.
   */
  public final Path getPath() {

    return this.valuePathOriginal;
  }

  /**
   * Same value as getLengthBound.
   */
  public final Integer getValue() {

    return this.lengthBound;
  }
}
