/*
 * Wraps a non-null dataset Adaptation so scripts can read its name as a plain string.
 */
package com.valbenia.dsl.script.common;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;

import java.util.Objects;

/**
 * Descriptor provide access to Adaptation instance information
 *
 */
@EBXReflection
public final class DatasetDescriptor {

  private final Adaptation instance;

  public DatasetDescriptor(final Adaptation instance) {
    // A null adaptation fails here at construction rather than later inside name().
    this.instance = Objects.requireNonNull(instance);
  }

  public String name() {
    return instance.getAdaptationName().getStringName();
  }
}
