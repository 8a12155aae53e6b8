/*
 * Builds the first step of the delivery-branch deletion service: a form that lists slaves where
 * the branch can be deleted, plus a yes/no choice to unregister the branch from the master. The
 * constructor asks each slave registered on the branch for its current version of the branch and
 * sorts the slaves it keeps into the cluster and federation lists. Those lists then decide whether
 * a submit check is installed and which rows are rendered. The page posts checked slave ids under
 * D3SlaveCheckBoxName and the unregister choice under D3unregisterFromMasterName to the
 * deleteDeliveryBranchResult command. Generated JavaScript keeps the select-all box, the slave
 * boxes and the unregister radios consistent.
 */
package com.valbenia.d3.master.ui.deleteBranch;

import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.valbenia.d3.DeliveryMode;
import com.valbenia.d3.communication.GetCurrentVersionResponse;
import com.valbenia.d3.master.MasterFactory;
import com.valbenia.d3.master.MasterOutputServices;
import com.valbenia.d3.master.MasterPaths;
import com.valbenia.d3.master.MdpSlave;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormSpec;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public final class D3mDeleteBranchUIServiceForm extends D3mDeleteBranchUIServiceAbstract
{
  // ////////////////////////////////////////////////////////////////////////
  // CONSTRUCTION
  // ////////////////////////////////////////////////////////////////////////

  public D3mDeleteBranchUIServiceForm(HttpServletRequest aRequest)
  {
    super(aRequest);
    // Slaves come back sorted by slave id. Both lists built below keep that order, so checkboxes
    // and labels appear on the page in slave-id order.
    MasterFactory.MdpSlaveFactory mdpSlaveFactory = getMasterRepository().getMasterFactory().getSlaveFactory();
    List<MdpSlave> allSlaves = mdpSlaveFactory.getAllSlavesWithSortCriteria(MasterPaths._Slave._SlaveId);

    // keep only the slaves registered on the branch
    allSlaves.retainAll(this.getBranch().getSlaves());
    MasterOutputServices outputService = this.getMasterRepository().getMasterOutputServices();

    // Each slave is queried on its own, so one call that fails only affects how that slave is
    // classified.
    for (MdpSlave slave : allSlaves)
    {
      // A slave is left off the form only when it answers and reports a null current version for
      // this branch key. Every other outcome keeps it listed.
      boolean isExclude = false;
      try
      {
        GetCurrentVersionResponse response = outputService.getCurrentVersion(slave, this.getBranch()
            .getBranchKey());
        if (response.getCurrentVersion() == null)
        {
          isExclude = true;
        }
      }
      catch (DataServicesException e)
      {
        // An unreachable slave leaves isExclude false, so the finally block below still sorts it
        // into a list and the user can select it.
        VM.log.d3Warn("Cannot reach the slave " + slave
            + ", therefore slave is included in the delivery branch deletion scope list.");
      }
      finally
      {
        // Because this runs in finally, a normal answer and a DataServicesException both end up
        // here. Another exception would still sort the slave, then propagate out of the
        // constructor.
        if (isExclude)
        {
          continue;
        }

        // Membership in getClusterSlaves(true) picks the list, so each kept slave lands in exactly
        // one of the two lists.
        if (this.getBranch().getClusterSlaves(true).contains(slave))
        {
          clusterSlaves.add(slave);
        }
        else
        {
          federationSlaves.add(slave);
        }
      }
    }
  }

  // ////////////////////////////////////////////////////////////////////////
  // PUBLIC CONSTANTS
  // ////////////////////////////////////////////////////////////////////////

  public static final String COMMAND = "deleteDeliveryBranchForm";

  // ////////////////////////////////////////////////////////////////////////
  // HANDLING RESOURCE
  // ////////////////////////////////////////////////////////////////////////

  @Override
  protected final UIFormSpec getUIFormSpec()
  {
    // The Next button submits to the result step, and Cancel leaves the service through the
    // context's ending URL.
    UIFormSpec uiFormSpec = new UIFormSpec();
    // Validation button
    UIButtonSpec nextStepButton = new UIButtonSpecSubmit(UiMessages.get_UICommon_Button_Next(),
        "submit", "submit");
    // Marking it as the default button lets the form submit through it as the primary action.
    nextStepButton.setDefaultButton(true);
    uiFormSpec.addActionForwardInBottomBar(nextStepButton, true);

    // checkForm is written only by writeSlaveInput, which runs only when hasSlaves is true. Naming
    // it with no slaves would point at a function the page does not define.
    if (hasSlaves())
    {
      // specific JavaScript function to call on form validation
      uiFormSpec.setJsFnNameToCallBeforeSubmit("checkForm");
    }

    // Cancel
    UIButtonSpec previousStepButton = new UIButtonSpecJSAction(UiMessages.get_UICommon_Button_Cancel(),
        "location.href='" + TextUtils.escapeSingleQuoteAndBackslash(this.getContext().getURLForEndingService())
            + "'");
    // The ending URL is escaped because it is placed inside a single-quoted JavaScript string in
    // location.href.
    uiFormSpec.addActionBackInBottomBar(previousStepButton, true);

    // Next step
    uiFormSpec.setURLForAction(getContext().getURLForIncludingResource(
        URLUtils.encodePathSegments("/d3ServiceDispatcher") + "?" + URLUtils.encodeQueryParam("command")
            + "=" + URLUtils.encodeQueryParam("deleteDeliveryBranchResult")));

    // The action URL targets the dispatcher with command deleteDeliveryBranchResult, which equals
    // D3mDeleteBranchUIServiceResult.COMMAND, the step that reads the posted fields.
    return uiFormSpec;
  }

  /**
   * Both lists are filled only in the constructor, so the answer stays fixed for the life of the
   * object. getUIFormSpec, writeSpecificRows and writeBooleanInputRadio all rely on it agreeing.
   */
  private final boolean hasSlaves()
  {
    return !clusterSlaves.isEmpty() || !federationSlaves.isEmpty();
  }

  /**
   * Slaves found in the branch's cluster slave set. They are rendered behind one shared checkbox.
   */
  private final List<MdpSlave> clusterSlaves = new LinkedList<MdpSlave>();
  /**
   * Every other kept slave. Each one gets its own checkbox.
   */
  private final List<MdpSlave> federationSlaves = new LinkedList<MdpSlave>();

  @Override
  protected final void writeSpecificRows()
  {
    // Writes two form rows: first the slave selection or a no-slave message, then the unregister
    // yes/no radios.
    String branchName = this.getBranch().getBranchName();
    UIFormLabelSpec labelSpec = new UIFormLabelSpec(new UIFormLabelSpec.DocumentationPane(
        CoreMessages.get_D3_Services_Master_DeleteBranch_Form_Slave_Description(branchName)),
        CoreMessages.get_D3_Services_Master_DeleteBranch_Form_Slave_Label());
    this.writer.startFormRow(labelSpec);

    if (hasSlaves())
    {
      writeSlaveInput();
    }
    else
    {
      writeNoSlaveRegistered();
    }
    this.writer.endFormRow();

    UIFormLabelSpec labelSpec1 = new UIFormLabelSpec(new UIFormLabelSpec.DocumentationPane(
        CoreMessages.get_D3_Services_Master_DeleteBranch_Form_Unregister_Description(branchName)),
        CoreMessages.get_D3_Services_Master_DeleteBranch_Form_Unregister_Label());
    this.writer.startFormRow(labelSpec1);
    // These ids must match the ones the generated enableOrDisableUnregistration looks up.
    // Otherwise the script cannot enable or disable the radios.
    writeBooleanInputRadio(true, "D3unregisterFromMasterName_yes", EbxMessages.get_BooleanLabel_True());
    writeBooleanInputRadio(false, "D3unregisterFromMasterName_no", EbxMessages.get_BooleanLabel_False());
    this.writer.endFormRow();
  }

  private final void writeNoSlaveRegistered()
  {
    // Shown instead of the checkboxes when both lists are empty. No script is emitted in that
    // case.
    this.writer.add(CoreMessages.get_D3_Services_Master_DeleteBranch_Form_Slave_NoSlave());
  }

  /**
   * Writes the select-all block, a cluster block and a federation block as one HTML string. It
   * then writes the four script functions those elements call.
   */
  private final void writeSlaveInput()
  {
    // build HTML
    String idSelectAllCheckBox = "D3ChooseAllSlaveId";
    StringBuilder sb = new StringBuilder();

    // SelectAll block
    sb.append("<fieldset style=\"border:none; margin:5px 0px; display: inline-block;\">");
    {
      sb.append("<table>");
      {
        sb.append("<tr>");
        {
          sb.append("<td>");
          {
            // The select-all box has an id but no name. It is therefore never posted and never
            // returned by getElementsByName for the slave boxes.
            sb.append("<input type=\"checkbox\" id=\"");
            sb.append(idSelectAllCheckBox);
            sb.append("\" onclick=\"onAllSelection();\">");
          }
          sb.append("</td>");

          sb.append("<td>");
          {
            String selectAllText = CoreMessages.get_D3_Services_Master_DeleteBranch_Form_Slave_SelectAll()
                .formatMessage(this.getContext().getLocale());
            sb.append("<label for=\"" + idSelectAllCheckBox + "\">");
            sb.append(selectAllText);
            sb.append("</label>");
          }
          sb.append("</td>");
        }
        sb.append("</tr>");
      }
      sb.append("</table>");
    }
    sb.append("</fieldset>");

    // Cluster slave block
    if (!clusterSlaves.isEmpty())
    {
      // All cluster slaves share a single checkbox, so they are selected and deleted together or
      // not at all.
      sb.append("<fieldset style=\"margin:7px 0px;\">");
      {
        String clusterModeLabel = DeliveryMode.CLUSTER_MODE.getLabel(this.getContext().getLocale());
        sb.append("<legend>").append(clusterModeLabel).append("</legend>");

        sb.append("<table>");
        {
          sb.append("<tr>");
          {
            // Slave list input
            String inputId = "D3clusterSlaveId";
            sb.append("<td>");
            {
              // The value joins the repository ids with commas. For example, ids A, B and C give
              // value "A,B,C", which the result step splits back into three ids.
              sb.append("<input type=\"checkbox\" name=\"");
              sb.append("D3SlaveCheckBoxName");
              sb.append("\" id=\"" + inputId + "\"");
              sb.append("\" onclick=\"onSlaveSelection();\"");
              sb.append("\" value=\"");
              for (Iterator<MdpSlave> it = clusterSlaves.iterator(); it.hasNext();)
              {
                sb.append(it.next().getRepositoryId());
                // Adding the comma only while more ids remain avoids a trailing separator, so
                // "A,B,C" never becomes "A,B,C,".
                if (it.hasNext())
                  sb.append(',');
              }
              sb.append("\"/>");
            }
            sb.append("</td>");

            // Cluster slave list
            sb.append("<td>");
            {
              // The label wraps the whole list, so clicking any cluster slave name toggles the one
              // shared checkbox.
              sb.append("<label for=\"" + inputId + "\">");
              {
                sb.append("<ul style=\"list-style-type: none;\">");
                for (MdpSlave s : clusterSlaves)
                {
                  sb.append("<li style=\"margin:5px 0px\">").append(s.getRepositoryLabel()).append(" (")
                      .append(s.getRepositoryId()).append(")").append("</li>");
                }
                sb.append("</ul>");
              }
              sb.append("</label>");
            }
            sb.append("</td>");

          }
          sb.append("</tr>");
        }
        sb.append("</table>");
      }
      sb.append("</fieldset>");
    }

    // Federation slave block
    if (!federationSlaves.isEmpty())
    {
      String federationModeLabel = DeliveryMode.FEDERATION_MODE.getLabel(this.getContext().getLocale());
      sb.append("<fieldset style=\"margin:7px 0px\">");
      {
        sb.append("<legend>").append(federationModeLabel).append("</legend>");
        sb.append("<table>");
        {
          // input slave checkbox and label list
          for (Iterator<MdpSlave> it = federationSlaves.iterator(); it.hasNext();)
          {
            MdpSlave slave = it.next();
            sb.append("<tr>");
            {
              sb.append("<td>");
              {
                sb.append("<input type=\"checkbox\" name=\"");
                sb.append("D3SlaveCheckBoxName");
                sb.append("\" id=\"");
                sb.append(slave.getRepositoryId());
                sb.append("\" value=\"");
                sb.append(slave.getRepositoryId());
                sb.append("\" onclick=\"onSlaveSelection();\"");
                sb.append("\">");
              }
              sb.append("</td>");

              sb.append("<td>");
              {
                sb.append("<ul style=\"list-style-type: none;\">");
                {
                  sb.append("<li>");
                  {
                    sb.append("<label for=\"" + slave.getRepositoryId() + "\">");
                    sb.append(slave.getRepositoryLabel() + " (" + slave.getRepositoryId() + ")");
                    sb.append("</label>");
                  }
                  sb.append("</li>");
                }
                sb.append("</ul>");
              }
              sb.append("</td>");
            }
            sb.append("</tr>");

          }
        }
        sb.append("</table>");
      }
      sb.append("</fieldset>");
    }

    // The markup is added before the script, but the functions only run on click or submit, when
    // the elements already exist.
    this.writer.add_cr(sb.toString());

    // onClick JS function
    this.writer.addJS_cr();
    // Copies the select-all state to every box named D3SlaveCheckBoxName. Only a full selection
    // enables the unregister radios; clearing it disables them and forces No.
    this.writer.addJS_cr("function onAllSelection()");
    this.writer.addJS_cr("{");
    {
      this.writer.addJS_cr("\tvar isSelectAll = document.getElementById(\"" + idSelectAllCheckBox
          + "\").checked;");
      this.writer.addJS_cr("\tvar slaveCheckBoxes = document.getElementsByName(\"D3SlaveCheckBoxName\");");
      this.writer.addJS_cr("\tfor (var i = 0, length = slaveCheckBoxes.length; i < length; i++)");
      this.writer.addJS_cr("\t{");
      {
        this.writer.addJS_cr("\t\tif (isSelectAll)");
        this.writer.addJS_cr("\t\t{");
        {
          this.writer.addJS_cr("\t\t\tslaveCheckBoxes[i].checked = true;");
        }
        this.writer.addJS_cr("\t\t}");
        this.writer.addJS_cr("\t\telse");
        this.writer.addJS_cr("\t\t{");
        {
          this.writer.addJS_cr("\t\t\tslaveCheckBoxes[i].checked = false;");
        }
        this.writer.addJS_cr("\t\t}");
      }
      this.writer.addJS_cr("\t}");
      this.writer.addJS_cr("\tif(isSelectAll)");
      this.writer.addJS_cr("\t\tenableOrDisableUnregistration(false);");
      this.writer.addJS_cr("\telse");
      this.writer.addJS_cr("\t\tenableOrDisableUnregistration(true);");
    }
    this.writer.addJS_cr("}");

    this.writer.addJS_cr();
    // Recomputes select-all from the individual boxes. For example, with three boxes and two
    // checked, isAllChecked ends false, so select-all is cleared and the radios are disabled.
    this.writer.addJS_cr("function onSlaveSelection()");
    this.writer.addJS_cr("{");
    {
      this.writer.addJS_cr("\tvar selectAllHtmlId = document.getElementById(\"" + idSelectAllCheckBox
          + "\");");

      this.writer.addJS_cr("\tvar slaveCheckBoxes = document.getElementsByName(\"D3SlaveCheckBoxName\");");

      this.writer.addJS_cr("\tvar isAllChecked = true;");
      this.writer.addJS_cr("\tfor (var i = 0, length = slaveCheckBoxes.length; i < length; i++)");
      this.writer.addJS_cr("\t{");
      {
        this.writer.addJS_cr("\t\tif (!slaveCheckBoxes[i].checked)");
        this.writer.addJS_cr("\t\t\tisAllChecked = false;");
      }
      this.writer.addJS_cr("\t}");

      this.writer.addJS_cr("\tif(isAllChecked)");
      this.writer.addJS_cr("\t{");
      {
        this.writer.addJS_cr("\t\tselectAllHtmlId.checked= true;");
        this.writer.addJS_cr("\t\tenableOrDisableUnregistration(false);");
      }
      this.writer.addJS_cr("\t}");
      this.writer.addJS_cr("\telse");
      this.writer.addJS_cr("\t{");
      {
        this.writer.addJS_cr("\t\tselectAllHtmlId.checked= false;");
        this.writer.addJS_cr("\t\tenableOrDisableUnregistration(true);");
      }
      this.writer.addJS_cr("\t}");
    }
    this.writer.addJS_cr("}");

    this.writer.addJS_cr();
    // Browsers do not submit disabled inputs. While disabled, D3unregisterFromMasterName is absent
    // from the request, and the result step reads that as false.
    this.writer.addJS_cr("function enableOrDisableUnregistration(isDisabled)");
    this.writer.addJS_cr("{");
    {
      this.writer.addJS_cr("\tvar yesElt = document.getElementById(\"D3unregisterFromMasterName_yes\");");
      this.writer.addJS_cr("\tvar noElt = document.getElementById(\"D3unregisterFromMasterName_no\");");
      this.writer.addJS_cr("\tif (isDisabled)");
      this.writer.addJS_cr("\t{");
      {
        this.writer.addJS_cr("\t\tyesElt.disabled=true;");
        this.writer.addJS_cr("\t\tnoElt.disabled=true;");
        // Forcing No keeps the visible choice consistent with the false value the result step will
        // use for a partial selection.
        this.writer.addJS_cr("\t\tnoElt.checked=true;");
      }
      this.writer.addJS_cr("\t}");
      this.writer.addJS_cr("\telse");
      this.writer.addJS_cr("\t{");
      {
        this.writer.addJS_cr("\t\tyesElt.disabled=false;");
        this.writer.addJS_cr("\t\tnoElt.disabled=false;");
      }
      this.writer.addJS_cr("\t}");
    }
    this.writer.addJS_cr("}");

    // The no-slave message is formatted on the server in the user's locale. It is escaped because
    // it lands inside a single-quoted JavaScript literal.
    UserMessageRef noSlaveMsg = CoreMessages.get_D3_Services_Master_DeleteBranch_Result_Slave_NoSlave();
    Locale locale = this.getContext().getLocale();
    this.writer.addJS_cr();
    // Returns true as soon as one slave box is checked. With none checked, it shows the alert and
    // returns false.
    this.writer.addJS_cr("function checkForm()");
    this.writer.addJS_cr("{");
    {
      this.writer.addJS_cr("\tvar slaveCheckBoxes = document.getElementsByName(\"D3SlaveCheckBoxName\");");

      this.writer.addJS_cr("\tfor (var i = 0, length = slaveCheckBoxes.length; i < length; i++)");
      this.writer.addJS_cr("\t{");
      {
        this.writer.addJS_cr("\t\tif (slaveCheckBoxes[i].checked)");
        this.writer.addJS_cr("\t\t\treturn true;");
      }
      this.writer.addJS_cr("\t}");
      this.writer.addJS_cr("\tebx_alert('"
          + TextUtils.escapeSingleQuoteAndBackslash(noSlaveMsg.formatMessage(locale)) + "');");
      this.writer.addJS_cr("\treturn false;");
    }
    this.writer.addJS_cr("}");
  }

  /**
   * Both radios share one name, so only one value is posted. The false radio starts checked.
   */
  private final void writeBooleanInputRadio(boolean aValue, String anInputId, UserMessage aLabel)
  {
    final StringBuilder sb = new StringBuilder();

    sb.append("<input type=\"radio\" name=\"");
    sb.append("D3unregisterFromMasterName");
    sb.append("\" id=\"");
    sb.append(anInputId);
    sb.append("\" value=\"");
    sb.append(aValue);
    sb.append("\"");
    // The radios start disabled whenever slaves are listed, which matches the initial page where
    // no slave box is checked. With no slaves they stay enabled.
    if (hasSlaves())
      sb.append("\tdisabled");
    if (false == aValue)
      sb.append(" checked");
    sb.append("/>");
    sb.append("<label for=\"");
    sb.append(anInputId);
    sb.append("\">");
    sb.append(aLabel.formatMessage(getContext().getLocale()));
    sb.append("</label>");

    this.writer.add(sb.toString());
  }
}
