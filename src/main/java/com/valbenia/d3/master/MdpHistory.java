package com.valbenia.d3.master;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.StringUtils;
import com.valbenia.d3.master.status.DeliveryStatus;
import com.valbenia.instance.BranchKey;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.service.UserReference;

import java.util.Date;

/**
 * Represent an history entry in the master data set.
 */
public final class MdpHistory extends MdpEntityOnOccurrence
{
  /**
   * Branch label used when the branch is unknown.
   */
  private static final String UNKNOWN_BRANCH = "N/A";

  /**
   * Get a the hisotry entry from table {@link MasterPaths#_History} for a given adaptation record.
   *
   * @param aRecord the understanding adaptation
   * @return the Mdp from the History table
   */
  public static MdpHistory getHistory(Adaptation aRecord)
  {
    // Wraps an existing History record for reading; nothing is created or written.
    MdpHistory history = new MdpHistory();
    history.mdpAdapter().initForRead(aRecord);
    return history;
  }

  /**
   * Create an history from a master repository.
   *
   * @param aMasterRepository the master repository
   * @return the Mdp from the History table
   */
  protected static MdpHistory initForCreateHistory(MasterRepository aMasterRepository)
  {
    MdpHistory mdpHistory = new MdpHistory();
    // Binds a new, not yet stored History occurrence to the master adaptation, using the
    // repository session for the later write.
    mdpHistory.mdpAdapter().initForCreate(aMasterRepository.getMasterAdaptation(),true,aMasterRepository.getSession());
    return mdpHistory;
  }

  /**
   * Returns the slave broadcast history from the broadcast history table.
   *
   * @return the broadcast history record (or null)
   */
  public Adaptation getBroadcastHistory()
  {
    // Returns null when this occurrence is not bound to a record, so callers get no lookup on an
    // unbound history.
    if(mdpAdapter().getAdaptation() == null) return null;
    String UUID = getUUID();
    // A null or empty UUID returns null instead of being parsed as a primary key.
    if(StringUtils.isEmpty(UUID)) return null;
    // The table is resolved in the same container as this history record, so both tables must
    // belong to the same data set.
    AdaptationTable broadcastHistoryTable = mdpAdapter().getAdaptation().getContainer().getTable(MasterPaths._BroadcastHistory.getPathInSchema());
    // The UUID alone forms the primary key of the broadcast history table; the lookup returns null
    // when no row matches.
    return broadcastHistoryTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(UUID));
  }

  /**
   * Returns the registrationLog table record corresponding to the registration event which allowed to send the delivery.
   *
   * @return the registration log record
   */
  public Adaptation getSlaveRegistrationLog()
  {
    if(mdpAdapter().getAdaptation() == null) return null;
    String UUID = getUUID();
    if(StringUtils.isEmpty(UUID)) return null;
    AdaptationTable slaveRegistrationLogTable = mdpAdapter().getAdaptation().getContainer().getTable(MasterPaths._SlaveRegistrationLog.getPathInSchema());
    // Matches rows on the UUID column; only the first matching row is returned.
    String predicate = MasterPaths._SlaveRegistrationLog._Uuid.format()+"='"+UUID+"'";
    RequestResult result = slaveRegistrationLogTable.createRequestResult(predicate);
    try
    {
      Adaptation slaveRegistrationLog = result.nextAdaptation();
      if(slaveRegistrationLog == null) return null;

      return slaveRegistrationLog;
    }
    finally
    {
      // Closes the request result on every path, including when nextAdaptation throws.
      result.close();
    }
  }

  /**
   * Should be used through factory.
   */
  private MdpHistory()
  {
    // Every instance is bound to the History table; the factory methods then choose read or create
    // mode.
    super(MasterPaths._History.getPathInSchema());
  }

  /**
   * The query result user profile (or null if not available).
   * 
   * @return the query result user profile (or null if not available)
   */
  public String getProfile()
  {
    return mdpAdapter().getString(MasterPaths._History._Profile);
  }
  
  /**
   * Detailed status of the delivery.
   *
   * @return the detailed status
   */
  public DeliveryStatus getDetailedStatus()
  {
    // Reads back the key written by setStatus, so parse must accept every value that getKey
    // produces.
    return DeliveryStatus.parse(mdpAdapter().getString(MasterPaths._History._Status));
  }

  /**
   * Informative message associated with the detailed status.
   *
   * @return an informative message (may be null)
   */
  public String getMessage()
  {
    return mdpAdapter().getString(MasterPaths._History._Message);
  }

  /**
   * The repository label.
   *
   * @return the repository label
   */
  public String getSlaveLabel()
  {
    return mdpAdapter().getString(MasterPaths._History._SlaveId);
  }
  
  /**
   * The branch name.
   *
   * @return the branch name
   */
  public String getBranch()
  {
    return mdpAdapter().getString(MasterPaths._History._Branch);
  }

  /**
   * The XML backup included in the delivered archive.
   *
   * @return the backup paths or null if no XML backup (reference table only)
   */
  public DeliveredArchive getDeliveredArchive()
  {
    return (DeliveredArchive) mdpAdapter().get(MasterPaths._History._DeliveredArchive);
  }

  /**
   * Set the destination repository ID.
   *
   * @param repositoryId the destination repository ID
   */
  protected void setRepositoryId(String repositoryId)
  {
    mdpAdapter().setValue(repositoryId, MasterPaths._History._RepositoryId);
  }

  /**
   * Set the destination repository user-friendly label.
   *
   * @param repositoryLabel the destination repository label
   */
  protected void setSlaveLabel(String repositoryLabel)
  {
    mdpAdapter().setValue(repositoryLabel, MasterPaths._History._SlaveId);
  }
  
  /**
   * Set the delivered branch name.
   *
   * @param branch the delivered branch name
   */
  public void setBranchKey(BranchKey branch)
  {
    // Only the branch name is stored, and the branch must not be null.
    mdpAdapter().setValue(branch.getName(), MasterPaths._History._Branch);
  }
  
  /**
   * Set the delivered branch name as 'N/A'.
   */
  public void setUnknownBranch()
  {
    // getBranch then returns this literal label rather than null.
    mdpAdapter().setValue(UNKNOWN_BRANCH,MasterPaths._History._Branch);
  }

  /**
   * Set the start date.
   *
   * @param aDate the start date
   */
  protected void setStartDate(Date aDate)
  {
    mdpAdapter().setValue(aDate, MasterPaths._History._StartDate);
  }

  /**
   * Set the date of event.
   *
   * @param aDate the date of event
   */
  protected void setDateOfEvent(Date aDate)
  {
    mdpAdapter().setValue(aDate, MasterPaths._History._DateOfEvent);
  }

  /**
   * Set the XML backup paths in the received zip file.
   *
   * @param deliveredArchive the delivered archive
   */
  protected void setDeliveredArchive(DeliveredArchive deliveredArchive)
  {
    mdpAdapter().setValue(deliveredArchive, MasterPaths._History._DeliveredArchive);
  }

  /**
   * Get the UUID of the delivery.
   *
   * @return uuid the UUID
   */
  protected String getUUID()
  {
    return mdpAdapter().getString(MasterPaths._History._Uuid);
  }

  /**
   * Set the UUID of the delivery.
   *
   * @param anUUID the UUID
   */
  protected void setUUID(String anUUID)
  {
    mdpAdapter().setValue(anUUID, MasterPaths._History._Uuid);
  }
  
  /**
   * Set the query result user profile (or null).
   * 
   * @param aUserReference the user reference (or null)
   */
  protected void setUserReference(UserReference aUserReference)
  {
    // A null user stores a null profile, which clears the column.
    if(aUserReference == null)
      setProfile(null);
    else
      setProfile(aUserReference.format());
  }
  
  /**
   * Set the query result user profile (or null).
   * 
   * @param slaveUser the user profile or null
   */
  private void setProfile(String slaveUser)
  {
    mdpAdapter().setValue(slaveUser, MasterPaths._History._Profile);
  }

  /**
   * Set the new status of the distribution event.
   *
   * @param aStatus the new status of the distribution event
   */
  protected void setStatus(DeliveryStatus aStatus)
  {
    // Stores the status key rather than the object, and the status must not be null.
    mdpAdapter().setValue(aStatus.getKey(), MasterPaths._History._Status);
  }

  /**
   * Replay index.
   *
   * @return the replay index
   */
  protected int getReplayIndex()
  {
    Path replayIndexPath = MasterPaths._History._ReplayIndex;
    return mdpAdapter().get_int(replayIndexPath);
  }

  /**
   * Set the replay index (1st replay has index 1).
   *
   * @param anIndex the replay index
   */
  protected void setReplayIndex(int anIndex)
  {
    Path replayIndexPath = MasterPaths._History._ReplayIndex;
    mdpAdapter().setValue(anIndex, replayIndexPath);
  }

  /**
   * Set the message associated with the detailed status.
   *
   * @param aMessage the message associated with the detailed status
   */
  protected void setMessage(String aMessage)
  {
    mdpAdapter().setValue(aMessage, MasterPaths._History._Message);
  }

  /**
   * Return the stack trace column.
   *
   * @return the stack trace column.
   */
  protected String getStackTrace()
  {
    return mdpAdapter().getString(MasterPaths._History._StackTrace);
  }

  /**
   * Set the stack trace column.
   *
   * @param anException an exception to convert to string and write in the table
   */
  protected void setStackTrace(Throwable anException)
  {
    // The exception is stored as its printed stack trace text, so it can only be read back as a
    // string.
    setStackTrace(ExceptionUtils.getPrintStackTrace(anException));
  }

  /**
   * Set the stack trace column.
   *
   * @param aStackTrace the formatted stack trace as string
   */
  protected void setStackTrace(String aStackTrace)
  {
    mdpAdapter().setValue(aStackTrace, MasterPaths._History._StackTrace);
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj)
  {
    // Equality depends only on the Id column, so two occurrences of the same record are equal even
    // if their other fields differ.
    if(!(obj instanceof MdpHistory)) return false;

    int currentId = mdpAdapter().get_int(MasterPaths._History._Id);
    int objId = ((MdpHistory)obj).mdpAdapter().get_int(MasterPaths._History._Id);
    return currentId == objId;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    // Uses the same Id as equals, so equal histories always hash alike.
    int currentId = mdpAdapter().get_int(MasterPaths._History._Id);
    return currentId;
  }

}
