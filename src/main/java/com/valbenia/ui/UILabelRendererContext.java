package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;
import com.valbenia.ui.perspective.Perspective;
import com.valbenia.ui.view.UICustomViewContext;

import java.util.Locale;

/**
 * The context information passed to {@link UILabelRenderer label renderers}. <br>
 * 
 * @see UILabelRenderer
 */
@EBXPublicAPI
public interface UILabelRendererContext extends UIBodyWriter
{
  /**
   * Returns the Locale of the client. <br>
   * 
   * @return the Locale of the client.
   */
  public Locale getLocale();
  
  /**
   * Returns a URL to an HTML resource of the current web application module, for the Locale of this context. <br>
   * 
   * @param aResourceType
   *          the type of resource.
   * @param aResourceName
   *          the name of the resource.
   * 
   * @return URL to an HTML resource.
   */
  public String getURLForResource(ResourceType aResourceType, String aResourceName);

  /**
   * Similar to {@link #getURLForResource(ResourceType, String)} but it specifies a Locale for the resource. <br>
   * 
   * @param aResourceType
   *          the type of resource.
   * @param aResourceName
   *          the name of the resource.
   * @param aLocale
   *          the Locale for the resource.
   * 
   * @return URL to an HTML resource.
   */
  public String getURLForResource(ResourceType aResourceType, String aResourceName, Locale aLocale);

  /**
   * Similar to {@link #getURLForResource(ResourceType, String, Locale)} but it specifies a Module alias/name for the resource. <br>
   * 
   * @param aModuleAliasOrName
   *          the alias or name of the module, resolved from the current module.
   * @param aResourceType
   *          the type of resource.
   * @param aResourceName
   *          the name of the resource.
   * @param aLocale
   *          the Locale for the resource.
   * 
   * @return URL to an HTML resource.
   * 
   * @throws ModuleNotFoundException
   *           if the module referred by <code>aModuleAliasOrName</code> can not be located.
   * 
   * @see #getURLForResource(ResourceType, String, Locale)
   */
  public String getURLForResource(
    String aModuleAliasOrName,
    ResourceType aResourceType,
    String aResourceName,
    Locale aLocale)
  throws ModuleNotFoundException;

  /**
   * Returns the occurrence of the renderer node. <br>
   * 
   * @return the current occurrence.
   */
  public Adaptation getOccurrence();

  /**
   * Returns the string displayed for the element of the occurrence located at the path specified. Displays the enumeration or foreign key
   * field labels instead of their internal code if the parameter <code>useLabels</code> is <code>true</code>. <br>
   * 
   * @param aPath
   *          an element path.
   * @param useLabels
   *          when <code>true</code>, display labels instead of internal codes for foreign keys and enumerations.
   * @return the displayed value at the path of the current occurrence.
   */
  public String displayOccurrenceValue(Path aPath, boolean useLabels);

  /**
   * Returns the label on this occurrence obtained by applying the default label rule. <br>
   * 
   * @return the label of this occurrence.
   */
  public String getLabelFromDefaultPattern();

  /**
   * Returns the Session for this labelRenderer. <br>
   * 
   * @return the Session.
   */
  public Session getSession();

  /**
   * Returns true if HTML is forbidden for this context. <br>
   * In such a case it is required to write in plain-text format.<br>
   * 
   * @return true if HTML must not be used.
   */
  public boolean isHTMLForbidden();

  /**
   * Returns the Perspective to which the rendered node belongs. <br>
   * 
   * @return The Perspective to which the rendered node belongs.
   */
  public Perspective getCurrentPerspective();

  /**
   * Returns the UICustomViewContext instance for the current custom view rendered.
   * 
   * @return The current UICustomView context.
   */
  public UICustomViewContext getCustomViewContext();
}
