package com.valbenia.staging.element;

import com.daldador.org.apache.johnzon.mapper.JohnzonConverter;
import com.valbenia.build.EBXReflection;

import java.util.Objects;

/**
 * Representation of an instance of a function, its canonical identifier relatively to the model and
 * its label and description. Display label should never be used as an identifier for the function
 * as it may be duplicated.
 * 
 * 
 */
@EBXReflection
public final class StagingElementSummary {

  @JohnzonConverter(StgElementIdConverter.class)
  public StagingElementId identifier; // The canonical identifier of the element
  public String label; // Display label of the element, may be filled with the canonical name
  public String description; // Display description, may be null

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    StagingElementSummary summary = (StagingElementSummary) o;
    return Objects.equals(identifier, summary.identifier) && Objects.equals(label, summary.label) && Objects.equals(description, summary.description);
  }

  @Override
  public int hashCode() {
    // Equal summaries share an identifier, and therefore an id length, so this agrees with equals.
    // All ids of the same length fall into one bucket.
    return identifier.getId().length();
  }
}
