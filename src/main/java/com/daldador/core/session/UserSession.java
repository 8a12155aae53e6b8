package com.daldador.core.session;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.uifacade.CfContentHolderRegistry;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.MergeService;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.base.schema.instance.SpecificAccess;
import com.daldador.base.schema.instance.SpecificType;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.AspectPath;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.boot.VM;
import com.daldador.core.fsm.EventInstance;
import com.daldador.core.fsm.EventName;
import com.daldador.core.fsm.InitialHttpEventInstance;
import com.daldador.core.fsm.NotInitialHttpEventInstance;
import com.daldador.core.thread.ProcessContext;
import com.daldador.core.ui.AbstractDataModelContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.front.Dispatcher;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.store.virtual.CfpVirtualRepositoryHelper;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.token.TokenRepository;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.userservice.internal.UserServiceControllerUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Contient l'ensemble des données pertinentes relatives à une session utilisateur. <br>
 * La <i>Session utilisateur</i> est un objet de liaison entre l'interface de l'utilisateur et le
 * module fonctionnel.
 */
@EBXReflection
public final class UserSession implements SpecificAccess, SpecificType {

  private final UserSessionsContainer container;
  private final String tokenId;
  private final UserSessionPath pathInHttpSession;
  private final UserSessionsContainer subSessions = new UserSessionsContainer(this);

  private final CfContent content;

  /**
   * Cette structure permet d'associer à cette session utilisateur des session-state communes à
   * toutes les panes.
   */
  private final Map<String, SessionState> sessionStateMap = new HashMap<>();

  /**
   * Ces informations permettent de paramétrer les requetes retournées par les actions sur le bouton
   * droit.
   */
  private UserSession_localParamTree localParamTree = new UserSession_localParamTree();

  /**
   * Informations générales sur la "session utilisateur".
   */
  private UserSession_generalInformation generalInformation = new UserSession_generalInformation();

  /** ceci résume la position dans l'exploration et le path en cours. */
  private UserSession_FSM fsm = new UserSession_FSM();

  /** Informations sur l'utilisateur exploitant cette <i>session utilisateur</i>. */
  private UserSession_endUser endUser;

  /** Informations sur la session utilisateur associée et durée de la session serveur associée. */
  private UserSession_sessionInfo sessionInfo = new UserSession_sessionInfo();

  /**
   * Informations sur la requete en cours de traitement.
   */
  private UserSession_requestInfo requestInfo = new UserSession_requestInfo();

  /**
   * Informations sur les préférences d'interface utilisateur (langue d'affichage, theme, ...).
   */
  private UserSession_interfaceConfiguration interfaceConfiguration =
      new UserSession_interfaceConfiguration();

  /**
   * Les données non visible de l'interface (partie non management, hors arbre). Ceci contient les
   * données d'autres modules plus particuliers.
   */
  private final Object domain;

  private final SessionContext sessionContext;

  /**
   * Registered processes. When a user asks to cancel a request, we keep in memory the identifier
   * of the process being executed so that we can interrupt it.
   */
  private final Map<String, ProcessContext.Proxy> processContexts = new ConcurrentHashMap<>();

  /**
   * Clef d'accès à l'instance de {@link UserSession_localParamTree}.
   */
  public static final AspectKey _localParamTree = AspectKey.forName("localParamTree");
  public static final Path LocalParamPath = AspectPath.forKey(_localParamTree);

  /**
   * Clef d'accès à l'instance de {@link UserSession_generalInformation}.
   */
  public static final AspectKey _generalInformation = AspectKey.forName("generalInformation");

  /**
   * Clef d'accès à l'instance de {@link UserSession_FSM}.
   */
  public static final AspectKey _fsm = AspectKey.forName("fsm");

  /**
   * Clef d'accès à l'instance de {@link UserSession_endUser}.
   */
  public static final AspectKey _endUser = AspectKey.forName("endUser");

  /**
   * Clef d'accès à l'instance de {@link UserSession_sessionInfo}.
   */
  public static final AspectKey _sessionInfo = AspectKey.forName("sessionInfo");

  /**
   * Clef d'accès à l'instance de {@link UserSession_requestInfo}.
   */
  public static final AspectKey _requestInfo = AspectKey.forName("requestInfo");

  /**
   * Clef d'accès à l'instance de {@link UserSession_interfaceConfiguration}.
   */
  public static final AspectKey _interfaceConfiguration =
      AspectKey.forName("interfaceConfiguration");

  /**
   * Clef d'accès à l'instance du <code>DOMAIN</code>.
   */
  public static final AspectKey _domain = AspectKey.forName("domain");

  /**
   * Type spécifique du <code>DOMAIN</code>.
   */
  public static final TypeName DomainTypeName = TypeName.forName("DomainType");

  /**
   * Construction order matters. The path and content must exist before the domain instance is
   * created. The aspects are then initialized from the head dataset. customize runs before the
   * session context is read from the tree, and the locale check comes last, once sessionInfo is
   * initialized.
   */
  protected UserSession(final UserSessionKey aKey, final UserSessionsContainer aContainer,
      final DstDataset anActivation, final String aTokenId) {
    this.container = aContainer;
    this.tokenId = aTokenId;
    this.endUser = new UserSession_endUser(this);
    final UserSession parent = aContainer.getParentSession();
    if (parent == null) {
      this.pathInHttpSession = UserSessionPath.forKey(aKey);
    } else {
      // A sub-session's path is its parent's path extended by its own key, so the depth grows by
      // one per nesting level.
      this.pathInHttpSession =
          UserSessionPath.concatenate(parent.getPathInHttpSession(), aKey);
    }
    this.content = anActivation.getAdaptation();
    // The domain is a fresh child instance of the schema node registered under the domain key. It
    // is final, and metaSet refuses to replace it.
    this.domain = this.content.getTNode().getTNode(_domain).createNewInstanceChild();

    // Pour l'initialisation des différents aspects, il faut le Module !
    this.generalInformation._initialize(this.getHead());
    // The FSM aspect is initialized only for modules with FSM enabled. Otherwise it stays a
    // default instance.
    if (this.getModule().isFSMEnabled()) {
      this.fsm._initialize(this.getModule());
    }
    this.sessionInfo._initialize(this);
    this.content.customize(this);
    final SessionImpl session = SessionImpl.createSessionForFSM_newUnlogged(this);
    this.sessionContext =
        (SessionContext) SimpleContext.readObject(this, SessionContext.SESSION_CONTEXT_PATH);
    this.sessionContext.setSession(session);
    // A locale the module does not offer is replaced by the module's default locale.
    if (!this.getModule().getLocales().contains(this.getSessionInfo().getLocale())) {
      getSessionInfo().setLocale(this.getModule().getLocaleDefault());
    }
  }

  protected void _initializeWithInitialRequest(final HttpServletRequest request) {
    this.requestInfo._initializeWithInitialRequest(request);
    this.sessionInfo._initializeWithInitialRequest(request);
    this.interfaceConfiguration._initializeWithInitialRequest(request);
    this.endUser._initializeWithInitialRequest(request);
  }

  /**
   * For hybrid sessions the token's expiry is pushed back on every request, so the token lives as
   * long as the UI session is in use. The last-request time is also propagated to every ancestor
   * session.
   */
  protected void _updateWithLastRequest(final HttpServletRequest request) {
    this.requestInfo._updateWithLastRequest(request);
    if (tokenId != null) {
      TokenRepository.getTokenRepository(Repository.getDefault())
          .resetTokenExpirationTime(tokenId);    }
    this.setLastRequestTime(new Date());
    this.interfaceConfiguration._updateWithLastRequest(request);
    this.endUser._updateWithLastRequest(request);
  }

  protected void _updateWithLastEvent(final EventName eventName) {
    // Only InitialMyProfile sets the flag. No event clears it here.
    if (EventName.InitialMyProfile == eventName) {
      this.generalInformation.setMyProfileEdition(true);
    }
  }

  /**
   * Recurses to the root, so an ancestor's last-request time is never older than a descendant's.
   */
  private void setLastRequestTime(final Date aDate) {
    this.sessionInfo.setTimeStampLastRequest(aDate);
    final UserSession parent = getParentSession();
    if (parent != null) {
      parent.setLastRequestTime(aDate);
    }
  }

  /**
   * Collect line of text for log and put it in the given <code>StringBuilder</code>.
   *
   * @param aStringBuilder
   *          A StringBuilder to append the informations.
   */
  public void collectLogLinePrefix(final StringBuilder aStringBuilder) {
    // Fields are tab-separated. The IP address and the session prefix are appended with no
    // separator between them.
    aStringBuilder.append("\t");
    aStringBuilder.append(this.getEndUser().getIpAddress());
    aStringBuilder.append(this.getSessionInfo().getLogLinePrefix());
    aStringBuilder.append("\t");
    aStringBuilder.append(this.getFSM().getCurrentState().getDisplayForLog());
    aStringBuilder.append("\t");
    aStringBuilder.append(this.getFSM().getCurrentPane().getPaneInternalId());
    aStringBuilder.append("\t");
    aStringBuilder.append(this.getFSM().getCurrentPageIndex());
    aStringBuilder.append("\t");
    final EventInstance lastDispatchedEvent = this.getFSM().getLastDispatchedEvent();
    // "-" stands for no event dispatched yet.
    if (lastDispatchedEvent == null) {
      aStringBuilder.append("-");
    } else {
      aStringBuilder.append(lastDispatchedEvent.getDisplayForLog());
    }
  }

  /**
   * Détruit entièrement la session utilisateur via son conteneur.
   */
  public void destroyUserSession() {
    this.getContainer().invalidateUserSession(this, EventName.Destroy);
  }

  /**
   * Traitement de la requête initiale (première requête avec un eventNameToDispatch).
   */
  public void dispatchInitialRequest(final HttpServletRequest request,
      final HttpServletResponse response, final EventName anEventName) {
    // The initial request fills the aspects before they are updated from the same request. The
    // oldest sessions of the container are trimmed only after this one is initialized.
    this._initializeWithInitialRequest(request);
    this._updateWithLastRequest(request);
    this._updateWithLastEvent(anEventName);
    this.container.invalidateOldestUserSessionIfTooMany();
    this._updateDataModelExtensionContext(request);

    final UIBuilder builder = new UIBuilder(this, request, response);
    try {
      builder.dispatch(new InitialHttpEventInstance(anEventName));

      VM.log.frontEndInfoInit(this);
      if (VM.log.frontEndIsDebug()) {
        String httpSessionId = "null";
        // getSession(false) does not create an HTTP session. When none exists, the literal "null"
        // is logged.
        final HttpSession session = request.getSession(false);
        if (session != null) {
          httpSessionId = session.getId();
        }
        VM.log.frontEndDebug("userSession " + UserSessionUtils.buildSessionIdForLog(this.getSessionInfo())
            + " bounded to httpSession " + UserSessionUtils.buildSessionIdForLog(httpSessionId), this);
      }
      VM.log.frontEndInfoFinal(this);
    } finally {
      UserServiceControllerUtils.unregisterConroller(builder);
    }
  }

  /**
   * Traitement d'un évènement d'invalidation de la session : annule toutes les requêtes en cours
   * puis dispatche l'évènement si le module est disponible.
   */
  public void dispatchSessionInvalidationEvent(final EventName anEventName) {
    // Running requests are cancelled before the module check, so they are stopped even when the
    // event itself cannot be dispatched.
    cancelAllRequests();
    final ModuleName moduleName = this.getModuleName();
    // With no module name or an unresolvable module, only a warning is logged, and neither the
    // event nor onSessionInvalidation runs.
    if (moduleName == null) {
      VM.log.kernelWarn("No module name, web application may have been stopped.");
      return;
    }
    if (null == moduleName.resolveOrNull()) {
      VM.log.kernelWarn(
          "Module [" + moduleName.getStringName() + "] not found when dispatching "
              + anEventName.getString() + " (web application may have been stopped).");
      return;
    }

    final InternalBuilder builder = new InternalBuilder(this);
    builder.dispatch(new InternalEventInstance(anEventName));

    builder.getManagerContext().onSessionInvalidation();
  }

  /** En cas de requete non initiale. */
  public void dispatchNotInitialRequest(final HttpServletRequest request,
      final HttpServletResponse response) {
    // Order of steps: register the process so it can be cancelled, resolve the event, cancel
    // concurrent requests for single-thread events, dispatch, then drop sub-sessions that the
    // event invalidates.
    this._updateWithLastRequest(request);
    this._updateDataModelExtensionContext(request);
    final UIBuilder builder = new UIBuilder(this, request, response);
    String processId = null;
    try {
      final Dispatcher dispatch = VM.dispatch;
      final String cancelableID =
          builder.getOptionalRequestParameterValue("cancelableID");
      processId = this.computeProcessId(request, cancelableID);

      // On enregistre le process dans la liste
      if (StringUtils.isNotEmpty(processId)) {
        processContexts.put(processId, ProcessContext.registerProcess(processId));
      }

      final Dispatcher dispatch1 = VM.dispatch;
      final String reqID = builder.getOptionalRequestParameterValue("requestID");
      // Computes the eventName
      final EventName eventName = this.retrieveEventName(reqID);
      // Events dispatched in a single thread cancel the other running requests of this session.
      // The current process is spared.
      if (eventName.isDispatchedInSingleThread()) {
        cancelOtherRequests();
      }

      builder.dispatch(new NotInitialHttpEventInstance(eventName));

      // on invalide sous session
      getSubSessions().invalidateSubSessionsAfterDispatch(eventName, builder);

      VM.log.frontEndInfoFinal(this);
    } finally {
      UserServiceControllerUtils.unregisterConroller(builder);

      // On retire le process de la liste
      if (StringUtils.isNotEmpty(processId)) {
        processContexts.remove(processId);
      }

      // On pense a nettoyer le threadLocal Context
      ProcessContext.unregisterCurrentProcess();

      // Nettoyage ThreadLocal qui recueille des CfPathContentHolder
      final AbstractManagerContext managerContext = builder.getManagerContext();
      if (managerContext != null) {
        final CfContentHolderRegistry registry = managerContext.getContentHolderRegistryOrNull();
        if (registry != null) {
          registry.clearContentHoldersThreadLocal();
        }
      }
    }
  }

  /**
   * A process id exists only when the request carries a cancelable id. It is the HTTP session id
   * followed directly by that id, e.g. session "A1B2" and cancelable "7" give "A1B27". An empty or
   * missing cancelable id gives null, and the request is then never registered as cancellable.
   */
  private String computeProcessId(final HttpServletRequest request, final String cancelableId) {
    if (StringUtils.isNotEmpty(cancelableId)) {
      return request.getSession().getId() + cancelableId;
    }
    return null;
  }

  /**
   * Cancel request given its cancelable identifier. The process identifier is the HTTP session
   * identifier followed by the cancelable identifier.
   *
   * @param request
   *          Request
   * @param cancelableID
   *          Cancelable ID
   */
  public void cancelRequest(final HttpServletRequest request, final String cancelableID) {
    final String processId = this.computeProcessId(request, cancelableID);
    ProcessContext.update(processId, context -> context.withCancelled(true));
  }

  /**
   * Cancels every registered request of this session except the one running on the current thread.
   * The map entries stay in place: each proxy keeps its identity and only receives a cancelled
   * copy of its context.
   */
  public void cancelOtherRequests() {
    final String currentProcessId = ProcessContext.getCurrentProcessId();
    processContexts.replaceAll((id, proxy) -> {
      if (id.equals(currentProcessId)) {
        return proxy;
      }
      proxy.setContext(proxy.getContext().withCancelled(true));
      return proxy;
    });
  }

  /**
   * Unlike cancelOtherRequests, this also cancels the process on the current thread.
   */
  public void cancelAllRequests() {
    processContexts.replaceAll((id, proxy) -> {
      proxy.setContext(proxy.getContext().withCancelled(true));
      return proxy;
    });
  }

  /**
   * Enregistre le modèle de données en cours d'édition dans le contexte de modèle de données
   * racine.
   *
   * @param request
   *          Requête HTTP en cours.
   */
  private void _updateDataModelExtensionContext(final HttpServletRequest request) {
    // On verifie qu'on est bien sur un écran de modelisation
    final AbstractManagerContext managerContext =
        (AbstractManagerContext) this.getSessionContext();
    // Precondition: the session context must be an AbstractManagerContext, or the cast fails. The
    // data model context is filled only in the modeling or data categories.
    final FunctionalCategory selectedFunctionalCategory =
        managerContext.getSelectedFunctionalCategory();
    if (!FunctionalCategory.getModelingDMA().equals(selectedFunctionalCategory)
        && !FunctionalCategory.getData().equals(selectedFunctionalCategory)) {
      // Pas un mode de modelisation, on ne remplit pas le DataModelContext
      return;
    }

    // On essaie de récupérer le DataModel en cours d'édition
    AdaptationReference containerDataModel =
        UIHttpManagerComponentBridge.getContainerDataModel(managerContext
            .getInitialRequestParameters());

    // The data model is looked up first in the initial request parameters, then in the current URL
    // parameter. If neither has it, nothing is registered.
    if (containerDataModel == null) {
      // on ne l'a pas dans les requeteParameter, mais est elle dans le parametre d'url ?
      final String dm = request
          .getParameter(UIHttpConstants.PNAME_DATAMODEL_EXTENSION_CONTAINER.getName());
      if (!StringUtils.isNotEmpty(dm)) {
        // not in URL as well
        return;
      }
      containerDataModel = AdaptationReference.forPersistentName(dm);
    }

    // Ok on a identifié le dataModel en cours d'édition, on le positionne
    AbstractDataModelContext abstractDataModelContext =
        managerContext.getAbstractDataModelContext();
    // The data model is always registered on the root data model context, not on the current one.
    abstractDataModelContext = abstractDataModelContext.getRootDataModelContext();
    abstractDataModelContext.registerDataModelInCurrentContext(containerDataModel);
  }

  /**
   * Résout le nom d'évènement à partir de son identifiant.
   *
   * @param anEventId
   *          Identifiant de l'évènement.
   * @return <code>EventName.Undefined</code> si l'identifiant est vide, sinon l'évènement résolu.
   */
  private EventName retrieveEventName(final String anEventId) {
    // A null or empty request id resolves to EventName.Undefined.
    if (StringUtils.isEmpty(anEventId)) {
      return EventName.Undefined;
    }

    return EventName.resolve(anEventId);
  }

  /**
   * Obtenir l'activation liée à cette session utilisateur.
   *
   * @return Obtenir l'activation liée à cette session utilisateur.
   */
  public DstDataset getActivation() {
    // Returns the same dataset as getHead.
    return this.content.getDataset();
  }

  /**
   * Accessor HEAD.
   *
   * @return Retourne HEAD.
   */
  public DstDataset getHead() {
    return this.getCfContent().getDataset();
  }

  /**
   * Résolution du Module.
   *
   * @return Module
   */
  public ModuleName getModuleName() {
    return this.getHead().getSchema().getModuleName();
  }

  /**
   * Accessor content.
   *
   * @return Retourne content.
   */
  public CfContent getCfContent() {
    return this.content;
  }

  /**
   * Les données non visible de l'interface (partie non management, hors arbre). Ceci contient les
   * données d'autres modules plus particuliers.
   *
   * @return les données non visible de l'interface (partie non management, hors arbre).
   */
  public Object getDomain() {
    return this.domain;
  }

  /**
   * user End User.
   *
   * @return Retourne user End User.
   */
  public UserSession_endUser getEndUser() {
    return this.endUser;
  }

  /**
   * fsm.
   *
   * @return Retourne fsm.
   */
  public UserSession_FSM getFSM() {
    return this.fsm;
  }

  /**
   * Accessor generalInformation.
   *
   * @return Retourne generalInformation.
   */
  public UserSession_generalInformation getGeneralInformation() {
    return this.generalInformation;
  }

  /**
   * Accéder aux info de l'interface de l'utilisateur.
   *
   * @return Accéder aux info de l'interface de l'utilisateur.
   */
  public UserSession_interfaceConfiguration getInterfaceConfiguration() {
    return this.interfaceConfiguration;
  }

  /**
   * Accéder aux informations de la requete HTTP en cours.
   *
   * @return Accéder aux informations de la requete HTTP en cours.
   */
  public UserSession_requestInfo getRequestInfo() {
    return this.requestInfo;
  }

  /**
   * Accès au contexte session <code>SessionContext</code> lié à la session UserSession.
   *
   * @return Le contexte session.
   */
  public synchronized SessionContext getSessionContext() {
    return this.sessionContext;
  }

  /**
   * Shortcut for .getSessionContext().getSession().
   *
   * @return Session.
   */
  public SessionImpl getSession() {
    return this.getSessionContext().getSession();
  }

  /**
   * Indique si l'application doit etre accedée au travers d'un URL https. <br>
   * <br>
   * Ceci peut etre basé sur une variable d'environnement (cf. VM.resourceLocator) ou elle dépend du
   * protocole utilisé par la requete servant à initaliser cette session.
   *
   * @return <b>true</b> si l'URL doit être en https.
   */
  public boolean isSecureURLMode() {
    // HTTPS is used when configured globally or when the tracked request used a secure protocol. A
    // null requestInfo counts as not secure.
    return VM.resourceLocator.wwwServletHttp.getUseHttpsSettings() //
        || (this.getRequestInfo() != null && this.getRequestInfo().isSecureProtocol());
  }

  /**
   * Indique si les ressources externes doivent etre accédées au travers d'un URL https. <br>
   * <br>
   * Ceci peut etre basé sur une variable d'environnement (cf. VM.resourceLocator) ou elle dépend du
   * protocole utilisé par la requete servant à initaliser cette session.
   *
   * @return <b>true</b> si les ressources externes doivent être accédées en https.
   */
  public boolean isSecureURLModeForResources() {
    return VM.resourceLocator.wwwExternalResourceHttp.getUseHttpsSettings()
        || (this.getRequestInfo() != null && this.getRequestInfo().isSecureProtocol());
  }

  /**
   * Informations sur la session utilisateur associée et durée de la session serveur associée.
   *
   * @return Informations sur la session utilisateur associée et durée de la session serveur
   *         associée.
   */
  public UserSession_sessionInfo getSessionInfo() {
    return this.sessionInfo;
  }

  /**
   * Accès au tableau des <i>session-states</i>.
   *
   * @param key
   *          Clef d'indexation du <i>session-state</i> recherché.
   *
   * @return Session-state recherché ou <b>null</b> si elle n'a pu etre trouvée à partir de la clef
   *         spécifiée.
   */
  public SessionState getSessionState(final String key) {
    return this.sessionStateMap.get(key);
  }

  /**
   * Obtenir le module associé à cette session utilisateur.
   *
   * @return Module associé à cette session utilisateur ou <b>null</b> si celui-ci n'a pu etre
   *         résolu.
   */
  public com.daldador.base.repository.Module getModule() {
    // Null when there is no head dataset.
    if (this.getHead() == null) {
      return null;
    }
    return this.getHead().getSchema().getModule();
  }

  /**
   * Fusionne le domaine de la session spécifiée dans celui de cette session.
   *
   * @param newUserSession
   *          Session dont le domaine est fusionné.
   */
  public void mergeUserSession_domain(final UserSession newUserSession) {
    // Merges the given session's domain into this one, using this session's schema node for the
    // domain.
    final TNode tnode = this.metaInfo().getTNode(_domain);
    new MergeService().mergeInstances(newUserSession.getDomain(), this.domain, tnode);
  }

  @Override
  public Object metaGet(final AspectKey key) throws BasicAccessException {
    // Keys are matched by reference against the constants declared above. Any other key raises
    // propertyNotDefined.
    if (key == _domain) {
      return this.domain;
    }
    if (key == _fsm) {
      return this.fsm;
    }
    if (key == _localParamTree) {
      return this.localParamTree;
    }
    if (key == _generalInformation) {
      return this.generalInformation;
    }
    if (key == _endUser) {
      return this.endUser;
    }
    if (key == _sessionInfo) {
      return this.sessionInfo;
    }
    if (key == _requestInfo) {
      return this.requestInfo;
    }
    if (key == _interfaceConfiguration) {
      return this.interfaceConfiguration;
    }
    throw BasicAccessException.propertyNotDefined(key, this);
  }

  /**
   * META-INFORMATIONS.
   */
  @Override
  public TNode metaInfo() {
    // Returns null while the module is unresolved.
    if (this.getModule() == null) {
      // Module non résolu
      return null;
    }
    return this.getModule().getDefaultRootTNode();
  }

  @Override
  public void metaSet(final AspectKey key, final Object value) throws BasicAccessException {
    // Each value is cast to the aspect's class, so a value of the wrong type fails with
    // ClassCastException.
    if (key == _fsm) {
      this.fsm = (UserSession_FSM) value;
      return;
    }
    // The domain is final and is never replaced through metaSet.
    if (key == _domain) {
      // on ne remplace pas domain
      throw new IllegalArgumentException();
    }
    if (key == _generalInformation) {
      this.generalInformation = (UserSession_generalInformation) value;
      return;
    }
    if (key == _localParamTree) {
      this.localParamTree = (UserSession_localParamTree) value;
      return;
    }
    if (key == _endUser) {
      this.endUser = (UserSession_endUser) value;
      return;
    }
    if (key == _sessionInfo) {
      this.sessionInfo = (UserSession_sessionInfo) value;
      return;
    }
    if (key == _requestInfo) {
      this.requestInfo = (UserSession_requestInfo) value;
      return;
    }
    if (key == _interfaceConfiguration) {
      this.interfaceConfiguration = (UserSession_interfaceConfiguration) value;
      return;
    }
    throw BasicAccessException.propertyNotDefined(key, this);
  }

  /**
   * Declares the domain type by name. osdDefineType refers to it when creating the domain sub
   * type.
   */
  public static void osdDefineOtherTypes(final Schema aSchema) {
    aSchema.createTypeFacade(DomainTypeName);
  }

  /**
   * The access spec strings are set right after each sub type is created.
   */
  public static void osdDefineType(final Schema aSchema) {
    final TypeFacade facade = aSchema.createTypeFacade(UserSession.class);
    facade.setLabel(CoreMessages.get_DataSet_UiConfiguration_Label());
    facade.setIsPersistent(true);
    facade.setValueAccessSpecString("--:--:--");

    facade.createSubType(_localParamTree, UserSession_localParamTree.class);
    facade.setIsPersistent(false);
    facade.setValueAccessSpecString("CC:CC:--");

    facade.createSubType(_generalInformation, UserSession_generalInformation.class);

    facade.createSubType(_fsm, UserSession_FSM.class);
    facade.setValueAccessSpecString("CC:CC:--");

    facade.createSubType(_endUser, UserSession_endUser.class);
    facade.setValueAccessSpecString("CC:CC:--");

    facade.createSubType(_sessionInfo, UserSession_sessionInfo.class);
    facade.setLabel(CoreSchemasMessages.get_UserSession_SessionConfiguration_Label());
    facade.setValueAccessSpecString("--:CC:--");

    facade.createSubType(_requestInfo, UserSession_requestInfo.class);
    facade.setValueAccessSpecString("CC:CC:--");

    facade.createSubType(_interfaceConfiguration, UserSession_interfaceConfiguration.class);
    facade.setLabel(CoreSchemasMessages.get_UserSession_InterfaceConfiguration_Label());
    facade.setValueAccessSpecString("--:CC:--");

    facade.createSubType(_domain, DomainTypeName);
    facade.setLabel(CoreSchemasMessages.get_UserSession_AdaptationDataModel_Label());
    facade.setValueAccessSpecString("--:--:--");

  }

  /**
   * Ajouter un <i>session-state</i> correspondant à la clef spécifiée (remplacement si déjà
   * existant).
   *
   * @param key
   *          Clef d'indexation du <i>session-state</i> recherché.
   * @param sessionStateInstance
   *          Instance du <i>session-state</i> à stocker.
   */
  public void setSessionState(final String key, final SessionState sessionStateInstance) {
    this.sessionStateMap.put(key, sessionStateInstance);
  }

  /**
   * Renvoie la représentation textuelle de la session.
   *
   * @return la représentation textuelle de la session.
   */
  @Override
  public String toString() {
    // sessionInfo is null-checked because metaSet can replace it with any value.
    return new OToString(this).appendKeyValue("sessionId",
        (this.sessionInfo == null) ? "null"
            : UserSessionUtils.buildSessionIdForLog(this.sessionInfo))
        .finishWithHashCode();
  }

  /**
   * Hybrid, token-backed sessions are never invalidated here, even when their FSM is finished. The
   * invalidation passes no event.
   */
  public void invalidateSessionIfFinished() {
    // Les sessions hybrides ne sont pas invalidées ici
    if (this.getFSM().isFinished() && !isHybrid()) {
      getContainer().invalidateUserSession(this, null);
    }
  }

  public void invalidateAllSubSessions() {
    this.getSubSessions().invalidateAllUserSessions(EventName.Destroy);
  }

  public void updateActivationId(final String newActivationID) {
    this.getSessionInfo().setActivationId(newActivationID);
  }

  protected UserSessionsContainer getContainer() {
    return container;
  }

  public UserSession getParentSession() {
    return this.getContainer().getParentSession();
  }

  /**
   * Walks the parent chain. A root session returns itself.
   */
  public UserSession getRootSession() {
    final UserSession parentSession = this.getParentSession();
    if (parentSession == null) {
      return this;
    }
    return parentSession.getRootSession();
  }

  protected UserSessionsContainer getSubSessions() {
    return subSessions;
  }

  public boolean isSubSession() {
    return getParentSession() != null;
  }

  public UserSessionPath getPathInHttpSession() {
    return pathInHttpSession;
  }

  public String getPathInHttpSession_format() {
    return getPathInHttpSession().format();
  }

  public int getUserSessionDepth() {
    return pathInHttpSession.getSize();
  }

  /**
   * Prefers the repository wrapped by a virtual repository when there is one.
   */
  public CfRepository getRepository() {
    final CfRepository repository = content.getHome().getRepository();
    final CfRepository wrappedRepository =
        CfpVirtualRepositoryHelper.getWrappedRepository(repository);
    if (wrappedRepository != null) {
      return wrappedRepository;
    }
    return repository;
  }

  public boolean isInstallationWizard() {
    return getRepository().isInstallationWizard();
  }

  /**
   * Reconciles the timeout kept in sessionInfo with the HTTP session, in seconds. A negative value
   * means no expiry and is stored as -1 on both sides, so -5 becomes -1. A positive value is
   * pushed to the HTTP session. Zero adopts the HTTP session's current value, e.g. 1800. A null
   * HTTP session leaves both untouched.
   */
  public void adjustMaxInactiveInterval(final HttpSession httpSession) {
    if (httpSession == null) {
      return;
    }
    final int maxInactiveInterval = this.getSessionInfo().getMaxInactiveInterval();
    if (maxInactiveInterval < 0) {
      httpSession.setMaxInactiveInterval(-1);
      getSessionInfo().setMaxInactiveInterval(-1);
    } else if (maxInactiveInterval > 0) {
      httpSession.setMaxInactiveInterval(maxInactiveInterval);
    } else {
      getSessionInfo().setMaxInactiveInterval(httpSession.getMaxInactiveInterval());
    }
  }

  public String getTokenId() {
    return tokenId;
  }

  /**
   * A session is hybrid exactly when it was created with a token id.
   */
  public boolean isHybrid() {
    return tokenId != null;
  }
}
