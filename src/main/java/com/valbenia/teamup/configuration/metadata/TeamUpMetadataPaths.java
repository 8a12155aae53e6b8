/*
 * Holds the step names and prebuilt paths that the teamUp code uses to reach its groups, tables
 * and columns. These live in the administration schema and under the schema metadata path. A Step
 * is one path segment, and paths are built by appending steps to Path.ROOT, to
 * SchemaMetadataConstants.METADATA_PATH or to the root step's absolute path. Many constants alias
 * one another, so the ratings trigger and the schema extensions resolve columns such as record_fk,
 * nb_ratings and average_rating through the same strings. As interface fields, all are implicitly
 * public, static and final, so the explicit public on a few changes nothing.
 */
package com.valbenia.teamup.configuration.metadata;

import com.valbenia.schema.Path;
import com.valbenia.schema.Step;
import com.valbenia.schema.metadata.SchemaMetadataConstants;

public interface TeamUpMetadataPaths {

  /**
   * Base of TAGS_GROUP_PATH: the tag tables sit under this step's absolute path, not under the
   * teamUp group.
   */
  static final Step ROOT_STEP = Step.parse("root");

  /**
   * Top-level group whose child groups the schema extensions walk, setting an access rule on every
   * table in each child.
   */
  static final Step TEAMUP_STEP = Step.parse("teamUp");
  static final Step COMMENTS_STEP = Step.parse("comments");
  static final Step RATINGS_STEP = Step.parse("ratings");

  /**
   * Alias of TEAMUP_STEP, so TEAMUP_GROUP_PATH is the one-step path to that same top-level group.
   */
  static final Step TEAMUP_GROUP_STEP = TeamUpMetadataPaths.TEAMUP_STEP;

  static final Path TEAMUP_GROUP_PATH = Path.ROOT.add(TEAMUP_GROUP_STEP);

  static final Step TABLE_PATH_STEP = Step.parse("tablePath");
  static final Step PERMISSIONS_GROUP_STEP = Step.parse("permissions_group");
  static final Step PERMISSIONS_RATINGS_GROUP = Step.parse("permissions_ratings_group");
  static final Step PERMISSIONS_COMMENTS_GROUP = Step.parse("permissions_comments_group");
  static final Step PERMISSIONS_TAGS_GROUP = Step.parse("permissions_tags_group");
  static final Step PERMISSIONS_DISABLED_FOR_STEP = Step.parse("disabled_for");
  public static final Step PERMISSIONS_MODERATORS_STEP = Step.parse("moderators");

  /**
   * Same text as TEAMUP_STEP but an independent constant, naming the teamUp group under the
   * metadata path; changing one leaves the other as it is.
   */
  static final Step METADATA_TEAMUP_GROUP_STEP = Step.parse("teamUp");
  static final Step METADATA_RATINGS_GROUP_STEP = TeamUpMetadataPaths.RATINGS_STEP;
  /**
   * Appends METADATA_PATH, then teamUp, then ratings to Path.ROOT; the association, count and
   * average paths below each add one leaf to this path.
   */
  static final Path METADATA_RATINGS_GROUP_PATH =
      Path.ROOT.add(
          SchemaMetadataConstants.METADATA_PATH
              .add(TeamUpMetadataPaths.METADATA_TEAMUP_GROUP_STEP)
              .add(TeamUpMetadataPaths.METADATA_RATINGS_GROUP_STEP));

  static final Step METADATA_RATINGS_RATING_STEP = Step.parse("rating");

  static final Path METADATA_RATINGS_ASSOCIATION_PATH =
      TeamUpMetadataPaths.METADATA_RATINGS_GROUP_PATH.add(
          TeamUpMetadataPaths.METADATA_RATINGS_RATING_STEP);

  static final Step METADATA_RATINGS_RATINGS_STEP = Step.parse("ratings");

  static final Step METADATA_RATINGS_NB_STEP = Step.parse("nb_ratings");
  static final Path METADATA_RATINGS_NB_PATH =
      TeamUpMetadataPaths.METADATA_RATINGS_GROUP_PATH.add(
          TeamUpMetadataPaths.METADATA_RATINGS_NB_STEP);

  static final Step METADATA_RATINGS_AVERAGE_STEP = Step.parse("average_rating");
  static final Path METADATA_RATINGS_AVERAGE_PATH =
      TeamUpMetadataPaths.METADATA_RATINGS_GROUP_PATH.add(
          TeamUpMetadataPaths.METADATA_RATINGS_AVERAGE_STEP);

  static final Step METADATA_TAGS_ASSOCIATION_STEP = Step.parse("tags");
  /**
   * Built from METADATA_PATH directly, followed by teamUp and tags; the comments association path
   * below follows the same pattern.
   */
  static final Path METADATA_TAGS_ASSOCIATION_PATH =
      SchemaMetadataConstants.METADATA_PATH
          .add(TeamUpMetadataPaths.METADATA_TEAMUP_GROUP_STEP)
          .add(TeamUpMetadataPaths.METADATA_TAGS_ASSOCIATION_STEP);

  /**
   * Shared foreign-key column name. The record rating, ratings, comments and tags tables all take
   * their record_fk step from here, so renaming it renames the column in all four.
   */
  static final Step TEAMUP_FK_TO_RECORD = Step.parse("record_fk");

  static final Step METADATA_COMMENTS_ASSOCIATION_STEP = Step.parse("comments");
  static final Path METADATA_COMMENTS_ASSOCIATION_PATH =
      SchemaMetadataConstants.METADATA_PATH
          .add(TeamUpMetadataPaths.METADATA_TEAMUP_GROUP_STEP)
          .add(TeamUpMetadataPaths.METADATA_COMMENTS_ASSOCIATION_STEP);

  /**
   * Per-record summary table. The ratings trigger finds it as a sibling of the ratings table under
   * the same parent node. The schema extensions make its count and average columns read-only in
   * every group except configuration.
   */
  static final Step RECORD_RATING_TABLE = Step.parse("record_rating");

  // ***********************************************************
  // Record rating table. From the left to the right:
  // The Foreign Key to the record for which the rating is extracted.
  // The Rating Counter.
  // The TeamUp Rating Average for the record.
  // ***********************************************************

  static final Step RECORD_RATING_TABLE_RECORD_FK = TeamUpMetadataPaths.TEAMUP_FK_TO_RECORD;
  /**
   * Reuses the metadata step names, so the summary table's count and average columns are named
   * nb_ratings and average_rating.
   */
  static final Step RECORD_RATING_TABLE_NB = TeamUpMetadataPaths.METADATA_RATINGS_NB_STEP;
  static final Step RECORD_RATING_TABLE_AVERAGE = TeamUpMetadataPaths.METADATA_RATINGS_AVERAGE_STEP;

  // ***********************************************************
  // Ratings table. From the left to the right:
  // The Foreign Key to the record.
  // The User Reference.
  // The Rating for the particular User and record.
  // The comment.
  // ***********************************************************
  static final Step RATINGS_TABLE = TeamUpMetadataPaths.RATINGS_STEP;

  static final Step RATINGS_TABLE_RECORD_FK = TeamUpMetadataPaths.TEAMUP_FK_TO_RECORD;
  static final Step RATINGS_TABLE_USER = Step.parse("user");
  /**
   * The ratings trigger reads this column and casts it to BigDecimal for its average arithmetic.
   */
  static final Step RATINGS_TABLE_RATING = Step.parse("rating");
  static final Step RATINGS_TABLE_COMMENT = Step.parse("comment");

  // ***********************************************************
  // Comments table. From the left to the right:
  // The comment ID.
  // The record FK.
  // The user
  // The comment
  // The comment this comment replies to
  // ***********************************************************
  static final Step COMMENTS_TABLE = TeamUpMetadataPaths.COMMENTS_STEP;

  /**
   * The text id is also parsed for the tag catalog and tag definition tables; the three constants
   * are equal in value but independent.
   */
  static final Step COMMENTS_TABLE_ID = Step.parse("id");
  static final Step COMMENTS_TABLE_RECORD_FK = TeamUpMetadataPaths.TEAMUP_FK_TO_RECORD;
  static final Step COMMENTS_TABLE_USER = Step.parse("user");
  static final Step COMMENTS_TABLE_COMMENT = Step.parse("comment");
  static final Step COMMENTS_TABLE_REPLY_TO = Step.parse("reply_to");

  // ***********************************************************
  // Comment reactions table. From the left to the right:
  // The Foreign Key to the comment table.
  // The User Reference.
  // The Reaction for the particular User and comment.
  // ***********************************************************
  static final Step COM_REACTION_TABLE = Step.parse("comment_reactions");

  /**
   * Same comment_fk text as MODERATED_COM_TABLE_COMMENT_FK, kept as a separate constant.
   */
  static final Step COM_REACTION_TABLE_COMMENT_FK = Step.parse("comment_fk");
  static final Step COM_REACTION_TABLE_USER = Step.parse("user");
  static final Step COM_REACTION_TABLE_REACTION = Step.parse("reaction");

  // ***********************************************************
  // Moderated comments table. From the left to the right:
  // The Foreign Key to the comment table.
  // The moderator
  // The moderation comment.
  // ***********************************************************
  static final Step MODERATED_COM_TABLE = Step.parse("moderated_comments");

  static final Step MODERATED_COM_TABLE_COMMENT_FK = Step.parse("comment_fk");
  static final Step MODERATED_COM_TABLE_MODERATOR = Step.parse("moderator");
  static final Step MODERATED_COM_TABLE_MODERATION_COMMENT = Step.parse("moderation_comment");

  static final Step TAGS_GROUP = Step.parse("tags");
  /**
   * The root step's absolute path followed by tags; the tag catalog, catalog admins and tag
   * definition table paths each add their own table step to it.
   */
  static final Path TAGS_GROUP_PATH = TeamUpMetadataPaths.ROOT_STEP.toAbsolutePath().add(TAGS_GROUP);

  // ***********************************************************
  // Tags catalogs admin table. From the left to the right:
  // The catalog ID.
  // The documentation.
  // ***********************************************************
  static final Step TAG_CATALOG_ADMIN_TABLE = Step.parse("tag_catalogs");
  static final Path TAG_CATALOG_ADMIN_TABLE_PATH =
      TAGS_GROUP_PATH.add(TeamUpMetadataPaths.TAG_CATALOG_ADMIN_TABLE);
  static final Step TAG_CATALOG_ADMIN_TABLE_ID = Step.parse("id");
  static final Step TAG_CATALOG_ADMIN_TABLE_DOCUMENTATION = Step.parse("documentation");

  // ***********************************************************
  // Tags catalog administrators admin table. From the left to the right:
  // The Foreign Key to the catalog.
  // The administrator profile.
  // ***********************************************************
  static final Step TAG_CATALOG_ADMINS_ADMIN_TABLE = Step.parse("tag_catalog_admins");
  static final Path TAG_CATALOG_ADMINS_ADMIN_TABLE_PATH =
      TAGS_GROUP_PATH.add(TeamUpMetadataPaths.TAG_CATALOG_ADMINS_ADMIN_TABLE);
  static final Step TAG_CATALOG_ADMINS_ADMIN_TABLE_CATALOG_FK = Step.parse("catalog_fk");
  static final Step TAG_CATALOG_ADMINS_ADMIN_TABLE_ADMIN_PROFILE = Step.parse("admin_profile");

  static final Step TAG_DEF_TABLE = Step.parse("tags_definition");
  static final Path TAG_DEF_TABLE_PATH = TAGS_GROUP_PATH.add(TeamUpMetadataPaths.TAG_DEF_TABLE);
  static final Step TAG_DEF_TABLE_TAG_ID = Step.parse("id");
  static final Step TAG_DEF_TABLE_CATALOG_FK = Step.parse("catalog_fk");
  static final Step TAG_DEF_TABLE_LABEL = Step.parse("label");
  static final Step TAG_DEF_TABLE_TYPE = Step.parse("type");
  static final Step TAG_DEF_TABLE_OWNER = Step.parse("owner");

  /**
   * Same text as TAGS_GROUP and METADATA_TAGS_ASSOCIATION_STEP, but used here as a table step.
   */
  public static final Step TAGS_TABLE = Step.parse("tags");
  static final Step TAGS_TABLE_RECORD_FK = TeamUpMetadataPaths.TEAMUP_FK_TO_RECORD;
  static final Step TAGS_TABLE_TAG_DEF_FK = Step.parse("tag_def_fk");
  static final Step TAGS_TABLE_TAG_NAME = Step.parse("tag_name");

  /**
   * The schema extensions compare each teamUp child group's path with teamUp/configuration and
   * skip only this group when making the rating count and average columns read-only.
   */
  static final Step CONFIG_GROUP = Step.parse("configuration");
  static final Step CONFIG_TABLE_CONFIGURATION_STEP = Step.parse("tableConfiguration");
  /**
   * The activation text is defined three times, for the configuration, comments and ratings
   * groups, as independent constants.
   */
  static final Step CONFIG_ACTIVATION = Step.parse("activation");

  /**
   * Reuses COMMENTS_STEP, so the configuration's comments group carries the same name as the
   * comments table.
   */
  static final Step CONFIG_COMMENTS_GROUP = TeamUpMetadataPaths.COMMENTS_STEP;
  static final Step CONFIG_COMMENTS_ACTIVATION = Step.parse("activation");
  static final Step CONFIG_CAN_COMMENT_PROFILES = Step.parse("canCommentProfiles");
  static final Step CONFIG_CAN_MODERATE_PROFILES = Step.parse("canModerateProfiles");

  static final Step CONFIG_RATINGS_GROUP = TeamUpMetadataPaths.RATINGS_STEP;
  static final Step CONFIG_RATINGS_ACTIVATION = Step.parse("activation");
}
