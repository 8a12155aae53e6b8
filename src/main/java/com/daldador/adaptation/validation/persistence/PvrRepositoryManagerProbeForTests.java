package com.daldador.adaptation.validation.persistence;

import java.util.function.Consumer;

/**
 * An utility with static methods to trigger events during test execution. The test can register a
 * listener that is notified of each purge phase.
 *
 */
public class PvrRepositoryManagerProbeForTests {
    public enum PurgePhase {
        START, PHASE1, PHASE2, END
    }

    /**
     * Null means no listener, and notify then does nothing; the field is shared by all threads.
     */
    static Consumer<PurgePhase> LISTENER = null;

    public static void notify(PurgePhase phase) {
        if (LISTENER != null) {
            LISTENER.accept(phase);
        }
    }

    /**
     * Register a listener that will be called for each phase passed to
     * {@link #notify(PurgePhase)}.
     * 
     */
    public static void setListener(Consumer<PurgePhase> listener) {
        // Replaces any previous listener; pass null to stop notifications.
        LISTENER = listener;
    }
}
