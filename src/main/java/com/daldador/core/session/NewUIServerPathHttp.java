/*
 * Registers the persistent schema type for an HTTP server path. osdDefineType creates a type
 * facade for this class, adds the sub-types shared through osdDefineSubTypes, then adds a boolean
 * _useHttpsSettings field with its own label. The access spec string is passed to the facade as
 * given.
 */
package com.daldador.core.session;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.Type_boolean;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;

/**
 * HTTP path with a field _useHttpsSettings.
 */
@EBXReflection
public final class NewUIServerPathHttp extends ServerPathHttp

{
  public static void osdDefineType(Schema aSchema)
  {
    TypeFacade type = aSchema.createTypeFacade(com.daldador.core.session.NewUIServerPathHttp.class);
    type.setIsPersistent(true);
    type.setLabel(CoreSchemasMessages.get_ServerPath_Http_Label());
    osdDefineSubTypes(type);
    type.createSubType(_useHttpsSettings, new Type_boolean());
    type.setLabel(CoreSchemasMessages.get_ServerPath_Http_UseHttpsSettings_Label());
    type.setValueAccessSpecString("RW:--:R-");
  }
}
