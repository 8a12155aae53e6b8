/*
 * Builds the XML reply to an Ajax request as a tree under one root element, then serialises it to
 * a string. Exactly one of the set...Document methods is meant to pick the reply kind: it records
 * a status code, copies it into the root's status attribute and adds the matching child, which is
 * a response body, an options container or a messages element. Later calls then append to that
 * tree: addOption fills the options container only when the status is the options-list one, while
 * addJavascript and the message methods add elements beside it. getDocumentAsString can be called
 * at any point and shows everything added so far.
 */
package com.daldador.core.ui.component.ajax;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.persistence.RuntimeStoreException;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.daldador.core.session.UserSession;
import com.daldador.core.session.UserSessionUtils;
import com.daldador.org.jdom2.CDATA;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.output.Format;
import com.daldador.org.jdom2.output.XMLOutputter;
import com.valbenia.build.EBXInternalAPI;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * DOM Document containing Ajax response.
 */
@EBXInternalAPI
public final class AjaxResponseDocumentBuilder {

  public static final int STATUS_OK_REQUESTRESPONSE = 1;
  public static final int STATUS_OK_OPTIONSLIST = 2;
  public static final int STATUS_OK_JSONDoc = 3;
  public static final int STATUS_KO_OTHER = 10;
  public static final int STATUS_KO_TIMEOUT = 11;
  /**
   * -1 means no reply kind chosen yet; setStatus asserts the field is still -1 before taking a
   * code, so each builder is meant to hold a single kind.
   */
  private int status = -1;

  public static final String ELEMENT_NAME_ROOT = "ebxAjaxResponse";
  public static final String ELEMENT_NAME_OPTIONS = "options";
  public static final String ELEMENT_NAME_OPTION = "option";
  public static final String ELEMENT_NAME_VALUE = "value";
  public static final String ELEMENT_NAME_LABEL = "label";
  public static final String ELEMENT_NAME_RESPONSEBODY = "responseBody";
  public static final String ELEMENT_NAME_RESPONSEJS = "responseJS";
  public static final String ELEMENT_NAME_MESSAGES = "messages";
  public static final String ELEMENT_NAME_MESSAGE = "message";
  public static final String ATT_NAME_STATUS = "status";
  public static final String ATT_NAME_CALLERID = "callerId";
  public static final String ATT_NAME_TREENAME = "treeName";
  public static final String ATT_NAME_POSITION = "position";
  public static final String ATT_NAME_ISLAST = "isLast";
  public static final String ATT_NAME_ISSELECTED = "isSelected";
  public static final String ATT_NAME_ISENABLED = "isEnabled";
  public static final String ATT_NAME_TARGETNAME = "targetName";
  public static final String ATT_NAME_SEVERITY = "severity";
  public static final String ATT_NAME_HIDDEN = "hidden";

  /**
   * Every element built here hangs off this root. getRoot hands it out, so callers can also edit
   * the tree directly.
   */
  private final Element root;

  public AjaxResponseDocumentBuilder() {
    this.root = new Element(ELEMENT_NAME_ROOT);
  }

  public final String getDocumentAsString() {
    return getDocumentAsString(null);
  }

  public final String getDocumentAsString(Format format) {
    StringWriter sw = new StringWriter();
    // A JDOM element can belong to only one Document, so the first serialisation wraps the root in
    // a new Document and later calls reuse that same document instead of attaching the root a
    // second time.
    Document document = (root.getDocument() != null) ? root.getDocument() : new Document(root);

    XMLOutputter out = new XMLOutputter();
    // With a null format the outputter keeps its default format.
    if (format != null) {
      out.setFormat(format);
    }

    try {
      out.output(document, sw);
    } catch (IOException ex) {
      // The IOException is wrapped in an unchecked exception, so callers of either
      // getDocumentAsString need no throws clause.
      throw new RuntimeStoreException("Error when writing DOM document.", ex);
    }

    // trim strips leading and trailing whitespace, such as a line break the outputter writes after
    // the root element.
    return sw.toString().trim();
  }

  public int getStatus() {
    return status;
  }

  public void setJSONResponseDocument(String responseBody) {
    setJSONResponseDocument(responseBody, null);
  }

  public final void setJSONResponseDocument(String responseBody, String treeName) {
    setJSONResponseDocument(responseBody, null, treeName);
  }

  /**
   * Sets status 3 and adds callerId and treeName to the root only when they are non-empty. The
   * body goes into CDATA, so characters such as < and & come out as written rather than as
   * entities.
   */
  public final void setJSONResponseDocument(String responseBody, String callerID, String treeName) {
    setStatus(STATUS_OK_JSONDoc);

    root.setAttribute(ATT_NAME_STATUS, Integer.toString(status));

    if (!StringUtils.isEmpty(callerID)) {
      root.setAttribute(ATT_NAME_CALLERID, callerID);
    }

    if (!StringUtils.isEmpty(treeName)) {
      root.setAttribute(ATT_NAME_TREENAME, treeName);
    }

    // Build responseBody element;
    Element responseBodyEl = new Element(ELEMENT_NAME_RESPONSEBODY);

    CDATA cdata = new CDATA(responseBody);
    responseBodyEl.addContent(cdata);
    root.addContent(responseBodyEl);
  }

  public final void setStandardRequestResponseDocument(String responseBody) {
    setStandardRequestResponseDocument(responseBody, null, false, null);
  }

  public final void setStandardRequestResponseDocument(String responseBody, String callerId) {
    setStandardRequestResponseDocument(responseBody, null, false, callerId);
  }

  public final void setStandardRequestResponseDocument(String responseBody, boolean isCDATAResponseBody) {
    setStandardRequestResponseDocument(responseBody, null, isCDATAResponseBody, null);
  }

  public void setStandardRequestResponseDocument(String responseBody, Map<String, String> additionalAttributes) {
    setStandardRequestResponseDocument(responseBody, additionalAttributes, false, null);
  }

  /**
   * Sets status 1. Extra attributes go on the responseBody element, not on the root, one attribute
   * per map entry; a null or empty map adds none.
   */
  public final void setStandardRequestResponseDocument(String responseBody, Map<String, String> additionalAttributes,
      boolean isCDATAResponseBody, String callerId) {

    setStatus(STATUS_OK_REQUESTRESPONSE);

    root.setAttribute(ATT_NAME_STATUS, Integer.toString(status));

    if (!StringUtils.isEmpty(callerId)) {
      root.setAttribute(ATT_NAME_CALLERID, callerId);
    }

    // Build responseBody element;
    Element responseBodyEl = new Element(ELEMENT_NAME_RESPONSEBODY);

    // With CDATA, a body like a<b is written verbatim inside a CDATA section; with setText the
    // outputter escapes it to a&lt;b.
    if (isCDATAResponseBody) {
      CDATA cdata = new CDATA(responseBody);
      responseBodyEl.addContent(cdata);
    } else {
      responseBodyEl.setText(responseBody);
    }

    if ((additionalAttributes != null) && (additionalAttributes.size() > 0)) {
      for (Map.Entry<String, String> entry : additionalAttributes.entrySet()) {
        responseBodyEl.setAttribute(entry.getKey(), entry.getValue());
      }
    }

    root.addContent(responseBodyEl);
  }

  /**
   * A null or empty script adds nothing. Each other call appends one more responseJS element, so
   * several scripts pile up in call order.
   */
  public final void addJavascript(String js) {
    if (StringUtils.isEmpty(js)) {
      return;
    }

    Element responseJSEl = new Element(ELEMENT_NAME_RESPONSEJS);
    CDATA cdata = new CDATA(js);
    responseJSEl.addContent(cdata);

    root.addContent(responseJSEl);
  }

  /**
   * Status 2 with an empty options container; addOption fills it afterwards.
   */
  public final void setOptionsListResponseDocument() {
    setStatus(STATUS_OK_OPTIONSLIST);

    root.setAttribute(ATT_NAME_STATUS, Integer.toString(status));

    Element optionsEl = new Element(ELEMENT_NAME_OPTIONS);
    root.addContent(optionsEl);
  }

  /**
   * Same as the no-argument form, but the container also carries paging attributes: isLast true
   * and position 20 give options isLast="true" position="20".
   */
  public final void setOptionsListResponseDocument(boolean isLast, int position) {
    setStatus(STATUS_OK_OPTIONSLIST);

    root.setAttribute(ATT_NAME_STATUS, Integer.toString(status));

    Element optionsEl = new Element(ELEMENT_NAME_OPTIONS);
    optionsEl.setAttribute(ATT_NAME_ISLAST, Boolean.toString(isLast));
    optionsEl.setAttribute(ATT_NAME_POSITION, Integer.toString(position));
    root.addContent(optionsEl);
  }

  /**
   * Status 11. The null session makes addMessageAndLog add a hidden INFO message without a kernel
   * log. addMessage then appends a second hidden INFO message with the same text, and the reason
   * is logged as front-end info behind the request's identifier prefix.
   */
  public final void setTimeoutDocument(String reason, HttpServletRequest aRequest) {
    setStatus(STATUS_KO_TIMEOUT);

    root.setAttribute(ATT_NAME_STATUS, Integer.toString(status));
    addMessageAndLog(reason, Severity.INFO, true, null);
    addMessage(reason, Severity.INFO, true, -1);

    String logPrefix = getTimeoutLogInfo(aRequest);
    VM.log.frontEndInfo(logPrefix + "Ajax response message. " + reason); // NOSONAR
  }

  /**
   * Joins the request's identifiers into a tab-separated log prefix: the JSESSIONID cookie, the
   * current session id, and the jsessionid, daldadorID, CSRFToken and requestID parameters.
   * Session ids pass through buildSessionIdForLog. With nothing found it returns an empty string,
   * otherwise a trailing tab sets the prefix off from the message; for example, only requestID=42
   * yields a tab, "request: 42", then a tab.
   */
  private String getTimeoutLogInfo(HttpServletRequest aRequest) {
    StringBuilder aStringBuilder = new StringBuilder();

    // Failures while reading cookies or the session are swallowed, so building the prefix cannot
    // stop the timeout document.
    try {
      Cookie[] cookies = aRequest.getCookies();
      if (null != cookies) {
        for (int i = 0; i < cookies.length; i++) {
          Cookie aCookie = cookies[i];
          if ("JSESSIONID".equalsIgnoreCase(aCookie.getName())) { // NOSONAR
            aStringBuilder.append("\t");
            aStringBuilder.append(UserSessionUtils.buildSessionIdForLog(aCookie.getValue()));
            break;
          }
        }
      }
    } catch (Exception e) { // NOSONAR
      // no op
    }

    try {
      // false means no new session is created just to log an id.
      HttpSession httpSession = aRequest.getSession(false);
      if (httpSession != null) {
        aStringBuilder.append("\t");
        aStringBuilder.append(UserSessionUtils.buildSessionIdForLog(httpSession.getId()));
      }
    } catch (Exception e) { // NOSONAR
      // no op
    }

    String sessionid = aRequest.getParameter("jsessionid");
    if (StringUtils.isNotEmpty(sessionid)) {
      aStringBuilder.append("\t");
      aStringBuilder.append(UserSessionUtils.buildSessionIdForLog(sessionid));
    }

    String daldadorId = aRequest.getParameter("daldadorID");
    if (StringUtils.isNotEmpty(daldadorId)) {
      aStringBuilder.append("\t");
      aStringBuilder.append(daldadorId);
    }

    String csrfToken = aRequest.getParameter("CSRFToken");
    if (StringUtils.isNotEmpty(csrfToken)) {
      aStringBuilder.append("\t");
      aStringBuilder.append("page Idx: ");
      aStringBuilder.append(csrfToken);
    }

    String requestId = aRequest.getParameter("requestID");
    if (StringUtils.isNotEmpty(requestId)) {
      aStringBuilder.append("\t");
      aStringBuilder.append("request: ");
      aStringBuilder.append(requestId);
    }

    String prefix = aStringBuilder.toString();
    if (StringUtils.isEmpty(prefix)) {
      return "";
    } else {
      return aStringBuilder.append("\t").toString();
    }
  }

  public final void setErrorDocument(String reason, UserSession userSession) {
    setErrorDocument(reason, true, userSession);
  }

  public final void setErrorDocument(String reason, boolean isHidden, UserSession userSession) {
    setErrorDocument(reason, isHidden, false, userSession);
  }

  /**
   * Sets status 10. When isFirst is true, the message is inserted at index 0 so it comes before
   * earlier messages, and it is logged as a kernel error even when the session is null. Otherwise
   * it is appended and logged only when a session is given.
   */
  public final void setErrorDocument(String reason, boolean isHidden, boolean isFirst, UserSession userSession) {
    setStatus(STATUS_KO_OTHER);

    root.setAttribute(ATT_NAME_STATUS, Integer.toString(status));

    if (isFirst) {
      addMessage(reason, Severity.ERROR, isHidden, 0);
      logMessage("Ajax request has generated error response. Given reason is : " + reason, // NOSONAR
          Severity.ERROR, userSession);
    } else {
      addMessageAndLog(reason, Severity.ERROR, isHidden, userSession);
    }
  }

  // -------------------------------------------------------------------------
  // Messages
  // -------------------------------------------------------------------------

  @Deprecated
  private void logMessage(String message, Severity severity, UserSession userSession) {
    // The three checks are separate ifs, not else-ifs, so a severity that answers true to more
    // than one check is logged once at each matching level.
    if (severity.isError()) {
      VM.log.kernelError("Ajax response message. " + message, userSession);
    }
    if (severity.isWarning()) {
      VM.log.kernelWarn("Ajax response message. " + message, userSession);
    }
    if (severity.isInfo()) {
      VM.log.kernelInfo("Ajax response message. " + message, userSession);
    }
  }

  /**
   * Appends the message at the end of the messages element; the kernel log is written only when a
   * session is passed.
   */
  public final void addMessageAndLog(String message, Severity severity, boolean isHidden, UserSession userSession) {
    addMessage(message, severity, isHidden, -1);
    if (userSession != null) {
      logMessage(message, severity, userSession);
    }
  }

  /**
   * Creates the messages element on the first call and reuses the first such element afterwards.
   * Each message carries its severity string and a hidden flag, with its text in CDATA.
   */
  private void addMessage(String message, Severity severity, boolean isHidden, int messagePositionInList) {
    List<Element> messagesElementList = root.getChildren(ELEMENT_NAME_MESSAGES);

    Element messagesEl;
    if (messagesElementList.size() <= 0) {
      messagesEl = new Element(ELEMENT_NAME_MESSAGES);
      root.addContent(messagesEl);
    } else {
      messagesEl = messagesElementList.get(0);
    }

    Element messageEl = new Element(ELEMENT_NAME_MESSAGE);
    messageEl.setAttribute(ATT_NAME_SEVERITY, severity.toParsableString());
    messageEl.setAttribute(ATT_NAME_HIDDEN, String.valueOf(isHidden));

    CDATA msg = new CDATA(message);
    messageEl.addContent(msg);

    // -1 appends. Any other value inserts at that content index, so 0 puts the message before all
    // existing ones.
    if (messagePositionInList == -1) {
      messagesEl.addContent(messageEl);
    } else {
      messagesEl.addContent(messagePositionInList, messageEl);
    }
  }

  // -------------------------------------------------------------------------
  // Options
  // -------------------------------------------------------------------------

  public final void addOption(AjaxResponseDocumentOption anOption) {
    // Copies the option's value, label and flags into the four-argument form.
    addOption(anOption.getValue(), anOption.getLabel(), anOption.isSelected(), anOption.isEnabled());
  }

  public final void addOption(String value, String label, boolean isSelected, boolean isEnabled) {
    // Options are dropped silently unless the status is the options-list one. Both
    // setOptionsListResponseDocument methods set that status and also create the options container
    // that receives the option.
    if (status != STATUS_OK_OPTIONSLIST) {
      return;
    }

    Element optionEl = new Element(ELEMENT_NAME_OPTION);
    optionEl.setAttribute(ATT_NAME_ISSELECTED, Boolean.toString(isSelected));
    optionEl.setAttribute(ATT_NAME_ISENABLED, Boolean.toString(isEnabled));

    Element valueEl = new Element(ELEMENT_NAME_VALUE);
    CDATA valueContent = new CDATA(value);
    valueEl.addContent(valueContent);
    optionEl.addContent(valueEl);

    Element labelEl = new Element(ELEMENT_NAME_LABEL);
    CDATA labelContent = new CDATA(label);
    labelEl.addContent(labelContent);
    optionEl.addContent(labelEl);

    // getChild returns the first options element under the root.
    root.getChild(ELEMENT_NAME_OPTIONS).addContent(optionEl);
  }

  // -------------------------------------------------------------------------
  public final void setStatus(int status) {
    // The assertion runs only when assertions are enabled; without them, a second call simply
    // overwrites the status.
    assert this.status == -1 : "Can't modify document type. Please create a new one...";

    this.status = status;
  }

  public Element getRoot() {
    return root;
  }
}
