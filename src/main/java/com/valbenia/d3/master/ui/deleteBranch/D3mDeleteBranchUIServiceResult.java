/*
 * Second step of the branch deletion service: reads what the form step posted, runs the deletion,
 * and renders a report. The constructor turns the posted checkbox values into a list of slaves
 * still registered on the branch, without duplicates, and parses the unregister flag.
 * writeSpecificRows passes both to the delete handler, then writes a per-slave status table and
 * the master unregistration outcome. The Close button ends the service.
 */
package com.valbenia.d3.master.ui.deleteBranch;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.d3.D3NodeAsMasterImpl;
import com.valbenia.d3.D3NodeFactory;
import com.valbenia.d3.master.MasterFactory;
import com.valbenia.d3.master.MdpSlave;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.Repository;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormSpec;
import com.valbenia.ui.UIServiceComponentWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public final class D3mDeleteBranchUIServiceResult extends D3mDeleteBranchUIServiceAbstract
{
  public D3mDeleteBranchUIServiceResult(HttpServletRequest aRequest)
  {
    super(aRequest);

    // get slave ids to build slave list
    List<String> slaveRepositoryIds = new ArrayList<String>();
    // The servlet API returns null when no slave box was checked, which leaves the id list empty.
    String[] slaveRequestValues = aRequest.getParameterValues("D3SlaveCheckBoxName");
    if (slaveRequestValues != null)
    {
      for (int i = 0; i < slaveRequestValues.length; i++)
      {
        // A cluster checkbox value such as "A,B" becomes ids A and B. A federation value holds one
        // id and yields one entry.
        String[] slaves = StringUtils.splitByCharSeparator(slaveRequestValues[i], ',');
        slaveRepositoryIds.addAll(Arrays.asList(slaves));
      }
    }

    // create slave list, keeping only the slaves registered on the branch
    MasterFactory.MdpSlaveFactory mdpSlaveFactory = getMasterRepository().getMasterFactory().getSlaveFactory();
    for (String repositoryId : slaveRepositoryIds)
    {
      MdpSlave mdpSlave = mdpSlaveFactory.getSlave(repositoryId);
      // Ids with no known slave, slaves no longer on the branch, and ids posted twice are all
      // skipped. Only valid, distinct slaves reach the handler.
      if (mdpSlave == null || !this.getBranch().getSlaves().contains(mdpSlave)
          || this.selectedSlaves.contains(mdpSlave))
      {
        continue;
      }
      this.selectedSlaves.add(mdpSlave);
    }

    // get unregister option
    String unregisterFromMasterStr = aRequest.getParameter("D3unregisterFromMasterName");
    // parseBoolean gives true only for "true" in any case. A missing parameter, as sent when the
    // radios were disabled, gives false.
    shallUnregisterFromMaster = Boolean.parseBoolean(unregisterFromMasterStr);
  }

  // ////////////////////////////////////////////////////////////////////////
  // PUBLIC CONSTANTS
  // ////////////////////////////////////////////////////////////////////////

  public static final String COMMAND = "deleteDeliveryBranchResult";

  // ////////////////////////////////////////////////////////////////////////
  // HANDLING RESOURCE
  // ////////////////////////////////////////////////////////////////////////

  @Override
  protected final UIFormSpec getUIFormSpec()
  {
    UIFormSpec uiFormSpec = new UIFormSpec();
    UIButtonSpec nextStepButton = new UIButtonSpecSubmit(UiMessages.get_UICommon_Button_Close(), "submit",
        "submit");
    nextStepButton.setDefaultButton(true);
    uiFormSpec.addActionForwardInBottomBar(nextStepButton, true);
    // Back final result screen to the services menu
    uiFormSpec.setURLForAction(this.getContext().getURLForEndingService());
    return uiFormSpec;
  }

  /**
   * Filled only in the constructor, in the order the ids were posted. The report table follows
   * this order.
   */
  private final List<MdpSlave> selectedSlaves = new LinkedList<MdpSlave>();
  /**
   * Set from the posted radio. It is false unless the user chose Yes while every slave was
   * selected.
   */
  private final boolean shallUnregisterFromMaster;

  @Override
  protected final void writeSpecificRows()
  {
    Repository repository = this.getHome().getRepository();
    D3NodeFactory d3NodeFactory = D3NodeFactory.getInstance(repository);
    // The cast fails with ClassCastException if the session-based factory returns any other node
    // type.
    D3NodeAsMasterImpl d3NodeAsMaster = (D3NodeAsMasterImpl) d3NodeFactory
        .createForMasterFromSession(getContext().getSession());

    // Delete branch
    D3mDeleteBranchHandler deleteBranchHandler = D3mDeleteBranchHandler.create(d3NodeAsMaster,
        selectedSlaves, this.getBranch(), shallUnregisterFromMaster);
    // The deletion runs while the page is rendered. Each call to writeSpecificRows performs it
    // again.
    D3mDeleteBranchResult result = deleteBranchHandler.perform();

    // display slave deletion report
    this.writer.startFormRow(new UIFormLabelSpec(CoreMessages.get_D3_Services_Master_DeleteBranch_Result_Slave_Label()));
    // With nothing selected, the handler is still called and the unregister outcome below is still
    // shown. Only the table is replaced by a message.
    if (selectedSlaves.isEmpty())
      this.writer.add(CoreMessages.get_D3_Services_Master_DeleteBranch_Result_Slave_NoSlave());
    else
      writeSlaveDeletionReportTable(result);
    this.writer.endFormRow();

    UIFormLabelSpec labelSpec = new UIFormLabelSpec(new UIFormLabelSpec.DocumentationPane(
        CoreMessages.get_D3_Services_Master_DeleteBranch_Result_Unregister_Description()),
        CoreMessages.get_D3_Services_Master_DeleteBranch_Result_Unregister_Label());

    // display master registry report
    this.writer.startFormRow(labelSpec);
    writeMasterUnregisterationResult(result);
    this.writer.endFormRow();
  }

  private final void writeMasterUnregisterationResult(D3mDeleteBranchResult result)
  {
    // Any result other than a successful unregistration is shown as a warning, including when the
    // user chose No.
    if (result.isMasterBranchUnregistered())
    {
      addLine(CoreMessages.get_D3_Services_Master_DeleteBranch_Result_Unregister_Success(), Severity.INFO);
    } else
    {
      addLine(CoreMessages.get_D3_Services_Master_DeleteBranch_Result_Unregister_Aborted(), Severity.WARNING);
    }
  }

  /**
   * Writes one row per selected slave: its label and id, then a success line or an error line
   * carrying the exception text.
   */
  private final void writeSlaveDeletionReportTable(D3mDeleteBranchResult result)
  {
    // display slave deletion report table
    this.writer.add("<table class=\"").add("ebx_StandardTable").add(" ")
        .add("ebx_FullWidth").add(" ").add("ebx_Nbsp")
        .add("\">");
    this.writer.add("<tr>");
    {
      this.writer.add("<th>");
      this.writer.add(CoreMessages.get_D3_Services_Master_DeleteBranch_Result_Slave_Header_Slave());
      this.writer.add("</th>");
      this.writer.add("<th>");
      this.writer.add(CoreMessages.get_D3_Services_Master_DeleteBranch_Result_Slave_Header_Status());
      this.writer.add("</th>");
    }
    this.writer.add("</tr>");

    for (MdpSlave slave : selectedSlaves)
    {
      this.writer.add("<tr>");
      {
        this.writer.add("<td>");
        this.writer.add(slave.getRepositoryLabel() + " (" + slave.getRepositoryId() + ")");
        this.writer.add("</td>");

        this.writer.add("<td>");
        {
          boolean isDeleted = result.isSuccessForSlave(slave);
          if (isDeleted)
          {
            addLine(CoreMessages.get_D3_Services_Master_DeleteBranch_Result_Slave_Data_Success(),
                Severity.INFO);
          } else
          {
            // On failure, the exception's toString is embedded in the localized failure message.
            String exMsg = result.getExceptionForSlave(slave).toString();
            addLine(CoreMessages.get_D3_Services_Master_DeleteBranch_Result_Slave_Data_Failed(exMsg),
                Severity.ERROR);
          }
        }
        this.writer.add("</td>");
      }
      this.writer.add("</tr>");
    }

    this.writer.add("</table>");
  }

  /**
   * Writes one paragraph through the context's component writer. Its class pair follows the
   * severity; any severity that is not info, warning or error gets the fatal-error style.
   */
  private final void addLine(UserMessage message, Severity severity)
  {
    UIServiceComponentWriter writer = getContext().getUIComponentWriter();
    writer.add("<p class=\"");
    if (severity.isInfo())
      writer.add("ebx_IconInfo").add(" ").add("ebx_Info");
    else if (severity.isWarning())
      writer.add("ebx_IconWarning").add(" ").add("ebx_Warning");
    else if (severity.isError())
      writer.add("ebx_IconError").add(" ").add("ebx_Error");
    else
      // fatal
      writer.add("ebx_IconError").add(" ").add("ebx_FatalError");

    writer.add("\">");
    writer.add(message);
    writer.add("</p>");
  }
}
