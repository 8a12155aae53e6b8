/*
 * Schema extension for the TeamUp administration dataset that declares no extensions of its own
 * and only supplies a fixed dataset label, a fixed documentation link, and a flag tying the
 * dataset to the reserved home.
 */
package com.valbenia.teamup.configuration.model;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.LinkToDocumentation;
import com.valbenia.i18n.LinkToDocumentationContext;
import com.valbenia.i18n.LinksToDocumentationAdvanced;
import com.valbenia.i18n.teamup.TeamUpMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;

@EBXReflection
public final class TeamUpAdministrationSchemaExtension extends SchemaExtensionsForAdvancedIntegration {
  @Override
  public void defineExtensions(SchemaExtensionsContext aContext) {
  }

  @Override
  public UserMessage getDataSetLabel(AdaptationReference aDataSetKey) {
    // The label ignores the dataset key, so every dataset using this schema gets the same one.
    return TeamUpMessages.get_Teamup_Datamodel_Administration_Dataset_Label();
  }

  @Override
  public LinkToDocumentation getLinkToDocumentation(LinkToDocumentationContext aContext) {
    return LinksToDocumentationAdvanced.ENGINE.ADMIN_TEAMUP_ADMIN_TEAMUP_TAGS;
  }

  @Override
  public boolean isDependentOnReservedHome() {
    return true;
  }
}
