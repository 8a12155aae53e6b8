/*
 * Base class for self-typed cache entries used by the access-control permission code. Each entry
 * keeps the cache that holds it, its own key, a holder object and the session it was built for.
 * Subclasses use these to reach the permissions manager and to evaluate access rules against a
 * dataset and schema node.
 */
package com.valbenia.permissions.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.DisplayPolicyHelper;
import com.daldador.com.google.common.cache.Cache;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;

/**
 * Representation of an entry in cache for the ACF.
 *
 * @param <P> the type of the cache holder
 * @param <K> the type of key
 * @param <V> the type of cache entry
 */
public class AcfAbstractCacheEntry<P, K, V extends AcfAbstractCacheEntry<P, K, V>>
{
  private final Cache<K, V> cache;

  /**
   * The key is package-private so that code in this package can read it.
   */
  final K                   cacheEntryKey;

  private final P                   cacheHolder;

  private final SessionImpl session;

  AcfAbstractCacheEntry(Cache<K, V> aCache, K aCacheEntryKey, P aCacheHolder, SessionImpl aSession)
  {
    this.cache = aCache;
    this.cacheEntryKey = aCacheEntryKey;
    this.cacheHolder = aCacheHolder;
    this.session = aSession;
  }

  /**
   * Looks up this entry in the cache so that its use is recorded.
   */
  final void notifyUseOfCacheEntry()
  {
    // The result is discarded. Guava's getIfPresent does not load values, so an entry that has
    // been evicted is not put back.
    this.cache.getIfPresent(this.cacheEntryKey);
  }

  /**
   * @return the session for this cache entry
   */
  protected final SessionImpl getSession()
  {
    return this.session;
  }

  /**
   * @return the permissions manager
   */
  protected final AcfPermissionsManager getPermissionsManager()
  {
    return this.session.getPermissionsManager();
  }

  /**
   * @return the cache holder
   */
  final P getCacheHolder()
  {
    return this.cacheHolder;
  }

  /**
   * Evaluate an {@link AccessRule} and coerce permissions to be compatible with the context, if
   * any. Returns <code>null</code> if there is no rule, read-write if the rule gives no permission.
   */
  final AccessPermission evaluateAccessRule(
      AccessRule accessRule, Adaptation ada, SchemaNode schemaNode)
  {
    if (accessRule == null)
    {
      return null;
    }

    // The rule's raw permission passes through DisplayPolicyHelper together with the schema node,
    // which may adjust it to suit that node.
    AccessPermission permission =
        DisplayPolicyHelper.getAccessPermission(schemaNode,
            accessRule.getPermission(ada, getSession(), schemaNode));

    // A rule that yields no permission gives read-write, whereas a missing rule returns null, so
    // callers can tell the two cases apart.
    if (permission == null)
    {
      permission = AccessPermission.getReadWrite();
    }

    return permission;
  }

  AcfPermissionsManager getPermissionManagerForRelationships()
  {
    // This delegates to the session's permissions manager to get its relationship-specific
    // manager.
    return getPermissionsManager().getPermissionManagerForRelationship();
  }

}
