/*
 * Builds UserMessageRef objects for a fixed set of message keys, grouped by prefixes such as
 * teamup.sidebar.comments, teamup.sidebar.ratings, teamup.sidebar.tags, teamup.tableConfiguration
 * and teamup.tables. Each key is held in a public String constant, and there is one public getter
 * per constant, listed in the same order. Every getter passes its constant, plus any arguments it
 * takes, to the private helper getUserMessageRef. That helper is the only place where references
 * are created: it pairs the key with the shared BASE_NAME and CLASS_LOADER and always assigns
 * Severity.ERROR. The class keeps no mutable state and caches nothing, so each call returns a new
 * reference and the getters can be called in any order.
 */
package com.valbenia.i18n.teamup;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * These are the <strong>internal</strong> messages of Teamup.
 */
@EBXInternalAPI
public final class TeamUpMessages
{
  /**
   * Every reference built here carries this same base name, so changing it affects all messages at
   * once. The base name and the key are passed as separate values and are never concatenated in
   * this class.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.teamup.teamUpMessages";    
  /**
   * Evaluated once, when the class is initialised, and then shared by every reference. Because it
   * is the loader of this class, each reference is tied to the loader that loaded TeamUpMessages,
   * not to the thread context loader. Class.getClassLoader returns null only for classes loaded by
   * the bootstrap loader.
   */
  public static final ClassLoader CLASS_LOADER = TeamUpMessages.class.getClassLoader();    

  /**
   * Each key constant is a static final String initialised from a literal, so it is a compile-time
   * constant that javac copies into any class that reads it directly. Changing a value therefore
   * needs those classes recompiled, while callers that go through the getters pick the change up
   * at once. The constants are sorted in ASCII order of their key strings; for example
   * "tableConfiguration" precedes "tables" because 'C' (0x43) is below 's' (0x73).
   */
  public static final String PTeamup_Configuration = "teamup.configuration";
  public static final String PTeamup_Datamodel_Administration_Branch_Label = "teamup.datamodel.administration.branch.label";
  public static final String PTeamup_Datamodel_Administration_Dataset_Label = "teamup.datamodel.administration.dataset.label";
  public static final String PTeamup_Datamodel_Extension_Description = "teamup.datamodel.extension.description";
  public static final String PTeamup_Datamodel_Extension_Label = "teamup.datamodel.extension.label";
  /**
   * The four teamup.datetime keys sort as AFewMinutesAgo, JustNow, SomeSecondsAgo, Yesterday. All
   * four getters take no arguments, so their references carry an empty parameter array.
   */
  public static final String PTeamup_Datetime_AFewMinutesAgo = "teamup.datetime.AFewMinutesAgo";
  public static final String PTeamup_Datetime_JustNow = "teamup.datetime.JustNow";
  public static final String PTeamup_Datetime_SomeSecondsAgo = "teamup.datetime.SomeSecondsAgo";
  public static final String PTeamup_Datetime_Yesterday = "teamup.datetime.Yesterday";
  /**
   * Metadata keys nest five levels deep, and the constant name mirrors each dot segment with its
   * first letter raised and joined by underscores. For example,
   * "teamup.metadata.datamodel.teamup.ratings.avg.label" becomes
   * PTeamup_Metadata_Datamodel_Teamup_Ratings_Avg_Label.
   */
  public static final String PTeamup_Metadata_Datamodel_Teamup_Comments_Description = "teamup.metadata.datamodel.teamup.comments.description";
  public static final String PTeamup_Metadata_Datamodel_Teamup_Comments_Label = "teamup.metadata.datamodel.teamup.comments.label";
  public static final String PTeamup_Metadata_Datamodel_Teamup_Description = "teamup.metadata.datamodel.teamup.description";
  public static final String PTeamup_Metadata_Datamodel_Teamup_Label = "teamup.metadata.datamodel.teamup.label";
  public static final String PTeamup_Metadata_Datamodel_Teamup_Ratings_Avg_Description = "teamup.metadata.datamodel.teamup.ratings.avg.description";
  public static final String PTeamup_Metadata_Datamodel_Teamup_Ratings_Avg_Label = "teamup.metadata.datamodel.teamup.ratings.avg.label";
  public static final String PTeamup_Metadata_Datamodel_Teamup_Ratings_Description = "teamup.metadata.datamodel.teamup.ratings.description";
  public static final String PTeamup_Metadata_Datamodel_Teamup_Ratings_Label = "teamup.metadata.datamodel.teamup.ratings.label";
  public static final String PTeamup_Metadata_Datamodel_Teamup_Ratings_Nb_Description = "teamup.metadata.datamodel.teamup.ratings.nb.description";
  public static final String PTeamup_Metadata_Datamodel_Teamup_Ratings_Nb_Label = "teamup.metadata.datamodel.teamup.ratings.nb.label";
  public static final String PTeamup_Metadata_Datamodel_Teamup_Ratings_Rating_Description = "teamup.metadata.datamodel.teamup.ratings.rating.description";
  public static final String PTeamup_Metadata_Datamodel_Teamup_Ratings_Rating_Label = "teamup.metadata.datamodel.teamup.ratings.rating.label";
  public static final String PTeamup_Metadata_Datamodel_Teamup_Ratings_Ratings_Description = "teamup.metadata.datamodel.teamup.ratings.ratings.description";
  public static final String PTeamup_Metadata_Datamodel_Teamup_Ratings_Ratings_Label = "teamup.metadata.datamodel.teamup.ratings.ratings.label";
  public static final String PTeamup_Metadata_Datamodel_Teamup_Tags_Description = "teamup.metadata.datamodel.teamup.tags.description";
  public static final String PTeamup_Metadata_Datamodel_Teamup_Tags_Label = "teamup.metadata.datamodel.teamup.tags.label";
  /**
   * Mixed-case segments keep their inner capitals and only the first letter is raised, so
   * "displayTeamUpDataset" becomes DisplayTeamUpDataset rather than being split further.
   */
  public static final String PTeamup_Service_DisplayTeamUpDataset = "teamup.service.displayTeamUpDataset";
  public static final String PTeamup_Service_TeamUpFeaturesConfig = "teamup.service.teamUpFeaturesConfig";
  /**
   * The teamup.sidebar.comments group holds nine of the thirteen getters that take arguments. The
   * remaining keys in this group produce references with an empty parameter array.
   */
  public static final String PTeamup_Sidebar_Comments_Comment = "teamup.sidebar.comments.Comment";
  /**
   * The only key in the class whose getter takes two arguments. Every other parameterised getter
   * takes exactly one.
   */
  public static final String PTeamup_Sidebar_Comments_CreatedAndEditedOn = "teamup.sidebar.comments.CreatedAndEditedOn";
  public static final String PTeamup_Sidebar_Comments_CreatedOn = "teamup.sidebar.comments.CreatedOn";
  public static final String PTeamup_Sidebar_Comments_Deleted = "teamup.sidebar.comments.Deleted";
  public static final String PTeamup_Sidebar_Comments_DeletedComment = "teamup.sidebar.comments.DeletedComment";
  public static final String PTeamup_Sidebar_Comments_Edited = "teamup.sidebar.comments.Edited";
  public static final String PTeamup_Sidebar_Comments_EnterAComment = "teamup.sidebar.comments.EnterAComment";
  public static final String PTeamup_Sidebar_Comments_EnterAModerationReason = "teamup.sidebar.comments.EnterAModerationReason";
  public static final String PTeamup_Sidebar_Comments_HideReplies = "teamup.sidebar.comments.HideReplies";
  public static final String PTeamup_Sidebar_Comments_HideTheReply = "teamup.sidebar.comments.HideTheReply";
  public static final String PTeamup_Sidebar_Comments_LastModerationOn = "teamup.sidebar.comments.LastModerationOn";
  public static final String PTeamup_Sidebar_Comments_LastRatingOn = "teamup.sidebar.comments.LastRatingOn";
  public static final String PTeamup_Sidebar_Comments_Moderated = "teamup.sidebar.comments.Moderated";
  public static final String PTeamup_Sidebar_Comments_ModeratedBy = "teamup.sidebar.comments.ModeratedBy";
  public static final String PTeamup_Sidebar_Comments_ModeratedCommentCannotBeEdited = "teamup.sidebar.comments.ModeratedCommentCannotBeEdited";
  public static final String PTeamup_Sidebar_Comments_ModeratedOn = "teamup.sidebar.comments.ModeratedOn";
  public static final String PTeamup_Sidebar_Comments_ModerationReason = "teamup.sidebar.comments.ModerationReason";
  /**
   * A dot inside the tail of a key turns into an underscore in the name, so
   * "NoCommentYet.description" becomes NoCommentYet_Description.
   */
  public static final String PTeamup_Sidebar_Comments_NoCommentYet_Description = "teamup.sidebar.comments.NoCommentYet.description";
  public static final String PTeamup_Sidebar_Comments_RatedOn = "teamup.sidebar.comments.RatedOn";
  public static final String PTeamup_Sidebar_Comments_Reply = "teamup.sidebar.comments.Reply";
  public static final String PTeamup_Sidebar_Comments_SendYourComment = "teamup.sidebar.comments.SendYourComment";
  public static final String PTeamup_Sidebar_Comments_WriteYourComment = "teamup.sidebar.comments.WriteYourComment";
  public static final String PTeamup_Sidebar_Comments_WriteYourModerationReason = "teamup.sidebar.comments.WriteYourModerationReason";
  /**
   * The key segment "_0_RepliesToDisplay" starts with an underscore. Joining it to "Comments" with
   * the usual underscore separator therefore produces the double underscore. These keys sort after
   * all uppercase segments and before the lowercase "actions" because '_' is 0x5F, between 'Z'
   * (0x5A) and 'a' (0x61).
   */
  public static final String PTeamup_Sidebar_Comments__0_RepliesToDisplay = "teamup.sidebar.comments._0_RepliesToDisplay";
  public static final String PTeamup_Sidebar_Comments__0_ReplyToDisplay = "teamup.sidebar.comments._0_ReplyToDisplay";
  /**
   * The button keys come in triples such as delete, edit, edit.cancel and edit.submit. A bare key
   * sorts before its longer variants because a string that is a prefix of another comes first.
   */
  public static final String PTeamup_Sidebar_Comments_Actions_Button_Delete = "teamup.sidebar.comments.actions.button.delete";
  public static final String PTeamup_Sidebar_Comments_Actions_Button_Edit = "teamup.sidebar.comments.actions.button.edit";
  public static final String PTeamup_Sidebar_Comments_Actions_Button_Edit_Cancel = "teamup.sidebar.comments.actions.button.edit.cancel";
  public static final String PTeamup_Sidebar_Comments_Actions_Button_Edit_Submit = "teamup.sidebar.comments.actions.button.edit.submit";
  public static final String PTeamup_Sidebar_Comments_Actions_Button_Moderate = "teamup.sidebar.comments.actions.button.moderate";
  public static final String PTeamup_Sidebar_Comments_Actions_Button_Moderate_Cancel = "teamup.sidebar.comments.actions.button.moderate.cancel";
  public static final String PTeamup_Sidebar_Comments_Actions_Button_Moderate_Submit = "teamup.sidebar.comments.actions.button.moderate.submit";
  public static final String PTeamup_Sidebar_Comments_Actions_Button_Reply = "teamup.sidebar.comments.actions.button.reply";
  public static final String PTeamup_Sidebar_Comments_Actions_Button_Reply_Cancel = "teamup.sidebar.comments.actions.button.reply.cancel";
  public static final String PTeamup_Sidebar_Comments_Actions_Button_Reply_Submit = "teamup.sidebar.comments.actions.button.reply.submit";
  /**
   * The errors subgroup follows actions because 'e' (0x65) is above 'a' (0x61). None of these
   * error keys takes an argument.
   */
  public static final String PTeamup_Sidebar_Comments_Errors_SomethingWentWrongWhileDeletingComment = "teamup.sidebar.comments.errors.SomethingWentWrongWhileDeletingComment";
  public static final String PTeamup_Sidebar_Comments_Errors_SomethingWentWrongWhileGettingComments = "teamup.sidebar.comments.errors.SomethingWentWrongWhileGettingComments";
  public static final String PTeamup_Sidebar_Comments_Errors_SomethingWentWrongWhileModeratingComment = "teamup.sidebar.comments.errors.SomethingWentWrongWhileModeratingComment";
  public static final String PTeamup_Sidebar_Comments_Errors_SomethingWentWrongWhileSubmittingNewComment = "teamup.sidebar.comments.errors.SomethingWentWrongWhileSubmittingNewComment";
  public static final String PTeamup_Sidebar_Comments_Errors_SomethingWentWrongWhileUpdatingComment = "teamup.sidebar.comments.errors.SomethingWentWrongWhileUpdatingComment";
  /**
   * The teamup.sidebar.ratings keys start here. Four of them take one argument: CreatedOn,
   * NumberOfRatings, RatingScore and UpdatedOn.
   */
  public static final String PTeamup_Sidebar_Ratings_CannotDeleteYourRating = "teamup.sidebar.ratings.CannotDeleteYourRating";
  public static final String PTeamup_Sidebar_Ratings_CreatedOn = "teamup.sidebar.ratings.CreatedOn";
  public static final String PTeamup_Sidebar_Ratings_DeleteYourRating = "teamup.sidebar.ratings.DeleteYourRating";
  public static final String PTeamup_Sidebar_Ratings_ExplainYourRating = "teamup.sidebar.ratings.ExplainYourRating";
  public static final String PTeamup_Sidebar_Ratings_ExplainYourRating_Unable = "teamup.sidebar.ratings.ExplainYourRating.unable";
  public static final String PTeamup_Sidebar_Ratings_NoRatingYet = "teamup.sidebar.ratings.NoRatingYet";
  public static final String PTeamup_Sidebar_Ratings_NoRatingYet_Description = "teamup.sidebar.ratings.NoRatingYet.description";
  public static final String PTeamup_Sidebar_Ratings_NumberOfRatings = "teamup.sidebar.ratings.NumberOfRatings";
  public static final String PTeamup_Sidebar_Ratings_RatingScore = "teamup.sidebar.ratings.RatingScore";
  public static final String PTeamup_Sidebar_Ratings_SendYourRating = "teamup.sidebar.ratings.SendYourRating";
  public static final String PTeamup_Sidebar_Ratings_SendYourRating_Unable = "teamup.sidebar.ratings.SendYourRating.unable";
  public static final String PTeamup_Sidebar_Ratings_UpdatedOn = "teamup.sidebar.ratings.UpdatedOn";
  public static final String PTeamup_Sidebar_Ratings_YourRating = "teamup.sidebar.ratings.YourRating";
  public static final String PTeamup_Sidebar_Ratings_Errors_SomethingWentWrongWhileDeletingRating = "teamup.sidebar.ratings.errors.SomethingWentWrongWhileDeletingRating";
  public static final String PTeamup_Sidebar_Ratings_Errors_SomethingWentWrongWhileGettingRatings = "teamup.sidebar.ratings.errors.SomethingWentWrongWhileGettingRatings";
  public static final String PTeamup_Sidebar_Ratings_Errors_SomethingWentWrongWhileSubmittingRating = "teamup.sidebar.ratings.errors.SomethingWentWrongWhileSubmittingRating";
  public static final String PTeamup_Sidebar_Ratings_Errors_SomethingWentWrongWhileUpdatingRating = "teamup.sidebar.ratings.errors.SomethingWentWrongWhileUpdatingRating";
  /**
   * This constant only names a message. Nothing in this class inspects a rating value, so the
   * condition the key describes is not checked here.
   */
  public static final String PTeamup_Sidebar_Ratings_Errors_TheRatingCannotBeEqualToZero = "teamup.sidebar.ratings.errors.TheRatingCannotBeEqualToZero";
  /**
   * The reaction labels Agree, Congrats and Interesting are plain keys without arguments, and the
   * four reaction error keys follow them.
   */
  public static final String PTeamup_Sidebar_Reaction_Agree = "teamup.sidebar.reaction.Agree";
  public static final String PTeamup_Sidebar_Reaction_Congrats = "teamup.sidebar.reaction.Congrats";
  public static final String PTeamup_Sidebar_Reaction_Interesting = "teamup.sidebar.reaction.Interesting";
  public static final String PTeamup_Sidebar_Reaction_Errors_SomethingWentWrongWhileApplyingReaction = "teamup.sidebar.reaction.errors.SomethingWentWrongWhileApplyingReaction";
  public static final String PTeamup_Sidebar_Reaction_Errors_SomethingWentWrongWhileGettingReactions = "teamup.sidebar.reaction.errors.SomethingWentWrongWhileGettingReactions";
  public static final String PTeamup_Sidebar_Reaction_Errors_SomethingWentWrongWhileGettingYourReaction = "teamup.sidebar.reaction.errors.SomethingWentWrongWhileGettingYourReaction";
  public static final String PTeamup_Sidebar_Reaction_Errors_SomethingWentWrongWhileRemovingReaction = "teamup.sidebar.reaction.errors.SomethingWentWrongWhileRemovingReaction";
  /**
   * The teamup.sidebar.tags group is the largest sidebar group without parameterised getters.
   * Every one of its references carries an empty parameter array.
   */
  public static final String PTeamup_Sidebar_Tags_AppliedTags = "teamup.sidebar.tags.AppliedTags";
  public static final String PTeamup_Sidebar_Tags_ApplyTag = "teamup.sidebar.tags.ApplyTag";
  public static final String PTeamup_Sidebar_Tags_CreateANonEmptyTag = "teamup.sidebar.tags.CreateANonEmptyTag";
  public static final String PTeamup_Sidebar_Tags_CreatePrivateTag = "teamup.sidebar.tags.CreatePrivateTag";
  public static final String PTeamup_Sidebar_Tags_CreatePublicTag = "teamup.sidebar.tags.CreatePublicTag";
  public static final String PTeamup_Sidebar_Tags_CreateTag = "teamup.sidebar.tags.CreateTag";
  public static final String PTeamup_Sidebar_Tags_CreatedBySomeoneElse = "teamup.sidebar.tags.CreatedBySomeoneElse";
  public static final String PTeamup_Sidebar_Tags_LastUsed = "teamup.sidebar.tags.LastUsed";
  public static final String PTeamup_Sidebar_Tags_MostUsed = "teamup.sidebar.tags.MostUsed";
  public static final String PTeamup_Sidebar_Tags_MyTags = "teamup.sidebar.tags.MyTags";
  public static final String PTeamup_Sidebar_Tags_NoSuggestion = "teamup.sidebar.tags.NoSuggestion";
  public static final String PTeamup_Sidebar_Tags_NoTagApplied = "teamup.sidebar.tags.NoTagApplied";
  public static final String PTeamup_Sidebar_Tags_SearchOrCreateTag = "teamup.sidebar.tags.SearchOrCreateTag";
  public static final String PTeamup_Sidebar_Tags_VisibleOnlyToYou = "teamup.sidebar.tags.VisibleOnlyToYou";
  public static final String PTeamup_Sidebar_Tags_VisibleToAnyone = "teamup.sidebar.tags.VisibleToAnyone";
  /**
   * "clickToApply" starts lowercase, so it sorts after every uppercase tag key, including
   * VisibleToAnyone. The constant name still raises it to ClickToApply.
   */
  public static final String PTeamup_Sidebar_Tags_ClickToApply = "teamup.sidebar.tags.clickToApply";
  public static final String PTeamup_Sidebar_Tags_Errors_SomethingWentWrongWhileApplyingTheTag = "teamup.sidebar.tags.errors.SomethingWentWrongWhileApplyingTheTag";
  public static final String PTeamup_Sidebar_Tags_Errors_SomethingWentWrongWhileGettingTags = "teamup.sidebar.tags.errors.SomethingWentWrongWhileGettingTags";
  public static final String PTeamup_Sidebar_Tags_Errors_SomethingWentWrongWhileGettingTheAppliedTags = "teamup.sidebar.tags.errors.SomethingWentWrongWhileGettingTheAppliedTags";
  public static final String PTeamup_Sidebar_Tags_Errors_SomethingWentWrongWhileRemovingTheAppliedTag = "teamup.sidebar.tags.errors.SomethingWentWrongWhileRemovingTheAppliedTag";
  /**
   * The key segment "private" is a Java keyword, but the name uses the capitalised form Private,
   * which is a legal identifier. The key string itself keeps the lowercase form.
   */
  public static final String PTeamup_Sidebar_Tags_TagVisibility_Private = "teamup.sidebar.tags.tagVisibility.private";
  public static final String PTeamup_Sidebar_Tags_TagVisibility_Public = "teamup.sidebar.tags.tagVisibility.public";
  /**
   * This is the only key under teamup.sidebar.user, and its getter takes no arguments.
   */
  public static final String PTeamup_Sidebar_User_DeletedMemberDisplayedName = "teamup.sidebar.user.DeletedMemberDisplayedName";
  /**
   * The bare key "teamup.tableConfiguration" precedes its own longer variants because it is a
   * prefix of them. Each of these variants is still a separate string with its own constant.
   */
  public static final String PTeamup_TableConfiguration = "teamup.tableConfiguration";
  public static final String PTeamup_TableConfiguration_Permissions_Comments = "teamup.tableConfiguration.permissions.comments";
  /**
   * The underscore inside the segment "disabled_for" is kept, and only the first letter is raised,
   * giving Disabled_for.
   */
  public static final String PTeamup_TableConfiguration_Permissions_Disabled_for = "teamup.tableConfiguration.permissions.disabled_for";
  public static final String PTeamup_TableConfiguration_Permissions_Moderators = "teamup.tableConfiguration.permissions.moderators";
  public static final String PTeamup_TableConfiguration_Permissions_Ratings = "teamup.tableConfiguration.permissions.ratings";
  public static final String PTeamup_TableConfiguration_Permissions_ResetDefaults = "teamup.tableConfiguration.permissions.resetDefaults";
  public static final String PTeamup_TableConfiguration_Permissions_ResetDefaultsConfirmation = "teamup.tableConfiguration.permissions.resetDefaultsConfirmation";
  public static final String PTeamup_TableConfiguration_Permissions_Tags = "teamup.tableConfiguration.permissions.tags";
  /**
   * "tablePath" follows the permissions keys because 'p' (0x70) is below 't' (0x74) at the segment
   * start.
   */
  public static final String PTeamup_TableConfiguration_TablePath = "teamup.tableConfiguration.tablePath";
  /**
   * The teamup.tables keys begin here. "comment_reactions" keeps its inner underscore as
   * Comment_reactions and sorts before "comments" because '_' (0x5F) is below 's' (0x73).
   */
  public static final String PTeamup_Tables_Comment_reactions_Comment_fk_Label = "teamup.tables.comment_reactions.comment_fk.label";
  public static final String PTeamup_Tables_Comment_reactions_Label = "teamup.tables.comment_reactions.label";
  public static final String PTeamup_Tables_Comment_reactions_Reaction_Label = "teamup.tables.comment_reactions.reaction.label";
  public static final String PTeamup_Tables_Comment_reactions_User_Label = "teamup.tables.comment_reactions.user.label";
  /**
   * The comments table keys run comment, id, label, record_fk, reply_to, user. Here "record_fk"
   * precedes "reply_to" because 'c' is below 'p'.
   */
  public static final String PTeamup_Tables_Comments_Comment_Label = "teamup.tables.comments.comment.label";
  public static final String PTeamup_Tables_Comments_Id_Label = "teamup.tables.comments.id.label";
  public static final String PTeamup_Tables_Comments_Label = "teamup.tables.comments.label";
  public static final String PTeamup_Tables_Comments_Record_fk_Label = "teamup.tables.comments.record_fk.label";
  public static final String PTeamup_Tables_Comments_Reply_to_Label = "teamup.tables.comments.reply_to.label";
  public static final String PTeamup_Tables_Comments_User_Label = "teamup.tables.comments.user.label";
  /**
   * The moderated_comments keys follow the comments keys because '_' sorts after the '.' that ends
   * "comments".
   */
  public static final String PTeamup_Tables_Moderated_comments_Comment_fk_Label = "teamup.tables.moderated_comments.comment_fk.label";
  public static final String PTeamup_Tables_Moderated_comments_Label = "teamup.tables.moderated_comments.label";
  public static final String PTeamup_Tables_Moderated_comments_Moderation_comment_Label = "teamup.tables.moderated_comments.moderation_comment.label";
  public static final String PTeamup_Tables_Moderated_comments_Moderator_Label = "teamup.tables.moderated_comments.moderator.label";
  /**
   * The tables.ratings keys include a description next to the label, unlike the comments and tags
   * tables.
   */
  public static final String PTeamup_Tables_Ratings_Comment_Label = "teamup.tables.ratings.comment.label";
  public static final String PTeamup_Tables_Ratings_Description = "teamup.tables.ratings.description";
  public static final String PTeamup_Tables_Ratings_Label = "teamup.tables.ratings.label";
  public static final String PTeamup_Tables_Ratings_Rating_Label = "teamup.tables.ratings.rating.label";
  public static final String PTeamup_Tables_Ratings_Record_fk_Label = "teamup.tables.ratings.record_fk.label";
  public static final String PTeamup_Tables_Ratings_User_Label = "teamup.tables.ratings.user.label";
  /**
   * The record_rating keys come after the ratings keys because "rating" is followed by 's' in one
   * key and is the shared prefix "re" in the other; 'a' (0x61) is below 'e' (0x65).
   */
  public static final String PTeamup_Tables_Record_rating_Average_rating_Label = "teamup.tables.record_rating.average_rating.label";
  public static final String PTeamup_Tables_Record_rating_Description = "teamup.tables.record_rating.description";
  public static final String PTeamup_Tables_Record_rating_Label = "teamup.tables.record_rating.label";
  public static final String PTeamup_Tables_Record_rating_Nb_ratings_Label = "teamup.tables.record_rating.nb_ratings.label";
  public static final String PTeamup_Tables_Record_rating_Record_fk_Label = "teamup.tables.record_rating.record_fk.label";
  /**
   * The tables.tags group is the last in ASCII order, and its constants close the list.
   */
  public static final String PTeamup_Tables_Tags_Label = "teamup.tables.tags.label";
  public static final String PTeamup_Tables_Tags_Record_fk_Label = "teamup.tables.tags.record_fk.label";
  public static final String PTeamup_Tables_Tags_Tag_def_fk_Label = "teamup.tables.tags.tag_def_fk.label";
  public static final String PTeamup_Tables_Tags_Tag_name_Label = "teamup.tables.tags.tag_name.label";

  
  /**
   * All getters route through this helper, which builds the reference and returns it without
   * caching. A call with only a key gives parameters as an empty Object[], never null. Callers
   * that use a constant directly, without this helper, do not get the severity, base name or
   * loader set here.
   */
  private static UserMessageRef getUserMessageRef( String key, Object... parameters )
  {
    // The five constructor arguments are the fixed Severity.ERROR, the given key, BASE_NAME, the
    // parameter array and CLASS_LOADER. Only the key and the parameters vary between calls. This
    // method does no lookup or formatting of its own; it only builds the reference from these
    // values.
    return new UserMessageRefXML(
      Severity.ERROR,
      key,
      BASE_NAME,
      parameters,
      CLASS_LOADER);
  }
  
  

  
  /**
   * messages for sub entry &lt;teamup.configuration&gt;
   */ 
  public static UserMessageRef get_Teamup_Configuration(  )
  { 
    // A zero-argument getter calls the helper with only the key, so Java supplies an empty
    // Object[] for the parameters. Each call creates a new reference, so comparing two results
    // with == is false even for the same key.
    return getUserMessageRef( PTeamup_Configuration);
  }

  /**
   * messages for sub entry &lt;teamup.datamodel.administration.branch.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Datamodel_Administration_Branch_Label(  )
  { 
    return getUserMessageRef( PTeamup_Datamodel_Administration_Branch_Label);
  }

  /**
   * messages for sub entry &lt;teamup.datamodel.administration.dataset.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Datamodel_Administration_Dataset_Label(  )
  { 
    return getUserMessageRef( PTeamup_Datamodel_Administration_Dataset_Label);
  }

  /**
   * messages for sub entry &lt;teamup.datamodel.extension.description&gt;
   */ 
  public static UserMessageRef get_Teamup_Datamodel_Extension_Description(  )
  { 
    return getUserMessageRef( PTeamup_Datamodel_Extension_Description);
  }

  /**
   * messages for sub entry &lt;teamup.datamodel.extension.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Datamodel_Extension_Label(  )
  { 
    return getUserMessageRef( PTeamup_Datamodel_Extension_Label);
  }

  /**
   * messages for sub entry &lt;teamup.datetime.AFewMinutesAgo&gt;
   */ 
  public static UserMessageRef get_Teamup_Datetime_AFewMinutesAgo(  )
  { 
    // Unlike the sidebar date getters further down, the datetime getters take no argument, so the
    // reference for this key carries an empty parameter array.
    return getUserMessageRef( PTeamup_Datetime_AFewMinutesAgo);
  }

  /**
   * messages for sub entry &lt;teamup.datetime.JustNow&gt;
   */ 
  public static UserMessageRef get_Teamup_Datetime_JustNow(  )
  { 
    return getUserMessageRef( PTeamup_Datetime_JustNow);
  }

  /**
   * messages for sub entry &lt;teamup.datetime.SomeSecondsAgo&gt;
   */ 
  public static UserMessageRef get_Teamup_Datetime_SomeSecondsAgo(  )
  { 
    return getUserMessageRef( PTeamup_Datetime_SomeSecondsAgo);
  }

  /**
   * messages for sub entry &lt;teamup.datetime.Yesterday&gt;
   */ 
  public static UserMessageRef get_Teamup_Datetime_Yesterday(  )
  { 
    return getUserMessageRef( PTeamup_Datetime_Yesterday);
  }

  /**
   * messages for sub entry &lt;teamup.metadata.datamodel.teamup.comments.description&gt;
   */ 
  public static UserMessageRef get_Teamup_Metadata_Datamodel_Teamup_Comments_Description(  )
  { 
    // The getter reads the constant rather than repeating the string. Editing the key at its
    // declaration therefore changes this getter as well as any caller that uses the constant
    // directly, once those callers are recompiled.
    return getUserMessageRef( PTeamup_Metadata_Datamodel_Teamup_Comments_Description);
  }

  /**
   * messages for sub entry &lt;teamup.metadata.datamodel.teamup.comments.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Metadata_Datamodel_Teamup_Comments_Label(  )
  { 
    return getUserMessageRef( PTeamup_Metadata_Datamodel_Teamup_Comments_Label);
  }

  /**
   * messages for sub entry &lt;teamup.metadata.datamodel.teamup.description&gt;
   */ 
  public static UserMessageRef get_Teamup_Metadata_Datamodel_Teamup_Description(  )
  { 
    return getUserMessageRef( PTeamup_Metadata_Datamodel_Teamup_Description);
  }

  /**
   * messages for sub entry &lt;teamup.metadata.datamodel.teamup.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Metadata_Datamodel_Teamup_Label(  )
  { 
    return getUserMessageRef( PTeamup_Metadata_Datamodel_Teamup_Label);
  }

  /**
   * messages for sub entry &lt;teamup.metadata.datamodel.teamup.ratings.avg.description&gt;
   */ 
  public static UserMessageRef get_Teamup_Metadata_Datamodel_Teamup_Ratings_Avg_Description(  )
  { 
    // Metadata keys come in label and description pairs for the same field path. Each member of a
    // pair is a separate key and a separate reference, so a caller that needs both must call both
    // getters.
    return getUserMessageRef( PTeamup_Metadata_Datamodel_Teamup_Ratings_Avg_Description);
  }

  /**
   * messages for sub entry &lt;teamup.metadata.datamodel.teamup.ratings.avg.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Metadata_Datamodel_Teamup_Ratings_Avg_Label(  )
  { 
    return getUserMessageRef( PTeamup_Metadata_Datamodel_Teamup_Ratings_Avg_Label);
  }

  /**
   * messages for sub entry &lt;teamup.metadata.datamodel.teamup.ratings.description&gt;
   */ 
  public static UserMessageRef get_Teamup_Metadata_Datamodel_Teamup_Ratings_Description(  )
  { 
    return getUserMessageRef( PTeamup_Metadata_Datamodel_Teamup_Ratings_Description);
  }

  /**
   * messages for sub entry &lt;teamup.metadata.datamodel.teamup.ratings.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Metadata_Datamodel_Teamup_Ratings_Label(  )
  { 
    return getUserMessageRef( PTeamup_Metadata_Datamodel_Teamup_Ratings_Label);
  }

  /**
   * messages for sub entry &lt;teamup.metadata.datamodel.teamup.ratings.nb.description&gt;
   */ 
  public static UserMessageRef get_Teamup_Metadata_Datamodel_Teamup_Ratings_Nb_Description(  )
  { 
    return getUserMessageRef( PTeamup_Metadata_Datamodel_Teamup_Ratings_Nb_Description);
  }

  /**
   * messages for sub entry &lt;teamup.metadata.datamodel.teamup.ratings.nb.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Metadata_Datamodel_Teamup_Ratings_Nb_Label(  )
  { 
    return getUserMessageRef( PTeamup_Metadata_Datamodel_Teamup_Ratings_Nb_Label);
  }

  /**
   * messages for sub entry &lt;teamup.metadata.datamodel.teamup.ratings.rating.description&gt;
   */ 
  public static UserMessageRef get_Teamup_Metadata_Datamodel_Teamup_Ratings_Rating_Description(  )
  { 
    return getUserMessageRef( PTeamup_Metadata_Datamodel_Teamup_Ratings_Rating_Description);
  }

  /**
   * messages for sub entry &lt;teamup.metadata.datamodel.teamup.ratings.rating.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Metadata_Datamodel_Teamup_Ratings_Rating_Label(  )
  { 
    return getUserMessageRef( PTeamup_Metadata_Datamodel_Teamup_Ratings_Rating_Label);
  }

  /**
   * messages for sub entry &lt;teamup.metadata.datamodel.teamup.ratings.ratings.description&gt;
   */ 
  public static UserMessageRef get_Teamup_Metadata_Datamodel_Teamup_Ratings_Ratings_Description(  )
  { 
    return getUserMessageRef( PTeamup_Metadata_Datamodel_Teamup_Ratings_Ratings_Description);
  }

  /**
   * messages for sub entry &lt;teamup.metadata.datamodel.teamup.ratings.ratings.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Metadata_Datamodel_Teamup_Ratings_Ratings_Label(  )
  { 
    return getUserMessageRef( PTeamup_Metadata_Datamodel_Teamup_Ratings_Ratings_Label);
  }

  /**
   * messages for sub entry &lt;teamup.metadata.datamodel.teamup.tags.description&gt;
   */ 
  public static UserMessageRef get_Teamup_Metadata_Datamodel_Teamup_Tags_Description(  )
  { 
    return getUserMessageRef( PTeamup_Metadata_Datamodel_Teamup_Tags_Description);
  }

  /**
   * messages for sub entry &lt;teamup.metadata.datamodel.teamup.tags.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Metadata_Datamodel_Teamup_Tags_Label(  )
  { 
    return getUserMessageRef( PTeamup_Metadata_Datamodel_Teamup_Tags_Label);
  }

  /**
   * messages for sub entry &lt;teamup.service.displayTeamUpDataset&gt;
   */ 
  public static UserMessageRef get_Teamup_Service_DisplayTeamUpDataset(  )
  { 
    // Service keys take the same route as every other key, with no special severity, base name or
    // loader. The result differs from a label reference only in its key string.
    return getUserMessageRef( PTeamup_Service_DisplayTeamUpDataset);
  }

  /**
   * messages for sub entry &lt;teamup.service.teamUpFeaturesConfig&gt;
   */ 
  public static UserMessageRef get_Teamup_Service_TeamUpFeaturesConfig(  )
  { 
    return getUserMessageRef( PTeamup_Service_TeamUpFeaturesConfig);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.Comment&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Comment(  )
  { 
    // This is the first sidebar.comments getter. "Comment" sorts before "CreatedAndEditedOn"
    // because 'o' (0x6F) is below 'r' (0x72).
    return getUserMessageRef( PTeamup_Sidebar_Comments_Comment);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.CreatedAndEditedOn&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_CreatedAndEditedOn( Object param1, Object param2 )
  { 
    // Argument order is preserved: the helper receives the array {param1, param2}, so param1 is at
    // index 0 and param2 at index 1. Swapping them at a call site swaps the two values in the
    // parameters, and nothing here raises an error.
    return getUserMessageRef( PTeamup_Sidebar_Comments_CreatedAndEditedOn, param1, param2 );
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.CreatedOn&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_CreatedOn( Object param1 )
  { 
    // param1 is declared as Object, not Object[], so Java always wraps it in a new one-element
    // array, even when the caller passes an array. An Object[] of length 3 therefore arrives as
    // one element holding that array, not as three parameters.
    return getUserMessageRef( PTeamup_Sidebar_Comments_CreatedOn, param1 );
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.Deleted&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Deleted(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_Deleted);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.DeletedComment&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_DeletedComment(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_DeletedComment);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.Edited&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Edited(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_Edited);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.EnterAComment&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_EnterAComment(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_EnterAComment);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.EnterAModerationReason&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_EnterAModerationReason(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_EnterAModerationReason);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.HideReplies&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_HideReplies(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_HideReplies);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.HideTheReply&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_HideTheReply(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_HideTheReply);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.LastModerationOn&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_LastModerationOn( Object param1 )
  { 
    // A null param1 is not rejected here. It travels as a one-element array whose single entry is
    // null, so the parameters array itself is never null for this getter.
    return getUserMessageRef( PTeamup_Sidebar_Comments_LastModerationOn, param1 );
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.LastRatingOn&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_LastRatingOn( Object param1 )
  { 
    // LastRatingOn sits in the sidebar.comments group, not sidebar.ratings, so a search limited to
    // teamup.sidebar.ratings keys will not find it.
    return getUserMessageRef( PTeamup_Sidebar_Comments_LastRatingOn, param1 );
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.Moderated&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Moderated(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_Moderated);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.ModeratedBy&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_ModeratedBy( Object param1 )
  { 
    // The parameter is plain Object, so its type is not checked. It is placed unchanged into the
    // one-element array handed to the helper.
    return getUserMessageRef( PTeamup_Sidebar_Comments_ModeratedBy, param1 );
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.ModeratedCommentCannotBeEdited&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_ModeratedCommentCannotBeEdited(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_ModeratedCommentCannotBeEdited);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.ModeratedOn&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_ModeratedOn( Object param1 )
  { 
    // Like the other single-argument getters, this pairs the key constant with one Object. No
    // formatting or conversion of the value happens anywhere in this class.
    return getUserMessageRef( PTeamup_Sidebar_Comments_ModeratedOn, param1 );
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.ModerationReason&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_ModerationReason(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_ModerationReason);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.NoCommentYet.description&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_NoCommentYet_Description(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_NoCommentYet_Description);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.RatedOn&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_RatedOn( Object param1 )
  { 
    // RatedOn and LastRatingOn take the same number of arguments, so calling the wrong getter
    // still compiles. Only the key constant in the return statement tells them apart.
    return getUserMessageRef( PTeamup_Sidebar_Comments_RatedOn, param1 );
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.Reply&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Reply(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_Reply);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.SendYourComment&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_SendYourComment(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_SendYourComment);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.WriteYourComment&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_WriteYourComment(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_WriteYourComment);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.WriteYourModerationReason&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_WriteYourModerationReason(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_WriteYourModerationReason);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments._0_RepliesToDisplay&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments__0_RepliesToDisplay( Object param1 )
  { 
    // Renaming this getter to use a single underscore would break existing callers, because Java
    // treats the two spellings as different identifiers.
    return getUserMessageRef( PTeamup_Sidebar_Comments__0_RepliesToDisplay, param1 );
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments._0_ReplyToDisplay&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments__0_ReplyToDisplay( Object param1 )
  { 
    // This getter and the previous one both take one argument and differ only in their key.
    // Choosing between the singular and plural key is left entirely to the caller.
    return getUserMessageRef( PTeamup_Sidebar_Comments__0_ReplyToDisplay, param1 );
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.actions.button.delete&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Actions_Button_Delete(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_Actions_Button_Delete);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.actions.button.edit&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Actions_Button_Edit(  )
  { 
    // The edit button has three keys (edit, edit.cancel and edit.submit), each with its own
    // getter. This one uses the bare key, which sorts first of the three.
    return getUserMessageRef( PTeamup_Sidebar_Comments_Actions_Button_Edit);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.actions.button.edit.cancel&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Actions_Button_Edit_Cancel(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_Actions_Button_Edit_Cancel);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.actions.button.edit.submit&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Actions_Button_Edit_Submit(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_Actions_Button_Edit_Submit);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.actions.button.moderate&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Actions_Button_Moderate(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_Actions_Button_Moderate);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.actions.button.moderate.cancel&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Actions_Button_Moderate_Cancel(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_Actions_Button_Moderate_Cancel);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.actions.button.moderate.submit&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Actions_Button_Moderate_Submit(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_Actions_Button_Moderate_Submit);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.actions.button.reply&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Actions_Button_Reply(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_Actions_Button_Reply);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.actions.button.reply.cancel&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Actions_Button_Reply_Cancel(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_Actions_Button_Reply_Cancel);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.actions.button.reply.submit&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Actions_Button_Reply_Submit(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_Actions_Button_Reply_Submit);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.errors.SomethingWentWrongWhileDeletingComment&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Errors_SomethingWentWrongWhileDeletingComment(  )
  { 
    // The error getters take no arguments, so no exception detail or record identifier can be
    // attached through them. Their references carry only the key and the shared settings.
    return getUserMessageRef( PTeamup_Sidebar_Comments_Errors_SomethingWentWrongWhileDeletingComment);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.errors.SomethingWentWrongWhileGettingComments&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Errors_SomethingWentWrongWhileGettingComments(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_Errors_SomethingWentWrongWhileGettingComments);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.errors.SomethingWentWrongWhileModeratingComment&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Errors_SomethingWentWrongWhileModeratingComment(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_Errors_SomethingWentWrongWhileModeratingComment);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.errors.SomethingWentWrongWhileSubmittingNewComment&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Errors_SomethingWentWrongWhileSubmittingNewComment(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_Errors_SomethingWentWrongWhileSubmittingNewComment);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.comments.errors.SomethingWentWrongWhileUpdatingComment&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Comments_Errors_SomethingWentWrongWhileUpdatingComment(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Comments_Errors_SomethingWentWrongWhileUpdatingComment);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.ratings.CannotDeleteYourRating&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Ratings_CannotDeleteYourRating(  )
  { 
    // This is the first getter of the sidebar.ratings group, which follows comments in ASCII
    // order. "CannotDeleteYourRating" precedes "CreatedOn" because 'a' (0x61) is below 'r' (0x72).
    return getUserMessageRef( PTeamup_Sidebar_Ratings_CannotDeleteYourRating);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.ratings.CreatedOn&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Ratings_CreatedOn( Object param1 )
  { 
    // The name ends like the comments CreatedOn getter, but the two keys differ in their group
    // segment. The full method name, not its ending, decides which message is referenced.
    return getUserMessageRef( PTeamup_Sidebar_Ratings_CreatedOn, param1 );
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.ratings.DeleteYourRating&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Ratings_DeleteYourRating(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Ratings_DeleteYourRating);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.ratings.ExplainYourRating&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Ratings_ExplainYourRating(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Ratings_ExplainYourRating);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.ratings.ExplainYourRating.unable&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Ratings_ExplainYourRating_Unable(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Ratings_ExplainYourRating_Unable);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.ratings.NoRatingYet&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Ratings_NoRatingYet(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Ratings_NoRatingYet);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.ratings.NoRatingYet.description&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Ratings_NoRatingYet_Description(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Ratings_NoRatingYet_Description);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.ratings.NumberOfRatings&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Ratings_NumberOfRatings( Object param1 )
  { 
    // Any value passed here travels as an Object, so an int argument is boxed to Integer by Java
    // before it reaches the one-element array.
    return getUserMessageRef( PTeamup_Sidebar_Ratings_NumberOfRatings, param1 );
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.ratings.RatingScore&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Ratings_RatingScore( Object param1 )
  { 
    // The score is passed through unconverted. A double such as 4.5 is autoboxed to Double and
    // kept as that object in the array.
    return getUserMessageRef( PTeamup_Sidebar_Ratings_RatingScore, param1 );
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.ratings.SendYourRating&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Ratings_SendYourRating(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Ratings_SendYourRating);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.ratings.SendYourRating.unable&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Ratings_SendYourRating_Unable(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Ratings_SendYourRating_Unable);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.ratings.UpdatedOn&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Ratings_UpdatedOn( Object param1 )
  { 
    // This is the last parameterised getter in the class. Every getter after it calls the helper
    // with the key alone, so all the remaining references carry empty parameter arrays.
    return getUserMessageRef( PTeamup_Sidebar_Ratings_UpdatedOn, param1 );
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.ratings.YourRating&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Ratings_YourRating(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Ratings_YourRating);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.ratings.errors.SomethingWentWrongWhileDeletingRating&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Ratings_Errors_SomethingWentWrongWhileDeletingRating(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Ratings_Errors_SomethingWentWrongWhileDeletingRating);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.ratings.errors.SomethingWentWrongWhileGettingRatings&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Ratings_Errors_SomethingWentWrongWhileGettingRatings(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Ratings_Errors_SomethingWentWrongWhileGettingRatings);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.ratings.errors.SomethingWentWrongWhileSubmittingRating&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Ratings_Errors_SomethingWentWrongWhileSubmittingRating(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Ratings_Errors_SomethingWentWrongWhileSubmittingRating);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.ratings.errors.SomethingWentWrongWhileUpdatingRating&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Ratings_Errors_SomethingWentWrongWhileUpdatingRating(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Ratings_Errors_SomethingWentWrongWhileUpdatingRating);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.ratings.errors.TheRatingCannotBeEqualToZero&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Ratings_Errors_TheRatingCannotBeEqualToZero(  )
  { 
    // This getter only supplies the message for this key. No rating value passes through it, and
    // nothing in the class compares anything to zero.
    return getUserMessageRef( PTeamup_Sidebar_Ratings_Errors_TheRatingCannotBeEqualToZero);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.reaction.Agree&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Reaction_Agree(  )
  { 
    // Reaction labels such as this one are also built with Severity.ERROR, because the helper
    // gives no way to choose a severity per key.
    return getUserMessageRef( PTeamup_Sidebar_Reaction_Agree);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.reaction.Congrats&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Reaction_Congrats(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Reaction_Congrats);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.reaction.Interesting&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Reaction_Interesting(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Reaction_Interesting);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.reaction.errors.SomethingWentWrongWhileApplyingReaction&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Reaction_Errors_SomethingWentWrongWhileApplyingReaction(  )
  { 
    // The reaction error getters follow the three reaction labels because the lowercase "errors"
    // segment sorts after every uppercase segment.
    return getUserMessageRef( PTeamup_Sidebar_Reaction_Errors_SomethingWentWrongWhileApplyingReaction);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.reaction.errors.SomethingWentWrongWhileGettingReactions&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Reaction_Errors_SomethingWentWrongWhileGettingReactions(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Reaction_Errors_SomethingWentWrongWhileGettingReactions);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.reaction.errors.SomethingWentWrongWhileGettingYourReaction&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Reaction_Errors_SomethingWentWrongWhileGettingYourReaction(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Reaction_Errors_SomethingWentWrongWhileGettingYourReaction);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.reaction.errors.SomethingWentWrongWhileRemovingReaction&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Reaction_Errors_SomethingWentWrongWhileRemovingReaction(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Reaction_Errors_SomethingWentWrongWhileRemovingReaction);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.AppliedTags&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_AppliedTags(  )
  { 
    // The tag getters begin here. AppliedTags precedes ApplyTag because "Appli" and "Apply" first
    // differ at 'i' (0x69) versus 'y' (0x79).
    return getUserMessageRef( PTeamup_Sidebar_Tags_AppliedTags);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.ApplyTag&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_ApplyTag(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Tags_ApplyTag);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.CreateANonEmptyTag&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_CreateANonEmptyTag(  )
  { 
    // The key concerns empty tags, but no tag text is passed in or checked, since the getter takes
    // no argument.
    return getUserMessageRef( PTeamup_Sidebar_Tags_CreateANonEmptyTag);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.CreatePrivateTag&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_CreatePrivateTag(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Tags_CreatePrivateTag);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.CreatePublicTag&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_CreatePublicTag(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Tags_CreatePublicTag);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.CreateTag&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_CreateTag(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Tags_CreateTag);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.CreatedBySomeoneElse&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_CreatedBySomeoneElse(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Tags_CreatedBySomeoneElse);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.LastUsed&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_LastUsed(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Tags_LastUsed);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.MostUsed&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_MostUsed(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Tags_MostUsed);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.MyTags&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_MyTags(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Tags_MyTags);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.NoSuggestion&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_NoSuggestion(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Tags_NoSuggestion);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.NoTagApplied&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_NoTagApplied(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Tags_NoTagApplied);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.SearchOrCreateTag&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_SearchOrCreateTag(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Tags_SearchOrCreateTag);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.VisibleOnlyToYou&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_VisibleOnlyToYou(  )
  { 
    // VisibleOnlyToYou and VisibleToAnyone are separate keys. 'O' (0x4F) sorts before 'T' (0x54),
    // which fixes their order among both the constants and the getters.
    return getUserMessageRef( PTeamup_Sidebar_Tags_VisibleOnlyToYou);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.VisibleToAnyone&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_VisibleToAnyone(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Tags_VisibleToAnyone);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.clickToApply&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_ClickToApply(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Tags_ClickToApply);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.errors.SomethingWentWrongWhileApplyingTheTag&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_Errors_SomethingWentWrongWhileApplyingTheTag(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Tags_Errors_SomethingWentWrongWhileApplyingTheTag);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.errors.SomethingWentWrongWhileGettingTags&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_Errors_SomethingWentWrongWhileGettingTags(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Tags_Errors_SomethingWentWrongWhileGettingTags);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.errors.SomethingWentWrongWhileGettingTheAppliedTags&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_Errors_SomethingWentWrongWhileGettingTheAppliedTags(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Tags_Errors_SomethingWentWrongWhileGettingTheAppliedTags);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.errors.SomethingWentWrongWhileRemovingTheAppliedTag&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_Errors_SomethingWentWrongWhileRemovingTheAppliedTag(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Tags_Errors_SomethingWentWrongWhileRemovingTheAppliedTag);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.tagVisibility.private&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_TagVisibility_Private(  )
  { 
    // The getter name uses Private while the key keeps the lowercase segment. Only the key string
    // goes into the reference, never the Java name.
    return getUserMessageRef( PTeamup_Sidebar_Tags_TagVisibility_Private);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.tags.tagVisibility.public&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_Tags_TagVisibility_Public(  )
  { 
    return getUserMessageRef( PTeamup_Sidebar_Tags_TagVisibility_Public);
  }

  /**
   * messages for sub entry &lt;teamup.sidebar.user.DeletedMemberDisplayedName&gt;
   */ 
  public static UserMessageRef get_Teamup_Sidebar_User_DeletedMemberDisplayedName(  )
  { 
    // Like every getter from here to the end, this returns a new reference built with the key
    // alone.
    return getUserMessageRef( PTeamup_Sidebar_User_DeletedMemberDisplayedName);
  }

  /**
   * messages for sub entry &lt;teamup.tableConfiguration&gt;
   */ 
  public static UserMessageRef get_Teamup_TableConfiguration(  )
  { 
    // The bare tableConfiguration key has its own getter even though longer keys share its prefix.
    // To this class each dotted path is simply a separate string.
    return getUserMessageRef( PTeamup_TableConfiguration);
  }

  /**
   * messages for sub entry &lt;teamup.tableConfiguration.permissions.comments&gt;
   */ 
  public static UserMessageRef get_Teamup_TableConfiguration_Permissions_Comments(  )
  { 
    return getUserMessageRef( PTeamup_TableConfiguration_Permissions_Comments);
  }

  /**
   * messages for sub entry &lt;teamup.tableConfiguration.permissions.disabled_for&gt;
   */ 
  public static UserMessageRef get_Teamup_TableConfiguration_Permissions_Disabled_for(  )
  { 
    // The getter name keeps the underscore of disabled_for, because only the first letter of each
    // dot segment is raised and underscores inside a segment are kept.
    return getUserMessageRef( PTeamup_TableConfiguration_Permissions_Disabled_for);
  }

  /**
   * messages for sub entry &lt;teamup.tableConfiguration.permissions.moderators&gt;
   */ 
  public static UserMessageRef get_Teamup_TableConfiguration_Permissions_Moderators(  )
  { 
    return getUserMessageRef( PTeamup_TableConfiguration_Permissions_Moderators);
  }

  /**
   * messages for sub entry &lt;teamup.tableConfiguration.permissions.ratings&gt;
   */ 
  public static UserMessageRef get_Teamup_TableConfiguration_Permissions_Ratings(  )
  { 
    return getUserMessageRef( PTeamup_TableConfiguration_Permissions_Ratings);
  }

  /**
   * messages for sub entry &lt;teamup.tableConfiguration.permissions.resetDefaults&gt;
   */ 
  public static UserMessageRef get_Teamup_TableConfiguration_Permissions_ResetDefaults(  )
  { 
    return getUserMessageRef( PTeamup_TableConfiguration_Permissions_ResetDefaults);
  }

  /**
   * messages for sub entry &lt;teamup.tableConfiguration.permissions.resetDefaultsConfirmation&gt;
   */ 
  public static UserMessageRef get_Teamup_TableConfiguration_Permissions_ResetDefaultsConfirmation(  )
  { 
    // ResetDefaultsConfirmation follows ResetDefaults because the shorter key is a prefix of the
    // longer one. Both getters take no arguments.
    return getUserMessageRef( PTeamup_TableConfiguration_Permissions_ResetDefaultsConfirmation);
  }

  /**
   * messages for sub entry &lt;teamup.tableConfiguration.permissions.tags&gt;
   */ 
  public static UserMessageRef get_Teamup_TableConfiguration_Permissions_Tags(  )
  { 
    return getUserMessageRef( PTeamup_TableConfiguration_Permissions_Tags);
  }

  /**
   * messages for sub entry &lt;teamup.tableConfiguration.tablePath&gt;
   */ 
  public static UserMessageRef get_Teamup_TableConfiguration_TablePath(  )
  { 
    return getUserMessageRef( PTeamup_TableConfiguration_TablePath);
  }

  /**
   * messages for sub entry &lt;teamup.tables.comment_reactions.comment_fk.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Comment_reactions_Comment_fk_Label(  )
  { 
    // The table label getters start here, in the same order as their constants. This first one
    // belongs to comment_reactions, which sorts before comments.
    return getUserMessageRef( PTeamup_Tables_Comment_reactions_Comment_fk_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.comment_reactions.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Comment_reactions_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Comment_reactions_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.comment_reactions.reaction.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Comment_reactions_Reaction_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Comment_reactions_Reaction_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.comment_reactions.user.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Comment_reactions_User_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Comment_reactions_User_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.comments.comment.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Comments_Comment_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Comments_Comment_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.comments.id.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Comments_Id_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Comments_Id_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.comments.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Comments_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Comments_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.comments.record_fk.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Comments_Record_fk_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Comments_Record_fk_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.comments.reply_to.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Comments_Reply_to_Label(  )
  { 
    // Reply_to keeps the underscore of its key segment reply_to, with only the leading letter
    // raised.
    return getUserMessageRef( PTeamup_Tables_Comments_Reply_to_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.comments.user.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Comments_User_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Comments_User_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.moderated_comments.comment_fk.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Moderated_comments_Comment_fk_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Moderated_comments_Comment_fk_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.moderated_comments.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Moderated_comments_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Moderated_comments_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.moderated_comments.moderation_comment.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Moderated_comments_Moderation_comment_Label(  )
  { 
    // moderation_comment precedes moderator because "moderati" and "moderato" first differ at 'i'
    // (0x69) versus 'o' (0x6F).
    return getUserMessageRef( PTeamup_Tables_Moderated_comments_Moderation_comment_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.moderated_comments.moderator.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Moderated_comments_Moderator_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Moderated_comments_Moderator_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.ratings.comment.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Ratings_Comment_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Ratings_Comment_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.ratings.description&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Ratings_Description(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Ratings_Description);
  }

  /**
   * messages for sub entry &lt;teamup.tables.ratings.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Ratings_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Ratings_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.ratings.rating.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Ratings_Rating_Label(  )
  { 
    // Within tables.ratings, "rating" precedes "record_fk" because, after the shared 'r', 'a'
    // (0x61) is below 'e' (0x65).
    return getUserMessageRef( PTeamup_Tables_Ratings_Rating_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.ratings.record_fk.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Ratings_Record_fk_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Ratings_Record_fk_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.ratings.user.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Ratings_User_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Ratings_User_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.record_rating.average_rating.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Record_rating_Average_rating_Label(  )
  { 
    // The record_rating keys run average_rating, description, label, nb_ratings and record_fk, and
    // each has exactly one getter in that order.
    return getUserMessageRef( PTeamup_Tables_Record_rating_Average_rating_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.record_rating.description&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Record_rating_Description(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Record_rating_Description);
  }

  /**
   * messages for sub entry &lt;teamup.tables.record_rating.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Record_rating_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Record_rating_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.record_rating.nb_ratings.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Record_rating_Nb_ratings_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Record_rating_Nb_ratings_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.record_rating.record_fk.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Record_rating_Record_fk_Label(  )
  { 
    // record_fk appears under the comments, ratings, record_rating and tags tables, each as its
    // own key and getter. Changing one of them leaves the others untouched.
    return getUserMessageRef( PTeamup_Tables_Record_rating_Record_fk_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.tags.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Tags_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Tags_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.tags.record_fk.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Tags_Record_fk_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Tags_Record_fk_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.tags.tag_def_fk.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Tags_Tag_def_fk_Label(  )
  { 
    return getUserMessageRef( PTeamup_Tables_Tags_Tag_def_fk_Label);
  }

  /**
   * messages for sub entry &lt;teamup.tables.tags.tag_name.label&gt;
   */ 
  public static UserMessageRef get_Teamup_Tables_Tags_Tag_name_Label(  )
  { 
    // This is the last accessor. A new key needs a constant, a getter that passes it to
    // getUserMessageRef, and, to keep the present layout, a slot in ASCII order among its
    // neighbours.
    return getUserMessageRef( PTeamup_Tables_Tags_Tag_name_Label);
  }

}
