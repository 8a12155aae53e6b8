/*
 * Gathers label text for one record into a string buffer through the UIBodyWriter methods,
 * escaping or formatting it through a display policy as each method requires. The record and the
 * policy are fixed at construction. The record supplies the occurrence, its schema module for
 * resource URLs and the values for displayOccurrenceValue. The policy supplies the locale, message
 * formatting and, when it is a DisplayPolicyOnSession, the session behind the perspective and
 * custom view lookups. getBuffer reads the accumulated text.
 */
package com.daldador.base.text;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.repository.ModuleAlias;
import com.daldador.base.repository.OResourceTypeExternal;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;
import com.valbenia.ui.ModuleNotFoundException;
import com.valbenia.ui.ResourceType;
import com.valbenia.ui.UIBodyWriter;
import com.valbenia.ui.UILabelRendererContext;
import com.valbenia.ui.perspective.Perspective;
import com.valbenia.ui.perspective.PerspectiveHandler;
import com.valbenia.ui.view.UICustomViewContext;
import com.valbenia.ui.view.UICustomViewContextImpl;

import java.util.Locale;

public final class UILabelRendererContextImpl_WithDisplayPolicy implements UILabelRendererContext {
   /**
    * Accumulates everything written through the add methods; nothing clears it, so getBuffer
    * returns all text written so far.
    */
   private final StringBuilder buffer = new StringBuilder();
   private final DisplayPolicyImpl displayPolicyImpl;
   private final CfOccurrence record;

   protected UILabelRendererContextImpl_WithDisplayPolicy(CfOccurrence record, DisplayPolicyImpl displayPolicyImpl) {
      this.displayPolicyImpl = displayPolicyImpl;
      this.record = record;
   }

   /**
    * Appends the string unescaped; use the addSafe variants for text that needs escaping.
    */
   public UIBodyWriter add(String aString) {
      this.buffer.append(aString);
      return this;
   }

   public UIBodyWriter addSafeInnerHTML(String aString) {
      this.buffer.append(ValueToHTMLEscaping.INNER_HTML.escape(aString));
      return this;
   }

   public final UIBodyWriter addSafeInnerHTML(UserMessage aUserMessage) {
      // Escaping is passed into the policy's formatting rather than applied to the formatted
      // result.
      this.buffer.append(this.displayPolicyImpl.formatUserMessage(aUserMessage, ValueToHTMLEscaping.INNER_HTML));
      return this;
   }

   public UIBodyWriter addSafeAttribute(String aName, int aValue) {
      return this.addSafeAttribute(aName, String.valueOf(aValue));
   }

   public UIBodyWriter addSafeAttribute(String aName, String aValue) {
      // Only the value is escaped for a double-quoted attribute; the name is appended as given.
      this.buffer.append(aName).append("=\"").append(ValueToHTMLEscaping.ATTRIBUTE_WITH_DOUBLE_QUOTES.escape(aValue)).append("\"");
      return this;
   }

   public UIBodyWriter addSafeAttribute(String aName, UserMessage aUserMessage) {
      // The message is formatted without escaping, then the whole formatted text is escaped for
      // the attribute.
      String escapedString = this.displayPolicyImpl.formatUserMessage(aUserMessage);
      this.buffer.append(aName).append("=\"").append(ValueToHTMLEscaping.ATTRIBUTE_WITH_DOUBLE_QUOTES.escape(escapedString)).append("\"");
      return this;
   }

   public UIBodyWriter add(UserMessage userMessage) {
      // The formatted message is appended with no HTML escaping.
      this.buffer.append(this.displayPolicyImpl.formatUserMessage(userMessage));
      return this;
   }

   public UIBodyWriter add(int integer) {
      this.buffer.append(integer);
      return this;
   }

   public UIBodyWriter add_cr() {
      this.buffer.append(TextUtils.LINE_SEPARATOR);
      return this;
   }

   public UIBodyWriter add_cr(String aString) {
      this.buffer.append(aString).append(TextUtils.LINE_SEPARATOR);
      return this;
   }

   public String displayOccurrenceValue(Path aPath, boolean useLabels) {
      Adaptation occ = this.getOccurrence();
      // A record with no occurrence cannot resolve paths, hence the exception that points to
      // enumeration values.
      if (occ == null) {
         throw new IllegalStateException("No occurrence on this type of node. If the node correspond to an Enumeration Value, use getEnumerationValue() instead.");
      } else {
         // A value context over the record resolves the path both to its schema node and to its
         // current value, which the policy needs together.
         ValueContextOnCfContent ctx = new ValueContextOnCfContent(occ);
         TNode tnode = ctx.getTNode(aPath);
         return this.displayPolicyImpl.displayOccurrence(tnode, ctx.getValue(aPath), useLabels, ctx);
      }
   }

   public String getLabelFromDefaultPattern() {
      return this.displayPolicyImpl.getRecordLabel(this.record, false);
   }

   public DisplayPolicyImpl getDisplayPolicy() {
      return this.displayPolicyImpl;
   }

   public Locale getLocale() {
      // The locale is the policy's default, not one taken from a session.
      return this.displayPolicyImpl.getDefaultLocale();
   }

   public Adaptation getOccurrence() {
      return this.record;
   }

   public Session getSession() {
      return this.getSessionImpl();
   }

   private SessionImpl getSessionImpl() {
      // A session exists only when the policy is a DisplayPolicyOnSession; any other policy gives
      // null, which getSession passes on.
      if (DisplayPolicyOnSession.class.isInstance(this.displayPolicyImpl)) {
         DisplayPolicyOnSession displayPolicyOnSession = (DisplayPolicyOnSession)this.displayPolicyImpl;
         return displayPolicyOnSession.getSession();
      } else {
         return null;
      }
   }

   public String getURLForResource(ResourceType aResourceType, String aResourceName) {
      return this.getURLForResource(aResourceType, aResourceName, this.getLocale());
   }

   public String getURLForResource(ResourceType aResourceType, String aResourceName, Locale aLocale) {
      // Defaults to the current web application's module alias.
      return this.getURLForResource(ModuleAlias.CurrentWebApp.getStringName(), aResourceType, aResourceName, aLocale);
   }

   public String getURLForResource(String aModuleAliasOrName, ResourceType aResourceType, String aResourceName, Locale aLocale) throws ModuleNotFoundException {
      // Internal resource types have no HTTP address and are rejected; every other type is cast to
      // OResourceTypeExternal.
      if (aResourceType.isInternal()) {
         throw new UnsupportedOperationException("Resource type " + aResourceType + " is not accessible from HTTP (it is internal).");
      } else {
         com.daldador.base.repository.Module module = this.getModule();
         // The alias or name is resolved relative to the module that owns the record's schema.
         module = module.resolveReference(aModuleAliasOrName);
         return this.getDisplayPolicy().getURLForResourceDynamically(module, (OResourceTypeExternal)aResourceType, aResourceName, aLocale);
      }
   }

   private com.daldador.base.repository.Module getModule() {
      // The record must be set here, because the module comes from its node's schema.
      TNode node = this.record.getTNode();
      return node.getSchema().getModule();
   }

   public String getBuffer() {
      return this.buffer.toString();
   }

   public boolean isHTMLForbidden() {
      return true;
   }

   public Perspective getCurrentPerspective() {
      // This method and getCustomViewContext read the repository from getSessionImpl, so both need
      // a session-backed policy.
      PerspectiveHandler handler = PerspectiveHandler.newInstance(this.getSessionImpl().getRepository(), this.getSession());
      return handler.getCurrentPerspective(true);
   }

   public UICustomViewContext getCustomViewContext() {
      return new UICustomViewContextImpl(this.getSessionImpl().getRepository(), this.getSession());
   }
}
