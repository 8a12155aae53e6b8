/*
 * Carries where an association subcomponent was opened: table name, action, page key in the FSM
 * history, component index on that page, user session path and an optional record. These travel as
 * one "@"-separated string under PARAMETER_NAME. format and parse convert between the object and
 * the string. addToWebComponent and addToFSMParameterMap publish it. Helper reads it back from the
 * current request, from the session's initial request parameters or from a web component. Helper
 * then walks up the user session parents to the session with the stored path and takes the
 * association component from that session's page history.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.EncodingUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TokenBase64Encoder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.session.PageEmission;
import com.daldador.core.session.UserSession;
import com.daldador.core.session.UserSessionPath;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIAssociationNode;
import com.daldador.core.ui.component.UIComponent;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspBridge;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;

import java.util.Map;

/**
 * <p>
 * Context parameter used to pass information to FSM about the currently open subcomponent.
 * </p>
 *
 */
@EBXInternalAPI
public final class SncSpecificParameter
{
  /**
   * Name of the HTTP parameter used to pass this information between components.
   */
  public static final String PARAMETER_NAME = "ebx_snc";


  /**
   * This is the key handed to getPageFromHistory of the origin session's FSM.
   */
  private final String pageIndex;

  /**
   * This is the index handed to getAjaxComponent on the origin page.
   */
  private final int componentIndex;

  /**
   * This is the first token of the formatted string.
   */
  private final String tableName;

  private final SncAction action;

  /**
   * This is the optional sixth token. format writes it only when non-empty, so null and "" both
   * come back from parse as null.
   */
  private final String specificRecord;

  /**
   * getOriginSession compares this path with each user session's path in the HTTP session.
   */
  private final UserSessionPath userSessionPath;

  /**
   * The same text is used for joining and as the split regex. "@" has no special regex meaning, so
   * it splits literally.
   */
  private static final String SEPARATOR = "@";

  @EBXInternalAPI
  public enum SncAction
  {
    NONE, CREATE, ATTACH, DETACH, DELETE,
    MOVE,
    IMPORT_EXPORT,
    HISTORY,
    GRID_EDIT,
    OPEN_FILTERS,
    OPEN,
    MASS_UPDATE,
    SERVICE_TABLE,
    SERVICE_RECORD_FORM,
    SERVICE_RECORDS;

    public boolean isService()
    {
      return SERVICE_RECORDS.equals(this) || SERVICE_TABLE.equals(this) || SERVICE_RECORD_FORM.equals(this);
    }
  }

  @EBXInternalAPI
  public static final class Helper
  {
    /**
     * Joins three parts with "_": a token-Base64 id of the dataspace home id and the record name
     * separated by ":", the association node's index in the tree, and the formatted last step of
     * the target table path. The method throws on null arguments and returns null when the link
     * resolves no target table.
     */
    public static String buildTableName(final Adaptation aSourceRecord, final TNode anAssociationNode)
    {
      if (aSourceRecord == null)
      {
        throw new IllegalArgumentException("This method cannot be called without a source record.");
      }
      if (anAssociationNode == null)
      {
        throw new IllegalArgumentException("This method cannot be called without an association node.");
      }

      final AdaptationTable targetTable = anAssociationNode.getAssociationLink().getTargetTable(aSourceRecord);
      if (targetTable == null)
      {
        return null;
      }
      final AdaptationHome containerDataspace = aSourceRecord.getContainerTable().getContainerAdaptation().getHome();
      final String recordId = TokenBase64Encoder.encode(EncodingUtils.stringToByteArray(DspBridge.getHomeId((DspDataspace) containerDataspace) + ":" + aSourceRecord.getAdaptationName().getStringName()));

      return recordId + "_" + anAssociationNode.getIndexInTree() + "_" + targetTable.getTablePath().getLastStep().format();
    }

    /**
     * <p>
     * Retrieve the association component from SncSpecificParameter (must compute the origin session)
     * </p>
     *
     * @return valid component or <code>null</code> if not valid
     */
    public static UIAssociationNode getOriginComponentFromOriginSession(final SncSpecificParameter sncParameter, final SessionImpl originSession)
    {
      // Each lookup step can fail, and each failure gives null. This includes a component found at
      // the index that is not an association node.
      if (originSession == null)
      {
        return null;
      }
      final PageEmission originPage = getOriginPage(sncParameter, originSession);
      if (originPage == null)
      {
        return null;
      }
      final UIComponent ajaxComponent = originPage.getAjaxComponent(sncParameter.getComponentIndex());
      if (ajaxComponent == null)
      {
        return null;
      }
      if (ajaxComponent instanceof UIAssociationNode)
      {
        return (UIAssociationNode) ajaxComponent;
      }
      return null;
    }

    /**
     * Returns the origin association link or null.
     *
     * @param builder
     *          Current builder.
     * @return the origin association link or null. The null result is valid.
     */
    @SuppressWarnings("deprecation")
    public static AssociationLink getOriginAssociationLink(final UIBuilder builder)
    {
      final UIAssociationNode originComponent = getOriginComponent(builder);
      if (originComponent == null)
      {
        return null;
      }
      return originComponent.getAssociatedTNode().getAssociationLink();
    }

    /**
     * A parameter in the current request takes precedence over one stored in the session. Either
     * way it is resolved against the builder's session.
     */
    public static UIAssociationNode getOriginComponent(final UIBuilder builder)
    {
      SncSpecificParameter sncParameterFromRequest = getParameterFromRequest(builder);
      if (sncParameterFromRequest != null)
      {
        return getOriginComponentFromCurrentSession(sncParameterFromRequest, builder.getSession());
      }

      sncParameterFromRequest = getParameterFromSession(builder.getSession(), false);
      if (sncParameterFromRequest != null)
      {
        return getOriginComponentFromCurrentSession(sncParameterFromRequest, builder.getSession());
      }
      return null;
    }

    public static SncSpecificParameter getParameter(final UIBuilder builder)
    {
      final SncSpecificParameter parameterFromRequest = getParameterFromRequest(builder);
      if (parameterFromRequest != null)
      {
        return parameterFromRequest;
      }
      return getParameterFromSession(builder.getSession(), false);
    }

    public static SncSpecificParameter getParameterFromContext(final AbstractManagerContext managerContext)
    {
      return getParameterFromSession(managerContext.getSession(), false);
    }

    /**
     * The value is read from the parameters the session was initially opened with. On a parse
     * error the method either throws, wrapped in EbxRuntimeException, or logs the error and
     * returns null, depending on the flag; every caller in this class passes false.
     */
    public static SncSpecificParameter getParameterFromSession(final SessionImpl aSession, final boolean isThrowExceptionIfParsingError)
    {
      final UIHttpManagerComponent initialRequestParameters = aSession.getInitialRequestParameters();
      final String sncLocalParameterValue = UIHttpManagerComponentBridge.getLocalParameterValue(initialRequestParameters, PARAMETER_NAME);
      if (StringUtils.isEmpty(sncLocalParameterValue))
      {
        return null;
      }

      try
      {
        return parse(sncLocalParameterValue);
      }
      catch (final IllegalArgumentException ex)
      {
        final String message = "Error parsing association node specific parameter";
        if (isThrowExceptionIfParsingError)
        {
          throw new EbxRuntimeException(message, ex);
        }
        VM.log.frontEndError(message, ex, aSession.getUserSession());
        return null;
      }
    }

    /**
     * Any RuntimeException from parsing is swallowed and gives null, with no log entry.
     */
    public static SncSpecificParameter getParameterFromWebComponent(final UIHttpManagerComponent aWebComponent)
    {
      final String localParameterValue = UIHttpManagerComponentBridge.getLocalParameterValue(aWebComponent, PARAMETER_NAME);
      if (StringUtils.isEmpty(localParameterValue))
      {
        return null;
      }

      try
      {
        return parse(localParameterValue);
      }
      catch (final RuntimeException ex)
      {
        return null;
      }
    }

    /**
     * parse reports malformed input as IllegalArgumentException, which covers unknown actions and
     * non-numeric indexes, so such input is logged and yields null.
     */
    public static SncSpecificParameter getParameterFromRequest(final UIBuilder builder)
    {
      final String sncLocalParameterValue = builder.getOptionalRequestParameterValue(ParameterName.forName(PARAMETER_NAME));
      if (StringUtils.isEmpty(sncLocalParameterValue))
      {
        return null;
      }

      try
      {
        return parse(sncLocalParameterValue);
      }
      catch (final IllegalArgumentException ex)
      {
        VM.log.frontEndError("Error parsing association node specific parameter", ex, builder.getUserSession());
        return null;
      }
    }

    public static SncAction getAction(final AbstractManagerContext managerContext)
    {
      if (managerContext == null)
      {
        return null;
      }
      final SncSpecificParameter sncSpecificParameter = getParameterFromContext(managerContext);
      if (sncSpecificParameter == null)
      {
        return null;
      }
      return sncSpecificParameter.getAction();
    }

    /**
     * Starts at the current user session and climbs parent sessions until one's path equals the
     * stored path. If the current session is a child of the origin, the second comparison matches
     * and the parent's session is returned. The method returns null if the chain runs out.
     */
    public static SessionImpl getOriginSession(final SncSpecificParameter specificParameter, final SessionImpl currentSession)
    {
      final UserSessionPath path = specificParameter.getUserSessionPath();

      UserSession userSession = currentSession.getUserSession();
      while (userSession != null && !userSession.getPathInHttpSession().equals(path))
      {
        userSession = userSession.getParentSession();
      }
      if (userSession == null)
      {
        return null;
      }
      return userSession.getSession();
    }

    public static UIAssociationNode getOriginComponentFromContext(final AbstractManagerContext managerContext)
    {
      final SncSpecificParameter sncParameter = getParameterFromContext(managerContext);
      if (sncParameter == null)
      {
        return null;
      }
      return getOriginComponentFromCurrentSession(sncParameter, managerContext.getSession());
    }

    /**
     * May return null when the page key is no longer in the history.
     */
    static PageEmission getOriginPage(final SncSpecificParameter sncParameter, final SessionImpl originSession)
    {
      return originSession.getUserSession().getFSM().getPageFromHistory(sncParameter.getPageIndex());
    }

    public static UIAssociationNode getOriginComponentFromCurrentSession(final SncSpecificParameter sncParameterFromSession, final SessionImpl aSession)
    {
      return getOriginComponentFromOriginSession(sncParameterFromSession, getOriginSession(sncParameterFromSession, aSession));
    }

    /**
     * Uses the same lookup order as getParameter, but only tests whether a parameter is present.
     */
    public static boolean isCalledFromAssociation(final UIBuilder builder)
    {
      final SncSpecificParameter parameterFromRequest = getParameterFromRequest(builder);
      if (parameterFromRequest != null)
      {
        return true;
      }

      final SncSpecificParameter parameterFromSession = getParameterFromSession(builder.getSession(), false);
      return parameterFromSession != null;
    }

    /**
     * This variant looks only at the session's initial request parameters, never at the current
     * request.
     */
    public static boolean isCalledFromAssociation(final AbstractManagerContext managerContext)
    {
      return getParameterFromContext(managerContext) != null;
    }

  }

  /**
   * Create a snc parameter.
   */
  public SncSpecificParameter(final String aTableName, final SncAction anAction, final String aPageIndex, final int aComponentIndex, final UserSessionPath aUserSessionPath)
  {
    super();
    this.pageIndex = aPageIndex;
    this.componentIndex = aComponentIndex;
    this.tableName = aTableName;
    this.action = anAction;
    this.specificRecord = null;
    this.userSessionPath = aUserSessionPath;
  }

  public SncSpecificParameter(final String aTableName, final SncAction anAction, final String aPageIndex, final int aComponentIndex, final UserSessionPath aUserSessionPath, final String aSpecificRecord)
  {
    super();
    this.pageIndex = aPageIndex;
    this.componentIndex = aComponentIndex;
    this.tableName = aTableName;
    this.action = anAction;
    this.specificRecord = aSpecificRecord;
    this.userSessionPath = aUserSessionPath;
  }

  /**
   * Keeps the origin's location (page, component, table, session path) while replacing the action
   * and dropping the record.
   */
  public SncSpecificParameter(final SncAction anAction, final SncSpecificParameter originSncParameter)
  {
    super();
    this.pageIndex = originSncParameter.getPageIndex();
    this.componentIndex = originSncParameter.getComponentIndex();
    this.tableName = originSncParameter.getTableName();
    this.action = anAction;
    this.specificRecord = null;
    this.userSessionPath = originSncParameter.getUserSessionPath();
  }

  public SncSpecificParameter(final SncAction anAction, final SncSpecificParameter originSncParameter, final String aSpecificRecord)
  {
    super();
    this.pageIndex = originSncParameter.getPageIndex();
    this.componentIndex = originSncParameter.getComponentIndex();
    this.tableName = originSncParameter.getTableName();
    this.action = anAction;
    this.userSessionPath = originSncParameter.getUserSessionPath();
    this.specificRecord = aSpecificRecord;
  }

  public String format()
  {
    final StringBuilder sb = new StringBuilder();
    sb.append(this.tableName).append(SEPARATOR).append(this.action.name()).append(SEPARATOR).append(this.pageIndex).append(SEPARATOR).append(this.componentIndex).append(SEPARATOR).append(this.userSessionPath.format());
    if (!StringUtils.isEmpty(this.specificRecord))
    {
      sb.append(SEPARATOR).append(this.specificRecord);
    }
    return sb.toString();
  }

  /**
   * Parse a string with a format fitting format() conditions.
   *
   * @param aParameterValue
   * @return new SncSpecificParameter
   */
  static SncSpecificParameter parse(final String aParameterValue)
  {
    // Strings with no "@", or starting with "@", are rejected. String.split drops trailing empty
    // tokens, so "T@NONE@3@7@" yields four tokens and fails the length check. Exactly six tokens
    // carry a record. Any other count of at least five ignores every token after the fifth.
    if (aParameterValue.indexOf(SEPARATOR) <= 0)
    {
      throw new IllegalArgumentException("Malformed Snc specific parameter " + aParameterValue);
    }
    final String[] splitted = aParameterValue.split(SEPARATOR);
    if (splitted.length < 5)
    {
      throw new IllegalArgumentException("Malformed Snc specific parameter " + aParameterValue);
    }
    // valueOf throws IllegalArgumentException for an unknown name. parseInt throws
    // NumberFormatException, a subclass of it, so callers catching IllegalArgumentException see
    // both.
    final SncAction anAction = SncAction.valueOf(splitted[1]);
    if (splitted.length == 6)
    {
      return new SncSpecificParameter(splitted[0], anAction, splitted[2], Integer.parseInt(splitted[3]), UserSessionPath.parseString(splitted[4]), splitted[5]);
    }
    return new SncSpecificParameter(splitted[0], anAction, splitted[2], Integer.parseInt(splitted[3]), UserSessionPath.parseString(splitted[4]));
  }

  public String getPageIndex()
  {
    return this.pageIndex;
  }

  public int getComponentIndex()
  {
    return this.componentIndex;
  }

  public String getTableName()
  {
    return this.tableName;
  }

  public SncAction getAction()
  {
    return this.action;
  }

  public String getSpecificRecord()
  {
    return this.specificRecord;
  }

  public UserSessionPath getUserSessionPath()
  {
    return this.userSessionPath;
  }

  public void addToWebComponent(final UIHttpManagerComponent aWebComponent)
  {
    UIHttpManagerComponentBridge.addLocalParameterValue(aWebComponent, PARAMETER_NAME, format());
  }

  /**
   * put replaces any earlier value under the same name, with the same string that
   * addToWebComponent writes.
   */
  public void addToFSMParameterMap(final Map<ParameterName, String> fsmParameterMap)
  {
    fsmParameterMap.put(ParameterName.forName(PARAMETER_NAME), format());
  }
}
