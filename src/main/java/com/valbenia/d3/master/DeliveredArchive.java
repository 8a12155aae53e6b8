package com.valbenia.d3.master;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.VersionKey;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

/**
 * Describes a delivered archive on the slave side.
 */
@EBXReflection
public final class DeliveredArchive
{
  /**
   * Versions are kept as names, not keys. The key getters rebuild a key on each call and return
   * null when the name is null.
   */
  private String broadcastVersion;
  private String slaveVersion;
  private boolean isFullResync;
  private String md5Sum;
  /**
   * The constructor never sets this field, so it stays null unless setBranch is called.
   */
  @Deprecated
  private String branch;
  
  
  public String getBranch()
  {
    return branch;
  }
  

  public void setBranch(String branch)
  {
    this.branch = branch;
  }
  

  /**
   * Default constructor.
   * <br/>Attributes can be set after creation with getter / setters.
   */
  public DeliveredArchive()
  {
    // nothing by default
  }

  
  /**
   * Builds the description from a master archive. The checked exceptions declared here can only
   * come from the archive description calls.
   */
  protected DeliveredArchive(MasterArchiveDesc anArchiveDesc)
                                      throws NoSuchAlgorithmException,
                                             IOException
  {
    VersionKey slaveVersionKey = anArchiveDesc.getSlaveVersionKey();
    // An archive without a slave version key leaves slaveVersion null, and getSlaveVersionKey then
    // returns null.
    if(slaveVersionKey != null)
      this.slaveVersion = slaveVersionKey.getName();
    
    this.isFullResync = anArchiveDesc.isFullRefresh();
    this.md5Sum       = anArchiveDesc.getCheckSum();
      
    // The broadcast version always comes from the communication key, so that key must carry a
    // version key.
    this.broadcastVersion = anArchiveDesc.getMasterCommunicationKey().getVersionKey().getName();
  }

  
  /**
   * Returns the version name where the content has been delivered
   *
   * @return the version name where the content has been delivered
   */
  public String getBroadcastVersion()
  {
    return broadcastVersion;
  }

  
  /**
   * Returns the version key where the content has been delivered
   *
   * @return the version key where the content has been delivered
   */
  public VersionKey getBroadcastVersionKey()
  {
    if (broadcastVersion == null)
      return null;
    
    return HomeKey.forVersionName(broadcastVersion);
  }

  
  /**
   * Sets the version name where the content has been delivered
   *
   * @param broadcastVersion a version name
   */
  public void setBroadcastVersion(String broadcastVersion)
  {
    this.broadcastVersion = broadcastVersion;
  }

  
  /**
   * Sets the version key where the content has been delivered
   *
   * @param broadcastVersion a version key
   */
  public void setBroadcastVersionKey(VersionKey broadcastVersion)
  {
    this.broadcastVersion = broadcastVersion.getName();
  }
  
  
  /**
   * Returns the name of the delivered archive folder
   *
   * @return the name of the delivered archive folder
   */
  public String getSlaveVersion()
  {
    return slaveVersion;
  }

  
  /**
   * Returns the key of the delivered archive
   *
   * @return the key of the delivered archive
   */
  public VersionKey getSlaveVersionKey()
  {
    if (slaveVersion == null)
      return null;
    
    return HomeKey.forVersionName(slaveVersion);
  }

  
  /**
   * Sets the slave version associated to the delivery
   *
   * @param slaveVersion a version name
   */
  public void setSlaveVersion(String slaveVersion)
  {
    this.slaveVersion = slaveVersion;
  }

  
  /**
   * Sets the slave version associated to the delivered archive
   *
   * @param slaveVersion a version key
   */
  public void setSlaveVersionKey(VersionKey slaveVersion)
  {
    // A null key clears the stored name instead of keeping the previous one.
    if (slaveVersion != null)
      this.slaveVersion = slaveVersion.getName();
    else
      this.slaveVersion = null;
  }
  
  
  /**
   * Returns <code>true</code> if a full resync has been performed, <code>false</code> otherwise.
   *
   * @return <code>true</code> if a full resync has been performed, <code>false</code> otherwise
   */
  public boolean isFullResync()
  {
    return isFullResync;
  }

  
  /**
   * Sets if a full resync has been performed or not.
   * 
   * @param isFullResync <code>true</code> if a full resync has been performed, <code>false</code> otherwise
   */
  public void setFullResync(boolean isFullResync)
  {
    this.isFullResync = isFullResync;
  }
  
  
  /**
   * Returns the archive MD5 checksum.
   *
   * @return the archive MD5 checksum
   */
  public String getMd5Sum()
  {
    return md5Sum;
  }
  

  public void setMd5Sum(String md5Sum)
  {
    this.md5Sum = md5Sum;
  }
}
