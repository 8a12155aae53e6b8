/*
 * Response body that holds a single integer count, built either empty by the JSON binder or with a
 * given value.
 */
package com.valbenia.dataservices.rest.dto.v1;

import com.valbenia.build.EBXReflection;
import com.valbenia.spotbugs.SuppressFBWarnings;

@EBXReflection
public final class CountDTO {

  @SuppressFBWarnings(
      value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
      justification = "Used by reflection context")
  public int count;

  public CountDTO() {}

  public CountDTO(int aCount) {
    super();
    this.count = aCount;
  }
}
