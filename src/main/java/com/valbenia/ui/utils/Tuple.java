/*
 * Pairs two values in an immutable holder, built only through the static factory. Equality, hash
 * and text form all depend on both members, so two tuples with equal members are interchangeable
 * as map keys or set elements.
 */
package com.valbenia.ui.utils;

import java.util.Objects;

/**
 * An immutable pair of two values, either of which may be null.
 */
public final class Tuple<L, R>
{
  private final L left;
  private final R right;

  private Tuple(L aLeft, R aRight)
  {
    this.left = aLeft;
    this.right = aRight;
  }

  public static <L, R> Tuple<L, R> of(L aLeft, R aRight)
  {
    return new Tuple<>(aLeft, aRight);
  }

  public L left()
  {
    return this.left;
  }

  public R right()
  {
    return this.right;
  }

  @Override
  public boolean equals(Object anObject)
  {
    if (this == anObject)
    {
      return true;
    }
    if (!(anObject instanceof Tuple))
    {
      return false;
    }
    Tuple<?, ?> other = (Tuple<?, ?>) anObject;
    // Objects.equals treats two null members as equal, so (null, x) equals (null, x). Only the
    // values are compared: the type arguments are erased at run time and play no part.
    return Objects.equals(this.left, other.left) && Objects.equals(this.right, other.right);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(this.left, this.right);
  }

  @Override
  public String toString()
  {
    return "(" + this.left + ", " + this.right + ")";
  }
}
