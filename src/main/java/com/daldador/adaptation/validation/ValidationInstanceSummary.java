/*
 * Snapshots a ValidationManager's state at construction: status flags and per-severity counts are
 * copied into final fields, so later changes to the manager do not alter them, while item
 * iterators are still fetched live from the manager. The threshold checks compare the stored
 * counts with the validation settings' constraints-messages threshold, read anew on every call,
 * where zero or a negative threshold disables the check. getStatusMessage picks a single status
 * message by testing the flags in a fixed priority order.
 */
package com.daldador.adaptation.validation;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.validation.AbstractValidationResult;
import com.daldador.boot.VM;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.service.ValidationReportItemIterator;

/**
 * Summary of a validation result: item counts by {@link Severity} and validation status flags.
 *
 */
public final class ValidationInstanceSummary  
{


    protected ValidationInstanceSummary(ValidationManager reportBuilder) 
    {
        super();
        this.validationResult         = reportBuilder;
        this.fullyValidated           = reportBuilder.isFullyValidated();
        this.notValidatedYet          = reportBuilder.hasNotBeenValidatedYet();
        // True only when there are no fatals and IncrementalConcern says the report is not
        // concerned; any fatal forces false.
        this.notConcernedByIncremental= !reportBuilder.hasFatals() && !IncrementalConcern.isConcerned(reportBuilder.getReport());
        this.someIncrementalPending   = reportBuilder.getIncrementalState().hasPending();
        this.obsoleteElements         = reportBuilder.hasObsoleteElements();
        this.unknownConstraints       = reportBuilder.hasUnknownConstraints();
        this.eventOverflow            = reportBuilder.getIncrementalState().isOverflow();
        this.errorCount               = reportBuilder.countErrors();
        this.warningCount             = reportBuilder.countWarnings();
        this.infoCount                = reportBuilder.countInfos();
        this.fatalCount               = reportBuilder.countFatals();
        // Sum of the four counts, for example 2 infos + 3 warnings + 1 error + 0 fatals = 6.
        this.totalCount               = this.infoCount+this.warningCount+this.errorCount+this.fatalCount;
    }
    
    
    
    /** Number of ERROR items. */
    public final int countErrors() {
        return this.errorCount;
    }
    /** Number of FATAL items. */
    public final int countFatals() {
        return this.fatalCount;
    }
    /** Number of INFO items. */
    public final int countInfos() {
        return this.infoCount;
    }
    /** Number of WARNING items. */
    public final int countWarnings() {
        return this.warningCount;
    }
    
    
    
    /**
     * Read from the VM settings on each call rather than cached, so a changed setting affects the
     * next check.
     */
    protected int getConstraintsMessagesThreshold() {
        return VM.getSettingsForValidation().getValidationConstraintsMessagesThreshold();
    }

    
    
    /**
     * Delegates to the stored manager, so unlike the counts these items reflect its current state
     * and can differ from them.
     */
    public final ValidationReportItemIterator getItemsOfSeverity(Severity severity) {
        return this.validationResult.getItemsOfSeverity(severity);
    }

    
    
    public final ValidationReportItemIterator getItemsOfSeverityOrMore(Severity severity) {
        return this.validationResult.getItemsOfSeverityOrMore(severity);
    }

    
    
    public boolean hasNotBeenValidatedYet() {
        return this.notValidatedYet;
    }
    
    
    
    public boolean hasObsoleteElements() {
        return this.obsoleteElements;
    }

    
    
    public boolean hasSomeIncrementalValidationToPerform() {
        return this.someIncrementalPending;
    }

    
    
    /** True if the item count is higher than the value returned by {@link #getConstraintsMessagesThreshold()}. @see #getItemsOfSeverity(Severity). */
    public boolean hasTooManyItemsOfSeverity(Severity severity) {
        // The four severities are matched with equals; null or any other value falls through to
        // the ShouldNotBeCalledException.
        if (Severity.FATAL.equals(severity)) return exceedsThreshold(this.fatalCount);
        if (Severity.ERROR.equals(severity)) return exceedsThreshold(this.errorCount);
        if (Severity.INFO.equals(severity)) return exceedsThreshold(this.infoCount);
        if (Severity.WARNING.equals(severity)) return exceedsThreshold(this.warningCount);
        throw new ShouldNotBeCalledException(invalidSeverityMessage+severity);
    }
    private boolean exceedsThreshold(int count) {
        int threshold = getConstraintsMessagesThreshold();
        // Example: threshold 100 with 150 items gives true, 100 items gives false since equality
        // is not over, and threshold 0 gives false for any count.
        return threshold>0 ? count>threshold : false;
    }

    
    
    public boolean hasUnknownConstraints() {
        return this.unknownConstraints;
    }

    
    
    public boolean isFullyValidated() {
        return this.fullyValidated;
    }
    
    

    public boolean isNotConcernedByIncrementalValidation() {
        return this.notConcernedByIncremental;
    }

    
    
    /**
     * Combines four stored flags; notValidatedYet, someIncrementalPending and eventOverflow do not
     * affect the result.
     */
    public boolean isValidationResultPotentiallyOutOfDate() {
        return !this.fullyValidated
            || this.obsoleteElements
            || this.unknownConstraints
            || this.notConcernedByIncremental;
    }

    
    
    /**
     * The first matching test wins, so the order sets priority: with fatalCount 1 and
     * notValidatedYet true, the fatal message is returned. Each message is tagged with the
     * severity passed here.
     */
    public UserMessageRef getStatusMessage() {
        if (this.fatalCount>0) 
            return CompilationMessages.get_Validation_Status_Helper_HasFatalErrors(Severity.FATAL);
        if (this.notValidatedYet) 
            return CompilationMessages.get_Validation_Status_Helper_HasNotBeenValidatedYet(Severity.WARNING);
        if (this.notConcernedByIncremental) 
            return CompilationMessages.get_Validation_Status_Helper_IsNotConcernedByIncrementalValidation(Severity.INFO);
        if (this.someIncrementalPending) 
            return CompilationMessages.get_Validation_Status_Helper_HasSomeIncrementalValidationToPerform(Severity.WARNING);
        if (this.obsoleteElements) 
            return CompilationMessages.get_Validation_Status_Helper_HasObsoleteElements(Severity.WARNING);
        if (!this.fullyValidated) 
            return CompilationMessages.get_Validation_Status_Helper_NotFullyValidated(Severity.WARNING);
        if (this.unknownConstraints) 
            return CompilationMessages.get_Validation_Status_Helper_HasUnknownConstraints(Severity.INFO);
        return CompilationMessages.get_Validation_Status_Helper_FullyValidated(Severity.INFO);
    }



    /**
     * Compares the sum across severities: threshold 10 with 4 errors and 7 warnings gives true
     * although neither count alone exceeds 10.
     */
    public boolean hasTooManyMessages() {
        int threshold = getConstraintsMessagesThreshold();
        if (threshold<=0) return false;
        return this.totalCount>threshold;
    }



    public boolean isEventOverflow() {
        return this.eventOverflow;
    }
    
    
    
    /////////////////////
    //                 //
    // Private methods //
    //                 //
    
    private static String xorDecode(char[]ca) {
        int l=ca.length;
        for (int i=0 ; i<l ; ++i) 
        {
            ca[i]^=i%5==0?0x76:i%5==1?0x6a:i%5==2?0x20:i%5==3?0x71:0x1d;
        }
        return new String(ca).intern();
    }
    private static char[] xorToChars(String s) {
        char[] ca = s.toCharArray();
        if (ca.length<2) ca[0]^=0x1d;
        return ca;
    }

    
    
    //////////////////////////
    //                      //
    // Private declarations //
    //                      //
    
    private final boolean fullyValidated;
    private final boolean notValidatedYet;
    private final boolean notConcernedByIncremental;
    private final boolean someIncrementalPending;    
    private final boolean obsoleteElements;
    private final boolean unknownConstraints;
    private final boolean eventOverflow;
    private final int errorCount;
    private final int warningCount; 
    private final int infoCount;   
    private final int fatalCount;
    private final int totalCount;

    /**
     * The manager itself, kept so that item iterators can be fetched from it on demand.
     */
    private final AbstractValidationResult validationResult;

    private static final String invalidSeverityMessage = xorDecode(xorToChars(""));

    
}
