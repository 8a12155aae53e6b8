/*
 * Indexes the validation dependency links that point at one schema node so they can be looked up
 * by kind. Each link passed to addDependencyLink is appended to the flat list of all links and
 * grouped under its facet. It is then filed as intra-dataset, as inter-dataset keyed by its
 * container when it has no container home key, or as inter-dataspace keyed by home key and then by
 * container. The getters return unmodifiable views of the live collections, so links added later
 * show through views already handed out.
 */
package com.daldador.base.schema.dependency;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.VdpDependencyInterDataset;
import com.daldador.base.schema.dependency.validation.VdpDependencyIntraDataset;
import com.daldador.base.schema.dependency.validation.VdpDependencyLink;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.instance.HomeKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ReverseDependenciesHolder
{

  private final TNode node;
  /**
   * Holds every link in insertion order, whatever its kind; the same link added twice appears
   * twice.
   */
  private final Collection<VdpDependencyLink> allDependencies = new ArrayList<>(0);
  // validation dependencies
  private final Collection<VdpDependencyIntraDataset> intraDatasetDependencies = new ArrayList<>(0);
  /**
   * Inter-dataset links whose container home key is null, grouped by the container of the
   * dependent node.
   */
  private final Map<AdaptationReference,Collection<VdpDependencyInterDataset>> interDatasetDependencies = new HashMap<>(0);
  /**
   * Two-level index, first by container home key and then by container reference, for links that
   * cross a dataspace boundary.
   */
  private final Map<HomeKey,Map<AdaptationReference,Collection<VdpDependencyInterDataset>>> interDataspaceDepencies = new HashMap<>(0);
  private final Map<RtcFacet, Collection<SchemaNodeDependencyLink>> facetToLinks = new HashMap<>();


  public ReverseDependenciesHolder(TNode aNode)
  {
    this.node = aNode;
  }

  public final void addDependencyLink(VdpDependencyLink aDependency)
  {
    // A null facet is accepted as a HashMap key, so links without a facet are grouped together
    // under null.
    this.facetToLinks.computeIfAbsent(aDependency.getFacet(), k -> new ArrayList<>()).add(aDependency);
    this.allDependencies.add(aDependency);
    if (aDependency instanceof VdpDependencyIntraDataset)
    {
      this.intraDatasetDependencies.add((VdpDependencyIntraDataset) aDependency);
    }
    else
    {
      // Every link that is not intra-dataset is cast to the inter-dataset type; its home key then
      // chooses between the two maps.
      VdpDependencyInterDataset dep = (VdpDependencyInterDataset) aDependency;
      if (dep.getContainerHomeKey() == null)
      {
        AdaptationReference dstKey = dep.getContainer();
        Collection<VdpDependencyInterDataset> list = this.interDatasetDependencies.get(dstKey);
        // The list is either the existing one or a new one; the put that follows is redundant for
        // an existing list but required for a new one.
        if (list == null)
        {
          list = new ArrayList<>();
        }
        list.add(dep);
        this.interDatasetDependencies.put(dstKey, list);
      }
      else
      {
        HomeKey dspKey = dep.getContainerHomeKey();
        AdaptationReference dstKey = dep.getContainer();
        // The first link for a home key creates the inner map and its list in one step.
        if(this.interDataspaceDepencies.get(dspKey) == null)
        {
          Map<AdaptationReference,Collection<VdpDependencyInterDataset>> listByDst = new HashMap<>();
          Collection<VdpDependencyInterDataset> list = new ArrayList<>();
          list.add(dep);
          listByDst.put(dstKey,list);
          this.interDataspaceDepencies.put(dspKey, listByDst);
        }
        else
        {
          Collection<VdpDependencyInterDataset> list = this.interDataspaceDepencies.get(dspKey).get(dstKey);
          if (list == null)
          {
            list = new ArrayList<>();
          }
          list.add(dep);
          this.interDataspaceDepencies.get(dspKey).put(dstKey, list);
        }
      }
    }
  }

  public Collection<VdpDependencyIntraDataset> getIntraDatasetDependencies()
  {
    return Collections.unmodifiableCollection(this.intraDatasetDependencies);
  }

  public Map<AdaptationReference,Collection<VdpDependencyInterDataset>> getInterDatasetDependencies()
  {
    return Collections.unmodifiableMap(this.interDatasetDependencies);
  }

  public Map<HomeKey, Map<AdaptationReference,Collection<VdpDependencyInterDataset>>> getInterDataspaceDepencies()
  {
    return Collections.unmodifiableMap(this.interDataspaceDepencies);
  }

  public Collection<VdpDependencyLink> getAllDependencies()
  {
    return Collections.unmodifiableCollection(this.allDependencies);
  }

  public TNode getNode()
  {
    return node;
  }

  public Collection<SchemaNodeDependencyLink> getDependenciesForFacet(RtcFacet facet) {
    // Unlike the other getters this returns the stored list itself, or an empty immutable list
    // when the facet never received a link.
    return facetToLinks.getOrDefault(facet, Collections.emptyList());
  }

}
