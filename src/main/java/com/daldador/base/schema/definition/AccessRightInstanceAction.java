/*
 * Mutable set of five permission flags for actions on an instance: create child, create duplicate,
 * activate, delete and create perspective. Every flag starts at DEFAULT and can be changed
 * independently through its setter. copy gives an independent instance, so changing the copy does
 * not affect the source.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXReflection;
import com.valbenia.service.ActionPermission;

@EBXReflection
public final class AccessRightInstanceAction
  { 
  
  public boolean isCreateChild()
    { 
    
    return createChild;
    } 
    
  public void setCreateChild(boolean b)
    { 
    
    createChild=b;
    } 
    
  public boolean isCreateDuplicate()
    { 
    
    return createDuplicate;
    } 
    
  public void setCreateDuplicate(boolean b)
    { 
    
    createDuplicate=b;
    } 
    
  public boolean isActivateInstance()
    { 
    
    return activateInstance;
    } 
    
  public void setActivateInstance(boolean b)
    { 
    
    activateInstance=b;
    } 
    
  public boolean isDeleteInstance()
    { 
    
    return deleteInstance;
    } 
    
  public void setDeleteInstance(boolean b)
    { 
    
    deleteInstance=b;
    } 
    
  public boolean isCreatePerspective()
    { 
    
    return createPerspective;
    } 
    
  public void setCreatePerspective(boolean b)
    { 

    createPerspective=b;
    } 
    
  /**
   * Copies the five flags field by field, so any new flag must also be added here or copies would
   * silently reset it to DEFAULT.
   */
  public AccessRightInstanceAction copy()
    { 
    
    AccessRightInstanceAction copy=new AccessRightInstanceAction();
    copy.createChild=createChild;
    copy.createDuplicate=createDuplicate;
    copy.deleteInstance=deleteInstance;
    copy.activateInstance=activateInstance;
    copy.createPerspective=createPerspective;
    return copy;
    } 
    
  /**
   * Evaluated once, when the class is initialized. Later changes to what
   * ActionPermission.getEnabled() returns do not affect the defaults of new instances.
   */
  private static final boolean DEFAULT=ActionPermission.getEnabled().isEnabled();
  private boolean createChild=DEFAULT;
  private boolean createDuplicate=DEFAULT;
  private boolean deleteInstance=DEFAULT;
  private boolean activateInstance=DEFAULT;
  private boolean createPerspective=DEFAULT;

  } // end of class -----------------------------------------------------------
