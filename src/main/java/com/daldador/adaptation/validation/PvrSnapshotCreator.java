package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfRepository;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.OperationException;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Maps the homes referenced during one validation to snapshots and keeps the results per HomeKey.
 * Repeated lookups of a key in the same creator then return the same snapshot.
 */
final class PvrSnapshotCreator {

    private final CfRepository repository;

    private final Map<HomeKey, DspDataspace> cache = new HashMap<>();

    private final PvrAbstractScope scope;

    PvrSnapshotCreator(CfRepository aRepository, PvrAbstractScope aScope) {
        this.repository = aRepository;
        this.scope = aScope;
    }

    /**
     * Returns the snapshot referred by the given aHomeKey, creating it and caching it when it is not yet cached.
     */
    public com.valbenia.cce.cache.dataspace.DspDataspace getReferredSnapshot(final com.valbenia.instance.HomeKey aHomeKey) {

        com.valbenia.cce.cache.dataspace.DspDataspace snapshot;

        // Check that the snapshot is present in cache
        if ((snapshot = cache.get(aHomeKey)) != null) {
            return snapshot;

        } else {
			
			// Lookup the home with the given key on the repository.
            com.valbenia.cce.cache.dataspace.DspDataspace home = getOrCreateSnapshot(aHomeKey);

            // Uses the same monitor as updateUsedDataspacesForConcurrentValidation, so the
            // iteration there never runs during this put.
            synchronized (cache) {
                cache.put(aHomeKey, home);
            }

            return home;
        }
    }

    private DspDataspace getOrCreateSnapshot(final com.valbenia.instance.HomeKey aHomeKey) {
        com.valbenia.cce.cache.dataspace.DspDataspace snapshot;
        com.valbenia.cce.cache.dataspace.DspDataspace sourceDataspace = repository.lookupHome(aHomeKey);

        // verify if the provided aHomeKey is already a snapshot
        if (sourceDataspace.isVersion()) {

            snapshot = sourceDataspace;

        } else {

			// Create a snapshot for the current home
			PvrHomeCreationSpec.PvrHomeType type = PvrHomeCreationSpec.PvrHomeType.DEPENDENCY_SNAPSHOT;
			// Only the scope's own functional dataspace gets FUNCTIONAL_SNAPSHOT. Every other
			// referenced home is a dependency snapshot.
			if (Objects.equals(aHomeKey, scope.getFunctionalDataspace().getKey())) {
				type = PvrHomeCreationSpec.PvrHomeType.FUNCTIONAL_SNAPSHOT;
			}

            try {
                snapshot = PvrValidationDataspaceManager.createSnapshot(sourceDataspace, type , null, scope.getScope());
            } catch (OperationException ex) {
                // A creation failure becomes a ValidationException whose message names the key.
                throw ValidationException.createAndThrow("A snapshot of "+aHomeKey+" could not be created.", ex);
            }
        }

        return snapshot;
    }

    public void updateUsedDataspacesForConcurrentValidation(Set<String> usedDsp) {
        synchronized (cache) {
            for (DspDataspace dsp: cache.values()) {
                // Includes homes that were cached as is because they were already snapshots.
                usedDsp.add(dsp.getKey().format());
            }
        }
    }
}
