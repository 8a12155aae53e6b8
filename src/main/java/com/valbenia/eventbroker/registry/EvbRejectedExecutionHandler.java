/*
 * Handles tasks rejected by an EvbExecutor by logging a warning instead of throwing, with warnings
 * spaced out geometrically. A count of rejections since the last warning is compared with a
 * threshold. Once the count exceeds it, a warning naming the executor's subscribers is logged, the
 * threshold is multiplied by the shrink factor and the count is reset. With the default factor of
 * 2, the threshold starts at 1, so the first warning comes on the 2nd rejection, then after 3
 * more, then after 5 more, then after 9 more.
 */
package com.valbenia.eventbroker.registry;

import com.daldador.boot.VM;
import com.daldador.com.google.common.util.concurrent.AtomicDouble;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Logs a warning when tasks are rejected by an {@link EvbExecutor}, instead of throwing.
 * The number of rejections needed before the next warning grows by the shrink factor each time.
 */
final class EvbRejectedExecutionHandler implements RejectedExecutionHandler
{
    private static final double DEFAULT_SHRINK_FACTOR_FOR_LOGS = 2.0;

    private final AtomicInteger exceptionsCount = new AtomicInteger();
    private final AtomicDouble exceptionsThreshold = new AtomicDouble(1);
    private final double shrinkFactor;

    EvbRejectedExecutionHandler()
    {
        this(DEFAULT_SHRINK_FACTOR_FOR_LOGS);
    }

    EvbRejectedExecutionHandler(double aShrinkFactor)
    {
        this.shrinkFactor = aShrinkFactor;
    }

    @Override
    public void rejectedExecution(Runnable aRunnable, ThreadPoolExecutor aThreadPoolExecutor)
    {
        // Only EvbExecutor instances are handled because the warning lists the executor's
        // subscribers. Any other executor causes an IllegalArgumentException.
        if(!(aThreadPoolExecutor instanceof EvbExecutor))
        {
            throw new IllegalArgumentException("Executor must be of [" + EvbExecutor.class.getCanonicalName() + "] type.");
        }

        // We don't need to deal with exact value here, approximation is ok
        if(exceptionsCount.incrementAndGet() > this.exceptionsThreshold.get())
        {
            // The message is built before the count is reset, so it reports the rejections counted
            // since the previous warning.
            VM.log.kernelWarn(getWarnMessage((EvbExecutor) aThreadPoolExecutor));
            // The threshold grows multiplicatively; with a factor of 2 it goes 1, 2, 4, 8, so the
            // gap between warnings roughly doubles each time.
            this.exceptionsThreshold.set(this.exceptionsThreshold.get() * this.shrinkFactor);
            this.exceptionsCount.set(0);
        }
    }

    private String getWarnMessage(EvbExecutor anEvbExecutor)
    {
        String newLine = System.getProperty("line.separator");
        StringBuilder warnBuilder = EventRegistry.getRegistry().getEvbLogSignature()
                .append("Thread pool is in an unstable state.")
                .append(newLine)
                .append(" **    ")
                .append(exceptionsCount)
                .append(" events have not been submitted, since the last warning, due to an over load. ")
                .append("The Following subscribers may be affected:")
                .append(newLine);
        // Adds one line per subscriber registered to the rejecting executor, in the set's
        // iteration order.
        anEvbExecutor.getSubscribers().forEach(
                subscriber -> warnBuilder.append(" **    - ").append(subscriber.getId()).append(newLine));
        warnBuilder.append(" **    Think of enlarging the ebx.eventBroker.threadPool.size value ")
                .append("in the ebx.properties file.");

        return warnBuilder.toString();
    }

    /**
     * Returns the live threshold object itself, so callers see its current value and any change
     * they make affects later rejections.
     */
    AtomicDouble getExceptionsThreshold()
    {
        return exceptionsThreshold;
    }
}
