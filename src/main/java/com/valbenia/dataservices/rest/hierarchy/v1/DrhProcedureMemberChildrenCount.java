/*
 * A read-only procedure that counts the members under a path, either the direct children or the
 * whole subtree, and stores the count in a CountDTO.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.valbenia.dataservices.rest.dto.v1.CountDTO;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ReadOnlyProcedure;
import com.valbenia.view.hierarchy.HierarchyFacade;

public final class DrhProcedureMemberChildrenCount extends DrhProcedure implements ReadOnlyProcedure {

  private CountDTO countDTO;
  private final boolean recursive;

  DrhProcedureMemberChildrenCount(DrhContext aContext, MemberPath aMemberPath, boolean isRecursive) {
    super(aContext, aMemberPath);
    this.recursive = isRecursive;
  }

  @Override
  public void execute(ProcedureContext aContext) {

    final HierarchyFacade h = buildHierarchyFacade();

    if (this.memberPath == null) {
      // error !
      return;
    }

    final Member member = h.getMember(this.memberPath);

    // The recursive flag chooses the level that is counted: all levels of the hierarchy below the
    // member, or only its children.
    final DimensionLevel targetLevel = member.getTargetLevel(this.recursive);

    int count = h.getCount(member.getPath(), targetLevel.getIndex(), true);

    countDTO = new CountDTO(count);
  }

  /**
   * This stays null until execute has run, and it also stays null if the member path was null.
   */
  public CountDTO getCountDTO() {
    return countDTO;
  }
}
