/*
 * Lists the core staging element types as enum constants. Each one pairs a StagingElementType,
 * either taken from StagingCoreElementTypes or built here with StagingElementTypeBuilder, with a
 * provider created for that constant. Constants that build their type with addParent read an
 * earlier constant's element type, so a parent has to be declared above its children.
 * registerCoreFunctions registers these constants in declaration order, then StgPermissionTypes
 * and StgHierarchicalPermissionTypes, sending each one to the flat or hierarchical registration
 * method according to the class of its provider. The registry refuses duplicates, so names and
 * plurals must stay distinct across all three enums.
 */
package com.valbenia.staging;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.staging.datamodel.StgDatamodelPublicationServiceProvider;
import com.valbenia.staging.datamodel.StgDatamodelServiceProvider;
import com.valbenia.staging.dataset.header.StgDatasetHeaderServiceProvider;
import com.valbenia.staging.dataset.permission.StgDatasetPermissionsServiceProvider;
import com.valbenia.staging.dataspace.StgDataspacePermissionsServiceProvider;
import com.valbenia.staging.dataspace.StgDataspaceServiceProvider;
import com.valbenia.staging.domain.StagingComponentRef;
import com.valbenia.staging.element.FlatStagingServiceProvider;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.history.StgHistorizationProfileServiceProvider;
import com.valbenia.staging.permission.StgGlobalPermissionsServiceProvider;
import com.valbenia.staging.perspective.StgPerspectiveServiceProvider;
import com.valbenia.staging.perspective.StgRecommendedPerspectiveServiceProvider;
import com.valbenia.staging.profile.StgProfileServiceProvider;
import com.valbenia.staging.scheduler.StgScheduledTaskServiceProvider;
import com.valbenia.staging.table.StgDataTableServiceProvider;
import com.valbenia.staging.table.StgFilteredTableServiceProvider;
import com.valbenia.staging.views.StgViewServiceProvider;
import com.valbenia.staging.workflow.launcher.StgWorkflowLauncherServiceProvider;
import com.valbenia.staging.workflow.model.StgWorkflowModelPermissionsServiceProvider;
import com.valbenia.staging.workflow.model.StgWorkflowModelServiceProvider;
import com.valbenia.staging.workflow.publication.StgWorkflowPublicationServiceProvider;
import com.valbenia.staging.workflow.technicalConfig.StgWorkflowTechnicalConfigServiceProvider;

/**
 * Core enumeration defining staging elements that are not accessible from the outside
 */
@EBXInternalAPI
public enum StgCoreElementTypes implements StgCoreElementType {

    // First flat elements
    /** The type of the element representing the profile of a session */
    PROFILE(StagingCoreElementTypes.PROFILE.getStagingElementType(), new StgProfileServiceProvider()),

    /** The type of the element representing a dataspace */
    DATASPACE(StagingCoreElementTypes.DATASPACE.getStagingElementType(), new StgDataspaceServiceProvider()),

    // Second hierarchical elements
    /** The type of the element representing a dataset */
    DATASET_HEADER(StagingCoreElementTypes.DATASET_HEADER.getStagingElementType(), new StgDatasetHeaderServiceProvider()),

    /** The type of the element representing a data table */
    @EBXInternalAPI
    DATA_TABLE(StagingCoreElementTypes.DATA_TABLE.getStagingElementType(), new StgDataTableServiceProvider()),

    /** The type of the element representing all permissions of a dataset */
    DATASET_PERMISSIONS(
        StagingElementTypeBuilder.createFor(
            "DatasetPermissions",
            "DatasetPermissions",
            StagingMessages.get_Staging_Label_Element_DatasetPermissions(),
            StagingMessages.get_Staging_Label_Element_Plural_DatasetPermissions())
            .addParent(DATASET_HEADER.getStagingElementType())
            .build(),
        new StgDatasetPermissionsServiceProvider()),

    /** The type of the element representing a filtered table */
    FILTERED_TABLE(
        StagingElementTypeBuilder.createFor(
            "FilteredTable",
            "FilteredTables",
            StagingMessages.get_Staging_Label_Element_FilteredTable(),
            StagingMessages.get_Staging_Label_Element_Plural_FilteredTable())
            .addParent(DATA_TABLE.getStagingElementType())
            .build(),
        new StgFilteredTableServiceProvider()),

    /** The type of the element representing the publication of a datamodel */
    DATA_MODEL_PUBLICATION(StagingCoreElementTypes.DATA_MODEL_PUBLICATION.getStagingElementType(), new StgDatamodelPublicationServiceProvider()),

    /** The type of the element representing the publication of a workflow */
    WORKFLOW_PUBLICATION(StagingCoreElementTypes.WORKFLOW_PUBLICATION.getStagingElementType(), new StgWorkflowPublicationServiceProvider()),

    /** The type of the element representing a workflow Launcher */
    WORKFLOW_LAUNCHER(
        StagingElementTypeBuilder.createFor(
            "WorkflowLauncher",
            "WorkflowLaunchers",
            StagingMessages.get_Staging_Label_Element_WorkflowLauncher(),
            StagingMessages.get_Staging_Label_Element_Plural_WorkflowLauncher())
            .addParent(WORKFLOW_PUBLICATION.getStagingElementType())
            .build(),
        new StgWorkflowLauncherServiceProvider()),

    /** The type of the element representing a workflow technical configuration */
    WORKFLOW_TECHNICAL(
        StagingElementTypeBuilder.createFor(
            "WorkflowTechnicalConfig",
            "WorkflowsTechnicalConfig",
            StagingMessages.get_Staging_Label_Element_WorkflowTechnical(),
            StagingMessages.get_Staging_Label_Element_Plural_WorkflowTechnical())
            .canBeOnRoot()
            .setForAdministration()
            .build(),
        new StgWorkflowTechnicalConfigServiceProvider()),

    /** The type of the element representing a workflow model */
    WORKFLOW_MODEL(
        StagingElementTypeBuilder.createFor(
            "WorkflowModel",
            "WorkflowModels",
            StagingMessages.get_Staging_Label_Element_WorkflowModel(),
            StagingMessages.get_Staging_Label_Element_Plural_WorkflowModel())
            .build(),
        new StgWorkflowModelServiceProvider()),

    /** The type of the element representing all permissions of a workflow model */
    WORKFLOW_MODEL_PERMISSIONS(
        StagingElementTypeBuilder.createFor(
                "WorkflowModelPermissions",
                "WorkflowModelPermissions",
                StagingMessages.get_Staging_Label_Element_WorkflowModelPermissions(),
                StagingMessages.get_Staging_Label_Element_Plural_WorkflowModelPermissions())
            .addParent(WORKFLOW_MODEL.getStagingElementType())
            .build(),
        new StgWorkflowModelPermissionsServiceProvider()),

    /** The type of the element representing a datamodel */
    DATA_MODEL(
        StagingElementTypeBuilder.createFor(
            "Datamodel",
            "Datamodels",
            StagingMessages.get_Staging_Label_Element_Datamodel(),
            StagingMessages.get_Staging_Label_Element_Plural_Datamodel())
            .addParent(DATA_MODEL_PUBLICATION.getStagingElementType(), StagingMessages.get_Staging_Label_Element_Datamodel())
            .canBeOnRoot()
            .build(),
        new StgDatamodelServiceProvider()),

    /** The type of the element representing all permissions of a dataspace */
    DATASPACE_PERMISSIONS(
        StagingElementTypeBuilder.createFor(
            "DataspacePermissions",
            "DataspacePermissions",
            StagingMessages.get_Staging_Label_Element_DataspacePermissions(),
            StagingMessages.get_Staging_Label_Element_Plural_DataspacePermissions())
            .addParent(DATASPACE.getStagingElementType())
            .build(),
        new StgDataspacePermissionsServiceProvider()),

    /** The type of the element representing all global permissions of a profile */
    GLOBAL_PERMISSIONS(
        StagingElementTypeBuilder.createFor(
            "GlobalPermissions",
            "GlobalPermissions",
            StagingMessages.get_Staging_Label_Element_GlobalPermissions(),
            StagingMessages.get_Staging_Label_Element_Plural_GlobalPermissions())
            .addParent(PROFILE.getStagingElementType(), StagingMessages.get_Staging_Label_Element_GlobalPermissions())
            // The profile can be on the register and so does its global permissions.
            .canBeOnRoot()
            .build(),
        new StgGlobalPermissionsServiceProvider()),

    /**
     * The type of the element representing a view publication.
     */
    VIEW(
        StagingElementTypeBuilder.createFor(
            "ViewPublication",
            "ViewPublications",
            StagingMessages.get_Staging_Label_Element_ViewPublication(),
            StagingMessages.get_Staging_Label_Element_Plural_ViewPublication())
            .addParent(DATA_MODEL_PUBLICATION.getStagingElementType())
            // The default views can be on the register and so do its permissions.
            .canBeOnRoot()
            .build(),
        new StgViewServiceProvider()),

    /** The type of the element representing a historic profile */
    HISTORY_PROFILE(
        StagingElementTypeBuilder.createFor(
            "HistoryProfile",
            "HistoryProfiles",
            StagingMessages.get_Staging_Label_Element_HistoryProfile(),
            StagingMessages.get_Staging_Label_Element_Plural_HistoryProfile())
            .canBeOnRoot()
            .setForAdministration()
            .build(),
        new StgHistorizationProfileServiceProvider()),

    /** The type of the element representing a perspective */
    PERSPECTIVE(
        StagingElementTypeBuilder.createFor(
            "Perspective",
            "Perspectives",
            StagingMessages.get_Staging_Label_Element_Perspective(),
            StagingMessages.get_Staging_Label_Element_Plural_Perspective())
            .isRecursive()
            .build(),
        new StgPerspectiveServiceProvider()),

    /** The type of the element representing a recommended perspectives */
    RECOMMENDED_PERSPECTIVES(
        StagingElementTypeBuilder.createFor(
            "RecommendedPerspectives",
            "RecommendedPerspectives",
            StagingMessages.get_Staging_Label_Element_RecommendedPerspectives(),
            StagingMessages.get_Staging_Label_Element_Plural_RecommendedPerspectives())
            .setForAdministration()
            .build(),
        new StgRecommendedPerspectiveServiceProvider()),

    /** The type of the element representing a scheduled task on root */
    SCHEDULED_TASK(
        StagingElementTypeBuilder.createFor(
            "ScheduledTask",
            "ScheduledTasks",
            StagingMessages.get_Staging_Label_Element_ScheduledTask(),
            StagingMessages.get_Staging_Label_Element_Plural_ScheduledTask())
            .build(),
        new StgScheduledTaskServiceProvider());

    /**
     * Held once per constant, so every registry filled by registerCoreFunctions receives this same
     * element type object as its key.
     */
    private final StagingElementType stagingElementType;
    /**
     * Created once when the enum is initialised, so every registry filled by registerCoreFunctions
     * receives the same provider objects.
     */
    private final ServiceProvider<?> serviceProvider;

    /**
     * Stores both values as given; whether the provider's kind fits the type's isHierarchical flag
     * is checked only at registration.
     */
    StgCoreElementTypes(StagingElementType stagingElementType, ServiceProvider<?> serviceProvider) {
        this.stagingElementType = stagingElementType;
        this.serviceProvider = serviceProvider;
    }

    /**
     * Registers the core functions of EBX for a repository
     *
     * @param functionTypeRegistry
     *            the {@link StagingRegistry} of the EBX instance
     */
    public static void registerCoreFunctions(StagingRegistry functionTypeRegistry) {

        // Only the order of failures depends on this loop: the first rejected type aborts
        // registration, and the types registered before it stay in the registry.
        for (StgCoreElementType type : StgCoreElementTypes.values()) {
            register(functionTypeRegistry, type);
        }

        // Permission types come after all core types, so a name or plural clash between the two
        // enums is reported against the permission type.
        for (StgCoreElementType type : StgPermissionTypes.values()) {
            register(functionTypeRegistry, type);
        }

        // Hierarchical permission types are registered last, once their possible parents from the
        // two loops above are already present.
        for (StgCoreElementType type : StgHierarchicalPermissionTypes.values()) {
            register(functionTypeRegistry, type);
        }
    }

    private static void register(StagingRegistry functionTypeRegistry, StgCoreElementType type) {
        // The hierarchical check comes first, so a provider that implements both interfaces is
        // registered as hierarchical, and the registry then requires the type's isHierarchical to
        // be true.
        if (type.getServiceProvider() instanceof HierarchicalServiceProvider) {
            // The registry throws IllegalArgumentException here when the type reports
            // isHierarchical false, such as a type built with no addParent call and no
            // isRecursive.
            functionTypeRegistry.registerHierarchicalFunctionType(type.getStagingElementType(), (HierarchicalServiceProvider<?>) type.getServiceProvider());
        } else if (type.getServiceProvider() instanceof FlatServiceProvider) {
            // The registry accepts this only for a type whose isHierarchical is false; a type
            // built with a parent or as recursive is rejected with IllegalArgumentException.
            functionTypeRegistry.registerFlatFunctionType(type.getStagingElementType(), (FlatStagingServiceProvider) type.getServiceProvider());
        } else {
            // A provider of neither kind stops the registration of all remaining types, in this
            // enum and in the permission enums.
            throw new IllegalStateException("The service provider is unknown.");
        }
    }

    @Override
    public StagingElementType getStagingElementType() {
        return stagingElementType;
    }

    @Override
    public ServiceProvider<?> getServiceProvider() {
        return serviceProvider;
    }

    /**
     * Indicates whether this type is the type of a specific element or not.
     *
     * @param element
     *            The element. May be {@code null}.
     * @return {@code true} if this type is the type of the element, {@code false} otherwise.
     */
    public boolean isTheTypeOfElement(StagingElementId element) {
        // A null element is reported as not of this type instead of failing, which also covers a
        // component whose element id is null.
        if (element == null) {
            return false;
        }
        // Compares type names only, unlike StgElementTypeImpl equality, which also accepts a
        // matching plural.
        return stagingElementType.getName().equals(element.getTypeName());
    }

    /**
     * @param component
     *            A component.
     * @return {@code true} if this type is the type of the component, {@code false} otherwise.
     * @see #isTheTypeOfElement(StagingElementId)
     */
    public boolean isTheTypeOfComponent(StagingComponentRef component) {
        // Delegates to the element id check, so the result follows the same name comparison and
        // null rule.
        return isTheTypeOfElement(component.getElementId());
    }
}
