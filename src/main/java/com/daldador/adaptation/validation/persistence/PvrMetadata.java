/*
 * Defines how a validation dataspace's metadata for one persistence scope is read and written,
 * plus static helpers that make sure the metadata dataset exists before any instance is built. The
 * factory methods `of` and the static `setValidationStatus` each call `createMetadataDataset`
 * first. That method returns at once when the dataset is found; otherwise it runs the dataspace
 * initializer and checks again. As a result, every `PvrMetadataImpl` they construct is built over
 * an existing dataset. `createAndInit` creates the root dataset and stamps schema version 2, the
 * value `isUsingObsoleteDataModel` compares against.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Map;
import java.util.Objects;

/**
 * Manages the metadata dataset of a validation dataspace for a {@link PersistenceScope}.
 */
public interface PvrMetadata {

        /**
         * Any stored version below 2, the value `createAndInit` writes, counts as obsolete:
         * version 1 returns true and version 2 returns false. A null dataset fails at once with
         * NullPointerException from requireNonNull.
         */
        public static boolean isUsingObsoleteDataModel(Adaptation metadataDataset) {
            int version = Objects.requireNonNull(metadataDataset).get_int(PvrSchemaBuilderForValidationReportMetadata.SCHEMA_VERSION);
            return (version < 2);
        }
	
        
    /**
     * Creates the metadata dataset under the administrator profile. It then writes the schema
     * version through a separate value context and doModifyContent, so the version is set by a
     * modification after creation rather than as part of it.
     */
    static Adaptation createAndInit(ProcedureContext aContext)
            throws ConstraintViolationException, OperationException {
        Adaptation metadataDataset = aContext.doCreateRoot(
                PvrSchemaBuilderForValidationReportMetadata.SCHEMA_NAME,
                PvrSchemaBuilderForValidationReportMetadata.METADATA_DATASET, Profile.ADMINISTRATOR);
        ValueContextForUpdate values = aContext.getContext(metadataDataset.getDatasetReference());
        // Version 2 is the current data model; `isUsingObsoleteDataModel` treats anything lower as
        // obsolete.
        values.setValue(Integer.valueOf(2), PvrSchemaBuilderForValidationReportMetadata.SCHEMA_VERSION);
        aContext.doModifyContent(metadataDataset, values);
        return metadataDataset;
    }

   

    /**
     * Takes the context's home as the validation dataspace; the cast throws ClassCastException for
     * any home that is not a DspDataspace. The metadata dataset is ensured before the instance is
     * created, and the status is then written through the same context.
     */
    static public void setValidationStatus(PvrDatasetImpl.ValidationStatus aStatus, ProcedureContext aContext, PersistenceScope aScope,
            boolean resetValidationSnapshot) throws ConstraintViolationException, OperationException {
        DspDataspace dsp = (DspDataspace) aContext.getAdaptationHome();
        createMetadataDataset(dsp, aScope, aContext);
        PvrMetadata metadata = new PvrMetadataImpl(dsp, aScope);
        metadata.setValidationStatus(aStatus, aContext);
    }

    boolean needsReset();

    PvrDatasetImpl.ValidationStatus getStatus();

    AdaptationReference getValidationDatasetRef();

    String getLastFunctionalDatasetName();

    HomeKey getLastValidationSnapshot();

    HomeKey getPrevValidationSnapshot();

    HomeKey getSnapshotKey(PersistenceScope aScope, HomeKey key);

    /**
     * @return a map key: original home key; value: snapshot home key
     */
    Map<HomeKey, HomeKey> getSourceKeyToSnapshotMap();

    void setValidationStatus(PvrDatasetImpl.ValidationStatus aStatus, ProcedureContext aContext) throws ConstraintViolationException, OperationException;

    void copyFunctionalSnapshotMapEntries(HomeKey aSourceKey, HomeKey key);

    void updateSourceKeyToSnapshotMap(Map<HomeKey, HomeKey> aSourceKeyToSnapshotMap, ProcedureContext aContext)
            throws ConstraintViolationException, OperationException;

    /**
     * Imports the content of aSrc into this PvrMetadata
     */
    void importFrom(PvrMetadata aSrc, ProcedureContext aContext) throws ConstraintViolationException, OperationException;

    void debug();

    static PvrMetadata of(DspDataspace aValidationDataspace, PersistenceScope aScope) {
        // Passes no context, so if the dataset is missing the initializer runs without a procedure
        // context.
        return of(aValidationDataspace, aScope, null);
    }
    /**
     * The optional context is only handed to the initializer, which runs only when the metadata
     * dataset is absent.
     */
    static PvrMetadata of(DspDataspace aValidationDataspace, PersistenceScope aScope, ProcedureContext aContextOrNull) {
        createMetadataDataset(aValidationDataspace, aScope, aContextOrNull);
        return new PvrMetadataImpl(aValidationDataspace, aScope);
    }

    
    /**
     * Check-then-initialize: calling it when the dataset already exists costs one lookup and
     * changes nothing.
     */
    static void createMetadataDataset(DspDataspace aValidationDataspace, 
                                      PersistenceScope aScope,
                                      ProcedureContext aContextOrNull) {
        AdaptationReference ref = PvrSchemaBuilderForValidationReportMetadata.METADATA_DATASET;
        Adaptation metadat = aValidationDataspace.findAdaptationOrNull(ref);
        if (metadat != null) {
            return;
        }
        // Logged as a validation error even though the code goes on to initialize the dataspace
        // and may recover.
        VM.log.validationError("Validation metadata dataset could not be found for " + aValidationDataspace);
        try {
            // initialize the pvr tables
            PvrDataspaceInitializer.initializeValidationDataspace(aValidationDataspace, aContextOrNull);
        } catch (OperationException ex) {
            // Wraps the checked OperationException in an unchecked IllegalStateException, so
            // factory methods such as `of` need not declare it.
            throw new IllegalStateException(
                    "The metadata of validation dataspace " + aValidationDataspace + " could not be initialized correctly.", ex);
        }
        // Looks the dataset up again because the initializer returning normally does not by itself
        // prove the dataset now exists; if it is still absent, the method fails the same way.
        metadat = aValidationDataspace.findAdaptationOrNull(ref);
        if (metadat == null) {
            throw new IllegalStateException(
                    "The metadata of validation dataspace " + aValidationDataspace + " could not be initialized correctly.");
        }
        
    }

}
