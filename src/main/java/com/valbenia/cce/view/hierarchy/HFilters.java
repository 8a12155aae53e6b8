/*
 * Holds the filters of a hierarchy per dimension level: one user XPath filter slot and one
 * adaptation filter slot for each level, both addressed by level index. The constructor sizes
 * every array to the dimension's level count and pre-fills adaptation slots from the
 * configuration's level filters. A boolean switch hides user filters without erasing them: while
 * it is set, the getters answer from a parallel array that is never written, and matchTargetFilter
 * ignores user filters. The accessors without an index work on the last level slot.
 */
package com.valbenia.cce.view.hierarchy;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.XPathFilter;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.configuration.extensions.HLevelFilterContext;
import com.valbenia.cce.view.hierarchy.utils.HUtils;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Filters;
import com.valbenia.hierarchy.LevelFilter;
import com.valbenia.hierarchy.Member;
import com.valbenia.service.Session;

import java.util.Arrays;
import java.util.Objects;

/**
 * <p>
 * The <b>HFilters</b> class provides information on the different filters to apply to a HHierarchy component.
 * </p>
 * <p>
 * The contours of the Hierarchy component are set by the use of one or more of the following filters:
 * <ul>
 * <li>Configuration</li>
 * <li>HLevelFilter</li>
 * <li>User filter</li>
 * </ul>
 * </p>
 */
public final class HFilters implements Filters
  {
    // FIELDS
    
    private final XPathFilter[] userFilters;
    /**
     * Same length as userFilters but never filled, so getUserFilters hands out an all-null array
     * while user filters are disabled.
     */
    private final XPathFilter[] userFiltersDisabled;
    private final AdaptationFilter[] adaptationFilters;
    /**
     * Only a switch; the stored user filters stay in place, so enableUserFilters brings them back
     * unchanged.
     */
    private boolean disableUserFilters = false;
    
    
    // CONSTRUCTORS
    
    /**
     * Package-level constructor
     * 
     * @param aConfiguration the configuration of the component
     * @param aSession the session of the user accessing the hierarchy
     */
    HFilters(Configuration aConfiguration, Session aSession)
    {
      // All three arrays share this length, so any level index valid for the dimension is valid
      // for each of them; an index at or beyond it throws ArrayIndexOutOfBoundsException.
      final int nb = aConfiguration.getDimension().getLevels().size(); // levels size
      userFilters = new XPathFilter[nb];
      userFiltersDisabled = new XPathFilter[nb];
      adaptationFilters = new AdaptationFilter[nb];
      for (int i = 0 ; i < nb ; i++)
      {
        final LevelFilter levelFilter = aConfiguration.getLevelFilter(i);
        if (levelFilter != null)
        {
          // The lambda captures the level filter and the session, and builds a fresh
          // HLevelFilterContext for every record tested; levels without a configured filter keep a
          // null slot, which means no restriction.
          adaptationFilters[i]  = aRecord -> levelFilter.accept(new HLevelFilterContext(aSession,aRecord));
        }
      }
    }
  
    public void disableUserFilters()
    {
      disableUserFilters = true;
    }
    
    public void enableUserFilters()
    {
      disableUserFilters = false;
    }
    
    // INTERFACE
    
    @Override
    public XPathFilter[] getUserFilters()
    {
      if(disableUserFilters)
      {
        return userFiltersDisabled;
      }
      return userFilters;
    }
  
    @Override
    public AdaptationFilter[] getAdaptationFilters()
    {
      return adaptationFilters;
    }
  
    @Override
    public AdaptationFilter getAdaptationFilter()
    {
      // Reads the last index, nb-1; with three levels this is slot 2.
      return adaptationFilters[adaptationFilters.length-1];
    }
  
    @Override
    public XPathFilter getUserFilter()
    {
      // Unlike getUserFilter(int), this ignores the disable switch and returns the stored filter.
      return userFilters[userFilters.length-1];
    }

    @Override
    public void setUserFilter(int aLevelIndex, XPathFilter aUserFilter)
    {
      userFilters[aLevelIndex] = aUserFilter;
    }
    
    @Override
    public void setUserFilter(XPathFilter aUserFilter)
    {
      setUserFilter(userFilters.length-1, aUserFilter);
    }
    
    @Override
    public void setAdaptationFilter(AdaptationFilter aFilter)
    {
      setAdaptationFilter(adaptationFilters.length-1, aFilter);
    }
    
    @Override
    public void setAdaptationFilter(int aLevelIndex, AdaptationFilter aFilter)
    {
      adaptationFilters[aLevelIndex] = aFilter;
    }
    
    @Override
    public boolean isUserFilterApplied()
    {
      if(disableUserFilters)
      {
        return false;
      }
      
      // True as soon as one level holds a non-null user filter; an all-null array gives false.
      return Arrays.stream(userFilters).anyMatch(Objects::nonNull);
    }

    @Override
    public boolean matchTargetFilter(Member aMember, boolean aMatchOnlyIfFilterExist)
    {
      
      // Only a target member with a record can pass the filter test
      if (!aMember.isTarget() || aMember.getRecord() == null) { return false; }

      DimensionLevel targetLevel = aMember.getLevel();

      // Filters are looked up by the member's own level index, so a target at level 1 is tested
      // only against slot 1 of each array.
      final XPathFilter userFilter = disableUserFilters ? null : userFilters[targetLevel.getIndex()];
      final AdaptationFilter adaptationFilter = adaptationFilters[targetLevel.getIndex()];

      // With no filter at this level the caller decides: false when aMatchOnlyIfFilterExist is
      // true, otherwise true.
      if (userFilter == null && adaptationFilter == null) { return !aMatchOnlyIfFilterExist; }
      else
      {
        // The cast requires target records to be CfOccurrence; any other record type throws
        // ClassCastException.
        CfOccurrence record = (CfOccurrence) aMember.getRecord();
        // A missing filter counts as a pass, so the member must satisfy every filter present; a
        // null user filter with a rejecting adaptation filter gives false.
        boolean matchUserFilter = userFilter == null || HUtils.accept(record,userFilter);
        boolean matchPreFilter = adaptationFilter == null || HUtils.accept(record,adaptationFilter);
        return matchUserFilter && matchPreFilter;
      }

    }
  
    @Override
    public XPathFilter getUserFilter(int aLevelIndex)
    {
      return disableUserFilters ? null : userFilters[aLevelIndex];
    }
    
    @Override
    public AdaptationFilter getAdaptationFilter(int aLevelIndex)
    {
      return adaptationFilters[aLevelIndex];
    }

  }
