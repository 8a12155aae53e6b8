package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTable;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;

import java.util.Locale;

/**
 * This {@link ConstraintOnTable constraint} prevents recursive role inclusions.
 * <br>
 * For each {@link com.valbenia.service.Role Role}, every role listed in its <i>Included roles</i> field
 * is checked against the directory for an inclusion cycle; an error is reported on that field when one is detected.
 */
@EBXReflection
public final class DdsIncludedRolesConstraint implements ConstraintOnTable {

    /*
    Section - Attributes
     */

    private SchemaNode selectionNode;


    /*
    Section - Constraint Implementation
     */

    @Override
    public void checkTable(final ValueContextForValidationOnTable aContext) {
        // Without a default directory there is nothing to check
        DirectoryDefault directory = DirectoryHandlerBridge.getDirectoryDefaultOrNull(
                aContext.getTable().getContainerAdaptation().getHome().getRepository());
        if (null == directory) {
            return;
        }

        // Read each record of the table Roles
        final AdaptationTable table = aContext.getTable();
        // The request result is closed in the finally block, so it is released even when a record
        // check throws.
        final RequestResult result = table.createRequest().execute();
        try {
            Adaptation record = result.nextAdaptation();
            while (null != record) {
                checkRecordOfTable(record, directory, aContext);
                // We go to the next record
                record = result.nextAdaptation();
            }
        } finally {
            result.close();
        }
    }

    /**
     * Checks every role included by one record and adds an error on its Included roles field for
     * each inclusion that forms a cycle in the default directory.
     */
    private void checkRecordOfTable(final Adaptation aRecord,
                                    final DirectoryDefault aDirectory,
                                    final ValueContextForValidationOnTable aContext) {
        // Retrieve the roles included by the current role through the association
        final RequestResult result = aRecord.getSchemaNode()
                .getNode(DirectoryPaths._Directory_Roles._IncludedRoles)
                .getAssociationLink()
                .getAssociationResult(aRecord);
        try {
            Adaptation record = result.nextAdaptation();
            while (null != record) {
                // "record" can be read to obtain the value of a field.
                Role encompassingRole = Profile.forSpecificRole(
                        aRecord.getString(DirectoryPaths._Directory_Roles._Name));
                // Both names become Role objects so that the equality test and the directory's
                // cycle detection compare roles rather than raw strings.
                Role includedRole = Profile.forSpecificRole(
                        record.getString(DirectoryPaths._Directory_Roles._Name));
                // Only the inclusion that closes a cycle is reported, and the scan goes on to the
                // remaining included roles.
                if (encompassingRole.equals(includedRole)
                        || aDirectory.isCycleDetected(encompassingRole, includedRole)) {
                    // The message takes the included role first and the encompassing role second.
                    UserMessage message = EbxMessages.get_Directory_Role_Inclusion_Error(
                            Profile.forSpecificRole(includedRole.getRoleName()),
                            Profile.forSpecificRole(encompassingRole.getRoleName()));
                    message.setSeverity(Severity.ERROR);
                    // The message is attached to selectionNode, which setup must have resolved
                    // before any table check runs.
                    aContext.addMessage(aRecord, selectionNode, message);
                }
                // We go to the next record
                record = result.nextAdaptation();
            }
        } finally {
            result.close();
        }
    }

    /*
    Section - Setup
     */

    @Override
    public void setup(final ConstraintContextOnTable aContext) {
        // Obtain the node in the schema associated with the root of the table occurrence
        selectionNode = aContext.getSchemaNode()
                .getTableOccurrenceRootNode()
                .getNode(DirectoryPaths._Directory_Roles._IncludedRoles);
        // Inserting or deleting a role inclusion re-runs this table check. The node is looked up
        // from the schema root because the inclusions table is not under the Roles table.
        aContext.addDependencyToInsertAndDelete(((TNode) aContext.getSchemaNode()).getSchema().getRootTNode()
                .getNode(DirectoryPaths._Directory_RolesInclusions.getPathInSchema()));
    }

    @Override
    public String toUserDocumentation(final Locale userLocale,
                                      final ValueContext aContext)
            throws InvalidSchemaException {
        return null;
    }

}
