/*
 * Keeps one directory user in memory, either created from a login alone or filled from a record of
 * the directory's users table. The record constructor copies each field through the setters, marks
 * the stored password as already encrypted, derives the administrator and read-only flags from the
 * built-in roles value, and converts the attributes list into a map. Specific roles are not read
 * with the record: they are loaded from the users-roles table on the first call to
 * getSpecificRoles unless set before. The directory passed in is used only for that role query.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements a user of the EBX directory. Only used through the {@link com.valbenia.service.directory.DirectoryDefault.UserEntity} interface.
 *
 */
final class DdeUserImpl implements DirectoryDefault.UserEntity {

    /**
     * Formatted path of the user column of the users-roles table, used in the role query's filter.
     */
    private static final String PATH_UR_USER = DirectoryPaths._Directory_UsersRoles._User.format();

    private final DirectoryDefault directory;

    private final String login;
    private String lastName;
    private String firstName;
    private String email;
    private String password;
    /**
     * Tells whether password holds an already encrypted value (true, as read from a record) or
     * clear text (false, as given through the public setter).
     */
    private boolean passwordEncrypted = false;
    private boolean passwordChangeRequired = false;
    private Date passwordLastUpdate;
    private String salutation;
    private String officePhoneNumber;
    private String mobilePhoneNumber;
    private String faxNumber;
    private String jobTitle;
    private String comments;
    private boolean builtInAdministrator = false;
    private boolean readOnly = false;
    /**
     * Null means not loaded yet; getSpecificRoles then queries the users-roles table.
     */
    private List<Role> specificRoles;
    /**
     * Null when the record has no attribute entries; the public getAttributes replaces null with
     * an empty map.
     */
    private Map<String, String> attributes;

    /**
     * Creates a new instance with only its login set.
     *
     * @param aLogin
     * @see com.valbenia.service.directory.DirectoryDefault.UserEntity#getLogin()
     */
    protected DdeUserImpl(final String aLogin, DirectoryDefault aDirectory) {
        // Every other field keeps its default: null text and dates, false flags, roles and
        // attributes loaded or created on first use.
        this.directory = aDirectory;
        this.login = aLogin;
    }

    /**
     * Creates an instance from a user record.<br>
     *
     * @param aUserRecord
     */
    protected DdeUserImpl(Adaptation aUserRecord, DirectoryDefault aDirectory) {
        this.directory = aDirectory;

        // Read first; the login is final and is the value used later to select this user's role
        // rows.
        login = UserAdaptationHelper.getLogin(aUserRecord);

        // Set the password
        setPassword(UserAdaptationHelper.getPassword(aUserRecord), true);
        setPasswordChangeRequired(UserAdaptationHelper.getPasswordMustChange(aUserRecord));
        setPasswordLastUpdate(UserAdaptationHelper.getPasswordLastUpdate(aUserRecord));

        setSalutation(UserAdaptationHelper.getSalutation(aUserRecord));
        setLastName(UserAdaptationHelper.getLastName(aUserRecord));
        setFirstName(UserAdaptationHelper.getFirstName(aUserRecord));
        setEmail(UserAdaptationHelper.getEmail(aUserRecord));
        setJobTitle(aUserRecord.getString(DirectoryPaths._Directory_Users._JobFunction));
        setFaxNumber(aUserRecord.getString(DirectoryPaths._Directory_Users._FaxNumber));
        setMobilePhoneNumber(aUserRecord.getString(DirectoryPaths._Directory_Users._MobilePhoneNumber));
        setOfficePhoneNumber(aUserRecord.getString(DirectoryPaths._Directory_Users._OfficePhoneNumber));

        setComments(aUserRecord.getString(DirectoryPaths._Directory_Users._Comments));

        // Set Built-In roles
        BuiltInRoles builtInRoles = (BuiltInRoles) aUserRecord.get(DirectoryPaths._Directory_Users._BuiltInRoles);
        // A record without a built-in roles value gets the defaults from BuiltInRoles, and both
        // flags are then set from that value.
        if (builtInRoles == null) {
            builtInRoles = BuiltInRoles.getDefault();
        }
        setBuiltInAdministrator(builtInRoles.isAdministrator());
        setReadOnly(builtInRoles.isReadOnly());

        // Uses the private overload, which may return null.
        this.attributes = getAttributes(aUserRecord);
    }

    @Override
    public String getLogin() {
        return this.login;
    }

    @Override
    public String getLastName() {
        return this.lastName;
    }

    @Override
    public String getFirstName() {
        return this.firstName;
    }

    @Override
    public String getEmail() {
        return this.email;
    }

    protected String getPassword() {
        return password;
    }

    protected boolean isPasswordEncrypted() {
        return passwordEncrypted;
    }

    @Override
    public boolean isPasswordChangeRequired() {
        return passwordChangeRequired;
    }

    @Override
    public Date getPasswordLastUpdate() {
        return passwordLastUpdate;
    }

    @Override
    public String getSalutation() {
        return salutation;
    }

    @Override
    public String getOfficePhoneNumber() {
        return officePhoneNumber;
    }

    @Override
    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    @Override
    public String getFaxNumber() {
        return faxNumber;
    }

    @Override
    public String getJobTitle() {
        return jobTitle;
    }

    @Override
    public boolean isBuiltInAdministrator() {
        return this.builtInAdministrator;
    }

    @Override
    public boolean isReadOnly() {
        return this.readOnly;
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> getAttributes(Adaptation aUserRecord) {
        // A missing or empty list returns null rather than an empty map.
        List<Object> values = aUserRecord.getList(DirectoryPaths._Directory_Users._Attributes);
        if (values == null || values.isEmpty()) {
            return null;
        }

        // The key and value nodes are resolved once per record and then read from each list
        // element.
        SchemaNode keyNode = aUserRecord.getSchemaNode().getNode(DirectoryPaths._Directory_Users._Attributes_Key);
        SchemaNode valueNode = aUserRecord.getSchemaNode().getNode(DirectoryPaths._Directory_Users._Attributes_Value);

        // ConcurrentHashMap rejects null keys and values, so an entry whose key or value reads as
        // null is not put in the map.
        Map<String, String> result = new ConcurrentHashMap<>();
        // Elements are put in list order, so when two elements share a key the later value wins.
        for (Object aValue : values) {
            String key = (String) keyNode.executeRead(aValue);
            String value = (String) valueNode.executeRead(aValue);
            if (key != null && value != null) {
                result.put(key, value);
            }
        }

        return result;
    }

    @Override
    public List<Role> getSpecificRoles() {
        // Loads only while the field is null; after setSpecificRoles the given list is returned as
        // is, and setting null makes the next call query again.
        if (this.specificRoles == null) {
            initializeRoles();
        }
        return specificRoles;
    }

    /**
     * Reads every users-roles row whose user equals this login, bound as the $user parameter, and
     * maps each row's role name through Profile.forSpecificRole. The list is assigned only after
     * the whole result is read, and try-with-resources closes the result even when reading fails,
     * so a failure leaves the field null.
     */
    private synchronized void initializeRoles() {
        List<Role> roles = new ArrayList<>();
        Adaptation aRole = null;

        Request request = directory.getUserRolesAdaptationTable().createRequest();
        request.setXPathFilter(PATH_UR_USER + "=$user");
        request.setXPathParameter("user", getLogin());
        try (RequestResult result = request.execute()) {
            while ((aRole = result.nextAdaptation()) != null) {
                roles.add(Profile.forSpecificRole(aRole.getString(DirectoryPaths._Directory_UsersRoles._Role)));
            }
        }
        this.specificRoles = roles;
    }

    @Override
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setPassword(String password) {
        // A password given here is marked as clear text.
        this.setPassword(password, false);
    }

    /**
     * Sets the user's password, in given state (in plain clear text or encrypted).
     *
     * @param passwordEncrypted sets state of password: <code>true</code> for encrypted, <code>false</code>
     *            for plain clear text
     * @see #getPassword()
     */
    private void setPassword(String password, boolean passwordEncrypted) {
        this.password = password;
        this.passwordEncrypted = passwordEncrypted;
    }

    @Override
    public void setPasswordChangeRequired(boolean passwordChangeRequired) {
        this.passwordChangeRequired = passwordChangeRequired;
    }

    private void setPasswordLastUpdate(Date passwordLastUpdate) {
        this.passwordLastUpdate = passwordLastUpdate;
    }

    @Override
    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    @Override
    public void setOfficePhoneNumber(String anOfficePhoneNumber) {
        this.officePhoneNumber = anOfficePhoneNumber;
    }

    @Override
    public void setMobilePhoneNumber(String aMobilePhoneNumber) {
        this.mobilePhoneNumber = aMobilePhoneNumber;
    }

    @Override
    public void setFaxNumber(String aFaxNumber) {
        this.faxNumber = aFaxNumber;
    }

    @Override
    public void setJobTitle(String aJobTitle) {
        this.jobTitle = aJobTitle;
    }

    @Override
    public void setBuiltInAdministrator(boolean builtInAdministrator) {
        this.builtInAdministrator = builtInAdministrator;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public void setSpecificRoles(List<Role> specificRoles) {
        this.specificRoles = specificRoles;
    }

    @Override
    public Map<String, String> getAttributes() {
        // Creates and keeps an empty map on first use, so entries a caller puts into the returned
        // map become the user's attributes.
        if (attributes == null) {
            attributes = new ConcurrentHashMap<>();
        }
        return attributes;
    }

    @Override
    public void setAttributes(Map<String, String> aMap) {
        // Stores the given map itself; null is allowed and becomes an empty map on the next
        // getAttributes.
        this.attributes = aMap;
    }

    @Override
    public String getComments() {
        return comments;
    }

    @Override
    public void setComments(String aString) {
        this.comments = aString;
    }

}
