package com.valbenia.permissions;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceKey;
import com.valbenia.userservice.permission.UserServicePermission;

/**
 * 
 * Provides means to determine the permission level(s) granted to the session (ie. the user) for all 
 * the features related to a particular dataset : 
 * 
 * <ul>
 * <li> the dataset permissions (<tt>readOnly</tt> or <tt>readWrite</tt>) : see {@link #access()}.</li>
 * <li> the permissions related to {@link #getDataspacePermissions() dataspaces} </li>
 * <li> the permissions related to particular {@link #getNodePermission(SchemaNode) schema nodes} </li>
 * <li> the permissions related to the allowance of particular {@link #getActionPermission(Action) actions} </li>
 * <li> the permissions related to the allowance to access particular {@link #getServicePermission(ServiceKey) services} </li>
 * </ul>
 *
 */
@EBXAddonAPI
public interface DatasetPermissions
{

    /**
     * The kinds of predefined actions for which access can be restricted.
     *
     */
    @EBXAddonAPI
    public enum Action
    {
        /**
         * Each constant is a value passed to getActionPermission(Action) to ask whether that
         * action is allowed on the dataset. Because this enum is part of the add-on API, a new
         * constant reaches every caller and every implementation of that method.
         */
        CREATE_CHILD,
        DUPLICATE,
        DELETE,
        ACTIVATE;
    }


    /**
     * Returns the permission on the dataset, which is usually one of the base permissions
     * <tt>readOnly</tt> or <tt>readWrite</tt>.
     */

    AccessPermission access();

    /**
     * Returns the allowance of a predefined action for the session/user on that dataset. 
     * 
     * @param action the predefined action kind.
     */
    ActionPermission getActionPermission(Action action);

    /**
     * Returns the allowance or not to access a service for the session/user.
     * 
     * @param aServiceKey the service key to be handled.
     */
    UserServicePermission getServicePermission( ServiceKey aServiceKey);


    /**
     * Returns the permission applicable for an access to/with a particular node of the data model schema.
     * 
     * @param aNode the node in the data model schema
     */
    AccessPermission getNodePermission( SchemaNode aNode);

    /**
     * Returns the permissions related to all dataspaces.
     * 
     */
    DataspacePermissions getDataspacePermissions();   
}
