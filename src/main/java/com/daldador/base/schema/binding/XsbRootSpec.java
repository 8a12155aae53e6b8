/*
 * Immutable description of one root for path constants: the root path, an optional prefix and
 * whether paths are relative to the root. XmlJavaBinding skips specs with a null root path.
 */
package com.daldador.base.schema.binding;

import com.valbenia.schema.Path;

public final class XsbRootSpec
  { 
  
  /**
   * The short form means no prefix and paths not relative to the root.
   */
  public XsbRootSpec(Path rootPath)
    { 
    
    this(rootPath,null,false);
    } 
    
  public XsbRootSpec(Path rootPath,String prefix,boolean isPathsRelativeToRoot)
    { 
    
    this.rootPath=rootPath;
    this.prefix=prefix;
    isRelativeToRoot=isPathsRelativeToRoot;
    } 
    
  public final String getPrefix()
    { 
    
    return prefix;
    } 
    
  public final Path getRootPath()
    { 
    
    return rootPath;
    } 
    
  public final boolean isRelativeToRoot()
    { 
    
    return isRelativeToRoot;
    } 
    
  private final Path rootPath;
  private final String prefix;
  private final boolean isRelativeToRoot;

  } // end of class -----------------------------------------------------------
