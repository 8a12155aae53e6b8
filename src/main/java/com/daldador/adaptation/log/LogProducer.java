package com.daldador.adaptation.log;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.org.apache.commons.io.output.StringBuilderWriter;

import java.io.PrintWriter;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * Produces logging messages for long-running, cancelled, failed or slowly
 * optimized computations, according to a {@link LogProducerConfig}.
 * <p>
 * Messages are built from the subject and the message parts of this producer,
 * preceded by those of its origin, if any.
 */
public abstract class LogProducer
{
    public static final String STILL_RUNNING_AFTER = " still running after ";
    public static final String FINISHED_AFTER = " finished after ";
    public static final String WAS_CANCELLED_AFTER = " cancel flag was detected after ";
    public static final String OPTIMIZATION_TOOK = " optimization took ";

    /**
     * Named null, passed as the origin when a producer starts a new chain.
     */
    protected static final LogProducer NO_ORIGIN = null;

    protected final LogProducer origin;
    protected final LogProducerConfig config;
    protected final long start;

    /**
     * Per-instance logging state. A snapshot is a new instance, so these flags start cleared in
     * it.
     */
    private boolean longQueryAlreadyLogged = false;
    private boolean loggingFinished = false;
    private boolean cancelledQueryAlreadyLogged = false;

    /**
     * Clock milliseconds of the last long-query message; only meaningful once
     * longQueryAlreadyLogged is true.
     */
    private long lastLoggedTime = 0;

    /**
     * The config must be non-null and the origin may be null. aTime is the start, in the config
     * clock's milliseconds.
     */
    protected LogProducer(LogProducer aOrigin, LogProducerConfig aLogProducerConfig, long aTime)
    {
        origin = aOrigin;
        config = Objects.requireNonNull(aLogProducerConfig);
        start = aTime;
    }

    /**
     * Retrieve the {@link LogProducerConfig configuration} associated with a
     * {@link LogProducer instance}, or the
     * {@link LogProducerConfig#getDefaultInstance() default configuration}.
     * 
     * @param aLP
     *            a LogProducer, or null
     * 
     * @return the configuration for the related LogProducer, or the
     *         {@link LogProducerConfig#getDefaultInstance() default} if
     *         {@code null} was supplied
     */
    public static LogProducerConfig getConfigOrDefault(LogProducer aLP)
    {
        if (aLP == null)
            return LogProducerConfig.getDefaultInstance();
        return aLP.config;
    }

    protected LogProducerConfig getConfig()
    {
        return config;
    }

    protected LogProducer getOrigin()
    {
        return origin;
    }

    /**
     * Returns a copy of this producer attached to the given origin, or to no origin when null.
     */
    protected abstract LogProducer snapshot(LogProducer anOriginOrNull);

    /**
     * Failures always go to error level, without the threshold and level checks used for long
     * queries.
     */
    private final void logProblem(Throwable t)
    {
        config.logger.error(getMessageForProblemQuery(t));
    }

    public final void logIfBeyondThreshold()
    {
        logIfBeyondThreshold(false);
    }

    /**
     * Does nothing if the logger level or the internal-request setting forbids it, or after the
     * final message.
     */
    public final void logIfBeyondThreshold(boolean finished)
    {
        if (config.mayLogThreshold() == false)
            return;

        if (loggingFinished)
            return;

        // Once logged, log again only after 'logAgainEvery' has elapsed
        long now = config.clock.millis();
        if (longQueryAlreadyLogged)
        {
            // A zero interval logs a long query only once. Example: last logged at 1000 with
            // logAgainEvery 500, the next message comes once now >= 1500.
            if (config.logAgainEvery <= 0 || lastLoggedTime + config.logAgainEvery > now)
                return;
        }

        logLongMessage(now, finished, false);
    }

    /**
     * Does not consult mayLogThreshold, so the final message depends only on duration, alwaysLog
     * and getStats.
     */
    public final void logEndOfProcessing()
    {
        if (loggingFinished)
            return;

        long now = config.clock.millis();

        // Available stats force the final message
        boolean forceLogging = getStats() != null;
        logLongMessage(now, true, forceLogging);
    }

    private void logLongMessage(long now, boolean finished, boolean forceLogging)
    {
        // Log if forced, if always logging, or if the duration reaches the
        // threshold
        long duration = now - start;
        // Example: with durationThreshold 1000, a duration of 999 is skipped and a duration of
        // 1000 is logged.
        if (forceLogging == false && config.alwaysLog == false)
            if (duration < config.durationThreshold)
                return;

        // Built before the flag is set, so only messages after the first carry "(already logged)".
        String message = getMessageForLongQuery(duration, finished);
        longQueryAlreadyLogged = true;
        lastLoggedTime = now;
        // After the final message, nothing more is logged
        loggingFinished |= finished;
        config.log(message);
    }

    /**
     * Subclasses return non-null here to force the end-of-processing message.
     */
    public String getStats()
    {
        return null;
    }

    public final void logIfOptimizationBeyondThreshold(long optimizationTimeMs,
            Supplier<String> optimizationTimeDetails, String... extraDetails)
    {
        // Not gated by mayLogThreshold. The supplier is called only when the threshold is reached,
        // and null extra details are skipped.
        if (optimizationTimeMs < config.optimizationThreshold)
            return;

        String msg = getMessageForSlowOptimizationQuery(optimizationTimeMs, optimizationTimeDetails.get());

        StringBuilder sb = new StringBuilder(msg);

        for (String extraDetail : extraDetails)
            appendWithSeparator(sb, extraDetail);

        config.log(sb.toString());
    }

    /**
     * Logs at most once per producer, always at info level whatever alwaysLog says.
     */
    public final void logCancel()
    {
        if (cancelledQueryAlreadyLogged)
            return;

        long now = config.clock.millis();
        long duration = now - start;

        String message = getMessageForCancelledQuery(duration);
        cancelledQueryAlreadyLogged = true;
        config.logger.info(message);
    }

    private String getMessageForLongQuery(long duration, boolean finished)
    {
        StringBuilder sb = new StringBuilder();

        sb.append(retrieveMessageSubject());
        sb.append(finished ? FINISHED_AFTER : STILL_RUNNING_AFTER).append(duration).append(" ms");

        if (longQueryAlreadyLogged)
            sb.append(" (already logged)");

        buildMessage(sb, finished);

        return sb.toString();
    }

    private String getMessageForCancelledQuery(long duration)
    {
        StringBuilder sb = new StringBuilder();

        sb.append(retrieveMessageSubject());
        sb.append(WAS_CANCELLED_AFTER).append(duration).append(" ms, it will eventually stop");

        return sb.toString();
    }

    private String getMessageForProblemQuery(Throwable t)
    {
        StringBuilder sb = new StringBuilder();

        sb.append(retrieveMessageSubject());
        sb.append(" failed:");

        buildMessage(sb, true);

        // The stack trace is written into the same buffer, after the message parts.
        sb.append("\nIt failed because of the following exception:\n");

        StringBuilderWriter sbw = new StringBuilderWriter(sb);
        t.printStackTrace(new PrintWriter(sbw));

        return sb.toString();
    }

    protected String getMessageForSlowOptimizationQuery(long optimizationTimeMs, String optimizationTimeDetails)
    {
        StringBuilder sb = new StringBuilder();

        sb.append(retrieveMessageSubject());
        sb.append(OPTIMIZATION_TOOK).append(optimizationTimeMs).append(" ms; ").append(optimizationTimeDetails);

        buildMessage(sb, false);

        return sb.toString();
    }

    private final String retrieveMessageSubject()
    {
        String subj = getMessageSubject();
        return subj == null ? "Computation" : subj;
    }

    public abstract String getMessageSubject();

    protected abstract void appendMessage(StringBuilder sb, boolean finished);

    /**
     * Origin parts come first, so a chain prints from its outermost origin down to this producer.
     * The origin chain must not loop.
     */
    private void buildMessage(StringBuilder sb, boolean finished)
    {
        if (origin != null)
            origin.buildMessage(sb, finished);
        appendMessage(sb, finished);
    }

    private static void appendSeparator(StringBuilder sb)
    {
        // The separator goes only between parts, never at the start of an empty buffer.
        if (sb.length() > 0)
            sb.append(TextUtils.VISUAL_LINE_SEPARATOR);
    }

    /**
     * Appends the given text to the log message, preceded by a separator if
     * the buffer is not empty.
     * 
     * @param sb
     *            the log message's buffer
     * @param str
     *            the text to append; nothing is appended if {@code null}
     */
    protected static void appendWithSeparator(StringBuilder sb, String str)
    {
        if (str == null)
            return;

        appendSeparator(sb);
        sb.append(str);
    }

    /**
     * Logs the failure and rethrows the given exception.
     * 
     * @param t
     *            the exception that occurred
     * @return the result of {@link ExceptionUtils#rethrowException(Throwable)}
     * 
     * @see ExceptionUtils#rethrowException(Throwable)
     */
    public RuntimeException handleException(Throwable t)
    {
        // Logging happens first, so the failure is recorded before control passes to the rethrow.
        logProblem(t);
        return ExceptionUtils.rethrowException(t);
    }
}
