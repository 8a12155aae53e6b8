package com.daldador.base.resource;

import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A class running the notification of a {@link ResourceChangeEvent} in its own
 * thread.
 * <p>
 * Internal use only.
 * 
 */
final class ResourceChangeNotifier
    implements Runnable {

  /** Event to be notified */
  protected ResourceChangeEvent event;

  /**
   * Counter used to name each new notification thread. This counter is static
   * so that it is shared by every notifier instance.
   */
  protected static int THREAD_ID = 0;

  /**
   * Notifies the event in a dedicated daemon thread.
   *
   * @param anEvent
   *          the event to be notified
   */
  protected final void runEvent(ResourceChangeEvent anEvent) {
    // run reads this field, so it must be set before the thread is started. Each notifier carries
    // one event only.
    this.event = anEvent;
    // The counter is shared by all notifiers and gives names such as ebx-notifyChange0, then
    // ebx-notifyChange1.
    final String threadName = "ebx-notifyChange" + THREAD_ID++; //$NON-NLS-1$
    final Thread notificationThread =
      ThreadUtils.newDaemonThread(threadName, this);
    VM.log.kernelInfo(
      "Notifying event '" + anEvent.toShortName() //$NON-NLS-1$
        + "' to thread [" + notificationThread.getName() //$NON-NLS-1$
        + "]. Resource is here: [" //$NON-NLS-1$
        + anEvent.getResourceFile().getAbsolutePath()
        + "]"); //$NON-NLS-1$
    // Every event gets its own daemon thread, so events on one file can reach listeners at the
    // same time and in any order.
    notificationThread.start();
  }

  @Override
  public final void run() {
    try {
      // Delivery iterates over a copy taken when the thread runs. Listeners added after that do
      // not receive this event.
      final List<ResourceChangeListener> listeners = new ArrayList<ResourceChangeListener>(
        this.event.getResourceProxy().listeners);
      for (final Iterator<ResourceChangeListener> iter =
        listeners.iterator(); iter.hasNext();) {
        final ResourceChangeListener aListener =
          iter.next();
        // If one listener throws, this event is not delivered to the listeners after it. The error
        // is only logged.
        this.event.notifyListener(aListener);
      }
    } catch (final Throwable t) {
      // Here we consume the exception
      // This thread is a background thread and should not brutally stop
      VM.log.kernelError(this + ": exception when accessing file,", t); //$NON-NLS-1$
    }
  } // End of ResourceChangeNotifier.run() method.

} // End of ResourceChangeNotifier class.
