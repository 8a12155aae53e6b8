/*
 * Prepares and prints, on the master, per-branch status cells for one slave. The constructor walks
 * the slave's delivery branches once and precomputes four display strings per branch: matching
 * delivery profiles, delivery mode, the master's current version and the slave's current version.
 * These are stored in maps keyed by the branch objects. Each print method then writes a single
 * table cell from those maps, so the caller decides row and column layout and call order. The
 * slave's version is fetched remotely unless the slave is stopped.
 */
package com.valbenia.d3.ui;

import com.valbenia.d3.D3Repository;
import com.valbenia.d3.D3SlaveStateImpl;
import com.valbenia.d3.master.MasterFactory;
import com.valbenia.d3.master.MasterOutputServices;
import com.valbenia.d3.master.MasterRepository;
import com.valbenia.d3.master.MdpDeliveryBranch;
import com.valbenia.d3.master.MdpDeliveryProfile;
import com.valbenia.d3.master.MdpSlave;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.VersionKey;
import com.valbenia.ui.UIServiceComponentWriter;
import com.valbenia.ui.service.UIService;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

final class D3mSlaveStatesPrinter
{
  private final UIServiceComponentWriter writer;
  private final D3SlaveStateImpl state;
  /**
   * Keeps branches in the order getMdpDeliveryBranches returned them; the maps below use those
   * same branch objects as keys, so lookups only find branches of this slave.
   */
  private final LinkedList<MdpDeliveryBranch> branches = new LinkedList<>();
  
  private final LinkedHashMap<MdpDeliveryBranch, String> branchProfileMapping = new LinkedHashMap<>();
  private final LinkedHashMap<MdpDeliveryBranch, String> branchModeMapping = new LinkedHashMap<>();
  private final LinkedHashMap<MdpDeliveryBranch, String> branchMasterVersionMapping = new LinkedHashMap<>();
  private final LinkedHashMap<MdpDeliveryBranch, String> branchSlaveVersionMapping = new LinkedHashMap<>();

  protected D3mSlaveStatesPrinter(MdpSlave aSlave, UIService uiService, MasterFactory aMasterFactory)
  {
    this.writer = uiService.getContext().getUIComponentWriter();
    // The slave state is cast to D3SlaveStateImpl, so any other state implementation throws
    // ClassCastException here.
    this.state = (D3SlaveStateImpl) aSlave.getSlaveState();
    Locale currentLocale = uiService.getContext().getLocale();
    for (MdpDeliveryBranch mdpDeliveryBranch : aSlave.getMdpDeliveryBranches())
    {
      this.branches.add(mdpDeliveryBranch);
      BranchKey branchKey = mdpDeliveryBranch.getBranchKey();
      
      // Delivery profiles
      List<MdpDeliveryProfile> matchingDeliveryProfiles = aMasterFactory.getProfileFactory().getDeliveryProfilesMatching(mdpDeliveryBranch, aSlave);
      // The stored value is an HTML list, not plain text; see formatForDisplayDeliveryProfiles.
      String labelsForLocale = formatForDisplayDeliveryProfiles(matchingDeliveryProfiles);
      this.branchProfileMapping.put(mdpDeliveryBranch, labelsForLocale);
      
      // Delivery mode
      String deliveryMode = null;
      // Cluster membership is checked first, so a slave in both lists shows the cluster mode; a
      // slave in neither list stores a null mode.
      if (mdpDeliveryBranch.getClusterSlaves(true).contains(aSlave))
      {
        deliveryMode = UiMessages.get_D3_Delivery_Mode_Cluster().formatMessage(currentLocale);
      }
      else if (mdpDeliveryBranch.getFederationSlaves(true).contains(aSlave))
      {
        deliveryMode = UiMessages.get_D3_Delivery_Mode_Federation().formatMessage(currentLocale);
      }
      this.branchModeMapping.put(mdpDeliveryBranch, deliveryMode);
      
      // Master current visibility version
      String masterVersion = mdpDeliveryBranch.getCurrentVersionName();
      // A branch with no current version name shows the localized not-broadcast text instead.
      if (masterVersion == null)
      {
        masterVersion = CoreMessages.get_D3_Services_Master_CheckSlaves_NotBroadcast().formatMessage(currentLocale);
      }
      this.branchMasterVersionMapping.put(mdpDeliveryBranch, masterVersion);
      
      // Current slave visibility version
      VersionKey slaveVK;
      // A stopped slave is not queried, so its version falls through to the not-initialized text
      // below.
      if (this.state.isStopped())
      {
        slaveVK = null;
      }
      else
      {
        MasterRepository masterRepository = D3Repository.getD3Repository().getMasterRepository();
        MasterOutputServices mos = masterRepository.getMasterOutputServices();
        try
        {
          // A DataServicesException is handled like a missing version; other exceptions leave the
          // constructor.
          slaveVK = mos.getCurrentVersion(aSlave, branchKey).getCurrentVersion();
        }
        catch (DataServicesException ex)
        {
          slaveVK = null;
        }
      }
      
      if (slaveVK != null)
      {
        branchSlaveVersionMapping.put(mdpDeliveryBranch, slaveVK.getName());
      }
      else
      {
        branchSlaveVersionMapping.put(mdpDeliveryBranch, CoreMessages.get_D3_Services_Master_CheckSlaves_NotInitialized().formatMessage(currentLocale));
      }
    }
  }
  
  protected int getBranchCount()
  {
    return this.branches.size();
  }

  protected LinkedList<MdpDeliveryBranch> getBranches()
  {
    return branches;
  }
  
  protected D3SlaveStateImpl getState()
  {
    return state;
  }

  protected void printDataSpaceData(MdpDeliveryBranch anMdpDeliveryBranch)
  {
    // A null branch still writes a cell, containing N/A, so each print call adds exactly one cell.
    if (anMdpDeliveryBranch == null)
    {
      printData("N/A");
      return;
    }
    printData(anMdpDeliveryBranch.getBranchName());
  }

  protected void printDeliveryProfileData(MdpDeliveryBranch anMdpDeliveryBranch)
  {
    if (anMdpDeliveryBranch == null)
    {
      printData("N/A");
      return;
    }
    // A branch that was not one of this slave's branches in the constructor maps to null here.
    String deliveryProfiles = this.branchProfileMapping.get(anMdpDeliveryBranch);
    printData(deliveryProfiles);
  }

  protected void printDeliveryModeData(MdpDeliveryBranch anMdpDeliveryBranch)
  {
    if (anMdpDeliveryBranch == null)
    {
      printData("N/A");
      return;
    }
    String deliveryMode = this.branchModeMapping.get(anMdpDeliveryBranch);
    printData(deliveryMode);
  }

  protected void printMasterVersionData(MdpDeliveryBranch aBranch)
  {
    if (aBranch == null)
    {
      printData("N/A");
      return;
    }
    String masterVersion = this.branchMasterVersionMapping.get(aBranch);
    printData(masterVersion);
  }
  
  protected void printSlaveVersionData(MdpDeliveryBranch anMdpDeliveryBranch)
  {
    if (anMdpDeliveryBranch == null)
    {
      printData("N/A");
      return;
    }
    String slaveVersion = this.branchSlaveVersionMapping.get(anMdpDeliveryBranch);
    printData(slaveVersion);
  }

  private void printData(String content)
  {
    this.writer.add_cr("<td>");
    this.writer.add(content);
    this.writer.add_cr("</td>");
  }
  
  /**
   * Builds an unordered HTML list of profile names, inserted as they are; for profiles A and B it
   * gives the ul start tag, li A, li B, then the closing ul, while an empty list yields an empty
   * ul.
   */
  private String formatForDisplayDeliveryProfiles(List<MdpDeliveryProfile> mdpDeliveryProfiles)
  {
    StringBuilder sb = new StringBuilder();
    sb.append("<ul style=\"margin:0; padding: 0 0 0 20px;\">");
    for (MdpDeliveryProfile mdpDeliveryProfile : mdpDeliveryProfiles)
    {
      sb.append("<li style=\"margin:3px 0;\">");
      sb.append(mdpDeliveryProfile.getName());
      sb.append("</li>");
    }
    sb.append("</ul>");
    return sb.toString();
  }
}
