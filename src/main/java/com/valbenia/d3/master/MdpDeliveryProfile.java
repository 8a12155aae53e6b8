package com.valbenia.d3.master;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.DeliveryMode;
import com.valbenia.d3.DeliveryModeImpl;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.schema.info.AssociationLink;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery profile is where an edition versions is delivered from master repository to driven repositories. 
 * <p>
 * It can correspond to a <i>test</i> environment, an <i>acceptance</i> environment, a <i>production</i> environment, etc.
 */
public final class MdpDeliveryProfile extends MdpEntityOnOccurrence
{
  /**
   * Each call builds a new wrapper reading the given record. Equality goes by profile name, not by
   * object or record identity.
   */
  public static MdpDeliveryProfile getMdpDeliveryProfile(Adaptation aRecord)
  {
    final MdpDeliveryProfile deliveryBranch = new MdpDeliveryProfile();
    deliveryBranch.mdpAdapter().initForRead(aRecord);
    return deliveryBranch;
  }
  
  /**
   * Creates accessor for the <i>delivery profile</i>.
   */
  private MdpDeliveryProfile()
  {
    super(MasterPaths._DeliveryProfile.getPathInSchema());
  }

  /*
   * Name.
   */
  public String getName()
  {
    return mdpAdapter().getString(MasterPaths._DeliveryProfile._Name);
  }

  /*
   * Delivery mode.
   */
  protected DeliveryMode getDeliveryMode()
  {
    final String modeStr = mdpAdapter().getString(MasterPaths._DeliveryProfile._DeliveryMode);
    // Uses DeliveryModeImpl.parse, whereas the slave lookups in MdpDeliveryBranch use parseOrNull
    // and skip profiles whose mode does not parse.
    return DeliveryModeImpl.parse(modeStr);
  }

  /**
   * Sets the delivery mode.
   * @param aDeliveryMode The delivery mode
   */
  protected void setDeliveryMode(DeliveryMode aDeliveryMode)
  {
    // The mode must be a DeliveryModeImpl. Any other DeliveryMode implementation fails this cast
    // with ClassCastException.
    mdpAdapter().setValue(((DeliveryModeImpl) aDeliveryMode).getKey(), MasterPaths._DeliveryProfile._DeliveryMode);
  }
  
  /**
   * @return All the delivery branches associated to this profile.
   */
  protected List<MdpDeliveryBranch> getDeliveryBranches()
  {
    final List<MdpDeliveryBranch> branches = new ArrayList<MdpDeliveryBranch>();
    final Adaptation record = mdpAdapter().getAdaptation();
    if (record == null)
    {
      return branches;
    }
    
    // Get the delivery branches where the profiles is used
    final AssociationLink associationLink = record.getSchemaNode().getNode(MasterPaths._DeliveryProfile._LinkToDeliveryBranches).getAssociationLink();
    final RequestResult requestResult = associationLink.getAssociationResult(record);
    try
    {
      Adaptation dbRecord;
      while ((dbRecord = requestResult.nextAdaptation()) != null)
      {
        final MdpDeliveryBranch mdpDeliveryBranch = MdpDeliveryBranch.getMdpDeliveryBranch(dbRecord);
        branches.add(mdpDeliveryBranch);
      }
    }
    finally
    {
      requestResult.close();
    }
    return branches;
  }
  
  /**
   * @param includeUnavailableAndStoppedSlaves <code>true</code> to handle also the unavailable & stopped slaves.
   * @return The slaves registered into this delivery profile.
   */
  protected List<MdpSlave> getRegisteredSlaves(boolean includeUnavailableAndStoppedSlaves)
  {
    // The master repository must exist. Every slave of the master is scanned on each call, so cost
    // grows with the slave count.
    List<MdpSlave> allSlaves = D3Repository.getD3Repository().getMasterRepository().getMasterFactory().getSlaveFactory().getAllSlaves();
    List<MdpSlave> retainedSlaves = new ArrayList<MdpSlave>();
    
    for(MdpSlave slave : allSlaves)
    {
      // retrieve only slaves with correct state if requested
      if((!includeUnavailableAndStoppedSlaves) && (slave.getSlaveState().isStopped()||slave.getSlaveState().isUnavailable()))
      {
        continue;
      }
      
      // retrieve only slaves that reference this profile
      if(slave.getMdpDeliveryProfiles().contains(this))
      {
        retainedSlaves.add(slave);
      }
    }
    
    return retainedSlaves;
  }
 
  /*
   * Some overrides. 
   */
  @Override
  public boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (x == null)
    {
      return false;
    }
    if (!(getClass().equals(x.getClass())))
    {
      return false;
    }
    MdpDeliveryProfile other = (MdpDeliveryProfile) x;
    // Equality and hashCode use only the profile name. Two profiles with the same name count as
    // one in sets and contains checks.
    return getName().equals(other.getName());
  }

  @Override
  public int hashCode()
  {
    return getName().hashCode();
  }
}
