/*
 * Answers dataset queries for a dataspace by building a predicate and passing it to that
 * dataspace's dataset cache, which returns the matching datasets kept under the dataspace's id
 * range. Root-only queries join the shared IS_ROOT test with a caller condition, a schema
 * condition or a permission condition. Per-user variants read permissions from the session's
 * permissions manager, so the session must be a SessionImpl. The searchInAllDatasets pair walks
 * each root and its children depth-first and stops at the first non-null result. Apart from the
 * constant root predicate, no state is kept between calls.
 */
package com.valbenia.cce.cache.dataset;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.service.Session;
import com.valbenia.ui.ModuleNotFoundException;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Utility class used to access {@code DstCache}.
 */
@EBXInternalAPI
public final class DstBridge
{
    /**
     * Shared root test, joined with and() so that the later permission or schema condition is only
     * evaluated for datasets that are roots.
     */
    private static final Predicate<DstDataset> IS_ROOT = DstDataset::isRoot;

    /**
     * Each dataspace holds its own cache, so every query here sees only the datasets registered in
     * aDsp's cache.
     */
    private static DstCache getDatasetCache(DspDataspace aDsp)
    {
        return aDsp.getCache().getDstCache();
    }

    /**
     * Returns a list of all datasets of the specified Dataspace.
     * 
     * @param aDsp the Dataspace.
     */
    public static Collection<DstDataset> findAllDatasets(DspDataspace aDsp)
    {
        // The always-true predicate keeps every dataset in aDsp's id range, roots and children
        // alike.
        return getDatasetCache(aDsp).getDatasets(aDsp, x -> true);
    }

    /**
     * Roots of aDsp that also satisfy aPredicate; aPredicate is never called for non-root
     * datasets.
     */
    public static Collection<DstDataset> findAllRoots(
            DspDataspace aDsp,
            Predicate<DstDataset> aPredicate)
    {
        return getDatasetCache(aDsp).getDatasets(aDsp, IS_ROOT.and(aPredicate));
    }

    /**
     * Returns the list of all root datasets.
     * 
     * @param aDsp the Dataspace.
     */
    public static List<DstDataset> findAllRootDatasets(DspDataspace aDsp)
    {
        return getDatasetCache(aDsp).getDatasets(aDsp, IS_ROOT);
    }

    private static Predicate<DstDataset> newIsNotHiddenPredicate(Session aSession)
    {
        // A session of any other implementation fails this cast with ClassCastException; the
        // manager is captured once and reused for each dataset the predicate tests.
        AcfPermissionsManager permissionsManager = ((SessionImpl) aSession).getPermissionsManager();
        // A dataset is kept unless its access permission for this session is hidden.
        return dst ->
                !permissionsManager.getDatasetPermissions(dst.getAdaptation()).access().isHidden();
    }

    private static Predicate<DstDataset> newIsExpandablePredicate(Session aSession)
    {
        AcfPermissionsManager permissionsManager = ((SessionImpl) aSession).getPermissionsManager();
        // Unlike the not-hidden predicate, this one keeps only datasets whose permissions report
        // them as expandable.
        return dst -> permissionsManager.getDatasetPermissions(dst.getAdaptation()).isExpandable();
    }

    /**
     * Returns the web public path of the module of the dataset's schema.
     * 
     * @param aDst the non-null dataset.
     * 
     * @return the web public path of the module.
     * 
     * @throws ModuleNotFoundException if the module is not found.
     */
    public static String getWebApplicationName(DstDataset aDst)
    {
        com.daldador.base.repository.Module m = aDst.getSchema().getModule();
        // A schema whose module cannot be resolved is reported by module name instead of returning
        // null.
        if (null == m)
        {
            throw new ModuleNotFoundException("Module with name [" + aDst.getSchemaName().getModuleName() + "] not found.");
        }
        return m.getWebPublicPath();
    }

    /**
     * Find the root datasets that are not hidden for a given user, optionally sorted.
     */
    public static List<DstDataset> findAllRootReadableDatasetsForUser(
            DspDataspace aDsp,
            Session aSession,
            Comparator<DstDataset> aOptional)
    {
        Predicate<DstDataset> predicate = IS_ROOT.and(newIsNotHiddenPredicate(aSession));
        List<DstDataset> dsts = getDatasetCache(aDsp).getDatasets(aDsp, predicate);
        // With a null comparator, the list keeps the order returned by the cache; otherwise that
        // same list is sorted in place and returned.
        if (null != aOptional)
        {
            Collections.sort(dsts, aOptional);
        }
        return dsts;
    }

    /**
     * Find the root datasets that are expandable for a given user, optionally sorted.
     */
    public static List<DstDataset> findAllRootDatasetsForUser(
            DspDataspace aDsp,
            Session aSession,
            Comparator<DstDataset> aOptional)
    {
        // Same flow as the readable variant, but the filter is expandability rather than
        // visibility.
        Predicate<DstDataset> predicate = IS_ROOT.and(newIsExpandablePredicate(aSession));
        List<DstDataset> dsts = getDatasetCache(aDsp).getDatasets(aDsp, predicate);
        if (null != aOptional)
        {
            Collections.sort(dsts, aOptional);
        }
        return dsts;
    }

    /**
     * Checks whether one of the root datasets has a table with activated history.
     */
    public static boolean hasHistoryTables(DspDataspace aDsp)
    {
        Predicate<DstDataset> predicate = IS_ROOT.and(DstDataset::hasTablesWithActivatedHistory);
        // One matching root is enough, but the full list of matches is still built before
        // emptiness is checked.
        return !getDatasetCache(aDsp).getDatasets(aDsp, predicate).isEmpty();
    }

    public static boolean hasReplicationUnit(DspDataspace aDsp)
    {
        // Every dataset, root or not, is tested for at least one replication unit that its schema
        // declares for it.
        Predicate<DstDataset> predicate = i -> !i.getSchema().getReplicationHolder().getReplicationUnitsForDataSet(i).isEmpty();
        return !getDatasetCache(aDsp).getDatasets(aDsp, predicate).isEmpty();
    }

    /**
     * Checks whether a dataset name is used in the given Dataspace, ignoring case.
     */
    public static boolean isReferenceUsed(
            DspDataspace aDsp,
            AdaptationName adaptationName)
    {
        // Names are compared ignoring case, so "Sales" and "sales" count as the same reference;
        // all datasets in the dataspace are checked, not just roots.
        String searched = adaptationName.getStringName();
        Predicate<DstDataset> predicate = i -> i.getReference().getStringName().equalsIgnoreCase(searched);
        return !getDatasetCache(aDsp).getDatasets(aDsp, predicate).isEmpty();
    }

    public static Collection<DstDataset> findAllRootDatasets(
            DspDataspace aDsp,
            Set<SchemaName> schemaNames)
    {
        // Keeps roots whose schema name is in schemaNames; an empty set matches nothing.
        Predicate<DstDataset> predicate = IS_ROOT.and(i -> schemaNames.contains(i.getSchemaName()));
        return getDatasetCache(aDsp).getDatasets(aDsp, predicate);
    }

    public static Collection<DstDataset> npa_findAllDescendants(
            DstDataset aDst,
            Session aSession)
    {
        // Descendants are collected at every depth. Each one is kept only if it is expandable for
        // the session, and the search still goes on below children that fail the test.
        return getDatasetCache(aDst.getDataspace()).findAllDescendants(aDst, newIsExpandablePredicate(aSession));
    }

    public static <T> T searchInAllDatasets(
            DspDataspace aHome,
            Function<DstDataset, T> aSearchFunction)
    {
        // Roots are tried in order, and the first non-null result from any root's subtree ends the
        // search; null means no dataset produced a value.
        T val = null;
        for (DstDataset rootDst : aHome._findAllRootDatasets())
        {
            if ((val = searchInAllDatasets(rootDst, aSearchFunction)) != null)
            {
                return val;
            }
        }
        return val;
    }

    private static <T> T searchInAllDatasets(
            DstDataset aDataset,
            Function<DstDataset, T> aSearchFunction)
    {
        T val = null;
        // Pre-order: a dataset is tested before its children, so a parent's result wins over any
        // descendant's.
        if ((val = aSearchFunction.apply(aDataset)) != null)
        {
            return val;
        }
        for (DstDataset dst : aDataset.getChildren())
        {
            if ((val = searchInAllDatasets(dst, aSearchFunction)) != null)
            {
                return val;
            }
        }
        return val;
    }

    public static void resetSevereError(DstDataset aDataset)
    {
        // Severe errors live on the root, so a call on a child resets its root rather than the
        // child itself.
        if (!aDataset.isRoot())
        {
            aDataset.getRoot().resetSevereErrors();
            return;
        }
        aDataset.resetSevereErrors();
    }
}
