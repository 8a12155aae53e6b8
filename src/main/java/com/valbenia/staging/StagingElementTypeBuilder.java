package com.valbenia.staging;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builder of {@link StagingElementType} objects.<br>
 * {@link StagingCoreElementTypes} shows some examples about how to create these objects.
 *
 * @see StagingElementType
 * @see StagingCoreElementTypes
 */
@EBXAddonAPI
public final class StagingElementTypeBuilder {
    /**
     * Instances come only from createFor, which sets the four identifying values without any null
     * checks.
     */
    private String name;
    private String plural;
    private final List<StagingElementType> parents = new ArrayList<>();
    private UserMessage label;
    private UserMessage pluralLabel;
    private boolean isRecursive;
    private boolean canBeOnRoot;
    private boolean isForAdministration;

    private UserMessage contentTypeLabel;
    private final Map<StagingElementType, UserMessage> labelsPerParent = new HashMap<>();

    private StagingElementTypeBuilder() {
    }

    /**
     * Creates a builder for a staging element type.
     *
     * @param name         technical identifier
     * @param plural       technical plural identifier
     * @param label        name for the user (translatable)
     * @param pluralLabel  name for the user (translatable)
     * @return a builder of {@link StagingElementType}
     */
    public static StagingElementTypeBuilder createFor(String name, String plural, UserMessage label,
            UserMessage pluralLabel) {
        StagingElementTypeBuilder newStagingElementTypeBuilder = new StagingElementTypeBuilder();
        newStagingElementTypeBuilder.name = name;
        newStagingElementTypeBuilder.plural = plural;
        newStagingElementTypeBuilder.label = label;
        newStagingElementTypeBuilder.pluralLabel = pluralLabel;
        return newStagingElementTypeBuilder;
    }

    /**
     * Indicates the created staging element type can contain another staging element of the same type.
     *
     * @return this builder
     */
    public StagingElementTypeBuilder isRecursive() {
        // The flag setters can only switch to true; nothing in the builder turns a flag back off.
        isRecursive = true;
        return this;
    }

    /**
     * Indicates what to display to the user regarding what is contained in the group (dataset, data model, workflow...).
     *
     * @param contentTypeLabel (translatable)
     * @return this builder
     */
    public StagingElementTypeBuilder setContentTypeLabel(UserMessage contentTypeLabel) {
        this.contentTypeLabel = contentTypeLabel;
        return this;
    }

    /**
     * Indicates if the created object can be a root element.
     *
     * @return this builder
     */
    public StagingElementTypeBuilder canBeOnRoot() {
        canBeOnRoot = true;
        return this;
    }

    /**
     * Indicates a possible parent for the configuration.<br>
     * Call multiple time this method to add several parent.
     *
     * @param parent possible parent where to put an object resource of this kind
     * @return this builder
     */
    public StagingElementTypeBuilder addParent(StagingElementType parent) {
        // Duplicates are not filtered, so adding the same parent twice lists it twice.
        parents.add(parent);
        return this;
    }

    /**
     * Indicates a possible parent for the configuration, and the label in the context of that parent.<br>
     * Call multiple time this method to add several parent.
     *
     * @param parent possible parent where to put an object resource of this kind
     * @param labelUnderGivenParent (translatable)
     * @return this builder
     */
    public StagingElementTypeBuilder addParent(StagingElementType parent, UserMessage labelUnderGivenParent) {
        parents.add(parent);
        // The labels map uses the parent's equals and hashCode. Adding the same parent again
        // replaces its label but appends the parent to the list a second time.
        labelsPerParent.put(parent, labelUnderGivenParent);
        return this;
    }

    /**
     * Indicates this staging element type is reserved to administrators.
     *
     * @return this builder
     */
    public StagingElementTypeBuilder setForAdministration() {
        isForAdministration = true;
        return this;
    }

    /**
     * Builds the staging element type.
     * @return new {@link StagingElementType}
     */
    public StagingElementType build() {
       // The builder's own parents list and labels map are passed as they are, not copied here.
       // isForAdministration stays false unless setForAdministration was called.
       return new StgElementTypeImpl(name,
                plural,
                parents,
                label,
                pluralLabel,
                isRecursive,
                canBeOnRoot,
                isForAdministration,
                contentTypeLabel,
                labelsPerParent);
    }
}
