/*
 * Pairs a resolved value with the sets of scripts and styles its rendering needs, so that building
 * a value from others keeps their resources. Instances come only from the static factories. merge
 * moves gathered resources from the parts up to the whole. unwrap lets code read list items the
 * same way whether they are wrapped or not.
 */
package com.valbenia.ui.layout;

import com.valbenia.build.EBXInternalAPI;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Value produced by the resolution of an expression, together with the scripts and styles that the
 * resolution gathered and that the rendering of the value needs.
 *
 * @param <T> type of the value
 */
@EBXInternalAPI
public final class ResolutionResult<T> {

  /**
   * May be null.
   */
  private final T value;

  /**
   * Sets, so a script or style gathered several times is kept once, in no particular order. They
   * must not be modified once the result is built.
   */
  private final Set<String> scripts;
  /**
   * Held and returned as given, like scripts. Either set may be a shared immutable empty set.
   */
  private final Set<String> styles;

  private ResolutionResult(final T aValue, final Set<String> aScripts, final Set<String> aStyles) {
    value = aValue;
    scripts = aScripts;
    styles = aStyles;
  }

  /**
   * Returns a result holding the value, with no script and no style.
   *
   * @param aValue the value, or {@code null}
   */
  public static <T> ResolutionResult<T> getInstance(final T aValue) {
    // Collections.emptySet is immutable and shared, so adding to the sets of such a result throws
    // UnsupportedOperationException.
    return new ResolutionResult<>(aValue, Collections.emptySet(), Collections.emptySet());
  }

  /**
   * Returns a result holding the value and the given scripts and styles. The sets are kept as
   * given, not copied.
   *
   * @param aValue the value, or {@code null}
   * @param aScripts the scripts the value needs
   * @param aStyles the styles the value needs
   */
  public static <T> ResolutionResult<T> getInstance(final T aValue, final Set<String> aScripts,
      final Set<String> aStyles) {
    return new ResolutionResult<>(aValue, aScripts, aStyles);
  }

  /**
   * Returns a result holding the value and the union of the scripts and styles of the given
   * results, so that what they gathered travels with the value built from them. The values of the
   * given results are not used, and null results are skipped.
   *
   * @param aValue the value, or {@code null}
   * @param aResults the results the value was built from
   */
  public static <T> ResolutionResult<T> merge(final T aValue, final ResolutionResult<?>... aResults) {
    final Set<String> mergedScripts = new HashSet<>();
    final Set<String> mergedStyles = new HashSet<>();
    // Sets ignore duplicates, so merging a result with scripts {a} and one with {a, b} gives {a,
    // b}. With no results at all, both sets end up empty.
    for (final ResolutionResult<?> result : aResults) {
      if (result == null) {
        continue;
      }
      mergedScripts.addAll(result.scripts);
      mergedStyles.addAll(result.styles);
    }
    // An empty union is replaced by the shared immutable empty set, so a merged result never
    // carries an empty HashSet of its own.
    return new ResolutionResult<>(
        aValue,
        mergedScripts.isEmpty() ? Collections.emptySet() : mergedScripts,
        mergedStyles.isEmpty() ? Collections.emptySet() : mergedStyles);
  }

  /**
   * Returns the value of a result, and any other object unchanged. Items of a resolved array are
   * results, while other collections hold plain values; this reads both the same way.
   *
   * @param anObject a result, a plain value or {@code null}
   */
  public static Object unwrap(final Object anObject) {
    // Unwraps one level only: a result that holds another result gives back the inner result, not
    // that result's value.
    if (anObject instanceof ResolutionResult) {
      return ((ResolutionResult<?>) anObject).getValue();
    }
    return anObject;
  }

  /**
   * The value, or {@code null}
   */
  public T getValue() {
    return value;
  }

  /**
   * The scripts the value needs.
   */
  public Set<String> getScripts() {
    return scripts;
  }

  /**
   * The styles the value needs.
   */
  public Set<String> getStyles() {
    return styles;
  }
}
