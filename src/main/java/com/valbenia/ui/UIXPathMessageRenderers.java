/*
 * Holds one label renderer expression per Locale and resolves a display message from them.
 * Expressions are registered per locale and can be copied locale by locale. setupExpressions
 * checks them against a schema and rejects any path that does not resolve, resolves to a complex
 * node or allows more than one occurrence. To look up a message, the display policy is asked which
 * expression to use, with this object passed as the I18nResource, and that expression then builds
 * the text.
 */
package com.valbenia.ui;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.I18nResource;
import com.daldador.base.text.Severity;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNodeContext;
import com.valbenia.schema.UnsupportedElementException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * Wraps a Map of Locale to UILabelRendererExpression, to handle multilanguage support.
 * </p>
 */
public final class UIXPathMessageRenderers implements I18nResource
{

 /**
  * Keyed by exact Locale, so a French-France key and a plain French key are separate entries;
  * storing the same locale twice keeps only the later expression.
  */
 private final Map<Locale, UILabelRendererExpression> localizedExpressions;

 /**
  * Constructor.
  */
 public UIXPathMessageRenderers()
 {
  this.localizedExpressions = new HashMap<Locale, UILabelRendererExpression>();
 }

 public void setExpressionStringForLocale(boolean collapseExpression, String expression, Locale locale)
 {
  // Wraps the raw string in an expression before storing it; the collapse flag is passed to the
  // expression as given.
  UILabelRendererExpression exp = new UILabelRendererExpression(collapseExpression, expression);
  setExpressionForLocale(exp, locale);
 }



 /**
  * @return the instance of rendererExpressions for the passed locale
  *
  */
 public UILabelRendererExpression getExpressionForLocale(Locale locale)
 {
  return this.localizedExpressions.get(locale);
 }

 public void setExpressionForLocale(
   UILabelRendererExpression anExpression, Locale aLocale)
 {
  this.localizedExpressions.put(aLocale, anExpression);
 }


 /**
  *
  * @param locale
  * @return List of xpath for locale
  */
 public List<Path> getXPathExpressions(Locale locale)
 {
  // A locale with no expression gives a new empty list rather than null, so callers can iterate
  // without checking.
  UILabelRendererExpression labelRendererExpressions = this.getExpressionForLocale(locale);
  if (labelRendererExpressions == null)
  {
   return new ArrayList<Path>();
  }
  else
  {
   return labelRendererExpressions.getExpressionPaths();
  }
 }




 /**
  *
  * @return An iterator over all locales with a defined expression.
  */
 public Iterator<Locale> getDefinedLocales()
 {
  // The iterator runs over the map's live key set, so registering a new locale while iterating
  // throws ConcurrentModificationException.
  return this.localizedExpressions.keySet().iterator();
 }


 /**
  * Checks that every path used by the expressions leads to a single, non-complex node.
  */
 public void setupExpressions(TNode aRootNode, SchemaNodeContext aContext)
 {
  // Paths from every locale are pooled first, so a path shared by two locales is checked twice.
  List<Path> paths = new ArrayList<com.valbenia.schema.Path>();
  Iterator<Locale> it = this.getDefinedLocales();
  while (it.hasNext())
  {
   Locale locale = it.next();
   List<Path> pathsForLocale = this.getXPathExpressions(locale);
   paths.addAll(pathsForLocale);
  }

  Iterator<Path> it1 = paths.iterator();
  while (it1.hasNext())
  {
   Path path = it1.next();
   TNode pathNode = aRootNode.getTNode(path, true, false);
   // Null means the path does not resolve under the root node.
   if (pathNode == null)
   {
    throw new PathAccessException(path,
      CompilationMessages.get_Path_Access_Error(Severity.ERROR, path
        .format()));
   }
   if (pathNode.isComplex())
   {
    throw new UnsupportedElementException(
      CompilationMessages
        .get_Path_Access_Error_Complex_Unsupported(
          Severity.ERROR, path.format()));
   }
   // For example, a node allowing up to 3 occurrences fails here, while one with maxOccurs 1
   // passes.
   if (pathNode.getMaxOccurs() > 1)
   {
    throw new UnsupportedElementException(
      CompilationMessages
        .get_Path_Access_Error_List_Unsupported(
          Severity.ERROR, path.format()));
   }
  }
 }



 /**
  *
  * @return UIXPathMessageRenderers
  */
 public UIXPathMessageRenderers copyUILabelRenderers()
 {
  UIXPathMessageRenderers r = new UIXPathMessageRenderers();
  Iterator<Locale> it = this.getDefinedLocales();
  while (it.hasNext())
  {
   Locale loc = it.next();
   UILabelRendererExpression expression = this.getExpressionForLocale(loc);
   // Each locale's expression goes through copyExpression before it is stored under the same
   // locale in the new instance.
   UILabelRendererExpression expressionCopy = expression
     .copyExpression();
   r.setExpressionForLocale(expressionCopy, loc);
  }
  return r;
 }


 public String getMessage(TNode contextNode,
   ValueContext valueContext, DisplayPolicyImpl displayPolicyImpl)
 {
  // Passes true as resolveNodeValue; getMessageWithNodeLabels passes false and otherwise takes the
  // same path.
  return resolveLocalizedMessage(contextNode, valueContext, displayPolicyImpl, true);
 }

 public String getMessageWithNodeLabels(TNode contextNode,
   ValueContext valueContext, DisplayPolicyImpl displayPolicyImpl)
 {
  return resolveLocalizedMessage(contextNode, valueContext, displayPolicyImpl, false);
 }

 private String resolveLocalizedMessage(TNode contextNode,
   ValueContext valueContext, DisplayPolicyImpl displayPolicyImpl, boolean resolveNodeValue)
 {
  UILabelRendererExpression le = displayPolicyImpl
    .getPreferredUILabelRendererExpression(valueContext, this);
  // Null when the display policy picks no expression for this value context.
  if (le == null)
  {
   return null;
  }
  else
  {
   return le.getLocalizedMessage(resolveNodeValue, contextNode, valueContext,
     displayPolicyImpl);
  }
 }

 @Override
 public Object i18n_getDefaultResource()
 {
  // No default resource is offered; per-locale lookups go through getExpressionForLocale.
  return null;
 }

 @Override
 public Object i18n_getResourceForLocale(Locale aLocale)
 {
   return getExpressionForLocale(aLocale);
 }

}
