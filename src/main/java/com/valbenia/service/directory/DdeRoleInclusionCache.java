/*
 * Computes once, at construction, every pair of role names in which one role includes the other
 * directly or through a chain, as read from the role-inclusions table. initializeCache first
 * builds a temporary graph with one TmpRoleInCache node per name. resolveCache and
 * resolveCacheRecursively then walk depth-first from each node, adding pairs and recording the
 * cycles they meet. cleanCache afterwards drops every pair whose two names share a recorded cycle.
 * The graph is then discarded; isRoleIncluded answers from the pair set alone, and isObsolete asks
 * the request result kept from construction whether the table has changed.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.boot.VM;
import com.valbenia.service.Role;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DdeRoleInclusionCache
{
  /**
   * Equality and hash use only the role name, so an included set holds one node per name and
   * duplicate inclusion records collapse.
   */
  final class TmpRoleInCache
  {
    private final String role;
    final Set<TmpRoleInCache> included = new HashSet<DdeRoleInclusionCache.TmpRoleInCache>();

    TmpRoleInCache(
      final String role)
    {
      this.role = role;
    }

    @Override
    public final boolean equals(
      final Object anObject)
    {
      if (anObject == this)
      {
        return true;
      }
      if (anObject == null)
      {
        return false;
      }
      if (anObject instanceof TmpRoleInCache)
      {
        final TmpRoleInCache other = (TmpRoleInCache) anObject;
        return role.equals(other.role);
      }
      return false;
    }

    @Override
    public final String toString()
    {
      final StringBuilder b = new StringBuilder();
      b.append(role);
      b.append(" includes ");
      if (included.isEmpty())
      {
        // Example: role A including B gives "A includes : B." and a role with no inclusions gives
        // "A includes no role.".
        return b.toString() + "no role.";
      }
      for (final TmpRoleInCache roleInCache : included)
      {
        b.append(": ").append(roleInCache.role);
      }
      return b.toString() + ".";
    }

    @Override
    public final int hashCode()
    {
      return role.hashCode();
    }
  }

  /**
   * An ordered pair (encompassing role, included role); the enclosing cache instance takes part in
   * equals and hashCode, so keys from two different caches never compare equal.
   */
  protected final class CacheKey
  {
    private final String role;
    private final String roleIncluded;

    CacheKey(
      final String role,
      final String roleIncluded)
    {
      this.role = role;
      this.roleIncluded = roleIncluded;
    }

    @Override
    public final int hashCode()
    {
      final int prime = 31;
      int result = 1;
      result = prime * result + getOuterType().hashCode();
      // Null names hash as 0 and equal only other nulls, matching equals below.
      result = prime * result + (role == null ? 0 : role.hashCode());
      result = prime * result + (roleIncluded == null ? 0 : roleIncluded.hashCode());
      return result;
    }

    @Override
    public final boolean equals(
      final Object obj)
    {
      if (this == obj)
      {
        return true;
      }
      if (obj == null)
      {
        return false;
      }
      if (getClass() != obj.getClass())
      {
        return false;
      }
      final CacheKey other = (CacheKey) obj;
      if (!getOuterType().equals(other.getOuterType()))
      {
        return false;
      }
      if (role == null)
      {
        if (other.role != null)
        {
          return false;
        }
      }
      else if (!role.equals(other.role))
      {
        return false;
      }
      if (roleIncluded == null)
      {
        if (other.roleIncluded != null)
        {
          return false;
        }
      }
      else if (!roleIncluded.equals(other.roleIncluded))
      {
        return false;
      }
      return true;
    }

    private DdeRoleInclusionCache getOuterType()
    {
      return DdeRoleInclusionCache.this;
    }

    @Override
    public final String toString()
    {
      return role + " includes " + roleIncluded;
    }
  }

  private final DirectoryDefault directory;
  /**
   * Kept as a field so isObsolete can query it after construction.
   */
  private RequestResult result;
  private Map<String, TmpRoleInCache> tmpRoleMap;

  /**
   * Starts empty, so with an empty inclusions table isRoleIncluded answers false for every pair.
   */
  private Set<CacheKey> cache = new HashSet<DdeRoleInclusionCache.CacheKey>();
  private Set<List<String>> cycles = new HashSet<List<String>>();
  private long timeSpent;

  protected DdeRoleInclusionCache(
    final DirectoryDefault directory)
  {
    this.directory = directory;
    initializeCache();
  }

  private void initializeCache()
  {
    tmpRoleMap = new HashMap<String, DdeRoleInclusionCache.TmpRoleInCache>();

    final AdaptationTable roleInclusionsTable = directory.getRoleInclusionsAdaptationTable();

    result = roleInclusionsTable.createRequestResult(null);
    // With no records the method returns early: no logging, no resolution, timeSpent stays 0 and
    // tmpRoleMap stays an empty map.
    if (result.isEmpty())
    {
      return;
    }

    VM.log.kernelInfo("Directory default role inclusion cache in progress...");
    final long start = System.currentTimeMillis();

    try
    {
      for (Adaptation record = result.nextAdaptation(); record != null; record = result.nextAdaptation())
      {
        final String role = record.getString(DirectoryPaths._Directory_RolesInclusions._EncompassingRole);
        final String anIncluded = record.getString(DirectoryPaths._Directory_RolesInclusions._IncludedRole);
        // Both ends of the record get nodes, so a role that appears only as included still exists
        // in the graph, with an empty inclusion set.
        final TmpRoleInCache roleInCache = getOrCreateTmpRole(role);
        roleInCache.included.add(getOrCreateTmpRole(anIncluded));
      }
    }
    finally
    {
      result.close();
    }

    cache = new HashSet<DdeRoleInclusionCache.CacheKey>();
    cycles = new HashSet<List<String>>();

    // Every node serves as a root, so pairs are collected from each role's point of view, and
    // shared subpaths are walked once per root that reaches them.
    for (final TmpRoleInCache roleInCache : tmpRoleMap.values())
    {
      resolveCache(roleInCache);
    }

    // Cleaning waits until every root has been resolved, because a cycle may only be recorded from
    // a later root.
    cleanCache();
    // getOrCreateTmpRole is usable only during this method.
    tmpRoleMap = null;

    timeSpent = System.currentTimeMillis() - start;
    VM.log.kernelInfo("Directory default role inclusion cache initialized in " + timeSpent + " ms.");
    for (final List<String> aCycle : cycles)
    {
      VM.log.kernelWarn("Directory default role inclusion cycle detected: " + aCycle);
    }
  }

  private TmpRoleInCache getOrCreateTmpRole(
    final String aRole)
  {
    TmpRoleInCache roleInCache = tmpRoleMap.get(aRole);
    if (roleInCache == null)
    {
      roleInCache = new TmpRoleInCache(aRole);
      tmpRoleMap.put(aRole, roleInCache);
    }
    return roleInCache;
  }

  private void resolveCache(
    final TmpRoleInCache aRoleInCache)
  {
    final String role = aRoleInCache.role;

    final List<String> encompassingRoles = new ArrayList<String>();
    encompassingRoles.add(role);

    final Set<TmpRoleInCache> included = aRoleInCache.included;
    for (final TmpRoleInCache anIncluded : included)
    {
      // Self-inclusion is skipped, so a pair (A, A) is never added.
      if (role.equals(anIncluded.role))
      {
        continue;
      }
      cache.add(new CacheKey(role, anIncluded.role));
      resolveCacheRecursively(anIncluded, encompassingRoles);
    }
  }

  private void resolveCacheRecursively(
    final TmpRoleInCache aRoleInCache,
    final List<String> someEncompassingRoles)
  {
    final String role = aRoleInCache.role;

    final Set<TmpRoleInCache> included = aRoleInCache.included;
    for (final TmpRoleInCache anIncluded : included)
    {
      if (role.equals(anIncluded.role))
      {
        continue;
      }

      // An included role already on the path closes a cycle. The path from that role plus the
      // closing edge is recorded, e.g. [A, B, C, A], and the branch stops there.
      if (someEncompassingRoles.contains(anIncluded.role))
      {
        final List<String> aCycle = new ArrayList<String>(someEncompassingRoles.subList(
          someEncompassingRoles.indexOf(anIncluded.role), someEncompassingRoles.size()));
        // Example: path [A, B, C] while resolving D, which includes B, records [B, C, D, B].
        aCycle.add(role);
        aCycle.add(anIncluded.role);
        cycles.add(aCycle);
      }
      else
      {
        // The new role is paired with the current role and with every role on the path. Example
        // with A→B→C: resolveCache(A) adds (A,B); resolving B with path [A] adds (B,C) and (A,C),
        // then recurses into C with path [A, B].
        cache.add(new CacheKey(role, anIncluded.role));

        for (final String anEncompassingRole : someEncompassingRoles)
        {
          cache.add(new CacheKey(anEncompassingRole, anIncluded.role));
        }

        // The path is copied so sibling branches keep their own ancestors.
        final List<String> encompassingRoles = new ArrayList<String>(someEncompassingRoles);
        encompassingRoles.add(role);
        resolveCacheRecursively(anIncluded, encompassingRoles);
      }
    }
  }

  private void cleanCache()
  {
    for (final Iterator<CacheKey> iterator = cache.iterator(); iterator.hasNext();)
    {
      final CacheKey aKey = iterator.next();
      // A pair is dropped when both names sit in one recorded cycle. With cycle [A, B, C, A], the
      // pairs (A,B), (B,C), (C,A) and the others among those three are removed, even the ones
      // coming straight from a record. A pair such as (X, A) with X outside the cycle stays.
      if (isCycleDetected(aKey.role, aKey.roleIncluded))
      {
        iterator.remove();
      }
    }
  }

  protected boolean isRoleIncluded(
    final Role includedRole,
    final Role role)
  {
    // The key is built as (role, includedRole), the reverse of the parameter order: the second
    // argument is the encompassing role.
    return cache.contains(new CacheKey(role.getRoleName(), includedRole.getRoleName()));
  }

  protected boolean isObsolete()
  {
    return result.isObsolete();
  }

  protected boolean isCycleDetected(
    final String aRole,
    final String anotherRole)
  {
    // Linear scan over all recorded cycles, so each call costs one pass over the cycle set.
    for (final List<String> aCycle : cycles)
    {
      if (aCycle.contains(aRole) && aCycle.contains(anotherRole))
      {
        return true;
      }
    }
    return false;
  }
}
