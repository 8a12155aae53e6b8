package com.daldador.adaptation.log;

import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.base.schema.definition.SchemaOnBuilderName;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.instance.HomeSpecs;

import java.time.Clock;

/**
 * The configuration for a {@link LogProducer}:
 * 
 * <p>
 * <ul>
 * <li>{@link SimpleLogInterface logger}</li>
 * <li>{@link Clock clock}</li>
 * <li>optimization threshold</li>
 * <li>query duration threshold and cadence</li>
 * <li>flag indicating whether detailed logs are expected in any situation</li>
 * </ul>
 * The default instance reads its threshold values from the {@link VM} log
 * settings.
 */
public class LogProducerConfig
{
    /**
     * One shared logger instance, which holds no state.
     */
    private static final DefaultLoggerImpl DEFAULT_LOGGER = new DefaultLoggerImpl();

    final Clock clock;
    final SimpleLogInterface logger;
    // Maximum expected duration for the query optimization stage
    final long optimizationThreshold;
    // Maximum expected duration for a request total execution time
    final long durationThreshold;
    /**
     * Milliseconds between repeated long-query messages. Never negative; 0 disables repeats.
     */
    final long logAgainEvery;
    final boolean alwaysLog;
    /**
     * Set only through copyForRequest. The public constructor and the default instance use false.
     */
    private final boolean isInternalRequest;

    /**
     * Settings and the debug level are read once here, so later changes take effect only in a new
     * instance.
     */
    private LogProducerConfig(boolean aIsInternalRequest)
    {
        logger = DEFAULT_LOGGER;
        clock = Clock.systemUTC();
        optimizationThreshold = VM.properties.getLogSettings().logRequestOptimizationThreshold();
        durationThreshold = VM.properties.getLogSettings().logRequestDurationThreshold();
        logAgainEvery = VM.properties.getLogSettings().logRequestLogAgainEvery();
        alwaysLog = VM.log.requestIsDebug();
        isInternalRequest = aIsInternalRequest;
    }

    /**
     * Construct a configuration with specific option values.
     * 
     * @param aClock
     *            the {@link Clock clock} used to measure durations
     * @param aLogger
     *            defines the {@link SimpleLogInterface logging stream}
     * @param aOptimThreshold
     *            the duration threshold (in milliseconds) above which optimizer
     *            information are logged
     * @param aDurThreshold
     *            the duration threshold (in milliseconds) above which queries
     *            are logged
     * @param aLogAgainEvery
     *            the duration (in milliseconds) after which a long query is
     *            logged again; a negative value is treated as 0
     * @param alwaysLog
     *            whether detailed logs are expected in every situation (i.e.
     *            even without "<i>slow</i> query")
     */
    public LogProducerConfig(Clock aClock, SimpleLogInterface aLogger, long aOptimThreshold, long aDurThreshold,
            long aLogAgainEvery, boolean alwaysLog)
    {
        this(aClock, aLogger, aOptimThreshold, aDurThreshold, aLogAgainEvery, alwaysLog, false);
    }

    private LogProducerConfig(Clock aClock, SimpleLogInterface aLogger, long aOptimThreshold, long aDurThreshold,
            long aLogAgainEvery, boolean alwaysLog, boolean aIsInternalRequest)
    {
        super();

        logger = aLogger;
        clock = aClock;
        optimizationThreshold = aOptimThreshold;
        durationThreshold = aDurThreshold;
        // Clamping keeps the value non-negative, and logIfBeyondThreshold treats 0 as no repeat.
        // Example: -5 becomes 0.
        logAgainEvery = (aLogAgainEvery >= 0) ? aLogAgainEvery : 0;
        this.alwaysLog = alwaysLog;
        isInternalRequest = aIsInternalRequest;
    }

    /**
     * Returns this when the internal flag already matches; otherwise returns a copy that differs
     * only in that flag.
     */
    public LogProducerConfig copyForRequest(Request aRequest)
    {
        TblTable table = RequestBridge.getTable(aRequest);
        boolean isInternal = isInternal(table);

        if (isInternal == isInternalRequest)
            return this;

        return new LogProducerConfig(clock, logger, optimizationThreshold, durationThreshold, logAgainEvery, alwaysLog,
                isInternal);
    }

    /**
     * A null table counts as not internal. Rights content, builder-named schemas and
     * administration dataspaces count as internal.
     */
    private boolean isInternal(DstDatasetWithContentType table)
    {
        if (table == null)
            return false;

        if (table.getContentType().isRights())
            return true;

        if (table.getSchemaLocation() instanceof SchemaOnBuilderName)
            return true;

        return HomeSpecs.SINGLETON.isReservedForAdministration(table.getDataspace());
    }

    /**
     * Retrieve the default configuration.
     * 
     * @return a new configuration using the default logger and the thresholds
     *         from the log settings
     */
    public static LogProducerConfig getDefaultInstance()
    {
        // A new instance on each call, so the current log settings are picked up.
        return new LogProducerConfig(false);
    }

    /**
     * The level checked matches the one log() writes to: trace when alwaysLog, info otherwise. The
     * internal-requests property is read on every call.
     */
    boolean mayLogThreshold()
    {
        if (alwaysLog)
        {
            if (logger.isTrace() == false)
                return false;
        }
        else if (logger.isInfo() == false)
            return false;

        boolean logInternalRequests = VM.properties.getRequestProperties().isLogEnabledForInternalRequests();
        if (!logInternalRequests && isInternalRequest)
            return false;

        return true;
    }

    void log(String msg)
    {
        if (alwaysLog)
            logger.trace(msg);
        else
            logger.info(msg);
    }

    /**
     * Retrieve the time given the configured {@link #clock}.
     * 
     * @return milliseconds from the epoch, i.e. {@code January 1, 1970 UTC}
     */
    public long getCurrentTime()
    {
        return clock.millis();
    }

    public long getLogAgainEvery()
    {
        return logAgainEvery;
    }

}
