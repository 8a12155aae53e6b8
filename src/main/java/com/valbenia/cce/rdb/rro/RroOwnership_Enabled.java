/*
 * Holds a registration row in the RRO table and, once ownership is granted, keeps it alive through
 * a heart beat thread that calls performHeartBeat_safe periodically. The constructor inserts the
 * registration. acquireExclusiveOwnershipOrThrow then either takes ownership and starts the
 * thread, or shuts the repository down when a live holder exists. Each beat reuses one lazily
 * opened connection with its select and update statements. It re-reads its own row, stops if the
 * row is marked dead, and otherwise writes new heart beat values.
 * closeOwnershipFromExternalShutdown marks the registration dead, which the next beat detects, and
 * then waits for the thread to end.
 */
package com.valbenia.cce.rdb.rro;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.boot.ConfigurationsPrinter;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.RepositoryStatus;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

final class RroOwnership_Enabled
  extends RroOwnership
{
  private final CfRepository repository;
  private final RroConfiguration configuration;
  private final RroDatabaseAccess databaseAccess;
  private final RroRegistration registration;
  
  /**
   * Heart beat thread started when exclusive ownership starts being held,
   * or null if the ownership has not been held.
   */
  private Thread heartBeatThread;
  
  /**
   * These three fields are set together by initDbResources and cleared together by
   * closeAllDbResources; a null connection means all three must be reopened.
   */
  private Connection connection;
  private DbrPreparedStatement selectStatement;
  private DbrPreparedStatement updateStatement;

  /**
   * It is volatile because the shutdown path writes it while the heart beat thread reads it in the
   * unsynchronized ensureRepositoryShutdown.
   */
  private volatile boolean externalShutdownHasBeenOrdered = false;


  /**
   * Constructor called at repository start time to:
   *   1°) keep the configuration, database access and repository,
   *   2°) register the newly instantiated registration into RRO.
   */
  protected RroOwnership_Enabled(
    RroConfiguration aConfiguration, RroDatabaseAccess aDatabaseAccess, CfRepository aRepository)
  {
    super();
    this.repository = aRepository;
    this.configuration = aConfiguration;
    this.databaseAccess = aDatabaseAccess;

    // Call insertNewRegistration "last" because it is passed "this",
    // whose fields need to be ready at that point.
    this.registration = this.databaseAccess.insertNewRegistration(this);
  }
  
  protected RroConfiguration getConfiguration()
  {
    return this.configuration;
  }

  protected RroRegistration getRegistration()
  {
    return this.registration;
  }

  private CfRepository getRepository()
  {
    return this.repository;
  }
  
  @Override
  public boolean isModeFailoverStandby()
  {
    return this.configuration.isModeFailoverStandby();
  }

  @Override
  public synchronized void acquireExclusiveOwnershipOrThrow(boolean forceWakeUpFromStandby)
    throws RroBootException
  {
    if (!forceWakeUpFromStandby && isModeFailoverStandby())
    {
      throw new RroBootException_StandByMustBeActivated();
    }
    // The request time is recorded before the current holder is read.
    this.databaseAccess.setTimeOfOwnershipRequest(this);
    // A null result means no registration currently holds the ownership, so it is granted at once.
    RroRegistration concurrent = this.databaseAccess.readRegistrationHoldingOwnership(this);
    if (concurrent == null) // Not owned yet.
    {
      startHoldingOwnership(null);
      return;
    }
    // Now there is no doubt: concurrent != null (another registration is holding the exclusive ownership of repository)
    if (isModeFailoverStandby() // Being in standby, and:
        && !concurrent.getMode().equals(RroOwnershipMode.UNIQUE)) // the current holder is not in unique mode
    {
      // In standby mode a failover main holder is taken over without any liveness check, and the
      // call then pauses 10000 before returning.
      startHoldingOwnership(concurrent);
      int sleepTime = 10000;
      ThreadUtils.sleepCatchingInterrupt(sleepTime);
      return;
    }
    // Now the problem becomes knowing if the other repository is indeed still running.
    RroRegistration otherAlive = verifyConcurrentRegistrationIsNoLongerAlive(concurrent);
    // A null result covers both cases: the holder vanished, or it showed no sign of life over the
    // retry loop.
    if (otherAlive == null) // When we are not able to detect a currently holding repository, we take ownership:
    {
      startHoldingOwnership(concurrent);
      return;
    }
    // The other repository is running: no exclusive ownership is granted, shut down this repository.
    this.repository.shutdown(
      new RroShutdownCommand("This repository is already in use by " //
        + otherAlive.toStringIdAndLocalHostInfo() + "."));
  }

  
  private void startHoldingOwnership(
    RroRegistration anotherRegistrationHoldingOwnershipOrNull)
  {
    // The holder state is written to the database before the heart beat thread starts, so the
    // first beat refreshes a row already marked as holding.
    this.databaseAccess.setToHoldingOwnershipState(anotherRegistrationHoldingOwnershipOrNull, this);
    this.heartBeatThread = RroHeartBeatThread.startNewThread(this);
  }

  /**
   * This returns the holder if it is found alive, or null if ownership can be taken. For example,
   * with a holder interval of 5000, up to ten reads are made with a 5000 pause after each, so
   * about 50000 in total.
   */
  private RroRegistration verifyConcurrentRegistrationIsNoLongerAlive(RroRegistration aConcurrent)
  {
    if (VM.getMode().isServerless_TestInternal())
    {
      return null;
    }
    // Try many times => n*concurrentHeartBeatInterval by default.
    RroRegistration previousRegistration = aConcurrent;
    for (int i = 0 ; i < 10 ; i++)
    {
      RroRegistration updatedRegistration = this.databaseAccess.readRegistrationHoldingOwnership(this);
      if (updatedRegistration == null)
      {
        return null;
      }
      // If a different id now holds the row, someone else took ownership meanwhile, so that
      // registration is returned as alive.
      if (updatedRegistration.getId() != previousRegistration.getId())
      {
        return updatedRegistration; // Another registration now holds the ownership.
      }
      // If the same holder's heart beat has advanced since the first read, it is still running.
      if (updatedRegistration.isAliveSince(previousRegistration))
      {
        return updatedRegistration;
      }
      else
      {
        // Verify again whether we simply started after the concurrent was shut down.
        logInfo("Attempt #"+i+" to take exclusive ownership of a repository apparently owned by: " //
            + previousRegistration.toStringIdAndLocalHostInfo() + ".");
      }
      int concurrentHeartBeatInterval = aConcurrent.getHeartBeatInterval();
      ThreadUtils.sleepCatchingInterrupt(concurrentHeartBeatInterval);
    }
    return null;
  }


  /**
   * This is synchronized with acquiring, checking and closing, so a beat never interleaves with
   * them. A null return means "no shutdown". That covers a normal beat, a lost connection and any
   * other failure, including SQL errors rethrown by handleDatabaseException. Only an illegal
   * database state produces a shutdown command.
   */
  protected synchronized RroShutdownCommand performHeartBeat_safe()
  {
    try
    {
      RroShutdownCommand shutdownCommand = performHeartBeat();
      logHeartBeat();
      return shutdownCommand;
    }
    catch (RroIllegalDatabaseStateException ex)
    {
      logError(ex.getMessage());
      return new RroShutdownCommand(
        "Detected illegal database state for ownership ("
          + ex.getMessage() + ").");
    }
    catch (CfpConnectionException ex)
    {
      logError("Lost connection in repository ownership thread.", ex);
      return null;
    }
    catch (OutOfMemoryError ex)
    {
      logError("OutOfMemoryError in repository ownership thread: " + ex.getMessage());
      return null;
    }
    catch (Exception ex)
    {
      logError("Unexpected error in repository ownership thread.", ex);
      return null;
    }
  }
  
  private RroShutdownCommand performHeartBeat()
    throws RroIllegalDatabaseStateException, CfpConnectionException
  {
    // The local state becomes DEAD through closeOwnership_synched, so a beat after an external
    // shutdown stops here without touching the database.
    if (this.registration.getState() == RroState.DEAD)
    {
      return new RroShutdownCommand(
        "Local ownership seen as dead (marked by " + this.registration.getMarkedDeadOrigin()
          + " at " + XsFormats.SINGLETON.formatDateTime(this.registration.getMarkedDeadTime()) + ").");
    }
    if (getRepository().getCacheState().isShutdown())
    {
      return new RroShutdownCommand(
        "Repository detected as having been shut down.");
    }
    try
    {
      // The row is re-read so that a DEAD mark written by another registration is seen before the
      // heart beat is written.
      refreshRegistration();
      if (this.registration.getState() == RroState.DEAD)
      {
        return new RroShutdownCommand(
          "Ownership read as dead (marked by " + this.registration.getMarkedDeadOrigin()
            + " at " + XsFormats.SINGLETON.formatDateTime(this.registration.getMarkedDeadTime()) + ").");
      }
      updateHeartBeat();
      // The update is committed on the connection that is kept across beats.
      this.connection.commit();
    }
    catch (SQLException ex)
    {
      handleDatabaseException(ex);
    }
    return null;
  }

  private void handleDatabaseException(Exception ex)
  {
    // Clearing the resources makes the next beat reopen a fresh connection through
    // initDbResources.
    closeAllDbResources();
    throw new EbxRuntimeException(ex);
  }


  /**
   * Closes the connection and statements, and sets them to null.
   */
  void closeAllDbResources()
  {
    DbrCommonServices dbSrv = this.databaseAccess.getDbService();
    dbSrv.closePreparedStatement(this.selectStatement);
    this.selectStatement = null;
    dbSrv.closePreparedStatement(this.updateStatement);
    this.updateStatement = null;
    dbSrv.closeConnection(this.connection);
    this.connection = null;
  }

  private void initDbResources() throws CfpConnectionException, SQLException
  {
    // Do nothing if all resources are already defined.
    if (null == this.connection)
    {
      this.connection = this.databaseAccess.getConnection();
      RroDatabaseTableRRO tableRRO = this.databaseAccess.getTableRRO();
      this.selectStatement = tableRRO.newSelectStatement(this.connection);
      this.updateStatement = tableRRO.newUpdateStatement(this.connection);
    }
  }

  /**
   * Refreshes the local registration from its row read in the database.
   * @throws RroIllegalDatabaseStateException if the row is missing or duplicated
   */
  private void refreshRegistration()
    throws SQLException, CfpConnectionException, RroIllegalDatabaseStateException
  { 
    initDbResources();
    ResultSet rs = null;
    try
    {
      // Exactly one row must match this id: no row throws lostRegistration, and a second row
      // throws duplicateRegistration after the first has been read.
      this.selectStatement.setInt(1, this.registration.getId());
      rs = this.selectStatement.executeQuery();
      if (!rs.next())
      {
        throw RroIllegalDatabaseStateException.lostRegistration(this.registration);
      }
      this.registration.readRow(rs);
      if (rs.next())
      {
        throw RroIllegalDatabaseStateException.duplicateRegistration(this.registration);
      }
    }
    finally
    {
      // The result set is closed even when one of the checks above throws.
      this.databaseAccess.closeResultSet(rs);
    }
  }
  
  
  private void updateHeartBeat()
    throws SQLException, RroIllegalDatabaseStateException
  {
    // Updates the heart beat fields of the local registration
    this.registration.updateHeartBeat();

    // Parameters 1 to 4 follow the order of the update statement built by the RRO table: time,
    // count, max interval, then the id in the condition.
    DbrPreparedStatement pst = this.updateStatement;
    pst.setTimestampFromDate(1, this.registration.getHeartBeatTime());
    pst.setInt(2, this.registration.getHeartBeatCount());
    pst.setInt(3, this.registration.getHeartBeatMaxInterval());
    pst.setInt(4, this.registration.getId());
    int nbUpdated = pst.executeUpdate();
    // Any count other than one, including zero when the row was deleted, is reported as an illegal
    // database state.
    if (nbUpdated != 1)
    {
      throw RroIllegalDatabaseStateException.multipleRegistrationsUpdated(nbUpdated, pst);
    }
  }

  private void logHeartBeat()
  {
    int count = getHeartBeatCount();
    // Info logging happens at beats 0, 10 and 20, at every multiple of 200 up to 1000, and then at
    // every multiple of 1000. For example, 600 and 3000 are logged but 1200 is not.
    boolean logPulseInfo = (count == 10 || count == 20) || (count <= 1000 && count % 200 == 0) || (count % 1000 == 0);
    boolean logPulseDebug = logIsDebug() && //
      !this.configuration.isHideHeartBeatLogForDebug(); // Hide debug logs if asked by conf.
    // Other beats are logged only at debug level, and only if the configuration does not hide
    // them.
    if (!logPulseInfo && !logPulseDebug)
    {
      return;
    }
    String msg = "Heart beat #"+count
      + ": avgInterval="+this.registration.getHeartBeatAverageInterval()
      + ": maxInterval="+this.registration.getHeartBeatMaxInterval()+" ms.";
    if (logPulseInfo)
    {
      logInfo(msg);
    }
    else
    {
      logDebug(msg);
    }
  }
  
  /**
   * Throws if this registration has been marked as dead in the database.
   *
   * @throws RroIllegalDatabaseStateException
   */
  @Override
  public synchronized void checkNotMarkedDeadOrThrow()
    throws RroIllegalDatabaseStateException
  {
    // The dead mark is read from the database, not from the locally cached registration state.
    if (this.databaseAccess.isMarkedDead(this))
    {
      throw new RuntimeException("This EBX instance has been marked as dead by: ["
        + getRegistration().toStringIdAndLocalHostInfo() + "].");
    }
  }
  
  @Override
  public void closeOwnershipFromExternalShutdown()
  {
    try
    {
      // The flag is set first so that a beat reacting to the DEAD state below does not call
      // repository shutdown a second time.
      this.externalShutdownHasBeenOrdered = true;
      closeOwnership_synched();
      letHeartBeatThreadDie();
    }
    catch (Throwable ex) 
    {
      VM.log.kernelError("Exception while closing repository ownership.", ex);
    }
  }

  private synchronized void closeOwnership_synched()
  {
    // Marking the registration dead locally makes the next performHeartBeat return a shutdown
    // command on its first check.
    this.registration.setState(RroState.DEAD);
    this.registration.setMarkedDeadTime(new Date());
    this.registration.setMarkedDeadOrigin(this.registration.getId());
    this.databaseAccess.closeOwnership(this);
  }

  private void letHeartBeatThreadDie()
  {
    int timeToWaitHeartBeatThreadToDie;
    if (VM.getMode().isServerless_TestInternal())
    {
      timeToWaitHeartBeatThreadToDie = 0; // No wait in internal serverless test mode.
    }
    else
    {
      // The wait lasts up to two heart beat intervals; for example, an interval of 5000 gives
      // 10000, so the thread has time to run one more beat and stop.
      timeToWaitHeartBeatThreadToDie = 2*getConfiguration().getHeartBeatInterval();
    }
    try
    {
      this.heartBeatThread.join(timeToWaitHeartBeatThreadToDie);
    }
    catch (InterruptedException ex)
    {
      Thread.currentThread().interrupt(); // Restore interrupt flag.
    }
  }
  
  protected void ensureRepositoryShutdown(RroShutdownCommand aShutdownCommand)
  {
    if (aShutdownCommand == null)
    {
      throw new IllegalArgumentException();
    }
    // If an external shutdown is already under way, repository shutdown is not triggered again
    // from the heart beat thread.
    if (this.externalShutdownHasBeenOrdered)
    {
      return;
    }
    getRepository().shutdown(aShutdownCommand);
  }

  @Override
  public int getHeartBeatCount()
  {
    return this.registration.getHeartBeatCount();
  }
  
  @Override
  public RepositoryStatus.State getState()
  {
    return this.registration.getState();
  }
  
  @Override
  public String getUserInformation()
  {
    RepositoryStatus.State state = getState();
    // This builds a brace-delimited summary, such as "{id:3, mode:unique, state:…, heart beat
    // count:42}". The hold time and heart beat time are appended only when they are set.
    String msg = "{id:" + this.registration.getId()
      + ", mode:" + this.registration.getMode().format()
      + ", state:" + state.format()
      + ", stateLabel:" + state.getLabel().formatMessage(VM.getLocalization().getLocaleForLog())
      + ", heart beat count:" + getHeartBeatCount();
    java.util.Date startTimeOfOwnershipHold = this.registration.getStartTimeOfOwnershipHold();
    if (startTimeOfOwnershipHold != null)
    {
      msg += ", rro_hold_time:" + XsFormats.SINGLETON.formatDateTime(startTimeOfOwnershipHold);
    }
    java.util.Date heartBeatTime = this.registration.getHeartBeatTime();
    if (heartBeatTime != null)
    {
      msg += ", heart_beat_time:" + XsFormats.SINGLETON.formatDateTime(heartBeatTime);
    }
    msg += "}";
    return msg;
  }
  
  private boolean logIsDebug()
  {
    return VM.log.persistenceIsDebug();
  }

  private void logDebug(String aMessage)
  {
    VM.log.persistenceDebug(aMessage);
  }

  protected void logInfo(String aMessage)
  {
    VM.log.persistenceInfo(aMessage);
  }

  private void logError(String aMessage)
  {
    VM.log.persistenceError(aMessage);
  }
  
  protected void logError(String aMessage, Throwable ex)
  {
    VM.log.persistenceError(aMessage, ex);
  }

  @Override
  public void toConfigurationsPrinter(ConfigurationsPrinter aPrinter)
  {
    aPrinter.addItem(
      CoreMessages.get_RepositoryInfo_Repository_Ownership_Current(), 
      "id=" + this.registration.getId()
      + "; state='" + this.registration.getState().getLabel().formatMessage(VM.getLocalization().getLocaleForLog()) + "'"
      + "; conf='" + getConfiguration().toStringInfo() + "'.");
  }

  @Override
  public String toStringId()
  {
    return this.registration.toStringIdAndLocalHostInfo();
  }

  @Override
  public String toString()
  {
    OToString oto = new OToString(this);
    oto.appendItem(toStringId());
    return oto.finishWithHashCode();
  }

}
