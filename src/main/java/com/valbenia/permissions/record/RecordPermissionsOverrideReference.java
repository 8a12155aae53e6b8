/*
 * Immutable holder of the home key, dataset reference and table path identifying a
 * record-permissions override. toString exists for display. equals is not overridden, so two
 * instances with the same values compare as different objects.
 */
package com.valbenia.permissions.record;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;

@EBXInternalAPI
public final class RecordPermissionsOverrideReference
{
    private final HomeKey homeKey;

    private final AdaptationReference datasetReference;

    private final Path tablePath;

    /**
     * No null checks are made; each value is stored and returned exactly as given.
     */
    public RecordPermissionsOverrideReference(
        final HomeKey homeKey,
        final AdaptationReference datasetReference,
        final Path tablePath)
    {
        this.homeKey = homeKey;
        this.datasetReference = datasetReference;
        this.tablePath = tablePath;
    }

    public HomeKey getHomeKey()
    {
        return this.homeKey;
    }

    public AdaptationReference getDatasetReference()
    {
        return this.datasetReference;
    }

    public Path getTablePath()
    {
        return this.tablePath;
    }

    @Override
    public String toString()
    {
        // Produces text such as "RecordPermissionsOverrideReference [homeKey=...,
        // datasetReference=..., tablePath=...]", using each field's own toString.
        return this.getClass().getSimpleName()
            + " [homeKey="
            + this.homeKey
            + ", datasetReference="
            + this.datasetReference
            + ", tablePath="
            + this.tablePath
            + "]";
    }
}
