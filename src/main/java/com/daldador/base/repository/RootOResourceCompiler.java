/*
 * Compiles one resource of a module on the thread-safe compiler base. basicCompile hands the
 * resource to setupResource. The overrides report that resource as both the current resource and
 * the root object, the module as the owning module, and the module's external resource locales as
 * the locales in use. The module must be non-null when constructed, because its locales are read
 * in the constructor.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.OToString;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.RootThreadSafeCompiler;

import java.util.List;
import java.util.Locale;

/**
 * Root compiler of a single resource of a module.
 */
public final class RootOResourceCompiler
    extends RootThreadSafeCompiler {

  /**
   * The resource to compile
   */
  final protected OResource resource;

  /**
   * The resource module
   */
  final protected Module module;

  /**
   * The locales used, taken from the module external resources locales
   */
  final protected List<Locale> localesUsed;

  public RootOResourceCompiler(final OResource aResource, final Module aModule) {
    super();
    this.resource = aResource;
    this.module = aModule;

    // The locales are read once, here, and getLocalesUsed returns this same list.
    this.localesUsed = this.module.getExternalResourcesLocales();
  }

  @Override
  protected void basicCompile() throws Throwable {
    // Compiling means only setting up the single resource this compiler was built for.
    this.setupResource(this.resource);
  }
  
  @Override
  public OResource getCurrentResource(){
    return this.resource;
  }
  
  @Override
  public List<Locale> getLocalesUsed() {
    return this.localesUsed;
  }
  
  @Override
  public CompilableObject getRootObject() {
    return this.resource;
  }

  @Override
  protected String getCompiledObjectStringForLog() {
    return "Resource[" + this.resource.toStringForLog() + "]";
  }
  
  @Override
  public boolean isValidationResultDebugLogLevel() {
    // Validation results of a single resource are logged at debug level.
    return true;
  }
  
  @Override
  public void toStringDetail(OToString anOToString) {
    anOToString.appendItem(this.module);   
    anOToString.appendItem(resource);  
  }
  
  @Override
  public Module getModule(){
    return this.module;
  }
  
  
}
