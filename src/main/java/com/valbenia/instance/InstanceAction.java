package com.valbenia.instance;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.i18n.CompilationMessages;

/**
 * This class lists the actions that a user with sufficient privileges can do on an instance. <br/>
 */
public final class InstanceAction {
  
  private final int key;
  private final UserMessageRef label;
  
  
  /**
   * Keys are 0, 2, 4, 5 and 6; 1 and 3 are not used by any constant here.
   */
  public static final int CREATE_CHILD_KEY = 0;
  public static final int CREATE_DUPLICATE_KEY = 2;
  public static final int DELETE_INSTANCE_KEY = 4;
  public static final int ACTIVATE_INSTANCE_KEY = 5;
  /**
   * Used by the constant named CREATE_VIEWS, not CREATE_VIEW.
   */
  public static final int CREATE_VIEW_KEY = 6;
  
  /**
   * This constant represents the action to create a child instance to the current instance.
   */
  public static final InstanceAction CREATE_CHILD = new InstanceAction(CREATE_CHILD_KEY, CompilationMessages.get_Action_Instance_CreateChild(Severity.INFO));
  
  /**
   * This constant represents the action to create a duplicate of the current instance.
   */
  public static final InstanceAction CREATE_DUPLICATE = new InstanceAction(CREATE_DUPLICATE_KEY, CompilationMessages.get_Action_Instance_CreateDuplicate(Severity.INFO));
  
  /**
   * This constant represents the action to delete the current instance.
   */
  public static final InstanceAction DELETE_INSTANCE = new InstanceAction(DELETE_INSTANCE_KEY, CompilationMessages.get_Action_Instance_DeleteInstance(Severity.INFO));
  
  /**
   * This constant represents the action to activate the current instance.
   */
  public static final InstanceAction ACTIVATE_INSTANCE = new InstanceAction(ACTIVATE_INSTANCE_KEY, CompilationMessages.get_Action_Instance_ActivateInstance(Severity.INFO));

  /**
   * This constant represents the action to create a new view for the current instance.
   */
  public static final InstanceAction CREATE_VIEWS =  new InstanceAction(CREATE_VIEW_KEY, CompilationMessages.get_Action_Instance_CreateView(Severity.INFO));
  


  /**
   * Private, so the five constants are the only instances, and reference comparison is equivalent
   * to comparing keys.
   */
  private InstanceAction(int key, UserMessageRef label) {
    super();
    this.key = key;
    this.label = label;
  }

  /**
   *               
   * @return the key of the action
   */
  public int getKey() {
    // equals is not overridden, so compare actions by this key or by reference.
    return key;
  }
  
  /**
   * 
   * @return the label of the action
   */
  public UserMessageRef getLabel() {
    return label;
  }
  
 

}
