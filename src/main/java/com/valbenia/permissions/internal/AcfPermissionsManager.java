/*
 * Hands out permission objects for dataspaces, datasets, tables, records and user-service contexts
 * on behalf of one session. Requests resolve top-down: a record goes through its container table,
 * a table through the dataset of its root table, and a dataset through its dataspace. The
 * dataspace's AcfDataspacePermissions entry is kept in a cache keyed by home key and bounded by
 * size and time, and the lower levels are obtained from that entry. Service permissions live in a
 * second cache with weak keys. A second manager, built lazily from a clone of the session, serves
 * related records and is cleared together with this one, but only once it exists.
 */
package com.valbenia.permissions.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.com.google.common.base.Throwables;
import com.daldador.com.google.common.cache.Cache;
import com.daldador.com.google.common.cache.CacheBuilder;
import com.daldador.com.google.common.util.concurrent.UncheckedExecutionException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.instance.HomeKey;
import com.valbenia.permissions.PermissionsManager;
import com.valbenia.permissions.internal.resolvers.ui.AcrBranchUIPermissionsOptimizedForIsExpandable;
import com.valbenia.schema.Path;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ServiceInvocationContextImpl;
import com.valbenia.service.Session;
import com.valbenia.tools.Lazy;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.userservice.UserServiceInvocationContext;

import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

@EBXInternalAPI
public final class AcfPermissionsManager
implements PermissionsManager
{
    private final        SessionImpl                                        session;
    /**
     * Built on first use from a clone of the session made with an empty map, so the clone's
     * manager has caches separate from this one. Record permissions reach it through
     * getPermissionManagerForRelationship when resolving linked fields.
     */
    private final Lazy<AcfPermissionsManager>                       permissionManagerForRelationship;

    /**
     * One entry per dataspace or snapshot key; each entry receives this same cache when it is
     * created.
     */
    private final Cache<HomeKey, AcfDataspacePermissions>                                 dataspacePermissionCache;
    /**
     * Guava weak keys compare keys by identity, so an equal but distinct invocation context object
     * gets its own entry.
     */
    private final Cache<ServiceInvocationContextImpl<? extends EntitySelection>, AcfUserServicePermissions<? extends EntitySelection>> userServicePermissionsCache;
    /**
     * Built on first use and read only by isExpandable, to look up a dataspace's access by key.
     */
    private final Lazy<AcrBranchUIPermissionsOptimizedForIsExpandable> branchUIPermissionsWithCacheForDataspaceTable;

    AcfPermissionsManager(SessionImpl aSession)
    {
        this.session = aSession;

        /*
         * cache entries are deleted if not used for 5 minutes or if max cache size (60) is reached.
         */
        dataspacePermissionCache = initCache();
        // Same limits as the dataspace cache (60 entries, 5 minutes since last access), plus weak
        // keys.
        userServicePermissionsCache = initCacheWithWeakKeys();
        branchUIPermissionsWithCacheForDataspaceTable = Lazy.of(()->new AcrBranchUIPermissionsOptimizedForIsExpandable(this.session));

        permissionManagerForRelationship = Lazy.of(()->
        {
            Session clonedSession = this.session.clone(Collections.emptyMap());
            return ((SessionImpl)clonedSession).getPermissionsManager();
        });
    }

    @Override
    public AcfDataspacePermissions getDataspacePermissions(AdaptationHome aDataspace)
    {
        Objects.requireNonNull(aDataspace);

        try
        {
            // The loader runs only on a cache miss and receives this cache, this manager and the
            // session; the cast requires the home to be a DspDataspace.
            return dataspacePermissionCache.get(aDataspace.getKey(),()->new AcfDataspacePermissions(dataspacePermissionCache, ((DspDataspace) aDataspace),this,this.session));
        }
        catch (ExecutionException | UncheckedExecutionException e)
        {
            // Guava wraps loader failures, so an unchecked cause is rethrown as it was and any
            // other cause is wrapped in IllegalStateException.
            Throwables.throwIfUnchecked(e.getCause());
            throw new IllegalStateException("Unable to compute dataspace permissions for "+aDataspace.getKey(),e);
        }
    }

    @Override
    public AcfDatasetPermissions getDatasetPermissions(Adaptation aDataset)
    {
        // Delegates after a cast, so the adaptation must be a CfContent.
        return this.getDatasetPermissions((CfContent)aDataset);
    }

    public AcfDatasetPermissions getDatasetPermissions(CfContent aDataset)
    {
        Objects.requireNonNull(aDataset);

        // A table occurrence is a record and is rejected here; records go through
        // getRecordPermissions instead.
        if (aDataset.isTableOccurrence())
        {
            throw new IllegalArgumentException("specified adaptation must be a dataset.");
        }

        return this.getAcfDatasetPermissions(aDataset.getAdaptationTable());
    }

    /**
     * Resolves the dataspace entry first and then asks it for the dataset, so dataset entries are
     * always reached through their dataspace entry.
     */
    public AcfDatasetPermissions getAcfDatasetPermissions(DstDatasetWithContentType datasetWithContentType)
    {
        DspDataspace dataspace = datasetWithContentType.getDataspace();
        AcfDataspacePermissions dataspacePermissions = getDataspacePermissions(dataspace);
        return dataspacePermissions.getDatasetPermissions(datasetWithContentType);
    }

    @Override
    public AcfTablePermissions getTablePermissions(AdaptationTable aTable)
    {
        Objects.requireNonNull(aTable);

        TblTable table = (TblTable) aTable;
        // The dataset is found through its root table for the table's content type, so every table
        // of a dataset goes through the same dataset entry before narrowing to the table itself.
        AcfDatasetPermissions datasetPermissions = this.getAcfDatasetPermissions(table.getDataset().getTable(Path.ROOT,table.getContentType()).getAdaptationTable());
        return datasetPermissions.getTablePermissions(table);
    }

    @Override
    public AcfRecordPermissions getRecordPermissions(Adaptation aRecord)
    {
        Objects.requireNonNull(aRecord);

        if (!aRecord.isTableOccurrence()) { throw new IllegalArgumentException("specified adaptation must be a record."); }

        // Walks up from the record to its container table, then to that table's dataset and
        // dataspace.
        AcfTablePermissions tablePermissions = getTablePermissions(aRecord.getContainerTable());
        return tablePermissions.getRecordPermissions(aRecord);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <S extends EntitySelection> AcfUserServicePermissions<S> getServicePermissions(UserServiceInvocationContext<S> aUserServiceInvocationContext)
    {
        Objects.requireNonNull(aUserServiceInvocationContext);
        try
        {
            // Requires the implementation class; the raw Cache cast below lets the wildcard-typed
            // cache be passed to the constructor.
            ServiceInvocationContextImpl<S> serviceInvocationContext = (ServiceInvocationContextImpl<S>) aUserServiceInvocationContext;

            return (AcfUserServicePermissions<S>) userServicePermissionsCache.get(serviceInvocationContext, ()-> new AcfUserServicePermissions<>((Cache) this.userServicePermissionsCache,serviceInvocationContext, this, this.session));
        }
        catch (ExecutionException | UncheckedExecutionException e)
        {
            Throwables.throwIfUnchecked(e.getCause());
            throw new IllegalStateException("Unable to compute permissions for service context",e);
        }
    }

    public boolean isExpandable(AdaptationHome aHome)
    {
        // A snapshot is expandable exactly when its full dataspace access is not hidden.
        if(aHome.isVersion())
        {
            return !this.getDataspacePermissions(aHome).access().isHidden();
        }

        DspDataspace aDataspace = (DspDataspace) aHome;

        // Open branches use the UI resolver's access for the key instead of a full
        // AcfDataspacePermissions entry, so this check does not add entries to the dataspace
        // cache.
        AcrBranchUIPermissionsOptimizedForIsExpandable uiPerm = branchUIPermissionsWithCacheForDataspaceTable.get();
        AccessPermission dataspaceAccess = AcfDataspacePermissions.computeDataspaceAccess(aDataspace, this.session, uiPerm.getAccessFor(aDataspace.getKey()));

        if(!dataspaceAccess.isHidden())
        {
            return true;
        }
        // A hidden branch still expands when the user holds the owner role of any ancestor branch
        // or has a special privilege on it.
        if(isAncestorBranchOwner(aDataspace))
        {
            return true;
        }
        if(getSession().isSpecialPrivilegeOnHome(aDataspace))
        {
            return true;
        }

        // a dataspace is also expandable if an open child dataspace of one of its versions is expandable
        for (DspDataspace version : aDataspace.getChildren())
        {
            // The outer loop visits versions and the inner loop their child dataspaces. Example:
            // branch A is hidden, its version A1 has an open child B that is visible; the
            // recursive call on B returns true, so A is expandable. Closed children are skipped.
            for (DspDataspace aChild : version.getChildren())
            {
                if(aChild.isOpen() && isExpandable(aChild))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts from the parent branch, so the home's own owner is not checked, and recurses upward
     * until an owner role matches or there is no further parent.
     */
    private boolean isAncestorBranchOwner(AdaptationHome currentHome)
    {
        if(currentHome == null)
        {
            return false;
        }
        AdaptationHome parentBranch = currentHome.getParentBranch();
        if(parentBranch == null )
        {
            return false;
        }

        if(getSession().isUserInRole(parentBranch.getOwner()))
        {
            return true;
        }
        return isAncestorBranchOwner(parentBranch);
    }
    
    /**
     * Dataspace-cache settings: at most 60 entries, each dropped 5 minutes after its last access.
     */
    static  <K , V> Cache<K, V> initCache()
    {
        return initCache(60, 5,false);
    }

    /**
     * The first call clones the session and creates the related manager.
     */
    AcfPermissionsManager getPermissionManagerForRelationship()
    {
        return permissionManagerForRelationship.get();
    }
    
    private static  <K , V> Cache<K, V> initCacheWithWeakKeys()
    {
        return initCache(60, 5,true);
    }

    

    /**
     * aDuration is in minutes; the unchecked cast narrows the builder's Object types to the
     * caller's key and value types.
     */
    private static <K, V> Cache<K, V> initCache(int aSize,int aDuration,boolean useWeakKeys)
    {
        CacheBuilder<Object, Object> builder = CacheBuilder.newBuilder()
        .maximumSize(aSize)
        .expireAfterAccess(aDuration, TimeUnit.MINUTES);

        if (useWeakKeys)
        {
            builder.weakKeys();
        }

        return (Cache<K, V>) builder.build();
    }

    public SessionImpl getSession()
    {
        return session;
    }

    @Override
    public void clearCaches()
    {
        this.dataspacePermissionCache.invalidateAll();
        this.userServicePermissionsCache.invalidateAll();

        // Only a relationship manager that already exists is cleared; the isInitialized check
        // avoids cloning a session just to clear it.
        if(permissionManagerForRelationship.isInitialized())
        {
        	permissionManagerForRelationship.get().clearCaches();
        }
        
    }

    public void clearCache(DspDataspace aDataspace)
    {
        // Drops only this dataspace's entry but every service-permission entry; the related
        // manager gets the same call if it exists.
        this.dataspacePermissionCache.invalidate(aDataspace.getKey());
        this.userServicePermissionsCache.invalidateAll();
        
        if(permissionManagerForRelationship.isInitialized())
        {
        	permissionManagerForRelationship.get().clearCache(aDataspace);
        }
    }
}
