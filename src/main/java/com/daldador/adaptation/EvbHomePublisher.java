/*
 * Publishes lifecycle events for homes (create, close, delete, reopen, archive, merge) to
 * event-broker subscribers through a single shared instance. The registry calls
 * notifySubscriberChange to keep one subscriber list per event kind, and the fire methods read
 * those lists to dispatch. Each dispatch builds its outgoing event at most once, only when some
 * subscriber accepts the home and session, and hands that same object to every accepting
 * subscriber. A subscriber that throws is logged and the remaining subscribers are still called.
 */
package com.daldador.adaptation;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.eventbroker.EvbEventBridge;
import com.valbenia.eventbroker.Subscriber;
import com.valbenia.eventbroker.TopicForHome;
import com.valbenia.eventbroker.TopicForHomeArchive;
import com.valbenia.eventbroker.TopicForHomeClose;
import com.valbenia.eventbroker.TopicForHomeCreate;
import com.valbenia.eventbroker.TopicForHomeDelete;
import com.valbenia.eventbroker.TopicForHomeMerge;
import com.valbenia.eventbroker.TopicForHomeReopen;
import com.valbenia.eventbroker.registry.EvbPublisher;
import com.valbenia.eventbroker.registry.EvbSubscriberContext;
import com.valbenia.eventbroker.registry.EvbUtils;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.Archive;
import com.valbenia.service.ArchiveExportSpec;
import com.valbenia.service.ArchiveImportSpec;
import com.valbenia.service.ArchiveImportSpecMode;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.comparison.merge.AbstractMergeSpec;
import com.valbenia.service.comparison.merge.decisions.MergeDecisions;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Dispatches only to subscribers whose topic implements the matching TopicForHome sub-interface;
 * the label, description and information text are what the broker shows for this topic.
 */
public final class EvbHomePublisher extends EvbPublisher<TopicForHome> {
  /**
   * Eager singleton: the constructor is private, so getInstance returns this one object and every
   * caller shares the subscriber lists below.
   */
  private static final EvbHomePublisher instance = new EvbHomePublisher();
  /**
   * Each of the six lists is volatile and is replaced by reassignment, never mutated in place
   * here, so a dispatching thread always reads a complete list; all start as the shared immutable
   * empty list.
   */
  private volatile List<EvbSubscriberContext<TopicForHomeCreate>> createSubscribers = Collections.emptyList();
  private volatile List<EvbSubscriberContext<TopicForHomeClose>> closeSubscribers = Collections.emptyList();
  private volatile List<EvbSubscriberContext<TopicForHomeDelete>> deleteSubscribers = Collections.emptyList();
  private volatile List<EvbSubscriberContext<TopicForHomeReopen>> reopenSubscribers = Collections.emptyList();
  private volatile List<EvbSubscriberContext<TopicForHomeArchive>> archiveSubscribers = Collections.emptyList();
  private volatile List<EvbSubscriberContext<TopicForHomeMerge>> mergeSubscribers = Collections.emptyList();
  /**
   * Assigned once in the static initializer at the bottom of the class and returned unchanged by
   * getInstance().getInformation().
   */
  private static final String informationText;

  public static EvbHomePublisher getInstance() {
    return instance;
  }

  /**
   * Private so that no second publisher with its own separate subscriber lists can exist.
   */
  private EvbHomePublisher() {
  }

  @Override
  public final UserMessage getTopicLabel() {
    return CoreMessages.get_EventBroker_TopicDocumentation_Home_Label();
  }

  @Override
  public final UserMessage getTopicDescription() {
    return CoreMessages.get_EventBroker_TopicDocumentation_Home_Description();
  }

  @Override
  public final String getInformation() {
    return informationText;
  }

  /**
   * The registry calls this on each add or remove; add chooses whether copyWithContext includes or
   * drops the context from each list it builds.
   */
  @Override
  protected void notifySubscriberChange(EvbSubscriberContext<? extends TopicForHome> subscriberContext, boolean add) {
    Subscriber subscriber = subscriberContext.getSubscriber();
    // These are independent ifs, not else-ifs, so a subscriber that implements several
    // sub-interfaces (say create and delete) is added to or removed from every matching list in
    // one call.
    if (subscriber instanceof TopicForHomeCreate) {
      this.createSubscribers = copyWithContext(this.createSubscribers, subscriberContext, add);
    }

    if (subscriber instanceof TopicForHomeClose) {
      this.closeSubscribers = copyWithContext(this.closeSubscribers, subscriberContext, add);
    }

    if (subscriber instanceof TopicForHomeDelete) {
      this.deleteSubscribers = copyWithContext(this.deleteSubscribers, subscriberContext, add);
    }

    if (subscriber instanceof TopicForHomeReopen) {
      this.reopenSubscribers = copyWithContext(this.reopenSubscribers, subscriberContext, add);
    }

    if (subscriber instanceof TopicForHomeArchive) {
      this.archiveSubscribers = copyWithContext(this.archiveSubscribers, subscriberContext, add);
    }

    if (subscriber instanceof TopicForHomeMerge) {
      this.mergeSubscribers = copyWithContext(this.mergeSubscribers, subscriberContext, add);
    }

  }

  /**
   * Routes by the runtime class of the event; only create, close, reopen and delete are handled
   * here, so any other HomeEvent subclass is silently ignored, and archive and merge go through
   * fireArchive and fireMerge instead.
   */
  public void fireEvent(HomeEvent homeEvent, ProgrammaticService service, ProcedureResult result, long transactionNumber) {
    if (homeEvent instanceof HomeCreateEvent) {
      this.dispatchCreate((HomeCreateEvent)homeEvent, service, result, transactionNumber);
      return;
    }

    if (homeEvent instanceof HomeCloseEvent) {
      this.dispatchClose((HomeCloseEvent)homeEvent, service, result, transactionNumber);
      return;
    }

    if (homeEvent instanceof HomeReopenEvent) {
      this.dispatchReopen((HomeReopenEvent)homeEvent, service, result, transactionNumber);
      return;
    }

    // As the last branch it needs no return; falling through ends the method just the same.
    if (homeEvent instanceof HomeDeleteEvent) {
      this.dispatchDelete((HomeDeleteEvent)homeEvent, service, result, transactionNumber);
    }

  }

  /**
   * Returns at once when the broker has no active subscribers or no create subscriber is
   * registered, so no event objects are built in the common idle case.
   */
  private void dispatchCreate(HomeCreateEvent homeCreateEvent, ProgrammaticService service, ProcedureResult result, long transactionNumber) {
    if (this.hasActiveSubscribers() && !this.createSubscribers.isEmpty()) {
      // Stays null until the first subscriber accepts; if none accept, createHomeCreateEvent is
      // never called.
      TopicForHomeCreate.HomeCreateEvent created = null;
      Iterator iterator = this.createSubscribers.iterator();

      // The labelled nested loops amount to one plain pass over the iterator; break label54 is the
      // only exit, taken when it runs out.
      label54:
      while(true) {
        while(true) {
          if (!iterator.hasNext()) {
            break label54;
          }

          EvbSubscriberContext subscriberContext = (EvbSubscriberContext)iterator.next();
          // Filters each subscriber by the event's home and the current session; rejected
          // subscribers are skipped without building anything.
          if (EvbUtils.isAcceptForHomeAndSession(subscriberContext, homeCreateEvent.getHome(), service.getSession())) {
            if (created == null) {
              // The key for the common information comes from the creation spec, while the
              // acceptance check above uses homeCreateEvent.getHome().
              HomeKey homeKey = homeCreateEvent.getCreationSpec().getKey();
              created = EvbEventBridge.createHomeCreateEvent(homeCreateEvent.getCreationSpec(), EvbEventBridge.createCommonInformation(this, transactionNumber, homeKey), EvbEventBridge.createProcedureInformation(result), EvbEventBridge.createSessionInformation(service.getSession()));
            }

            // The exception is caught per subscriber, so one failing handler neither stops the
            // loop nor reaches the caller; it is logged with a description of the event.
            try {
              ((TopicForHomeCreate)subscriberContext.getTopic()).onCreate(created);
            } catch (Exception exception) {
              VM.log.kernelError(this.describeEvent(created), exception);
            }
          }
        }
      }
    }

  }

  /**
   * Same pattern as dispatchCreate, but both the acceptance check and the common information use
   * the home taken from the close spec.
   */
  private void dispatchClose(HomeCloseEvent homeCloseEvent, ProgrammaticService service, ProcedureResult result, long transactionNumber) {
    if (this.hasActiveSubscribers() && !this.closeSubscribers.isEmpty()) {
      // Read once before the loop, since every subscriber is checked against the same home.
      AdaptationHome adaptationHome = homeCloseEvent.getCloseSpec().getHomeToClose();
      TopicForHomeClose.HomeCloseEvent closeEvent = null;
      Iterator iterator = this.closeSubscribers.iterator();

      label57:
      while(true) {
        while(true) {
          if (!iterator.hasNext()) {
            break label57;
          }

          EvbSubscriberContext<TopicForHomeClose> subscriberContext = (EvbSubscriberContext)iterator.next();
          if (EvbUtils.isAcceptForHomeAndSession(subscriberContext, adaptationHome, service.getSession())) {
            if (closeEvent == null) {
              closeEvent = EvbEventBridge.createHomeCloseEvent(homeCloseEvent.getCloseSpec(), EvbEventBridge.createCommonInformation(this, transactionNumber, adaptationHome), EvbEventBridge.createProcedureInformation(result), EvbEventBridge.createSessionInformation(service.getSession()));
            }

            try {
              ((TopicForHomeClose)subscriberContext.getTopic()).onClose(closeEvent);
            } catch (Exception exception) {
              VM.log.kernelError(this.describeEvent(closeEvent), exception);
            }
          }
        }
      }
    }

  }

  /**
   * Delete events carry no spec; the event is built only from common, procedure and session
   * information about the home being deleted.
   */
  private void dispatchDelete(HomeDeleteEvent homeDeleteEvent, ProgrammaticService service, ProcedureResult result, long transactionNumber) {
    if (this.hasActiveSubscribers() && !this.deleteSubscribers.isEmpty()) {
      TopicForHomeDelete.HomeDeleteEvent deleteEvent = null;
      Iterator iterator = this.deleteSubscribers.iterator();

      label54:
      while(true) {
        while(true) {
          if (!iterator.hasNext()) {
            break label54;
          }

          EvbSubscriberContext<TopicForHomeDelete> subscriberContext = (EvbSubscriberContext)iterator.next();
          if (EvbUtils.isAcceptForHomeAndSession(subscriberContext, homeDeleteEvent.getHome(), service.getSession())) {
            if (deleteEvent == null) {
              deleteEvent = EvbEventBridge.createHomeDeleteEvent(EvbEventBridge.createCommonInformation(this, transactionNumber, homeDeleteEvent.getHome()), EvbEventBridge.createProcedureInformation(result), EvbEventBridge.createSessionInformation(service.getSession()));
            }

            try {
              ((TopicForHomeDelete)subscriberContext.getTopic()).onDelete(deleteEvent);
            } catch (Exception exception) {
              VM.log.kernelError(this.describeEvent(deleteEvent), exception);
            }
          }
        }
      }
    }

  }

  /**
   * Mirrors dispatchDelete, building the event with createHomeToReopenEvent.
   */
  private void dispatchReopen(HomeReopenEvent homeReopenEvent, ProgrammaticService service, ProcedureResult result, long transactionNumber) {
    if (this.hasActiveSubscribers() && !this.reopenSubscribers.isEmpty()) {
      TopicForHomeReopen.HomeReopenEvent reopenEvent = null;
      Iterator iterator = this.reopenSubscribers.iterator();

      label54:
      while(true) {
        while(true) {
          if (!iterator.hasNext()) {
            break label54;
          }

          EvbSubscriberContext<TopicForHomeReopen> subscriberContext = (EvbSubscriberContext)iterator.next();
          if (EvbUtils.isAcceptForHomeAndSession(subscriberContext, homeReopenEvent.getHome(), service.getSession())) {
            if (reopenEvent == null) {
              reopenEvent = EvbEventBridge.createHomeToReopenEvent(EvbEventBridge.createCommonInformation(this, transactionNumber, homeReopenEvent.getHome()), EvbEventBridge.createProcedureInformation(result), EvbEventBridge.createSessionInformation(service.getSession()));
            }

            try {
              ((TopicForHomeReopen)subscriberContext.getTopic()).onReopen(reopenEvent);
            } catch (Exception exception) {
              VM.log.kernelError(this.describeEvent(reopenEvent), exception);
            }
          }
        }
      }
    }

  }

  /**
   * Import-side archive notification: the home, session and procedure result all come from the
   * archive context instead of a service.
   */
  public void fireArchive(ArchiveImportSpec importSpec, ArchiveContext context, long transactionNumber) {
    if (this.hasActiveSubscribers() && !this.archiveSubscribers.isEmpty()) {
      // Read before any subscriber is checked, even though it is used only if one accepts.
      ProcedureResult result = context.getMainUnit().getProcedureResult();
      TopicForHomeArchive.HomeArchiveEvent archiveEvent = null;
      Iterator iterator = this.archiveSubscribers.iterator();

      while(iterator.hasNext()) {
        EvbSubscriberContext<TopicForHomeArchive> subscriberContext = (EvbSubscriberContext)iterator.next();
        if (EvbUtils.isAcceptForHomeAndSession(subscriberContext, context.getHome().getAdaptationHome(), context.getSession())) {
          if (archiveEvent == null) {
            archiveEvent = EvbEventBridge.createHomeArchiveEvent(importSpec, EvbEventBridge.createCommonInformation(this, transactionNumber, EvbUtils.getHomeKey(context.getHome())), EvbEventBridge.createProcedureInformation(result), EvbEventBridge.createSessionInformation(context.getSession()));
          }

          try {
            ((TopicForHomeArchive)subscriberContext.getTopic()).onArchive(archiveEvent);
          } catch (Exception exception) {
            VM.log.kernelError(this.describeEvent(archiveEvent), exception);
          }
        }
      }

    }
  }

  /**
   * Convenience overload that wraps the mode and archive in a fresh ArchiveImportSpec and
   * delegates to the import variant above.
   */
  public void fireArchive(ArchiveImportSpecMode mode, Archive archive, ArchiveContext context, long transactionNumber) {
    ArchiveImportSpec spec = new ArchiveImportSpec();
    spec.setArchive(archive);
    spec.setMode(mode);
    this.fireArchive(spec, context, transactionNumber);
  }

  /**
   * Export overload for the normal path; it delegates with a null exception.
   */
  public void fireArchive(ArchiveExportSpec exportSpec, AdaptationHome home, ProcedureContext procedureContext, long transactionNumber) {
    this.fireArchive(exportSpec, home, procedureContext, (Exception)null, transactionNumber);
  }

  /**
   * Export-side notification: the procedure information is derived from the exception argument
   * rather than from a ProcedureResult, so the failure cause travels with the event.
   */
  public void fireArchive(ArchiveExportSpec exportSpec, AdaptationHome home, ProcedureContext procedureContext, Exception exception, long transactionNumber) {
    if (this.hasActiveSubscribers() && !this.archiveSubscribers.isEmpty()) {
      TopicForHomeArchive.HomeArchiveEvent archiveEvent = null;
      Iterator iterator = this.archiveSubscribers.iterator();

      while(iterator.hasNext()) {
        EvbSubscriberContext<TopicForHomeArchive> subscriberContext = (EvbSubscriberContext)iterator.next();
        if (EvbUtils.isAcceptForHomeAndSession(subscriberContext, home, procedureContext.getSession())) {
          if (archiveEvent == null) {
            // The home key is computed from the AdaptationHome passed in, while the session comes
            // from the procedure context.
            archiveEvent = EvbEventBridge.createHomeArchiveEvent(exportSpec, EvbEventBridge.createCommonInformation(this, transactionNumber, EvbUtils.getHomeKey(home)), EvbEventBridge.createProcedureInformation(exception), EvbEventBridge.createSessionInformation(procedureContext.getSession()));
          }

          try {
            ((TopicForHomeArchive)subscriberContext.getTopic()).onArchive(archiveEvent);
          } catch (Exception subscriberException) {
            VM.log.kernelError(this.describeEvent(archiveEvent), subscriberException);
          }
        }
      }

    }
  }

  /**
   * The preview flag and merge decisions go unchanged into the event; the home, session and
   * procedure result all come from the archive context.
   */
  public void fireMerge(AbstractMergeSpec mergeSpec, boolean preview, MergeDecisions mergeDecisions, ArchiveContext archiveContext, long transactionNumber) {
    if (this.hasActiveSubscribers() && !this.mergeSubscribers.isEmpty()) {
      TopicForHomeMerge.HomeMergeEvent mergeEvent = null;
      Iterator iterator = this.mergeSubscribers.iterator();

      while(iterator.hasNext()) {
        EvbSubscriberContext<TopicForHomeMerge> subscriberContext = (EvbSubscriberContext)iterator.next();
        if (EvbUtils.isAcceptForHomeAndSession(subscriberContext, archiveContext.getHome().getAdaptationHome(), archiveContext.getSession())) {
          if (mergeEvent == null) {
            // Built lazily like the other events and shared by every accepting merge subscriber.
            mergeEvent = EvbEventBridge.createHomeMergeEvent(mergeSpec, preview, mergeDecisions, EvbEventBridge.createCommonInformation(this, transactionNumber, EvbUtils.getHomeKey(archiveContext.getHome())), EvbEventBridge.createProcedureInformation(archiveContext.getMainUnit().getProcedureResult()), EvbEventBridge.createSessionInformation(archiveContext.getSession()));
          }

          try {
            ((TopicForHomeMerge)subscriberContext.getTopic()).onMerge(mergeEvent);
          } catch (Exception exception) {
            VM.log.kernelError(this.describeEvent(mergeEvent), exception);
          }
        }
      }

    }
  }

  /**
   * Only a one-character array has its single char XORed with 31; for two or more characters the
   * array is returned as produced by toCharArray.
   */
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] = (char)(chars[0] ^ 31);
    }

    return chars;
  }

  /**
   * XORs each char in place with a key picked by its index modulo 5, so the array passed in is
   * overwritten and no copy is made.
   */
  private static String decodeString(char[] chars) {
    char[] rv = chars;
    int length = chars.length;

    for(int i = 0; length > i; ++i) {
      // The five keys repeat in order: index 0 gets 49, 1 gets 26, 2 gets 16, 3 gets 50, 4 gets
      // 31, then index 5 starts again at 49.
      switch(i % 5) {
        case 0:
          rv[i] = (char)(rv[i] ^ 49);
          break;
        case 1:
          rv[i] = (char)(rv[i] ^ 26);
          break;
        case 2:
          rv[i] = (char)(rv[i] ^ 16);
          break;
        case 3:
          rv[i] = (char)(rv[i] ^ 50);
          break;
        default:
          rv[i] = (char)(rv[i] ^ 31);
      }
    }

    // Interned, so equal decoded results share one String instance.
    return (new String(rv)).intern();
  }

  static {
    // Runs once when the class is initialised, passing the literal through toXorChars and then
    // decodeString.
    informationText = decodeString(toXorChars(""));
  }
}
