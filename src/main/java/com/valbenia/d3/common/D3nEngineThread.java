/*
 * Runs one daemon thread that turns queued notification events into sends. addEvent filters replay
 * events, queues the rest under the instance monitor and wakes the thread. The thread waits up to
 * 60 s or until notified, pauses half a second, then under the lock reads the configuration from
 * the master repository, builds the adapters, lets D3nConfigBuilder pick events, and removes them
 * from the queue. Outside the lock it records the send time and calls each adapter. doStart, once
 * per repository kind, binds the node and starts the thread, and doShutdown stops it.
 */
package com.valbenia.d3.common;

import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;
import com.valbenia.d3.D3NodeCurrent;
import com.valbenia.d3.D3NodeFactory;
import com.valbenia.d3.master.MasterPaths;
import com.valbenia.d3.master.MasterRepository;
import com.valbenia.d3.slave.SlaveRepository;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.Repository;
import com.valbenia.notification.MailConfigurationHelpers_ToBeRefactorized;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Sends notifications based on {@link D3nConfigBean} configuration.<br>
 * 
 */
public final class D3nEngineThread implements Runnable
{
  private static final D3nEngineThread INSTANCE = new D3nEngineThread();
  /**
   * Wait timeout in milliseconds, so queued events are looked at least once a minute even when
   * nothing calls notify.
   */
  private static final long WAIT_60_S = 60000L;

  public static D3nEngineThread getInstance()
  {
    return INSTANCE;
  }

  private final List<D3nEvent> events;
  private final AtomicReference<LastNotificationSentFunction> lastNotificationSentReference;
  private final Thread thread;

  private D3NodeCurrent d3NodeCurrent;
  private MasterRepository masterRepository;
  private SlaveRepository slaveRepository;
  /**
   * True only while run is parked in wait; addEvent and doShutdown call notify only in that case.
   */
  private boolean isThreadInWait = false;
  private boolean shallStop = false;
  /**
   * Stays -1 until the first send; D3nConfigBuilder treats a negative value as no previous send
   * and skips the minimum-delay check.
   */
  private long lastSentDateOrNegative = -1L;

  private D3nEngineThread()
  {
    events = new ArrayList<>();
    lastNotificationSentReference = new AtomicReference<>();
    thread = ThreadUtils.newDaemonThread("ebx-d3-engineNotifications", this);
  }

  public synchronized void addEvent(D3nEvent event)
  {
    // Rejected events are dropped, not queued; a replay event is also rejected when no master
    // repository has been started, because the configuration is then null.
    if (!accept(event))
    {
      return;
    }
    events.add(event);
    if (isThreadInWait)
    {
      notify();
    }
  }

  private boolean accept(D3nReplayEvent aReplayEvent)
  {
    D3nConfigBean config = getConfiguration();
    if (config == null)
    {
      return false;
    }
    int replayIndex = aReplayEvent.getReplayIndex();
    int replayThreshold = config.get_intMasterReplayThreshold();
    // The threshold message is set on the event even when it is rejected below.
    aReplayEvent.setThreshold(CoreMessages.get_D3_Notification_Event_MasterReplayThreshold_Threshold(String.valueOf(replayThreshold)));
    // only the replay that reaches the threshold is notified
    if (replayIndex == 0 || replayThreshold == 0)
    {
      return false;
    }
    // Example with threshold 10: replay indices 1 to 9 and 11 onward return false and only index
    // 10 is notified; index 0 or a threshold of 0 is never notified.
    return replayIndex == replayThreshold;
  }

  private boolean accept(D3nEvent anEvent)
  {
    if (anEvent instanceof D3nReplayEvent)
    {
      return accept((D3nReplayEvent) anEvent);
    }
    return true;
  }

  private synchronized void commonStart()
  {
    if (thread.isAlive())
    {
      return; // NOPMD
    }
    thread.start();
  }

  public synchronized void doShutdown()
  {
    if (shallStop)
    {
      return; // NOPMD
    }
    // The flag makes repeated calls return at once; pending events are not sent, only counted in
    // the warning.
    shallStop = true;
    if (isThreadInWait)
    {
      notify();
    }
    if (thread.isAlive())
    {
      // Sent whenever the thread is alive, so it also reaches the thread while it is outside wait.
      thread.interrupt();
    }
    if (!events.isEmpty())
    {
      VM.log.d3Warn("Due to shutdown of the server " + events.size() + " notification(s) will not be sent.");
    }
  }

  public synchronized void doStart(MasterRepository aMasterRepository)
  {
    // Each start method may be called once per repository kind; both kinds may be started, and the
    // later call overwrites d3NodeCurrent.
    if (this.masterRepository != null)
    {
      throw new IllegalArgumentException("The engine notifications thread has been already started by D3 master repository.");
    }
    this.masterRepository = aMasterRepository;
    this.d3NodeCurrent = (D3NodeCurrent) D3NodeFactory.getInstance(aMasterRepository.getRepository()).getCurrentD3Node();
    commonStart();
  }

  public synchronized void doStart(SlaveRepository aSlaveRepository)
  {
    if (this.slaveRepository != null)
    {
      throw new IllegalArgumentException("The engine notifications thread has been already started by D3 slave repository.");
    }
    this.slaveRepository = aSlaveRepository;
    this.d3NodeCurrent = (D3NodeCurrent) D3NodeFactory.getInstance(aSlaveRepository.getRepository()).getCurrentD3Node();
    commonStart();
  }

  /**
   * Configuration comes only from the master repository, so on a slave-only node this returns null
   * and run discards every event.
   */
  private D3nConfigBean getConfiguration()
  {
    if (masterRepository == null)
    {
      return null;
    }
    return (D3nConfigBean) masterRepository.getMasterAdaptation().get(MasterPaths._GlobalConfiguration_Notification);
  }

  private synchronized long getLastSentDateOrNegative()
  {
    return lastSentDateOrNegative;
  }

  private static boolean isConfiguredAndActivated(D3nConfigBean aConfig)
  {
    if (aConfig == null)
    {
      return false;
    }
    Boolean isActivated = aConfig.getIsActivated();
    return isActivated != null && isActivated;
  }

  AtomicReference<LastNotificationSentFunction> getLastNotificationSentReference()
  {
    return lastNotificationSentReference;
  }

  /**
   * Called from run outside the monitor; it keeps the time for the next builder and pushes it to
   * the registered LastNotificationSentFunction, if any.
   */
  private void updateLastNotificationSent(long lastSentDate)
  {
    lastSentDateOrNegative = lastSentDate;
    LastNotificationSentFunction lastNotificationSentFunction = lastNotificationSentReference.get();
    if (lastNotificationSentFunction != null)
    {
      lastNotificationSentFunction.updateLastSentDate(lastSentDate);
    }
  }

  @Override
  public void run()
  {
    VM.log.d3Info("Engine notifications started.");
    while (true)
    {
      try
      {
        synchronized (this)
        {
          if (shallStop)
          {
            break;
          }
          isThreadInWait = true;
          wait(WAIT_60_S);
          isThreadInWait = false;
          if (shallStop)
          {
            break;
          }
        }
        // Runs outside the lock, so addEvent can still queue events during the pause.
        ThreadUtils.sleepNoCatchingInterrupt(500L);
        D3nConfigBean config;
        List<D3nAdapter> adapters;
        long currentDate;
        D3nConfigBuilder builder;
        synchronized (this)
        {
          if (shallStop)
          {
            break;
          }
          config = getConfiguration();
          adapters = addAdaptersFromConfig(config);
          if (adapters.isEmpty())
          {
            // Without an active adapter the pending events are discarded rather than kept for
            // later.
            events.clear();
            continue; // NOPMD
          }
          currentDate = System.currentTimeMillis();
          // The builder reads the unmodifiable view only while this lock is held and copies the
          // events it picks into its own list.
          builder = new D3nConfigBuilder(d3NodeCurrent, config, getLastSentDateOrNegative(), currentDate,
            Collections.unmodifiableList(events));
          if (builder.isEmpty())
          {
            // Empty when nothing is queued or the grouping delay has not elapsed; events then stay
            // queued for the next pass.
            continue; // NOPMD
          }
          // remove events that will be sent
          events.removeAll(builder.getEvents());
        }
        // The time is recorded and the events are already removed before the adapters run, so an
        // adapter exception, logged below, loses those events.
        updateLastNotificationSent(currentDate);
        adapters.forEach(adapter -> adapter.send(builder, config.getLocale()));
      }
      catch (InterruptedException ignore) // NOPMD
      {
        // After an interrupt the loop goes back to the top, where a set shallStop ends it.
        isThreadInWait = false;
      }
      catch (Exception ex) // NOPMD
      {
        // Any other failure is logged and the loop continues.
        VM.log.d3Error(ex.getMessage(), ex);
      }
    }
    VM.log.d3Info("Engine notifications stopped.");
  }

  private List<D3nAdapter> addAdaptersFromConfig(D3nConfigBean aConfig)
  {
    // A null or inactive configuration yields an empty list; otherwise the mail adapter is the
    // only candidate and is added only if it reports itself active.
    if (!isConfiguredAndActivated(aConfig))
    {
      return Collections.emptyList();
    }
    List<D3nAdapter> adapters = new ArrayList<>();
    D3nMailAdapter mailAdapter = new D3nMailAdapter(getRepository(), aConfig);
    if (mailAdapter.isConfiguredAndActivated())
    {
      adapters.add(mailAdapter);
    }
    return adapters;
  }

  private Repository getRepository()
  {
    if (masterRepository != null)
    {
      // The master repository is preferred when both kinds have been started.
      return masterRepository.getRepository();
    }
    return slaveRepository.getRepository();
  }

  /**
   * Get the base URL of the current repository.
   * 
   * @return Base URL used to provide link to the server, or <code>null</code> if there is no repository.
   */
  public String getBaseURL()
  {
    Repository repository = getRepository();
    if (repository == null)
    {
      return null;
    }
    return MailConfigurationHelpers_ToBeRefactorized.getBaseURL(repository);
  }
}
