package com.valbenia.staging.domain.dto;

import com.valbenia.build.EBXReflection;
import com.valbenia.staging.domain.StgLastStagingOp;

import java.util.Date;

/**
 * DTO for a {@link com.valbenia.staging.domain.StgDomainSummary} object. This is an
 * abridged version of the domain metadata.
 */
@EBXReflection
public class DomainSummaryDTO {

  /**
   * DTOConverters.DOMAIN_SUMMARY copies only the dates and the last push and pull, not uniqueName,
   * label or description.
   */
  public String uniqueName;
  public String label;
  public String description;
  public Date creationDate;
  public Date lastModificationDate;
  public StgLastStagingOp lastPush;
  public StgLastStagingOp lastPull;

}
