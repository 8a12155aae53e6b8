/*
 * Mutable bean of two flags, administrator and read-only, read and set through plain accessors;
 * both start false.
 */
package com.valbenia.service.directory;

import com.valbenia.build.EBXReflection;

/**
 * Representation of the built-in roles of a user of the default directory: whether the user is
 * an administrator and whether the user is read-only.
 * <p>
 * This bean holds the built-in roles group of the users table.
 * </p>
 */
@EBXReflection
public final class BuiltInRoles {

    private boolean administrator;
    private boolean readOnly;

    /**
     * Leaves both flags false, which is the state getDefault hands out.
     */
    public BuiltInRoles() {
        ;
    }

    /**
     * Returns the roles of a new user: neither administrator nor read-only. Each call returns a
     * new instance, so the caller may change it.
     */
    public static BuiltInRoles getDefault() {
        return new BuiltInRoles();
    }

    public boolean isAdministrator() {
        return administrator;
    }

    /**
     * The flags are independent: nothing here stops a user from being both administrator and
     * read-only.
     */
    public void setAdministrator(boolean isAdministrator) {
        this.administrator = isAdministrator;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean isReadOnly) {
        this.readOnly = isReadOnly;
    }

}
