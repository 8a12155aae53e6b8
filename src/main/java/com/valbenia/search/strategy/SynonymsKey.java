package com.valbenia.search.strategy;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.service.definition.UsdKeyDelegate;

@EBXPublicAPI
public final class SynonymsKey {

  private final UsdKeyDelegate keyDelegate;

  /**
   * <p>
   * Parse a search strategy synonym name.
   * </p>
   *
   * @param aString Must contain a non empty synonyms name.
   * @return A synonyms name.
   */
  public static SynonymsKey parse(String aString) {
    // Rejects null and empty names before building the delegate.
    if (StringUtils.isEmpty(aString)) {
      throw new IllegalArgumentException("A synonyms name must be defined.");
    }
    return new SynonymsKey(aString);
  }

  private SynonymsKey(String aName) {
    this.keyDelegate = new UsdKeyDelegate(aName, false);
  }

  protected static SynonymsKey forBuiltInName(String aStrategyName) {
    // A built-in name also goes through parse, so an empty result is rejected too.
    return parse(UsdKeyDelegate.getBuiltInName(aStrategyName));
  }

  public String getModuleName() {
    return this.keyDelegate.getModuleName();
  }

  /**
   * This method returns the synonyms fully qualified name.
   * <p>
   * One should prefer to use the methods {@link #equals(Object)} or {@link #hashCode()} of this
   * class which encapsulate this.
   *
   * @return the synonyms fully qualified name
   */
  public String format() {
    return this.keyDelegate.getFullName();
  }

  @Override
  public int hashCode() {
    // Hashes the same full name that equals compares, so keys with equal full names are
    // interchangeable as map or set keys.
    return this.keyDelegate.getFullName().hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SynonymsKey)) {
      return false;
    }
    // Keys created separately from the same name compare equal.
    return this.keyDelegate.getFullName().equals(((SynonymsKey) obj).keyDelegate.getFullName());
  }
}
