/*
 * Carries the optional message attached to a dataspace lock request and turns it into a platform
 * UserMessage through UserMessageDTO.from.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.dataservices.rest.dto.v1.UserMessageDTO;
import com.valbenia.rest.internal.dto.StandardRequestDTO;
import com.valbenia.spotbugs.SuppressFBWarnings;

@EBXReflection
public final class LockDataspaceRequestDTO extends StandardRequestDTO {

  @SuppressFBWarnings(
      value = "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD",
      justification = "Used by reflection context")
  public UserMessageDTO content;

  /**
   * Returns null for a null request; a request without content also yields null, because
   * UserMessageDTO.from returns null for a null DTO.
   */
  public static UserMessage from(LockDataspaceRequestDTO aRequestDTO) {
    if (aRequestDTO == null) {
      return null;
    }
    return UserMessageDTO.from(aRequestDTO.content);
  }
}
