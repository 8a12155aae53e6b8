/*
 * Contributes the TeamUp extension to a dataset: ratings, tags and comments attached to the
 * records of configured domain tables. The hook methods share one piece of state, the
 * configuration manager. defineInTableMetadataGroup adds metadata fields to a domain table that
 * point into the extension dataset, and defineForTableInExtensionDataset creates the tables those
 * fields target. defineInExtensionDataset adds the per-table configuration table and registers the
 * schema extensions bean, and defineAdvancedFeaturesForTableInExtensionDataset names each
 * extension table and sets indexing strategies on its fields. A domain table without a
 * configuration entry gets nothing from the two per-table methods, and each feature is added only
 * when it is active for that table.
 */
package com.valbenia.teamup.configuration.metadata;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.DmmDataModelField;
import com.daldador.base.schema.definition.ProfileForPermissionWithAdminConstraintEnumeration;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.view.HiddenInSearchPolicy;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;
import com.valbenia.dataset.extensions.DatasetExtensionActivationContext;
import com.valbenia.dataset.extensions.DatasetExtensionBuilder;
import com.valbenia.dataset.extensions.DatasetExtensionBuilderForDatasetContext;
import com.valbenia.dataset.extensions.DatasetExtensionBuilderForTableContext;
import com.valbenia.dataset.extensions.DatasetExtensionContextForTable;
import com.valbenia.dataset.extensions.DexBuilderForDstContext;
import com.valbenia.dataset.extensions.TableMetadataGroupDefinitionContext;
import com.valbenia.i18n.teamup.TeamUpMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.dynamic.DefaultViewMode;
import com.valbenia.schema.modifier.DataModelElementBrigde;
import com.valbenia.schema.modifier.DataModelField;
import com.valbenia.schema.modifier.DataModelGroup;
import com.valbenia.schema.modifier.DataModelTable;
import com.valbenia.service.UserReferenceOLayout;
import com.valbenia.teamup.configuration.TeamUpAdministrationHomeSpec;
import com.valbenia.teamup.configuration.model.DatasetConfigurationTableConstraintEnumeration;
import com.valbenia.teamup.configuration.model.TeamUpConfigurationManager;
import com.valbenia.teamup.configuration.model.TeamUpConfigurationManager.TableConfiguration;
import com.valbenia.teamup.configuration.model.TeamUpConfigurationManager.TeamUpFeature;
import com.valbenia.teamup.configuration.model.TeamUpDataModelExtensionDeclaration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TeamUpDatasetExtensionBuilder implements DatasetExtensionBuilder
{
    /**
     * The only state of the builder. The per-table methods query it with the domain table's path,
     * and the activation check reads its global enabled switch.
     */
    private final TeamUpConfigurationManager teamUpConfigurationManager;

    /**
     * Build a new dataset extension builder for TeamUp.
     *
     * @param aTeamUpConfigurationManager
     */
    public TeamUpDatasetExtensionBuilder(TeamUpConfigurationManager aTeamUpConfigurationManager)
    {
        // Stored without a null check, so a null manager fails only when a hook method first calls
        // it.
        this.teamUpConfigurationManager = aTeamUpConfigurationManager;
    }

    @Override
    public Step getExtensionName()
    {
        // This step is also the first step under the root in every association path built in
        // defineInTableMetadataGroup. Changing it moves the extension and all those targets
        // together.
        return TeamUpMetadataPaths.TEAMUP_GROUP_STEP;
    }

    @Override
    public UserMessage getExtensionLabel()
    {
        return TeamUpMessages.get_Teamup_Metadata_Datamodel_Teamup_Label();
    }

    @Override
    public UserMessage getExtensionDescription()
    {
        return TeamUpMessages.get_Teamup_Metadata_Datamodel_Teamup_Description();
    }

    /**
     * Defines the Ratings, Tags and Comments metadata of a domain table in its
     * metadata group.
     *
     * @param aContext for extension definition in a domain table.
     */

    // The cyclomatic metric is increased but the code is linear.
    @SuppressWarnings("squid:S3776")
    @Override
    public void defineInTableMetadataGroup(TableMetadataGroupDefinitionContext aContext)
    {

        // A null result means the table is outside TeamUp scope. The same lookup and the same
        // feature checks guard defineForTableInExtensionDataset, which keeps the metadata fields
        // here in step with the extension tables they point to.
        TableConfiguration tableConfiguration =
            teamUpConfigurationManager.getTableConfigurationOrNull(aContext.getTablePath());

        // When the table is not part of the TeamUp scope we do nothing
        if (tableConfiguration == null)
        {
            return;
        }

        // Ratings metadata is one group with four children: a visible association to the per-user
        // ratings, a hidden association to the per-record summary row, and the average and count
        // fields read through that hidden association.
        if (tableConfiguration.isFeatureActive(TeamUpFeature.RATINGS))
        {
            // Ratings metadata
            final DataModelGroup ratingsGroup = aContext.createGroup(TeamUpMetadataPaths.METADATA_RATINGS_GROUP_STEP);

            ratingsGroup.setLabel(TeamUpMessages.get_Teamup_Metadata_Datamodel_Teamup_Ratings_Label());
            ratingsGroup
                .setDescription(TeamUpMessages.get_Teamup_Metadata_Datamodel_Teamup_Ratings_Description());

            // Visible association that lists the rating rows of the current record; like every
            // association field in this method, both occurrence bounds are set to zero.
            final DataModelField assoToRatings =
                aContext.createField(TeamUpMetadataPaths.METADATA_RATINGS_RATINGS_STEP, SchemaTypeName.XS_STRING);
            assoToRatings.setLabel(TeamUpMessages.get_Teamup_Metadata_Datamodel_Teamup_Ratings_Ratings_Label());
            assoToRatings
                .setDescription(TeamUpMessages.get_Teamup_Metadata_Datamodel_Teamup_Ratings_Ratings_Description());
            assoToRatings.setMinOccurs(0);
            assoToRatings.setMaxOccurs(0);

            // The target is the record foreign key column of the ratings table in the extension
            // dataset. It is reached under the TeamUp group step followed by the literal step
            // $entityName, so the association relates rating rows to the current record through
            // that key.
            final Path fieldToSourcePathInExtensionDst =
                Path.ROOT.add(TeamUpMetadataPaths.TEAMUP_GROUP_STEP).add(Step.parse("$entityName"))
                    .add(TeamUpMetadataPaths.RATINGS_TABLE).add(TeamUpMetadataPaths.RATINGS_TABLE_RECORD_FK);

            // The extension key ties the association to the TeamUp data model extension instead of
            // the domain model; every association built here passes the same key.
            DataModelElementBrigde.addAssociationByForeignKey(assoToRatings,
                fieldToSourcePathInExtensionDst,
                TeamUpDataModelExtensionDeclaration.SINGLETON.getExtensionKey());
            ratingsGroup.addChild(assoToRatings);

            // Technical field to associate ratings with the record rating table
            final DataModelField tableRefInverseToRecordRating = aContext.createField(
                TeamUpMetadataPaths.METADATA_RATINGS_RATING_STEP, SchemaTypeName.XS_STRING);
            tableRefInverseToRecordRating
                .setLabel(TeamUpMessages.get_Teamup_Metadata_Datamodel_Teamup_Ratings_Rating_Label());
            tableRefInverseToRecordRating
                .setDescription(TeamUpMessages.get_Teamup_Metadata_Datamodel_Teamup_Ratings_Rating_Description());
            tableRefInverseToRecordRating.setMinOccurs(0);
            tableRefInverseToRecordRating.setMaxOccurs(0);

            final Path fieldToSourcePathInExtensionDst1 =
                Path.ROOT.add(TeamUpMetadataPaths.TEAMUP_GROUP_STEP).add(Step.parse("$entityName"))
                    .add(TeamUpMetadataPaths.RECORD_RATING_TABLE).add(TeamUpMetadataPaths.RECORD_RATING_TABLE_RECORD_FK);

            DataModelElementBrigde.addAssociationByForeignKey(tableRefInverseToRecordRating,
                fieldToSourcePathInExtensionDst1,
                TeamUpDataModelExtensionDeclaration.SINGLETON.getExtensionKey());

            // Hidden from display, from data services and always from search, because users read
            // its values through the average and count fields instead.
            tableRefInverseToRecordRating.setHidden(true);
            tableRefInverseToRecordRating.setHiddenInDataServices(true);
            tableRefInverseToRecordRating.setHiddenInSearch(HiddenInSearchPolicy.ALWAYS);
            ratingsGroup.addChild(tableRefInverseToRecordRating);

            // average rating
            final DataModelField avg_ratings = ratingsGroup.createField(TeamUpMetadataPaths.METADATA_RATINGS_AVERAGE_STEP,
                SchemaTypeName.XS_DECIMAL);
            avg_ratings.setLabel(TeamUpMessages.get_Teamup_Metadata_Datamodel_Teamup_Ratings_Avg_Label());
            avg_ratings.setDescription(TeamUpMessages.get_Teamup_Metadata_Datamodel_Teamup_Ratings_Avg_Description());

            // The path is relative. PARENT leaves this field for the ratings group, then goes
            // through the sibling hidden association into its average column. Renaming
            // METADATA_RATINGS_RATING_STEP, or dropping that sibling, leaves this link pointing
            // nowhere.
            final Path avgLinkFieldPath =
                Path.PARENT.add(TeamUpMetadataPaths.METADATA_RATINGS_RATING_STEP)
                    .add(TeamUpMetadataPaths.RECORD_RATING_TABLE_AVERAGE);
            avg_ratings.addLinkedField(avgLinkFieldPath);

            // associate avg to ratings widget
            avg_ratings.setWidgetFactory(new JavaBeanSpecification(
                "com.valbenia.manager.core.widgets.UIRatingWidgetFactory",
                ModuleName.MANAGER_NAME));

            ratingsGroup.addChild(avg_ratings);

            final DataModelField nb_ratings = ratingsGroup.createField(TeamUpMetadataPaths.METADATA_RATINGS_NB_STEP,
                SchemaTypeName.XS_INTEGER);
            nb_ratings.setLabel(TeamUpMessages.get_Teamup_Metadata_Datamodel_Teamup_Ratings_Nb_Label());
            nb_ratings.setDescription(TeamUpMessages.get_Teamup_Metadata_Datamodel_Teamup_Ratings_Nb_Description());

            // Follows the same route as the average, but ends at the count column of the
            // record-rating row.
            final Path nbLinkFieldPath =
                Path.PARENT.add(TeamUpMetadataPaths.METADATA_RATINGS_RATING_STEP)
                    .add(TeamUpMetadataPaths.RECORD_RATING_TABLE_NB);

            nb_ratings.addLinkedField(nbLinkFieldPath);

            ratingsGroup.addChild(nb_ratings);

            // The group is registered only after all four children are attached to it.
            aContext.addMetadataGroup(ratingsGroup);
        }

        // Tags are a single association field added straight to the metadata group, not wrapped in
        // a subgroup as ratings are.
        if (tableConfiguration.isFeatureActive(TeamUpFeature.TAGS))
        {
            // Tags metadata
            final DataModelField assoToTags =
                aContext.createField(TeamUpMetadataPaths.METADATA_TAGS_ASSOCIATION_STEP, SchemaTypeName.XS_STRING);
            assoToTags.setLabel(TeamUpMessages.get_Teamup_Metadata_Datamodel_Teamup_Tags_Label());
            assoToTags.setDescription(TeamUpMessages.get_Teamup_Metadata_Datamodel_Teamup_Tags_Description());
            assoToTags.setMinOccurs(0);
            assoToTags.setMaxOccurs(0);

            // Unlike the ratings and comments targets, this path stops at the tags table itself,
            // which serves as a link table. Its record foreign key matches the current record, and
            // its tag definition foreign key gives the associated tag.
            final Path linkTablePathInExtensionDst =
                Path.ROOT.add(TeamUpMetadataPaths.TEAMUP_GROUP_STEP).add(Step.parse("$entityName"))
                    .add(TeamUpMetadataPaths.TAGS_TABLE);

            // Both key paths are self paths of the link table's own columns, so they must match
            // the fields declared for TAGS_TABLE in defineForTableInExtensionDataset.
            DataModelElementBrigde.addAssociationByLinkTable(assoToTags,
                linkTablePathInExtensionDst,
                TeamUpMetadataPaths.TAGS_TABLE_RECORD_FK.toSelfPath(),
                TeamUpMetadataPaths.TAGS_TABLE_TAG_DEF_FK.toSelfPath(),
                TeamUpDataModelExtensionDeclaration.SINGLETON.getExtensionKey());

            aContext.addMetadataField(assoToTags);
        }

        // Comments follow the ratings pattern with a single foreign-key association to the
        // comments table, added as a direct metadata field.
        if (tableConfiguration.isFeatureActive(TeamUpFeature.COMMENTS))
        {
            // Comments
            final DataModelField assoToComments =
                aContext.createField(TeamUpMetadataPaths.METADATA_COMMENTS_ASSOCIATION_STEP,
                    SchemaTypeName.XS_STRING);
            assoToComments.setLabel(TeamUpMessages.get_Teamup_Metadata_Datamodel_Teamup_Comments_Label());
            assoToComments
                .setDescription(TeamUpMessages.get_Teamup_Metadata_Datamodel_Teamup_Comments_Description());
            assoToComments.setMinOccurs(0);
            assoToComments.setMaxOccurs(0);

            // Targets the record foreign key column of the comments table, below the same TeamUp
            // group step and $entityName step as the other association paths.
            final Path fieldToSourcePathInExtensionDst =
                Path.ROOT.add(TeamUpMetadataPaths.TEAMUP_GROUP_STEP).add(Step.parse("$entityName"))
                    .add(TeamUpMetadataPaths.COMMENTS_TABLE).add(TeamUpMetadataPaths.COMMENTS_TABLE_RECORD_FK);

            DataModelElementBrigde.addAssociationByForeignKey(assoToComments,
                fieldToSourcePathInExtensionDst,
                TeamUpDataModelExtensionDeclaration.SINGLETON.getExtensionKey());

            aContext.addMetadataField(assoToComments);
        }
    }

    /**
     * Defines the Ratings, Tags and Comments tables of a domain table in the extension dataset.
     *
     * @param aContext for extension definition.
     */
    @SuppressWarnings("squid:S00138")
    @Override
    public void defineForTableInExtensionDataset(DatasetExtensionBuilderForTableContext aContext)
    {
        // The lookup uses the domain table node's path in its dataset; a null result skips every
        // extension table for that domain table.
        TableConfiguration tableConfiguration =
            teamUpConfigurationManager.getTableConfigurationOrNull(aContext.getTableNode().getPathInAdaptation());

        // When the table is not part of the TeamUp scope we do nothing
        if (tableConfiguration == null)
        {
            return;
        }

        if (tableConfiguration.isFeatureActive(TeamUpFeature.RATINGS))
        {
            // Record-rating is keyed by the record foreign key alone, so each domain record has at
            // most one summary row holding its average and count.
            final DataModelTable table = aContext.createTable(TeamUpMetadataPaths.RECORD_RATING_TABLE);
            table.setLabel(TeamUpMessages.get_Teamup_Tables_Record_rating_Label());
            table.setDescription(TeamUpMessages.get_Teamup_Tables_Record_rating_Description());
            final List<Path> pks = new ArrayList<>();
            pks.add(TeamUpMetadataPaths.RECORD_RATING_TABLE_RECORD_FK.toAbsolutePath());
            table.setPrimaryKeyFields(pks);
            // The default label is a template that reads the row's average column, followed by /5.
            // If that step formatted as avg, the text would be ${./avg}/5.
            table.setDefaultLabel(UserMessage.createInfo("${./"
                + TeamUpMetadataPaths.RECORD_RATING_TABLE_AVERAGE.format() + "}/5"));

            final DataModelField recordFkField =
                table.createField(TeamUpMetadataPaths.RECORD_RATING_TABLE_RECORD_FK, SchemaTypeName.XS_STRING);
            recordFkField.setLabel(TeamUpMessages.get_Teamup_Tables_Record_rating_Record_fk_Label());
            recordFkField.setMinOccurs(1);
            // The reference points at the domain table in the functional dataset, with null as the
            // third argument; every record foreign key in this method gets the same facet.
            recordFkField.addFacetTableRef(aContext.getTableNode().getPathInAdaptation(),
                aContext.getFunctionalDatasetReference(),
                null);
            table.addChild(recordFkField);

            final DataModelField avg_rating =
                table.createField(TeamUpMetadataPaths.RECORD_RATING_TABLE_AVERAGE, SchemaTypeName.XS_DECIMAL);
            avg_rating.setLabel(TeamUpMessages.get_Teamup_Tables_Record_rating_Average_rating_Label());
            avg_rating.setWidgetFactory(new JavaBeanSpecification(
                "com.valbenia.manager.core.widgets.UIRatingWidgetFactory",
                ModuleName.MANAGER_NAME));

            // The fraction-digits facet limits the average to two decimals, so 3.67 fits while
            // 3.667 does not.
            avg_rating.addFacetFractionDigits(2);
            table.addChild(avg_rating);

            final DataModelField nb_ratings = table.createField(TeamUpMetadataPaths.RECORD_RATING_TABLE_NB,
                SchemaTypeName.XS_INTEGER);
            nb_ratings.setLabel(TeamUpMessages.get_Teamup_Tables_Record_rating_Nb_ratings_Label());
            table.addChild(nb_ratings);

            // Record-rating is added first. It and the ratings table below exist only together,
            // under the RATINGS feature.
            aContext.addTable(table);

            final DataModelTable table1 = aContext.createTable(TeamUpMetadataPaths.RATINGS_TABLE);
            table1.setLabel(TeamUpMessages.get_Teamup_Tables_Ratings_Label());
            table1.setDescription(TeamUpMessages.get_Teamup_Tables_Ratings_Description());
            final List<Path> pks1 = new ArrayList<>();
            // The composite key of record and user means one rating row per user per record, so a
            // second rating by the same user on the same record takes the same key as the first.
            pks1.add(TeamUpMetadataPaths.RATINGS_TABLE_RECORD_FK.toAbsolutePath());
            pks1.add(TeamUpMetadataPaths.RATINGS_TABLE_USER.toAbsolutePath());
            table1.setPrimaryKeyFields(pks1);
            // The label template joins the user column and the rating column. With steps formatted
            // as user and rating, it would read ${./user} - ${./rating}/5.
            table1.setDefaultLabel(
                UserMessage.createInfo("${./" + TeamUpMetadataPaths.RATINGS_TABLE_USER.format() + "} - ${./"
                    + TeamUpMetadataPaths.RATINGS_TABLE_RATING.format() + "}/5"));

            final DataModelField recordFkField1 =
                table1.createField(TeamUpMetadataPaths.RATINGS_TABLE_RECORD_FK, SchemaTypeName.XS_STRING);
            recordFkField1.setLabel(TeamUpMessages.get_Teamup_Tables_Ratings_Record_fk_Label());
            recordFkField1.setMinOccurs(1);
            recordFkField1.addFacetTableRef(aContext.getTableNode().getPathInAdaptation(),
                aContext.getFunctionalDatasetReference(),
                null);
            table1.addChild(recordFkField1);

            // The cast to DmmDataModelField gives access to setValueLabeling. It throws
            // ClassCastException if createField returns any other implementation, and the same
            // holds for every user or moderator field below.
            final DmmDataModelField userField = (DmmDataModelField) table1.createField(TeamUpMetadataPaths.RATINGS_TABLE_USER,
                SchemaTypeName.XS_STRING);
            userField.setLabel(TeamUpMessages.get_Teamup_Tables_Ratings_User_Label());
            userField.setMinOccurs(1);
            // User values are labelled through a bean built from UserReferenceOLayout.
            userField.setValueLabeling(
                (JavaBeanSpecification) userField.createJavaBeanSpecification(UserReferenceOLayout.class));
            table1.addChild(userField);

            final DataModelField ratingField = table1.createField(TeamUpMetadataPaths.RATINGS_TABLE_RATING,
                SchemaTypeName.XS_DECIMAL);

            ratingField.setLabel(TeamUpMessages.get_Teamup_Tables_Ratings_Rating_Label());
            ratingField.setWidgetFactory(new JavaBeanSpecification(
                "com.valbenia.manager.core.widgets.UIRatingWidgetFactory",
                ModuleName.MANAGER_NAME));

            // Same two-decimal limit as the record-rating average.
            ratingField.addFacetFractionDigits(2);
            table1.addChild(ratingField);

            final DataModelField commentField = table1.createField(TeamUpMetadataPaths.RATINGS_TABLE_COMMENT,
                SchemaTypeName.XS_STRING);
            commentField.setLabel(TeamUpMessages.get_Teamup_Tables_Ratings_Comment_Label());
            table1.addChild(commentField);

            // The TeamUpRatingsTableTrigger bean is attached only to this ratings table;
            // record-rating gets no trigger here.
            table1.addTrigger(table1.createJavaBeanSpecification(TeamUpRatingsTableTrigger.class));

            aContext.addTable(table1);
        }

        // Comments bring three tables: comments, reactions and moderated comments. The last two
        // refer to a comment by its integer id.
        if (tableConfiguration.isFeatureActive(TeamUpFeature.COMMENTS))
        {
            final DataModelTable table = aContext.createTable(TeamUpMetadataPaths.COMMENTS_TABLE);
            table.setLabel(TeamUpMessages.get_Teamup_Tables_Comments_Label());
            final List<Path> pks = new ArrayList<>();
            // Keyed by an auto-incremented integer id, so one user can post any number of comments
            // on the same record.
            pks.add(TeamUpMetadataPaths.COMMENTS_TABLE_ID.toAbsolutePath());
            table.setPrimaryKeyFields(pks);
            // The label template shows the user, a dash, then the comment text in double quotes,
            // for example ${./user} - "${./comment}" with steps formatted as user and comment.
            table.setDefaultLabel(
                UserMessage.createInfo("${./" + TeamUpMetadataPaths.COMMENTS_TABLE_USER.format() + "} - \"${./"
                    + TeamUpMetadataPaths.COMMENTS_TABLE_COMMENT.format() + "}\""));

            final DataModelField idField = table.createField(TeamUpMetadataPaths.COMMENTS_TABLE_ID,
                SchemaTypeName.XS_INTEGER);
            idField.setLabel(TeamUpMessages.get_Teamup_Tables_Comments_Id_Label());
            idField.setMinOccurs(1);
            // The id is auto-incremented and required.
            idField.setAsAutoIncrement();
            table.addChild(idField);

            final DataModelField recordFkField =
                table.createField(TeamUpMetadataPaths.COMMENTS_TABLE_RECORD_FK, SchemaTypeName.XS_STRING);
            recordFkField.setLabel(TeamUpMessages.get_Teamup_Tables_Comments_Record_fk_Label());
            recordFkField.addFacetTableRef(aContext.getTableNode().getPathInAdaptation(),
                aContext.getFunctionalDatasetReference(),
                null);
            table.addChild(recordFkField);

            final DmmDataModelField userField = (DmmDataModelField) table.createField(TeamUpMetadataPaths.COMMENTS_TABLE_USER,
                SchemaTypeName.XS_STRING);
            userField.setLabel(TeamUpMessages.get_Teamup_Tables_Comments_User_Label());
            userField.setValueLabeling(
                (JavaBeanSpecification) userField.createJavaBeanSpecification(UserReferenceOLayout.class));
            table.addChild(userField);

            final DataModelField commentField = table.createField(TeamUpMetadataPaths.COMMENTS_TABLE_COMMENT,
                SchemaTypeName.XS_STRING);
            commentField.setLabel(TeamUpMessages.get_Teamup_Tables_Comments_Comment_Label());
            table.addChild(commentField);

            // Reply-to is a plain string column with no reference facet. It is indexed with the
            // CODE strategy in defineAdvancedFeaturesForTableInExtensionDataset.
            final DataModelField replyToField = table.createField(TeamUpMetadataPaths.COMMENTS_TABLE_REPLY_TO,
                SchemaTypeName.XS_STRING);
            replyToField.setLabel(TeamUpMessages.get_Teamup_Tables_Comments_Reply_to_Label());
            table.addChild(replyToField);

            aContext.addTable(table);

            final DataModelTable table1 = aContext.createTable(TeamUpMetadataPaths.COM_REACTION_TABLE);
            table1.setLabel(TeamUpMessages.get_Teamup_Tables_Comment_reactions_Label());

            final List<Path> pks1 = new ArrayList<>();
            // Keyed by comment id and user, so a user holds at most one reaction per comment.
            pks1.add(TeamUpMetadataPaths.COM_REACTION_TABLE_COMMENT_FK.toAbsolutePath());
            pks1.add(TeamUpMetadataPaths.COM_REACTION_TABLE_USER.toAbsolutePath());
            table1.setPrimaryKeyFields(pks1);

            // Typed as an integer to match the auto-incremented id of the comments table; no
            // table-reference facet is declared on it.
            final DataModelField commentFkField1 =
                table1.createField(TeamUpMetadataPaths.COM_REACTION_TABLE_COMMENT_FK, SchemaTypeName.XS_INTEGER);
            commentFkField1.setLabel(TeamUpMessages.get_Teamup_Tables_Comment_reactions_Comment_fk_Label());
            commentFkField1.setMinOccurs(1);
            table1.addChild(commentFkField1);

            final DmmDataModelField userField1 = (DmmDataModelField) table1.createField(TeamUpMetadataPaths.COM_REACTION_TABLE_USER,
                SchemaTypeName.XS_STRING);
            userField1.setLabel(TeamUpMessages.get_Teamup_Tables_Comment_reactions_User_Label());
            userField1.setMinOccurs(1);
            userField1.setValueLabeling(
                (JavaBeanSpecification) userField1.createJavaBeanSpecification(UserReferenceOLayout.class));
            table1.addChild(userField1);

            final DataModelField reactionField =
                table1.createField(TeamUpMetadataPaths.COM_REACTION_TABLE_REACTION, SchemaTypeName.XS_STRING);
            reactionField.setLabel(TeamUpMessages.get_Teamup_Tables_Comment_reactions_Reaction_Label());
            table1.addChild(reactionField);

            aContext.addTable(table1);

            final DataModelTable table2 = aContext.createTable(TeamUpMetadataPaths.MODERATED_COM_TABLE);
            table2.setLabel(TeamUpMessages.get_Teamup_Tables_Moderated_comments_Label());
            final List<Path> pks2 = new ArrayList<>();
            // Keyed by the comment id alone, so there is at most one moderation row per comment.
            pks2.add(TeamUpMetadataPaths.MODERATED_COM_TABLE_COMMENT_FK.toAbsolutePath());
            table2.setPrimaryKeyFields(pks2);

            // Same integer typing as the reaction table's comment key.
            final DataModelField commentFkField2 =
                table2.createField(TeamUpMetadataPaths.MODERATED_COM_TABLE_COMMENT_FK, SchemaTypeName.XS_INTEGER);
            commentFkField2.setLabel(TeamUpMessages.get_Teamup_Tables_Moderated_comments_Comment_fk_Label());
            commentFkField2.setMinOccurs(1);
            table2.addChild(commentFkField2);

            final DmmDataModelField moderatorField = (DmmDataModelField) table2.createField(TeamUpMetadataPaths.MODERATED_COM_TABLE_MODERATOR,
                SchemaTypeName.XS_STRING);
            moderatorField.setLabel(TeamUpMessages.get_Teamup_Tables_Moderated_comments_Moderator_Label());
            moderatorField.setValueLabeling(
                (JavaBeanSpecification) moderatorField.createJavaBeanSpecification(UserReferenceOLayout.class));
            table2.addChild(moderatorField);

            final DataModelField commentField1 =
                table2.createField(TeamUpMetadataPaths.MODERATED_COM_TABLE_MODERATION_COMMENT, SchemaTypeName.XS_STRING);
            commentField1.setLabel(TeamUpMessages.get_Teamup_Tables_Moderated_comments_Moderation_comment_Label());
            table2.addChild(commentField1);

            aContext.addTable(table2);
        }

        if (tableConfiguration.isFeatureActive(TeamUpFeature.TAGS))
        {
            // Tags is the link table used by the tags association. It is keyed by record and tag
            // definition, so a tag can be attached to a given record at most once.
            final DataModelTable table = aContext.createTable(TeamUpMetadataPaths.TAGS_TABLE);
            table.setLabel(TeamUpMessages.get_Teamup_Tables_Tags_Label());
            final List<Path> pks = new ArrayList<>();
            pks.add(TeamUpMetadataPaths.TAGS_TABLE_RECORD_FK.toAbsolutePath());
            pks.add(TeamUpMetadataPaths.TAGS_TABLE_TAG_DEF_FK.toAbsolutePath());
            table.setPrimaryKeyFields(pks);
            // The label template shows only the tag name column, for example ${./tagName} if that
            // step formatted so.
            table.setDefaultLabel(
                UserMessage
                    .createInfo("${./" + TeamUpMetadataPaths.TAGS_TABLE_TAG_NAME.format() + "}"));

            final DataModelField recordFkField =
                table.createField(TeamUpMetadataPaths.TAGS_TABLE_RECORD_FK, SchemaTypeName.XS_STRING);
            recordFkField.setLabel(TeamUpMessages.get_Teamup_Tables_Tags_Record_fk_Label());
            recordFkField.setMinOccurs(1);
            recordFkField.addFacetTableRef(aContext.getTableNode().getPathInAdaptation(),
                aContext.getFunctionalDatasetReference(),
                null);
            table.addChild(recordFkField);

            final DataModelField tagFkField =
                table.createField(TeamUpMetadataPaths.TAGS_TABLE_TAG_DEF_FK, SchemaTypeName.XS_STRING);
            tagFkField.setLabel(TeamUpMessages.get_Teamup_Tables_Tags_Tag_def_fk_Label());
            tagFkField.setMinOccurs(1);
            // Tag definitions come from a fixed table in the TeamUp administration dataset and
            // branch given by TeamUpAdministrationHomeSpec, not from the functional dataset.
            tagFkField.addFacetTableRef(TeamUpMetadataPaths.TAG_DEF_TABLE_PATH,
                TeamUpAdministrationHomeSpec.INSTANCE, TeamUpAdministrationHomeSpec.BRANCH);
            table.addChild(tagFkField);

            DataModelField tagNameField = table.createField(TeamUpMetadataPaths.TAGS_TABLE_TAG_NAME,
                SchemaTypeName.XS_STRING);
            tagNameField.setLabel(TeamUpMessages.get_Teamup_Tables_Tags_Tag_name_Label());
            // The linked field follows the tag definition foreign key into the referenced row's
            // label column; this is the value the default label above displays.
            tagNameField.addLinkedField(TeamUpMetadataPaths.TAGS_TABLE_TAG_DEF_FK.toAbsolutePath()
                .add(TeamUpMetadataPaths.TAG_DEF_TABLE_LABEL));
            // Hidden from display and data services, with search policy NEVER, in contrast with
            // ALWAYS on the hidden ratings association.
            tagNameField.setHidden(true);
            tagNameField.setHiddenInDataServices(true);
            tagNameField.setHiddenInSearch(HiddenInSearchPolicy.NEVER);
            table.addChild(tagNameField);

            aContext.addTable(table);
        }
    }

    /**
     * Defines Teamup configuration table in extension data model
     *
     * @param aContext for extension definition.
     */
    @Override
    public void defineInExtensionDataset(final DatasetExtensionBuilderForDatasetContext aContext)
    {
        // The context is assumed to be a DexBuilderForDstContext; any other implementation makes
        // this cast throw ClassCastException before anything is defined.
        final Schema schema = ((DexBuilderForDstContext) aContext).getCompiler().getSchema();

        // Add the TeamUpDatasetExtensionSchemaExtensions javabean to the
        // schema extensions
        JavaBeanSpecification spec = new JavaBeanSpecification(
            TeamUpDatasetExtensionSchemaExtensions.class.getName(),
            schema.getModuleName());
        schema.getExtensions()
            .setExtensionsSpec(spec);

        // The configuration group is created and registered with the dataset before its table is
        // filled in.
        DataModelGroup teamUpConfigurationGroup = aContext.createGroup(TeamUpMetadataPaths.CONFIG_GROUP);
        teamUpConfigurationGroup.setLabel(TeamUpMessages.get_Teamup_Configuration());
        aContext.addGroup(teamUpConfigurationGroup);

        DataModelTable teamUpTableConfiguration =
            teamUpConfigurationGroup.createTable(TeamUpMetadataPaths.CONFIG_TABLE_CONFIGURATION_STEP);
        teamUpTableConfiguration.setLabel(TeamUpMessages.get_Teamup_TableConfiguration());
        teamUpConfigurationGroup.addChild(teamUpTableConfiguration);
        // At least one configuration row is required and there is no upper bound.
        teamUpTableConfiguration.setMinOccurs(1);
        teamUpTableConfiguration.setMaxOccursAsUnbounded();
        // The primary key is given as the literal /tablePath, so it must keep naming the field
        // created from TABLE_PATH_STEP below; each table path then has at most one configuration
        // row.
        teamUpTableConfiguration.setPrimaryKeyFields(Collections.singletonList(Path.parse("/tablePath")));

        DataModelField dataModelField =
            teamUpTableConfiguration.createField(TeamUpMetadataPaths.TABLE_PATH_STEP, SchemaTypeName.XS_STRING);
        dataModelField.setLabel(TeamUpMessages.get_Teamup_TableConfiguration_TablePath());
        // Table path values are restricted by DatasetConfigurationTableConstraintEnumeration.
        dataModelField.addFacetConstraint(DatasetConfigurationTableConstraintEnumeration.class);
        teamUpTableConfiguration.addChild(dataModelField);

        // Ratings group field
        DataModelGroup ratingsTab =
            teamUpTableConfiguration.createGroup(TeamUpMetadataPaths.PERMISSIONS_RATINGS_GROUP);
        ratingsTab.setDefaultViewMode(DefaultViewMode.DEFAULT);
        ratingsTab.setLabel(TeamUpMessages.get_Teamup_TableConfiguration_Permissions_Ratings());
        ratingsTab.setMinOccurs(1);
        ratingsTab.setMaxOccurs(1);
        teamUpTableConfiguration.addChild(ratingsTab);

        // A multi-valued list of profiles that may be empty, each value checked against
        // ProfileForPermissionWithAdminConstraintEnumeration.
        DataModelField ratingPermissionsDisabledForField =
            ratingsTab.createField(TeamUpMetadataPaths.PERMISSIONS_DISABLED_FOR_STEP, SchemaTypeName.XS_STRING);
        ratingPermissionsDisabledForField.setLabel(TeamUpMessages.get_Teamup_TableConfiguration_Permissions_Disabled_for());
        ratingPermissionsDisabledForField.setMinOccurs(0);
        ratingPermissionsDisabledForField.setMaxOccursAsUnbounded();
        ratingPermissionsDisabledForField.addFacetConstraint(ProfileForPermissionWithAdminConstraintEnumeration.class);
        ratingsTab.addChild(ratingPermissionsDisabledForField);

        // Comments group field
        DataModelGroup commentsTab =
            teamUpTableConfiguration.createGroup(TeamUpMetadataPaths.PERMISSIONS_COMMENTS_GROUP);
        commentsTab.setDefaultViewMode(DefaultViewMode.DEFAULT);
        commentsTab.setLabel(TeamUpMessages.get_Teamup_TableConfiguration_Permissions_Comments());
        commentsTab.setMinOccurs(1);
        commentsTab.setMaxOccurs(1);
        teamUpTableConfiguration.addChild(commentsTab);

        DataModelField commentsPermissionsDisabledForField =
            commentsTab.createField(TeamUpMetadataPaths.PERMISSIONS_DISABLED_FOR_STEP,
                SchemaTypeName.XS_STRING);
        commentsPermissionsDisabledForField
            .setLabel(TeamUpMessages.get_Teamup_TableConfiguration_Permissions_Disabled_for());
        commentsPermissionsDisabledForField.setMinOccurs(0);
        commentsPermissionsDisabledForField.setMaxOccursAsUnbounded();
        commentsPermissionsDisabledForField
            .addFacetConstraint(ProfileForPermissionWithAdminConstraintEnumeration.class);
        commentsTab.addChild(commentsPermissionsDisabledForField);

        // Only the comments tab also carries a moderators list, built in the same way as the
        // disabled-for list.
        final DataModelField commentsPermissionsModeratorsField =
            commentsTab.createField(TeamUpMetadataPaths.PERMISSIONS_MODERATORS_STEP, SchemaTypeName.XS_STRING);
        commentsPermissionsModeratorsField
            .setLabel(TeamUpMessages.get_Teamup_TableConfiguration_Permissions_Moderators());
        commentsPermissionsModeratorsField.setMinOccurs(0);
        commentsPermissionsModeratorsField.setMaxOccursAsUnbounded();
        commentsPermissionsModeratorsField
            .addFacetConstraint(ProfileForPermissionWithAdminConstraintEnumeration.class);
        commentsTab.addChild(commentsPermissionsModeratorsField);

        // Tags group field
        DataModelGroup tagsTab = teamUpTableConfiguration.createGroup(TeamUpMetadataPaths.PERMISSIONS_TAGS_GROUP);
        tagsTab.setDefaultViewMode(DefaultViewMode.DEFAULT);
        tagsTab.setLabel(TeamUpMessages.get_Teamup_TableConfiguration_Permissions_Tags());
        tagsTab.setMinOccurs(1);
        tagsTab.setMaxOccurs(1);
        teamUpTableConfiguration.addChild(tagsTab);

        // Same disabled-for list as in the ratings and comments tabs.
        DataModelField tagsPermissionsDisabledForField =
            tagsTab.createField(TeamUpMetadataPaths.PERMISSIONS_DISABLED_FOR_STEP, SchemaTypeName.XS_STRING);
        tagsPermissionsDisabledForField.setLabel(TeamUpMessages.get_Teamup_TableConfiguration_Permissions_Disabled_for());
        tagsPermissionsDisabledForField.setMinOccurs(0);
        tagsPermissionsDisabledForField.setMaxOccursAsUnbounded();
        tagsPermissionsDisabledForField.addFacetConstraint(ProfileForPermissionWithAdminConstraintEnumeration.class);
        tagsTab.addChild(tagsPermissionsDisabledForField);
    }

    @Override
    public boolean isDatasetExtensionActivatedFor(DatasetExtensionActivationContext aContext)
    {
        // The context is ignored, so every context gets the same answer from the manager's global
        // switch.
        return teamUpConfigurationManager.isTeamUpEnabled();
    }

    /**
     * Defines lucene indexing strategy on created extension tables
     *
     * @param aContext for extension definition.
     */

    // The cyclomatic metric is increased but the code is linear.
    @SuppressWarnings("squid:S3776")
    @Override
    public void defineAdvancedFeaturesForTableInExtensionDataset(DatasetExtensionContextForTable aContext)
    {

        final SchemaNode tableNode = aContext.getTableNode();
        final Path tableNodePathInSchema = tableNode.getPathInSchema();
        // The entity name joins the last step of the parent node's path and the last step of the
        // table's path with an underscore. A table at /Group/Ratings under parent /Group gives
        // Group_Ratings.
        final String entityName = tableNode.getParent().getPathInAdaptation().getLastStep().format() + '_'
            + tableNode.getPathInAdaptation().getLastStep().format();

        // The entity name is set for every table before the step checks, so a table that matches
        // no branch below still gets one.
        aContext.setEntityName(entityName);

        // Tables are recognised only by their last schema step. No branch below tests TAGS_TABLE,
        // so the tags table gets just its entity name. Key and user columns get CODE and free-text
        // columns get NAME.
        final Step tableStep = tableNodePathInSchema.getLastStep();

        // Setting CODE strategy to key and user fields, NAME strategy to free text fields

        // Table Record_rating
        if (TeamUpMetadataPaths.RECORD_RATING_TABLE.equals(tableStep))
        {
            // Only the record key is given a strategy here; the average and count columns get
            // none.
            aContext.setDefaultStrategy(
                tableNodePathInSchema.add(TeamUpMetadataPaths.RECORD_RATING_TABLE_RECORD_FK),
                LxtCoreStrategySpec.CODE);
        }


        // Table Ratings 
        if (TeamUpMetadataPaths.RATINGS_TABLE.equals(tableStep))
        {
            // The record and user key columns are set to CODE.
            aContext.setDefaultStrategy(tableNodePathInSchema.add(TeamUpMetadataPaths.RATINGS_TABLE_RECORD_FK),
                LxtCoreStrategySpec.CODE);
            aContext.setDefaultStrategy(tableNodePathInSchema.add(TeamUpMetadataPaths.RATINGS_TABLE_USER),
                LxtCoreStrategySpec.CODE);
            // The rating comment is free text and is set to NAME.
            aContext.setDefaultStrategy(tableNodePathInSchema.add(TeamUpMetadataPaths.RATINGS_TABLE_COMMENT),
                LxtCoreStrategySpec.NAME);
        }

        // Table Comments
        if (TeamUpMetadataPaths.COMMENTS_TABLE.equals(tableStep))
        {
            // The user is set to CODE and the comment text to NAME. The id and record foreign key
            // get no strategy.
            aContext.setDefaultStrategy(tableNodePathInSchema.add(TeamUpMetadataPaths.COMMENTS_TABLE_USER),
                LxtCoreStrategySpec.CODE);
            aContext.setDefaultStrategy(tableNodePathInSchema.add(TeamUpMetadataPaths.COMMENTS_TABLE_COMMENT),
                LxtCoreStrategySpec.NAME);
            // Reply-to is set to CODE, in line with its role as a reference value.
            aContext.setDefaultStrategy(tableNodePathInSchema.add(TeamUpMetadataPaths.COMMENTS_TABLE_REPLY_TO),
                LxtCoreStrategySpec.CODE);
        }

        // Table Moderated_comments
        if (TeamUpMetadataPaths.MODERATED_COM_TABLE.equals(tableStep))
        {
            // The moderator is set to CODE and the moderation comment to NAME. The comment id key
            // gets no strategy.
            aContext.setDefaultStrategy(tableNodePathInSchema.add(TeamUpMetadataPaths.MODERATED_COM_TABLE_MODERATOR),
                LxtCoreStrategySpec.CODE);
            aContext.setDefaultStrategy(tableNodePathInSchema.add(TeamUpMetadataPaths.MODERATED_COM_TABLE_MODERATION_COMMENT),
                LxtCoreStrategySpec.NAME);
        }

        // Table Comment_reactions
        if (TeamUpMetadataPaths.COM_REACTION_TABLE.equals(tableStep))
        {
            // Only the reaction column gets a strategy here; the comment id and user keys of this
            // table get none.
            aContext.setDefaultStrategy(tableNodePathInSchema.add(TeamUpMetadataPaths.COM_REACTION_TABLE_REACTION),
                LxtCoreStrategySpec.CODE);
        }
    }
}
