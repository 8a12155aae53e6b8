package com.valbenia.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.UUID;
import com.daldador.base.persistence.RuntimeStoreException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.Profile;
import com.valbenia.ui.ManagerRescue;
import com.valbenia.ui.focus.FunctionalCategory;

import java.util.function.Predicate;

/**
 *
 * The SPRGlobalPermissionsInstance is used to manage the permissions set to a user or group of
 * users (profile), stored as records of the global permissions table.
 *
 */
@EBXInternalAPI
public final class SPRGlobalPermissionsInstance
{

    /**
     * Every lookup goes through this home, so the dataset is fetched again on each call rather
     * than cached here.
     */
    private final AdaptationHome home;

    public SPRGlobalPermissionsInstance(final Repository aRepository)
    {
        this.home = aRepository.lookupHome(SPRGlobalPermissionsHomeSpec.BRANCH);

        // This must run after home is set. It installs the dataset, so later calls to
        // getAdaptation can rely on it being present.
        this.checkConsistentRepository();
    }

    /**
     * Installs the global permissions dataset when it is absent. A failed installation throws
     * RuntimeStoreException, so construction never completes over a missing dataset.
     */
    private void checkConsistentRepository()
    {
        final Adaptation ada =
            this.home.findAdaptationOrNull(SPRGlobalPermissionsHomeSpec.INSTANCE);
        if (ada == null)
        {
            final Procedure procedure = new SPRGlobalPermissionsInstallation();
            final OperationException ex = UnitOfWork.execute(procedure,
                SPRGlobalPermissionsHomeSpec.INSTANCE.getStringName() + " installation", this.home);
            if (ex != null)
            {
                throw new RuntimeStoreException("Could not install global permission instance ["
                    + SPRGlobalPermissionsHomeSpec.INSTANCE.getStringName() + "].", ex);
            }
        }
    }

    /**
     * The assert relies on the installation done in the constructor. With assertions disabled, a
     * dataset that is missing at this point comes back as null.
     */
    private Adaptation getAdaptation()
    {
        final Adaptation adaptation = this.home.findAdaptationOrNull(SPRGlobalPermissionsHomeSpec.INSTANCE);
        assert adaptation != null;
        return adaptation;
    }

    protected UUID getUUID()
    {
        return AdaptationBridge.getDataset(this.getAdaptation()).getUUID();
    }

    /* Return the permissions table */
    public AdaptationTable getPermissionsTable()
    {
        final Adaptation adaptation = this.getAdaptation();
        return adaptation.getTable(SPRGlobalPermissionsInstancePaths._globalPermissionsTablePath);
    }

    /**
     * Check if the user is allowed to access a functional category
     *
     * @param category the functional category
     * @param session the session of the user
     * @return the AccessPermission for the given functional category
     */
    public AccessPermission getFunctionCategoryAccessForUser(final FunctionalCategory category,
        final SessionImpl session)
    {
        // In rescue mode every category except administration is hidden, before any record is
        // read.
        if (ManagerRescue.isRescue(session.getUserSession())
            && !category.isAdmin())
        {
            return AccessPermission.getHidden();
        }

        // A category that matches none of the branches leaves this null, and is hidden below.
        Path nodePathInPermission = null;
        if (category.isData())
        {
            nodePathInPermission = SPRGlobalPermissionsInstancePaths._dataPermissionsPath;
        } else if (category.isDataSpaces())
        {
            nodePathInPermission = SPRGlobalPermissionsInstancePaths._dataSpacePermissionsPath;
        } else if (category.isModelingDMA())
        {
            nodePathInPermission = SPRGlobalPermissionsInstancePaths._modelingDMAPermissionsPath;
        } else if (category.isModelingWorkflow())
        {
            nodePathInPermission = SPRGlobalPermissionsInstancePaths._modelingWorkflowPermissionsPath;
        } else if (category.isWorkflow())
        {
            nodePathInPermission = SPRGlobalPermissionsInstancePaths._workflowPermissionsPath;
        } else if (category.isDataServices())
        {
            nodePathInPermission = SPRGlobalPermissionsInstancePaths._dataServicesPermissionsPath;
        } else if (category.isAdmin())
        {
            // Administrators get read-write on administration without any record being consulted.
            // Other users fall through to the administration node.
            if (session.isUserAdministrator())
            {
                return AccessPermission.getReadWrite();
            }
            nodePathInPermission = SPRGlobalPermissionsInstancePaths._adminPermissionsPath;
        }

        if (nodePathInPermission == null)
        {
            return AccessPermission.getHidden();
        }

        // Copied into a final local so the lambda can capture it.
        final Path finalNodePathInPermission = nodePathInPermission;

        final Predicate<Adaptation> isFunctionalCategoryAllowedForRecord = record -> {
            final SPRGlobalPermissionsForFunctionalCategory permissionForFunctionalCategory =
                (SPRGlobalPermissionsForFunctionalCategory) record.get(finalNodePathInPermission);
            if (permissionForFunctionalCategory == null)
            {
                // Missing node: allowed, except for the administration category
                return !category.isAdmin();
            } else
            {
                return permissionForFunctionalCategory.isAllowed();
            }
        };

        return this.computeAccessToGlobalPermission(isFunctionalCategoryAllowedForRecord, session);
    }

    /**
     * Check repository management access right for the given session
     *
     * @param session user session
     * @return the AccessPermission for repository management
     */
    public AccessPermission getRepositoryManagementAccessForUser(final SessionImpl session)
    {
        // Administrators bypass the records. A record with no administration node, or whose
        // administration category is not allowed, never grants repository management.
        if (session.isUserAdministrator())
        {
            return AccessPermission.getReadWrite();
        }

        final Predicate<Adaptation> isAdminCategoryAllowedForRecord = record -> {
            final SPRGlobalPermissionsForAdministrationCategory permissionForAdministrationCategory =
                (SPRGlobalPermissionsForAdministrationCategory) record
                    .get(SPRGlobalPermissionsInstancePaths._adminPermissionsPath);
            if (permissionForAdministrationCategory == null)
            {
                return false;
            } else
            {
                return permissionForAdministrationCategory.isAllowed() && permissionForAdministrationCategory.isRepositoryManagementAllowed();
            }
        };

        return this.computeAccessToGlobalPermission(isAdminCategoryAllowedForRecord, session);
    }

    /**
     * Check RESTConnector access right for the given session
     *
     * @param session user session
     * @return the AccessPermission for RESTConnector access
     */
    public AccessPermission getDataServicesRESTConnectorAccessForUser(final SessionImpl session)
    {
        if (session.isUserAdministrator())
        {
            return AccessPermission.getReadWrite();
        }

        // A record with no data services node grants nothing here. This differs from
        // getFunctionCategoryAccessForUser, where a missing node allows every category but
        // administration.
        final Predicate<Adaptation> isRestConnectorAccessAllowedForRecord = record -> {
            final SPRGlobalPermissionsForDataServicesCategory permissionForDataServicesCategory =
                (SPRGlobalPermissionsForDataServicesCategory) record
                    .get(SPRGlobalPermissionsInstancePaths._dataServicesPermissionsPath);
            if (permissionForDataServicesCategory == null)
            {
                return false;
            } else
            {
                return permissionForDataServicesCategory.isRestConnectorAllowed();
            }
        };

        return this.computeAccessToGlobalPermission(isRestConnectorAccessAllowedForRecord, session);
    }

    /**
     * Checks REST OpenApi Services access right for the given session
     *
     * @param aSession user session
     *
     * @return the AccessPermission for REST OpenApi Services
     */
    public AccessPermission getRESTOpenApiServicesAccessForUser(final SessionImpl aSession)
    {
        if (aSession.isUserAdministrator())
        {
            return AccessPermission.getReadWrite();
        }

        final Predicate<Adaptation> isAccessAllowedForRecord = record -> {
            final SPRGlobalPermissionsForDataServicesCategory permissions =
                    (SPRGlobalPermissionsForDataServicesCategory) record.get(SPRGlobalPermissionsInstancePaths._dataServicesPermissionsPath);
            if (permissions == null)
            {
                return false;
            }

            return permissions.isRestOpenApiServicesAllowed();
        };

        return this.computeAccessToGlobalPermission(isAccessAllowedForRecord, aSession);
    }

    /**
     * Check SOAPConnector access right for the given session
     *
     * @param session user session
     * @return the AccessPermission for SOAPConnector access
     */
    public AccessPermission getDataServicesSOAPConnectorAccessForUser(final SessionImpl session)
    {
        if (session.isUserAdministrator())
        {
            return AccessPermission.getReadWrite();
        }

        final Predicate<Adaptation> isSoapConnectorAccessAllowedForRecord = record -> {
            final SPRGlobalPermissionsForDataServicesCategory permissionForDataServicesCategory =
                (SPRGlobalPermissionsForDataServicesCategory) record
                    .get(SPRGlobalPermissionsInstancePaths._dataServicesPermissionsPath);
            if (permissionForDataServicesCategory == null)
            {
                return false;
            } else
            {
                return permissionForDataServicesCategory.isSoapConnectorAllowed();
            }
        };

        return this.computeAccessToGlobalPermission(isSoapConnectorAccessAllowedForRecord, session);
    }

    /**
     * Check WSDLConnector access right for the given session
     *
     * @param session user session
     * @return the AccessPermission for WSDLConnector access
     */
    public AccessPermission getDataServicesWSDLConnectorAccessForUser(final SessionImpl session)
    {
        if (session.isUserAdministrator())
        {
            return AccessPermission.getReadWrite();
        }

        final Predicate<Adaptation> isWsdlConnectorAccessAllowedForRecord = record -> {
            final SPRGlobalPermissionsForDataServicesCategory permissionForDataServicesCategory =
                (SPRGlobalPermissionsForDataServicesCategory) record
                    .get(SPRGlobalPermissionsInstancePaths._dataServicesPermissionsPath);
            if (permissionForDataServicesCategory == null)
            {
                return false;
            } else
            {
                return permissionForDataServicesCategory.isWsdlConnectorAllowed();
            }
        };

        return this.computeAccessToGlobalPermission(isWsdlConnectorAccessAllowedForRecord, session);
    }

    /**
     * Compute access permission for a global permission using a predicate applied on records that apply to the given user session
     * Access policy: at least one record allow the predicate, and no record disallow the predicate and set the disallow as a restriction policy
     * @param aPredicate predicate that will be applied to each record
     * @param aSession user session
     * @return Hidden if no record matches or all records disallow the predicate, Hidden if at least one record disallow the predicate and is a restriction policy, ReadWrite otherwise
     */
    private AccessPermission computeAccessToGlobalPermission(final Predicate<Adaptation> aPredicate,
                                                             final SessionImpl aSession)
    {
        // Only records whose profile the session belongs to are read. When none match, the result
        // is Hidden.
        final RequestResult result = this.getRecordsMatchingSession(aSession);
        if (result == null || result.isEmpty())
        {
            return AccessPermission.getHidden();
        }

        try
        {
            AccessPermission access = AccessPermission.getHidden();
            Adaptation record;
            // A single allowing record grants ReadWrite. A denying record flagged as a restriction
            // policy returns Hidden at once, even after an earlier grant. A denying record without
            // that flag is ignored. Example: allow, plain deny and restricting deny give Hidden;
            // allow with a plain deny gives ReadWrite. The order of records never changes the
            // outcome.
            while ((record = result.nextAdaptation()) != null)
            {
                final boolean isActionAllowed = aPredicate.test(record);
                final boolean isRestricted = record.get_boolean(SPRGlobalPermissionsInstancePaths._isRestrictionPolicyPath);
                if (isActionAllowed)
                {
                    access = AccessPermission.getReadWrite();
                }
                else if (isRestricted)
                {
                    return AccessPermission.getHidden();
                }
            }
            return access;
        }
        finally
        {
            // Closed in finally, so an early Hidden return or an exception thrown by the predicate
            // still closes the result.
            result.close();
        }
    }

    /**
     * Whether given session gives access to workflow launchers
     *
     * @param session user session
     * @return true if session has access to workflow launchers, false otherwise
     */
    public boolean getWorkflowLaunchersAccessForUser(final SessionImpl session)
    {
        return this.computeAccessToWorkflowGlobalPermission(session, SPRGlobalPermissionsForDataWorkflowCategory_V581::isLauncherAllowed);
    }

    /**
     * Whether given session gives access to published workflows
     *
     * @param session user session
     * @return true if session has access to published workflows, false otherwise
     */
    public boolean isWorkflowMonitoringPublicationsAllowed(final SessionImpl session)
    {
        return this.computeAccessToWorkflowGlobalPermission(session, SPRGlobalPermissionsForDataWorkflowCategory_V581::isMonitoringPublicationsAllowed);
    }

    /**
     * Whether given session gives access to active workflows
     *
     * @param session user session
     * @return true if session has access to active workflows, false otherwise
     */
    public boolean isWorkflowMonitoringActiveWorkflowsAllowed(final SessionImpl session)
    {
        return this.computeAccessToWorkflowGlobalPermission(session, SPRGlobalPermissionsForDataWorkflowCategory_V581::isMonitoringActiveWorkflowsAllowed);
    }

    /**
     * Whether given session gives access to work items
     *
     * @param session user session
     * @return true if session has access to work items, false otherwise
     */
    public boolean isWorkflowMonitoringWorkItemsAllowed(final SessionImpl session)
    {
        return this.computeAccessToWorkflowGlobalPermission(session, SPRGlobalPermissionsForDataWorkflowCategory_V581::isMonitoringWorkItemsAllowed);
    }

    public boolean isWorkflowCompletedWorkflowsAllowed(final SessionImpl session)
    {
        return this.computeAccessToWorkflowGlobalPermission(session, SPRGlobalPermissionsForDataWorkflowCategory_V581::isCompletedWorkflowsAllowed);
    }

    /**
     * Compute access for a dedicated workflow functional aspect
     *
     * @param session user session
     * @param isActionAllowedFunction function whose value depends on the workflow functional aspect
     * @return true if at least one matching record allows the action and no restricting record disallows it
     */
    private boolean computeAccessToWorkflowGlobalPermission(final SessionImpl session,
                                                            final Predicate<SPRGlobalPermissionsForDataWorkflowCategory_V581> isActionAllowedFunction)
    {
        // The same allow and restriction rule as computeAccessToGlobalPermission, as a boolean.
        // Administrators always get true.
        if (session.isUserAdministrator())
        {
            return true;
        }

        final RequestResult result = this.getRecordsMatchingSession(session);
        if (result == null || result.isEmpty())
        {
            return false;
        }
        try
        {
            boolean access = false;
            Adaptation record;
            while ((record = result.nextAdaptation()) != null)
            {
                final SPRGlobalPermissionsForDataWorkflowCategory_V581 permissionForWorkflow =
                        (SPRGlobalPermissionsForDataWorkflowCategory_V581) record.get(SPRGlobalPermissionsInstancePaths._workflowPermissionsPath);
                final boolean isActionAllowed;
                // A record with no workflow node counts as denying, so it blocks access when it is
                // flagged as a restriction policy.
                if (permissionForWorkflow != null)
                {
                    isActionAllowed = isActionAllowedFunction.test(permissionForWorkflow);
                }
                else
                {
                    isActionAllowed = false;
                }
                final boolean isRestricted = record.get_boolean(SPRGlobalPermissionsInstancePaths._isRestrictionPolicyPath);

                if(isActionAllowed)
                {
                    access = true;
                }
                else if (isRestricted)
                {
                    return false;
                }
            }
            return access;
        }
        finally
        {
            result.close();
        }
    }

    /**
     * Check user session management access right for the given session
     *
     * @param session user session
     * @return the AccessPermission for user session management
     */
    public AccessPermission getUserSessionManagementAccessForUser(final SessionImpl session)
    {
        if (session.isUserAdministrator())
        {
            return AccessPermission.getReadWrite();
        }
        // The same allow and restriction rule as computeAccessToGlobalPermission, written out
        // inline. The action needs both the administration category and user session management
        // allowed.
        final RequestResult result = this.getRecordsMatchingSession(session);
        if (result != null && !result.isEmpty())
        {
            boolean hasARightGranted = false;
            try
            {
                Adaptation adaptation;
                while ((adaptation = result.nextAdaptation()) != null)
                {
                    final SPRGlobalPermissionsForAdministrationCategory permissionForAdministrationCategory =
                        (SPRGlobalPermissionsForAdministrationCategory) adaptation
                            .get(SPRGlobalPermissionsInstancePaths._adminPermissionsPath);
                    final boolean isActionAllowed;
                    if (permissionForAdministrationCategory == null)
                    {
                        isActionAllowed = false;
                    } else
                    {
                        isActionAllowed = permissionForAdministrationCategory.isAllowed() && permissionForAdministrationCategory.isUserSessionManagementAllowed();
                    }

                    final boolean isRestricted =
                        adaptation.get_boolean(SPRGlobalPermissionsInstancePaths._isRestrictionPolicyPath);

                    if (isActionAllowed)
                    {
                        hasARightGranted = true;
                    }
                    else if (isRestricted)
                    {
                        return AccessPermission.getHidden();
                    }
                }
            } finally
            {
                result.close();
            }
            if (hasARightGranted)
            {
                return AccessPermission.getReadWrite();
            }
            return AccessPermission.getHidden();
        }
        return AccessPermission.getHidden();
    }

    private RequestResult getRecordsMatchingSession(final SessionImpl aSession)
    {
        // A record whose profile string does not parse is excluded, instead of failing the whole
        // request.
        final AdaptationFilter filter = aRecord -> {
            final String profileString =
                aRecord.getString(SPRGlobalPermissionsInstancePaths._profilePath);
            final Profile profile;
            try
            {
                profile = Profile.parse(profileString);
            } catch (final IllegalArgumentException ex)
            {
                return false;
            }
            return aSession.isUserInRole(profile);
        };

        final Request request = this.getPermissionsTable()
            .createRequest();
        request.setSpecificFilter(filter);
        return request.execute();
    }

    /**
     * Returns null when the stored profile string does not parse.
     */
    public Profile getRecordProfile(final Adaptation aGlobalPermissionsRecord)
    {
        try
        {
            return Profile
                .parse(aGlobalPermissionsRecord.getString(SPRGlobalPermissionsInstancePaths._profilePath));
        } catch (final IllegalArgumentException ex)
        {
            return null;
        }
    }

}
