/*
 * Typed accessor over one service record: each getter and setter maps to one field under the
 * service root path through the adapter from mdpAdapter(). getLabelOrName adds a fallback that
 * prefers the localized documentation label and uses the raw name when the label is missing or
 * empty.
 */
package com.valbenia.dma.persistence;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.beans.ServiceConfirmation;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;

import java.util.Locale;

@EBXInternalAPI
public final class DmpService extends DmpRecord
{
  protected DmpService()
  {
    super(MetaModel_All._Root_Service.getPathInSchema());
  }

  /* Getters */
  public String getName()
  { return mdpAdapter().getString(MetaModel_All._Root_Service._Name); }

  /**
   * Returns getName() at each gap: no documentation, no label message, or a label that formats to
   * an empty string for the given locale. For example, a documentation entry whose label is empty
   * text makes this return the stored name.
   */
  public String getLabelOrName(final Locale aLocale)
  {
    final LabelDescription documentation = this.getDocumentation();
    if (documentation == null)
      return this.getName();
    final UserMessage labelAsUserMessage = documentation.getLabelAsUserMessage();
    if (labelAsUserMessage == null)
      return this.getName();
    final String label = labelAsUserMessage.formatMessage(aLocale);
    if (!StringUtils.isEmpty(label))
      return label;
    return this.getName();
  }

  public LabelDescription getDocumentation()
  { return (LabelDescription) mdpAdapter().get(MetaModel_All._Root_Service._Documentation); }

  public String getResourcePath()
  { return mdpAdapter().getString(MetaModel_All._Root_Service._ResourcePath); }

  public String getActivatedForPaths()
  { return mdpAdapter().getString(MetaModel_All._Root_Service._ActivatedForPaths); }

  /**
   * get_boolean yields a primitive. getDisplayInMenu and getOrder instead cast the result of get()
   * to boxed types, so they pass on whatever null the adapter returns for an unset field.
   */
  public boolean isActivatedForRegexp()
  { return mdpAdapter().get_boolean(MetaModel_All._Root_Service._ActivatedForRegexp); }

  public JBSJavaBeanSpec getPermission()
  { return (JBSJavaBeanSpec) mdpAdapter().get(MetaModel_All._Root_Service._Permission); }

  public Boolean getDisplayInMenu()
  { return (Boolean) mdpAdapter().get(MetaModel_All._Root_Service._Display); }

  public Integer getOrder()
  { return (Integer) mdpAdapter().get(MetaModel_All._Root_Service._Order); }

  public ServiceConfirmation getConfirmation()
  { return (ServiceConfirmation) mdpAdapter().get(MetaModel_All._Root_Service._Confirmation); }

  /* Setters */
  public void setName(final String aName)
  { mdpAdapter().setValue(aName, MetaModel_All._Root_Service._Name); }

  public void setDocumentation(final LabelDescription documentation)
  { mdpAdapter().setValue(documentation, MetaModel_All._Root_Service._Documentation); }

  public void setResourcePath(final String resourcePath)
  { mdpAdapter().setValue(resourcePath, MetaModel_All._Root_Service._ResourcePath); }

  public void setActivatedForPaths(final String paths)
  { mdpAdapter().setValue(paths, MetaModel_All._Root_Service._ActivatedForPaths); }

  /**
   * Takes a Boolean, so a null can be stored, while the matching getter reads the field back as a
   * primitive boolean.
   */
  public void setActivatedForRegexp(final Boolean isRegexp)
  { mdpAdapter().setValue(isRegexp, MetaModel_All._Root_Service._ActivatedForRegexp); }

  public void setPermission(final JBSJavaBeanSpec permission)
  { mdpAdapter().setValue(permission, MetaModel_All._Root_Service._Permission); }

  /**
   * The primitive arguments here and in setOrder are autoboxed to Boolean and Integer before
   * storage, which matches the types that getDisplayInMenu and getOrder cast back to.
   */
  public void setDisplayInMenu(final boolean display)
  { mdpAdapter().setValue(display, MetaModel_All._Root_Service._Display); }

  public void setOrder(final int order)
  { mdpAdapter().setValue(order, MetaModel_All._Root_Service._Order); }

  public void setConfirmation(final ServiceConfirmation confirmation)
  { mdpAdapter().setValue(confirmation, MetaModel_All._Root_Service._Confirmation); }

  /**
   * The group is read back by getGroup through a plain cast of get(), not getString.
   */
  public void setGroup(final String aGroup)
  { mdpAdapter().setValue(aGroup, MetaModel_All._Root_Service._Group); }

  public String getGroup()
  { return (String) mdpAdapter().get(MetaModel_All._Root_Service._Group); }

  /**
   * Writes to the DefaultPermission path, and getDefaultActivation reads the same field, so the
   * pair stays consistent despite the different names.
   */
  public void setDefaultActivation(final String anActivation)
  { mdpAdapter().setValue(anActivation, MetaModel_All._Root_Service._DefaultPermission); }

  public String getDefaultActivation()
  { return (String) mdpAdapter().get(MetaModel_All._Root_Service._DefaultPermission); }
}
