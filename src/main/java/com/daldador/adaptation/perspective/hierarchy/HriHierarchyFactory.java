/*
 * Static entry points that settle the Parameters for a new HriHierarchy and then construct it.
 * Every route ends in build(dimensionLevel, parameters, session). That method also copies the
 * incomplete-ternary-link setting onto the target level before the hierarchy is created.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.boot.VM;
import com.valbenia.service.Session;
import com.valbenia.view.hierarchy.Parameters;

import java.util.Locale;

public final class HriHierarchyFactory {
    public static HriHierarchy build(HriDimensionLevel dimensionLevel, Parameters parameters, Session session) {
        Parameters params;
        // Without parameters, a classic default with 100 records per page is used, in the VM's
        // default locale rather than the session locale.
        if (parameters == null) {
            Locale wLocale = VM.getLocalization().getDefaultLocale();
            params = Parameters.buildDefaultClassic(100, wLocale);
        } else {
            params = parameters;
        }
        dimensionLevel.getTargetLevel().setAllowIncompleteTernaryJointLink(params.isAllowIncompleteTernaryJointLink());
        return new HriHierarchy(dimensionLevel, params, session);
    }

    public static HriHierarchy buildDefault(HriDimensionLevel dimensionLevel, Session session, int recordPerPage) {
        return HriHierarchyFactory.build(dimensionLevel, Parameters.buildDefaultClassic(recordPerPage, session.getLocale()), session);
    }

    public static HriHierarchy buildForWorkflow(HriDimensionLevel dimensionLevel, Session session, int recordPerPage) {
        return HriHierarchyFactory.build(dimensionLevel, Parameters.buildDefaultWorkflow(recordPerPage, session.getLocale()), session);
    }

    /**
     * isPruned picks pruned or classic defaults, and displayOrphans is then applied on top in
     * either case.
     */
    public static HriHierarchy build(HriDimensionLevel dimensionLevel, Session session, boolean displayOrphans, boolean isPruned, HriSpecifics specifics, int recordPerPage) {
        Locale wLocale = session.getLocale();
        Parameters parameters = isPruned ? Parameters.buildDefaultPruned(recordPerPage, wLocale) : Parameters.buildDefaultClassic(recordPerPage, wLocale);
        parameters.setDisplayOrphans(displayOrphans);
        // specifics may be null, which leaves the four flags at the defaults of the chosen
        // parameters.
        if (specifics != null) {
            parameters.setDetectingCycle(specifics.isDetectingCycle());
            parameters.setDisplayChildrenOfFilteredNodes(specifics.isDisplayingChildrenOfFilteredNodes());
            parameters.setAllowIncompleteTernaryJointLink(specifics.isIncompleteTernaryJointLink());
            parameters.setPruneRecursiveOrphanLeaves(specifics.isPruningRecursiveOrphanLeaves());
        }
        return HriHierarchyFactory.build(dimensionLevel, parameters, session);
    }
}
