/*
 * An immutable description of how a new element gets its complex type: an existing type identified
 * by id, a new reusable type given a name, or, when neither flag is set, an anonymous type. It
 * also records whether the element is created as a table and whether it is created at the root.
 * The public static creationFlag is shared mutable state. ElementCreationProcedure reads it at the
 * start of each execution and may invert it at the end.
 */
package com.valbenia.dma.services.createElement;

/**
 * <ul>
 * <li>New type reusable</li>
 * <li>New anonymous type</li>
 * <li>Existing reused type</li>
 * </ul>
 */
public final class ElementComplexCreationSpec {
    /**
     * Belongs to the class, not to any instance, so every spec and every procedure sees the same
     * value.
     */
    public static boolean creationFlag;
    /** Is an existing type */
    private final boolean isAnExistingType;
    /** Is a new reusable type */
    private final boolean isANewReusableType;
    private final String existingTypeId;
    private final String newReusableTypeName;
    private final boolean isTableCreation;
    private final boolean isRootCreation;

    /**
     * Produces an anonymous spec that is neither a table nor a root creation, with a null id and a
     * null name.
     */
    public ElementComplexCreationSpec() {
        this(false, false, null, null, false, false);
    }

    public ElementComplexCreationSpec(boolean isAnExistingType,
            boolean isANewReusableType,
            String existingTypeId,
            String newReusableTypeName,
            boolean isTableCreation,
            boolean isRootCreation) {
        super();
        this.isAnExistingType = isAnExistingType;
        this.isANewReusableType = isANewReusableType;
        this.existingTypeId = existingTypeId;
        this.newReusableTypeName = newReusableTypeName;
        this.isTableCreation = isTableCreation;
        this.isRootCreation = isRootCreation;
    }

    public boolean isRootCreation() {
        return this.isRootCreation;
    }

    public boolean isTableCreation() {
        return this.isTableCreation;
    }

    public boolean isAnExistingType() {
        return this.isAnExistingType;
    }

    public boolean isANewReusableType() {
        return this.isANewReusableType;
    }

    public String getExistingTypeId() {
        return this.existingTypeId;
    }

    public String getNewReusableTypeName() {
        return this.newReusableTypeName;
    }

    /**
     * Anonymous exactly when neither flag is set. If both flags are set, the result is false.
     */
    public boolean isAnonymous() {
        return !this.isAnExistingType() && !this.isANewReusableType();
    }
}
