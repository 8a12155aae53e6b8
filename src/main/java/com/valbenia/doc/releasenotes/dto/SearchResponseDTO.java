package com.valbenia.doc.releasenotes.dto;

import com.valbenia.build.EBXReflection;

import java.util.List;

/**
 * Note that this DTO doesn't render all available content
 */
@EBXReflection
public final class SearchResponseDTO {

  /**
   * issues holds one page; startAt, maxResults and total describe the paging.
   */
  public int startAt;

  public int maxResults;

  public int total;

  public List<IssueDTO> issues;


}
