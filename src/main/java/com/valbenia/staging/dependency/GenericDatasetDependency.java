/*
 * Models a dependency on a dataset given only by a reference string. Nothing is resolved: exists
 * always returns true, and the label is a fixed English sentence ending with the reference rather
 * than a localized message. Equality uses the reference, and the DTO carries it with the
 * GENERIC_DATASET type.
 */
package com.valbenia.staging.dependency;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.staging.domain.dto.DependencyDTO;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.DependencyNotFoundException;

import java.util.Objects;

/**
 * A dependency on a generic dataset.<br>
 */
@EBXAddonAPI
public final class GenericDatasetDependency extends StagingDependency {

    private String datasetReference;

    GenericDatasetDependency(String datasetReference, String from, String... others) {
        super(from, others);
        // A null reference fails here with NullPointerException, so equals and hashCode need no
        // null checks.
        Objects.requireNonNull(datasetReference);
        this.datasetReference = datasetReference;
    }

    @Override
    public String computeTargetLabel(StagingFactory stagingProcess) throws DependencyNotFoundException {
        return "A generic dependency on dataset: " + datasetReference;
    }

    @Override
    public boolean exists(StagingFactory stagingProcess) {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GenericDatasetDependency that = (GenericDatasetDependency) o;
        return Objects.equals(datasetReference, that.datasetReference);
    }

    @Override
    public int hashCode() {
        // The hash is the reference's length. This stays consistent with equals because equal
        // strings have equal lengths; "ds1" and "ds2" both hash to 3.
        return this.datasetReference.length();
    }

    @Override
    public DependencyDTO toDTO() {
        DependencyDTO dto = super.toDTO();
        dto.datasetReference = this.datasetReference;
        dto.type = StgDependencyType.GENERIC_DATASET.getName();
        return dto;
    }

    public String getDatasetReference() {
        return datasetReference;
    }
}
