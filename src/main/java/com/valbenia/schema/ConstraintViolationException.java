/*
 * Carries a failed constraint's user message together with the schema node, facet and XPath
 * expression it concerns, as an unchecked IllegalArgumentException. Every constructor funnels into
 * the four-argument one, which builds the exception text once, so callers can read either that
 * text or the raw parts through the getters.
 */
package com.valbenia.schema;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.info.SchemaFacet;

/**
 * Exception thrown when a constraint is violated.
 *
 */
@EBXPublicAPI
public class ConstraintViolationException extends IllegalArgumentException {
  private final UserMessage message;
  private final SchemaNode node;
  private final SchemaFacet facet;
  private final String XPathExpression;

  public ConstraintViolationException(
      String aXPathExpression, UserMessage aMessage, SchemaNode aNode, SchemaFacet aFacet) {
    // The text is the node's formatted path prefixed by "Data model node: " and followed by ". "
    // when a node is given, then the message formatted in English; aMessage is dereferenced here,
    // so it must not be null.
    super(
        (aNode == null ? "" : "Data model node: " + aNode.getPathInAdaptation().format() + ". ")
            + aMessage.formatMessage(VM.getLocalization().getEnglish()));
    this.message = aMessage;
    this.node = aNode;
    this.facet = aFacet;
    this.XPathExpression = aXPathExpression;
  }

  public ConstraintViolationException(UserMessage aMessage) {
    this(null, aMessage, null, null);
  }

  public ConstraintViolationException(
      UserMessage aMessage, SchemaNode aNode, SchemaFacet aFacet) {
    this(null, aMessage, aNode, aFacet);
  }

  public ConstraintViolationException(String aMessage, SchemaNode aNode, SchemaFacet aFacet) {
    // A plain string is wrapped as an error UserMessage before delegating.
    this(UserMessage.createError(aMessage), aNode, aFacet);
  }

  public ConstraintViolationException(UserMessage aMessage, SchemaFacet aFacet) {
    this(aMessage, null, aFacet);
  }

  public UserMessage getUserMessage() {
    return this.message;
  }

  public SchemaNode getNode() {
    return this.node;
  }

  public SchemaFacet getFacet() {
    return this.facet;
  }

  public String getXPathExpression() {
    return this.XPathExpression;
  }

  @Override
  public String toString() {
    // The expression and ": " are put before the localized message only when an expression was
    // given.
    return new OToString(this).appendItem((XPathExpression == null ? "" : XPathExpression + ": ") + this.getLocalizedMessage()).finish();
  }
}
