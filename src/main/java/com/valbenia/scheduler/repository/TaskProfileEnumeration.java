/*
 * Lists and checks the user identifiers allowed in a task's user-name field, taken from the
 * repository's directory. getValues asks the directory for the profiles usable when defining
 * permissions and keeps only those that are user references. displayOccurrence turns a stored
 * identifier into the directory's display text for the given locale. checkOccurrence calls
 * getValues again and records an error if the value is not in that list.
 */
package com.valbenia.scheduler.repository;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.ProfileListContextBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
@SuppressWarnings("serial")
public final class TaskProfileEnumeration implements
    ConstraintEnumeration<String>
{

  @Override
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
      throws InvalidSchemaException
  {
    // Profile.forUser builds a user reference from the raw identifier, so the directory decides
    // how that user is labeled.
    UserReference userReference = Profile.forUser(aValue);
    return DirectoryHandler.getInstance(aContext.getAdaptationInstance().getHome().getRepository())
        .displayUser(userReference, aLocale);

  }

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    List<Profile> profiles = DirectoryHandler
        .getInstance(aContext.getAdaptationInstance().getHome().getRepository()).getProfiles(
            ProfileListContextBridge.getForDefiningPermission());
    List<String> userNames = new ArrayList<>();
    for (Profile aProfile : profiles)
    {
      // Profiles that are not user references are skipped, so only user identifiers become valid
      // values.
      if (aProfile.isUserReference())
        userNames.add(((UserReference) aProfile).getUserId());
    }
    return userNames;
  }

  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
      throws InvalidSchemaException
  {
    String valueString = aValue;
    // The full profile list is fetched from the directory on every check and searched one entry at
    // a time.
    List<String> values = getValues(aValidationContext);
    for (String aString : values)
    {
      // The match uses String.equals, so it is exact and case-sensitive.
      if (valueString.equals(aString))
        return;
    }
    // This is reached only when no listed user matches the value.
    UserMessage message = CoreSchemasMessages
        .get_SchedulerSchemaDefinition_TaskTable_Specifiation_UserName_NotFound(valueString);
    message.setSeverity(Severity.ERROR);
    aValidationContext.addMessage(message);
  }

  @Override
  public void setup(ConstraintContext aContext)
  {
    // nothing required

  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext)
      throws InvalidSchemaException
  {
    return null; // no documentation
  }

}
