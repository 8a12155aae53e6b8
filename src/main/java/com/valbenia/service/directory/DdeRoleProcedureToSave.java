/*
 * Saves one directory role by looking its record up with the primary key parsed from the role
 * name, creating it when absent or updating it otherwise, and writing name, email and localized
 * label and description. It then brings the role's inclusion rows in line with the role's included
 * roles, deleting rows no longer listed and creating rows for new ones. The record is written
 * before any inclusion row is touched.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.XPathExpressionHelper;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Role;
import com.valbenia.service.ValueContextForUpdate;

import java.util.ArrayList;
import java.util.List;

final class DdeRoleProcedureToSave implements Procedure {

    private final DirectoryDefault.RoleEntity  role;

    private final DirectoryDefault directory;

    public DdeRoleProcedureToSave(DirectoryDefault.RoleEntity aRole, DirectoryDefault aDirectory) {
        super();
        this.role = aRole;
        this.directory = aDirectory;
    }

    @Override
    public void execute(ProcedureContext aContext) throws OperationException, ConstraintViolationException {
        // Set first, so that the lookup and every create, modify and delete below run with it.
        aContext.setAllPrivileges(true);
        AdaptationTable roleTable = directory.getRoleAdaptationTable();

        // The role name is the key: a name not yet in the table leads to a create, an existing one
        // to an update of that record.
        PrimaryKey pkey = PrimaryKey.parseString(role.getName());
        Adaptation roleRecord = roleTable.lookupAdaptationByPrimaryKey(pkey);
        ValueContextForUpdate valueContext = null;

        if (null == roleRecord) {
            aContext.setExecutionInformation("Creates role " + role.getName() + ".");
            valueContext = aContext.getContextForNewOccurrence(roleTable);
        } else {
            aContext.setExecutionInformation("Updates role " + role.getName() + ".");
            valueContext = aContext.getContext(roleRecord.getAdaptationName());
        }

        valueContext.setValue(role.getName(), DirectoryPaths._Directory_Roles._Name);
        valueContext.setValue(role.getEmail(), DirectoryPaths._Directory_Roles._Email);

        // Built over the localization's locales, filled with the role's label and description,
        // then stored as one value.
        LabelDescription documentation = new LabelDescription(VM.getLocalization().getLocales());
        documentation.setLocalizedDocumentationsForEBXLocales(role.getLabel(), role.getDescription());
        valueContext.setValue(documentation, DirectoryPaths._Directory_Roles._Documentation);

        if (null == roleRecord) {
            roleRecord = aContext.doCreateOccurrence(valueContext, roleTable);
        } else {
            roleRecord = aContext.doModifyContent(roleRecord, valueContext);
        }

        saveIncludedRoles(roleRecord, aContext);
    }

    private void saveIncludedRoles(Adaptation aRoleRecord, ProcedureContext aContext)
            throws ConstraintViolationException, OperationException {
        AdaptationTable table = directory.getAdaptation().getTable(DirectoryPaths._Directory_RolesInclusions.getPathInSchema());

        List<String> newRolesIncluded = getNewRoleNamesIncluded();

        // Selects only inclusion rows whose encompassing role equals this role's name, given as a
        // delimited XPath literal.
        RequestResult includedRoleRecords = table.createRequestResult(
                DirectoryPaths._Directory_RolesInclusions._EncompassingRole.format() + "="
                        + XPathExpressionHelper.encodeLiteralStringWithDelimiters(role.getName()));

        try {
            for (Adaptation includedRoleRecord = includedRoleRecords.nextAdaptation();
                 null != includedRoleRecord;
                 includedRoleRecord = includedRoleRecords.nextAdaptation()) {
                String roleName = includedRoleRecord.getString(DirectoryPaths._Directory_RolesInclusions._IncludedRole);

                // For existing rows A and B and wanted names B and C, the A row is deleted, B is
                // struck from the list and kept, and only C is left to create. If a name is wanted
                // twice, remove drops one copy, so the other still gets a row.
                if (newRolesIncluded.contains(roleName)) {
                    newRolesIncluded.remove(roleName);
                } else {
                    // Delete not found anymore roles inclusion
                    aContext.doDelete(includedRoleRecord.getAdaptationName(), false);
                }
            }
        } finally {
            // Closed in finally so the request result is released even when a delete throws.
            includedRoleRecords.close();
        }

        // Each name still in the list had no row and gets a new one pairing this role with it; an
        // empty list of included roles therefore deletes every existing row and creates none.
        for (String includedRoleId : newRolesIncluded) {
            ValueContextForUpdate newRoleInclusion = aContext.getContextForNewOccurrence(table);
            newRoleInclusion.setValue(role.getName(), DirectoryPaths._Directory_RolesInclusions._EncompassingRole);
            newRoleInclusion.setValue(includedRoleId, DirectoryPaths._Directory_RolesInclusions._IncludedRole);
            aContext.doCreateOccurrence(newRoleInclusion, table);
        }
    }

    /**
     * Computes the names of the included roles. This method returns an editable list
     */
    private List<String> getNewRoleNamesIncluded() {
        // A fresh list, so the removals in saveIncludedRoles never touch the role's own list.
        List<String> results = new ArrayList<>();
        List<Role> newRoles = role.getIncludedRoles();

        for (Role r : newRoles) {
            results.add(r.getRoleName());
        }

        return results;
    }
}
