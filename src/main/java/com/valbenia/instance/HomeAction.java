package com.valbenia.instance;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.i18n.CompilationMessages;

/**
 * This class lists actions that a user with sufficient privileges can do at "Home" level. 
 */
public final class HomeAction {
  /**
   * Fixed when the constant is built; the private constructor means only the ten constants below
   * ever exist.
   */
  private final int key;
  private final UserMessageRef label;
  
  /**
   * Keys run from 0 to 9 with no gaps, and each one belongs to exactly one constant, so a new
   * action needs a number no other action uses.
   */
  public static final int CHANGE_OWNER_KEY = 0;
  public static final int CHANGE_PERMISSION_KEY = 1;
  public static final int BRANCH_CREATION_KEY = 2;
  public static final int VERSION_CREATION_KEY = 3;
  public static final int CLOSE_BRANCH_KEY = 4;
  public static final int CLOSE_VERSION_KEY = 5;
  public static final int MERGE_BRANCH_KEY = 6;
  public static final int EXPORT_BRANCH_KEY = 7;
  public static final int IMPORT_BRANCH_KEY = 8;
  /**
   * This is the highest key in use. Changing any key value changes what getKey returns for that
   * action.
   */
  public static final int CREATE_ROOT_INSTANCE_KEY = 9;
  
  /**
   * This constant represents the action to change the repository/dataspace owner
   */
  public static final HomeAction CHANGE_OWNER =  new HomeAction(CHANGE_OWNER_KEY, CompilationMessages.get_Action_Home_ChangeOwner(Severity.INFO));
  
  /**
   * This constant represents the action to change the permissions for a repository/dataspace
   */
  public static final HomeAction CHANGE_PERMISSION =  new HomeAction(CHANGE_PERMISSION_KEY, CompilationMessages.get_Action_Home_ChangePermissions(Severity.INFO));
  
  /**
   * This constant represents the action to create a branch for the repository/dataspace
   */
  public static final HomeAction BRANCH_CREATION =  new HomeAction(BRANCH_CREATION_KEY, CompilationMessages.get_Action_Home_ChildBranchCreation(Severity.INFO));
  
  /**
   * This constant represents the action to create a version for the repository/dataspace
   */
  public static final HomeAction VERSION_CREATION =  new HomeAction(VERSION_CREATION_KEY, CompilationMessages.get_Action_Home_ChildVersionCreation(Severity.INFO));
  
  /**
   * This constant represents the action to close the current branch
   */
  public static final HomeAction CLOSE_BRANCH =  new HomeAction(CLOSE_BRANCH_KEY, CompilationMessages.get_Action_Home_CloseBranch(Severity.INFO));
  
  /**
   * This constant represents the action to close the current version
   */
  public static final HomeAction CLOSE_VERSION =  new HomeAction(CLOSE_VERSION_KEY, CompilationMessages.get_Action_Home_CloseVersion(Severity.INFO));
  
  /**
   * This constant represents the action to initiate a merge branch 
   */
  public static final HomeAction MERGE_BRANCH =  new HomeAction(MERGE_BRANCH_KEY, CompilationMessages.get_Action_Home_InitiateMergeBranch(Severity.INFO));
  
  /**
   * This constant represents the action to export a branch/version in the dataspace
   */
  public static final HomeAction EXPORT_BRANCH =  new HomeAction(EXPORT_BRANCH_KEY, CompilationMessages.get_Action_Home_Export(Severity.INFO));
  
  /**
   * This constant represents the action to import a branch into the dataspace/repository
   */
  public static final HomeAction IMPORT_BRANCH =  new HomeAction(IMPORT_BRANCH_KEY, CompilationMessages.get_Action_Home_Import(Severity.INFO));
  
  /**
   * This constant represents the action to create a new instance of a root entity
   */
  public static final HomeAction CREATE_ROOT_INSTANCE =  new HomeAction(CREATE_ROOT_INSTANCE_KEY, CompilationMessages.get_Action_Home_CreateRootInstance(Severity.INFO));
  
  /**
   * Private, so equality by identity is enough: each key maps to one shared instance. Labels are
   * resolved with Severity.INFO when the class is initialized.
   */
  private HomeAction(int key, UserMessageRef label) {
    super();
    this.key = key;
    this.label = label;
  }

  /**
   * 
   * @return  the key of the action
   */
  public int getKey() {
    // Compare actions by this key or by reference; equals is not overridden.
    return key;
  }

  /**
   * 
   * @return the label associated to the action
   */
  public UserMessageRef getLabel() {
    return label;
  }

}
