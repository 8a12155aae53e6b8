/*
 * Builds the default data model of a module whose installer defines its types in Java; for the
 * manager module it also sets search strategies on menu item fields. buildSchema must run before
 * defineAdvancedFeatures, because it stores the schema that defineAdvancedFeatures reads to get
 * the module name. The schema redefines the session schema and imports the OSD schema, and the
 * installer fills in the domain type tree.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.daldador.core.process.XSTypesInJava;
import com.daldador.core.service.ServiceInstaller;
import com.daldador.core.session.SessionConstants;
import com.daldador.core.session.UserSession;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.perspective.internal.PpvPathGlobal;
import com.valbenia.ui.perspective.internal.PpvPathMenuItem;

@EBXReflection
public final
class SchemaBuilder_JavaModuleDataModel
  implements SchemaBuilder, SchemaBuilderDefiningAdvancedFeatures
{
  /**
   * Null until buildSchema runs; if defineAdvancedFeatures were called first, it would throw
   * NullPointerException when reading the module name.
   */
  private Schema schema;
  
  @Override
  public void buildSchema( Schema aSchema, SchemaCompiler aCompiler)
  {
    // Modules that load their schemas from XML Schema files must not use this builder; the check
    // fails at once with PreconditionFailure.
    if (aCompiler.getModule().isLoadingXs()) {
      throw new PreconditionFailure("Should not call this method since module is loading schemas.");
    }
    
    aSchema.setDefaultNamespaces();
    // Stored before the installer check, so the field is set even when the build stops with a
    // compilation error below.
    schema= aSchema;
    
    ServiceInstaller installer= aCompiler.getModule().getInstaller();
    // Without an XSTypesInJava installer the build records an error and returns, leaving the
    // schema with only its default namespaces.
    if (!(installer instanceof XSTypesInJava)) { aCompiler.addSpecificCompilationError( "Cannot build default schema since installer does not implement " + XSTypesInJava.class.getName()); return; }
    XSTypesInJava xsInstaller= (XSTypesInJava) aCompiler.getModule().getInstaller();
    
    aSchema.addRedefine( VM.schemaHome.getSessionSchema());

    aSchema.addImport( new SchemaImport( VM.schemaHome.getOSDSchema()));
    
    TypeTreeFacade treeFacade= aSchema.createTypeTreeFacade( UserSession.DomainTypeName, SessionConstants._Domain);
    // The tree's base type is its own name, as in an XML Schema redefine, so the installer's
    // definitions extend the domain type of the redefined session schema.
    treeFacade.setBaseType( UserSession.DomainTypeName);
    xsInstaller.defineType_Domain( treeFacade);

    aCompiler.addMessage( CompilationMessages.get_GeneralInfo_Module_DataModel_Java( Severity.INFO, installer.getClass().getName()));
  }

  
  
  @Override
  public void defineAdvancedFeatures( SchemaBuilderAdvancedFeaturesContext aContext)
  {
    // This is an identity comparison: the strategies apply only when the schema's module name is
    // the same ModuleName instance as MANAGER_NAME.
    if (ModuleName.MANAGER_NAME == schema.getModuleName()) {
      Path menuItemPath= PpvPathGlobal._MenuItem;
      aContext.setDefaultStrategy( menuItemPath.add( PpvPathMenuItem._Action_ComponentParameters_Type), LxtCoreStrategySpec.CODE);
      aContext.setDefaultStrategy( menuItemPath.add( PpvPathMenuItem._Action_ComponentParameters_Value), LxtCoreStrategySpec.NAME);
      aContext.setDefaultStrategy( menuItemPath.add( PpvPathMenuItem._Action_ComponentPermissions_Profile), LxtCoreStrategySpec.NAME);
      aContext.setDefaultStrategy( menuItemPath.add( PpvPathMenuItem._Action_ComponentPath), LxtCoreStrategySpec.CODE);
      aContext.setDefaultStrategy( menuItemPath.add( PpvPathMenuItem._Action_ModulePath), LxtCoreStrategySpec.CODE);
      aContext.setDefaultStrategy( menuItemPath.add( PpvPathMenuItem._Action_ServiceKey), LxtCoreStrategySpec.CODE);
      aContext.setDefaultStrategy( menuItemPath.add( PpvPathMenuItem._Action_ServiceParameters_Value), LxtCoreStrategySpec.NAME);
      aContext.setDefaultStrategy( menuItemPath.add( PpvPathMenuItem._Action_Type), LxtCoreStrategySpec.CODE);
      aContext.setDefaultStrategy( menuItemPath.add( PpvPathMenuItem._AllowedDevices), LxtCoreStrategySpec.NAME);
      aContext.setDefaultStrategy( menuItemPath.add( PpvPathMenuItem._Icon_Reference), LxtCoreStrategySpec.CODE);
      aContext.setDefaultStrategy( menuItemPath.add( PpvPathMenuItem._Icon_Type), LxtCoreStrategySpec.CODE);
      // The label is set through LabelDescription, which takes two strategies, NAME and TEXT,
      // instead of one.
      LabelDescription.setDefaultStrategy( aContext, menuItemPath.add( PpvPathMenuItem._Label), LxtCoreStrategySpec.NAME, LxtCoreStrategySpec.TEXT);
      aContext.setDefaultStrategy( menuItemPath.add( PpvPathMenuItem._Name), LxtCoreStrategySpec.NAME);
      aContext.setDefaultStrategy( menuItemPath.add( PpvPathMenuItem._Type), LxtCoreStrategySpec.CODE);
    }
  }

}
