/*
 * Deletes the current workflow node from the hierarchy and reconnects the graph around it. When
 * the node has a join link and exactly one child, a new link replaces it. For example, if the join
 * link comes from A and the deleted node's only child is C, a link from A to C is created with the
 * same role. If the deleted node was first in the process, C takes over that flag. The service
 * ends on the originally selected member's occurrence.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.perspective.hierarchy.HriMember;
import com.daldador.adaptation.perspective.hierarchy.HriProcedureHelper;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.workflow.impl.definition.WfsPLink;
import com.valbenia.workflow.impl.definition.WfsPLinkHelper;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPNodeHelper;
import com.valbenia.workflow.impl.definition.WfsProcessDefinitionHelper;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

public final class WfServiceDeleteTask extends WfsAbstractService {

  public WfServiceDeleteTask(HttpServletRequest servletRequest) {
    super(servletRequest);
  }

  @Override
  public void handleResponse() throws IOException {
    // The current hierarchy node must be an HriMember, or the cast fails.
    final HriMember nodeToDelete = (HriMember) getContext().getCurrentHierarchyNode();
    HriMember nodeToConsider;
    if (nodeToDelete.cycle()) {
      // A member flagged as a cycle is handled through its cycle parent.
      nodeToConsider = nodeToDelete.getCycleParentOrNull();
      if (controlFlag) {
        nodeToConsider = nodeToDelete;
      }
    } else {
      nodeToConsider = nodeToDelete;
    }
    final HriMember finalNodeToConsider = nodeToConsider;

    Procedure deleteProcedure = new Procedure() {

      @Override
      public void execute(ProcedureContext pContext) throws Exception {
        pContext.setAllPrivileges(true);
        getWorkflowRepository().getPNodeHelper();
        WfsPLinkHelper pLinkHelper = getWorkflowRepository().getPLinkHelper();
        WfsProcessDefinitionHelper processDefinitionHelper =
            getWorkflowRepository().getProcessDefinitionHelper();

        // The node, its join link and its only child are all read before the delete runs, so their
        // values are still available for the relink afterwards.
        WfsPNode nodeToDelete =
            WfsPNodeHelper.newPNodeForAdaptation(finalNodeToConsider.getOccurrence());
        Adaptation linkToLastDeletedNode = finalNodeToConsider.getJoinOccurrence();
        WfsPLink fromDeletedNode = null;
        if (linkToLastDeletedNode != null) {
          fromDeletedNode = pLinkHelper.newPLinkForAdaptation(linkToLastDeletedNode);
        }
        WfsPNode logicalParent = null;
        // A logical parent is set only when the member has exactly one child; with zero or several
        // children no relink happens.
        if (finalNodeToConsider.getMembers().size() == 1) {
          logicalParent =
              WfsPNodeHelper.newPNodeForAdaptation(finalNodeToConsider.getFirstChildOrNull().getOccurrence());
        }

        try {
          HriProcedureHelper.getDeleteProcedure(finalNodeToConsider).execute(pContext);
          if (logicalParent != null && fromDeletedNode != null) {
            // The new link belongs to the process definition of this service's adaptation
            // container. It keeps the old link's from-node and role but points to the single
            // child.
            WfsPLink initialLink =
                pLinkHelper.newPLinkForCreate(
                    processDefinitionHelper.newProcessDefinitionForAdaptation(
                        getAdaptation().getContainer()).getKey(), pContext);
            initialLink.setFromNodeString(fromDeletedNode.getFromNodeString());
            initialLink.setRoleString(fromDeletedNode.getRole().format());
            initialLink.setToNodeString(logicalParent.getPrimaryKey().format());
            initialLink.mdpAdapter().doCreateRoot(pContext);
            // The first-in-process flag is checked on the wrapper loaded before deletion. The
            // child is then switched to update mode and saved with the flag set.
            if (nodeToDelete.isFirstInProcess()) {
              logicalParent.mdpAdapter().switchToUpdate(getContext().getSession());
              logicalParent.setFirstInProcess(true);
              logicalParent.mdpAdapter().doModify(pContext);
            }
          }
        } catch (Exception e) {
          throw e;
        }

      }
    };
    getContext().execute(deleteProcedure);
    
    // Ends on the member's own occurrence, not on the node chosen for a cycle.
    endService(nodeToDelete.getOccurrence());
  }
}
