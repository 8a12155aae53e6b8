/*
 * Reads the main attributes of a module's MANIFEST.MF through its proxy's internal resources and
 * exposes three of them. updateFromManifestFile must run before the getters can return anything.
 * Until then, or when the manifest is absent or cannot be read, each getter returns null.
 */
package com.daldador.base.repository;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

@EBXInternalAPI
public final class ModuleManifest
{
  private final ModuleProxy container;
  private Attributes manifestAttributes;  // null if non-existant
  private static final String MANIFEST_PATH_IN_MODULE = "/META-INF/MANIFEST.MF";

  private static final String MANIFEST_ATT_IMPLEMENTATION_VERSION = "Implementation-Version";
  private static final String MANIFEST_ATT_IMPLEMENTATION_TITLE = "Implementation-Title";
  private static final String MANIFEST_ATT_BUNDLE_VERSION = "Bundle-Version";
  
  
  ModuleManifest(ModuleProxy container)
  { this.container = container;}
  
  void updateFromManifestFile()
  {
    // read the mainfest file
    final InputStream manifestStream= this.container.getInternalResourcesRepository().getResourceInputStreamOrNull(MANIFEST_PATH_IN_MODULE);
    // When there is no manifest, the method returns without touching the attributes already held.
    if(manifestStream==null) return;
    try
    {
      // A read failure raises IOException, which is logged with the module name instead of being
      // thrown, leaving the attributes unchanged.
      Manifest manifest = new Manifest(manifestStream);
      this.manifestAttributes = manifest.getMainAttributes();
    }
    catch (IOException ex)
    { VM.log.kernelError("Error while reading MANIFEST.MF of module "+this.container.getModuleName().getStringName()+".",ex); }
  }

  public String getBundleVersion()
  {
    // Only add-on modules report a bundle version; any other module gets null even if its manifest
    // has one.
    if(!this.container.getModuleName().isAddonModule())
    { return null; }
    if(this.manifestAttributes == null ) return null;
    return this.manifestAttributes.getValue(MANIFEST_ATT_BUNDLE_VERSION);
  }
  
  public String getImplementationTitle()
  { 
    if(this.manifestAttributes == null ) return null;
    return this.manifestAttributes.getValue(MANIFEST_ATT_IMPLEMENTATION_TITLE); 
  }
  
  public String getImplementationVersion()
  { 
    if(this.manifestAttributes == null ) return null;
    return this.manifestAttributes.getValue(MANIFEST_ATT_IMPLEMENTATION_VERSION); 
  }



}
