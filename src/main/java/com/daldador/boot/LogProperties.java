/*
 * Holds the logging switches and numeric thresholds read from configuration properties, each kept
 * in a property entry built from a value and a property key. updateProperties refreshes every
 * entry from the given PropertiesFacade, and the getters return whatever value the entries
 * currently hold, so callers see new settings only after an update.
 */
package com.daldador.boot;

import com.daldador.base.misc.PropertyEntryOnBoolean;
import com.daldador.base.misc.PropertyEntryOnLong;

public final class LogProperties
{
    private final PropertyEntryOnBoolean logEnabledForHierarchy =
            new PropertyEntryOnBoolean(false, "ebx.logs.logForHierarchy");
    /**
     * Read from the logTransactionStart key, though it is exposed as
     * isLogEnabledForProcedureStart.
     */
    private final PropertyEntryOnBoolean logEnabledForProcedureStart =
            new PropertyEntryOnBoolean(false, "ebx.logs.logTransactionStart");
    private final PropertyEntryOnBoolean logEnabledForValidationStart =
            new PropertyEntryOnBoolean(false, "ebx.logs.logValidationStart");
    /**
     * Unlike the other entries, this key sits under ebx.log4j.category.log.validation rather than
     * ebx.logs.
     */
    private final PropertyEntryOnBoolean logEnabledForValidationTrace =
            new PropertyEntryOnBoolean(false, "ebx.log4j.category.log.validation.trace");
    private final PropertyEntryOnLong logRequestOptimizationThreshold =
            new PropertyEntryOnLong(1000L, "ebx.logs.request.optimizationThreshold");
    private final PropertyEntryOnLong logRequestDurationThreshold =
            new PropertyEntryOnLong(1000L, "ebx.logs.request.durationThreshold");
    private final PropertyEntryOnLong logRequestLogAgainEvery =
            new PropertyEntryOnLong(30000L, "ebx.logs.request.logAgainEvery");

    /**
     * Refreshes all seven entries on every call, reading each entry's own key from properties.
     */
    protected void updateProperties(boolean isInitialization, PropertiesFacade properties)
    {
        this.logEnabledForProcedureStart.updateValue(properties);
        this.logEnabledForValidationStart.updateValue(properties);
        this.logEnabledForValidationTrace.updateValue(properties);
        this.logRequestOptimizationThreshold.updateValue(properties);
        this.logRequestDurationThreshold.updateValue(properties);
        this.logRequestLogAgainEvery.updateValue(properties);
        this.logEnabledForHierarchy.updateValue(properties);
    }

    public boolean isLogEnabledForProcedureStart()
    {
        return logEnabledForProcedureStart.getBooleanValue();
    }

    public boolean isLogEnabledForValidationStart()
    {
        return logEnabledForValidationStart.getBooleanValue();
    }

    public boolean isLogEnabledForValidationTrace()
    {
        return logEnabledForValidationTrace.getBooleanValue();
    }

    public boolean isLogEnabledForHierarchy()
    {
        return logEnabledForHierarchy.getBooleanValue();
    }

    public long logRequestOptimizationThreshold()
    {
        return logRequestOptimizationThreshold.getLongValue();
    }

    public long logRequestDurationThreshold()
    {
        return logRequestDurationThreshold.getLongValue();
    }

    public long logRequestLogAgainEvery()
    {
        return logRequestLogAgainEvery.getLongValue();
    }
}
