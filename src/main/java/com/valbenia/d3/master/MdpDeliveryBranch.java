package com.valbenia.d3.master;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.validation.ValidationResult;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationResultImpl;
import com.valbenia.d3.DeliveryMode;
import com.valbenia.d3.DeliveryModeImpl;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.VersionKey;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.service.Profile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Delivery branch inside master repository. 
 * <p>
 * Allows to distribute configuration versions of a given snapshot branch to a list of slaves. 
 */
public final class MdpDeliveryBranch extends MdpEntityOnOccurrence
{
  /**
   * Each call builds a new wrapper over the given record. Two wrappers for the same record are
   * distinct objects, so comparisons must use equals, which goes by branch key.
   */
  public static MdpDeliveryBranch getMdpDeliveryBranch(Adaptation aRecord)
  {
    final MdpDeliveryBranch deliveryBranch = new MdpDeliveryBranch();
    deliveryBranch.mdpAdapter().initForRead(aRecord);
    return deliveryBranch;
  }
  
  /**
   * Creates accessor for the <i>delivery branch</i>.
   */
  private MdpDeliveryBranch()
  {
    super(MasterPaths._DeliveryBranch.getPathInSchema());
  }

  /*
   * Distributed branch.
   */
  public String getBranchName()
  {
    return mdpAdapter().getString(MasterPaths._DeliveryBranch._Branch);
  }

  /**
   * @return The branch key for {@link #getBranchName()}.
   */
  public BranchKey getBranchKey()
  {
    final String branchName = getBranchName();
    // No branch
    if (branchName == null)
    {
      return null;
    }
    
    // Create home key
    return HomeKey.forBranchName(branchName);
  }
  
  /*
   * Current version.
   */
  public VersionKey getCurrentVersionKey()
  {
    final String versionName = getCurrentVersionName();
    if (versionName == null)
    {
      return null;
    }
    
    // The version is stored as its name. No stored name gives a null key, not an exception.
    return HomeKey.forVersionName(versionName);
  }
  public String getCurrentVersionName()
  {
    return mdpAdapter().getString(MasterPaths._DeliveryBranch._CurrentVersion);
  }

  /*
   * Severity threshold.
   */
  public Severity getSeverityThreshold()
  {
    final String value = mdpAdapter().getString(MasterPaths._DeliveryBranch._SeverityThreshold);
    if (value == null)
    {
      return null;
    }

    // Reads back the flag string that setSeverityThreshold stores with toParsableString. An empty
    // field gives null.
    return Severity.parseFlag(value);
  }
  
  /*
   * Mutators.
   */
  public void setBranchKey(BranchKey branchKey)
  {
    // A null key clears the field.
    mdpAdapter().setValue(branchKey != null ? branchKey.getName() : null, MasterPaths._DeliveryBranch._Branch);
  }
  
  public void setCurrentVersionKey(VersionKey versionKey)
  {
    // A null key clears the current version. isVersionAlreadyBroadcast then returns false for
    // every version.
    mdpAdapter().setValue(versionKey != null ? versionKey.getName() : null, MasterPaths._DeliveryBranch._CurrentVersion);
  }
  
  public void setSeverityThreshold(Severity aSeverity)
  {
    // aSeverity must be non-null. Unlike the other setters, null is not turned into a cleared
    // field.
    mdpAdapter().setValue(aSeverity.toParsableString(), MasterPaths._DeliveryBranch._SeverityThreshold);
  }

  /**
   * Extract what to broadcast on slaves.<br>
   * @return The profile to broadcast.
   */
  public Profile getProfileForBroadcast()
  {
    final String profile = mdpAdapter().getString(MasterPaths._DeliveryBranch._Profile);
    if (profile == null)
    {
      return null;
    }
    
    // An empty profile field gives null, meaning no profile to broadcast.
    return Profile.parse(profile);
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
    MdpDeliveryBranch other = (MdpDeliveryBranch) x;
    // Two delivery branches are equal when they name the same branch, whatever their other fields
    // hold. hashCode uses the same key, so hash sets stay consistent.
    return getBranchKey().equals(other.getBranchKey());
  }

  @Override
  public int hashCode()
  {
    return getBranchKey().hashCode();
  }

  /**
   * @return The list of delivery profiles associated to this delivery branch.
   */
  public List<MdpDeliveryProfile> getDeliveryProfiles()
  {
    final List<MdpDeliveryProfile> profiles = new ArrayList<MdpDeliveryProfile>();
    final Adaptation record = mdpAdapter().getAdaptation();
    // A wrapper with no backing record gives an empty list rather than failing.
    if (record == null)
    {
      return profiles;
    }

    final AssociationLink associationLink = record.getSchemaNode().getNode(MasterPaths._DeliveryBranch._LinkToDeliveryProfiles).getAssociationLink();
    final RequestResult requestResult = associationLink.getAssociationResult(record);
    try
    {
      Adaptation dpRecord;
      while ((dpRecord = requestResult.nextAdaptation()) != null)
      {
        final MdpDeliveryProfile mdpDeliveryProfile = MdpDeliveryProfile.getMdpDeliveryProfile(dpRecord);
        profiles.add(mdpDeliveryProfile);
      }
    }
    finally
    {
      // Closed in finally, so the result is released even if wrapping a profile record throws.
      requestResult.close();
    }
    return profiles;
  }
  
  /**
   * @return The list of delivery modes associated to the delivery profiles of this delivery branch.
   */
  protected Set<DeliveryMode> getDeliveryModes()
  {
    Set<DeliveryMode> deliveryModes = new HashSet<DeliveryMode>();
    for (MdpDeliveryProfile profile : getDeliveryProfiles())
    {
      // Several profiles with the same mode collapse into one set entry.
      deliveryModes.add(profile.getDeliveryMode());
    }
    
    return deliveryModes;
  }

  /**
   * Returns the slaves associated to the delivery profiles of this delivery branch in cluster mode.
   * @param includeUnavailableAndStoppedSlaves <code>true</code> to handle also the unavailable & stopped slaves.
   * @return The cluster slaves.
   */
  public Set<MdpSlave> getClusterSlaves(boolean includeUnavailableAndStoppedSlaves)
  {              
    Set<MdpSlave> clusterSlaves = new HashSet<MdpSlave>();

    // Find the slaves which are in "cluster" delivery mode for this branch
    for(MdpDeliveryProfile dp : getDeliveryProfiles())
    {
      if(dp == null)
      {
        continue;
      }
      
      // Parsed with parseOrNull, so a profile whose mode does not parse is skipped instead of
      // aborting the scan.
      DeliveryModeImpl dm = DeliveryModeImpl.parseOrNull(dp.mdpAdapter().getString(MasterPaths._DeliveryProfile._DeliveryMode));
      if(dm == null)
      {
        continue;
      }
      
      // Every parsed mode that is not federation counts as cluster here.
      if(dm.isFederation())
      {
        continue;
      }

      clusterSlaves.addAll(dp.getRegisteredSlaves(includeUnavailableAndStoppedSlaves));
    }
    
    return clusterSlaves;
  }

  /**
   * Returns the slaves associated to the delivery profiles of this delivery branch in federation mode.
   * <p>
   * Its a difference between federation slaves and cluster slaves.
   * </p>
   * 
   * @param includeUnavailableAndStoppedSlaves <code>true</code> to handle also the unavailable & stopped slaves.
   * @return The federation slaves.
   */
  public Set<MdpSlave> getFederationSlaves(boolean includeUnavailableAndStoppedSlaves)
  {
    Set<MdpSlave> federationSlaves = new HashSet<MdpSlave>();

    // Find the slaves which are in "federation" mode
    for(MdpDeliveryProfile dp : getDeliveryProfiles())
    {
      DeliveryModeImpl dm = DeliveryModeImpl.parseOrNull(dp.mdpAdapter().getString(MasterPaths._DeliveryProfile._DeliveryMode));
      if(dm == null)
      {
        continue;
      }
      
      // Every parsed mode that is not cluster counts as federation here.
      if(dm.isCluster())
      {
        continue;
      }
      
      federationSlaves.addAll(dp.getRegisteredSlaves(includeUnavailableAndStoppedSlaves));
    }
    
    // remove the cluster slaves of this delivery branch
    Set<MdpSlave> clusterSlaves = getClusterSlaves(includeUnavailableAndStoppedSlaves);
    // A slave reached through both a cluster profile and a federation profile is kept only as a
    // cluster slave, so the two results do not share slaves.
    federationSlaves.removeAll(clusterSlaves);
    
    return federationSlaves;
  } 

  /**
   * @return The slaves (federation && cluster).
   */
  public Set<MdpSlave> getSlaves()
  {
    Set<MdpSlave> slaves = new HashSet<MdpSlave>();
    
    // Always includes unavailable and stopped slaves.
    slaves.addAll(getClusterSlaves(true));
    slaves.addAll(getFederationSlaves(true));
    return slaves;
  }

  /*
   * Delivery branch (including profiles associated and slaves).
   */
  protected ValidationResult validateForBroadcast()
  {
    final ValidationResult validationResult = new ValidationResultImpl();
    
    // Validate delivery branch
    Adaptation record = mdpAdapter().getAdaptation();
    // Precondition: this wrapper must be backed by a record. Reports from the branch, each
    // associated profile and every slave, stopped or unavailable included, are fed into one
    // result.
    validationResult.feedWith(record.getValidationReport());
    
    // Validate profiles
    for (MdpDeliveryProfile dp : getDeliveryProfiles())
    {
      record = dp.mdpAdapter().getAdaptation();
      validationResult.feedWith(record.getValidationReport());
    }
    
    // Validate slaves
    for (MdpSlave slave : getSlaves())
    {
      record = slave.mdpAdapter().getAdaptation();
      validationResult.feedWith(record.getValidationReport());
    }
    
    return validationResult;
  }
}
