/*
 * Collects a data model's user services and compiles them during schema compilation. Raw specs are
 * added through addRawServiceDefinition, and setupServices first loads the separate services file,
 * if the schema has one, then turns each raw spec into a service and registers it. The two compile
 * overrides let a service declaration or extension declare its web component and build the result.
 * Keys are tied to a module only when the schema, or the persistent schema behind a virtual one,
 * is a schema in a module. Problems go to the SchemaCompiler as errors or warnings; the extension
 * path throws IllegalStateException in one case.
 */
package com.valbenia.ui.service.definition.dataModel;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaInModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.VM;
import com.valbenia.schema.extensions.JBSDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclarationExtension;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServiceKeyBridge;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.UsdRegistry;
import com.valbenia.userservice.declaration.ActivationContext;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServiceExtensionDeclaration;
import com.valbenia.userservice.declaration.internal.UserServicePropertiesDefinitionContextForServiceExtension;
import com.valbenia.userservice.declaration.internal.WebComponentDeclarationContextImpl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class UsdRegistryOnDataModel extends UsdRegistry<UsdDataModelService, SchemaCompiler>
{
    /** List of raw service definitions, compiled during {@link #setupServices(SchemaCompiler)}. */
    private final List<UsdDataModelServiceRawSpec>        serviceRawDefinitions = new ArrayList<>();


    /**
     * Appends with no duplicate check; package-private so that readers in this package can fill
     * the registry.
     */
    void addRawServiceDefinition(UsdDataModelServiceRawSpec aRawServiceSpec)
    {
        this.serviceRawDefinitions.add(aRawServiceSpec);
    }

    @Override
    public void setupServices(SchemaCompiler aCompiler)
    {
        // Loading must come before the loop so that specs read from the file are set up too. Any
        // error already held by the compiler, even one raised before this call, skips setup of
        // every spec.
        this.loadServices(aCompiler);
        if (aCompiler.hasErrors())
        {
            return;
        }

        for (UsdDataModelServiceRawSpec rawSpec : this.serviceRawDefinitions)
        {
            // A null result means setup failed and has reported its own error; the remaining specs
            // are still processed.
            UsdDataModelService serviceDefinition = rawSpec.setup(aCompiler);
            if (serviceDefinition==null)
            {
                // error already reported
                continue;
            }

            this.registerService(serviceDefinition,aCompiler);
        }
    }

    /**
     * Finds the services file through the schema name and the compiler's target repository, and
     * reports every failure as a compilation error instead of throwing.
     */
    private void loadServices(SchemaCompiler aCompiler)
    {
        final SchemaName schema = aCompiler.getSchema().getSchemaName();
        final CfRepository repository = aCompiler.getTargetRepository();

        try
        {
            final InputStream servicesInputStream = schema.getServicesInputStream(repository);

            // A null stream means the schema has no services file, which is not an error.
            if (servicesInputStream==null)
            {
                // No service file defined: simply the schema does not implement services
                return;
            }

            // Load services defined in the service file
            if (!this.serviceRawDefinitions.isEmpty())
            {
                // A services file cannot be combined with specs already held by the registry; the
                // file is then not read, and the error names the schema.
                aCompiler.addSpecificCompilationError(
                        "Schema ["
                        +
                        schema.toStringInfo(VM.getLocalization().getLocaleForLog())
                        +
                        "]: all user services must either be defined in the current data model or in a dedicated file.");
                return;
            }

            // The reader takes over the stream and closes it once it has parsed it.
            final UsdDataModelServices_XMLReader reader = new UsdDataModelServices_XMLReader(
                    this,
                    servicesInputStream,
                    aCompiler);
            reader._loadDocument();
        }
        catch (Exception ex)
        {
            // Catches Exception, including the LoadingException the reader throws when parsing
            // fails, and turns it into a compilation error with the cause attached.
            aCompiler.addSpecificCompilationError(
                    "Schema ["
                    +
                    schema.toStringInfo(VM.getLocalization().getLocaleForLog())
                    +
                    "]: failure when loading user services file.",
                    ex);
        }
    }



    /** @return a list of all service definitions found in this schema */
    public List<UsdDataModelServiceRawSpec> getAllServiceRawDefinitions()
    {
        // Returns the live list, not a copy.
        return this.serviceRawDefinitions;
    }


    @Override
    protected String toDisplayString()
    {
        return "data model services";
    }


    @Override
    protected <S extends EntitySelection> UsdDataModelService compileServiceDeclaration(
            UserServiceDeclaration<S, ? extends ActivationContext<S>> aUserServiceDeclaration,
            EntitySelectionType aComputedSelectionType,
            SchemaCompiler aCompiler)
    {

        // The formatted key is used both to build the module service key and in the warning text
        // below.
        String rawServiceKey = aUserServiceDeclaration.getServiceKey().format();

        SchemaName schemaName = aCompiler.getSchema().getSchemaName();

        // For a virtual schema, the persistent schema name is used, so the module check and the
        // key refer to the persistent schema.
        if (schemaName.getPersistentSchemaNameInCaseOfVirtualName()!=null)
        {
            schemaName = schemaName.getPersistentSchemaNameInCaseOfVirtualName();
        }

        // Stays null when the schema is not in a module, and the web component context is then
        // built with a null key.
        JBSServiceDeclarationKey serviceDeclarationKey = null;

        if(schemaName instanceof SchemaInModuleName)
        {
            SchemaInModuleName schemaInModuleName = (SchemaInModuleName) schemaName;
            // The service key is built from the raw name, the schema's module (resolved against
            // the target repository) and the schema itself.
            ServiceKey serviceKey = ServiceKeyBridge.forRawServiceName(
                    rawServiceKey,
                    schemaInModuleName.getModuleNameObject(aCompiler.getTargetRepository()),
                    schemaInModuleName);
            // The third argument is false here, as for the extended keys below; only an
            // extension's own key uses true.
            serviceDeclarationKey = new JBSServiceDeclarationKey(schemaInModuleName,serviceKey,false);
        }

        WebComponentDeclarationContextImpl computedWebComponentDeclaration = new WebComponentDeclarationContextImpl(serviceDeclarationKey,aComputedSelectionType,aCompiler);

        // The declaration fills in the context; this has to happen before the availability flags
        // are read below.
        aUserServiceDeclaration.declareWebComponent(computedWebComponentDeclaration);

        if(!( schemaName instanceof SchemaInModuleName))
        {
            // Outside a module these two availabilities only cause a warning; the service is still
            // compiled and returned.
            if(computedWebComponentDeclaration.isAvailableAsPerspectiveAction()
                    || computedWebComponentDeclaration.isAvailableAsWorkflowUserTask())
            {
                aCompiler.addSpecificCompilationWarning
                ("User service '"+rawServiceKey+"' can not be declared as available as perspective action or workflow user task, "
                        +"because it is declared in a data model which is not included in a module.");
            }
        }

        // The result wraps the declaration, the selection type and the web component context as
        // the declaration left it.
        return new UsdDataModelServiceAPI<>(aUserServiceDeclaration,aComputedSelectionType,computedWebComponentDeclaration, aCompiler);
    }


    @Override
    protected JBSServiceDeclarationExtension compileServiceDeclarationExtension(
            UserServiceExtensionDeclaration aUserServiceExtensionDeclaration,
            SchemaCompiler aCompiler)
    {

        // The schema is resolved as in compileServiceDeclaration, with the persistent name taking
        // the place of a virtual one.
        SchemaName schemaName = aCompiler.getSchema().getSchemaName();

        if (schemaName.getPersistentSchemaNameInCaseOfVirtualName()!=null)
        {
            schemaName = schemaName.getPersistentSchemaNameInCaseOfVirtualName();
        }


        // Extensions are accepted only for schemas in a module; any other schema falls through to
        // the warning and a null result at the end.
        if(schemaName instanceof SchemaInModuleName)
        {
            // The extension's own key uses true as its third argument, unlike the extended key.
            JBSServiceDeclarationKey jbsKey = new JBSServiceDeclarationKey(
                    (SchemaInModuleName)schemaName,
                    aUserServiceExtensionDeclaration.getServiceKey(),
                    true);

            ServiceKey serviceKeyExtends = aUserServiceExtensionDeclaration.getExtendedServiceKey();
            JBSServiceDeclarationKey jbsExtendedKey = null;
            // The extended key depends on the target: a built-in service gets a key with no
            // schema, and a service identified in the data model gets this schema. Any other
            // target is warned about and nothing is registered.
            if (serviceKeyExtends.isBuiltInService())
            {
                jbsExtendedKey = new JBSServiceDeclarationKey(null,serviceKeyExtends,false);
            }
            else if (serviceKeyExtends.isIdentifierInDataModel())
            {
                jbsExtendedKey = new JBSServiceDeclarationKey((SchemaInModuleName)schemaName,serviceKeyExtends,false);
            }
            else
            {
                aCompiler.addSpecificCompilationWarning
                ("User service extension '"+aUserServiceExtensionDeclaration.getServiceKey().format()
                        +"' can not be registered: only builtin services and services declared in the the same data model "
                        +"can be extended via SchemaExtensionContext.registerUserServiceExtension();");
                return null;
            }
            WebComponentDeclarationContextImpl aWebComponentContext =
                    new WebComponentDeclarationContextImpl(jbsKey,null,aCompiler); // no selection type for an extension
            aUserServiceExtensionDeclaration.extendWebComponent(aWebComponentContext);

            // This has to be read after extendWebComponent, since that call is what produces the
            // declaration.
            JBSServiceDeclaration computedServiceDeclaration =
                    aWebComponentContext.getServiceDeclaration(true);
            if (computedServiceDeclaration==null)
            {
                // extendWebComponent() has failed
                throw new IllegalStateException(
                        "Can not register service extension '"+aUserServiceExtensionDeclaration.getServiceKey().format()
                        +"', an error occured while executing extendWebComponent().");
            }

            JBSDeclaration computedDeclaration = computedServiceDeclaration.getDeclaration();

            // Properties are defined against the declaration computed by the extension, not
            // against the extended service.
            aUserServiceExtensionDeclaration.defineProperties(new UserServicePropertiesDefinitionContextForServiceExtension(computedDeclaration));

            // Links the extension's own key, its computed declaration and the key of the service
            // it extends.
            return new JBSServiceDeclarationExtension(jbsKey,computedDeclaration,jbsExtendedKey);
        }

        aCompiler.addSpecificCompilationWarning
        ("User service extension '"+aUserServiceExtensionDeclaration.getServiceKey().format()
                +"' can not be registered because it is declared in a data model which is not included in a module.");
        return null;
    }


}
