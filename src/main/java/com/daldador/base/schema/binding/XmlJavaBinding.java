/*
 * Generates Java path-constants classes for a schema and finds the generated constant name for a
 * given path. The reader fills it with XsbJavaPathConstants entries and a default target
 * directory. executeGeneration then writes one Java file per entry through
 * SchemaVisitorPathConstantsGenerator. getTypeVariableName searches the same entries, in insertion
 * order, for a root spec that covers the path.
 */
package com.daldador.base.schema.binding;

import com.daldador.adaptation.UowXsBindingGenerate;
import com.daldador.base.schema.definition.SchemaVisitorPathConstantsGenerator;
import com.daldador.boot.VM;
import com.valbenia.schema.Path;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class XmlJavaBinding implements XsBinding
  { 
  
  /**
   * Entries run in list order. An IOException from one generator stops the loop: earlier entries
   * are already registered and written, and later ones are not generated.
   */
  public void executeGeneration(
    UowXsBindingGenerate anAction)
    throws java.io.IOException 
    { 
    
    File actualTargetDirectory=
    anAction.getSpecificTargetDirectory();
    // A directory set on the action overrides the binding's own, so the stored directory is only a
    // fallback. That fallback is null if setTargetDirectory was never called.
    if(actualTargetDirectory==null) actualTargetDirectory=targetDirectory;
    Iterator<XsbJavaPathConstants> ite=javaPathConstantsTargets.iterator();
    while(ite.hasNext()) 
      { 
      
      XsbJavaPathConstants spec=ite.next();
      // The type is registered with the action before its file is produced, so it stays registered
      // even if generating the file fails.
      anAction.addGeneratedType(actualTargetDirectory,spec.getTypeName());
      VM.log.kernelInfo("Generates bindings to class "
      +spec.getTypeName()+" into directory "+actualTargetDirectory+".");
      new SchemaVisitorPathConstantsGenerator(
      anAction.getSchema().getSchemaName(),
      anAction.getHome().getRepository())
      .generateJavaFile(actualTargetDirectory,spec.getTypeName(),spec.getRootSpecs()); 
      
      } 
    
    } 
    
  public final void addJavaPathConstants(XsbJavaPathConstants arg)
    { javaPathConstantsTargets.add(arg);} 
    
  public final List<XsbJavaPathConstants> getJavaPathConstantsTargets()
    { return javaPathConstantsTargets;} 
    
  public final File getTargetDirectory()
    { return targetDirectory;} 
    
  public final void setTargetDirectory(File file)
    { targetDirectory=file;} 
    
  /**
   * Returns "TypeName.variable" for the first entry that has a matching root spec, or null when no
   * entry covers the path. The variable part comes from the generator's naming rule applied to
   * that spec.
   */
  public String getTypeVariableName(Path aPath)
    { 
    
    Iterator<XsbJavaPathConstants> ite=getJavaPathConstantsTargets().iterator();
    while(ite.hasNext()) 
      { 
      
      XsbJavaPathConstants javaPathConstants=ite.next();
      XsbRootSpec rootSpec=getTypeBindingRootSpec(aPath,javaPathConstants);
      if(rootSpec!=null) 
        { 
        
        return javaPathConstants.getTypeName()+"."
        +SchemaVisitorPathConstantsGenerator.getPathVariableName(aPath,rootSpec);
        
        } 
      
      } 
    return null;
    } 
    
  private XsbRootSpec getTypeBindingRootSpec(Path aPath,XsbJavaPathConstants spec)
    { 
    
    List<XsbRootSpec> rootSpecs=spec.getRootSpecs();
    for(Iterator<XsbRootSpec> iter=rootSpecs.iterator();iter.hasNext();) 
      { 
      
      XsbRootSpec rootSpec=iter.next();
      Path rootPath=rootSpec.getRootPath();
      // Specs without a root path are skipped. A root with no steps matches any path at once, so
      // its place in the list decides whether later, narrower specs are ever reached.
      if(rootPath==null) continue ; 
      else if(rootPath.getSize()==0) return rootSpec; 
      else 
      for(Path lclPath=aPath;lclPath.getSize()>0;lclPath=lclPath.getPathWithoutLastStep()) 
        { 
        
        // Tries aPath and each shorter ancestor down to one step. For a/b/c with root a, it tests
        // a/b/c, then a/b, then a, which matches.
        if(lclPath==rootPath) return rootSpec; 
        
        } 
      
      } 
    
    return null;
    } 
    
  private File targetDirectory;
  private final List<XsbJavaPathConstants> javaPathConstantsTargets=new ArrayList<XsbJavaPathConstants>();

  } // end of class -----------------------------------------------------------
