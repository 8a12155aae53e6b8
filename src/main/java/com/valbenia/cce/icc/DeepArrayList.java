package com.valbenia.cce.icc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 *
 * Specific implementation of ArrayList that implements a deep hashcode and deep equals methods.
 *
 */

public final class DeepArrayList<T> extends ArrayList<T> {
  public DeepArrayList(int length) {
    super(length);
  }

  /**
   * Implement a deep hashcode
   **/
  @Override
  public final int hashCode() {
    // Elements are combined with XOR, so the hash ignores order and equal elements cancel: [a, a]
    // hashes to 0. Lists equal under equals always share a hash.
    int hash = 0;
    for (Object o : this) {
      int h;

      // Object[] elements are hashed by content, matching the deepEquals comparison in equals.
      if (o instanceof Object[]) {
        h = Arrays.deepHashCode((Object[]) o);
      } else {
        // Hashing a one-element wrapper gives 31 plus the element's content hash code (primitive
        // arrays included), so a null element gives 31.
        h = Arrays.deepHashCode(new Object[] {o});
      }

      /* XOR to combine hash codes so that the result is not impacted by order */
      hash = hash ^ h;
    }

    return hash;
  }

  /**
   * Implement a deep compare
   **/
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o instanceof DeepArrayList) {
      DeepArrayList<?> d = (DeepArrayList<?>) o;

      if (this.size() != d.size()) {
        return false;
      } else {
        for (int i = 0; i < this.size(); i++) {
          if (!Objects.deepEquals(this.get(i), d.get(i))) {
            return false;
          }
        }

        return true;
      }
    } else {
      // Any other list is compared with plain ArrayList equality, which does not compare nested
      // arrays by content.
      return super.equals(o);
    }
  }
}
