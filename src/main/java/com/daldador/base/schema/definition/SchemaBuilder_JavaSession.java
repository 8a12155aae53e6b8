/*
 * Builds the reserved session schema. It includes the core model schema, imports the OSD schema
 * and sets full dataset inheritance. The UserSession classes then define the session type and each
 * of its nested parts, and the remaining types are defined last.
 */
package com.daldador.base.schema.definition;

import com.daldador.boot.VM;
import com.daldador.core.session.UserSession;
import com.daldador.core.session.UserSession_FSM;
import com.daldador.core.session.UserSession_endUser;
import com.daldador.core.session.UserSession_endUser_networkSettings;
import com.daldador.core.session.UserSession_endUser_technicalSettings;
import com.daldador.core.session.UserSession_generalInformation;
import com.daldador.core.session.UserSession_interfaceConfiguration;
import com.daldador.core.session.UserSession_localParamTree;
import com.daldador.core.session.UserSession_requestInfo;
import com.daldador.core.session.UserSession_sessionInfo;
import com.valbenia.build.EBXReflection;

@EBXReflection
final class SchemaBuilder_JavaSession
  implements SchemaBuilder
{
  
  @Override
  public void buildSchema( Schema aSchema, SchemaCompiler aCompiler) {
    aSchema.setupAsReserved( aCompiler);
    aSchema.setDefaultNamespaces();
    
    // The core model and OSD schemas both come from VM.schemaHome; the core model is included,
    // while the OSD schema is only imported.
    aSchema.addInclude( VM.schemaHome.getCoreModelSchema());
    aSchema.addImport( new SchemaImport( VM.schemaHome.getOSDSchema()));

    SchemaInheritanceHolder inheritanceHolder= aSchema.getInheritanceHolder();
    // Inheritance is configured before any type is defined, with ALL as the dataset inheritance
    // mode.
    inheritanceHolder.setDataSetInheritance( SchemaInheritanceMode.ALL);

    // UserSession defines its main type first, and its osdDefineOtherTypes call runs only after
    // every part class below has defined its own type.
    UserSession.osdDefineType( aSchema);
    UserSession_endUser.osdDefineType( aSchema);
    UserSession_endUser_technicalSettings.osdDefineType( aSchema);
    UserSession_endUser_networkSettings.osdDefineType( aSchema);
    UserSession_FSM.osdDefineType( aSchema);
    UserSession_generalInformation.osdDefineType( aSchema);
    UserSession_localParamTree.osdDefineType( aSchema);
    UserSession_requestInfo.osdDefineType( aSchema);
    UserSession_sessionInfo.osdDefineType( aSchema);
    UserSession_interfaceConfiguration.osdDefineType( aSchema);
    UserSession.osdDefineOtherTypes( aSchema);
  }
  
}
