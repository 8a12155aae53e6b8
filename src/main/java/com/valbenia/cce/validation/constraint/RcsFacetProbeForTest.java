package com.valbenia.cce.validation.constraint;

import com.daldador.boot.VM;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Probes inserted into the validation framework to make it possible to perform checks on
 * validations during unit tests.
 *
 */
final class RcsFacetProbeForTest
{
  /**
   * Static state shared by every caller. setProbeActivated resets all sets along with the flag.
   */
  private static boolean ACTIVATED = false;

  private final static Set<RcsFacet> RCSFACETS_USED = new HashSet<>();
  private final static Set<RcsFacet> CONVERTED_FACETS = new HashSet<>();

  private final static Set<RtcFacet> RTCFACETS_USED = new HashSet<>();

  /**
   * Sets whether or not the probe shall be activated or not. Resets their content at the same time.
   *
   * @param activated
   *          Whether or not the probe shall be activated or not.
   */
  static void setProbeActivated(boolean activated)
  {
    ACTIVATED = activated;
    RCSFACETS_USED.clear();
    CONVERTED_FACETS.clear();
    RTCFACETS_USED.clear();
    CONVERTED_FACETS.clear();
  }

  /**
   * Probes record nothing unless they are activated and running in the internal development
   * environment.
   */
  private static boolean isDisabled()
  {
    if(!ACTIVATED)
    {
      return true;
    }
    if(!VM.dev.isInternalDevelopmentEnvironment())
    {
      // To prevent usage in operational contexts.
      return true;
    }
    return false;
  }

  /**
   * Registers a {@link RcsFacet} when it is used to check table records.
   *
   * @param aFacet
   *          A {@link RcsFacet}.
   */
  static void registerRcsFacetUsedToCheckTable(RcsFacet aFacet)
  {
    if(isDisabled())
    {
      return;
    }
    RCSFACETS_USED.add(aFacet);
  }

  /**
   * Signals that the given {@link RtcFacet} has been used to check the occurrence of a record in a
   * given table.
   *
   * @param aFacet
   *          A {@link RtcFacet}.
   */
  static void registerRtcFacetUsedToCheckOccurence(RtcFacet aFacet)
  {
    if(isDisabled())
    {
      return;
    }
    RTCFACETS_USED.add(aFacet);
  }

  /**
   * Registers a facet (RCS) that has been converted.
   *
   * @param aFacet
   *          A {@link RcsFacet}.
   */
  static void registerConvertedFacets(RcsFacet aFacet)
  {
    if(isDisabled())
    {
      return;
    }
    CONVERTED_FACETS.add(aFacet);
  }

  /**
   * Returns a copy and clears the registry, so each registration is reported once. An empty
   * registry yields the immutable empty set.
   */
  static Set<RcsFacet> extractRcsRegisteredUsed()
  {
    if(RCSFACETS_USED.isEmpty())
    {
      return Collections.emptySet();
    }
    Set<RcsFacet> scopy = new HashSet<>(RCSFACETS_USED);
    RCSFACETS_USED.clear();
    return scopy;
  }
  
  /**
   * Same copy-and-clear rule as extractRcsRegisteredUsed.
   */
  static Set<RtcFacet> extractRtcRegisteredUsed()
  {
    if(RTCFACETS_USED.isEmpty())
    {
      return Collections.emptySet();
    }
    HashSet<RtcFacet> scopy = new HashSet<>(RTCFACETS_USED);
    RTCFACETS_USED.clear();
    return scopy;
  }
  
  /**
   * Same copy-and-clear rule as extractRcsRegisteredUsed.
   */
  static Set<RcsFacet> extractConvertedFacets()
  {
    if(CONVERTED_FACETS.isEmpty())
    {
      return Collections.emptySet();
    }
    Set<RcsFacet> scopy = new HashSet<>(CONVERTED_FACETS);
    CONVERTED_FACETS.clear();
    return scopy;
  }
}
