/*
 * Transfer form of staging platform information, copied field by field into StagingInfo by
 * DTOConverters.STAGING_INFO; maxCanonicalizationSize is boxed, so it can be null.
 */
package com.valbenia.staging.domain.dto;

import com.valbenia.build.EBXReflection;

import java.util.List;

/**
 * DTO for the {@link com.valbenia.staging.StagingInfo} object.
 * 
 */
@EBXReflection
public final class StagingInfoDTO {

  public boolean isDevelopmentPlatform;
  public String stagingVersion;
  public String repositoryId;
  public String repositoryLabel;
  public String productFullVersion;
  public List<String> supportedTypes;
  public String hashAlgorithm;
  public Long maxCanonicalizationSize;

}
