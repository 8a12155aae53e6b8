/*
 * Applies record-permission scripts stored in an extension dataset to a data model. build reads
 * the model and the extension dataset from the creation context. setup first turns each activated
 * permission record into a RecordPermissionsAccessRule and registers it on the schema's extensions
 * under its table path. Script parse errors are reported as data-model messages. It then adds a
 * warning for each deactivated permission record. Both steps query the same permissions table,
 * split by the Activated field.
 */
package com.valbenia.permissions.record;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.parser.ParserError;
import com.valbenia.dsl.parser.ParserErrorException;
import com.valbenia.i18n.dsl.EditorRecordPermissionsErrorMessages;
import com.valbenia.i18n.dsl.EditorRecordPermissionsMessages;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionKeyBridge;
import com.valbenia.permissions.RecordPermissionsAccessRule;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.NewDataModelExtensionContext;

import java.util.List;

/**
 * This class was NOT intended to be extended by client classes
 */
@EBXReflection
public final class RecordPermissionsDataModelExtension implements DataModelExtension
{
    /**
     * Built-in key named "permission". The declaration returns it as this extension's key.
     */
    static final DataModelExtensionKey KEY = DataModelExtensionKeyBridge.forBuiltInName("permission");

    private final DataModel dataModel;
    private final Adaptation metadata;

    /**
     * Factory called by the declaration for each new extension instance. It takes the data model
     * and the extension dataset from the context.
     */
    public static RecordPermissionsDataModelExtension build(final NewDataModelExtensionContext aContext)
    {
        final DataModel dataModel = aContext.getDataModelContext().getDataModel();
        final Adaptation metadata = aContext.getExtensionContent().getExtensionDataset();

        return new RecordPermissionsDataModelExtension(dataModel, metadata);
    }

    private RecordPermissionsDataModelExtension(final DataModel aDataModel, final Adaptation aMetadata)
    {
        this.dataModel = aDataModel;
        this.metadata = aMetadata;
    }

    @Override
    public void setup(final SetupContext aContext)
    {
        // Rules are installed before the warnings for deactivated records are added; the two steps
        // share no state apart from the metadata dataset.
        this.initializeRecordPermissions(aContext);
        this.checkUnactivatedRecordPermissions(aContext);
    }

    /**
     * Initialize {@link RecordPermissionsAccessRule} of each table in model,
     * given its configuration in permissions records.
     */
    private void initializeRecordPermissions(final SetupContext aContext)
    {
        // Only a Schema exposes an extensions holder. For any other DataModel no rules are
        // registered, while the warnings step still runs.
        if(!(dataModel instanceof Schema)) {
            return;
        }

        final SchemaExtensionsHolder extensions = ((Schema)dataModel).getExtensions();

        //authorized Profiles for history
        final AdaptationTable historyAccessConfigTable = this.metadata.getTable(RecordPermissionsPaths._AuthorizedProfilesForHistoryAccess.getPathInSchema());
        final AdaptationTable permissionsTable = this.metadata.getTable(RecordPermissionsPaths._Permissions.getPathInSchema());
        //select only permissions that are activated
        final List<Adaptation> permissions = permissionsTable.selectOccurrences(RecordPermissionsPaths._Permissions._Activated.format() + " = true");
        for (final Adaptation permission : permissions) {
            final String script = permission.getString(RecordPermissionsPaths._Permissions._Script);
            final Path tablePath = Path.parse(permission.getString(RecordPermissionsPaths._Permissions._TablePath));
            final SchemaNode tableNode = dataModel.getRootNode().getNode(tablePath);

            //get authorized Profiles for history
            final Adaptation historyAccessConfigRecord = historyAccessConfigTable.lookupAdaptationByPrimaryKey(permission.getOccurrencePrimaryKey());
            // Stays null when there is no matching configuration record, and is passed as null to
            // the rule.
            List<String> authorizedProfilesFotHistoryAccess = null;
            if(historyAccessConfigRecord != null) {
                authorizedProfilesFotHistoryAccess = historyAccessConfigRecord.getList(RecordPermissionsPaths._AuthorizedProfilesForHistoryAccess._Profiles);
            }

            try
            {
                //instantiate and set record permissions access rule
                final RecordPermissionsAccessRule rule = new RecordPermissionsAccessRule(tableNode, script, authorizedProfilesFotHistoryAccess);
                extensions.setRecordPermissionsAccessRule(tablePath, rule);
            }
            catch (final ParserErrorException e)
            {
                //register message(s) with table path information and error message
                for (final ParserError error : e.getErrors()) {
                    // Each parser error becomes its own message containing the table path and the
                    // error text with its position. These go to the data-model context, while the
                    // warnings below go to the setup context.
                    final UserMessage message = EditorRecordPermissionsErrorMessages.get_Record_Permissions_Validation_Error(tablePath.format(), error.getMessageWithPosition());
                    aContext.getDataModelContext().addMessage(message);
                }
            }
        }
    }

    private void checkUnactivatedRecordPermissions(final SetupContext aContext)
    {
        final AdaptationTable permissionsTable = this.metadata.getTable(RecordPermissionsPaths._Permissions.getPathInSchema());

        //select only unactivated permissions
        final List<Adaptation> permissions = permissionsTable.selectOccurrences(RecordPermissionsPaths._Permissions._Activated.format() + " = false");
        for (final Adaptation permission : permissions) {
            final Path tablePath = Path.parse(permission.getString(RecordPermissionsPaths._Permissions._TablePath));

            //register warning message on the unactivated table
            final UserMessage message = EditorRecordPermissionsMessages.get_Record_Permissions_Validation_Warn_Not_Activated(tablePath.format());
            // One warning per deactivated record, naming its table path. The table path is not
            // checked against the model here.
            aContext.addMessage(message);
        }
    }

}
