/*
 * Abstract base for label renderer contexts that draw on a UIBuilder and a rich component
 * appender. Every write method appends to the appender and returns this, so calls can be chained.
 * Locale, session, repository, display policy and message localization all come from the builder.
 * Subclasses supply getOccurrence, and the default label, value display and resource lookups all
 * depend on it being non-null.
 */
package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.repository.ModuleAlias;
import com.daldador.base.repository.OResourceTypeExternal;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;
import com.valbenia.ui.perspective.Perspective;
import com.valbenia.ui.perspective.PerspectiveHandler;
import com.valbenia.ui.view.UICustomViewContext;
import com.valbenia.ui.view.UICustomViewContextImpl;

import java.util.Locale;

@EBXInternalAPI
public abstract class UILabelRendererContextImpl_WithUIBuilder
implements UILabelRendererContext
{
  private final UIBuilder builder;
  private final UIRichComponentAppender richComponentAppender;
  /**
   * Fixed at construction and only reported by isHTMLForbidden; the write methods do not check it.
   */
  private final boolean isHTMLForbidden;

  protected UILabelRendererContextImpl_WithUIBuilder(
    UIBuilder builder,
    UIRichComponentAppender richComponentAppender,
    boolean isHTMLForbidden)
  {
    this.builder = builder;
    this.richComponentAppender = richComponentAppender;
    this.isHTMLForbidden = isHTMLForbidden;
  }

  protected final UIBuilder getBuilder()
  {
    return this.builder;
  }

  protected final UIRichComponentAppender getRichComponentAppender()
  {
    return this.richComponentAppender;
  }

  @Override
  public final UIBodyWriter addSafeInnerHTML(
    String aString)
  {
    // The string goes through appendSafeHTML, unlike add, which appends it unchanged.
    this.richComponentAppender.appendSafeHTML(aString);
    return this;
  }

  @Override
  public final UIBodyWriter addSafeInnerHTML(
    UserMessage aUserMessage)
  {
    // The message is localized with inner-HTML escaping, so the result is appended as HTML without
    // further processing.
    this.richComponentAppender.appendHTML(this.builder.getMessageLocalized(aUserMessage, ValueToHTMLEscaping.INNER_HTML));
    return this;
  }
  
  public UIBodyWriter addSafeAttribute(String aName, int aValue) {
    // The int is turned into its decimal text, so 42 is written as the attribute value "42".
    return addSafeAttribute(aName,String.valueOf(aValue));
  }
  
  @Override
  public final UIBodyWriter addSafeAttribute(
    String aName,
    String aValue)
  {
    this.richComponentAppender.appendSafeAttribute(aName, aValue);
    return this;
  }
  
  @Override
  public UIBodyWriter addSafeAttribute(String aName,
      UserMessage aUserMessage) {
    // Routed through the String overload, so the localized text gets the same safe-attribute
    // handling.
    addSafeAttribute(aName,this.builder.getMessageLocalized(aUserMessage));
    return this;
  }

  @Override
  public final UIBodyWriter add(
    String aString)
  {
    this.richComponentAppender.appendHTML(aString);
    return this;
  }
  
  @Override
  public final UIBodyWriter add(int integer) {
      this.richComponentAppender.appendHTML(String.valueOf(integer));
      return this;
  }   

  @Override
  public UIBodyWriter add(UserMessage userMessage) {
    this.richComponentAppender.appendHTML(this.builder.getMessageLocalized(userMessage));
    return this;
  }

  @Override
  public UIBodyWriter add_cr()
  {
    // Writes the platform line separator from TextUtils, not a fixed newline.
    this.richComponentAppender.appendHTML(TextUtils.LINE_SEPARATOR);
    return this;
  }
  
  @Override
  public final UIBodyWriter add_cr(String aString)
  {
    this.richComponentAppender.appendHTML(aString).appendHTML(TextUtils.LINE_SEPARATOR);
    return this;
  }

  protected final StringBuilder getJSBuffer()
  {
    // Exposes the appender's JavaScript buffer to subclasses, kept apart from the HTML output.
    return this.richComponentAppender.getJSStringBuilder();
  }

  @Override
  public final Locale getLocale()
  {
    return this.builder.getLocale();
  }
  
  @Override
  public String getLabelFromDefaultPattern() {
    // The renderer is looked up for the root node of the occurrence's table, then asked for the
    // label of this occurrence with the builder.
    UILabelRenderers labelRenderer = UILabelRenderersHelper.getInstance().getLabelRenderer((TNode)getOccurrence().getContainerTable().getTableOccurrenceRootNode());
    return labelRenderer.getLabel(getOccurrence(), this.builder);
  }

  @Override
  public final String displayOccurrenceValue(Path aPath, boolean useLabels) {
	Adaptation occ = getOccurrence();
	if ( occ == null ) {
		// The check stops the value lookup below from running when there is no occurrence.
		throw new IllegalStateException("No occurrence on this type of node. If the node correspond to an Enumeration Value, use getEnumerationValue() instead.");
	}
    // The node and its raw value are both read through a value context on the occurrence, and the
    // display policy then formats the value, showing labels for enumerations and foreign keys when
    // useLabels is true.
    ValueContextOnCfContent ctx=new ValueContextOnCfContent(occ);
    TNode tnode = ctx.getTNode(aPath);
    Object value = ctx.getValue(aPath);
    return this.builder.getDisplayPolicy().displayOccurrence(tnode, value, useLabels, ctx);
  }
  
  @Override
  public final Session getSession()
  {
    return this.builder.getSession();
  }

  @Override
  public final String getURLForResource(
    ResourceType aResourceType,
    String aResourceName)
  {
    return getURLForResource(aResourceType, aResourceName, getLocale());
  }

  @Override
  public final String getURLForResource(
    ResourceType aResourceType,
    String aResourceName,
    Locale aLocale)
  {
    try {
      // Resolves against the current web application alias; ModuleNotFoundException is rethrown
      // unchecked, since this alias is expected to resolve.
      return getURLForResource(ModuleAlias.CurrentWebApp.getStringName(),aResourceType,aResourceName,aLocale);
    } catch (ModuleNotFoundException ex) {
      throw new ShouldNotBeThrownException(ex);
    }
  }

  @Override
  public final String getURLForResource(
    String aModuleAliasOrName,
    ResourceType aResourceType,
    String aResourceName,
    Locale aLocale) throws ModuleNotFoundException
    {
    // Internal types are rejected first, which is what lets the cast to OResourceTypeExternal
    // below succeed.
    if (aResourceType.isInternal())
    {
      throw new UnsupportedOperationException(
        "Resource type "+aResourceType+" is not accessible from HTTP (it is internal).");
    }
    // The alias or name is resolved relative to the module of the occurrence's schema, so this
    // needs a non-null occurrence.
    com.daldador.base.repository.Module module = getModule().resolveReference(aModuleAliasOrName);
    return this.builder.getURLForResourceDynamically(module, (OResourceTypeExternal) aResourceType, aResourceName, aLocale);
    }

  private final com.daldador.base.repository.Module getModule()
  {
    Adaptation occurrence = getOccurrence();
    // The occurrence's schema node is taken as a TNode, and its schema's module is used.
    TNode node = (TNode) occurrence.getSchemaNode();
    return node.getSchema().getModule();
  }

  @Override
  public final boolean isHTMLForbidden()
  {
    return this.isHTMLForbidden;
  }
  
  @Override
  public Perspective getCurrentPerspective() {
      // A new handler is created on each call from the builder's repository and this session, so
      // results are not cached.
      final PerspectiveHandler handler = PerspectiveHandler.newInstance(this.builder.getRepository(), this.getSession());
      return handler.getCurrentPerspective(true);
  }
  
  @Override
  public UICustomViewContext getCustomViewContext() {
    // Each call returns a fresh view context built on the same repository and session.
    return new UICustomViewContextImpl(this.builder.getRepository(), this.getSession());
  }
}
