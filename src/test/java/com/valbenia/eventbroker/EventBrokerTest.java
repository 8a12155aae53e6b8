/*
 * Exercises the event broker against the running test repository. It updates the directory user,
 * merges a child dataspace into its parent, and waits on the queues that the test module's
 * subscribers fill. setFirstName makes and saves one user update, and nextEvent waits for the
 * resulting event. One test switches a publisher off and back on around an update, and two others
 * check that a module refuses subscribers without a topic that is published.
 */
package com.valbenia.eventbroker;

import static com.daldador.test.module.DataFeatureData.D_MERGE_DATASET;
import static com.daldador.test.module.DataFeatureData.D_MERGE_EVENT_CHILD;
import static com.daldador.test.module.DataFeatureData.D_MERGE_PARENT;
import static com.daldador.test.module.RegisterServlet.EVENTS_USER;
import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static com.daldador.test.module.RegisterServlet.PRODUCT_LABEL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.TestRepository;
import com.daldador.test.module.MergeSubscriber;
import com.daldador.test.module.RegisterServlet;
import com.daldador.test.module.UserUpdateSubscriber;
import com.valbenia.eventbroker.TopicForHomeMerge.HomeMergeEvent;
import com.valbenia.eventbroker.TopicForUserUpdate.UserUpdateEvent;
import com.valbenia.eventbroker.manager.EvbManagerFactory;
import com.valbenia.eventbroker.registry.EventPublisher;
import com.valbenia.eventbroker.registry.EventRegistry;
import com.valbenia.instance.Repository;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.service.directory.DirectoryDefault;
import com.valbenia.service.directory.DirectoryDefaultHelper;

import java.util.Locale;
import java.util.stream.Collectors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The event broker: the subscribers that the test module registers at repository start-up (boot
 * thread) receive the event fired when the directory user {@code Bevents} is updated and the one
 * fired when the dataspace {@code D4130} is merged into its parent.
 */
class EventBrokerTest
{
  /** The registry names a subscriber after its module and class. */
  private static final String SUBSCRIBER_ID = RegisterServlet.MODULE_NAME + "_" + UserUpdateSubscriber.class.getName();

  /**
   * Taken from the repository anew before each test.
   */
  private DirectoryDefault directory;

  @BeforeEach
  void clearEvents()
  {
    this.directory = DirectoryDefault.getInstance(TestRepository.get());
    // Without this, an event left by an earlier test would be returned by nextEvent as this test's
    // event.
    UserUpdateSubscriber.EVENTS.clear();
  }

  private void setFirstName(final String aFirstName)
  {
    // Loads the user EVENTS_USER, changes only the first name and saves it, and that save is what
    // fires the update event.
    final DirectoryDefault.UserEntity user = DirectoryDefaultHelper.findUser(EVENTS_USER, this.directory);
    user.setFirstName(aFirstName);
    final ProcedureResult result = DirectoryDefaultHelper.saveUser(user, null, this.directory);
    // A failed save stops the test, and the message supplier builds the English exception text
    // only on failure.
    assertFalse(result.hasFailed(), () -> result.getExceptionFullMessage(Locale.ENGLISH));
  }

  private static UserUpdateEvent nextEvent() throws InterruptedException
  {
    // poll waits up to 10 seconds for the subscriber to queue an event. A null after the wait
    // means nothing arrived.
    final UserUpdateEvent event = UserUpdateSubscriber.EVENTS.poll(10, TimeUnit.SECONDS);
    assertNotNull(event, "no event delivered");
    return event;
  }

  @Test
  void userUpdateReachesTheSubscriberOfTheTestModule() throws Exception
  {
    // The subscriber must be known both to the registry and to the manager's records under the
    // same id before the update.
    assertNotNull(EventRegistry.getRegistry().getSubscriberForID(SUBSCRIBER_ID));
    assertTrue(EvbManagerFactory.getInstance().isSubscriberRecordExists(SUBSCRIBER_ID));

    setFirstName("Renamed");

    final UserUpdateEvent event = nextEvent();
    assertEquals(EVENTS_USER, event.getUserId());
    assertEquals("Renamed", event.getFirstName());
    // The last name is untouched by setFirstName, so it stays Watcher and is not flagged as
    // modified.
    assertEquals("Watcher", event.getLastName());
    assertTrue(event.isFirstNameModified());
    assertFalse(event.isLastNameModified());
    // The event's topic name is TopicForUser, even though the event type belongs to
    // TopicForUserUpdate.
    assertEquals(TopicForUser.class.getName(), event.getCommonInformation().getEventTopicName());
  }

  @Test
  void mergeEventListsTheModifiedDataset() throws Exception
  {
    final Repository repository = TestRepository.get();
    final Session session = repository.createSessionFromLoginPassword("admin", "admin");
    final AdaptationHome child = repository.lookupHome(D_MERGE_EVENT_CHILD);
    // A product of the child dataspace is relabelled first, so the merge has exactly one modified
    // dataset to report.
    final ProcedureResult update = ProgrammaticService.createForSession(session, child).execute(aContext -> {
      final Adaptation product = child.findAdaptationOrNull(D_MERGE_DATASET).getTable(PRODUCTS)
        .lookupAdaptationByPrimaryKey(PrimaryKey.parseString("4102"));
      // The values are taken from the procedure context for that record, changed, and then written
      // back with doModifyContent.
      final ValueContextForUpdate values = aContext.getContext(product.getAdaptationName());
      values.setValue("Eraser, soft", PRODUCT_LABEL);
      aContext.doModifyContent(product, values);
    });
    assertFalse(update.hasFailed(), () -> update.getExceptionFullMessage(Locale.ENGLISH));
    // Clearing after the update and before the merge leaves only events caused by the merge in the
    // queue.
    MergeSubscriber.EVENTS.clear();

    // The merge runs in a service opened on the parent dataspace, which merges the child into it.
    final ProcedureResult merge = ProgrammaticService.createForSession(session, repository.lookupHome(D_MERGE_PARENT))
      .execute(aContext -> aContext.doMergeToParent(child));
    assertFalse(merge.hasFailed(), () -> merge.getExceptionFullMessage(Locale.ENGLISH));

    final HomeMergeEvent event = MergeSubscriber.EVENTS.poll(10, TimeUnit.SECONDS);
    assertNotNull(event, "no merge event delivered");
    assertEquals(D_MERGE_EVENT_CHILD, event.getSourceRightPart());
    assertNull(event.getProcedureInformation().getOperationException());
    // The names of the modified datasets are printed as a list string, so exactly D_MERGE_DATASET
    // and nothing else must appear.
    assertEquals("[" + D_MERGE_DATASET.getStringName() + "]",
      event.getModifiedInstances().stream().map(AdaptationName::getStringName).collect(Collectors.toList()).toString());
  }

  @Test
  void deactivatedTopicDeliversNothing() throws Exception
  {
    // The publisher is looked up by the class name of its topic.
    final EventPublisher<Topic> publisher = EventRegistry.getRegistry().getPublisherForID(TopicForUser.class.getName());
    publisher.setStatus(EventStatus.DEACTIVATED);
    // The finally reactivates the publisher even if the save fails, so later tests still receive
    // user events.
    try
    {
      setFirstName("Unheard");
    }
    finally
    {
      publisher.setStatus(EventStatus.ACTIVATED);
    }
    // This second update is made after reactivation, and it is the only one expected to be
    // delivered.
    setFirstName("Heard");

    // The subscriber's events run one at a time, in order: one of the first update would come first.
    assertEquals("Heard", nextEvent().getFirstName());
  }

  @Test
  void subscriberWithoutTopicIsRefused()
  {
    // registerEventSubscriber checks the subscriber at registration and throws
    // IllegalArgumentException. Each test matches part of the message.
    final Module module = ModuleName.forString(RegisterServlet.MODULE_NAME).resolve();
    final IllegalArgumentException refusal = assertThrows(IllegalArgumentException.class,
      () -> module.registerEventSubscriber(new NoTopicSubscriber()));
    assertTrue(refusal.getMessage().contains("must implement at least one topic"), refusal.getMessage());
  }

  @Test
  void subscriberOfATopicNobodyPublishesIsRefused()
  {
    final Module module = ModuleName.forString(RegisterServlet.MODULE_NAME).resolve();
    final IllegalArgumentException refusal = assertThrows(IllegalArgumentException.class,
      () -> module.registerEventSubscriber(new UnpublishedTopicSubscriber()));
    // This subscriber does implement a topic, but no publisher handles it, so the refusal comes
    // from the publisher lookup and not from the topic check.
    assertTrue(refusal.getMessage().contains("No event publisher found"), refusal.getMessage());
  }

  /**
   * Implements Subscriber but no Topic, and provides only a label and a description.
   */
  private static class NoTopicSubscriber implements Subscriber
  {
    @Override
    public UserMessage getDescription()
    {
      return UserMessage.createInfo("no topic");
    }

    @Override
    public UserMessage getLabel()
    {
      return UserMessage.createInfo("no topic");
    }
  }

  /** A topic of the tests: no publisher handles it. */
  interface UnpublishedTopic extends Topic
  {
  }

  /**
   * Differs from NoTopicSubscriber only by implementing UnpublishedTopic.
   */
  private static final class UnpublishedTopicSubscriber extends NoTopicSubscriber implements UnpublishedTopic
  {
  }
}
