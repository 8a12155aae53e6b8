/*
 * Detaches the member through the hierarchy action manager. DrhProcedure.update chooses this when
 * the update gives no previous, next or parent.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.valbenia.hierarchy.MemberPath;
import com.valbenia.service.ProcedureContext;
import com.valbenia.view.hierarchy.HierarchyFacade;

public final class DrhProcedureDetach extends DrhProcedure {

  DrhProcedureDetach(DrhContext context, MemberPath aMemberPath) {
    super(context, aMemberPath);
  }

  @Override
  public void execute(ProcedureContext aContext) throws Exception {
    final HierarchyFacade h = buildHierarchyFacade();
    h.getActionManager().detach(this.memberPath, aContext);
  }

}
