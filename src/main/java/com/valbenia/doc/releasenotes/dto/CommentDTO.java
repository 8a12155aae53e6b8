/*
 * Holds one comment's identifier and text body, as read from issue data.
 */
package com.valbenia.doc.releasenotes.dto;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class CommentDTO {

  public String id;
  public String body;


}
