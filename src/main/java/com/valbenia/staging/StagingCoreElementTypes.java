/*
 * Declares the core staging element types as enum constants, each wrapping one StagingElementType
 * built once when the class is initialized. Constants pass earlier constants as parents, which
 * forms a hierarchy: a dataspace may nest in itself, a dataset sits under a dataspace, and a data
 * table sits under a dataset. A data model publication sits under a dataset and a data model under
 * a publication; both may also be roots. Enum constants are initialized in declaration order, so a
 * parent must be declared above any constant that references it. Workflow publications and
 * profiles declare no parent.
 */
package com.valbenia.staging;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.StagingMessages;

/**
 * Elements declared by the Core.
 *
 * @see StagingElementType
 */
@EBXAddonAPI
public enum StagingCoreElementTypes {

    // Dataspace
    DATASPACE(StagingElementTypeBuilder
            .createFor("Dataspace", "Dataspaces", StagingMessages.get_Staging_Label_Element_DataspaceInformation(),
                    StagingMessages.get_Staging_Label_Element_Plural_DataspaceInformation())
            .isRecursive().setContentTypeLabel(StagingMessages.get_Staging_Label_Content_Type_Information())
            .build()),
    // Dataset
    DATASET_HEADER(StagingElementTypeBuilder
            .createFor("Dataset", "Datasets", StagingMessages.get_Staging_Label_Element_DatasetInformation(),
                    StagingMessages.get_Staging_Label_Element_Plural_DatasetInformation())
            .addParent(DATASPACE.getStagingElementType())
            .setContentTypeLabel(StagingMessages.get_Staging_Label_Content_Type_Information())
            .build()),
    /**
     * A data table may only sit under a dataset. It cannot be on root, is not recursive, and its
     * content label is the data message.
     */
    DATA_TABLE(StagingElementTypeBuilder
            .createFor("DataTable", "DataTables", StagingMessages.get_Staging_Label_Element_DataTable(),
                    StagingMessages.get_Staging_Label_Element_Plural_DataTable())
            .addParent(DATASET_HEADER.getStagingElementType()).setContentTypeLabel(StagingMessages.get_Staging_Label_Data())
            .build()),

    // Publications
    DATA_MODEL_PUBLICATION(StagingElementTypeBuilder
            .createFor("DatamodelPublication", "DatamodelPublications",
                    StagingMessages.get_Staging_Label_Element_DatamodelPublication(),
                    StagingMessages.get_Staging_Label_Element_Plural_DatamodelPublication())
            .addParent(DATASET_HEADER.getStagingElementType(),
                    StagingMessages.get_Staging_Label_Element_DatamodelPublication())
            .canBeOnRoot().build()),
    /**
     * Has no parent, but because it can be on root, workflow publications still have a valid
     * place.
     */
    WORKFLOW_PUBLICATION(StagingElementTypeBuilder
            .createFor("WorkflowPublication", "WorkflowPublications",
                    StagingMessages.get_Staging_Label_Element_Workflow(),
                    StagingMessages.get_Staging_Label_Element_Plural_Workflow())
            .canBeOnRoot().build()),
    /**
     * The parent-specific label is returned when the type is shown under a data model publication.
     * canBeOnRoot also lets data models appear at the top level.
     */
    DATA_MODEL(StagingElementTypeBuilder
            .createFor("Datamodel", "Datamodels", StagingMessages.get_Staging_Label_Element_Datamodel(),
                    StagingMessages.get_Staging_Label_Element_Plural_Datamodel())
            .addParent(DATA_MODEL_PUBLICATION.getStagingElementType(),
                    StagingMessages.get_Staging_Label_Element_Datamodel())
            .canBeOnRoot().build()),
    /**
     * Sets only names and labels, so it keeps the builder defaults: no parents, not on root, not
     * recursive, not for administration, and a null content type label.
     */
    PROFILE(StagingElementTypeBuilder
            .createFor("Profile", "Profiles", StagingMessages.get_Staging_Label_Element_Profile(),
                    StagingMessages.get_Staging_Label_Element_Plural_Profile())
            .build());

    /**
     * Built once per constant, so every caller shares the same instance.
     */
    private final StagingElementType stagingElementType;

    StagingCoreElementTypes(StagingElementType stagingElementType) {
        this.stagingElementType = stagingElementType;
    }

    public StagingElementType getStagingElementType() {
        return stagingElementType;
    }
}
