/*
 * Static entry points for hierarchy REST operations. Each one builds a concrete procedure for a
 * context and member path and calls execute. execute runs the procedure through
 * ProgrammaticService with the session and dataspace, and throws a JAX-RS exception if the run
 * fails. Select methods read their DTO from the procedure only after execute returns, because the
 * procedure sets its result during the run.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.view.hierarchy.utils.Not;
import com.valbenia.dataservices.rest.dto.v1.CountDTO;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;

import java.net.URI;

/**
 * A {@link Procedure} for DHS.
 */
@EBXInternalAPI
public abstract class DrhProcedure extends DrhAbstractProcedure implements Procedure {

  /**
   * The procedure for Root selection.
   */
  public static RootDTO selectRoot(DrhContext context) {
    final DrhProcedureSelectRoot p = new DrhProcedureSelectRoot(context, MemberPath.getRoot());
    p.execute();
    return p.getDTO();
  }

  /**
   * The procedure for fetching node content.
   */
  public static MemberContentDTO selectMemberContent(DrhContext context, MemberPath memberPath) {
    final DrhProcedureSelectMemberContent p = new DrhProcedureSelectMemberContent(context,
        memberPath);
    p.execute();
    return p.getDTO();
  }

  /**
   * The procedure for fetching node children.
   */
  public static MemberPageDTO selectMemberPage(DrhContext context, MemberPath memberPath) {
    final DrhProcedureSelectMemberPage p = new DrhProcedureSelectMemberPage(context, memberPath);
    p.execute();
    return p.getDTO();
  }


  /**
   * The procedure to count member children.
   *
   * @param context the context
   * @param memberPath the member should exist.
   * @param recursive if <code>true</code>, the total members of the hierarchy; if <code>false</code>, the total children.
   * @return the {@link CountDTO}
   */
  public static CountDTO selectMemberChildrenCount(DrhContext context, MemberPath memberPath, boolean recursive) {
    final DrhProcedureMemberChildrenCount p = new DrhProcedureMemberChildrenCount(context, memberPath, recursive);
    p.execute();
    return p.getCountDTO();
  }


  /**
   * The procedure to get members at an orphan level.
   *
   * @param level the orphan level.
   */
  public static MemberPageDTO selectOrphanPage(DrhContext context, int level) {
    // Level 1 gives the root plus the steps o[0] and o[1], the same form that
    // memberPathFromPercentEncodedString builds for orphans/1.
    MemberPath memberPath = MemberPath.getRoot();
    for (int i = 0; i < level + 1; i++) {
      memberPath = memberPath.add("o[" + i + "]");
    }
    return selectMemberPage(context, memberPath);
  }

  /**
   * The procedure for node finder.
   */
  public static MembersDTO selectMemberCollection(DrhContext context, MemberPath memberPath) {
    final DrhProcedureSelectMemberCollection p = new DrhProcedureSelectMemberCollection(context,
        memberPath);
    p.execute();
    return p.getDTO();
  };

  /**
   * The procedure for node delete.
   */
  public static void delete(DrhContext context, MemberPath memberPath) {
    new DrhProcedureDelete(context, memberPath).execute();
  }

  /**
   * The procedure for update.
   */
  public static void update(DrhContext context, MemberPath memberPath,
      MemberContentDTO updateMemberDTO) {
    // Only one change is applied, chosen in order: previous, then next, then parent. When all
    // three are null the member is detached. A malformed URI string throws from URI.create before
    // any procedure runs.
    final MemberContentDTO update = Not.Null(updateMemberDTO);
    if (update.previous != null) {
      new DrhProcedureMoveAfter(context, memberPath, URI.create(update.previous)).execute();
    } else if (update.next != null) {
      new DrhProcedureMoveBefore(context, memberPath, URI.create(update.next)).execute();
    } else if (update.parent != null) {
      new DrhProcedureAttach(context, memberPath, URI.create(update.parent)).execute();
    } else {
      new DrhProcedureDetach(context, memberPath).execute();
    }
  }

  DrhProcedure(DrhContext aContext, MemberPath aMemberPath) {
    super(aContext, aMemberPath);
  }

  /**
   * A failed result is turned into a thrown exception by DrhHelper.buildExceptionFrom, so callers
   * see either success or a JAX-RS or localized exception.
   */
  final void execute() {
    final ProcedureResult result = ProgrammaticService.createForSession(this.getSession(), this.dataspace)
        .execute(this);
    if (result.hasFailed()) {
      throw DrhHelper.buildExceptionFrom(result.getException(), this.context.getSessionContext());
    }
  }

}
