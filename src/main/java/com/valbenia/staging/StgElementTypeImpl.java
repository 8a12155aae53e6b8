/*
 * Immutable value behind a staging element type: its names, labels, parent types and flags, with
 * the module name defaulting to the root module. Some answers are derived rather than stored:
 * isHierarchical and canBeOnRoot combine the flags with whether parents exist, and the label
 * getters fall back to another label when one is missing. Two types are equal when either the name
 * or the plural matches, and hashCode is constant so that hash maps keyed by these types, such as
 * the registry's maps, find such matches.
 */
package com.valbenia.staging;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class StgElementTypeImpl implements StagingElementType {

    private final String name;
    private final String plural;
    /**
     * Never null after construction, because a null list is replaced by an empty one.
     */
    private final List<StagingElementType> parents;
    private final UserMessage label;
    private final UserMessage pluralLabel;
    private final boolean isRecursive;
    private final boolean canBeOnRoot;
    private final boolean isForAdministration;
    private final UserMessage contentTypeLabel;
    private final String moduleName;
    /**
     * Labels for this type when shown under a given parent; a parent with no entry falls back to
     * the plural label.
     */
    private final Map<StagingElementType, UserMessage> labelsPerParent;

    StgElementTypeImpl(
        String aName,
        String aPlural,
        List<StagingElementType> parents,
        UserMessage aLabel,
        UserMessage aPluralLabel,
        boolean isRecursive,
        boolean canBeOnRoot,
        boolean isForAdministration,
        UserMessage contentTypeLabel,
        Map<StagingElementType, UserMessage> labelsPerParent) {
        // Types created without a module name belong to the root module's name, so
        // unregisterServicesOfModule removes them only when called with that name.
        this(aName, aPlural, parents, aLabel, aPluralLabel, isRecursive, canBeOnRoot, isForAdministration, contentTypeLabel, ModuleName.ROOT_NAME.getStringName(), labelsPerParent);
    }

    StgElementTypeImpl(
        String aName,
        String aPlural,
        List<StagingElementType> parents,
        UserMessage aLabel,
        UserMessage aPluralLabel,
        boolean isRecursive,
        boolean canBeOnRoot,
        boolean isForAdministration,
        UserMessage contentTypeLabel,
        String moduleName,
        Map<StagingElementType, UserMessage> labelsPerParent) {
        this.name = aName;
        this.plural = aPlural;
        this.parents = parents == null ? Collections.emptyList() : parents;
        this.label = aLabel;
        this.pluralLabel = aPluralLabel;
        this.isRecursive = isRecursive;
        this.canBeOnRoot = canBeOnRoot;
        this.isForAdministration = isForAdministration;
        this.contentTypeLabel = contentTypeLabel;
        this.moduleName = moduleName;
        this.labelsPerParent = labelsPerParent;
    }

    @Override
    public List<StagingElementType> getParents() {
        return parents;
    }

    @Override
    public boolean isRecursive() {
        return this.isRecursive;
    }

    @Override
    public boolean isHierarchical() {
        // A recursive type counts as hierarchical even when it has no parents.
        return this.isRecursive || !parents.isEmpty();
    }

    @Override
    public boolean canBeOnRoot() {
        // Disable the type for administration tool even if the user has set the canBeOnRoot property to true
        if (isForAdministration) {
            return false;
        }
        // A type without parents can always be on the root whatever its flag says; for example, no
        // parents, flag false and not for administration gives true.
        if (parents.isEmpty()) {
            return true;
        }
        return this.canBeOnRoot;
    }

    @Override
    public UserMessage getLabel() {
        return this.label;
    }

    @Override
    public UserMessage getPluralLabel() {
        return this.pluralLabel;
    }

    @Override
    public UserMessage getLabelByParentType(StagingElementType parentType) {
        UserMessage labelForParent = labelsPerParent.get(parentType);
        // Falls back to the plural label when no label was declared for this parent, so the result
        // is null only if the plural label is null too.
        return labelForParent == null ? getPluralLabel() : labelForParent;
    }

    @Override
    public UserMessage getDeclaredLabelByParentType(StagingElementType parentType) {
        // Unlike getLabelByParentType, this returns null when no label was declared for the
        // parent.
        return labelsPerParent.get(parentType);
    }

    @Override
    public boolean isForAdministration() {
        return this.isForAdministration;
    }

    @Override
    public UserMessage getContentTypeLabel() {
        // Falls back to the singular label when no content type label was given.
        return contentTypeLabel != null ? contentTypeLabel : label;
    }

    @Override
    public String getModuleName() {
        return this.moduleName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPlural() {
        return plural;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final StgElementTypeImpl that = (StgElementTypeImpl) o;
        // Either field matching is enough: (A, As) equals (A, Bs), and (A, As) equals (B, As).
        return Objects.equals(name, that.name) || Objects.equals(plural, that.plural);
    }

    /**
     * Copies the derived canBeOnRoot value, which the clone derives again to the same answer
     * because its parents and isForAdministration are copied too; the labels-per-parent map is
     * shared rather than copied, and the cast requires elementType to be a StgElementTypeImpl.
     */
    public static StgElementTypeImpl cloneWithModuleName(StagingElementType elementType, String moduleName) {
        return new StgElementTypeImpl(
            elementType.getName(),
            elementType.getPlural(),
            elementType.getParents(),
            elementType.getLabel(),
            elementType.getPluralLabel(),
            elementType.isRecursive(),
            elementType.canBeOnRoot(),
            elementType.isForAdministration(),
            elementType.getContentTypeLabel(),
            moduleName,
            ((StgElementTypeImpl) elementType).labelsPerParent);
    }

    @Override
    public int hashCode() {
        // The hash is constant because equals matches on the name or the plural alone, so a hash
        // of either field could split equal objects; every hash lookup therefore compares against
        // all keys.
        return 0;
    }
}
