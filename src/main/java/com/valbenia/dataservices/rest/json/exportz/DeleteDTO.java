/*
 * Holds the three counts reported after a delete as public int fields that JSON binding reads
 * directly. The no-argument constructor leaves all three at zero, and the three-argument
 * constructor copies its arguments in the order deleted, inherited, occulted.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.valbenia.build.EBXReflection;
import com.valbenia.spotbugs.SuppressFBWarnings;

import javax.json.bind.annotation.JsonbPropertyOrder;

/**
 * Fixes the JSON key order to deleted, inherited, occulted, whatever order the fields are declared
 * in.
 */
@JsonbPropertyOrder({"deletedCount" ,"inheritedCount" ,"occultedCount"})
@EBXReflection
public final class DeleteDTO {

  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public int deletedCount;
  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public int inheritedCount;
  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",justification = "Used by reflection context")
  public int occultedCount;

  public DeleteDTO() {
  }

  public DeleteDTO(int aDeletedCount, int anInheritedCount, int anOccultedCount) {
    deletedCount = aDeletedCount;
    inheritedCount = anInheritedCount;
    occultedCount = anOccultedCount;
  }
}
