/*
 * Restricts a value to the resources found under a configured path of a module, using the resource
 * type, module alias and relative path from the facet definition. At compile time,
 * setupLastFeatures_stepB resolves the module and builds a directory prototype that carries the
 * module's locales. getNomenclature, getDefaultLocale, getPrototype and getExternalResourcePath
 * all work from that prototype. Validation lists the resources under the prototype recursively and
 * reports values not among them, while getExternalResourcePath builds a resource URL from the
 * first locale that has an existing file.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.Digester;
import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.CannotResolveModuleNameException;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleAlias;
import com.daldador.base.repository.OModuleResource;
import com.daldador.base.repository.OResource;
import com.daldador.base.repository.OResourceExternal;
import com.daldador.base.repository.OResourceTypeExternal;
import com.daldador.base.schema.definition.FacetOResource;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.info.SchemaFacetOResource;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class RtcFacetOResource extends RtcFacetEnumOnNomenclature implements SchemaFacetOResource
{
  /**
   * Set only by setupLastFeatures_stepB. It stays null when the module alias cannot be resolved,
   * and getPrototype then returns null.
   */
  protected OResource _resourcePrototypeCache;
  
  public RtcFacetOResource(FacetOResource facet, TNode tnode)
  {
    super(facet, tnode);
  }
  
  @Override
  protected void setupLastFeatures_stepB(SchemaCompiler aCompiler)
  {
    TNode tnode = getTNode();
    if (getResourceType() == null)
    {
      // A facet with no resource type key is a model error and is thrown as an exception rather
      // than recorded as a compiler message.
      throw new InvalidModelException("This " + this + " must define its resourceType.");
    }
    
    Module mod = null;
    try
    {
      mod = getFacetOResource().getModuleContainer();
      ModuleAlias moduleAlias = getModuleAlias();
      // The current web app alias means the container module itself, so alias resolution is
      // skipped.
      if (moduleAlias != ModuleAlias.CurrentWebApp)
      {
        mod = mod.resolveAlias(moduleAlias);
      }
    }
    catch(CannotResolveModuleNameException ex)
    {
      aCompiler.addMessage(
          tnode,
          this,
          CompilationMessages
              .get_FacetResource_ModuleUnknown_Failure(
                  ex,
                  getModuleAlias().getStringName()));
      // When the module is unknown, the error is recorded and no prototype is created.
      return;
    }
    _resourcePrototypeCache = getFacetOResource().getResourceType().createResource(mod,getRelativePath());
    // The prototype is marked as a directory because it stands for the folder whose contents form
    // the allowed values.
    _resourcePrototypeCache.setDirectory(true);

    // Set Locales
    {
      // Each locale of the compiled module is added to the prototype so that locale-specific
      // resources are taken into account.
      Iterator<Locale> ite = aCompiler.getModule().getLocalesIterator();
      while(ite.hasNext())
      {
        Locale lcl = ite.next();
        _resourcePrototypeCache.addLocaleUsed(lcl);
      }
    }
    aCompiler.setupResource(_resourcePrototypeCache);
    // The resource is set up by the compiler before the check that its folder is not empty.
    _resourcePrototypeCache.setupCheckFolderIsNotEmpty(aCompiler);
  }

  @Override
  protected void setupDependencies_core(SchemaCompiler aCompiler)
  {
    // Nothing to do
  }

  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext)
  {
    Nomenclature<OResource> nomenc = getNomenclature(aContext);
    // Membership is tested against a nomenclature built from the folder contents.
    if (isOccurrenceInNomenclature(anOccurrence, nomenc, aContext))
    {
      return;
    }

    // External resources are named in the message by their resource name; any other value is
    // passed as it is.
    UserMessageRef msg =
        CompilationMessages.get_FacetEnum_NomenclatureConstant_OccurrenceNotDefined(
            Severity.ERROR,
            OResourceExternal.class.isInstance(anOccurrence)
                ? ((OResourceExternal) anOccurrence).getResourceName()
                : anOccurrence);
    aContext.addMessage(msg);
  }

  @Override
  public Nomenclature<OResource> getNomenclature(ValueContext aContext)
  {
    // Each call lists the folder again and builds a new nomenclature, labelling each resource with
    // its name.
    List<? extends OResource> resources = _resourcePrototypeCache.listResourcesRecursivelyForCommon(); 
    Nomenclature<OResource> nomenc = new Nomenclature<>();
    Iterator<? extends OResource> ite = resources.iterator();
    while(ite.hasNext())
    {
      OResource r = ite.next();
      String label = r.getResourceName();
      nomenc.addItemValue(r, label);
    }

    return nomenc;
  }

  @Override
  public boolean isDisplayDependingOnCurrentNode()
  {
    return false;
  }

  @Override
  public String toDisplayString_core(
      DisplayPolicyImpl displayPolicy,
      ValueContextAbstract aTypeContext)
  {
    Module thisModule = getTNode().getSchema().getModule();
    Module targetModule = thisModule.resolveAliasOrNull(getFacetOResource().getModuleAlias());
    String webPublicPath;
    // An alias that does not resolve shows "?" in place of the web path, as in "/?/images". With
    // web path "pub" and relative path "images", the text holds "/pub/images".
    if (targetModule == null)
    {
      webPublicPath = "?";
    }
    else
    {
      webPublicPath = targetModule.getWebPublicPath();
    }
    return
      displayPolicy
        .formatUserMessage(
          EbxMessages.get_Facet_Resource(
              "/" + webPublicPath + "/" + getFacetOResource().getRelativePath()));
  }
  
  /**
   * @return The URL path used to access the resource (may be {@code null} if no prototype is defined)
   */
  public String getExternalResourcePath(UIBuilder builder)
  {
    OResource proto = getPrototype();
    if (proto == null)
    {
      return null;
    }
    
    // The prototype's resource type must be external, and the prototype itself must be a module
    // resource (cast below); any other kind throws ClassCastException.
    OResourceTypeExternal resourceType = (OResourceTypeExternal) proto.getResourceType();
      
    String externalResourcePath = null; 
    Schema schemaAsCompiled = getTNode().getType().getSchemaAsCompiled();
    Module module = schemaAsCompiled.getModule();
    List<Locale> locales;
    // A null module does not take this branch, so the display policy's preferred locales are used.
    if(module != null && module.getModuleName().isCoreOrAddonModule())
    {
      // Core or add-on module: only the builder locale
      locales = new ArrayList<Locale>();
      locales.add(builder.getLocale());
    }
    else
    {
      // Otherwise, locales ordered by display preferences
      locales = builder.getDisplayPolicy().getLocalesToUseByPreferencesForOResourceExternal(schemaAsCompiled);
    }
    // Locales are tried in order, and the first one with an existing file wins; later locales are
    // not checked.
    for (int i = 0; i < locales.size(); i++) 
    {
      Locale locale = locales.get(i);
      File resourceFile = 
          resourceType
            .getResourcesRepository(module)
            .getResourceExistingFile(resourceType.getResourcePathInModule(locale, proto.getResourceName()));
      if (resourceFile != null) {
        // File exists for locale: resource has been found, get the url.
        externalResourcePath = 
            builder.getURLForResource(
                locale, ((OModuleResource)proto).getModuleOwner(),
                resourceType,
                "");
        break;
      }     
    }
    
    // If no locale had a file, the URL is requested for the locale the prototype picks from the
    // builder's locale and module.
    if(externalResourcePath == null) {
      // No file found for these locales: use the resource's own locale.
      Locale localeToUse = 
          proto.getLocaleToUse(builder.getLocale(), builder.getModule());
      externalResourcePath = 
          builder.getURLForResource(
              localeToUse, ((OModuleResource)proto).getModuleOwner(),
              resourceType,
              "");
    }
        
    return externalResourcePath;  
  }
  
  public FacetOResource getFacetOResource()
  {
    return (FacetOResource) getFacetDefinition();
  }

  @Override
  public String getModuleName()
  {
    return getFacetOResource().getModuleAlias().getStringName();
  }
  
  public ModuleAlias getModuleAlias()
  {
    return getFacetOResource().getModuleAlias();
  }
  
  public Module getModuleContainer()
  {
    return getFacetOResource().getModuleContainer();
  }
  
  @Override
  public String getRelativePath()
  {
    return getFacetOResource().getRelativePath();
  }
  
  public Locale getDefaultLocale()
  {
    return _resourcePrototypeCache._getDefaultLocale();
  }

  @Override
  public String getResourceType()
  {
    return getFacetOResource().getResourceType().getResourceTypeKey(); 
  }
  
  public OResource getPrototype()
  {
    return _resourcePrototypeCache;  
  }
  
  @Override
  public final void digestFacet(Digester aDigester)
  {
    // Each part is digested only when present, so a missing part adds nothing to the digest.
    if (getResourceType() != null)
    {
      aDigester.digest(getResourceType());  
    }
    
    if (getModuleAlias() != null)
    {
      aDigester.digest(getModuleAlias().getStringName()); 
    }
    
    if (getModuleContainer() != null)
    {
      aDigester.digest(getModuleContainer().getModuleName().getStringName());
    }
    
    // An empty relative path is skipped, just like a null one.
    if(StringUtils.isNotEmpty(getRelativePath()))
    {
      aDigester.digest(getRelativePath()); 
    }
  }

  @Override
  public RtcFacetEnumeration cloneForLinkedField_core(TNode aNode, SchemaCompiler aCompiler)
  {
    // No copy is made: a linked field shares this instance and its prototype.
    return this;
  }
}
