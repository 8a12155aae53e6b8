/*
 * Schema paths for the global permissions dataset: where its table sits, and the nodes read on
 * each table record. Those nodes are the profile, the restriction flag and one group per
 * functional category. SPRGlobalPermissionsInstance and the migration class resolve every record
 * value through these constants, so changing a key name changes which node each lookup reads.
 */
package com.valbenia.permissions;

import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.AspectPath;
import com.valbenia.schema.Path;

/**
 * Interface fields are implicitly public static final, and the interface itself has package
 * visibility, so only classes in this package can use these constants.
 */
interface SPRGlobalPermissionsInstancePaths
{

    /* Path for the permission node */
    AspectKey _globalPermissionsKey = AspectKey.forName("globalPermissions");
    /**
     * Built from AspectPath.ROOT, so the table path derived from it is anchored at the dataset
     * root rather than at a record, unlike the self paths below.
     */
    Path _globalPermissionsPath = AspectPath.ROOT.add(_globalPermissionsKey);

    AspectKey _globalPermissionsTableKey = AspectKey.forName("globalPermissionsTable");
    Path _globalPermissionsTablePath = _globalPermissionsPath.add(_globalPermissionsTableKey);
    AspectKey _profileKey = AspectKey.forName("profile");
    /**
     * Read on each table record and given to Profile.parse; a value that fails to parse makes the
     * record match no session and gives a null profile.
     */
    Path _profilePath = _profileKey.toSelfPath();
    AspectKey _isRestrictionPolicyKey = AspectKey.forName("isRestrictionPolicy");
    /**
     * Read with get_boolean on each matching record; a record with this flag set that does not
     * allow the checked action makes the access checks return hidden or false at once, whatever
     * other records grant.
     */
    Path _isRestrictionPolicyPath = _isRestrictionPolicyKey.toSelfPath();

    /**
     * Bare field keys; some of them are appended to a category node path below to address one flag
     * inside that group.
     */
    AspectKey _isAllowedKey = AspectKey.forName("allowed");
    AspectKey _isLauncherAllowed = AspectKey.forName("launcherAllowed");
    AspectKey _isMonitoringPublicationsAllowed = AspectKey.forName("monitoringPublicationsAllowed");
    AspectKey _isMonitoringActiveWorkflowsAllowed = AspectKey.forName("monitoringActiveWorkflowsAllowed");
    AspectKey _isMonitoringWorkItemsAllowed = AspectKey.forName("monitoringWorkItemsAllowed");
    AspectKey _isCompletedWorkflowsAllowed = AspectKey.forName("completedWorkflowsAllowed");
    AspectKey _isRepositoryManagementAllowedKey = AspectKey.forName("repositoryManagementAllowed");
    AspectKey _isUserSessionManagementAllowedKey = AspectKey.forName("userSessionManagementAllowed");
    AspectKey _isRESTConnectorAllowedKey = AspectKey.forName("restConnectorAllowed");
    AspectKey _isRESTOpenAPIServicesAllowedKey = AspectKey.forName("restOpenApiServicesAllowed");
    AspectKey _isSOAPConnectorAllowedKey = AspectKey.forName("soapConnectorAllowed");
    AspectKey _isWSDLConnectorAllowedKey = AspectKey.forName("wsdlConnectorAllowed");

    AspectKey _dataPermissionsKey = AspectKey.forName("dataPermissions");
    Path _dataPermissionsPath = _dataPermissionsKey.toSelfPath();

    AspectKey _dataSpacePermissionsKey = AspectKey.forName("dataSpacePermissions");
    Path _dataSpacePermissionsPath = _dataSpacePermissionsKey.toSelfPath();

    AspectKey _modelingDMAPermissionsKey = AspectKey.forName("modelingDMAPermissions");
    Path _modelingDMAPermissionsPath = _modelingDMAPermissionsKey.toSelfPath();

    AspectKey _modelingWorkflowPermissionsKey = AspectKey.forName("modelingWorkflowPermissions");
    Path _modelingWorkflowPermissionsPath = _modelingWorkflowPermissionsKey.toSelfPath();

    AspectKey _workflowPermissionsKey = AspectKey.forName("workflowPermissions");
    Path _workflowPermissionsPath = _workflowPermissionsKey.toSelfPath();

    AspectKey _dataServicesPermissionsKey = AspectKey.forName("dataSpaceServices");
    Path _dataServicesPermissionsPath = _dataServicesPermissionsKey.toSelfPath();
    /**
     * Appending a field key to the group path gives the location of that single flag inside the
     * data services group of a record.
     */
    Path _dataServicesPermissionsIsRestConnectorPath =
        _dataServicesPermissionsPath.add(_isRESTConnectorAllowedKey);
    Path _dataServicesPermissionsIsRestOpenApiServicesPath =
            _dataServicesPermissionsPath.add(_isRESTOpenAPIServicesAllowedKey);
    Path _dataServicesPermissionsIsSoapConnectorPath = _dataServicesPermissionsPath.add(_isSOAPConnectorAllowedKey);
    Path _dataServicesPermissionsIsWsdlConnectorPath = _dataServicesPermissionsPath.add(_isWSDLConnectorAllowedKey);

    AspectKey _adminPermissionsKey = AspectKey.forName("administration");
    Path _adminPermissionsPath = _adminPermissionsKey.toSelfPath();
    /**
     * Same pattern for the administration group: its node path plus the allowed, repository
     * management or user session management key.
     */
    Path _adminPermissionsIsAllowedPath = _adminPermissionsPath.add(_isAllowedKey);
    Path _adminPermissionsIsRepositoryManagementAllowedPath = _adminPermissionsPath.add(_isRepositoryManagementAllowedKey);
    Path _adminPermissionsIsUserSessionManagementAllowedPath = _adminPermissionsPath.add(_isUserSessionManagementAllowedKey);

}
