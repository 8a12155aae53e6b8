package com.daldador.base.validation;

import com.daldador.base.misc.PropertyEntryOnBoolean;
import com.daldador.base.misc.PropertyEntryOnEnum;
import com.daldador.base.misc.PropertyEntryOnInt;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.For;
import com.daldador.boot.PropertiesFacade;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;

/**
 * Groups all validation properties used in EBX model
 * 
 */
@EBXInternalAPI
public final class ValidationProperties
{

    /** 
     * Default : 100.
     * 
     * <p>
     * This value fixes a maximum number of validation items displayed in a validation report.
     * </p>
     */
    private final PropertyEntryOnInt validationReportMaxItemDisplayed      = new PropertyEntryOnInt( 100, "ebx.validation.report.maxItemDisplayed" );

    /** 
     * Default : 100.
     *
     * <p>
     * This value fixes a maximum number of validation items written to the logs.
     * </p>
     *  
     */
    private final PropertyEntryOnInt validationReportMaxItemDisplayedInLogs      = new PropertyEntryOnInt( 100, "ebx.validation.report.maxItemDisplayedInLogs" );
    
    /**
     * Default : true.
     * 
     * <p>
     * Activates the validation in table views.
     * </p>
     */
    private final PropertyEntryOnBoolean tableViewValidationActivation    = new PropertyEntryOnBoolean( true, "ebx.view.table.validation.activation" );

    /**
     * Default : throw.
     * 
     * <p>
     * Either exceptions raised during a purge are thrown, or they are logged.
     * </p>
     *
     */
    public enum PurgeExceptionHandling
    { 
        LOG,THROW
    }
    
    /**
     * Same key as the enum entry below. Both strings must stay identical.
     */
    public static final String  PURGE_EXCEPTION_HANDLING                    = "ebx.validation.purge.exceptions";

    private final PropertyEntryOnEnum< PurgeExceptionHandling > purgeExceptionHandling = PropertyEntryOnEnum.simple( "ebx.validation.purge.exceptions", PurgeExceptionHandling.THROW );

    /**
     * Default : true.
     * 
     * <p>
     * Activate this property to log the content of the ValidationReport.
     * </p>
     */
    private final PropertyEntryOnBoolean validationReportLogContent = new PropertyEntryOnBoolean( true, "ebx.validation.report.logContent" );
    
    // properties that are no longer used
    private static final String VALIDATION_EVENTS_THRESHOLD                 = "ebx.validation.events.threshold.activation";
    /**
     * Kept only so that a warning is logged while these keys are still set.
     */
    private static final String VALIDATION_MODE_SYNCHRONOUS                 = "ebx.validation.mode.synchronous.forced";
    public static final String  CONSTRAINTS_VALIDATION_MESSAGES_THRESHOLD   = "ebx.validation.constraints.messages.threshold";

    /**
     * The first load follows the same path as any later update.
     */
    public void _initialize( final PropertiesFacade p  )
    {
        _update( p );
    }

    /**
     * Runs on every update. It first warns about removed keys, so the warning repeats while they
     * stay set, and then refreshes each entry from the given properties.
     */
    public void _update( final PropertiesFacade aWatchdog )
    {
        checkRemovedPropertiesAreNoMoreUsed(aWatchdog);
        
        this.validationReportMaxItemDisplayed.updateValue( aWatchdog );
        this.validationReportMaxItemDisplayedInLogs.updateValue( aWatchdog );
        this.tableViewValidationActivation.updateValue( aWatchdog );
        this.purgeExceptionHandling.updateValue( aWatchdog );
        this.validationReportLogContent.updateValue( aWatchdog );
    }

    private void checkRemovedPropertiesAreNoMoreUsed(PropertiesFacade aWatchdog)
    {
        checkRemovedPropertyIsNoMoreUsed("ebx.validation.report.keepInMemory", aWatchdog);

        checkRemovedPropertyIsNoMoreUsed(VALIDATION_EVENTS_THRESHOLD, aWatchdog);
        checkRemovedPropertyIsNoMoreUsed(VALIDATION_MODE_SYNCHRONOUS, aWatchdog);
        checkRemovedPropertyIsNoMoreUsed(CONSTRAINTS_VALIDATION_MESSAGES_THRESHOLD, aWatchdog);
    }

    private void checkRemovedPropertyIsNoMoreUsed(String aPropertyKey, PropertiesFacade watchdog)
    {
        // An absent key means there is nothing to report. A present key only logs a warning and
        // does not stop processing.
        if (watchdog.getPropertyOrNull(aPropertyKey) == null)
        {
            return;
        }
        VM.log.kernelWarn(
                _ProductInfo.getProductName(For.LOG) + " main configuration file: the property '" + aPropertyKey + "' is no longer used and must be removed.");
    } 
    
    /**
     * Upper bound of items displayed in a report, 100 by default.
     */
    public int getValidationReportMaxItemDisplayed()
    {
        return this.validationReportMaxItemDisplayed.getIntValue();
    }
    
    /**
     * Returns the configuration key ebx.validation.report.maxItemDisplayed.
     */
    public String getValidationReportMaxItemDisplayed_propertyName()
    {
        return this.validationReportMaxItemDisplayed.getPropertyName();
    }

    public int getValidationReportMaxItemDisplayedInLogs()
    {
        return this.validationReportMaxItemDisplayedInLogs.getIntValue();
    }

    public final boolean isTableViewValidationActivated()
    {
        return this.tableViewValidationActivation.getBooleanValue();
    }
    
    public final PurgeExceptionHandling getPurgeExceptionHandling()
    {
        return this.purgeExceptionHandling.getEnumValue();
    }

    public final boolean isLoggingValidationReportContent()
    {
        return this.validationReportLogContent.getBooleanValue();
    }

    /*
     *  Validation messages threshold by schema node is no more possible. Keeping this for back compatibility : 
     *  - either the property is present with a value => exception raised with explanation
     *  - or the ignore property is set to true => running mode can continue despite old property usage
     */
    private static final String OLD_THRESHOLD_KEY = "ebx.validation.messages.threshold";
    private static final String OLD_THRESHOLD_IGNORE_KEY = "ebx.validation.messages.threshold.ignore";
    /**
     * The ignore key is checked first: when it parses as true, the old key is never read.
     * Boolean.parseBoolean ignores case and treats anything but "true" as false, including the
     * default when the key is missing. Otherwise a non-empty old threshold value raises an
     * exception, while an absent or empty value is accepted.
     */
    public void checkSettings(PropertiesFacade properties) throws CfpInconsistentRepositoryException
    {
        String ignoreBackCompatibility = properties.getPropertyOrDefault(OLD_THRESHOLD_IGNORE_KEY,Boolean.FALSE.toString());
        if (Boolean.parseBoolean(ignoreBackCompatibility))
        {
            return ;
        }
        
        String oldThresholdValue = properties.getPropertyOrNull(OLD_THRESHOLD_KEY);
        if (StringUtils.isNotEmpty(oldThresholdValue))
        {
                throw new CfpInconsistentRepositoryException(  
                        "Property '" + OLD_THRESHOLD_KEY + "' in 'ebx.properties' file is no longer supported."
                        + " From 5.8.0, the property '" + CONSTRAINTS_VALIDATION_MESSAGES_THRESHOLD + "'"
                        + " must be used to specify a threshold that is applied at the constraint level." );
        }

    }


    
}
