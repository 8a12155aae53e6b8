/*
 * Renders, on the master, an HTML table with one block of rows per slave: label, repository id and
 * state, then per delivery branch the data space, delivery profile, delivery mode and master and
 * slave current versions. The slaves are the ones chosen in the context or, when none are chosen,
 * all slaves sorted by slave id. Each slave gets its own D3mSlaveStatesPrinter, which supplies the
 * state, branch count and branches and writes the branch cells. printSlaveInfo writes the three
 * leading cells, sized with rowspan, and drives the printer row by row.
 */
package com.valbenia.d3.ui;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.D3SlaveStateImpl;
import com.valbenia.d3.master.MasterFactory;
import com.valbenia.d3.master.MasterPaths;
import com.valbenia.d3.master.MdpDeliveryBranch;
import com.valbenia.d3.master.MdpSlave;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.LinkToDocumentationBridge;
import com.valbenia.i18n.LinksToDocumentationAdvanced;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIServiceComponentWriter;
import com.valbenia.ui.service.UIService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

final class D3mServiceCheckSlaves extends D3mUIService
{
  protected D3mServiceCheckSlaves(final HttpServletRequest aRequest)
  {
    super(aRequest);
  }

  @SuppressWarnings("null")
  @Override
  protected void handleResponseBody()
  {
    // Points the context-sensitive help at the D3 supervision documentation page.
    getContext().setContextSensitiveHelpURL(LinkToDocumentationBridge.getURL(
        LinksToDocumentationAdvanced.ENGINE.D3_ADMIN_D3SUPERVISION, getBuilder()));

    final MasterFactory masterFactory =
        D3Repository.getD3Repository().getMasterRepository().getMasterFactory();
    // An empty choice is not treated as "nothing to do" but widens the report to every slave.
    List<MdpSlave> mdpSlaves = getSlavesChosen();
    if (mdpSlaves.isEmpty())
      mdpSlaves =
          masterFactory.getSlaveFactory().getAllSlavesWithSortCriteria(
              MasterPaths._Slave._SlaveId);
    // The slave table is looked up only to reach its schema nodes, whose labels head the first two
    // columns.
    final AdaptationTable table =
        D3Repository.getD3Repository().getMasterRepository().getMasterAdaptation()
            .getTable(MasterPaths._Slave.getPathInSchema());

    final SchemaNode slaveId =
        table.getTableOccurrenceRootNode().getTableNode().getNode(MasterPaths._Slave._SlaveId);
    final SchemaNode repositoryId =
        table.getTableOccurrenceRootNode().getTableNode().getNode(MasterPaths._Slave._RepositoryId);

    final DisplayPolicyImpl policy = getDisplayPolicy();

    // Eight header columns; their order must match the order of the cells written by
    // printSlaveInfo and the printer's print methods.
    writer.add("<table class=\"").add("ebx_StandardTable").add(" ").add("ebx_FullWidth").add(" ")
        .add("ebx_Nbsp").add("\">");
    writer.add("<tr>");
    writer.add("<th>").add(policy.getSchemaNodeLabelOrName(slaveId)).add("</th>");
    writer.add("<th>").add(policy.getSchemaNodeLabelOrName(repositoryId)).add("</th>");
    writer.add("<th>").add(CoreMessages.get_D3_Services_Master_CheckSlaves_State()).add("</th>");
    writer.add("<th>").add(CoreMessages.get_D3_Services_Master_CheckSlaves_Branch()).add("</th>");
    writer.add("<th>").add(CoreMessages.get_D3_Services_Master_CheckSlaves_DeliveryProfile())
        .add("</th>");
    writer.add("<th>").add(CoreMessages.get_D3_Services_Master_CheckSlaves_DeliveryMode())
        .add("</th>");
    writer.add("<th>").add(CoreMessages.get_D3_Services_Master_CheckSlaves_CurrentVersionMaster())
        .add("</th>");
    writer.add("<th>").add(CoreMessages.get_D3_Services_Master_CheckSlaves_CurrentVersionSlave())
        .add("</th>");
    writer.add("</tr>");
    for (final MdpSlave slave : mdpSlaves)
    {
      // A new printer per slave, given this service and the shared master factory.
      final D3mSlaveStatesPrinter slaveStatesBeans =
          new D3mSlaveStatesPrinter(slave, this, masterFactory);
      printSlaveInfo(slave, this, policy, slaveStatesBeans);
    }

    writer.add("</table>");
  }

  /**
   * Writes the rows describing a slave and its delivery branches.
   *
   * @param aSlave
   * @param aUIService
   * @param aPolicy
   * @param aSlaveStatesBeans
   */
  @SuppressWarnings("null")
  private void printSlaveInfo(final MdpSlave aSlave, final UIService aUIService,
      final DisplayPolicyImpl aPolicy, final D3mSlaveStatesPrinter aSlaveStatesBeans)
  {
    final UIServiceComponentWriter writer = aUIService.getContext().getUIComponentWriter();
    final D3SlaveStateImpl state = aSlaveStatesBeans.getState();
    final int branchCount = aSlaveStatesBeans.getBranchCount();
    int rowspan;

    // A slave that is out of service, unavailable or stopped gets a single row, whatever branches
    // it has.
    boolean isServiceCurrentlyDown =
        state.isOutOfService() || state.isUnavailable() || state.isStopped();
    // Example: an available slave with 3 branches gets rowspan 3, so its three leading cells span
    // its three branch rows; a stopped slave, or one with 0 branches, gets rowspan 1.
    rowspan = isServiceCurrentlyDown ? 1 : (branchCount == 0 ? 1 : branchCount);

    writer.add_cr("<tr>");
    writer.add("<td rowspan=\"" + rowspan + "\">");
    writer.add(aSlave.getRepositoryLabel());
    writer.add("</td>");
    writer.add("<td rowspan=\"" + rowspan + "\">");
    writer.add(aSlave.getRepositoryId());
    writer.add("</td>");
    writer.add("<td rowspan=\"" + rowspan + "\">");
    writer.add("<span class=\"").add("ebx_Icon").add(" ").add(state.getCSSClass())
        .add("\" style=\"vertical-align: text-top;\"></span> ");
    writer.add(state.getLabel());
    writer.add("</td>");

    // The single row for a down slave or a slave without branches passes null to each print
    // method, and the printer decides what to write for it.
    if (isServiceCurrentlyDown || branchCount == 0)
    {
      aSlaveStatesBeans.printDataSpaceData(null);
      aSlaveStatesBeans.printDeliveryProfileData(null);

      aSlaveStatesBeans.printDeliveryModeData(null);

      aSlaveStatesBeans.printMasterVersionData(null);

      aSlaveStatesBeans.printSlaveVersionData(null);
      writer.add_cr("</tr>");
    }
    else
    {
      // Branch rows follow the order of getBranches; the leading cells were sized from
      // getBranchCount, so these are the rows they span.
      for (MdpDeliveryBranch branch : aSlaveStatesBeans.getBranches())
      {
        aSlaveStatesBeans.printDataSpaceData(branch);
        aSlaveStatesBeans.printDeliveryProfileData(branch);
        aSlaveStatesBeans.printDeliveryModeData(branch);
        aSlaveStatesBeans.printMasterVersionData(branch);
        aSlaveStatesBeans.printSlaveVersionData(branch);
        writer.add_cr("</tr>");
      }
    }
  }
}
