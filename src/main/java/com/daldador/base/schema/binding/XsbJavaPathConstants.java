/*
 * Mutable holder for one generated constants class: its type name and its root specs in the order
 * added. getRootSpecs returns the live list, so XmlJavaBinding's lookups see every spec added
 * later.
 */
package com.daldador.base.schema.binding;

import java.util.ArrayList;
import java.util.List;

public final class XsbJavaPathConstants
  { 
  
  public final List<XsbRootSpec> getRootSpecs()
    { 
    
    return rootSpecs;
    } 
    
  public final String getTypeName()
    { 
    
    return typeName;
    } 
    
  public final void setTypeName(String string)
    { 
    
    typeName=string;
    } 
    
  public final boolean addRootSpec(XsbRootSpec aRootSpec)
    { 
    
    // Returns ArrayList.add's result, which is always true.
    return rootSpecs.add(aRootSpec);
    } 
    
  public XsbJavaPathConstants()
    { 
    
    } 
    
  private String typeName;
  private final List<XsbRootSpec> rootSpecs=new ArrayList<XsbRootSpec>();

  } // end of class -----------------------------------------------------------
