package com.valbenia.eventbroker.manager;

import com.daldador.adaptation.CfRepository;
import com.daldador.core.ui.HesLinkFactory;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.URLBuilder;

/**
 * Utility class for Event Broker manager.
 */
@EBXInternalAPI
public final class EvbManagerUtils {

  // Ensure utility class cannot be instantiated.
  private EvbManagerUtils() {
    // Intentionally blank
  }

  /**
   * Return the URL of the record containing details of the specified subscriber
   *
   * @param subscriberId
   *          the ID of the subscriber to get.
   * @param aUIBuilder
   *          the UI builder used to build the URL.
   *
   * @return <code>null</code> when no record is found, or the built URL.
   *
   */
  public static final URLBuilder getLinkToSubscriberRecord(final String subscriberId,
      final UIBuilder aUIBuilder) {
    HesLinkFactory linkFactory=HesLinkFactory.getInstanceForInternalLink(aUIBuilder);
    // Returns null instead of calling getInstance, which would throw IllegalStateException before
    // initialization.
    if (!EvbManagerFactory.isInstanceCreated()) {
      return null;
    }
    EvbMdpSubscriber mdpSubscriber=EvbManagerFactory.getInstance().getMdpSubscriber(subscriberId);
    // An unknown subscriber ID also yields null rather than a link.
    if (mdpSubscriber==null) {
      return null;
    }
    return linkFactory.getLink(mdpSubscriber.mdpAdapter().getAdaptation());
  }

  /**
   * Clean-up factory instances (for unit tests).
   *
   * @param shutdownRepository
   *          the repository for which factory instance must be shutdown.
   */
  public static void resetInstanceForTests(final CfRepository shutdownRepository) {
    // Clears the factory only when it was created for this repository. Otherwise it only logs a
    // warning.
    EvbManagerFactory.resetInstanceForTests(shutdownRepository);
  }

}
