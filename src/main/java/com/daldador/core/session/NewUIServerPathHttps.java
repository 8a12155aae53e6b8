/*
 * Registers the persistent schema type for a secure HTTP server path. It carries a label and the
 * sub-types shared through osdDefineSubTypes, and unlike the HTTP variant adds no extra field.
 */
package com.daldador.core.session;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;

/**
 * (Secure) HTTP path.
 */
@EBXReflection
public final class NewUIServerPathHttps extends ServerPathHttps

{
  public static void osdDefineType(Schema aSchema)
  {
    TypeFacade type = aSchema.createTypeFacade(com.daldador.core.session.NewUIServerPathHttps.class);
    type.setIsPersistent(true);
    type.setLabel(CoreSchemasMessages.get_ServerPath_Https_Label());
    osdDefineSubTypes(type);
  }
}
