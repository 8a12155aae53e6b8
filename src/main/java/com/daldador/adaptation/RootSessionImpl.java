/*
 * Implements the top-level session, which has no parent and owns its user reference, repository,
 * attributes, network details and explicit input parameters. It can be built in three ways: from a
 * user reference with UI request parameters; from another session, whose repository, user,
 * tracking info and attributes it copies; or from a user reference with a parameter map. Every
 * attribute write bumps a version counter. The input parameter setter pulls out tracking info and
 * an interaction key before storing an unmodifiable copy. The interaction key comes from a
 * parameter directly or, failing that, from the work item another parameter names in the workflow
 * executions dataset.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.daldador.core.session.UserSession;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.Repository;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandlerBridge;
import com.valbenia.service.directory.UserAvatar;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.workflow.WorkItemKey;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.impl.execution.WfiPaths;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

@EBXInternalAPI
public final class RootSessionImpl extends SessionImpl {
    private final UserReference userReference;
    private UserAvatar userAvatar;
    /**
     * May be null, in which case getRepository falls back to the VM default repository.
     */
    private final CfRepository repository;
    private String ipAddress;
    private String forwardedAddress;
    private Map<String, String> explicitInputParameters;
    private final ConcurrentHashMap<String, Object> attributes = new ConcurrentHashMap<>();
    /**
     * Incremented on every setAttribute call, removals included, and by no other method here.
     */
    private int sessionVersion = 0;

    /**
     * The only constructor that rejects a null user reference; explicit input parameters stay null
     * until set.
     */
    protected RootSessionImpl(UserReference aUserReference, Repository aRepository, UserSession aUserSession, UIHttpManagerComponent initialRequestParameters) {
        super(aUserSession, initialRequestParameters, aRepository);
        if (aUserReference == null) {
            throw new IllegalArgumentException("User reference cannot be null.");
        } else {
            this.repository = (CfRepository)aRepository;
            this.userReference = aUserReference;
            this.explicitInputParameters = null;
        }
    }

    /**
     * Attributes are copied one by one through setAttribute, so each one also increments
     * sessionVersion. The parameters are set before the tracking info is copied. As a result, the
     * source session's tracking info overwrites any trackingInfo value taken from the map.
     */
    protected RootSessionImpl(SessionImpl aSession, Map<String, String> inputParameters) {
        if (inputParameters == null) {
            throw new IllegalArgumentException("Explicit input parameters cannot be null.");
        } else {
            this.repository = aSession.getRepository();
            this.userReference = aSession.getUserReference();
            this.setExplicitInputParameters(inputParameters);
            this.setTrackingInfo(aSession.getTrackingInfo());

            for (String attributeName : aSession.getAttributeNames()) {
                this.setAttribute(attributeName, aSession.getAttribute(attributeName));
            }

        }
    }

    /**
     * Rejects a null parameter map but stores the user reference as given.
     */
    protected RootSessionImpl(UserReference aUserReference, Repository aRepository, Map<String, String> inputParameters) {
        if (inputParameters == null) {
            throw new IllegalArgumentException("Explicit input parameters cannot be null.");
        } else {
            this.repository = (CfRepository)aRepository;
            this.userReference = aUserReference;
            this.setExplicitInputParameters(inputParameters);
        }
    }

    @Override
    int getSessionVersion() {
        return this.sessionVersion;
    }

    @Override
    public UserReference getUserReference() {
        return this.userReference;
    }

    /**
     * Loads the avatar lazily from the directory for the session locale and caches it;
     * resetUserAvatar clears the cache so the next call reloads. A null result is not cached, so
     * that lookup repeats on each call.
     */
    @Override
    public UserAvatar getUserAvatar() {
        if (this.userAvatar == null) {
            UserAvatar avatar = DirectoryHandlerBridge.getUserAvatar(this.userReference, this.getLocale(), this.getDirectory());
            this.userAvatar = avatar;
            return avatar;
        } else {
            return this.userAvatar;
        }
    }

    @Override
    public void resetUserAvatar() {
        this.userAvatar = null;
    }

    @Override
    public Object getAttribute(String aName) {
        return this.attributes.get(aName);
    }

    @Override
    public Set<String> getAttributeNames() {
        return Collections.unmodifiableSet(this.attributes.keySet());
    }

    /**
     * A null value removes the entry, since ConcurrentHashMap refuses null values. The version
     * still increases even when no entry existed under that name.
     */
    @Override
    public void setAttribute(String aName, Object aValue) {
        if (aName == null) {
            throw new IllegalArgumentException("Attribute name cannot be null.");
        } else {
            ++this.sessionVersion;
            if (aValue == null) {
                this.attributes.remove(aName);
            } else {
                this.attributes.put(aName, aValue);
            }

        }
    }

    @Override
    public SessionImpl getParentSession() {
        return null;
    }

    @Override
    public boolean isSubSession() {
        return false;
    }

    @Override
    public CfRepository getRepository() throws EbxRuntimeException {
        return this.repository == null ? VM.getDefaultRepository() : this.repository;
    }

    /**
     * With no explicit repository, a default repository that is not yet installed reports not
     * ready before getRepository is ever called.
     */
    @Override
    public boolean isRepositoryReady() {
        if (this.repository == null && VM.getDefaultRepositoryEnvelope().isRepositoryNotYetInstalled()) {
            return false;
        } else {
            return RepositoryBridge.isRepositoryReady(this.getRepository());
        }
    }

    /**
     * The superclass value wins; the address captured by setNetworkInfo is used only when it
     * returns null.
     */
    @Override
    public String getIpAddress() {
        String ip = super.getIpAddress();
        return ip != null ? ip : this.ipAddress;
    }

    /**
     * Same precedence as getIpAddress, for the forwarded address.
     */
    @Override
    public String getForwardedAddress() {
        String forwarded = super.getForwardedAddress();
        return forwarded != null ? forwarded : this.forwardedAddress;
    }

    public void setNetworkInfo(HttpServletRequest aRequest) {
        this.ipAddress = HttpUtils.getIpAdressAsString(aRequest);
        this.forwardedAddress = HttpUtils.getForwardedAdressAsString(aRequest);
    }

    @Override
    public Map<String, String> getExplicitInputParameters() {
        return this.explicitInputParameters;
    }

    /**
     * Only the first non-empty map is kept: later maps are logged and ignored, while a stored
     * empty map can still be replaced. A null argument only logs. For a non-empty map, the
     * trackingInfo and ebx-interaction entries are consumed and removed before the copy is wrapped
     * unmodifiable. Tracking info is set to null when the map lacks it. If the interaction lookup
     * throws, no parameters are stored.
     */
    public void setExplicitInputParameters(Map<String, String> explicitInputParameters) {
        if (explicitInputParameters == null) {
            VM.log.kernelWarn("No explicit input parameters map provided.");
        } else if (this.explicitInputParameters != null && !this.explicitInputParameters.isEmpty()) {
            VM.log.kernelWarn("Explicit input parameters already defined. The provided map is ignored (values: " + explicitInputParameters + ").");
        } else if (explicitInputParameters.isEmpty()) {
            this.explicitInputParameters = Collections.emptyMap();
        } else {
            Map<String, String> copy = new HashMap<>(explicitInputParameters);
            String trackingInfo = copy.remove("trackingInfo");
            this.setTrackingInfo(trackingInfo);
            this.setInteraction(this.getInteractionKey(copy));
            this.explicitInputParameters = Collections.unmodifiableMap(copy);
        }
    }

    /**
     * Resolves the interaction in priority order. A non-empty ebx-interaction value is parsed
     * directly and removed from the map. Otherwise wfi_workitem_key, which stays in the map,
     * selects a work item whose stored interaction is used. A missing dataspace or dataset throws;
     * no key, no single matching work item, or an empty stored interaction yields null.
     */
    private InteractionKey getInteractionKey(Map<String, String> mutableInputParameters) {
        String interactionKey = mutableInputParameters.remove("ebx-interaction");
        if (StringUtils.isNotEmpty(interactionKey)) {
            return InteractionKey.parse(interactionKey);
        } else {
            String workItemKey = mutableInputParameters.get("wfi_workitem_key");
            if (StringUtils.isEmpty(workItemKey)) {
                return null;
            } else {
                DspDataspace executionsDataspace = this.getRepository().lookupHome(WorkflowExecutionsHomeSpec.BRANCH);
                if (executionsDataspace == null) {
                    throw new EbxRuntimeException("Lookup for dataspace [" + WorkflowExecutionsHomeSpec.BRANCH.getName() + "] failed.");
                } else {
                    Adaptation executionsInstance = executionsDataspace.findAdaptationOrNull(WorkflowExecutionsHomeSpec.INSTANCE);
                    if (executionsInstance == null) {
                        throw new EbxRuntimeException("Lookup for dataset [" + WorkflowExecutionsHomeSpec.INSTANCE.getStringName() + "] failed.");
                    } else {
                        RequestResult result = null;

                        try {
                            String workItemPredicate;
                            try {
                                // Parse and query failures are logged with their cause, then
                                // rethrown as EbxRuntimeException without that cause attached.
                                workItemPredicate = WorkItemKey.parse(workItemKey).getXPathPredicate();
                                result = executionsInstance.getTable(WfiPaths._Execution_WorkItem.getPathInSchema()).createRequestResult(workItemPredicate);
                            } catch (RuntimeException anException) {
                                VM.log.kernelError("Error while looking up for workItemKey " + workItemKey, anException);
                                throw new EbxRuntimeException("Lookup for workItemKey [" + workItemKey + "] failed.");
                            }

                            // Accepts exactly one matching row; zero matches, or two or more, give
                            // null.
                            if (!result.isEmpty() && !result.isSizeGreaterOrEqual(2)) {
                                String workflowInteraction = result.nextAdaptation().getString(WfiPaths._Execution_WorkItem._Interaction_InteractionKey);
                                if (StringUtils.isEmpty(workflowInteraction)) {
                                    VM.log.kernelDebug("No interaction key found for the provided [wfi_workitem_key=" + workItemKey + "] input parameter.");
                                    return null;
                                } else {
                                    // Stored interaction key has the form "domain|id"
                                    StringTokenizer tokenizer = new StringTokenizer(workflowInteraction, "|");
                                    // Only the first two tokens are read; a value without the
                                    // separator makes the second nextToken call throw
                                    // NoSuchElementException.
                                    return InteractionKey.forDomainAndId(tokenizer.nextToken(), tokenizer.nextToken());
                                }
                            } else {
                                VM.log.kernelDebug("No workItem found for the provided [wfi_workitem_key=" + workItemKey + "] input parameter.");
                                return null;
                            }
                        } finally {
                            // Closes the result on every exit once the query has succeeded,
                            // including the early returns and any exception thrown while reading
                            // it.
                            if (result != null) {
                                result.close();
                            }

                        }
                    }
                }
            }
        }
    }
}
