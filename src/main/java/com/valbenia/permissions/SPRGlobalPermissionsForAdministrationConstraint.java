/*
 * Validates a profile value in the global permissions table. Unless the sibling administration
 * permission is exactly true, a profile that the repository directory includes in the
 * Administrator profile gets a warning-level message naming the administration node's label. setup
 * must run before checkOccurrence, because the message reads the node that setup resolves.
 */
package com.valbenia.permissions;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Profile;
import com.valbenia.service.directory.DirectoryHandler;

import java.util.Locale;

public final class SPRGlobalPermissionsForAdministrationConstraint
    implements Constraint<String> {

  private TNode administationNode = null;

  /**
   * Returns null both when the name does not parse and when the profile is not included in
   * Administrator, so the caller cannot tell these cases apart.
   */
  private com.valbenia.service.Profile getAdministratorProfile(String profileName,
      DirectoryHandler directory) {
    Profile profile = null;
    try {
      profile = Profile.parse(profileName);
    } catch (Exception ignore) {
      return null;
    }
    if (directory.isProfileIncluded(profile, Profile.ADMINISTRATOR)) {
      return profile;
    }
    return null;
  }

  private UserMessage getMessage(Profile administrator) {
    UserMessage message =
        CoreSchemasMessages
            .get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Profile_Constraint_AdministratorMessage(
                administrator, administationNode.getLabel());
    message.setSeverity(Severity.WARNING);
    return message;
  }

  @Override
  public void checkOccurrence(String profileName, ValueContextForValidation context)
      throws InvalidSchemaException {

    Boolean adminAllowed = (Boolean) context
        .getValue(Path.PARENT.add(SPRGlobalPermissionsInstancePaths._adminPermissionsIsAllowedPath));
    // Only a true value skips the check; false or null continues to the administrator test.
    if (Boolean.TRUE == adminAllowed) {
      // Check the constraint only when administration permissions are not allowed
      return;
    }

    // The directory is fetched for each check from the repository of the dataset that holds the
    // validated table.
    DirectoryHandler directory = DirectoryHandler.getInstance(context
        .getAdaptationTable().getContainerAdaptation().getHome().getRepository());

    Profile administrator = getAdministratorProfile(profileName, directory);
    if (administrator != null) {
      context.addMessage(getMessage(administrator));
    }
  }

  @Override
  public void setup(ConstraintContext aContext) {

    SchemaNode node = aContext.getSchemaNode();

    administationNode = (TNode) node
        .getNode(Path.PARENT.add(SPRGlobalPermissionsInstancePaths._adminPermissionsPath));
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext)
      throws InvalidSchemaException {
    // This constraint supplies no user documentation.
    return null;
  }

}
