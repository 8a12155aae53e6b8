/*
 * Carries the one status string of a health answer, which is filled through the constructor or by
 * reflection.
 */
package com.valbenia.dataservices.rest.health.v1;

import com.valbenia.build.EBXReflection;
import com.valbenia.spotbugs.SuppressFBWarnings;

/**
 * Holds the state of the repository answered by the health category: <code>started</code> or
 * <code>stopped</code>.
 */
@EBXReflection
public final class HealthDTO {

  /**
   * The field is public and is read only through reflection when the response is serialized.
   */
  @SuppressFBWarnings(
      value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
      justification = "Used by reflection context")
  public String status;

  /**
   * A public no-argument constructor is kept for reflective instantiation.
   */
  public HealthDTO() {}

  public HealthDTO(String aStatus) {
    super();
    this.status = aStatus;
  }
}
