/*
 * Moves the member so that it comes after a sibling given as an absolute URI. The URI is reduced
 * to a path relative to the view publication URI and parsed before the move.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.valbenia.hierarchy.MemberPath;
import com.valbenia.service.ProcedureContext;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.net.URI;

public final class DrhProcedureMoveAfter extends DrhProcedure {

  private final URI previous;

  DrhProcedureMoveAfter(DrhContext context, MemberPath aMemberPath, URI previous) {
    super(context, aMemberPath);
    this.previous = previous;
  }

  @Override
  public void execute(ProcedureContext aContext) throws Exception {
    final HierarchyFacade h = buildHierarchyFacade();
    // The sibling URI must start with the view publication URI, or removeBase fails.
    final URI previousMemberPathURI = DrhHelper.removeBase(this.previous,
        this.context.getViewPublicationURI());
    final MemberPath previousMemberPath = DrhHelper
        .memberPathFromPercentEncodedString(previousMemberPathURI.toString());
    h.getActionManager().moveAfter(this.memberPath, previousMemberPath, aContext);
  }

}
