/*
 * Records one differing node as a value and a path for each side, any of which may be null, and
 * never changes them after construction. Equality and hashing look only at the two paths, so two
 * instances at the same paths with different values are equal. Collecting node differences into a
 * HashSet therefore keeps one entry per path pair. toString, by contrast, shows all four fields
 * plus the hash code.
 */
package com.valbenia.service.comparison;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;

/**
 * This class represents a different value between either two leafs or between two nodes, as used by the
 * {@link Difference} interface and its sub-interfaces.
 *
 */
@EBXPublicAPI
public final class NodeDifference
{
  /**
   * Assigned directly from the constructor arguments without copying, so a mutable value object
   * stays shared with whoever passed it in.
   */
  private final Object leftValue;
  private final Path   leftPath;
  private final Object rightValue;
  private final Path   rightPath;

  /**
   * Constructor of the class.
   *
   * @param leftValue
   *          is the value of the node on left side.
   * @param leftValuePath
   *          is the path of the node on left side.
   * @param rightValue
   *          is the value of the node on right side.
   * @param rightValuePath
   *          is the path of the node on right side.
   */
  public NodeDifference(
    final Object leftValue,
    final Path leftValuePath,
    final Object rightValue,
    final Path rightValuePath)
  {
    this.leftValue = leftValue;
    this.leftPath = leftValuePath;

    this.rightValue = rightValue;
    this.rightPath = rightValuePath;

  }

  @Override
  public String toString()
  {
    return new OToString(this).appendKeyValue("left value", this.leftValue).appendKeyValue(
      "left path",
      this.leftPath).appendKeyValue("right value", this.rightValue).appendKeyValue(
      "right path",
      this.rightPath).finishWithHashCode();
  }


  /**
   * Returns the value of the node on left side.
   *
   * @return The different value of the node on left side.
   *
   */
  public Object getLeftValue()
  {
    return this.leftValue;
  }

  /**
   * Returns the path of the node on left side.
   *
   * @return The path of the node on left side.
   */
  public Path getLeftValuePath()
  {
    return this.leftPath;
  }

  /**
   * Returns the value of the node on right side.
   *
   * @return The different value of the node on right side.
   */
  public Object getRightValue()
  {
    return this.rightValue;
  }

  /**
   * Returns the path of the node on right side.
   *
   * @return The path of the node on right side.
   */
  public Path getRightValuePath()
  {
    return this.rightPath;
  }

  @Override
  public int hashCode()
  {
    // Combines the two path hashes with the usual factor 31, counting a null path as 0. For a null
    // left path and a right path hashing to 5, the result is 31 * (31 * 1 + 0) + 5 = 966.
    final int prime = 31;
    int result = 1;
    result = prime
             * result
             + ((this.leftPath == null) ? 0
               : this.leftPath.hashCode());
    result = prime
             * result
             + ((this.rightPath == null) ? 0
               : this.rightPath.hashCode());
    return result;
  }

  @Override
  public boolean equals(
    final Object obj)
  {
    // isInstance returns false for null, so equals(null) is false without a separate check; the
    // class is final, so no subclass can make the comparison asymmetric.
    if (!(NodeDifference.class.isInstance(obj)))
    {
      return false;
    }

    final NodeDifference anotherNodeDifference = (NodeDifference) obj;
    if (samePath(this.leftPath, anotherNodeDifference.leftPath)
        && samePath(this.rightPath, anotherNodeDifference.rightPath))
    {
      return true;
    }
    return false;
  }

  private static boolean samePath(final Path aPath, final Path anotherPath)
  {
    // A null path matches only another null path.
    if (aPath == null || anotherPath == null)
    {
      return aPath == anotherPath;
    }
    // Paths are compared through their formatted strings rather than Path.equals.
    return aPath.format().equals(anotherPath.format());
  }
}
