/*
 * Ordered collection of bindings, all run in turn against the same action. The first IOException
 * stops the remaining bindings. getBindings exposes the live list, so additions made through it
 * are also executed.
 */
package com.daldador.base.schema.binding;

import com.daldador.adaptation.UowXsBindingGenerate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class XsBindings
  { 
  
  public XsBindings()
    { 
    
    } 
    
  public final void addBinding(XsBinding aBinding)
    { 
    
    bindings.add(aBinding);
    } 
    
  public final void executeGeneration(UowXsBindingGenerate anAction)
    throws IOException 
    { 
    
    Iterator<XsBinding> ite=bindings.iterator();
    while(ite.hasNext()) 
      { 
      
      XsBinding binding=ite.next();
      binding.executeGeneration(anAction);
      
      } 
    
    } 
    
  public final boolean isBindingsDefined()
    { 
    
    // The list is final and initialized at construction, so in practice this check only tests
    // whether any binding was added.
    return ((bindings!=null)&&(bindings.size()>0));
    } 
    
  public final List<XsBinding> getBindings()
    { 
    
    return bindings;
    } 
    
  private final List<XsBinding> bindings=new ArrayList<XsBinding>();

  } // end of class -----------------------------------------------------------
