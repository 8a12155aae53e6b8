/*
 * Moves the member so that it comes before a sibling given as an absolute URI, which is resolved
 * the same way as in the move-after procedure.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.valbenia.hierarchy.MemberPath;
import com.valbenia.service.ProcedureContext;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.net.URI;

public final class DrhProcedureMoveBefore extends DrhProcedure {

  private final URI next;

  DrhProcedureMoveBefore(DrhContext context, MemberPath aMemberPath, URI next) {
    super(context, aMemberPath);
    this.next = next;
  }

  @Override
  public void execute(ProcedureContext aContext) throws Exception {
    final HierarchyFacade h = buildHierarchyFacade();
    // The sibling URI must start with the view publication URI, or removeBase fails.
    final URI nextMemberPathURI = DrhHelper.removeBase(this.next,
        this.context.getViewPublicationURI());
    final MemberPath nextMemberPath = DrhHelper
        .memberPathFromPercentEncodedString(nextMemberPathURI.toString());
    h.getActionManager().moveBefore(this.memberPath, nextMemberPath, aContext);
  }

}
