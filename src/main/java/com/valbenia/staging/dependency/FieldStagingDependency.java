/*
 * Models a dependency on a field inside a table of a dataset, given by the dataset's staging id
 * plus table and field paths. The label resolves the dataset through the service for the id's type
 * name and throws DependencyNotFoundException when it is absent. The existence check instead looks
 * the dataset up through the dataset header service, then probes the combined table and field
 * path. Equality and hashing cover the dataset id, table path and field path. The DTO carries all
 * three with the FIELD type, and getDependencyOnElement reports the dataset id as the element
 * depended on.
 */
package com.valbenia.staging.dependency;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.staging.dataset.header.StgDatasetHeaderService;
import com.valbenia.staging.domain.dto.DependencyDTO;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.element.StagingService;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.StagingException;

import java.util.Objects;

/**
 * A dependency on a field of a table of a dataset.
 */
@EBXAddonAPI
public final class FieldStagingDependency extends StagingDependency {

    private final StagingElementId datasetId;
    private final String tablePath;
    /**
     * May be null: the constructor does not check it, and hashCode goes through Objects.hashCode
     * for it.
     */
    private final String fieldPath;

    FieldStagingDependency(StagingElementId datasetId, String tablePath, String fieldPath, String from, String... others) {
        super(from, others);
        // A dataset id and a non-empty table path are required; the field path is not validated
        // here.
        if (datasetId == null) {
            throw new StagingException("Dependency on a table without dataset is not supported");
        }
        if (tablePath == null || tablePath.isEmpty()) {
            throw new StagingException("Dependency on a table without table path is not supported");
        }

        this.datasetId = datasetId;
        this.tablePath = tablePath;
        this.fieldPath = fieldPath;
    }

    FieldStagingDependency(FieldStagingDependency original) {
        super(original);
        // Unlike the other fields, the dataset id is copied into a new StagingElementId rather
        // than shared.
        this.datasetId = new StagingElementId(original.datasetId);
        this.tablePath = original.tablePath;
        this.fieldPath = original.fieldPath;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FieldStagingDependency that = (FieldStagingDependency) obj;
        return Objects.equals(this.datasetId, that.datasetId) &&
                Objects.equals(this.tablePath, that.tablePath) &&
                Objects.equals(this.fieldPath, that.fieldPath);
    }

    @Override
    public int hashCode() {
        // Each component is scaled by its own multiplier (39, 41, 43, 47), so swapped values tend
        // to hash differently; int overflow simply wraps around.
        return 37 + getClass().hashCode() * 39 + datasetId.hashCode() * 41 + tablePath.hashCode() * 43 + Objects
                .hashCode(fieldPath) * 47;
    }

    @Override
    public String computeTargetLabel(StagingFactory stagingProcess) throws DependencyNotFoundException {
        StagingService<Object> datasetService = stagingProcess.getService(datasetId.getTypeName());
        Object dataset = datasetService.lookup(datasetId);
        // A missing dataset is an error when building the label, whereas exists reports the same
        // case as false.
        if (dataset == null) {
            throw new DependencyNotFoundException(datasetId);
        }

        String datasetLabel = datasetService.getLabel(dataset, stagingProcess.getSession().getLocale());
        UserMessage message = StagingMessages.get_Staging_Label_Dependency_Field(fieldPath, tablePath, datasetLabel);
        return message.formatMessage(stagingProcess.getSession().getLocale());
    }

    @Override
    public boolean exists(StagingFactory stagingFactory) {
        // The dataset is looked up through the service registered under the dataset header type
        // name, and the result is cast to Adaptation.
        Adaptation dataset = (Adaptation) stagingFactory.getService(StgDatasetHeaderService.FUNCTION_TYPE_NAME)
                .lookup(this.datasetId);
        if (dataset == null) {
            return false;
        }

        // Checks that the path exist
        try {
            // The field path is appended to the table path and read only to probe it; the value is
            // discarded. A PathAccessException or ClassCastException from the read makes the
            // dependency count as missing.
            dataset.getList(Path.parse(tablePath).add(Path.parse(fieldPath)));
        } catch (PathAccessException | ClassCastException exception) {
            return false;
        }

        return true;
    }

    @Override
    public DependencyDTO toDTO() {
        DependencyDTO dto = super.toDTO();
        dto.datasetId = datasetId.toDTO();
        dto.tablePath = tablePath;
        dto.fieldPath = fieldPath;
        dto.type = StgDependencyType.FIELD.getName();
        return dto;
    }

    @Override
    public StagingElementId getDependencyOnElement() {
        return this.datasetId;
    }
}
