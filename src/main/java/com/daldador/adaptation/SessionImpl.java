package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.LocaleGetter;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyHelper;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.session.SessionContext;
import com.daldador.core.session.UserSession;
import com.daldador.core.session.UserSessionUtils;
import com.daldador.core.session.settings.FormSettings;
import com.daldador.core.session.settings.StorageLocation;
import com.daldador.core.session.settings.internal.UIFormSettings;
import com.valbenia.build.EBXAddonAPI_TEMP;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspBridge;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.HomeAction;
import com.valbenia.instance.Repository;
import com.valbenia.interactions.InteractionHelper;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.interactions.SessionInteraction;
import com.valbenia.interactions.SessionInteractionInternal;
import com.valbenia.permissions.internal.AcfPermissionBridge;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.service.SessionSelection;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.UserAvatar;
import com.valbenia.service.preferences.UserPreferencesFactory;
import com.valbenia.ui.HesSelectionSpec;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Implementation of a session. <br>
 * Depending on session state, it can be Root session, or Sub session. <br>
 *
 */
@EBXAddonAPI_TEMP
public abstract class SessionImpl implements Session, LocaleGetter {

    private final UserSession _userSession;

    /*
     * Initial request parameters.
     * 
     * If null, no effect. If not null, the interaction key is extracted from it.
     */
    private UIHttpManagerComponent initialRequestParameters;

    /*
     * Free String you can set to track a session, e.g. to identify the technical context launching the session
     * (defaulted to null).<br/> You can set this string with a call to setTrackingInfo().
     */
    private String trackingInfo;

    private SessionLayer source;

    private boolean isInitialRequestAuthentication = false;

    private SessionInteractionInternal interaction;

    /**
     * Volatile so a change is seen by other threads without locking.
     */
    private volatile boolean interactionReadOnly = false;

    /**
     * The display policy, permissions and role cache receive this before the subclass constructor
     * has run.
     */
    private final DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForSession(this);

    private volatile AcfPermissionsManager permissionsManager;
    private final SessionPermissionsImpl sessionPermission = new SessionPermissionsImpl(this);
    private final SessionRoleCache roleCache = new SessionRoleCache(this);

    private Locale specificLocale;

    private FormSettings uiFormSettings;

    /*
     * System user, for all operations that would bypass rights mechanism. Can not be logged in.
     */
    private static final UserReference SYSTEM_USER = Profile.forUser("ebx-systemUser"); //$NON-NLS-1$

    /*
     * Unset user is set for unlogged session objects.
     */
    private static final UserReference UNSET_USER = Profile.forUser("ebx-unsetUser"); //$NON-NLS-1$

    /**
     * To check if a user is system user or unset user.
     * 
     * @param aUserReference
     *            the user to test.
     * 
     * @return true if user is an internal user (unset user or system user).
     */
    public static boolean isInternalUser(final UserReference aUserReference) {
        return isSystemUser(aUserReference) || isUnsetUser(aUserReference);
    }

    /**
     * 
     * Get user reference associated to unset Session. A session can be unset during some operations or functionalities
     * where user logging can not be done yet.
     * 
     * @return the user reference associated to this session.
     */
    public static UserReference getUnsetUser() {
        return UNSET_USER;
    }

    /**
     * To check if a user is unset user.
     * 
     * @param aUserReference
     *            the user to test.
     * 
     * @return true if user is the unset user.
     */
    public static boolean isUnsetUser(final UserReference aUserReference) {
        // Comparison is by identity, so only the reference returned by getUnsetUser() counts as
        // the unset user.
        return UNSET_USER == aUserReference;
    }

    /**
     * Get user reference associated to system session. That session can operate in unrestricted rights (no security
     * control is done by the implementation).
     * <p>
     * System operations must be reserved to the system context.
     * <p>
     * System user can not login.
     * 
     * @return the user reference associated to system session operations.
     */
    public static UserReference getSystemUser() {
        return SYSTEM_USER;
    }

    /**
     * To check if a user is system user.
     * 
     * @param aUserReference
     *            the user to test.
     * 
     * @return true if user is the system user.
     */
    public static final boolean isSystemUser(final UserReference aUserReference) {
        // Comparison is by identity, so only the reference returned by getSystemUser() counts as
        // the system user.
        return SYSTEM_USER == aUserReference;
    }

    /**
     * Create new Session object for the computation in System environment.
     * 
     * @param aRepository
     *            the repository to access the data.
     * 
     * @return a new opened Session object.
     */
    public static final SessionImpl createSessionForSystem(final Repository aRepository) {
        return new RootSessionImpl(getSystemUser(), aRepository, null, null);
    }

    /**
     * Create new Session object for the given user.
     * 
     * @param aUserReference
     *            the user logged in.
     * @param aRepository
     *            the repository on which logging onto.
     * 
     * @return a new opened Session object.
     */
    public static final SessionImpl createSession(final UserReference aUserReference,
            final Repository aRepository) {
        // Internal users are rejected; the system user is only accepted through
        // createSessionForSystem and the unset user through the _newUnlogged factories.
        if (isInternalUser(aUserReference)) {
            throw new IllegalArgumentException(
                    "Creating session for '" //$NON-NLS-1$
                            + aUserReference.getUserId()
                            + "' is forbidden (reserved userId)."); //$NON-NLS-1$
        }

        return new RootSessionImpl(aUserReference, aRepository, null, null);
    }

    /**
     * Create new Session object for the computation in data service environment.
     * 
     * @param aUserReference
     *            the user logged in.
     * @param aRepository
     *            the repository on which logging onto.
     * @param inputParameters
     *            parameters sent as input by the service to initialize the sub request.
     * 
     * @return a new opened Session object.
     */
    public static final SessionImpl createSessionForDataService(final UserReference aUserReference,
            final Repository aRepository,
            final Map<String, String> inputParameters) {
        // Internal users are rejected; use createSessionForDataService_newUnlogged for a session
        // with the unset user.
        if (isInternalUser(aUserReference)) {
            throw new IllegalArgumentException(
                    "Creating session for '" //$NON-NLS-1$
                            + aUserReference.getUserId()
                            + "' is forbidden (reserved userId)."); //$NON-NLS-1$
        }

        return new RootSessionImpl(aUserReference, aRepository, inputParameters);
    }

    /**
     * Create new Unlogged Session ({@link #getUnsetUser()}) object for the computation in data service
     * environment.<br/>
     * Use {@link #getUserReference()} to check correct status of the session.
     * 
     * @param aRepository
     *            the repository on which logging onto.
     * @param inputParameters
     *            parameters sent as input by the service to initialize the sub request.
     * @return a new opened Session object.
     */
    public static final SessionImpl createSessionForDataService_newUnlogged(final Repository aRepository,
            final Map<String, String> inputParameters) {
        return new RootSessionImpl(getUnsetUser(), aRepository, inputParameters);
    }

    /**
     * Create a new Session object, derived from this one, with the given input parameters.
     * 
     * @return a new opened Session object.
     */
    @Override
    public final Session clone(Map<String,String> someInputParameters) {
        // Null is rejected; an empty map means no parameter.
        if(someInputParameters==null) {
            throw new IllegalArgumentException("someInputParameters can not be null when creating session for programmatic service (use en empty map when no parameter).");
        }
        return new RootSessionImpl(this, someInputParameters);
    }

    /**
     * Builds an FSM session with the unset user and a null repository; the request parameters are
     * non-null as createSessionForFSM asserts.
     */
    public static final SessionImpl createSessionForFSM_newUnlogged(final UserSession aUserSession) {
        return createSessionForFSM(getUnsetUser(), null, aUserSession, UIHttpManagerComponent.createWithBaseURI("dummy", AdaptationName.forName("dummy"))); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public static final SessionImpl createSessionForFSM(final UserReference aUserReference,
            final Repository aRepository,
            final UserSession aUserSession,
            final UIHttpManagerComponent initialRequestParameters) {
        // Only the system user is rejected here, so the unset user is accepted for FSM sessions.
        if (isSystemUser(aUserReference)) {
            throw new IllegalArgumentException(
                    "Creating session for '" //$NON-NLS-1$
                            + aUserReference.getUserId()
                            + "' is forbidden (reserved userId)."); //$NON-NLS-1$
        }
        if (aUserSession == null) {
            throw new IllegalArgumentException("User session cannot be null for FSM session.");
        }

        // Checked only when assertions are enabled.
        assert initialRequestParameters != null;

        return new RootSessionImpl(aUserReference,
                aRepository,
                aUserSession,
                initialRequestParameters);
    }

    public static final SessionImpl resetSessionForFSM(final UserReference aUserReference,
            final Repository aRepository,
            final UserSession aUserSession,
            final SessionImpl oldSession) {
        if (oldSession == null) {
            throw new IllegalArgumentException("oldSession cannot be null.");
        }

        // Only the initial request parameters (and so the interaction derived from them) and the
        // tracking info are carried over; the specific locale, source, read-only flag and caches
        // of the old session are not.
        final SessionImpl newSession = createSessionForFSM(aUserReference,
                aRepository,
                aUserSession,
                oldSession.getInitialRequestParameters());
        newSession.setTrackingInfo(oldSession.getTrackingInfo());
        return newSession;
    }

    public static final SessionImpl createSubSession(final SessionImpl aParentSession,
            final UserSession aUserSession,
            final UIHttpManagerComponent initialRequestParameters) {
        // Checked only when assertions are enabled.
        assert initialRequestParameters != null;
        final SubSessionImpl session = new SubSessionImpl(aParentSession, aUserSession, initialRequestParameters);
        // A sub session starts with its parent's tracking info; later changes on either side are
        // not shared.
        session.setTrackingInfo(aParentSession.getTrackingInfo());
        return session;
    }

    /**
     * Protected constructor.
     */
    protected SessionImpl() {
        this(null, null, null);
    }

    /**
     * Protected constructor.
     * 
     * @param aUserSession
     *            User session, possibly null.
     */
    protected SessionImpl(final UserSession aUserSession, final UIHttpManagerComponent initialRequestParameters, final Repository aRepository) {
        _userSession = aUserSession;
        // Called with the repository passed in, not getRepository(): this constructor runs before
        // any subclass field is set, so the abstract getRepository() must not be used here.
        setInitialRequestParameters(initialRequestParameters, aRepository);
    }

    abstract int getSessionVersion();

    public abstract UserAvatar getUserAvatar();

    public abstract void resetUserAvatar();

    /** Get user's email. */
    @Override
    public final String getUserEmail() {
        final UserReference ref = getUserReference();
        // Internal users (system or unset) have no e-mail; null is returned without querying the
        // directory.
        if (!isUserLoggedIn()) {
            return null;
        }
        return getDirectory().getUserEmail(ref);
    }

    /**
     * Get HTTP session ID.
     * 
     * @return the session ID, or null if there is no user session.
     */
    @Override
    public final String getHttpSessionId() {
        if (getUserSession() == null) {
            return null;
        }
        return getUserSession().getSessionInfo().getSessionId();
    }

    /**
     * Get locale of this session.
     * <p>
     * If a specific locale was set, use the same.
     * <p>
     * Otherwise, use the locale of the user session, if any.
     * <p>
     * Otherwise, unless system user, use the locale from the user preferences.
     * <p>
     * Otherwise, use the environment default locale.
     */
    @Override
    public final Locale getLocale() {
        // Locale lookup order: specific locale, user session locale, user preferences (skipped for
        // the system user), then the VM default locale.
        if (specificLocale != null) {
            return specificLocale;
        }

        if (getUserSession() != null) {
            final Locale lcl = getUserSession().getSessionInfo().getLocale();
            if (lcl != null) {
                return lcl;
            }
        }
        if (!isSystemUser()) {
            final UserPreferencesFactory userPreferences = getRepository()
                    .getFromCacheResourcesOrNull(CacheResources::getUserPreferences);
            final Locale lcl = userPreferences == null ? null : userPreferences.getUserLocale(getUserReference());
            if (lcl != null) {
                return lcl;
            }
        }

        return VM.getLocalization().getDefaultLocale();
    }

    /**
     * Get preferred Locale to display information for the given schema node.
     * 
     * @param aSchemaNode
     *            the schema node to check policy for.
     * 
     * @return the preferred locale of the node's schema, or else the locale of this session.
     * 
     * @throws IllegalArgumentException
     *             if aSchemaNode is null.
     * 
     */
    @Override
    public final Locale getLocaleForSchemaNode(final SchemaNode aSchemaNode) {
        if (aSchemaNode == null) {
            throw new IllegalArgumentException("Schema node specified is null."); //$NON-NLS-1$
        }
        final TNode node = (TNode) aSchemaNode;
        final Locale aLocale = DisplayPolicyHelper.getPreferredLocaleForSchema(this, node.getSchema());
        if (aLocale != null) {
            return aLocale;
        }

        return getLocale();
    }

    /**
     * 
     * @return the defined tracking information of this sessions' request.
     */
    @Override
    public final String getTrackingInfo() {
        return trackingInfo;
    }

    public abstract boolean isSubSession();

    /**
     * Get IP address of user session, if was opened with user and has an IP address.
     * 
     * @return the IP address associated with the user session.
     */
    @Override
    public String getIpAddress() {
        if (getUserSession() == null) {
            return null;
        }
        return getUserSession().getEndUser().getNetworkSettings().getAddress();
    }

    /**
     * Get forwarded address, if was opened with user and has a forwarded address.
     * 
     * @return forwarded address associated with the user session, or null if there is no user session.
     */
    public String getForwardedAddress() {
        if (getUserSession() == null) {
            return null;
        }
        return getUserSession().getEndUser().getNetworkSettings().getForwardedAddress();
    }

    public final SessionSelection getCurrentSelection() {
        final UserSession userSession = getUserSession();
        if (userSession == null) {
            // Without a user session a new HesSelectionSpec is returned on each call.
            return new HesSelectionSpec();
        }
        AbstractManagerContext managerContext = getManagerContext(userSession);
        return managerContext.getSessionSelection();
    }

    /**
     * Return the context used to manage the given {@link UserSession}.
     * 
     * @param userSession
     *            the current active {@link UserSession}.
     * 
     * @return the {@link AbstractManagerContext} of the {@link UserSession}.
     * 
     * @throws ShouldNotBeCalledException
     *             if the session context is not an {@link AbstractManagerContext}.
     */
    public final AbstractManagerContext getManagerContext(final UserSession userSession) {
        SessionContext sessionContext = userSession.getSessionContext();
        // Only manager contexts carry a session selection; any other context is treated as a
        // misuse.
        if (!(sessionContext instanceof AbstractManagerContext)) {
            throw new ShouldNotBeCalledException("This method should not be called outside of an EBX context");
        }
        return (AbstractManagerContext) sessionContext;
    }

    /**
     * 
     * @return true if the user of this session is the system user
     */
    @Override
    public final boolean isSystemUser() {
        return isSystemUser(getUserReference());
    }

    /**
     * 
     * @return true if user is unset (not logged in)
     */
    public final boolean isUnsetUser() {
        return isUnsetUser(getUserReference());
    }

    /**
     * Check if this session's user is a real user.
     * 
     * @return true is user is not a technical user.
     */
    public final boolean isUserLoggedIn() {
        // Logged in means neither the system user nor the unset user.
        return !isInternalUser(getUserReference());
    }

    /**
     * Check if the user owns a role associated with read-only operations.
     * 
     * @return true is user has read-only profile.
     */
    public final boolean isUserReadOnly() {
        return isUserInRole(Profile.READ_ONLY);
    }

    /** Sets the trackingInfo. */
    public final void setTrackingInfo(final String trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public final SessionLayer getSource() {
        return source;
    }

    public final UserSession getUserSession() {
        return _userSession;
    }

    @Override
    public final SessionPermissionsImpl getPermissions() {
        return sessionPermission;
    }

    public final SessionPermissionsImpl getPermissionsImpl() {
        return sessionPermission;
    }

    public final void setSource(final SessionLayer aSource) {
        this.source = aSource;
    }

    public final boolean isInitialRequestAuthentication() {
        return isInitialRequestAuthentication;
    }

    public final void setInitialRequestAuthentication(final boolean isExternalSession) {
        this.isInitialRequestAuthentication = isExternalSession;
    }

    /**
     * Get flag indicating whether this session has been created from My Profile edition page.
     * 
     * @return <code>true</code> if this user's session has been created from My Profile edition page, else
     *         <code>false</code>.
     */
    public final boolean isMyProfileEdition() {
        // Sessions without a user session are never in My Profile edition.
        if (_userSession == null) {
            return false;
        }
        return _userSession.getGeneralInformation().isMyProfileEdition();
    }

    /**
     * Return, if exists, the underlying workflow interaction, optionally looked up in parent sessions.
     */
    @Override
    public final SessionInteraction getInteraction(final boolean lookupInParentSessions) {
        return getInteractionImpl(lookupInParentSessions);
    }

    /**
     * Check if an interaction exists for this {@link SessionImpl}.
     * 
     * @return true if the session has an interaction.
     */
    @Override
    public final boolean isInWorkflowInteraction(final boolean lookupInParentSessions) {
        return getInteraction(lookupInParentSessions) != null;
    }

    /**
     * Return the value of an input parameter of the session: first from the interaction if it exists, then from the
     * explicit input parameters, then from the initial request parameters.
     * 
     * @param aParameterName
     *            the name of the parameter.
     * 
     * @return the String value of the named parameter, if exists (else, null).
     */
    @Override
    public final String getInputParameterValue(final boolean lookupInParentSessions, final String aParameterName) {
        // Precedence rules: an existing interaction answers alone, even when it has no such
        // variable; a non-null explicit map also answers alone, even when the key is absent.
        final SessionInteraction interaction = getInteraction(lookupInParentSessions);
        if (interaction != null) {
            final InteractionHelper.ParametersMap inputParameters = interaction.getInputParameters();
            return inputParameters.getVariableString(aParameterName);
        }
        Map<String, String> explicitInputParameters = getExplicitInputParameters();
        if (explicitInputParameters != null) {
            return explicitInputParameters.get(aParameterName);
        }
        final UIHttpManagerComponent initialRequestParameters = getInitialRequestParameters();
        // Without initial request parameters the answer is null and the parent session is not
        // consulted.
        if (initialRequestParameters == null) {
            return null;
        }
        String localParameterValue = UIHttpManagerComponentBridge
                .getLocalParameterValue(initialRequestParameters, aParameterName);
        // An empty value in the initial request counts as absent, so the lookup goes on to the
        // parent session.
        if (!StringUtils.isEmpty(localParameterValue)) {
            return localParameterValue;
        }
        if (!lookupInParentSessions) {
            return null;
        }
        final SessionImpl parentSession = getParentSession();
        if (parentSession == null) {
            return null;
        }
        // The parent is always asked with parent lookup enabled, so the search goes up the whole
        // chain.
        return parentSession.getInputParameterValue(true, aParameterName);
    }


    /**
     * Return the map of explicit input parameters of this session.
     *
     * @return possibly null
     */
    public abstract Map<String, String> getExplicitInputParameters();

    public final SessionInteractionInternal getInteractionImpl() {
        return getInteractionImpl(false);
    }

    /**
     * Returns this session's own interaction first; otherwise, when asked, walks parent sessions
     * until one has an interaction or the chain ends.
     */
    private SessionInteractionInternal getInteractionImpl(final boolean lookupInParentSessions) {
        if (interaction != null) {
            return interaction;
        }
        if (!lookupInParentSessions) {
            return null;
        }
        final SessionImpl parentSession = getParentSession();
        if (parentSession == null) {
            return null;
        }
        return parentSession.getInteractionImpl(true);
    }

    public final boolean isInteractionReadOnly() {
        return interactionReadOnly;
    }

    public final void setSessionInteractionReadOnly(final boolean sessionInteractionReadOnly) {
        this.interactionReadOnly = sessionInteractionReadOnly;
    }

    public final void setSpecificLocale(final Locale aSpecificLocale) {
        // A specific locale is only allowed on a root session without a user session; otherwise
        // the locale comes from the user session.
        if (isSubSession()) {
            throw new PreconditionFailure("Specific locale cannot be set in this context!"); //$NON-NLS-1$
        }
        if (getUserSession() != null) {
            throw new PreconditionFailure("Specific locale cannot be set in this context!"); //$NON-NLS-1$
        }

        this.specificLocale = aSpecificLocale;
    }

    /**
     * An interaction is allowed for all but 'workflow' service.
     */
    public final boolean isServiceKeyAllowedWithAnInteraction(final ServiceKey serviceKey) {

        // Only this session's own interaction counts here, not one inherited from a parent
        // session.
        if (getInteractionImpl() == null) {
            return true;
        }

        return !ServiceKey.WORKFLOW.equals(serviceKey);
    }

    /**
     * Get JBSServiceDeclarationKey of the initial request, if service-based session.
     */
    @Deprecated
    public final JBSServiceDeclarationKey getManagerParameter_ServiceDeclarationKey() {
        if (getUserSession() == null) {
            return null;
        }
        SessionContext sessionContext = getUserSession().getSessionContext();
        // Returns null, instead of throwing as getManagerContext does, when there is no user
        // session or no manager context.
        if (!(sessionContext instanceof AbstractManagerContext)) {
            return null;
        }

        return ((AbstractManagerContext) sessionContext).getInitialRequestServiceDeclarationKey();
    }

    public final UIHttpManagerComponent getInitialRequestParameters() {
        return this.initialRequestParameters;
    }

    public final void setInitialRequestParameters(final UIHttpManagerComponent initialRequestParameters) {
        setInitialRequestParameters(initialRequestParameters, getRepository());
    }

    /**
     * Setting the request parameters always replaces the current interaction, including one set
     * through setInteraction: null parameters clear it, otherwise it is rebuilt from their
     * interaction key, which may itself be null.
     */
    private void setInitialRequestParameters(final UIHttpManagerComponent initialRequestParameters,
            final Repository aRepository) {
        this.initialRequestParameters = initialRequestParameters;
        if (initialRequestParameters == null) {
            interaction = null;
        } else {
            final InteractionKey interactionKey = UIHttpManagerComponentBridge
                    .getInteractionKey(initialRequestParameters);
            setInteraction(interactionKey, aRepository);
        }
    }

    public final void setInteraction(final InteractionKey anInteractionKey) {
        setInteraction(anInteractionKey, getRepository());
    }

    private void setInteraction(final InteractionKey anInteractionKey, final Repository aRepository) {
        if (anInteractionKey == null) {
            interaction = null;
        } else {
            interaction = SessionInteractionInternal.newInstance(anInteractionKey, this, aRepository);
        }
    }

    final boolean isUserInRoleForHome(final Profile aProfile, final AdaptationHome aHome) {
        // The built-in owner profile is resolved to the actual owner of the given home before the
        // role check.
        if (aProfile.isBuiltInOwner()) {
            return isUserInRole(aHome.getOwner());
        }

        return isUserInRole(aProfile);
    }

    @Override
    public final boolean isUserInRole(final Profile aProfile) {
        // Null profiles fail here with NullPointerException before reaching the role cache.
        Objects.requireNonNull(aProfile);
        return this.roleCache.isUserInRole(aProfile);
    }

    @Override
    public final boolean isUserInRoles(final Iterable<Profile> profiles) {
        return this.roleCache.isUserInRoles(profiles);
    }

    @Override
    public final boolean isUserOwner(final Adaptation anAdaptation) {
        Objects.requireNonNull(anAdaptation);
        final DstDataset dataset = AdaptationBridge.getDataset(anAdaptation);
        return isUserOwner(dataset);
    }

    @Override
    public final boolean isUserOwner(final AdaptationHome aDataspace) {
        Objects.requireNonNull(aDataspace);
        return isUserInRole(aDataspace.getOwner());
    }

    public final boolean isUserOwner(final DstDataset aDataset) {

        // The system user is never reported as owner of a dataset.
        if (isSystemUser()) {
            return false;
        }

        final Profile owner = aDataset.getOwner();

        if (owner == null) {
            return isSystemUser();
        }

        // An owner that is a single user is compared by equality with this session's user, without
        // a role lookup.
        if (owner.isUserReference()) {
            return owner.equals(getUserReference());
        }

        return isUserInRole(owner);
    }

    public final boolean isUserAdministrator() {
        return isUserInRole(Profile.ADMINISTRATOR);
    }

    public final boolean isUserLockOwner(final DspDataspace aHome) {
        // Administrators count as lock owners of any dataspace, locked or not.
        if (isUserAdministrator()) {
            return true;
        }

        final Profile lockOwner = DspBridge.getLockOwner(aHome);

        // An unlocked dataspace has no lock owner, so non-administrators get false.
        if (lockOwner == null) {
            return false;
        }

        return isUserInRole(lockOwner);
    }

    @Override
    public final DirectoryHandler getDirectory() {
        return DirectoryHandler.getInstance(getRepository());
    }

    public final DspDataspace getReferenceBranch() {
        return getRepository().getReferenceBranch();
    }

    public abstract CfRepository getRepository() throws EbxRuntimeException;

    public abstract boolean isRepositoryReady();

    public abstract SessionImpl getParentSession();

    /**
     * During a unit of work, we should register selected records so they can be notified and restored.
     */
    public final void registerParentRecordToNotify(final boolean handleLocally, final UnitOfWorkRun unitOfWorkRun) {
        // handleLocally only controls this session; every ancestor is then asked with true, so it
        // always registers.
        if (handleLocally) {
            registerSelectedRecord(unitOfWorkRun);
        }

        final SessionImpl parentSession = getParentSession();
        if (null == parentSession) {
            // No parent session.
            // No need to update the list of records to notify.
            return;
        }

        parentSession.registerParentRecordToNotify(true, unitOfWorkRun);
    }

    private void registerSelectedRecord(final UnitOfWorkRun unitOfWorkRun) {
        // A session without a user session skips its own registration but still passes it on to
        // its parent.
        if (null == this._userSession) {
            // Session is not related to a user.
            // No need to update the list of records to notify.
            return;
        }

        final SessionContext sessionContext = this._userSession.getSessionContext();
        sessionContext.registerSelectedRecord(unitOfWorkRun);
    }

    public final void notifyUpdates(final boolean handleLocally, final UnitOfWorkRun unitOfWorkRun) {
        // handleLocally only controls this session; every ancestor is then notified with true.
        if (handleLocally) {
            handleUpdates(unitOfWorkRun);
        }

        final SessionImpl parentSession = getParentSession();
        if (null == parentSession) {
            // No parent session to notify.
            return;
        }

        parentSession.notifyUpdates(true, unitOfWorkRun);
    }

    private void handleUpdates(final UnitOfWorkRun unitOfWorkRun) {
        // A session without a user session skips its own handling but still passes it on to its
        // parent.
        if (null == this._userSession) {
            // Session is not related to a user.
            // No updates to handle.
            return;
        }

        final SessionContext sessionContext = this._userSession.getSessionContext();
        sessionContext.handleUpdates(unitOfWorkRun);
    }

    /**
     * Check if current user has special privilege (is an administrator or has ChangePermission item created in
     * hierarchy).
     * 
     * @param aHome
     *            the home (recursively) to check change permission.
     * 
     * @return true if the user has such permission.
     */
    public final boolean isSpecialPrivilegeOnHome(final DspDataspace aHome) {
        // Administrators have the privilege on every home without walking the branch.
        if (isUserAdministrator()) {
            return true;
        }
        return isBranchSuperOwner(aHome);
    }

    /**
     * Check if current user has change permission on at least one of the home in the branch (home included).
     * 
     * @param aHome
     *            the home (recursively through parent links) to check ability on change permission.
     * 
     * @return true if the user has such permission somewhere.
     */
    public final boolean isBranchSuperOwner(final DspDataspace aHome) {
        if (aHome == null) {
            return false;
        }

        // Walks up through parent branches; true at the first home that the user owns and whose
        // dataspace record has CHANGE_PERMISSION enabled. A home without a record is skipped, not
        // a stop; the null parent ends the walk.
        if (isHomeOwner(aHome)) {
            final Adaptation adaptation = aHome.getEbxDataspaceRecord();
            if (adaptation != null) {
                final ActionPermission perm = HomeAction.CHANGE_PERMISSION.getPermissionForRecord(adaptation);
                if (perm.isEnabled()) {
                    return true;
                }
            }
        }

        return isBranchSuperOwner(aHome.getParentBranch());
    }

    /**
     * Check if a given home is owner by current user.
     * 
     * @param aHome
     *            the home to check ownership.
     * 
     * @return true if owner function applies.
     */
    public final boolean isHomeOwner(final AdaptationHome aHome) {
        if (aHome == null) {
            return false;
        }
        return isUserInRole(aHome.getOwner());
    }

    public final DisplayPolicyImpl getDisplayPolicy() {
        return this.policy;
    }

    /**
     * Clear the cache of the session (it can be useful if the content of repository used by this session has changed
     * without going through this sessions transaction).
     */
    @Override
    public final void clearCache() {
        this.roleCache.clearCache();
        // May build the permissions manager if it does not exist yet, only to clear it.
        getPermissionsManager().clearCaches();
    }

    public final String displayHtmlString() {
        final StringBuilder buffer = new StringBuilder();

        buffer.append("<br/>").append("User: ").append(getUserReference() != null ? getUserReference().getUserId() : ""); //$NON-NLS-1$
        buffer.append("<br/>").append("Session id: ").append(UserSessionUtils.buildSessionIdForLog(this.getUserSession())); //$NON-NLS-1$
        buffer.append("<br/>").append("IP address: ").append(getIpAddress()); //$NON-NLS-1$
        buffer.append("<br/>").append("Locale: ").append(getLocale()); //$NON-NLS-1$
        buffer.append("<br/>").append("Repository: ").append(getRepository().getDeclaration()).append(" - ") //$NON-NLS-1$ //$NON-NLS-2$
                .append("State: ").append(getRepository().getCacheState().getLabel()); //$NON-NLS-1$

        buffer.append("<br/>").append("User Directory: ").append(getDirectory().getDirectoryImplementation().getClass().getName());

        return buffer.toString();
    }

    public final boolean isWorkflowDriven() {
        // Looks up parent sessions too, so a sub session of a workflow session is workflow driven.
        final SessionInteractionInternal interaction = getInteractionImpl(true);
        if (interaction == null) {
            return false;
        }

        return interaction.isWorkflowDomain();
    }

    @Override
    public final String toString() {
        return new OToString(this).appendItem(getUserReference().getUserId()).finishWithHashCode();
    }

    public final CfContentHolderForUpdate newContentForUpdate(final DspDataspace aDsp, final AdaptationName aName, final CfContentType aContentType) {
        final CfContent content = aDsp._findContentOrNull(aName, aContentType);

        if (content == null) {
            throw new EbxRuntimeException("The adaptation ["//$NON-NLS-1$ 
                    + aName.getStringName()
                    + "] does not exist in home [" //$NON-NLS-1$
                    + aDsp._toStringId()
                    + "]."); //$NON-NLS-1$
        }

        return new CfContentHolderForUpdate(content, this);
    }

    public final FormSettings getFormSettings() {
        // Requires a user session whose context is an AbstractManagerContext; getManagerContext
        // throws ShouldNotBeCalledException otherwise.
        final AbstractManagerContext managerContext = getManagerContext(_userSession);
        final FormSettings serviceSettings = managerContext.getSelectedServiceInstanceSettings();
        // Settings of the selected service instance take precedence and are not cached in this
        // session.
        if (serviceSettings != null) {
            return serviceSettings;
        }

        // UI form settings are created once and reused for later calls.
        if (uiFormSettings == null) {
            this.uiFormSettings = new UIFormSettings(managerContext);
        }
        return uiFormSettings;
    }

    public final void clearUiFormSettings(final StorageLocation storageLocation) {
        // Does nothing when UI form settings were never created; the cast holds because the field
        // is only ever assigned a UIFormSettings.
        if (uiFormSettings != null) {
            ((UIFormSettings) uiFormSettings).clearSettings(storageLocation);
        }
    }

    /**
     * Double-checked lazy creation: the volatile field is read once into a local on the fast path,
     * and the manager is built at most once per session under the instance lock.
     */
    public final AcfPermissionsManager getPermissionsManager() {
        AcfPermissionsManager result = this.permissionsManager;
        if (result != null) {
            return result;
        }

        synchronized (this) {
            if (this.permissionsManager == null) {
                this.permissionsManager = AcfPermissionBridge.buildPermissionManagerFromSession(this);
            }
            return this.permissionsManager;
        }
    }

    public final boolean isAccessibilityModeActive() {
        final CfRepository repository = getRepository();
        final UserPreferencesFactory userPreferences = repository
                .getFromCacheResourcesOrNull(CacheResources::getUserPreferences);
        // Without user preferences in the cache resources, accessibility mode is reported as
        // inactive.
        if (userPreferences == null) {
            return false;
        }

        return userPreferences.isAccessibilityModeActive(getUserReference());
    }

}
