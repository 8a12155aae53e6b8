/*
 * Gives callers access to SelectionSpec's protected expansion methods. The import side refuses
 * missing datasets and keeps only names. The export side lets the caller decide about missing
 * datasets and returns the content spec for each dataset.
 */
package com.valbenia.service;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Utility class to provide access to package scoped method on {@link SelectionSpec}
 * 
 */
public final class SelectionSpecBridge {

	public static Collection<AdaptationName> computeInstances(
			final boolean forceAncestorsInclusion,
			final ArchiveImportSpec spec,
			final AdaptationHome aHome) {

		// A null map means no spec is tracked, and a null result means nothing is selected.
		return spec.getSelection()
				.computeInstances(forceAncestorsInclusion, aHome, false, null);
	}

	public static MergeSpecForHome buildMergeSpecForHome(
			final boolean forceAncestorsInclusion,
			final ArchiveImportSpec spec,
			final AdaptationHome aHome) {

		final MergeSpecForHome homeSpec = new MergeSpecForHome(null);
		final Collection<AdaptationName> selection =
				spec.getSelection()
						.computeInstances(forceAncestorsInclusion, aHome, false, null);
		// With nothing selected, the merge spec gets no dataset entries. Otherwise each name gets
		// a fresh MergeSpecForInstanceContents.
		if (selection != null) {
			final Iterator<AdaptationName> names = selection.iterator();
			while (names.hasNext()) {
				homeSpec.setContentsForInstanceReference(
						names.next(),
						new MergeSpecForInstanceContents());
			}
		}

		return homeSpec;
	}

	public static Map<AdaptationName, InstanceContentSpec> computeInstances(
			final boolean forceAncestorsInclusion,
			final ArchiveExportSpec spec,
			final AdaptationHome aHome,
			final boolean includeUnexistingInstances) {

		// Each collected dataset maps to its own spec or the one it inherited during expansion.
		return spec.getSelection()
				.computeInstancesForExport(forceAncestorsInclusion, aHome,
						includeUnexistingInstances);
	}

}
