/*
 * Builds the ERROR-level messages for the teamup features: failed permission checks, missing or
 * null values, comments, tags and ratings that are too long, missing objects and faulty upgrade
 * implementation classes. Each constant is a bundle key, and each static factory combines one key
 * with the shared BASE_NAME, its arguments and the class's own loader into a new
 * UserMessageRefXML. Severity is ERROR in every method. Nothing is cached or shared between calls
 * except the static constants, so these can be called from anywhere, in any order.
 */
package com.valbenia.i18n.teamup;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class TeamUpErrorMessages
{
  /**
   * Names the one bundle that all keys below are resolved from. A key that exists only in another
   * bundle will not be found through these factories.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.teamup.teamUpErrorMessages";
  /**
   * Captured once at class initialization from this class's own loader and passed unchanged to
   * every message, tying bundle lookup to where this class was loaded.
   */
  public static final ClassLoader CLASS_LOADER = TeamUpErrorMessages.class.getClassLoader();
  /**
   * This key has no teamup prefix, unlike every other key in this class. It is still looked up in
   * the same teamup bundle.
   */
  public static final String PDefault_Error = "default.error";
  public static final String PTeamup_Comment_Moderation_Reason_Too_Long = "teamup.comment.moderation.reason.too.long";
  public static final String PTeamup_Comment_Null = "teamup.comment.null";
  public static final String PTeamup_Comment_Too_Long = "teamup.comment.too.long";
  /**
   * Each remaining key constant must match its bundle entry exactly, since only this string is
   * passed on and nothing here checks it.
   */
  public static final String PTeamup_Missing_Mandatory_Value = "teamup.missing.mandatory.value";
  public static final String PTeamup_Not_Authorized = "teamup.not.authorized";
  public static final String PTeamup_Not_Authorized_To_Create_Public_Tag = "teamup.not.authorized.to.create.public.tag";
  public static final String PTeamup_Not_Authorized_To_Delete_Comment_Of_Other_User = "teamup.not.authorized.to.delete.comment.of.other.user";
  public static final String PTeamup_Not_Authorized_To_Edit_Comment_Of_Other_User = "teamup.not.authorized.to.edit.comment.of.other.user";
  public static final String PTeamup_Not_Authorized_To_Edit_Moderated_Comment = "teamup.not.authorized.to.edit.moderated.comment";
  public static final String PTeamup_Not_Authorized_To_Moderate_Comment_Of_Same_User = "teamup.not.authorized.to.moderate.comment.of.same.user";
  public static final String PTeamup_Not_Authorized_To_Moderate_Comments = "teamup.not.authorized.to.moderate.comments";
  public static final String PTeamup_Not_Authorized_To_Remove_Tag_Owned_By_Other_User = "teamup.not.authorized.to.remove.tag.owned.by.other.user";
  public static final String PTeamup_Not_Authorized_To_Use_Feature = "teamup.not.authorized.to.use.feature";
  public static final String PTeamup_Object_Does_Not_Exist = "teamup.object.does.not.exist";
  public static final String PTeamup_Rating_Invalid = "teamup.rating.invalid";
  public static final String PTeamup_Rating_Justification_Too_Long = "teamup.rating.justification.too.long";
  public static final String PTeamup_Rating_Null = "teamup.rating.null";
  public static final String PTeamup_Tag_Already_Exists = "teamup.tag.already.exists";
  public static final String PTeamup_Tag_Null = "teamup.tag.null";
  public static final String PTeamup_Tag_Too_Long = "teamup.tag.too.long";
  public static final String PTeamup_Upgrade_Implementation_Class_Error = "teamup.upgrade.implementation.class.error";
  public static final String PTeamup_Upgrade_Implementation_Class_Interface_Error = "teamup.upgrade.implementation.class.interface.error";

  /**
   * No-argument messages pass an empty Object array rather than null, so every message built here
   * has an argument array.
   */
  public static UserMessageRef get_Default_Error()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PDefault_Error, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Teamup_Comment_Moderation_Reason_Too_Long()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Comment_Moderation_Reason_Too_Long, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Teamup_Comment_Null()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Comment_Null, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Teamup_Comment_Too_Long()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Comment_Too_Long, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Teamup_Missing_Mandatory_Value()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Missing_Mandatory_Value, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The general not-authorized message takes no arguments, so it cannot name the action that was
   * refused. The more specific keys that follow each name an action in the key itself.
   */
  public static UserMessageRef get_Teamup_Not_Authorized()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Not_Authorized, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Teamup_Not_Authorized_To_Create_Public_Tag()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Not_Authorized_To_Create_Public_Tag, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Teamup_Not_Authorized_To_Delete_Comment_Of_Other_User()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Not_Authorized_To_Delete_Comment_Of_Other_User, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Teamup_Not_Authorized_To_Edit_Comment_Of_Other_User()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Not_Authorized_To_Edit_Comment_Of_Other_User, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Like the other permission messages, this takes no arguments, so the refused user or comment is
   * not carried in the message.
   */
  public static UserMessageRef get_Teamup_Not_Authorized_To_Edit_Moderated_Comment()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Not_Authorized_To_Edit_Moderated_Comment, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Teamup_Not_Authorized_To_Moderate_Comment_Of_Same_User()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Not_Authorized_To_Moderate_Comment_Of_Same_User, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Teamup_Not_Authorized_To_Moderate_Comments()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Not_Authorized_To_Moderate_Comments, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Teamup_Not_Authorized_To_Remove_Tag_Owned_By_Other_User()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Not_Authorized_To_Remove_Tag_Owned_By_Other_User, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Teamup_Not_Authorized_To_Use_Feature()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Not_Authorized_To_Use_Feature, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * This is the only two-argument factory in this class. The type goes at index 0 and the value at
   * index 1. Both are passed through as plain Objects without conversion or a null check, so the
   * caller controls how they render.
   */
  public static UserMessageRef get_Teamup_Object_Does_Not_Exist(Object oObjectType,Object oObjectValue)
  {
    Object[] ps = new Object[]{oObjectType,oObjectValue};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Object_Does_Not_Exist, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Carries no argument, so the rejected rating value is not part of the message.
   */
  public static UserMessageRef get_Teamup_Rating_Invalid()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Rating_Invalid, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Teamup_Rating_Justification_Too_Long()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Rating_Justification_Too_Long, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Teamup_Rating_Null()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Rating_Null, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes no argument, so the duplicate tag's text is not included.
   */
  public static UserMessageRef get_Teamup_Tag_Already_Exists()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Tag_Already_Exists, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Teamup_Tag_Null()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Tag_Null, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes no argument: neither the tag's length nor the limit reaches the message.
   */
  public static UserMessageRef get_Teamup_Tag_Too_Long()
  {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Tag_Too_Long, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The class name is passed as a single argument at index 0, unconverted, so a Class object or a
   * String both go through as given.
   */
  public static UserMessageRef get_Teamup_Upgrade_Implementation_Class_Error(Object oclassName)
  {
    Object[] ps = new Object[]{oclassName};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Upgrade_Implementation_Class_Error, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Same single-argument layout as the previous factory, but under a separate key. Callers pick
   * the key to tell the two errors apart.
   */
  public static UserMessageRef get_Teamup_Upgrade_Implementation_Class_Interface_Error(Object oclassName)
  {
    Object[] ps = new Object[]{oclassName};
    return new UserMessageRefXML(Severity.ERROR, PTeamup_Upgrade_Implementation_Class_Interface_Error, BASE_NAME, ps, CLASS_LOADER);
  }

}
