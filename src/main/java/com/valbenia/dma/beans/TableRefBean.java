package com.valbenia.dma.beans;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.FacetOnTableReference;
import com.daldador.base.text.bean.Label;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;

import java.util.ArrayList;

/**
 *
 * JavaBean that contains properties of a Table Reference Facet.
 * <p>
 * This bean extends the {@link Cloneable} interface: it can be cloned using the {@link #cloneTableRef()} method.
 *
 **/
@EBXReflection
public final class TableRefBean implements Cloneable
{

  /**
   * externalTable and tablePath/labelPaths are alternatives selected by externalContainer. The
   * getters hide whichever side does not match the flag, but both sides stay stored, so flipping
   * the flag brings back the earlier values.
   */
  private TableRefBeanExternal externalTable;
  private FacetValidationPolicy validation;
  private DefaultLabelTypeBean label;
  private ArrayList<String> labelPaths;
  private ValidationMessageBean validationMessages;
  private Boolean displayKey;
  private TableRefFilterBean filterSpecification;
  private String tablePath;
  /**
   * Primitive, so it is false until set, and an unset reference reads as internal.
   */
  private boolean externalContainer;

  /**
   * Get a table reference bean defined in an external table and an external data container.
   * Returns <code>null</code> if this table reference is not external.
   *
   * @return an {@link TableRefBeanExternal}
   */
  public TableRefBeanExternal getExternalTable()
  {
    // Return null in case of internal table
    if (!this.externalContainer)
    {
      // A stored external bean is hidden, not cleared, while the flag is false.
      return null;
    }
    return this.externalTable;
  }

  /**
   * Get the path of the target table, in the same data container.
   * Returns <code>null</code> if it is an external table reference.
   *
   * @return the path of the internal target table of the reference.
   */
  public String getTablePath()
  {
    // Return null in case of external table
    if (this.externalContainer)
    {
      // The stored internal path is kept and reappears if the flag is set back to false.
      return null;
    }
    return this.tablePath;
  }

  /**
   * Get the paths of the target table fields used for the label of the reference.
   * Returns <code>null</code> if it is an external table reference.
   *
   * @return the label paths of the reference.
   */
  public ArrayList<String> getLabelPaths()
  {
    // Return null in case of external table
    if (this.externalContainer)
    {
      // Label paths belong to the internal side; an external reference holds its own in
      // TableRefBeanExternal.getExternalLabelPaths.
      return null;
    }
    return this.labelPaths;

  }

  /**
   * Get a boolean value indicating if the foreign key displays the selected record.
   *
   * @return a boolean value indicating if the foreign key displays the selected record:
   *         <code>true</code> if the foreign key displays the selected record,
   *         <code>false</code> otherwise.
   */
  public Boolean getDisplayKey()
  {
    return this.displayKey;
  }

  /**
   * Set a boolean value indicating if the foreign key displays the selected record.
   *
   * @param displayKey
   *          A boolean value indicating if the foreign key displays the selected record :
   *          <code>true</code> if the foreign key displays the selected record,
   *          <code>false</code> otherwise.
   */
  public void setDisplayKey(Boolean displayKey)
  {
    this.displayKey = displayKey;
  }

  /**
   * Get a boolean value indicating whether or not the target table of this table reference is external.
   * <p>
   * <em>Interpretation of this value :</em>
   * <ul>
   * <li>If <code>true</code> : this table reference is external.
   * <li>If <code>false</code> : this table reference is not external. In that case, the value
   * of the attribute {@link #getTablePath()} can be read.
   * </ul>
   *
   * @return a boolean value indicating if this table reference is an external table reference:
   *         <code>true</code> if the foreign key is defined in an external container,
   *         <code>false</code> otherwise.
   */
  public boolean isExternalContainer()
  {
    // By default, the tablereference is not external.
    return this.externalContainer;
  }

  /**
   * Set a boolean value indicating whether or not the target table of this table reference is external.
   * <p>
   * <em>Interpretation of this value :</em>
   * <ul>
   * <li>If <code>true</code> : this table reference is external.
   * <li>If <code>false</code> : this table reference is not external. In that case, the value
   * of the attribute {@link #getTablePath()} can be read.
   * </ul>
   *
   * @param externalTableReference
   *          A boolean value indicating whether or not the target table of this table reference is
   *          external:
   *          <code>true</code> if the foreign key is defined in an external container,
   *          <code>false</code> otherwise.
   */
  public void setExternalContainer(boolean externalTableReference)
  {
    this.externalContainer = externalTableReference;
  }

  /**
   * Set an external table bean.
   *
   * @param reference
   *          The table bean to set
   */
  public void setExternalTable(TableRefBeanExternal reference)
  {
    this.externalTable = reference;
  }

  /**
   * Set the paths of the target table fields used for the label of the reference.
   *
   * @param paths
   *          The paths to set
   */
  public void setLabelPaths(ArrayList<String> paths)
  {
    this.labelPaths = paths;
  }

  /**
   * Set the path of the internal target table of the reference.
   *
   * @param tablePath
   *          The table path to set
   */
  public void setTablePath(String tablePath)
  {
    this.tablePath = tablePath;
  }

  /**
   * Get the filter, the programmatic filter specification and error message of the table.
   *
   * @return {@link TableRefFilterBean}
   */
  public TableRefFilterBean getFilterSpecification()
  {
    return this.filterSpecification;
  }

  /**
   * Set the filter, the programmatic filter specification and error message of the table.
   *
   * @param filter
   *          The filter to set
   */
  public void setFilterSpecification(TableRefFilterBean filter)
  {
    this.filterSpecification = filter;
  }

  /**
   * Get the label of the reference.
   * <p>
   * A default object is created and returned if there is no label defined.
   *
   * @return the label of the reference
   */
  public DefaultLabelTypeBean getLabel()
  {
    // Creating the label lazily lets a caller edit it in place without a null check.
    if (this.label == null)
    {
      this.label = new DefaultLabelTypeBean();
    }
    return this.label;
  }

  /**
   * Set the label of the reference.
   *
   * @param label
   *          The label to set
   */
  public void setLabel(DefaultLabelTypeBean label)
  {
    this.label = label;
  }

  /**
   * Get the validation messages of the table reference bean.
   *
   * @return {@link ValidationMessageBean}
   */
  public ValidationMessageBean getValidationMessages()
  {
    return this.validationMessages;
  }

  /**
   * Set the validation messages of the table reference bean.
   *
   * @param messages
   *          The validation messages to set
   */
  public void setValidationMessages(ValidationMessageBean messages)
  {
    this.validationMessages = messages;
  }

  /**
   * Get the validation of the table reference bean.
   *
   * @return {@link FacetValidationPolicy}
   */
  public FacetValidationPolicy getValidation()
  {
    return this.validation;
  }

  /**
   * Set the validation of the table reference bean.
   *
   * @param validation
   *          The validation to set
   */
  public void setValidation(FacetValidationPolicy validation)
  {
    this.validation = validation;
  }

  /**
   * Indicates whether a custom label is defined: an xpath label or a programmatic label
   * whose class is neither empty nor "---".
   *
   * @return <code>true</code> when there are programmatic label or an xpath label.
   */
  public boolean hasCustomLabels()
  {
    // Reads the field directly rather than calling getLabel(), so asking this question never
    // creates a label.
    if (this.label == null)
    {
      return false;
    }

    // A label text or a localized label counts as custom before the programmatic label is even
    // looked at.
    if (hasXPathLabels())
    {
      return true;
    }

    if (this.label.getProgrammaticLabel() != null)
    {
      String labelClass = this.label.getProgrammaticLabel().getOsdClass();
      // An empty class name or the literal "---" counts as no programmatic label.
      return !StringUtils.isEmpty(labelClass) && !"---".equals(labelClass);
    }
    return false;
  }

  /**
   * Indicates whether a localized label or a non-empty label is defined.
   *
   * @return <code>true</code> when there are xpath labels for this reference bean.
   */
  public boolean hasXPathLabels()
  {
    if (this.label == null)
    {
      return false;
    }

    // A localized label counts only once it has some localized documentation defined; an empty
    // Label object does not.
    Label xpathLabel = this.label.getLabelLocalized();
    if (xpathLabel != null && xpathLabel.hasLocalizedDocumentationDefined())
    {
      return true;
    }

    // Falls back to the plain label text; null or empty means no xpath label.
    String label = this.label.getLabel();
    return !StringUtils.isEmpty(label);
  }

  /**
   * Get an object that has the exact same property values as this one.
   *
   * @return a new object
   **/
  public TableRefBean cloneTableRef()
  {
    try
    {
      // Object.clone copies every field by reference. The steps below replace the nested beans
      // with their own copies so the result shares none of them with this one.
      TableRefBean cb = (TableRefBean) this.clone();
      if (this.externalTable != null)
      {
        cb.externalTable = this.externalTable.cloneTableRefBeanExternal();
      }

      if (this.filterSpecification != null)
      {
        cb.filterSpecification = this.filterSpecification.cloneTableRefFilterBean();
      }

      if (this.label != null)
      {
        cb.label = this.label.copy();
      }

      // These are immutable or primitive, so clone() has already copied them; the assignments keep
      // the same values.
      cb.displayKey = this.displayKey;
      cb.externalContainer = this.externalContainer;
      cb.tablePath = this.tablePath;
      if (this.labelPaths != null)
      {
        // ArrayList.clone is a shallow copy: a new list holding the same String elements, so the
        // two lists can change independently.
        cb.labelPaths = (ArrayList<String>) this.labelPaths.clone();
      }
      if (this.validationMessages != null)
      {
        cb.validationMessages = this.validationMessages.copyMessageBean();
      }
      if (this.validation != null)
      {
        cb.validation = this.validation.copyFacetValidation();
      }
      return cb;
    }
    catch (CloneNotSupportedException e)
    {
      // Should not happen: this class implements Cloneable.
      throw new ShouldNotBeThrownException(e);
    }
  }

  /**
   * Create a TableRefBean from the table path and container of the given facet.
   * <p>
   * If the facet references an external container, an external table bean is set with the table path,
   * container dataset and container branch; otherwise the internal table path is set.
   *
   * @param aFacet
   *          The current facet.
   *
   * @return the bean defining the configuration of a table reference.
   */
  public static TableRefBean createTableRefBasicPropertiesFromFacet(FacetOnTableReference aFacet)
  {
    // Only the table path and container are filled in; label, filter, validation and display key
    // stay unset.
    TableRefBean bean = new TableRefBean();

    AdaptationReference ref = aFacet.getContainerReference();
    // The container reference alone decides that the reference is external. A home without a
    // container reference still gives an internal reference.
    boolean externalTableref = ref != null;
    HomeKey externalTableHome = aFacet.getContainerHome();
    Path createTablePath = aFacet.getTablePath();

    if (externalTableref)
    {
      TableRefBeanExternal externalTable = new TableRefBeanExternal();
      // Stored as the formatted path string, the same form used for the internal table path below.
      externalTable.setExternalTablePath(createTablePath.format());
      if (ref != null)
      {
        externalTable.setContainerAdaptation(ref.getStringName());
      }
      // The branch is optional: with no home, the external bean keeps a null branch.
      if (externalTableHome != null)
      {
        externalTable.setContainerBranch(externalTableHome.getName());
      }
      // The flag is set together with the bean because getExternalTable returns null while the
      // flag is false.
      bean.setExternalContainer(true);
      bean.setExternalTable(externalTable);
    }
    else
    {
      bean.setTablePath(createTablePath.format());
    }
    return bean;
  }

  /**
   * Paths, relative to the tableRef facet node, of the nodes handled by this JavaBean.
   */
  public interface Paths
  {
    /**
     * Each constant is the last step of a metamodel node turned into a self-relative path. Nested
     * nodes add their own step onto the parent's path, so FILTER_PREDICATE is the filter
     * specification step followed by the predicate step.
     */
    Path TABLEREF = MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef.getLastStep().toSelfPath();
    Path EXTERNAL_CONTAINER = MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_ExternalContainer.getLastStep()
        .toSelfPath();
    Path FILTER_SPECIFICATION = MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_FilterSpecification.getLastStep()
        .toSelfPath();
    Path FILTER_PREDICATE = Paths.FILTER_SPECIFICATION.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_FilterSpecification_Predicate.getLastStep()
        .toSelfPath());
    Path FILTER_PROGRAMMATIC = Paths.FILTER_SPECIFICATION.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec.getLastStep()
        .toSelfPath());
    Path FILTER_PROGRAMMATIC_OSDCLASS = Paths.FILTER_PROGRAMMATIC.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec_OsdClass.getLastStep()
        .toSelfPath());
    Path FILTER_PROGRAMMATIC_PARAM = Paths.FILTER_PROGRAMMATIC.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec_Param.getLastStep()
        .toSelfPath());
    /**
     * Two levels below the filter specification: the error message step, then the severity step.
     */
    Path FILTER_SEVERITY = Paths.FILTER_SPECIFICATION.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_FilterSpecification_ErrorMessage.getLastStep()
        .toSelfPath()
        .add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_FilterSpecification_ErrorMessage_Severity.getLastStep()
            .toSelfPath()));
    Path FILTER_ERROR_MESSAGE = Paths.FILTER_SPECIFICATION.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_FilterSpecification_ErrorMessage.getLastStep()
        .toSelfPath());
    Path DISPLAYKEY = MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_DisplayKey.getLastStep()
        .toSelfPath();
    Path LABEL = MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_Label.getLastStep().toSelfPath();
    Path LABEL_LABEL = Paths.LABEL.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_Label_Label.getLastStep()
        .toSelfPath());
    Path LABEL_LABEL_LOCALIZED = Paths.LABEL.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_Label_LabelLocalized.getLastStep()
        .toSelfPath());
    Path PROGRAMMATIC_LABEL = Paths.LABEL.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_Label_ProgrammaticLabel.getLastStep()
        .toSelfPath());
    /**
     * Also two levels deep under LABEL: the breadcrumb step, then its display label step.
     */
    Path BREADCRUMB_DISPLAY_LABEL = Paths.LABEL.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_Label_Breadcrumb.getLastStep()
        .toSelfPath()
        .add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_Label_Breadcrumb_DisplayLabel.getLastStep()
            .toSelfPath()));
    Path INTERNAL_TABLE_PATH = MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_TablePath.getLastStep()
        .toSelfPath();
    Path LABELPATHS = MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_LabelPaths.getLastStep()
        .toSelfPath();
    Path EXTERNAL_TABLE = MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_ExternalTable.getLastStep()
        .toSelfPath();
    Path CONTAINER_ADAPTATION = Paths.EXTERNAL_TABLE.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_ExternalTable_ContainerAdaptation.getLastStep()
        .toSelfPath());
    Path CONTAINER_HOME = Paths.EXTERNAL_TABLE.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_ExternalTable_ContainerBranch.getLastStep()
        .toSelfPath());
    Path EXTERNAL_TABLE_PATH = Paths.EXTERNAL_TABLE.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_ExternalTable_ExternalTablePath.getLastStep()
        .toSelfPath());
    Path EXTERNAL_LABEL_PATHS = Paths.EXTERNAL_TABLE.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_ExternalTable_ExternalLabelPaths.getLastStep()
        .toSelfPath());
    Path VALIDATION = MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_ValidationMessages.getLastStep()
        .toSelfPath();
  }
}
