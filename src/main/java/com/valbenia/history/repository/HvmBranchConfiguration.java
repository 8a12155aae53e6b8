/*
 * Holds a branch identifier and a mode as plain strings, with typed views parsed on demand:
 * getBranchKey turns the branch into a key, and getModeAsMode turns the mode into one of three
 * fixed Mode constants. A null field yields null from its typed getter.
 */
package com.valbenia.history.repository;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;

/**
 * Configuration bean holding a branch and the mode telling whether the branch itself,
 * its children only, or all its descendants are concerned.
 */
@EBXReflection
public final class HvmBranchConfiguration {
    /**
     * Mode has exactly three instances, and its private constructor prevents any others, so the
     * is-checks can compare with ==.
     */
    public static final class Mode {

        public static final Mode BRANCH_ONLY = new Mode("root");
        public static final Mode CHILDREN_ONLY = new Mode("children");
        public static final Mode ALL_DESCENDANTS = new Mode("all");

        private final String value;

        private Mode(final String value)
        {
            this.value = value;
        }

		public boolean IsBranchOnly() {
			return this == BRANCH_ONLY;
		}

		public boolean isChildrenOnly() {
			return this == CHILDREN_ONLY;
		}

		public boolean isAllDescendants() {
			return this == ALL_DESCENDANTS;
		}

        public static Mode parse(final String value) {
            if (BRANCH_ONLY.value.equals(value)) 
            	return BRANCH_ONLY;
            if (CHILDREN_ONLY.value.equals(value))
            	return CHILDREN_ONLY;
            if (ALL_DESCENDANTS.value.equals(value))
            	return ALL_DESCENDANTS;
            // An unrecognized string such as "Root" throws rather than falling back to a default,
            // and so does null, which getModeAsMode screens out first.
            throw new IllegalStateException("Unknown value: " + value);
        }
    }

    private String branch;

    public String getBranch() {
        return this.branch;
    }

	public final HomeKey getBranchKey() {
		if (this.branch == null)
			return null;
		return BranchKey.parse(this.branch);
	}

    public final void setBranch(final String branch) {
        this.branch = branch;
    }

    private String mode;

    public final String getMode() {
        return this.mode;
    }

	public final Mode getModeAsMode() {
		final String mode = getMode();
		if (mode == null)
			return null;
		return Mode.parse(mode);
	}
	
    public void setMode(final String mode) {
        this.mode = mode;
    }

	public final void setModeAsMode(final Mode mode) {
		// Stores the constant's string form so getModeAsMode parses it back to the same constant;
		// for example, CHILDREN_ONLY is stored as "children".
		this.mode = (mode != null ? mode.value : null);
    }
}
