/*
 * Holds the datasets chosen by name, each with its own InstanceContentSpec, and expands them
 * against a dataspace home. computeInstances walks each selected name and refuses the internal
 * dataspaces-home dataset. It also refuses missing datasets unless they are allowed, then adds
 * ancestors, descendants and data-model extensions. computeInstancesForExport runs the same walk
 * with a map that records which spec each added dataset inherits. It then pairs every collected
 * name with its own spec or the inherited one.
 */
package com.valbenia.service;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.dma.DMAHelper;
import com.valbenia.instance.RepositoryConstants;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SelectionSpec {
	/**
	 * Explicit selection only; adding a name again replaces its spec.
	 */
	private final Map<AdaptationName, InstanceContentSpec> instances = new HashMap<>();

	public void addInstance(final AdaptationName anAdaptationName, final boolean includeAllDescendants) {

		// Header, rights and values are all included; only the descendants flag comes from the
		// caller.
		final InstanceContentSpec header = new InstanceContentSpec();

		header.setIncludeAllDescendants(includeAllDescendants);
		header.setIncludeHeader(true);
		header.setIncludeRights(true);
		header.setIncludeValues(true);

		this.addInstance(anAdaptationName, header);
	}

	public synchronized void addInstance(
			final AdaptationName anAdaptationName,
			final InstanceContentSpec aSpec) {

		if (anAdaptationName == null) {
			throw new IllegalArgumentException("The adaptation name should not be null");
		}

		instances.put(anAdaptationName, aSpec);
	}

	private boolean isIncludingInstance(final AdaptationName anAdaptationName) {
		return instances.containsKey(anAdaptationName);
	}

	protected synchronized Collection<AdaptationName> computeInstances(
			final boolean forceAncestorsInclusion,
			final AdaptationHome aHome,
			final boolean includeUnexistingInstances,
			final Map<AdaptationName, InstanceContentSpec> relatedInstances) {
		// Collects the selected datasets, plus optionally their ancestors, their descendants,
		// and the extensions of selected data model datasets.

		final Set<AdaptationName> collector = new HashSet<>();

		// An empty selection gives null rather than an empty collection, and callers test for
		// null.
		if (instances.size() == 0) {
			return null;
		}

		final Iterator<AdaptationName> ite = instances.keySet().iterator();
		while (ite.hasNext()) {
			final AdaptationName adaptationName = ite.next();
			if (adaptationName.equals(RtaDataSpacesHomeSpec.INSTANCE)) {
				throw new IllegalStateException("Export of internal adaptation ["
						+ RtaDataSpacesHomeSpec.INSTANCE.getStringName()
						+ "] is not allowed.");
			}

			final Adaptation ada = aHome.findAdaptationOrNull(adaptationName);
			// A missing dataset that is allowed is kept by name only, since without an Adaptation
			// nothing can be expanded from it.
			if (ada == null) {
				if (!includeUnexistingInstances) {
					throw new IllegalStateException("The adaptation ["
							+ adaptationName.getStringName()
							+ "] does not exist.");
				}
			}

			// The collector is a set, so a dataset reached from several entries appears once.
			collector.add(adaptationName);
			// Ancestors follow one flag for the whole call, while descendants depend on each
			// entry's own spec.
			if (forceAncestorsInclusion) {
				if (ada != null) {
					collectAncestors(ada, collector, relatedInstances);
				}
			}

			if (isIncludingAllDescendants(adaptationName)) {
				if (ada != null) {
					collectAllDescendants(ada, collector, aHome, relatedInstances);
				}
			}

			if (ada != null) {
				collectDataModelExtensions(ada, collector, relatedInstances);
			}
		}

		return collector;
	}

	/**
	 * Applies only to datasets of the DMA schema. Each extension that is not explicitly selected
	 * is added and inherits the data-model dataset's spec.
	 */
	private void collectDataModelExtensions(
			final Adaptation aDataset,
			final Set<AdaptationName> aCollector,
			final Map<AdaptationName, InstanceContentSpec> relatedInstances) {
		final DstDataset dst = AdaptationBridge.getDataset(aDataset);
		if (!RepositoryConstants.isDMASchema(dst.getSchemaName())) {
			return;
		}

		final List<Adaptation> dataModelExtensions = DMAHelper.getDataModelExtensions(aDataset);
		for (final Adaptation ext : dataModelExtensions) {
			if (isIncludingInstance(ext.getAdaptationName())) {
				continue;
			}
			aCollector.add(ext.getAdaptationName());
			if (relatedInstances != null) {
				InstanceContentSpec spec =
						instances.get(aDataset.getAdaptationName());
				// The explicit spec comes first, then the inherited one. If several entries reach
				// the same dataset, the last put wins, in HashMap iteration order.
				if (spec == null) {
					spec = relatedInstances.get(aDataset.getAdaptationName());
				}
				relatedInstances.put(ext.getAdaptationName(), spec);
			}
		}
	}

	protected synchronized Map<AdaptationName,
			InstanceContentSpec> computeInstancesForExport(
					final boolean forceAncestorsInclusion,
					final AdaptationHome aHome,
					final boolean includeUnexistingInstances) {

		final Map<AdaptationName, InstanceContentSpec> relatedInstances =
				new HashMap<>();

		final Collection<AdaptationName> collector = computeInstances(
				forceAncestorsInclusion,
				aHome,
				includeUnexistingInstances,
				relatedInstances);
		if (collector == null) {
			return null;
		}

		final Map<AdaptationName, InstanceContentSpec> result = new HashMap<>();
		final Iterator<AdaptationName> it = collector.iterator();
		while (it.hasNext()) {
			final AdaptationName name = it.next();
			InstanceContentSpec spec;
			// An explicit spec always wins, so a selected dataset keeps its own spec even when
			// another entry also reached it.
			spec = instances.get(name);
			if (spec == null) {
				spec = relatedInstances.get(name);
			}
			result.put(name, spec);
		}
		return result;
	}

	private boolean isIncludingAllDescendants(final AdaptationName anAdaptationName) {
		final InstanceContentSpec spec = this.instances.get(anAdaptationName);
		if (spec == null) {
			return false;
		}
		return spec.isIncludeAllDescendants();
	}

	/**
	 * Climbs the parent chain, adding each parent until the root or an explicitly selected parent.
	 * For example, with A as parent of B, B as parent of C, C selected and A selected, only B is
	 * added and it inherits C's spec.
	 */
	private void collectAncestors(
			final Adaptation anAdaptation,
			final Set<AdaptationName> collector,
			final Map<AdaptationName, InstanceContentSpec> relatedInstances) {
		final DstDataset parent = AdaptationBridge.getDataset(anAdaptation).getParent();
		if (parent == null) {
			return;
		}

		final AdaptationName ref = parent.getReference();
		if (isIncludingInstance(ref)) {
			return;
		}

		collector.add(ref);
		if (relatedInstances != null) {
			// Looked up under the child's name, so the selected dataset's spec is carried up the
			// whole chain. With a null map only names are collected.
			InstanceContentSpec spec = instances.get(anAdaptation.getAdaptationName());
			if (spec == null) {
				spec = relatedInstances.get(anAdaptation.getAdaptationName());
			}
			relatedInstances.put(ref, spec);
		}

		collectAncestors(parent.getAdaptation(), collector, relatedInstances);
	}

	/**
	 * Depth-first over the children. An explicitly selected child is skipped and not descended
	 * into, because its own entry decides about its subtree. For example, with A selected with
	 * descendants, child B selected without descendants, and child C with child D, C and D are
	 * added with A's spec, but B's children are not.
	 */
	private void collectAllDescendants(
			final Adaptation anAdaptation,
			final Set<AdaptationName> collector,
			final AdaptationHome aHome,
			final Map<AdaptationName, InstanceContentSpec> relatedInstances) {
		final Iterator<Adaptation> ite = aHome.findAllChildren(anAdaptation).iterator();
		while (ite.hasNext()) {
			final Adaptation adaptation = ite.next();
			if (isIncludingInstance(adaptation.getAdaptationName())) {
				continue;
			}

			collector.add(adaptation.getAdaptationName());
			if (relatedInstances != null) {
				InstanceContentSpec spec =
						instances.get(anAdaptation.getAdaptationName());
				if (spec == null) {
					spec = relatedInstances.get(anAdaptation.getAdaptationName());
				}
				relatedInstances.put(adaptation.getAdaptationName(), spec);
			}

			collectAllDescendants(adaptation, collector, aHome, relatedInstances);
		}
	}

}
