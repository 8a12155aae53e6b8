/*
 * Wraps one delivery-branch record of the slave configuration, reading and writing its fields
 * through the inherited mdp adapter at the delivery-branch schema path. Instances come only from
 * initForRead, on an existing record, or initForCreate, on a new entry in the slave dataset under
 * the slave repository's session, since the constructor is private and fixes the path. Names
 * stored as strings are turned into branch and version keys on read, with null meaning unset. The
 * configured broadcast trigger name is resolved to a class and instantiated on demand, and
 * equality and hashing go by branch key.
 */
package com.valbenia.d3.slave;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationValue;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.VersionKey;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.service.OperationException;

import java.util.Date;

/**
 * A delivery branch on a consumer node.
 * 
 * 
 *
 */
public final class MdpSlaveDeliveryBranch extends MdpEntityOnOccurrence
  {
  /** 
   * The initialization method used to create the MDP entity on an adaptation record.
   * 
   * @param aRecord the record where to initialize the MDP.
   * 
   * @return the newly created MDP.
   */
  public static MdpSlaveDeliveryBranch initForRead(Adaptation aRecord)
    {
    MdpSlaveDeliveryBranch mdpSlaveBranch = new MdpSlaveDeliveryBranch();
    mdpSlaveBranch.mdpAdapter().initForRead(aRecord);
    
    return mdpSlaveBranch;
    }
  
  /** 
   * The initialization method used to create a new delivery branch.
   * 
   * @param aSlaveRepository the slave repository.
   * 
   * @return the newly created MDP.
   */
  static MdpSlaveDeliveryBranch initForCreate(SlaveRepository aSlaveRepository)
    {
    MdpSlaveDeliveryBranch deliveryBranch = new MdpSlaveDeliveryBranch();
    deliveryBranch.mdpAdapter().initForCreate(aSlaveRepository.getSlaveAdaptation(),
        true, aSlaveRepository.getSession());
    
    return deliveryBranch;
    }
    
  private MdpSlaveDeliveryBranch()
    {
    super(SlavePaths._DeliveryBranch.getPathInSchema());
    }
  
  public BranchKey getBranchKey()
    {
    // A null stored name yields a null key, which callers must handle before using the key.
    String branchName = mdpAdapter().getString(SlavePaths._DeliveryBranch._Branch);
    if (branchName == null)
      {
      return null; 
      }
    
    return HomeKey.forBranchName(branchName);
    }
  
  public VersionKey getCurrentVersion()
    {
    String versionName = mdpAdapter().getString(SlavePaths._DeliveryBranch._CurrentVersion);
    if (versionName == null)
      {
      return null; 
      }
    return HomeKey.forVersionName(versionName);
    }
  
  VersionKey getTechnicalVersion()
    {
    String versionName = mdpAdapter().getString(SlavePaths._DeliveryBranch._TechnicalVersion);
    if (versionName == null)
      {
      return null; 
      }
    return HomeKey.forVersionName(versionName);
    }

  Date getLastUpdate()
    {
    return mdpAdapter().getDate(SlavePaths._DeliveryBranch._LastUpdate);
    }

  void setBranchKey(BranchKey branchKey)
    {
    mdpAdapter().setValue(branchKey != null ? branchKey.getName() : null, SlavePaths._DeliveryBranch._Branch);
    }

  void setBroadcastTrigger(Class<? extends D3ReceiveBroadcastTrigger> aTriggerOrNull)
    {
    String triggerClassName;
        
    // A null trigger clears the field, after which getBroadcastTriggerClass returns null.
    if (aTriggerOrNull == null)
      {
      triggerClassName = null;
      }
    else
      {
      triggerClassName = aTriggerOrNull.getCanonicalName();
      }
    mdpAdapter().setValue(triggerClassName, SlavePaths._DeliveryBranch._BroadcastTrigger);
    }
  
  
  void setCurrentVersion(VersionKey versionKey)
    {
    mdpAdapter().setValue(versionKey != null ? versionKey.getName() : null, SlavePaths._DeliveryBranch._CurrentVersion);
    }

  void inheritTechnicalVersion()
    {
    // Writes the inherit marker rather than a name, so the technical version falls back to an
    // inherited value instead of one stored on this record.
    mdpAdapter().setValue(AdaptationValue.INHERIT_VALUE, SlavePaths._DeliveryBranch._TechnicalVersion);
    }
  
  void overrideTechnicalVersion(VersionKey aVersionKey)
    {
    // Unlike inheritTechnicalVersion, a null key stores null explicitly rather than the inherit
    // marker.
    mdpAdapter().setValue(aVersionKey != null ? aVersionKey.getName() : null, SlavePaths._DeliveryBranch._TechnicalVersion);
    }

  void setLastUpdate(Date date)
    {
    mdpAdapter().setValue(date, SlavePaths._DeliveryBranch._LastUpdate);
    }
  
  public String getBroadcastTrigger()
    {
    return mdpAdapter().getString(SlavePaths._DeliveryBranch._BroadcastTrigger);
    }
  
  
  public Class<? extends D3ReceiveBroadcastTrigger> getBroadcastTriggerClass() throws OperationException
    {
    String triggerClassName = getBroadcastTrigger();
    // A null or empty name means no trigger is configured, so null is returned without any class
    // lookup.
    if (StringUtils.isEmpty(triggerClassName))
      {
      return null;
      }
    
    try
      {
      return (Class<? extends D3ReceiveBroadcastTrigger>) Class.forName(triggerClassName);
      }
    catch (ClassNotFoundException ex)
      {
      // A missing class becomes an OperationException naming the delivery dataspace, for the
      // caller to report.
      throw OperationException.createError("Broadcast trigger class not found for delivery dataspace [" + getBranchKey().getName() + "]", ex);
      }
    }
  
  public D3ReceiveBroadcastTrigger newInstanceBroadcastTrigger()
    {
    try
      {
      // Both a class lookup failure and a construction failure land in the catch below, so callers
      // see only null, the same result as no trigger configured, while the cause goes to the D3
      // error log.
      Class<? extends D3ReceiveBroadcastTrigger> triggerOrNull = getBroadcastTriggerClass();
      if (triggerOrNull == null) 
        {
        return null;
        }
      else
        {
        return JavaClassUtils.newInstanceUsingDefaultConstructor(triggerOrNull);
        }
      }
    catch (Exception anEx)
      {
      String message = "Error when getting the D3 receive broadcast trigger class [" + getBroadcastTrigger() +"].";
      VM.log.d3Error(message, anEx);
      return null;
      }
    }
  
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
    if (!getClass().equals(x.getClass()))
      {
      return false;
      }
    MdpSlaveDeliveryBranch other = (MdpSlaveDeliveryBranch) x;
    
    // Two entries are equal when their branch keys are equal, whatever else differs, and hashCode
    // uses the same key to stay consistent with this.
    return getBranchKey().equals(other.getBranchKey());
    }
  
  @Override
  public int hashCode()
    {
    return getBranchKey().hashCode();
    }
  }
