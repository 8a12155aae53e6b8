/*
 * Holds one issue link: its identifier, its link type and its outward issue.
 */
package com.valbenia.doc.releasenotes.dto;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class IssueLinkDTO {

  public String id;

  public IssueLinkTypeDTO type;

  public IssueDTO outwardIssue;


}
