package com.valbenia.dataservices.rest.auth.v1;

import com.valbenia.build.EBXReflection;
import com.valbenia.spotbugs.SuppressFBWarnings;

/**
 * Response body of token:create, serialized by reflection as accessToken and tokenType.
 */
@EBXReflection
public final class DrvTokenOutputDTO
{
  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Used by reflection context")
  public String accessToken;
  @SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Used by reflection context")
  public String tokenType;

  /**
   * No-argument constructor for reflective instantiation.
   */
  public DrvTokenOutputDTO()
  {
    super();
  }

  public DrvTokenOutputDTO(String anAccessToken, String aTokenType)
  {
    super();
    accessToken = anAccessToken;
    tokenType = aTokenType;
  }

}
