package com.valbenia.userservice.permission;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.UserServiceInvocationContext;

/**
 * Context provided to the {@link ServicePermissionRule#getPermission(ServicePermissionRuleContext)}
 * method.
 * 
 * @param <S>
 *          refers to {@link EntitySelection entity selection} types
 *          available though {@link #getEntitySelection()} method.
 *          <p>
 *          See the documentation of the root interface
 *          {@link UserServiceInvocationContext}.
 * 
 * 
 */
@EBXPublicAPI
public interface ServicePermissionRuleContext<S extends EntitySelection>
  extends UserServiceInvocationContext<S>
{
 
  /**
   * @return the selection that produced this context and for which
   *         computation is performed, if any, <code>null</code> otherwise.
   */
  @Override
  public S getEntitySelection();

  /**
   * @return the current session.
   */
  public Session getSession();

  /**
   * @return the service key for which access rule is computed.
   */
  public ServiceKey getServiceKey();

  /**
   * @return <code>true</code> if the execution of the service is
   *         performed. <code>false</code> otherwise and if it's for
   *         displaying purpose.
   */
  public boolean isForExecution();
  
  /**
   * @return <code>true</code> if it's for displaying purpose in default menu, <code>false</code> otherwise.
   */
  public boolean isForDisplayInDefaultMenu();
  
  /**
   * @return <code>true</code> if it's for displaying purpose somewhere, <code>false</code> otherwise.
   */
  public boolean isForDisplay();
  
  /**
   * Returns the location in the toolbar (on the left side or on the right side), if called for
   * displaying the service into the toolbar.
   * @return the location in the toolbar for the service to perform security check; {@code null} if not for displaying in the toolbar.
   */
  public ToolbarLocation getToolbarLocation();
  
}
