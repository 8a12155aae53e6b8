/*
 * Attaches the member under a new parent given as an absolute URI. The URI is made relative to the
 * view publication URI, parsed into a member path, and passed to the action manager.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.valbenia.hierarchy.MemberPath;
import com.valbenia.service.ProcedureContext;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.net.URI;

public final class DrhProcedureAttach extends DrhProcedure {

  private final URI parent;

  DrhProcedureAttach(DrhContext context, MemberPath aMemberPath, URI parent) {
    super(context, aMemberPath);
    this.parent = parent;
  }

  @Override
  public void execute(ProcedureContext aContext) throws Exception {
    final HierarchyFacade h = buildHierarchyFacade();
    // The parent URI must start with the view publication URI, or removeBase fails.
    final URI memberPathURI = DrhHelper.removeBase(this.parent, this.context.getViewPublicationURI());
    final MemberPath newParentMemberPath = DrhHelper.memberPathFromPercentEncodedString(memberPathURI.toString());
    h.getActionManager().attach(this.memberPath, newParentMemberPath, aContext);
  }

}
