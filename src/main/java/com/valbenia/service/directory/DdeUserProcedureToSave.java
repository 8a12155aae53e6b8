/*
 * Writes a user entity to the directory: the users table record keyed by the login is created when
 * absent or updated otherwise, then the user's rows in the users-roles table are brought in line
 * with its specific roles. A password flagged as encrypted is stored as given; any other is first
 * passed through DirectoryDefault.hashPassword with the login. Built-in role flags and the
 * attribute map are converted to a BuiltInRoles value and a DdeUserAttribute list before the
 * record is written.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.XPathExpressionHelper;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Role;
import com.valbenia.service.ValueContextForUpdate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Procedure for saving a user to the directory
 *
 */
@EBXInternalAPI
public final class DdeUserProcedureToSave implements Procedure {
    /**
     * Formatted path of the user column in the users-roles table, used to select this user's rows.
     */
    private static final String PATH_UR_USER = DirectoryPaths._Directory_UsersRoles._User.format();

    private final DirectoryDefault.UserEntity user;
    private final DirectoryDefault directory;

    public DdeUserProcedureToSave(DirectoryDefault.UserEntity aUser, DirectoryDefault aDirectory) {
        super();
        this.user = aUser;
        this.directory = aDirectory;
    }

    @Override
    public void execute(ProcedureContext aContext) throws OperationException, ConstraintViolationException {
        aContext.setAllPrivileges(true);
        AdaptationTable userTable = this.directory.getUserAdaptationTable();

        PrimaryKey pkey = PrimaryKey.parseString(this.user.getLogin());
        // The login is the primary key; this lookup decides below both which value context is used
        // and whether the record is created or modified.
        Adaptation userAdaptation = userTable.lookupAdaptationByPrimaryKey(pkey);
        ValueContextForUpdate valueContext = null;

        if (null == userAdaptation) {
            aContext.setExecutionInformation("Creates user " + this.user.getLogin() + ".");
            valueContext = aContext.getContextForNewOccurrence(userTable);
        } else {
            aContext.setExecutionInformation("Updates user " + this.user.getLogin() + ".");
            valueContext = aContext.getContext(userAdaptation.getAdaptationName());
        }

        valueContext.setValue(this.user.getSalutation(), DirectoryPaths._Directory_Users._Salutation);
        valueContext.setValue(this.user.getLogin(), DirectoryPaths._Directory_Users._Login);

        // Handle given password
        boolean isPasswordEncrypted = DirectoryDefaultBridge.isPasswordEncrypted(this.user);
        // The stored value depends only on the encrypted flag: true keeps the password as is,
        // false stores the hash computed from login and password.
        String encryptedPassword = isPasswordEncrypted
                ? DirectoryDefaultBridge.getUserPassword(this.user)
                : DirectoryDefault.hashPassword(this.user.getLogin(), DirectoryDefaultBridge.getUserPassword(this.user));
        valueContext.setValue(encryptedPassword, DirectoryPaths._Directory_Users._Password);

        // Other parameters
        valueContext.setValue(Boolean.valueOf(this.user.isPasswordChangeRequired()), DirectoryPaths._Directory_Users._PasswordMustChange);
        valueContext.setValue(this.user.getLastName(), DirectoryPaths._Directory_Users._LastName);
        valueContext.setValue(this.user.getFirstName(), DirectoryPaths._Directory_Users._FirstName);
        valueContext.setValue(this.user.getEmail(), DirectoryPaths._Directory_Users._Email);
        valueContext.setValue(this.user.getJobTitle(), DirectoryPaths._Directory_Users._JobFunction);
        valueContext.setValue(this.user.getOfficePhoneNumber(), DirectoryPaths._Directory_Users._OfficePhoneNumber);
        valueContext.setValue(this.user.getMobilePhoneNumber(), DirectoryPaths._Directory_Users._MobilePhoneNumber);
        valueContext.setValue(this.user.getFaxNumber(), DirectoryPaths._Directory_Users._FaxNumber);
        valueContext.setValue(this.user.getComments(), DirectoryPaths._Directory_Users._Comments);
        // Built from the user's two flags rather than read from the existing record.
        BuiltInRoles builtInRoles = new BuiltInRoles();
        builtInRoles.setAdministrator(this.user.isBuiltInAdministrator());
        builtInRoles.setReadOnly(this.user.isReadOnly());
        valueContext.setValue(builtInRoles, DirectoryPaths._Directory_Users._BuiltInRoles);

        // The map is turned into one attribute per entry and written as the whole attributes list.
        Map<String, String> values = this.user.getAttributes();
        List<DdeUserAttribute> attributesList = DdeUserAttribute.getAttributesValuesAsList(values,
                userTable.getTableOccurrenceRootNode().getNode(DirectoryPaths._Directory_Users._Attributes));
        valueContext.setValue(attributesList, DirectoryPaths._Directory_Users._Attributes);

        if (null == userAdaptation) {
            aContext.doCreateOccurrence(valueContext, userTable);
        } else {
            aContext.doModifyContent(userAdaptation, valueContext);
        }

        // Roles are synchronized only after the record has been created or modified.
        updateRoles(aContext);
    }

    @SuppressWarnings("nls")
    private void updateRoles(ProcedureContext aContext) throws ConstraintViolationException, OperationException {

        // An editable copy of the wanted role names, struck off as matching rows are found.
        List<String> newRoles = new ArrayList<String>();
        for (Iterator<Role> it = this.user.getSpecificRoles().iterator(); it.hasNext();) {
            newRoles.add(it.next().getRoleName());
        }

        AdaptationTable table = this.directory.getUserRolesAdaptationTable();
        RequestResult result = table.createRequestResult(PATH_UR_USER + "=" + XPathExpressionHelper.encodeLiteralStringWithDelimiters(this.user.getLogin()));

        try {
            Adaptation aResult = result.nextAdaptation();
            String aRole;
            while (null != aResult) {
                aRole = aResult.getString(DirectoryPaths._Directory_UsersRoles._Role);

                // For existing rows R1 and R2 and wanted roles R2 and R3, the R1 row is deleted,
                // R2 is struck off and kept, and only R3 is left to create. A user with no
                // specific roles has every row deleted.
                if (newRoles.contains(aRole)) {
                    newRoles.remove(aRole);
                } else {
                    // Delete not found anymore user roles
                    aContext.doDelete(aResult.getAdaptationName(), false);
                }
                aResult = result.nextAdaptation();
            }
        } finally {
            // Closed in finally so the result is released even if a delete throws.
            result.close();
        }

        // Each name left had no row and gets a new one pairing this login with it.
        for (String aNewRole : newRoles) {
            ValueContextForUpdate vc = aContext.getContextForNewOccurrence(table);
            vc.setValue(this.user.getLogin(), DirectoryPaths._Directory_UsersRoles._User);
            vc.setValue(aNewRole, DirectoryPaths._Directory_UsersRoles._Role);
            aContext.doCreateOccurrence(vc, table);
        }

    }
}
