package com.valbenia.dsl.script.common;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXReflection;

import java.util.Objects;

/**
 * This descriptor provide access to AdaptationHome object
 *
 */
@EBXReflection
public final class DataspaceDescriptor {

  private final AdaptationHome home;

  public DataspaceDescriptor(final AdaptationHome home) {
    // Null is rejected here, so every accessor dereferences the home without a check.
    this.home = Objects.requireNonNull(home);
  }

  /**
   * Returns the name of the dataspace key
   */
  public String name() {
    return home.getKey().getName();
  }


  /**
   * Returns the formatted dataspace key
   */
  public String format() {
    return home.getKey().format();
  }

  /**
   * A version home is reported as a snapshot.
   */
  boolean isSnapshot() {
    return home.isVersion();
  }

}
