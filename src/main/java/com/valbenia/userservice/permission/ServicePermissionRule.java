package com.valbenia.userservice.permission;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.EntitySelection;

/**
 * Rule to perform static or dynamic security and availability check before
 * calling the user service.
 * <p>
 * Checks here can depend on static reasons attached to the user service
 * definition (such as the current user and its role) as well as on dynamic
 * reasons specific to the selection using to call the service.
 * 
 * @param <S>
 *          the expected type of {@link ServicePermissionRuleContext#getEntitySelection()
 *          entity selection} of the {@link ServicePermissionRuleContext}
 *          object given into the {@link #getPermission(ServicePermissionRuleContext)}
 *          method.
 * 
 */
@EBXPublicAPI
public interface ServicePermissionRule<S extends EntitySelection>
{

  /** A rule that allows the execution only when the context is for execution. */
  public static final ServicePermissionRule<EntitySelection> ENABLED_FOR_EXECUTION_ONLY = new ServicePermissionRule<EntitySelection>(){
    @Override
    public UserServicePermission getPermission(
      ServicePermissionRuleContext<EntitySelection> aContext)
    {
      // Any call that is not for execution, such as a display check for a menu or toolbar, gets
      // disabled. Only the execution check gets enabled.
      if(aContext.isForExecution())
        return UserServicePermission.getEnabled();
      return UserServicePermission.getDisabled();
    }
  };
  
  
  /** A rule that always allows the execution. */
  public static final ServicePermissionRule<EntitySelection> ALWAYS_ENABLED = new ServicePermissionRule<EntitySelection>(){
    // Ignores the context. It always returns the shared enabled instance, which carries no
    // disabled reason.
    @Override
    public UserServicePermission getPermission(
      ServicePermissionRuleContext<EntitySelection> aContext){
        return UserServicePermission.getEnabled();
      }
  };
  
  
  /** A rule that always disables the execution. */
  public static final ServicePermissionRule<EntitySelection> ALWAYS_DISABLED = new ServicePermissionRule<EntitySelection>(){
    // Ignores the context. It always returns the shared disabled instance, which has no disabled
    // reason, so no reason can be shown.
    @Override
    public UserServicePermission getPermission(
      ServicePermissionRuleContext<EntitySelection> aContext){
        return UserServicePermission.getDisabled();
      }
  };
   
  
  /**
   * Returns the permission ({@link UserServicePermission}) for the service
   * associated to the rule according to the given context.
   * 
   * @param aContext
   *          the invocation context.
   * @return the permission, see above.
   */
  public UserServicePermission getPermission(ServicePermissionRuleContext<S> aContext);

}
