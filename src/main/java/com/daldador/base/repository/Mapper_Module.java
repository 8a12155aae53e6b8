/*
 * Maps the XML root of a module's definition onto the ModuleProxy: installer class, public path,
 * business rule packages, beans, AJAX components, service groups, and module, built-in, extension
 * and link services. newXmlReader picks a concrete subclass from the root namespace URI, and that
 * subclass supplies mapServiceType. The proxy supplies the XML, the class loader, the compiler and
 * the module name, and the cached namespace scopes most child lookups. getDeclaration is the
 * common reader for documentation and property lists. Structural errors throw
 * ModuleDefinitionException and stop the read, while softer problems are only logged through
 * VM.log.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.XMLQuasiResourceBundle;
import com.daldador.base.repository.module.ModuleServiceActivation;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.SchemaInModuleName;
import com.daldador.base.text.LocalizedText;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageLocalizedText;
import com.daldador.base.text.UserMessageRefXML;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.Namespace;
import com.valbenia.addon.AddonBundleUtils;
import com.valbenia.addon.utils.AddonModuleUtils;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.Localization;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.extensions.JBSAjaxComponentDeclaration;
import com.valbenia.schema.extensions.JBSAjaxComponentDeclarations;
import com.valbenia.schema.extensions.JBSBeanDeclaration;
import com.valbenia.schema.extensions.JBSBeanDeclarations;
import com.valbenia.schema.extensions.JBSBeanKey;
import com.valbenia.schema.extensions.JBSDeclaration;
import com.valbenia.schema.extensions.JBSHelper;
import com.valbenia.schema.extensions.JBSPropertyDeclaration;
import com.valbenia.schema.extensions.JBSPropertyWizardDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclarationExtension;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.schema.extensions.JBSServiceGroupDeclaration;
import com.valbenia.schema.extensions.JBSServiceGroupDeclarationKey;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceGroupKeyBridge;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServiceKeyBridge;
import com.valbenia.ui.UIInputTextWizard_archive;
import com.valbenia.ui.UIInputTextWizard_boolean;
import com.valbenia.ui.UIInputTextWizard_compareFilter;
import com.valbenia.ui.UIInputTextWizard_dataSpace;
import com.valbenia.ui.UIInputTextWizard_firstCallDisplay;
import com.valbenia.ui.UIInputTextWizard_profile;
import com.valbenia.ui.UIInputTextWizard_scope;
import com.valbenia.ui.UIInputTextWizard_severity;
import com.valbenia.ui.UIInputTextWizard_snapshot;
import com.valbenia.ui.UIInputTextWizard_view;
import com.valbenia.ui.service.definition.UsdConfirmationOnServiceLaunch;
import com.valbenia.ui.service.definition.UsdGroup;
import com.valbenia.ui.service.definition.UsdRegistry;
import com.valbenia.ui.service.definition.builtin.UsdAbstractBuiltInService;
import com.valbenia.ui.service.definition.builtin.UsdRegistryOnBuiltIn;
import com.valbenia.ui.service.definition.module.UsdModuleServiceXML;
import com.valbenia.ui.service.definition.module.UsdRegistryOnModule;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Reader used to map the module.xml file of a module, to the corresponding definitions inside the
 * ModuleProxy.
 * 
 */
/*internal*/ abstract class Mapper_Module {

    /**
     * Equals the newest URN in the 2.x group that newXmlReader sends to Mapper_Module_2_0.
     */
    static final String LAST_PUBLIC_MODULE_XML_VERSION = "urn:ebx-schemas:module_2.4";

    /**
     * Chooses the reader from the root element's namespace URI; the URI must match one of the
     * listed URNs exactly, character for character. For example "urn:ebx-schemas:module_2.3" gives
     * Mapper_Module_2_0 and "urn:ebx-schemas:module_3.1" gives Mapper_Module_3_0.
     */
    static Mapper_Module newXmlReader( ModuleProxy theProxy)
        throws ModuleDefinitionException
    {
        final String urn= theProxy.getXmlNamespace().getURI();
        // A root element with a namespace but no URI cannot be dispatched, so it fails here before
        // any string comparison.
        if( urn==null)
            throw ModuleDefinitionException.newError( "root element's namespace has no URI defined.", theProxy);

        // Versions 2.0 through 2.4 share one subclass, so their service elements are read the same
        // way by mapServiceType.
        if( urn.equals( "urn:ebx-schemas:module_2.0")
                || urn.equals( "urn:ebx-schemas:module_2.1")
                || urn.equals( "urn:ebx-schemas:module_2.2")
                || urn.equals( "urn:ebx-schemas:module_2.3")
                || urn.equals( "urn:ebx-schemas:module_2.4") )
            return new Mapper_Module_2_0( theProxy);

        if( urn.equals( "urn:ebx-schemas:module_3.0")
                || urn.equals( "urn:ebx-schemas:module_3.1") )
            return new Mapper_Module_3_0( theProxy);

        // Any other URI, for example a later 3.x, is rejected with the URI quoted in the message.
        throw ModuleDefinitionException.newError( "Unknown namespace '"+urn+"'.", theProxy);
    }
    
    /**
     * Runs checks that only warn and never stop the read; today that is the check for an obsolete
     * locales element.
     */
    public void performAdditionalChecks() {
        checkForObsoleteLocalesElement();
    }

    /**
     * Subclass hook that turns a service element into activation flags. mapStandardModuleService
     * calls isAvailableAsWorkflowUserTask, isAvailableAsPerspectiveAction and
     * isAvailableAsToolbarWebComponentAction on the result without a null check, so
     * implementations must return an object.
     */
    abstract ModuleServiceActivation mapServiceType(
            Element aServiceElement,
            ServiceKey aServiceName,
            Namespace aNamespace,
            ModuleName aModuleName);

    /**
     * Source of the XML tree, module class loader, compiler and module name for every reader
     * method.
     */
    private final ModuleProxy proxy;
    /**
     * Taken from the proxy once in the constructor. Every getChild and getChildren call that
     * passes it ignores children in other namespaces.
     */
    private final Namespace namespace;

    //
    // Constructor
    //

    Mapper_Module( ModuleProxy theProxy) {
        // Both fields are final and set only here, so a reader stays bound to a single module for
        // its lifetime.
        proxy= theProxy;
        namespace= theProxy.getXmlNamespace();
    }

    final ModuleProxy getProxy() { return proxy;}

    /**
     * The compiler is used both for registrations and for collecting user-facing warnings.
     */
    final ModuleCompiler getCompiler() { return proxy.getCompiler();}

    /**
     * Delegates on every call, so methods that call it several times get whatever the proxy
     * returns each time.
     */
    final ModuleName getModuleName() throws ModuleDefinitionException {
        return proxy.getModuleName();
    }

    /**
     * Callers treat a null result as an absent optional section and return early or use a default.
     */
    private Element getXmlElementUnderRoot( String aChildName) {
        return proxy.getXmlElementUnderRoot( aChildName);
    }

    /**
     * Resolves an XML bundle with the built-in default locale through the module's own class
     * loader, so bundle files are looked up on that module's classpath.
     */
    private XMLQuasiResourceBundle getResourceBundle(String bundleName) {
        return XMLQuasiResourceBundle.getBundle( bundleName, Localization.getBuiltInLocaleDefault(), proxy.getModuleClassLoader());
    }

    /**
     * Builds a message that refers to a bundle key instead of holding text, loaded through the
     * module class loader.
     */
    private UserMessage newUserMessageRefXML(
            Severity severity,
            String key,
            String bundleName) {
        return new UserMessageRefXML( severity, key, bundleName, null, proxy.getModuleClassLoader());
    }

    /**
     * Returns the VM-wide localization and does not consult the proxy, so locale lists taken from
     * it are the same for every module.
     */
    private Localization getLocalization() throws ModuleDefinitionException {
        return VM.getLocalization();
    }

    //
    // INSTALLATION SCRIPT CLASS
    //

    final String getInstallerClassName() throws ModuleDefinitionException {
        // Returns the trimmed class name, or null when the element is absent.
        final Element installerClassName = getXmlElementUnderRoot( "installerClassName" );
        return (installerClassName!=null)? installerClassName.getTextTrim(): null;
    }

    /**
     * Unlike getInstallerClassName, the text is returned untrimmed, so surrounding whitespace in
     * the XML stays in the path.
     */
    final String readWebPublicPath() throws ModuleDefinitionException {
        final Element publicPath = getXmlElementUnderRoot( "publicPath");
        return (publicPath != null)? publicPath.getText(): null;
    }

    /**
     * Reads every service child of the services section, maps it, enforces name uniqueness and
     * registers it. mapStandardModuleService throws UnsupportedOperationException for the root
     * module name, so for the root module this method must only run when no service child exists.
     */
    final void populateServices( UsdRegistry<? super UsdModuleServiceXML, ? super ModuleCompiler> aRegistry) throws ModuleDefinitionException {
        final Element servicesElt= getXmlElementUnderRoot( "services");
        if( servicesElt==null)
            return;

        // Only service children in the module namespace are read; serviceExtension and serviceLink
        // siblings are handled by their own readers.
        @SuppressWarnings("unchecked")
        final List<Element> serviceElts= servicesElt.getChildren( "service", namespace);
        if( serviceElts==null)
            return;

        // Holds only keys of services already read in this call; a duplicate throws after the
        // earlier services have already been registered.
        final Set<ServiceKey> serviceKeys= new HashSet<ServiceKey>();
        for( Element serviceElt: serviceElts) {
            final UsdModuleServiceXML sd= mapStandardModuleService( serviceElt);
            if(sd == null )
                continue;
            // A second declaration of a name ends the reading of 'module.xml'.
            if( !serviceKeys.add( sd.getServiceKey()))
                throw new ModuleDefinitionException( "Service declaration name '"
                        + sd.getServiceKey().getServiceName()
                        + "'   must be unique in module  " + getModuleName().getStringName());
                
                // Not governed by the uniqueness check above, so it runs for every service that
                // passed that check, in document order.
                aRegistry.registerService( sd, getCompiler());
        }
    }
    /**
     * Method called only when rootModule= false
     */
    private UsdModuleServiceXML mapStandardModuleService(Element aServiceElement) {
        // Builds the service in a fixed order: key, required resourcePath, optional group,
        // defaultPermission, activation from the subclass, an optional JBS declaration,
        // confirmation, menu settings, then label and description. Each step can throw, and what
        // was built before the throw is dropped.
        final ModuleName moduleName= getModuleName();

        // The root module's services are read by readAllServiceDeclarations_builtIn instead, so
        // reaching here with the root name is a calling error.
        if( ModuleName.ROOT_NAME.equals( moduleName)) {
            throw new UnsupportedOperationException( "Should not have been called!" );
        }

        // The raw name attribute is converted with no schema context; if the bridge yields null,
        // the read stops.
        final ServiceKey serviceKey= ServiceKeyBridge.forRawServiceName( aServiceElement.getAttributeValue( "name"), moduleName, null);
        if(serviceKey == null)
            throw new ModuleDefinitionException( "Null serviceName definition for module " + getModuleName().getStringName());

        // resourcePath is mandatory for module services, the opposite of the rule in the built-in
        // reader, which forbids it.
        final Element resourcePathElement= aServiceElement.getChild( "resourcePath", namespace);
        if( resourcePathElement==null)
            throw new ModuleDefinitionException
            ( "Element <resourcePath> must be defined for service '"+serviceKey.getServiceName()
                    +"' of module '" + moduleName.getStringName()+"'");

        // Services with no group element, or a group element with empty text, stay in
        // CUSTOM_SERVICES_WITHOUT_GROUP.
        ServiceGroupKey serviceGroupKey = ServiceGroupKey.CUSTOM_SERVICES_WITHOUT_GROUP;
        // Set service group sd
        Element serviceGroup = aServiceElement.getChild("group", namespace);
        if( serviceGroup!=null) {
            final String serviceGroupName= serviceGroup.getValue();
            if( !StringUtils.isEmpty(serviceGroupName))
                serviceGroupKey = ServiceGroupKeyBridge.forRawServiceGroupName( serviceGroupName, moduleName);
        }

        // Defaults to enabled. A non-empty attribute must match the pattern, and after that only
        // the exact string "disabled" switches it off, so any other matching value keeps it
        // enabled.
        UserServicePermission serviceDefaultPermission= UserServicePermission.getEnabled();
        final String attrDefaultPermission= aServiceElement.getAttributeValue("defaultPermission");
        if( !StringUtils.isEmpty( attrDefaultPermission)) {
            if( !Mapper_Module_Constants.DEFAULT_ACTIVATION_FOR_PROFILE_PATTERN.matcher( attrDefaultPermission).matches())
                throw ModuleDefinitionException.newError(
                        "When set, attribute defaultPermission of service "+serviceKey.getServiceName()
                        +" must be one of the following values: enabled|disabled.", proxy);
            if( "disabled".equals( attrDefaultPermission))
                serviceDefaultPermission= UserServicePermission.getDisabled();
        }

        // Stored with whitespace collapsed; mapResourcePath does no further check.
        final String resourcePath = mapResourcePath(moduleName, resourcePathElement);
        
        // Called only after name, resource path, group and permission are validated, so their
        // errors are reported first.
        ModuleServiceActivation moduleServiceActivation = mapServiceType(
            aServiceElement, serviceKey, namespace, moduleName);

        JBSServiceDeclaration serviceDeclaration = null;
        JBSDeclaration declaration = null;
        // A JBS declaration is built only for services usable as a workflow user task or a
        // perspective action. Otherwise serviceDeclaration stays null and the service carries no
        // property declaration.
        if (moduleServiceActivation.isAvailableAsWorkflowUserTask()|| moduleServiceActivation.isAvailableAsPerspectiveAction()) {
                  // The service property is dropped from user input because
                  // addPropertyServiceToDeclarationInFirst inserts it below. Documentation is not
                  // read here (false) because copyServiceDocumentationToDeclaration fills it
                  // later.
                  Set<String> ignore= new HashSet<String>();
                  ignore.add("service");
                  declaration= getDeclaration( aServiceElement, moduleName, ignore, false, serviceKey);
        }
        String serviceName = serviceKey.getServiceName();
        if (declaration != null) {
            JBSServiceDeclarationKey serviceDeclarationKey = new JBSServiceDeclarationKey( serviceKey, false);
                      // Puts the automatic service-key property at the head of the property list,
                      // with the default label in each VM locale.
                      declaration.addPropertyServiceToDeclarationInFirst( getLocalization().getLocales(),
                                    CoreMessages.get_Service_Property_ServiceKey_DefaultLabel(), null, serviceKey);

                      // The flags are, in order: workflow user task, a fixed false, perspective
                      // action, and toolbar web component action, taken from the activation.
                      serviceDeclaration= new JBSServiceDeclaration( 
                                    serviceDeclarationKey, declaration,
                                    moduleServiceActivation.isAvailableAsWorkflowUserTask(),
                                    false,
                                    moduleServiceActivation.isAvailableAsPerspectiveAction(),
                                    moduleServiceActivation.isAvailableAsToolbarWebComponentAction());

                      // A missing branch and version property only logs a warning; the service is
                      // still registered.
                      boolean branchFound = declaration.isPropertyDefined( "branch", true, false);
                      boolean versionFound = declaration.isPropertyDefined( "version", true, false);
                      if( !branchFound && !versionFound) {
                          VM.log.kernelWarn(
                                        "The input property branch or version is not declared for service " 
                                        +serviceName + " in the module.xml file in the module "  
                                        + moduleName.getStringName()
                                        + " (the service may not work in a user task, in the workflow.)");
                      }
        }

        // Confirmation is null when the service element has no confirmation child.
        UsdConfirmationOnServiceLaunch serviceConfirmation= mapServiceConfirmation( aServiceElement, serviceName, moduleName);
        boolean displayInMenu = mapDisplayInMenu( aServiceElement, namespace);
        int orderInMenu = mapOrderInMenu(aServiceElement, namespace);
        UsdModuleServiceXML moduleService = new UsdModuleServiceXML( moduleName, serviceName, serviceGroupKey,
                        serviceDefaultPermission, moduleServiceActivation, resourcePath,
                        orderInMenu, displayInMenu, serviceDeclaration, serviceConfirmation);

        // For i18n-extendable addon modules, the first documentation element gives a bundle id,
        // and label and description then resolve through the addon bundle. Any other module merges
        // every documentation element inline.
        @SuppressWarnings("unchecked")
        List<Element> documentationElements= aServiceElement.getChildren( "documentation", namespace);
        if (moduleName.isAddonModule()&& AddonModuleUtils.isI18nExtendable(moduleName)) {
            final Set<String> ignore= new HashSet<String>();
            ignore.add("service");
            declaration= getDeclaration(aServiceElement, moduleName, ignore, false, serviceKey );
            if( declaration!=null) {
              declaration.addPropertyServiceToDeclarationInFirst(
                  getLocalization().getLocales(), CoreMessages.get_Service_Property_ServiceKey_DefaultLabel(), null, serviceKey);
              // Addon documentation is mandatory, and only the first element's id is used; later
              // documentation elements are ignored.
              if (documentationElements == null || documentationElements.size() == 0)
                throw new ModuleDefinitionException("Service "+serviceName+" must declare a documentation.");
              Element documentationElement = documentationElements.get(0);
              String id = documentationElement.getAttributeValue(SchemaConstants.XSD_ATTR_ID.getName());
              if (id == null)
                throw new ModuleDefinitionException("Service "+serviceName+" should have declared a "+SchemaConstants.XSD_ATTR_ID.getName()+" attribute as its documentation is supposed to be supported by an external MXML file.");
              // Sets label to the reference id.label and description to id.description only when
              // the bundle defines that key. For example, id "export" gives "export.label" and, if
              // present, "export.description".
              addAddonDocumentationResourceBundle(id,moduleService , moduleName);
            }
        } else {
            // With no documentation elements, label and description are left unset on the service.
            if( documentationElements != null && documentationElements.size()>0 ) {
                final LabelDescription labelDescription= new LabelDescription();
                // Elements are merged by locale into one LabelDescription, following the rules in
                // addValueToLabelDescriptionLocalized.
                for ( Element documentationElement : documentationElements) 
                  addValueToLabelDescriptionLocalized(documentationElement, labelDescription);

                      moduleService.setLabel( UserMessageBridge.createLocalizedLabelMessage( labelDescription));
                      moduleService.setDescription( UserMessageBridge.createLocalizedDescriptionMessage( labelDescription));
            }
        }

        // Must run after label and description are set above, so the JBS declaration shows the
        // same texts as the service.
        copyServiceDocumentationToDeclaration(moduleService);
                  return moduleService;
    }

    /**
     * No-op when the service has no JBS declaration, or when that declaration is null; otherwise
     * it overwrites both label and description, including with null.
     */
    private void copyServiceDocumentationToDeclaration(UsdModuleServiceXML moduleService) {
        JBSServiceDeclaration serviceDeclaration = moduleService.getServiceDeclaration();
        if (serviceDeclaration == null) return;
        JBSDeclaration declaration = serviceDeclaration.getDeclaration();
        if (declaration == null) return;
        declaration.setLabel(moduleService.getLabel());
        declaration.setDescription(moduleService.getDescription());
                }

    /**
     * The block simply forwards the optional confirmation child, so a service without one gets a
     * null confirmation.
     */
    private UsdConfirmationOnServiceLaunch mapServiceConfirmation(Element aServiceElement, String aServiceName, ModuleName aModuleName) {
        UsdConfirmationOnServiceLaunch serviceConfirmation;

        // Set confirmation
        final Element confirmationElement= aServiceElement.getChild( "confirmation", namespace);
        {
            serviceConfirmation= readServiceConfirmation( confirmationElement, aServiceName, aModuleName);
        }
        return serviceConfirmation;
    }

    /**
     * Returns null without a confirmation element. The disable attribute, when non-empty, must be
     * exactly "true" or "false". Core and i18n-extendable addon modules take the message from the
     * first label child's id in a bundle. Other modules collect every label child by language.
     */
    @SuppressWarnings("unchecked")
    private UsdConfirmationOnServiceLaunch readServiceConfirmation( Element anElement, String aServiceName, ModuleName aModuleName) {
        if(anElement==null)
            return null;

        final UsdConfirmationOnServiceLaunch confirmation= new UsdConfirmationOnServiceLaunch();
        {
            final String rawConfirmation=
                SchemaConstants.OSD_ATTR_SERVICE_CONFIRMATION_DISABLE.getAttributeValue( anElement);
            if( StringUtils.isNotEmpty(rawConfirmation)) {
                if( "true".equals( rawConfirmation))
                    confirmation.setDisableConfirmation( true);
                else if( "false".equals( rawConfirmation))
                    confirmation.setDisableConfirmation( false);
                else
                    throw new ModuleDefinitionException
                    ( "On service '"+aServiceName+"', element 'confirmation', the value of the attribute '"
                            +SchemaConstants.OSD_ATTR_SERVICE_CONFIRMATION_DISABLE.getName()
                            +"' must be \"true\" or \"false\".");
            }

            // The raw attribute value is stored even when empty or null, separately from the
            // parsed boolean.
            confirmation.setRawConfirmation( rawConfirmation);
        }

        UserMessage confirmationMessage= null;

        // Children are taken without a namespace filter and matched only by the local name
        // "label".
        List<Element> listLabel = anElement.getChildren();
        if( aModuleName.isCoreModule()||
                (aModuleName.isAddonModule() && AddonModuleUtils.isI18nExtendable(aModuleName)) ) {
            for ( Element labelElement : listLabel) {
                if( labelElement.getName().equals("label")) {
                    final String osdID= labelElement.getAttributeValue( SchemaConstants.XSD_ATTR_ID.getName());
                    // A label without the id attribute cannot be resolved from a bundle, so it
                    // stops the read.
                    if ( osdID == null)
                        throw new ModuleDefinitionException("On service '" + aServiceName
                                + "', 'confirmation', element ', 'label' should have declared a "+SchemaConstants.XSD_ATTR_ID.getName()+" attribute.");
                    // Core modules use the built-in bundle; addon modules use the bundle name that
                    // AddonBundleUtils derives from the module name.
                    final String bundleName= aModuleName.isCoreModule() 
                    ? "com.valbenia.i18n.module.builtIn"
                                    : AddonBundleUtils.getAddonModuleBundleName(aModuleName);
                    confirmationMessage= newUserMessageRefXML( Severity.INFO, osdID, bundleName);
                    // Only the first label child counts; with no label child the confirmation
                    // message stays null.
                    break;
                }
            }
        } else {
            final LocalizedText confirmationLabel= new LocalizedText();

            for ( Element labelElement : listLabel ) {
                if( labelElement.getName().equals("label")) {
                    final String locale= SchemaConstants.XML_ATTR_LANG.getAttributeValue( labelElement);
                    // A lang value is parsed into a Locale, so a label tagged "fr" is stored under
                    // the French locale.
                    if ( locale != null) {
                        Locale aLocale = LocaleUtils.parseLocale( locale);
                        confirmationLabel.addLocaleText(aLocale, labelElement.getText());
                    } else {
                        // Unlike documentation, an untagged label falls back to the JVM default
                        // locale, not the built-in product default.
                        confirmationLabel.addLocaleText(Locale.getDefault(), labelElement.getText());
                    }
                }
            }

            // Always creates a message here, even when no label child existed and the text is
            // empty.
            confirmationMessage=
                new UserMessageLocalizedText( Severity.INFO, confirmationLabel, null);
        }

        confirmation.setConfirmationMessage( confirmationMessage);

        return confirmation;
    }

    //
    // businessRulesPackageNames
    //

    final List<String> getRulesPackages() throws ModuleDefinitionException {
        // Returns an empty list when the section is absent. Otherwise it keeps every packageName
        // child in document order, duplicates included, each cleaned by JavaClassUtils.
        final Element businessRulesElement= getXmlElementUnderRoot( "businessRules");
        if( businessRulesElement==null)
            return Collections.emptyList();

        final List<String> cumul= new ArrayList<String>();

        // Matching is by local name only, so packageName children in any namespace are accepted.
        @SuppressWarnings("unchecked") final List<Element> listLclNameElt= businessRulesElement.getChildren();
        for ( Element lcl : listLclNameElt ) {
            if(lcl.getName().equals("packageName")) {
                cumul.add( JavaClassUtils.cleanRulePackageString( lcl.getTextTrim()));
            }
        }

        return cumul;
    }

    //
    // Locales
    //

    private void checkForObsoleteLocalesElement() throws ModuleDefinitionException {
        // The element's content is never read. Its presence only adds a warning to the compiler
        // messages and the VM log.
        final Element localesElt= getXmlElementUnderRoot( "locales");
        if( localesElt!=null) {
            final String message= "The 'locales' element is deprecated since 5.9.0 and will be ignored. "
                    + "All locales must now be specified at the global level in ebx.properties file.";
            getCompiler().addMessage( UserMessage.createWarning( message));
            VM.log.kernelWarn(message);
        }
    }

    //
    // BEAN DECLARATIONS
    //
    @SuppressWarnings("unchecked")
    final JBSBeanDeclarations getBeanDeclarations() throws ModuleDefinitionException {
        // Each bean child needs a non-empty className that is unique in this module, loadable by
        // the module class loader and accepted as a library bean. Its documentation is always
        // read. Returns an empty container when the beans section is absent.
        final List<String> classNames = new ArrayList<String>();
        final ClassLoader moduleClassLoader= proxy.getModuleClassLoader();
        final ModuleName moduleName= getModuleName();
        final JBSBeanDeclarations beanDeclarations = new JBSBeanDeclarations();

        final Element listBeans= getXmlElementUnderRoot( "beans");
        if( listBeans==null)
            return beanDeclarations;

        // Children are taken without a namespace filter; any child whose local name is not bean is
        // skipped.
        for (Element beanDeclarationElt : listBeans.getChildren()) {
            // name
            if (!"bean".equals( beanDeclarationElt.getName()))
                continue;
            final String className = beanDeclarationElt.getAttributeValue("className" );
            if ( StringUtils.isEmpty( className))
                throw new ModuleDefinitionException( "Null className declaration for module "
                        + moduleName.getStringName());

            // Uniqueness is checked by exact string, so names differing only in case or whitespace
            // count as different.
            if ( classNames.contains( className))
                throw new ModuleDefinitionException( "The same class " + className
                        + " is defined for module " + moduleName.getStringName());

            //check class is valid
            checkClassName( className, moduleName.getStringName(), moduleClassLoader);
            // defines bean key
            final JBSBeanKey beanKey = new JBSBeanKey( moduleName, className);
            // get declaration
            JBSDeclaration declaration= getDeclaration( beanDeclarationElt, moduleName, null, true, beanKey);
            // getDeclaration returns null only for a null element, so in practice every bean
            // reaching this point gets a declaration.
            if( declaration==null)
                continue;
            // defines bean declaration
            final JBSBeanDeclaration beanDeclaration = new JBSBeanDeclaration( beanKey, declaration);
            beanDeclarations.addBeanDeclaration( beanDeclaration);
            // The class name is recorded only after a successful declaration, so the duplicate
            // check covers beans already accepted.
            classNames.add(className );
        }

        return beanDeclarations;
    }

    /**
     * Reads ajaxComponent children into a name-keyed container. Names are trimmed and must be
     * non-empty and unique, and className must be non-empty. Properties are read by
     * JavaBeanSpecification with the compiler; the class itself is not loaded here.
     */
    @SuppressWarnings("unchecked")
    final JBSAjaxComponentDeclarations getAjaxComponentDeclarations() throws ModuleDefinitionException {
        final JBSAjaxComponentDeclarations components= new JBSAjaxComponentDeclarations();

        final Element listAjaxComponents = getXmlElementUnderRoot( "ajaxComponents");
        if( listAjaxComponents==null)
            return components;

        final ModuleName moduleName= getModuleName();
        final List<String> ajaxNames= new ArrayList<String>();

        for ( Element ajaxComponentDeclarationElt : listAjaxComponents.getChildren() ) {
            if (!"ajaxComponent".equals( ajaxComponentDeclarationElt.getName()))
                continue;
            final String rawName= ajaxComponentDeclarationElt.getAttributeValue( "name");
            // Trimming before the checks means " grid " and "grid" count as the same name, and a
            // name made only of spaces is rejected as empty.
            final String name= rawName == null ? null : rawName.trim();
            if( StringUtils.isEmpty(name))
                throw new ModuleDefinitionException( "A name must be defined on an AJAX component declaration for module "
                        + moduleName.getStringName());
            if( ajaxNames.contains( name))
                throw new ModuleDefinitionException( "AJAX component name " + name
                        + " is already defined in module " + moduleName.getStringName());
            // The name is recorded before the className check, but a missing className throws
            // anyway, so the order has no visible effect.
            ajaxNames.add( name);
            final String className= ajaxComponentDeclarationElt.getAttributeValue( "className");
            if( StringUtils.isEmpty(className))
                throw new ModuleDefinitionException( "Attribute className must be defined for declaring an AJAX component in module "
                        + moduleName.getStringName());
            final JavaBeanSpecification spec= new JavaBeanSpecification( className, moduleName);
            spec.readPropertiesFromXmlElement( ajaxComponentDeclarationElt, getCompiler());
            JBSAjaxComponentDeclaration component= new JBSAjaxComponentDeclaration( name, spec);
            components.addAjaxComponent( name, component);
        }

        return components;
    }

    //
    // SERVICE GROUP DECLARATIONS
    //
    final void readAllServiceGroupDeclarations(UsdRegistry<?,?> aServiceRegistry) throws ModuleDefinitionException
    {
        // Maps each serviceGroup child into a declaration and registers a UsdGroup built from its
        // key, label and description. Documentation is always read, and the service property is
        // ignored in group declarations.
        ServiceGroupKey serviceGroupKey;
        final ModuleName moduleName = getModuleName();
        final Set<ServiceGroupKey> serviceGroupKeys = new HashSet<ServiceGroupKey>();
        final Element serviceGroups = getXmlElementUnderRoot( "serviceGroups");
        if (serviceGroups == null)
            return;

        @SuppressWarnings("unchecked")
        final List<Element> serviceGroupElts= serviceGroups.getChildren( "serviceGroup", namespace);
        if( serviceGroupElts==null)
            return;

        for ( Element serviceGroupElement : serviceGroupElts) 
        {
            // Group names are converted in the context of this module.
            serviceGroupKey = ServiceGroupKeyBridge.forRawServiceGroupName( 
                            serviceGroupElement.getAttributeValue("name"), moduleName);
            // A null key is only allowed for the root module; it then passes the uniqueness check
            // once, and a second null key collides.
            if ( ! ModuleName.ROOT_NAME.equals( moduleName) && serviceGroupKey == null )
                throw new ModuleDefinitionException( "Null name declaration service group for module "
                                + moduleName.getStringName());

            // The null case prints an empty name in the message.
            if ( serviceGroupKeys.contains( serviceGroupKey ))
                throw new ModuleDefinitionException( "Service group declaration name '" 
                            + ( serviceGroupKey == null ? "" : serviceGroupKey.getServiceGroupName())
                            + "'   must be unique in module  " + moduleName.getStringName());

            JBSServiceGroupDeclarationKey serviceGroupDeclarationKey = new JBSServiceGroupDeclarationKey( serviceGroupKey, false);
            // checks
            final Set<String> ignore= new HashSet<String>();
            ignore.add("service");

            JBSDeclaration declaration = getDeclaration(serviceGroupElement, moduleName, ignore, true, serviceGroupKey);
            if (declaration == null)
                continue;
            JBSServiceGroupDeclaration serviceGroupDeclaration = new JBSServiceGroupDeclaration( serviceGroupDeclarationKey, declaration);

            // The key is recorded only once a declaration exists, right before registration.
            serviceGroupKeys.add(serviceGroupKey);
            
            UsdGroup grp= new UsdGroup
                    (serviceGroupDeclaration.getServiceGroupDeclarationKey().getUsdGroupKey(),
                     serviceGroupDeclaration.getDeclaration().getLabel(),
                     serviceGroupDeclaration.getDeclaration().getDescription());
            aServiceRegistry.registerServiceGroupDefinition(grp, getCompiler());
        }
    }

    //
    // BUILT IN SERVICE DECLARATIONS
    //
    final void readAllServiceDeclarations_builtIn( UsdRegistry<? super UsdAbstractBuiltInService,? super ModuleCompiler> aServiceRegister)
        throws ModuleDefinitionException
    {
        // Only the root module declares built-in services; any other module returns immediately
        // without reading anything.
        final ModuleName moduleName= getModuleName();

        if( !ModuleName.ROOT_NAME.equals( moduleName))
            return;

        ServiceGroupKey serviceGroupKey;
        final Set<ServiceKey> serviceKeys= new HashSet<ServiceKey>();

        final Element services= getXmlElementUnderRoot( "services");
        if( services==null)
            return;

        @SuppressWarnings("unchecked")
        final List<Element> serviceElts= services.getChildren( "service", namespace);
        if( serviceElts==null)
            return;

        // Each service is checked, then: resourcePath is forbidden; the key must be unique; the
        // group defaults to EBX_SERVICES_WITHOUT_GROUP; the declaration reads documentation and
        // ignores the service property; and type tokens set the workflow and perspective flags.
        for ( Element serviceElement : serviceElts) {
            // name of service
            Element resourcePathElement = serviceElement.getChild("resourcePath", namespace);
            // A resourcePath in the root module ends the reading of its 'module.xml'.
            if( resourcePathElement != null)
                throw new ModuleDefinitionException("Service declaration error: the element resourcePath is not allowed in the root module.");
            final ServiceKey serviceKey= ServiceKeyBridge.forRawServiceName
                ( serviceElement.getAttributeValue( "name"), moduleName, null);
            // Only the root module reaches this loop, so this non-root check never fires and a
            // null key is allowed through.
            if( !ModuleName.ROOT_NAME.equals( moduleName)&& serviceKey==null)
                throw new ModuleDefinitionException( "Null name declaration service for module "
                        + moduleName.getStringName());

            if( serviceKeys.contains( serviceKey))
                throw new ModuleDefinitionException( "Service declaration name '"
                        + (serviceKey==null? "": serviceKey.getServiceName())
                        + "'   must be unique in module  " + moduleName.getStringName());

            // Set service group sd
            serviceGroupKey = ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP;
            // Built-in group names go through forBuiltInGroupName, not the module-scoped
            // conversion used for custom services.
            final Element serviceGroup = serviceElement.getChild("group", namespace);
            if( serviceGroup!=null) {
                final String serviceGroupName= serviceGroup.getValue();
                if( !StringUtils.isEmpty(serviceGroupName))
                    serviceGroupKey = ServiceGroupKeyBridge.forBuiltInGroupName(serviceGroupName);
            }

            JBSServiceDeclarationKey serviceDeclarationKey = new JBSServiceDeclarationKey( serviceKey, false );
            // checks
            final Set<String> ignore= new HashSet<String>();
            ignore.add("service");
            // For the root module, getDeclaration requires the one documentation element to carry
            // an id resolved in the built-in bundle.
            JBSDeclaration declaration = getDeclaration(serviceElement, moduleName, ignore, true, serviceKey);
            if (declaration == null)
                continue;
            // localized properties
            if( serviceKey != null) {
                //copy service type into declaration
                List<Locale> locales;
                // Both branches read the VM localization, because getLocalization also returns it;
                // the null fallback covers a missing locale list.
                if( getModuleName().isCoreModule())
                    locales= VM.getLocalization().getLocales();
                else {
                    locales= getLocalization().getLocales();
                    if(locales==null) //by default
                        locales= VM.getLocalization().getLocales();
                }
                              
                // The automatic service-key property is added only when a key exists, which keeps
                // the null-key case from reaching it.
                declaration.addPropertyServiceToDeclarationInFirst( locales,
                                CoreMessages.get_Service_Property_ServiceKey_DefaultLabel(), null, serviceKey);
            }

            // module service type
            boolean isForWorkflow = false;
            boolean isForPerspective = false;
            Element typeElement= serviceElement.getChild( "type", namespace);
            if( typeElement!=null) {
                // Tokens are whitespace-separated and only workflow and perspective are accepted.
                // For example, "workflow perspective" sets both, while "workflow toolbar" stops
                // the read at "toolbar".
                StringTokenizer tokenizer = new StringTokenizer( typeElement.getValue());
                String typeName;
                ModuleServiceType type;
                while (tokenizer.hasMoreTokens()) {
                    typeName = tokenizer.nextToken();
                    type= ModuleServiceType.parseOrNull( typeName);
                    if ( type == ModuleServiceType.WORKFLOW)
                        isForWorkflow = true;
                    else if( type == ModuleServiceType.PERSPECTIVE)
                        isForPerspective = true;
                    else
                        throw new ModuleDefinitionException( "Built-in service name '" 
                            + ( serviceKey==null ? "" : serviceKey.getServiceName())
                            + "' defined in module " 
                            + moduleName.getStringName() 
                            + " cannot have type '" 
                            + typeName 
                            + "'. Valid types for built-in services are 'workflow' and 'perspective'.");
                }
            }
            // No type element, or no tokens, makes the service available in both places, so an
            // empty type behaves like "workflow perspective".
            if (!isForWorkflow && !isForPerspective) {
                isForWorkflow = isForPerspective = true;
            }

            serviceKeys.add( serviceKey);
            // The toolbar flag repeats the perspective flag for built-in services.
            JBSServiceDeclaration serviceDeclaration = new JBSServiceDeclaration(
                serviceDeclarationKey, declaration, isForWorkflow, false, isForPerspective, isForPerspective);
            UsdAbstractBuiltInService sd= UsdRegistryOnBuiltIn.mapBuiltInDeclaration(
                serviceDeclaration, serviceGroupKey, getCompiler());
                      aServiceRegister.registerService( sd, getCompiler());
        }
    }

    //
    // Service Extension Declaration
    //
    final void readAllServiceDeclarations_serviceExtension( UsdRegistryOnModule serviceRegistry)
            throws ModuleDefinitionException
    {
        // Reads serviceExtension children. Each name must be unique among extensions. The extended
        // service is resolved with the optional fromSchema path. The declaration is read with
        // documentation and with no ignored properties, so a user-defined service property is kept
        // here.
        final Element services= getXmlElementUnderRoot( "services");
        if( services==null)
            return;

        @SuppressWarnings("unchecked")
        final List<Element> serviceExtensionElts= services.getChildren( "serviceExtension", namespace);
        if( serviceExtensionElts==null)
            return;

        final Set<ServiceKey> serviceKeys= new HashSet<ServiceKey>();

        final ModuleName moduleName= getModuleName();

        for ( Element serviceExtensionElt : serviceExtensionElts) {
            // name of service
            final ServiceKey serviceKey= ServiceKeyBridge.forRawServiceName
                ( serviceExtensionElt.getAttributeValue( "name"), getModuleName(), null);
            // Unlike the built-in reader, a null key is rejected for every module, root included.
            if( serviceKey==null)
                throw new ModuleDefinitionException
                    ( "Null service name in service extensions for module "
                      + moduleName.getStringName());
            if( serviceKeys.contains( serviceKey))
                throw new ModuleDefinitionException
                ( "Service name must be unique for service extension "
                    + serviceKey.getServiceName()+" for module " + moduleName.getStringName());

            // service that is extended
            final String serviceExtends = serviceExtensionElt.getAttributeValue( "extends");

            //get schema
            String locationSchema = serviceExtensionElt.getAttributeValue( "fromSchema");
            // Without fromSchema, the extended service key and its declaration key carry a null
            // schema.
            SchemaInModuleName schemaInModuleName = null;
            if( !StringUtils.isEmpty( locationSchema))
                schemaInModuleName= (SchemaInModuleName)SchemaLocation.forPathInModule( locationSchema, moduleName.getStringName());

            // true marks this key as an extension key; the key of the extended service, built
            // below, is marked false.
            JBSServiceDeclarationKey serviceDeclarationKey = new JBSServiceDeclarationKey( serviceKey, true );

            // The extends attribute is passed as is, even when missing; how a null raw name
            // converts is up to ServiceKeyBridge.
            final ServiceKey serviceKeyExtends= ServiceKeyBridge.forRawServiceName
                ( serviceExtends, getModuleName(), schemaInModuleName);
            // checks
            JBSDeclaration declaration = getDeclaration(serviceExtensionElt, moduleName, null, true, serviceKey);
            if (declaration == null)
                continue;

            JBSServiceDeclarationKey serviceDeclarationKeyExtends =
                new JBSServiceDeclarationKey(schemaInModuleName, serviceKeyExtends, false);
            JBSServiceDeclarationExtension serviceDeclarationExtension =
                new JBSServiceDeclarationExtension( serviceDeclarationKey, declaration, serviceDeclarationKeyExtends);
            serviceRegistry.registerJBSServiceExtensionDeclaration( serviceDeclarationExtension);
            // Recorded only after registration, so a later extension with the same name is caught
            // by the check above.
            serviceKeys.add( serviceKey);
        }
    }

    //
    // Service Link Declaration
    //
    final void readAllServiceDeclarations_serviceLink(UsdRegistryOnModule serviceRegistry)
        throws ModuleDefinitionException
    {
        // Reads serviceLink children, each tying a service name to a schema given by
        // importFromSchema. Uniqueness is checked on the declaration key built from schema and
        // service key. Missing branch, version or instance properties only log warnings.
        final Set<JBSServiceDeclarationKey> declarationServiceKeys= new HashSet<JBSServiceDeclarationKey>();

        final ModuleName moduleName= getModuleName();

        final Element services= getXmlElementUnderRoot( "services");
        if( services == null) 
            return;
        
        @SuppressWarnings("unchecked")
        final List<Element> serviceLinkElts= services.getChildren( "serviceLink", namespace);
        if( serviceLinkElts==null)
            return;
        
        for( Element serviceLink : serviceLinkElts) {
            if (!"serviceLink".equals( serviceLink.getName()))
                continue;

            final String serviceName = serviceLink.getAttributeValue("serviceName");
            // The serviceName attribute is required; an empty string is treated the same as a
            // missing attribute.
            if ( StringUtils.isEmpty( serviceName))
                throw new ModuleDefinitionException( "Null service name in service links for module " + moduleName.getStringName());

            final Element schemaElt = serviceLink.getChild("importFromSchema", namespace );
            // importFromSchema is mandatory; an element containing only empty text is rejected
            // just like a missing one.
            if( schemaElt==null|| StringUtils.isEmpty( schemaElt.getValue()))
                throw new ModuleDefinitionException( "Schema must be defined for service link '"+ serviceName
                        + "'  in module  " + moduleName.getStringName());
            // Whitespace in the path is collapsed before it is resolved against this module.
            String pathSchema = StringUtils.collapse(schemaElt.getValue());

            final SchemaInModuleName schemaInModuleName=
                (SchemaInModuleName)SchemaLocation.forPathInModule( pathSchema, moduleName.getStringName());

            final ServiceKey serviceKey= ServiceKeyBridge.forRawServiceName
                ( serviceName, moduleName, schemaInModuleName);
            final JBSServiceDeclarationKey serviceDeclarationKey= new JBSServiceDeclarationKey( schemaInModuleName, serviceKey, false);

            // The set holds declaration keys, not bare service keys, so uniqueness follows the
            // equality of JBSServiceDeclarationKey.
            if( declarationServiceKeys.contains( serviceDeclarationKey))
                throw new ModuleDefinitionException
                ( "Service name (service link) '"+serviceKey.getServiceName()
                    + "'   must be unique in module  " + moduleName.getStringName());

            // checks
            final Set<String> ignore= new HashSet<String>();
            ignore.add("service");

            JBSDeclaration declaration = getDeclaration(serviceLink, moduleName, ignore, true, serviceKey);
            if (declaration == null)
                continue;

            boolean branchFound = declaration.isPropertyDefined( "branch", true, false);
            boolean versionFound = declaration.isPropertyDefined( "version", true, false);
            // instance is checked separately, and its absence gets a stronger warning than a
            // missing branch or version.
            boolean instanceFound = declaration.isPropertyDefined( "instance", true, false);

            if( !branchFound && !versionFound) {
                VM.log.kernelWarn("The input property branch or version is not declared for schema service " +
                                serviceKey.getServiceName() + " in the module.xml file in the module "
                                + moduleName.getStringName()
                                + "(The service may not work in a user task, in the workflow.)");
            }

            if( !instanceFound) {
                VM.log.kernelWarn
                    ( "The input property instance is not declared for schema service "
                      + serviceKey.getServiceName()
                      + " in the module.xml file of the module "
                      + moduleName.getStringName()
                      + "(The service will not work in a user task, in the workflow.)");
            }

            //copy service type into declaration
            List<Locale> locales;
            if( getModuleName().isCoreModule())
                locales= VM.getLocalization().getLocales();
            else {
                locales= getLocalization().getLocales();
                if(locales==null) //by default
                    locales= VM.getLocalization().getLocales();
            }
            declaration.addPropertyServiceToDeclarationInFirst( locales,
                            							CoreMessages.get_Service_Property_ServiceKey_DefaultLabel(), null, serviceKey);

            // SERVICE LINK
            JBSServiceDeclaration serviceDeclaration= new JBSServiceDeclaration( serviceDeclarationKey, declaration,
                    true, false, true, true);
            // Links are registered with workflow, perspective and toolbar all enabled, regardless
            // of any type element.
            serviceRegistry.registerJBSServiceLinkDeclaration( serviceDeclaration);

            declarationServiceKeys.add( serviceDeclarationKey);
        }
    }

    /**
     * Root-only guard before resolving documentation through the built-in bundle, for
     * declarations.
     */
    private void addBuiltInDocumentationResourceBundle(String osdID, JBSDeclaration declaration, ModuleName aModuleName) {
            if (!isRootModule(aModuleName))
              throw new ModuleDefinitionException("This feature is only supported for root module. Current module is: "+aModuleName.getStringName()+".");
            addI18nDocumentationResourceBundle(osdID,declaration,"com.valbenia.i18n.module.builtIn");
    }

    /**
     * Same guard and bundle as above, for a single property declaration.
     */
    private void addBuiltInDocumentationResourceBundle(String osdID, JBSPropertyDeclaration declaration, ModuleName aModuleName) {
            if (!isRootModule(aModuleName))
              throw new ModuleDefinitionException("This feature is only supported for root module. Current module is: "+aModuleName.getStringName()+".");
            addI18nDocumentationResourceBundle(osdID,declaration,"com.valbenia.i18n.module.builtIn");
    }

    /**
     * Requires both an addon module and i18n extensibility, then resolves through the addon's own
     * bundle.
     */
    private void addAddonDocumentationResourceBundle(String osdID, JBSPropertyDeclaration declaration, ModuleName aModuleName) {
            if (!aModuleName.isAddonModule())
              throw new ModuleDefinitionException("This feature is only supported for addon module. Current module is: "+aModuleName.getStringName()+".");
            if (!AddonModuleUtils.isI18nExtendable(aModuleName))
              throw new ModuleDefinitionException("This addon module ["+aModuleName.getStringName()+"] does not support this feature.");
            addI18nDocumentationResourceBundle(osdID,declaration,AddonBundleUtils.getAddonModuleBundleName(aModuleName));
    }

    /**
     * Service variant of the addon guard, used by mapStandardModuleService.
     */
    private void addAddonDocumentationResourceBundle(String osdID, UsdModuleServiceXML moduleServiceSpecification, ModuleName aModuleName) {
            if (!aModuleName.isAddonModule())
              throw new ModuleDefinitionException("This feature is only supported for addon module. Current module is: "+aModuleName.getStringName()+".");
            if (!AddonModuleUtils.isI18nExtendable(aModuleName))
              throw new ModuleDefinitionException("This addon module ["+aModuleName.getStringName()+"] does not support this feature.");
            addI18nDocumentationResourceBundle(osdID,moduleServiceSpecification,AddonBundleUtils.getAddonModuleBundleName(aModuleName));
    }

    /**
     * Declaration variant of the addon guard, used by getDeclaration.
     */
    private void addAddonDocumentationResourceBundle(String osdID, JBSDeclaration declaration, ModuleName aModuleName) {
            if (!aModuleName.isAddonModule())
              throw new ModuleDefinitionException("This feature is only supported for addon module. Current module is: "+aModuleName.getStringName()+".");
            if (!AddonModuleUtils.isI18nExtendable(aModuleName))
              throw new ModuleDefinitionException("This addon module ["+aModuleName.getStringName()+"] does not support this feature.");
            addI18nDocumentationResourceBundle(osdID,declaration,AddonBundleUtils.getAddonModuleBundleName(aModuleName));
    }

    /**
     * The label always refers to the osdID.label key, with no check that the key exists. The
     * description refers to osdID.description only when the bundle defines it, and is otherwise
     * set to null, replacing any earlier description.
     */
    private void addI18nDocumentationResourceBundle(String osdID, UsdModuleServiceXML moduleServiceSpecification, String bundleName) {
            XMLQuasiResourceBundle bundle = getResourceBundle(bundleName);
            UserMessage messageLabel = newUserMessageRefXML( Severity.INFO, osdID+".label", bundleName);
            UserMessage messageDescription = null;
            if (bundle.getProperty(osdID+".description") != null)
              messageDescription = newUserMessageRefXML( Severity.INFO, osdID+".description", bundleName);
            moduleServiceSpecification.setLabel(messageLabel);
            moduleServiceSpecification.setDescription(messageDescription);
    }

    /**
     * Same resolution as the service variant, applied to a whole declaration.
     */
    private void addI18nDocumentationResourceBundle(String osdID, JBSDeclaration declaration, String bundleName) {
            XMLQuasiResourceBundle bundle = getResourceBundle(bundleName);
            UserMessage messageLabel = newUserMessageRefXML( Severity.INFO, osdID+".label", bundleName);
            UserMessage messageDescription = null;
            if (bundle.getProperty(osdID+".description") != null)
              messageDescription = newUserMessageRefXML( Severity.INFO, osdID+".description", bundleName);
            declaration.setLabel(messageLabel);
            declaration.setDescription(messageDescription);
    }

    /**
     * Same resolution as the service variant, applied to one property declaration.
     */
    private void addI18nDocumentationResourceBundle(String osdID, JBSPropertyDeclaration declaration, String bundleName) {
            XMLQuasiResourceBundle bundle = getResourceBundle(bundleName);
            UserMessage messageLabel = newUserMessageRefXML( Severity.INFO, osdID+".label", bundleName);
            UserMessage messageDescription = null;
            if (bundle.getProperty(osdID+".description") != null)
              messageDescription = newUserMessageRefXML( Severity.INFO, osdID+".description", bundleName);
            declaration.setLabel(messageLabel);
            declaration.setDescription(messageDescription);
    }

    private boolean isRootModule(ModuleName aModuleName) {
        return ModuleName.ROOT_NAME.equals(aModuleName);
    }

    /**
     * Reads lang from the XML namespace first, then from a plain lang attribute. Label and
     * description are collapsed. Without a language they go to the built-in default locale only if
     * that locale is still empty, so the first untagged element wins. A tagged element always
     * overwrites its locale, so the last one wins.
     */
    private void addValueToLabelDescriptionLocalized(Element documentationElement, LabelDescription labelDescriptionLocalized) {
        if (documentationElement != null){

            String locale= documentationElement.getAttributeValue( "lang", Namespace.XML_NAMESPACE);
            // fall back to a "lang" attribute without namespace
            if( locale==null)
                locale= documentationElement.getAttributeValue( "lang");
            String label= null;
            Element labelElement = documentationElement.getChild("label", namespace);
            if (labelElement != null) {
                label = labelElement.getValue();
            }
            if (label != null) {
                label = StringUtils.collapse(label);
            }
            String description= null;
            Element descriptionElement = documentationElement.getChild("description", namespace);
            if (descriptionElement != null) {
                      description = descriptionElement.getValue();
            }
            if (description != null) {
                description = StringUtils.collapse(description);
            }
            if (locale == null)
            {
                // no locale given: use the built-in default locale
                Localization.createProductDefault();
                Locale localeDefault = Localization.getBuiltInLocaleDefault();
                if( !labelDescriptionLocalized.hasLocalizedDocumentationDefined( localeDefault))
                       labelDescriptionLocalized.setLocalizedDocumentations(localeDefault, label, description);
              }
            else
                labelDescriptionLocalized.setLocalizedDocumentations( LocaleUtils.parseLocale(locale), label, description);
          }
    }

    /**
     * Loads the class through the module class loader and requires JBSHelper to accept it as a
     * library bean. ClassNotFoundException and NoClassDefFoundError both become
     * ModuleDefinitionException naming the module.
     */
    private void checkClassName( final String aClassName, final String aModuleName, final ClassLoader aModuleClassLoader) {
        try {
            final Class<?> instanceClass= aModuleClassLoader.loadClass( aClassName);
            if( !JBSHelper.isLibraryBean( instanceClass))
                throw new ModuleDefinitionException
                ("Library bean class "+aClassName+" does not belong to library beans list");
        }
        catch (ClassNotFoundException | NoClassDefFoundError cnfe) {
            throw new ModuleDefinitionException
            ("Library bean class "+aClassName+" not found for module "+aModuleName);
        }
    }

    /**
     * The key only supplies a name for error messages; a null key becomes "".
     */
    private JBSDeclaration getDeclaration(Element element, ModuleName moduleName, Set<String> propertiesToIgnore, boolean getDocumentation, ServiceKey serviceKey) {
            return getDeclaration(element, moduleName, propertiesToIgnore, getDocumentation, serviceKey == null ? "" : serviceKey.getServiceName());
    }

    /**
     * Group variant: uses the group name, or "" when the key is null.
     */
    private JBSDeclaration getDeclaration(Element element, ModuleName moduleName, Set<String> propertiesToIgnore, boolean getDocumentation, ServiceGroupKey serviceGroupKey) {
            return getDeclaration(element, moduleName, propertiesToIgnore, getDocumentation, serviceGroupKey == null ? "" : serviceGroupKey.getServiceGroupName());
        }

    /**
     * Bean variant: uses the class name, or "" when the key is null.
     */
    private JBSDeclaration getDeclaration(Element element, ModuleName moduleName, Set<String> propertiesToIgnore, boolean getDocumentation, JBSBeanKey beanKey) {
            return getDeclaration(element, moduleName, propertiesToIgnore, getDocumentation, beanKey == null ? "" : beanKey.getClassName());
          }

    /**
     * Returns null only for a null element. Otherwise it reads documentation when asked, then the
     * properties section in document order. A missing properties section yields a declaration with
     * no properties. Property names must be non-empty and unique. Names in propertiesToIgnore are
     * logged and skipped, and wizards are accepted only in root and addon modules.
     */
    @SuppressWarnings("unchecked")
    private JBSDeclaration getDeclaration(final Element anElement, final ModuleName aModuleName, final Set<String> propertiesToIgnore, final boolean getDocumentation, final String aNameElt) 
    {
        if( anElement==null)
            return null;

        final Set<String> names= new HashSet<String>();

        final JBSDeclaration declaration= new JBSDeclaration();
        if (getDocumentation) {
            List<Element> documentationElements= anElement.getChildren("documentation", namespace);
            if ( documentationElements != null) {
                // Root and i18n-extendable addon modules may omit documentation and keep label and
                // description unset. This also ensures the next two branches only see a non-empty
                // list, so get(0) there has an element.
                if ( documentationElements.isEmpty() && ( isRootModule(aModuleName)
                        || ( aModuleName.isAddonModule()&& AddonModuleUtils.isI18nExtendable(aModuleName)))) {
                    // no documentation: label and description stay unset
                }
                else if ( isRootModule(aModuleName)) {
                    // Bundle-backed documentation allows exactly one element, and that element
                    // must carry the id attribute.
                    if (documentationElements.size() > 1)
                        throw new ModuleDefinitionException("Element " + aNameElt + " has more than one documentation; it should have only one with a "+SchemaConstants.XSD_ATTR_ID.getName()+" attribute.");
                    Element documentationElement = documentationElements.get(0);
                    String osdID = documentationElement.getAttributeValue(SchemaConstants.XSD_ATTR_ID.getName());
                    if (osdID == null)
                        throw new ModuleDefinitionException("Element " + aNameElt + " should have declared a "+SchemaConstants.XSD_ATTR_ID.getName()+" attribute.");
                    addBuiltInDocumentationResourceBundle(osdID, declaration, aModuleName );
                }
                else if (aModuleName.isAddonModule()&& AddonModuleUtils.isI18nExtendable(aModuleName)) {
                    if (documentationElements.size() > 1)
                        throw new ModuleDefinitionException("Element " + aNameElt + " has more than one documentation; it should have only one with a "+SchemaConstants.XSD_ATTR_ID.getName()+" attribute.");
                    Element documentationElement = documentationElements.get(0);
                    String osdID = documentationElement.getAttributeValue(SchemaConstants.XSD_ATTR_ID.getName());
                    if (osdID == null)
                        throw new ModuleDefinitionException("Element " + aNameElt + " should have declared a "+SchemaConstants.XSD_ATTR_ID.getName()+" attribute.");
                    addAddonDocumentationResourceBundle(osdID, declaration, aModuleName);
                }
                else {
                    // Other modules always get label and description messages, even when the
                    // documentation list is empty and the LabelDescription holds nothing.
                    final LabelDescription labelDescription= new LabelDescription();
                    for ( Element documentationElement : documentationElements) 
                        addValueToLabelDescriptionLocalized(documentationElement, labelDescription);
                    declaration.setLabel( UserMessageBridge.createLocalizedLabelMessage( labelDescription));
                    declaration.setDescription( UserMessageBridge.createLocalizedDescriptionMessage( labelDescription));
                }
            }
        }

        // Read properties
        Element listProperties = anElement.getChild("properties", namespace);
        // Without a properties child the declaration has documentation only.
        if( listProperties==null)
            return declaration;

        for ( Element propertyElt : listProperties.getChildren() ) {
            if (!"property".equals( propertyElt.getName()))
                continue;
            // name
            String name = propertyElt.getAttributeValue( "name" );
            // Only property children are read, matched by local name, and every property needs a
            // non-empty name.
            if ( StringUtils.isEmpty( name))
                throw new ModuleDefinitionException( "Null name property for element "
                        + aNameElt
                        + " in module "
                        + aModuleName.getStringName());
            if( names.contains( name)) {
                throw new ModuleDefinitionException( "Property " + name
                        + " is already defined for element "
                        + aNameElt + " in module "
                        + aModuleName.getStringName());
            }
            // The ignore check comes after the duplicate check, and ignored names never enter the
            // names set. So two occurrences of "service" each just log an error, without a
            // duplicate failure.
            if( propertiesToIgnore!=null && propertiesToIgnore.contains( name)) {
                VM.log.kernelError( "Property " + name
                            + " is already automatically defined, user definition is ignored for element "
                            + aNameElt + " in module "
                            + aModuleName.getStringName());
                continue;
            }
            //input & output
            final String inputProperty = propertyElt.getAttributeValue("input" );
            // Both flags go through Boolean.valueOf: only "true", in any case, gives true, so a
            // missing attribute or "yes" means false.
            final String outputProperty = propertyElt.getAttributeValue("output" );
            // read other properties
            final JBSPropertyDeclaration beanProperty = new JBSPropertyDeclaration( name, Boolean.valueOf(inputProperty), Boolean.valueOf(outputProperty));
            // documentation
            List<Element> documentationElementsProperty=
                propertyElt.getChildren("documentation", namespace);
            // A property without documentation is left undocumented in every module type, unlike
            // the element-level rule above.
            if (documentationElementsProperty != null && !documentationElementsProperty.isEmpty()) {
                if (isRootModule(aModuleName)) {
                    if (documentationElementsProperty.size() > 1) {
                        throw new ModuleDefinitionException("Property " +
                                    name + " for element " +
                                    aNameElt +
                                    " has more than one documentation; it should have only one with a "+SchemaConstants.XSD_ATTR_ID.getName()+" attribute.");
                    }
                    Element documentationElement = documentationElementsProperty.get(0);
                    String osdID = documentationElement.getAttributeValue(SchemaConstants.XSD_ATTR_ID.getName());
                    if (osdID == null) {
                        throw new ModuleDefinitionException("Property " +
                                        name + " for element " +
                                        aNameElt +
                                        " should have declared a "+SchemaConstants.XSD_ATTR_ID.getName()+" attribute.");
                    }
                    addBuiltInDocumentationResourceBundle(osdID, beanProperty, aModuleName);
                }
                else if (aModuleName.isAddonModule()&& AddonModuleUtils.isI18nExtendable(aModuleName)) {
                    if (documentationElementsProperty.size() > 1)
                        throw new ModuleDefinitionException("Property " + name + " for element " + aNameElt + " has more than one documentation; it should have only one with a "+SchemaConstants.XSD_ATTR_ID.getName()+" attribute.");
                    Element documentationElement = documentationElementsProperty.get(0);
                    String osdID = documentationElement.getAttributeValue(SchemaConstants.XSD_ATTR_ID.getName());
                    if (osdID == null)
                        throw new ModuleDefinitionException("Property " +
                                        name + " for element " +
                                        aNameElt +
                                        " should have declared a "+SchemaConstants.XSD_ATTR_ID.getName()+" attribute.");
                    addAddonDocumentationResourceBundle(osdID, beanProperty, aModuleName);
                }
                else {
                    final LabelDescription labelDescription= new LabelDescription();
                    for ( Element docPropertyElement : documentationElementsProperty) 
                        addValueToLabelDescriptionLocalized( docPropertyElement, labelDescription);
                        beanProperty.setLabel( UserMessageBridge.createLocalizedLabelMessage( labelDescription));
                        beanProperty.setDescription( UserMessageBridge.createLocalizedDescriptionMessage( labelDescription));
                }
            }
            // ui wizard
            Element wizardsElementsProperty = propertyElt.getChild("wizards", namespace);
            // Wizards are refused only for modules that are neither root nor addon; an addon does
            // not need i18n extensibility here.
            if (wizardsElementsProperty != null) {
                if(!isRootModule(aModuleName)&&!aModuleName.isAddonModule())
                    throw new ModuleDefinitionException("Wizards are only available in the root module and addon modules. Property " +
                                    name + " can not define wizards in module " +
                                    aModuleName.getStringName());
                List<Element> listWizards = wizardsElementsProperty.getChildren();
                if (listWizards != null) {
                    for ( Element wizardPropertyElement : listWizards) {
                        String typeWizard = wizardPropertyElement.getAttributeValue( "type");
                        // dataContext wizards are skipped without adding any wizard declaration.
                        if ("dataContext".equals(typeWizard)) // default EBX wizard
                          continue;
                        if( StringUtils.isEmpty( typeWizard))
                          throw new ModuleDefinitionException( "Type attribute is required for a wizard, for the property "
                                          + name
                                          + " of the bean "
                                          + aNameElt
                                          + " in module "
                                          + aModuleName.getStringName());
                        // An IllegalArgumentException raised while building the wizard declaration
                        // is reported as an unknown wizard type for this property.
                        try {
                          beanProperty.getWizardDeclarations().add( getWizardDeclaration( typeWizard, aModuleName));
                        } catch (IllegalArgumentException ex) {
                          throw new ModuleDefinitionException("The type "+typeWizard+ " is unknown for the wizard, for the property " +
                                                                                name + " of the bean " +
                                                                                aNameElt + " in module "+
                                                                                aModuleName.getStringName());
                        }
                    }
                }
            }
            // add the property
            declaration.getListBeanPropertyDeclaration().add( beanProperty);
            // registry of define properties
            names.add( name);
        }

        return declaration;
    };

    /**
     * Known type names map to fixed wizard class names; for example "boolean" gives the class name
     * of UIInputTextWizard_boolean. Any other type, such as "custom", becomes a declaration scoped
     * to the module with the type kept as written. The workflow email wizard is named by a string,
     * so this class has no compile-time reference to it.
     */
    private JBSPropertyWizardDeclaration getWizardDeclaration( String type, ModuleName aModuleName) {
        String className;
        if("workflowEmailTemplates".equals(type))
            className= "com.valbenia.workflow.impl.definition.ui.WfUIInputTextWizard_emailTemplates";
        else if("boolean".equals(type))
            className= UIInputTextWizard_boolean.class.getName();
        else if("profile".equals(type))
            className= UIInputTextWizard_profile.class.getName();
        else if("severity".equals(type))
            className= UIInputTextWizard_severity.class.getName();
        else if("archive".equals(type))
            className= UIInputTextWizard_archive.class.getName();
        else if("dataSpace".equals(type))
            className= UIInputTextWizard_dataSpace.class.getName();
        else if("firstCallDisplay".equals(type))
            className= UIInputTextWizard_firstCallDisplay.class.getName();
        else if("snapshot".equals(type))
            className= UIInputTextWizard_snapshot.class.getName();
        else if("scope".equals(type))
            className= UIInputTextWizard_scope.class.getName();
        else if("view".equals(type))
            className= UIInputTextWizard_view.class.getName();
        else if("compareFilter".equals(type)) 
            className= UIInputTextWizard_compareFilter.class.getName();
        else
            return new JBSPropertyWizardDeclaration(aModuleName, type);
        return new JBSPropertyWizardDeclaration(className);
    }

    
    /**
     * Returns 0 when the element is absent. Otherwise the text is parsed with no trimming, so " 3"
     * or "abc" raises a NumberFormatException that is not wrapped. A value of 0 is accepted, and
     * -1 throws.
     */
    private int mapOrderInMenu( Element aServiceElement, Namespace  aNamespace){
        int ret = 0; // 0 = top of the order
        
        Element orderInMenuElement= aServiceElement.getChild( "orderInMenu", aNamespace);
        if( orderInMenuElement==null)
            return ret;
        
        int val = Integer.parseInt(orderInMenuElement.getValue());
        if(val < 0)
            throw new ModuleDefinitionException("Must be a positive integer value in element 'orderInMenu' !");
        return val; 
    }
    
    /**
     * Absent means displayed. Otherwise Boolean.parseBoolean applies, so "TRUE" gives true while
     * "yes" or " true" with spaces gives false.
     */
    private boolean mapDisplayInMenu( Element aServiceElement, Namespace aNamespace) {
        Element displayInMenuElement = aServiceElement.getChild( "displayInMenu", aNamespace);
        if( displayInMenuElement == null)
            return true;
        else
            return Boolean.parseBoolean( displayInMenuElement.getValue());
    }
    
    /**
     * The module name is not used; the result is the element text with whitespace collapsed.
     */
    private String mapResourcePath( ModuleName aModuleName, Element aResourcePathElement) throws ModuleDefinitionException {
        return StringUtils.collapse( aResourcePathElement.getValue());
    }
}
