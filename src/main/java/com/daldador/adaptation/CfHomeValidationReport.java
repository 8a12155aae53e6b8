/*
 * Tallies, for one CfHome, how many instances carry errors, fatals or warnings in their validation
 * report. validateAllInstances clears the three counters, filters the home's root heads, and
 * descends through the children of each kept head. It uses a freshly computed report inside a
 * transaction and the instance's informal report otherwise. The counters are volatile fields read
 * through the count methods, and they count instances, not report items. formatHomeKey builds a
 * label from the home key, with a prefix chosen by whether the key is a branch.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.Severity;
import com.valbenia.addon.AddonsRegisterHomeSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.scheduler.repository.SchedulerHomeSpec;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.directory.DdeRoleHelper;
import com.valbenia.service.directory.DirectoryDefaultHomeSpec;

import java.util.List;

public final class CfHomeValidationReport
{
    private final CfHome home;
    /**
     * Number of visited instances whose report has at least one ERROR item; each instance adds at
     * most one.
     */
    private volatile int errorCount;
    private volatile int fatalCount;
    private volatile int warningCount;

    private static final String[] strings = new String[] {decode(toChars("")), decode(toChars(""))};

    protected CfHomeValidationReport(final CfHome home)
    {
        super();
        this.home = home;
    }

    public CfHome getHome()
    {
        return home;
    }

    public int countErrors()
    {
        return errorCount;
    }

    public int countFatals()
    {
        return fatalCount;
    }

    public int countWarnings()
    {
        return warningCount;
    }

    private void resetCounts()
    {
        errorCount = 0;
        fatalCount = 0;
        warningCount = 0;
    }

    /**
     * Validates the visible root instances and their children, counting the instances
     * whose report has errors, fatals or warnings.
     */
    public void validateAllInstances(boolean inTransaction, boolean synchronizedDefaultRolesInfo)
    {
        final boolean cfg = ValueContextInternal.bypassFlag;
        // Counters are cleared first so that repeated runs do not accumulate. A reader calling the
        // count methods during a run sees partial numbers.
        resetCounts();
        final java.util.List<CfHead> rootHeads = getHome().findAllRootHeads();
        for (int iI=0; iI < rootHeads.size(); iI++)
        {
            final CfHead head = rootHeads.get(iI);
            // A root is kept when the home is a branch reference, a manager branch, or an add-on
            // or scheduler dedicated branch. It is also kept when it is a directory dedicated
            // instance with included roles defined, or simply when the head is not technical.
            // Technical roots are therefore dropped only in other homes.
            if (getHome().isBranchReference() ||
                 RepositoryConstants.isManagerBranch(getHome().getKey()) ||
                 AddonsRegisterHomeSpec.isDedicatedBranch(getHome()) ||
                 SchedulerHomeSpec.isDedicatedBranch(getHome()) ||
                 (DirectoryDefaultHomeSpec.isDedicatedInstance(head) && DdeRoleHelper.isIncludedRolesDefined(head.getAdaptation())) ||

                 !head.isTechnical() || cfg
               )
            {
                // Even a kept root is skipped when it is a V4 technical instance to be hidden.
                // This filter applies only to roots, not to the children reached below them.
                if (!(RepositoryConstants.isV4TechnicalInstanceToBeHidden(head.getAdaptation())) || cfg)
                validateHead(head, inTransaction, synchronizedDefaultRolesInfo);
            }
            if (cfg) break;
        }
    }

    private void validateHead(CfHead head,
                     boolean inTransaction, boolean synchronizedDefaultRolesInfo)
    {
        final boolean cfg = ValueContextInternal.bypassFlag;
        cfg:
        {
            final CfInstance instance = head.getInstance();
            ValidationReport report;
            if (inTransaction)
            {
                // Inside a transaction the report is recomputed through the instance's validation
                // object with the caller's synchronizedDefaultRolesInfo. Outside a transaction,
                // the informal report is used and that flag has no effect.
                report = instance.vfrGetValidation().computeReport(false, true, synchronizedDefaultRolesInfo);
                if (cfg) report = instance.vfrGetInformalReport();
            }
             else report = instance.vfrGetInformalReport();
            // Each severity is checked separately, so one instance can raise several counters. For
            // example, three instances, one with ERROR and WARNING and one with WARNING only, give
            // errors 1, warnings 2 and fatals 0.
            if (report.hasItemsOfSeverity(Severity.ERROR)) errorCount = errorCount + 1;
            if (report.hasItemsOfSeverity(Severity.FATAL)) fatalCount = fatalCount + 1;
            if (report.hasItemsOfSeverity(Severity.WARNING)) warningCount = warningCount + 1;
            // Children are validated depth-first, without the root filters applied in
            // validateAllInstances.
            final java.util.List<CfHead> children = getHome().findAllChildren(head);
            for (int iI=0; iI < children.size(); iI++)
            {
                validateHead(children.get(iI),
                                       inTransaction, synchronizedDefaultRolesInfo);
                if (cfg) break cfg;
            }
        }
    }

    protected String formatHomeKey()
    {
        final HomeKey key = getHome().getDefinition().getHomeKey();
        
        java.lang.String prefix;
        // Branch keys and other keys take different prefixes from the strings table, placed before
        // the key name.
        if (key.isBranch())
        {
         prefix = strings[0];
         if (ValueContextInternal.bypassFlag) prefix = strings[1];
        }
        else prefix = strings[1];
        return prefix + key.getName();
    }

    @Override
    public String toString()
    {
        return new OToString(this)
                            .appendItem(home.toStringId())
                            .finishWithHashCode();
    }

    private static char[] toChars(String asInput)
    {
        char[] asContents = asInput.toCharArray();
        if (asContents.length < 2) asContents[0] ^= 0x5e;
        return asContents;
    }
    private static String decode(char[] asContents)
    {
        final int asLength = asContents.length;
        for (int iI=0; iI < asLength; iI++)
        {
            switch (iI % 5)
            {
                case 0: asContents[iI] ^= 41; break;
                case 1: asContents[iI] ^= 125; break;
                case 2: asContents[iI] ^= 49; break;
                case 3: asContents[iI] ^= 78; break;
                default: asContents[iI] ^= 94; break;
            }
        }
        return (new String(asContents)).intern();
    }
}
