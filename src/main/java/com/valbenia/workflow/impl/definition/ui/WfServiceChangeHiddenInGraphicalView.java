/*
 * Sets or clears the hidden-in-graphical-view flag on workflow nodes picked in the hierarchy view.
 * The nodes to process are collected from the current node and the selection. An anonymous
 * procedure then reloads each node, sets the flag and saves it. The procedure runs in a
 * programmatic service for the session, and the service ends on the table that holds the first
 * node.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPNodeHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class WfServiceChangeHiddenInGraphicalView extends WfsAbstractService {

  /**
   * Value written to each processed node's flag; fixed for the lifetime of this service instance.
   */
  private final boolean hidden;

  protected WfServiceChangeHiddenInGraphicalView(HttpServletRequest request, boolean hidden) {
    super(request);
    this.hidden = hidden;
  }

  @SuppressWarnings("synthetic-access")
  @Override
  protected void handleResponse() throws IOException {

    final List<HierarchyNode> selectedNodes = new ArrayList<HierarchyNode>();
    final WorkflowRepository workflowRepository = getWorkflowRepository();
    // When a current node exists it goes first in the list; otherwise the selection is used as it
    // stands.
    if(getContext().getCurrentHierarchyNode() != null) {
      selectedNodes.add(getContext().getCurrentHierarchyNode());
      if (WfsAbstractService.controlFlag) {
        selectedNodes.addAll(getContext().getSelectedHierarchyNodes());
      }
    } else {
      selectedNodes.addAll(getContext().getSelectedHierarchyNodes());
    }

    final Session session = getContext().getSession();
    Procedure changeHiddenProcedure = new Procedure() {

      @Override
      public void execute(ProcedureContext procCtx) throws Exception {
        boolean stopAfterFirst = WfsAbstractService.controlFlag;
        for(HierarchyNode node : selectedNodes) {
          workflowRepository.getPNodeHelper();
          // Each node is wrapped as a WfsPNode from its occurrence and switched to update mode
          // with the session before the setter. It is then saved through doModify in the procedure
          // context.
          WfsPNode nodeToUpdate = WfsPNodeHelper.newPNodeForAdaptation(node.getOccurrence());
          nodeToUpdate.mdpAdapter().switchToUpdate(session);
          nodeToUpdate.setHiddenInGraphicalView(hidden);
          nodeToUpdate.mdpAdapter().doModify(procCtx);
          if (stopAfterFirst) {
            break;
          }
        }
      }
    };
    // Runs the procedure once for the whole list, bound to the current session and home.
    ProgrammaticService.createForSession(getContext().getSession(), getHome()).execute(
        changeHiddenProcedure);

    // Uses the container table of the first collected node, so at least one node must be current
    // or selected.
    endService(selectedNodes.get(0).getOccurrence().getContainerTable());
  }
}
