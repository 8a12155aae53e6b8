/*
 * Defines a closed set of eight functional categories, each pairing a fixed string key with a
 * localized label. The only instances are the private static constants built at class load, since
 * the constructor is private and the class is final. Static getters hand out those shared
 * instances, parse maps a key string back to the matching one, and the is* predicates compare by
 * reference. Reference comparison is correct only because each category exists exactly once, so
 * callers should obtain categories through the getters or parse rather than any copy.
 */
package com.valbenia.ui.focus;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

/**
 * Functional category.
 */
@EBXAddonAPI
public final class FunctionalCategory {

  /** Label data category **/
  private static final FunctionalCategory CATEGORY_DATA              = new FunctionalCategory("data",
                                                                       EbxMessages
                                                                           .get_FunctionalCategory_Data_Label());

  /** Label dataSpaces category */
  private static final FunctionalCategory CATEGORY_DATASPACES        = new FunctionalCategory("dataSpaces",
                                                                       EbxMessages
                                                                           .get_FunctionalCategory_DataSpaces_Label());
  /** Label modelingDMA category */
  private static final FunctionalCategory CATEGORY_MODELING_DMA      = new FunctionalCategory(
                                                                       "modelingDMA",
                                                                       EbxMessages
                                                                           .get_FunctionalCategory_Modeling_DataModel_Label());

  /** Label modelingWF category **/
  private static final FunctionalCategory CATEGORY_MODELING_WF       = new FunctionalCategory(
                                                                       "modelingWF",
                                                                       EbxMessages
                                                                           .get_FunctionalCategory_Modeling_WorkflowModel_Label());

  /** Label workflow category **/
  private static final FunctionalCategory CATEGORY_WORKFLOW          = new FunctionalCategory("workflow",
                                                                       EbxMessages
                                                                           .get_FunctionalCategory_Workflow_Label());

  /** Label admin category */
  private static final FunctionalCategory CATEGORY_ADMIN             = new FunctionalCategory("admin",
                                                                       EbxMessages
                                                                           .get_FunctionalCategory_Admin_Label());

  /** Label dataServices category */
  private static final FunctionalCategory CATEGORY_DATASERVICES      = new FunctionalCategory(
                                                                       "dataServices",
                                                                       EbxMessages
                                                                           .get_FunctionalCategory_DataServices_Label());

  /** Label wizard category */
  private static final FunctionalCategory CATEGORY_WIZARD            = new FunctionalCategory("wizard",
                                                                       EbxMessages
                                                                           .get_FunctionalCategory_Wizard_Label());

  /**
   * The annotation's alias names this constant on the TypeScript side; each getter returns the
   * same shared instance on every call.
   */
  @TypeScriptConstant(typeScriptAlias = "SUBPERSPECTIVE_ADMIN")
  public static FunctionalCategory getAdmin() {
    return CATEGORY_ADMIN;
  }

  @TypeScriptConstant(typeScriptAlias = "SUBPERSPECTIVE_DATA")
  public static FunctionalCategory getData() {
    return CATEGORY_DATA;
  }

  @TypeScriptConstant(typeScriptAlias = "SUBPERSPECTIVE_DATASPACE")
  public static FunctionalCategory getDataSpaces() {
    return CATEGORY_DATASPACES;
  }

  @TypeScriptConstant(typeScriptAlias = "SUBPERSPECTIVE_MODELING_DMA")
  public static FunctionalCategory getModelingDMA() {
    return CATEGORY_MODELING_DMA;
  }

  @TypeScriptConstant(typeScriptAlias = "SUBPERSPECTIVE_MODELING_WF")
  public static FunctionalCategory getModelingWorkflow() {
    return CATEGORY_MODELING_WF;
  }

  @TypeScriptConstant(typeScriptAlias = "SUBPERSPECTIVE_WORKFLOW")
  public static FunctionalCategory getWorkflow() {
    return CATEGORY_WORKFLOW;
  }

  /**
   * Unlike the other getters, this one carries no TypeScriptConstant alias.
   */
  public static FunctionalCategory getWizard() {
    return CATEGORY_WIZARD;
  }

  @TypeScriptConstant(typeScriptAlias = "SUBPERSPECTIVE_DATASERVICES")
  public static FunctionalCategory getDataServices() {
    return CATEGORY_DATASERVICES;
  }

  /**
   * Checks the eight keys in declaration order with a case-sensitive equals against format(),
   * which returns the key. For example "modelingWF" fails the first three checks and matches the
   * fourth, returning the modeling-workflow instance. A null, an unknown string or a differently
   * cased key such as "Data" matches nothing and yields null, so callers must handle a null
   * result.
   */
  public static FunctionalCategory parse(String aString) {
    if (CATEGORY_DATA.format().equals(aString)) {
      return getData();
    }
    if (CATEGORY_DATASPACES.format().equals(aString)) {
      return getDataSpaces();
    }
    if (CATEGORY_MODELING_DMA.format().equals(aString)) {
      return getModelingDMA();
    }
    if (CATEGORY_MODELING_WF.format().equals(aString)) {
      return getModelingWorkflow();
    }
    if (CATEGORY_WORKFLOW.format().equals(aString)) {
      return getWorkflow();
    }
    if (CATEGORY_ADMIN.format().equals(aString)) {
      return getAdmin();
    }
    if (CATEGORY_WIZARD.format().equals(aString)) {
      return getWizard();
    }
    if (CATEGORY_DATASERVICES.format().equals(aString)) {
      return getDataServices();
    }
    return null;
  }

  /**
   * Both fields are final and set only by the constructor, so a category's key and label never
   * change after class load.
   */
  private final String      key;
  private final UserMessage label;

  private FunctionalCategory(String cat, UserMessage aLabel) {
    this.key = cat;
    this.label = aLabel;
  }

  public final String getKey() {
    return key;
  }

  /**
   * Returns the same value as getKey; parse relies on this to round-trip a category through its
   * string form.
   */
  public String format() {
    return key;
  }

  /**
   * Resolves the label text for the given locale by delegating to the stored UserMessage.
   */
  public String getLabel(Locale aLocale) {
    return label.formatMessage(aLocale);
  }

  public UserMessage getLabel() {
    return label;
  }

  public boolean isAdmin() {
    return (CATEGORY_ADMIN == this);
  }

  public boolean isData() {
    return (CATEGORY_DATA == this);
  }

  public boolean isDataSpaces() {
    return (CATEGORY_DATASPACES == this);
  }

  /**
   * True for either modeling category: the data-model one or the workflow-model one.
   */
  public boolean isModeling() {
    return isModelingDMA() || isModelingWorkflow();
  }

  public boolean isModelingDMA() {
    return (CATEGORY_MODELING_DMA == this);
  }

  public boolean isModelingWorkflow() {
    return (CATEGORY_MODELING_WF == this);
  }

  public boolean isWorkflow() {
    return (CATEGORY_WORKFLOW == this);
  }

  public boolean isWizard() {
    return (CATEGORY_WIZARD == this);
  }

  public boolean isDataServices() {
    return (CATEGORY_DATASERVICES == this);
  }

  @Override
  public String toString() {
    // The text holds the key plus the identity hash code, which distinguishes instances when
    // debugging.
    OToString oto = new OToString(this);
    oto.appendBasic(key);
    return oto.finishWithHashCode();
  }
}
