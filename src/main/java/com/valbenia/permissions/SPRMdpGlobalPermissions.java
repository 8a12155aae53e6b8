/*
 * Typed accessor over one record of the global-permissions table. The constructor binds the entity
 * to _globalPermissionsTablePath, and each getter and setter pair reads or writes a single field
 * through mdpAdapter(), keyed by a path constant from SPRGlobalPermissionsInstancePaths. The
 * profile is kept as its formatted string and parsed back on read. The restriction policy is kept
 * as a Boolean. Each category's permissions are kept as a group object that the getters cast back
 * to SPRGlobalPermissionsForFunctionalCategory.
 */
package com.valbenia.permissions;

import static com.valbenia.permissions.SPRGlobalPermissionsInstancePaths.*;

import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.service.Profile;

public final class SPRMdpGlobalPermissions extends MdpEntityOnOccurrence
  {


    public SPRMdpGlobalPermissions()
      {
        super(_globalPermissionsTablePath);
      }

    public void setProfile(Profile profile)
      {
        // The profile is stored as text, so profile must not be null or format() throws
        // NullPointerException; getProfile reverses this with Profile.parse.
        mdpAdapter().setValue(profile.format(), _profilePath);
      }

    public Profile getProfile()
      {
        String profile = mdpAdapter().getString(_profilePath);
        return Profile.parse(profile);
      }

    public void setRestrictionPolicy(boolean restriction)
      {
        // Maps the primitive to the shared Boolean constants, so after this call the field holds a
        // non-null Boolean.
        mdpAdapter().setValue(restriction? Boolean.TRUE : Boolean.FALSE, _isRestrictionPolicyPath);
      }

    public boolean isRestrictionPolicy()
      {
        return mdpAdapter().get_boolean(_isRestrictionPolicyPath);
      }

    public void setDataSpacePermissions(SPRGlobalPermissionsForFunctionalCategory permissions)
      {
        mdpAdapter().setValue(permissions, _dataSpacePermissionsPath);
      }

    public SPRGlobalPermissionsForFunctionalCategory getDataSpacePermissions()
      {
        // The stored group is cast on read; a value of another type at this path makes the cast
        // throw ClassCastException.
        return (SPRGlobalPermissionsForFunctionalCategory) mdpAdapter().get(_dataSpacePermissionsPath);
      }

    public void setDataModelingPermissions(SPRGlobalPermissionsForFunctionalCategory permissions)
      {
        mdpAdapter().setValue(permissions, _modelingDMAPermissionsPath);
      }

    public SPRGlobalPermissionsForFunctionalCategory getDataModelingPermissions()
      {
        return (SPRGlobalPermissionsForFunctionalCategory) mdpAdapter().get(_modelingDMAPermissionsPath);
      }

    public void setWorkflowModelingPermissions(SPRGlobalPermissionsForFunctionalCategory permissions)
      {
        mdpAdapter().setValue(permissions, _modelingWorkflowPermissionsPath);
      }

    public SPRGlobalPermissionsForFunctionalCategory getWorkflowModelingPermissions()
      {
        return (SPRGlobalPermissionsForFunctionalCategory) mdpAdapter().get(_modelingWorkflowPermissionsPath);
      }

    public void setWorkflowExecutionPermissions(SPRGlobalPermissionsForDataWorkflowCategory_V581 permissions)
      {
        mdpAdapter().setValue(permissions, _workflowPermissionsPath);
      }

    public SPRGlobalPermissionsForFunctionalCategory getWorkflowExecutionPermissions()
      {
        return (SPRGlobalPermissionsForFunctionalCategory) mdpAdapter().get(_workflowPermissionsPath);
      }

    public void setDataServicesPermissions(SPRGlobalPermissionsForFunctionalCategory permissions)
      {
        mdpAdapter().setValue(permissions, _dataServicesPermissionsPath);
      }

    public SPRGlobalPermissionsForFunctionalCategory getDataServicePermissions()
      {
        return (SPRGlobalPermissionsForFunctionalCategory) mdpAdapter().get(_dataServicesPermissionsPath);
      }

    public void setAdministrationPermissions(SPRGlobalPermissionsForAdministrationCategory permissions)
      {
        mdpAdapter().setValue(permissions, _adminPermissionsPath);
      }

    public SPRGlobalPermissionsForFunctionalCategory getAdministrationPermissions()
      {
        return (SPRGlobalPermissionsForFunctionalCategory) mdpAdapter().get(_adminPermissionsPath);
      }

  }
