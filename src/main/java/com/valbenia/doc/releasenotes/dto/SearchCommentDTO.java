/*
 * Holds one page of an issue's comments with its paging counters, and picks out the comments that
 * carry the "@IFI" marker.
 */
package com.valbenia.doc.releasenotes.dto;

import com.valbenia.build.EBXReflection;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@EBXReflection
public final class SearchCommentDTO {

  private static final String IFI_NOTE = "@IFI";

  public int startAt;

  public int maxResults;

  public int total;

  public List<CommentDTO> comments;


  public Collection<String> getIFINoteIDs() {
    if(this.comments == null){
      return Collections.emptySet();
    }
    Set<String> ret = new LinkedHashSet<>();
    for(CommentDTO comment: this.comments) {
      if(comment.body != null
             && comment.body.contains(IFI_NOTE)
             && comment.id != null){
          ret.add(comment.id);
      }
    }
    return ret;
  }
}
