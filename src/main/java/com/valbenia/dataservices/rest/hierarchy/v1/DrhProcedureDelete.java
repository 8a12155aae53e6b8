/*
 * Deletes a member, but only if it is a leaf.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.valbenia.hierarchy.MemberPath;
import com.valbenia.service.ProcedureContext;
import com.valbenia.view.hierarchy.HierarchyFacade;

import javax.ws.rs.NotAllowedException;

public final class DrhProcedureDelete extends DrhProcedure {

  DrhProcedureDelete(DrhContext aContext, MemberPath aMemberPath) {
    super(aContext, aMemberPath);
  }

  @Override
  public void execute(ProcedureContext aContext) throws Exception {
    final HierarchyFacade h = buildHierarchyFacade();
    // A member with children is refused with NotAllowedException, a ClientErrorException, so
    // buildExceptionFrom passes it through with its status unchanged.
    final boolean isLeaf = h.isLeaf(this.memberPath);
    if (!isLeaf) {
      throw new NotAllowedException("The member to delete must be a leaf.");
    }
    h.getActionManager().delete(this.memberPath, aContext);
  }

}
