package com.daldador.boot;

import com.valbenia.build.EBXInternalAPI;

/**
 * Boot properties to perform a database repository installation.
 */
@EBXInternalAPI
public final class InstallationProperties
{

    /**
     * These are property keys. Every getter reads VM.properties again on each call rather than
     * keeping a copy.
     */
    private static final String INSTALL_ENABLED            = "ebx.install.enabled";
    private static final String REPOSITORY_ID              = "ebx.install.repository.id";
    private static final String REPOSITORY_LABEL           = "ebx.install.repository.label";
    private static final String ADMIN_LOGIN                = "ebx.install.admin.login";
    /**
     * The plain and encrypted admin passwords use separate keys, and their getters are
     * independent, so either or both may be null.
     */
    private static final String ADMIN_PASSWORD             = "ebx.install.admin.password";
    private static final String ADMIN_ENCRYPTED_PASSWORD   = "ebx.install.admin.password.encrypted";
    private static final String ADMIN_LAST_NAME            = "ebx.install.admin.lastName";
    private static final String ADMIN_FIRST_NAME           = "ebx.install.admin.firstName";
    private static final String ADMIN_EMAIL                = "ebx.install.admin.email";

    /**
     * Returns True if a database repository installation has to be done. False, if not.
     *
     * @return True if a database repository installation has to be done. False, if not.
     */
    public static boolean isEnabled()
    {
        // Boolean.parseBoolean gives true only for "true" in any letter case. A missing key, "yes"
        // or "1" all give false.
        return Boolean.parseBoolean(VM.properties.getPropertyOrDefault(
                InstallationProperties.INSTALL_ENABLED, "false"));
    }

    /**
     * Returns the repository's identifier if the database repository installation is enabled. Null,
     * if not defined.
     *
     * @return The repository's identifier if the database repository installation is enabled. Null,
     *         if not defined.
     */
    public static String getRepositoryId()
    {
        // This getter and those below return the raw value, or null when the key is absent. None
        // of them checks isEnabled().
        return VM.properties.getPropertyOrDefault(InstallationProperties.REPOSITORY_ID, null);
    }

    /**
     * Returns the repository's label if the database repository installation is enabled. Null, if
     * not defined.
     *
     * @return The repository's label if the database repository installation is enabled. Null, if
     *         not defined.
     */
    public static String getRepositoryLabel()
    {
        return VM.properties
                .getPropertyOrDefault(InstallationProperties.REPOSITORY_LABEL, null);
    }

    /**
     * Returns the repository's administrator login if the database repository installation is
     * enabled. Null, if not defined.
     *
     * @return The repository's administrator login if the database repository installation is
     *         enabled. Null, if not defined.
     */
    public static String getAdminLogin()
    {
        // No trimming or validation is done on the login, the names or the email.
        return VM.properties.getPropertyOrDefault(InstallationProperties.ADMIN_LOGIN,
                null);
    }

    /**
     * Returns the repository's administrator password if the database repository installation is
     * enabled. Null, if not defined.
     *
     * @return The repository's administrator password if the database repository installation is
     *         enabled. Null, if not defined.
     */
    public static String getAdminPassword()
    {
        return VM.properties.getPropertyOrDefault(InstallationProperties.ADMIN_PASSWORD,
                null);
    }

    /**
     * Returns the repository's administrator encrypted password if the database repository
     * installation is enabled. Null, if not defined.
     *
     * @return The repository's administrator encrypted password if the database repository
     *         installation is enabled. Null, if not defined.
     */
    public static String getAdminEncryptedPassword()
    {
        return VM.properties.getPropertyOrDefault(
                InstallationProperties.ADMIN_ENCRYPTED_PASSWORD, null);
    }

    /**
     * Returns the repository's administrator last name if the database repository installation is
     * enabled. Null, if not defined.
     *
     * @return The repository's administrator last name if the database repository installation is
     *         enabled. Null, if not defined.
     */
    public static String getAdminLastName()
    {
        return VM.properties
                .getPropertyOrDefault(InstallationProperties.ADMIN_LAST_NAME, null);
    }

    /**
     * Returns the repository's administrator first name if the database repository installation is
     * enabled. Null, if not defined.
     *
     * @return The repository's administrator first name if the database repository installation is
     *         enabled. Null, if not defined.
     */
    public static String getAdminFirstName()
    {
        return VM.properties.getPropertyOrDefault(InstallationProperties.ADMIN_FIRST_NAME,
                null);
    }

    /**
     * Returns the repository's administrator email if the database repository installation is
     * enabled. Null, if not defined.
     *
     * @return The repository's administrator email if the database repository installation is
     *         enabled. Null, if not defined.
     */
    public static String getAdminEmail()
    {
        return VM.properties.getPropertyOrDefault(InstallationProperties.ADMIN_EMAIL,
                null);
    }
}
