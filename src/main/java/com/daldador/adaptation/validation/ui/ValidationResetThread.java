/*
 * Runs a caller-supplied reset action against a repository on a new background thread, and logs
 * when it starts, how long it took, and any failure. startResetThread bumps a shared static
 * counter to give each thread a distinct name suffix, wraps the consumer and repository in a
 * runnable, and starts the thread. The caller returns at once without waiting for the reset.
 * Anything thrown by the consumer, Errors included, is caught in run and only logged, so nothing
 * reaches the caller.
 */
package com.daldador.adaptation.validation.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.boot.VM;
import com.valbenia.instance.Repository;

import java.util.function.Consumer;

final class ValidationResetThread implements Runnable {
    private static final String THREAD_NAME = "ebx-reset-validationReports-";
    /**
     * The counter is shared by every call and is used only for thread names; it is incremented
     * before use, so the first thread gets suffix 1.
     */
    private static volatile int threadIncrement;
    private final Consumer<Repository> consumer;
    private final Repository repository;

    public static void startResetThread(final Consumer<Repository> consumer, final Repository aRepository) {
        ++ValidationResetThread.threadIncrement;
        final String threadName = "ebx-reset-validationReports-" + StringUtils.toBase10String(ValidationResetThread.threadIncrement, 3);
        final ValidationResetThread runnable = new ValidationResetThread(consumer, aRepository);
        final Thread resetThread = new Thread(runnable, threadName);
        resetThread.setPriority(5);
        // As a daemon, the thread does not keep the JVM alive if shutdown starts before the reset
        // finishes.
        resetThread.setDaemon(true);
        resetThread.start();
    }

    private ValidationResetThread(final Consumer<Repository> consumer, final Repository repository) {
        this.consumer = consumer;
        this.repository = repository;
    }

    @Override
    public void run() {
        VM.log.validationInfo("Start the reset of validation reports.");
        try {
            // The timing brackets only the consumer call, so the logged duration excludes thread
            // startup.
            final long start = System.currentTimeMillis();
            this.consumer.accept(this.repository);
            final long end = System.currentTimeMillis();
            VM.log.validationInfo("Reset of the validation reports done in " + (end - start) + " ms " + TextUtils.LINE_SEPARATOR);
        } catch (Throwable ex) {
            VM.log.validationError("Reset has failed: ", ex);
        }
    }
}
