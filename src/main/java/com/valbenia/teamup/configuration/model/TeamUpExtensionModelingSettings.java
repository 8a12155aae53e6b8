/*
 * Supplies the modeling settings of the Team Up data model extension: a fixed localized label and
 * description, with no information provider and no event handler.
 */
package com.valbenia.teamup.configuration.model;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.teamup.TeamUpMessages;
import com.valbenia.modeling.extensions.DataModelExtensionEventHandler;
import com.valbenia.modeling.extensions.DataModelExtensionInformationProvider;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;

final class TeamUpExtensionModelingSettings implements DataModelExtensionModelingSettings {

  /**
   * Both messages are resolved once when the class loads and are shared by every instance, so
   * getLabel and getDescription return the same objects on each call.
   */
  private static final UserMessage LABEL = TeamUpMessages.get_Teamup_Datamodel_Extension_Label();
  private static final UserMessage DESCRIPTION = TeamUpMessages.get_Teamup_Datamodel_Extension_Description();

  @Override
  public UserMessage getLabel() {
    return LABEL;
  }

  @Override
  public UserMessage getDescription() {
    return DESCRIPTION;
  }

  @Override
  public DataModelExtensionInformationProvider getInformationProvider(DataModelExtensionInformationProvider.ModelingContext aContext) {
    // Returns null for any modeling context; the context argument is never read.
    return null;
  }

  @Override
  public DataModelExtensionEventHandler getEventHandler() {
    // No event handler is supplied either.
    return null;
  }
}
