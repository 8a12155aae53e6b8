/*
 * Maps each role to the short code held in its public role field, which JwtTokenHelper matches
 * against JWT role claims.
 */
package com.valbenia.service.cloud;

/**
 * Class that describes available roles.
 */
public enum JwtRole {

    /**
     * Role of administrator.
     */
    Administrator("ADM"),
    /**
     * Read-write role.
     */
    ReadWrite("RW");

    /**
     * Constructor.
     */
    JwtRole(String aRole) {
        role = aRole;
    }

    /**
     * Role as a string.
     */
    public final String role;
}
