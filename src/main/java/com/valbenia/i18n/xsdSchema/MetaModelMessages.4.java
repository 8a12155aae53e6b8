package com.valbenia.i18n.xsdSchema;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * A catalogue of stateless static accessors for the meta-model bundle. Each call builds a new
 * UserMessageRefXML from a fixed label key, the one shared bundle name, INFO severity and an empty
 * parameter array. No field is read or written, so the accessors can be called in any order and
 * from any thread.
 */
@EBXInternalAPI
public final class MetaModelMessages
{
  /**
   * Each method name is its key with every dot-separated segment capitalised, joined by
   * underscores and prefixed with get_. For example, complexType.OsdTableRef.tablePath.label
   * becomes get_ComplexType_OsdTableRef_TablePath_Label. If a key is renamed, the method name has
   * to change with it, or the two stop matching.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_ExternalTable_ContainerBranch_Label()
  {    
    // The array is always empty, so no argument is supplied for substitution. Any placeholder in
    // the bundle text for this key would get no value from here. A fresh empty array is made on
    // each call, so no two returned references share one.
    Object[] ps = new Object[] {};

    // A new object is created on every call, so the results of two calls are never the same
    // instance under ==. Callers that need a single reference should keep it themselves rather
    // than call again.
    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.externalTable.containerBranch.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The externalTable entries come first within OsdTableRef: containerBranch, then
   * externalLabelPaths, then externalTablePath. "externalL" sorts before "externalT".
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_ExternalTable_ExternalLabelPaths_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.externalTable.externalLabelPaths.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_OsdTableRef_ExternalTable_ExternalLabelPaths_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.externalTable.externalLabelPaths.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_OsdTableRef_ExternalTable_ExternalTablePath_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.externalTable.externalTablePath.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_OsdTableRef_ExternalTable_ExternalTablePath_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.externalTable.externalTablePath.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * filterSpecification.description comes before the nested errorMessage.label key because 'd'
   * sorts before 'e'. Nesting depth does not affect position.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_FilterSpecification_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.filterSpecification.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * This key has one more segment than its neighbours (filterSpecification.errorMessage.label). So
   * the method name also carries the extra ErrorMessage part between FilterSpecification and
   * Label.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_FilterSpecification_ErrorMessage_Label()
  {    
    Object[] ps = new Object[] {};

    // The severity here is INFO, like every other entry in this class, even though the key names
    // an error message. The key refers to the label of the errorMessage field, not to an error
    // being raised.
    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.filterSpecification.errorMessage.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * filterSpecification.label falls between errorMessage and predicate under the same key
   * ordering.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_FilterSpecification_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.filterSpecification.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_OsdTableRef_FilterSpecification_Predicate_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.filterSpecification.predicate.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * programmaticFilterSpec follows predicate because "pro" sorts after "pre".
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.filterSpecification.programmaticFilterSpec.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * label.description and label.label come before labelPaths.description. This follows from the
   * ordering rule, because '.' (0x2E) sorts before 'P' (0x50).
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_Label_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.label.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The key is label.label, the label of the field named label. Under the naming rule, the doubled
   * Label_Label in the method name is expected.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_Label_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.label.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_OsdTableRef_LabelPaths_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.labelPaths.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_OsdTableRef_LabelPaths_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.labelPaths.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * tablePath is the last OsdTableRef key. The PropertiesAdvanced block follows it because 'O'
   * sorts before 'P' at the second segment.
   */
  public static UserMessageRef get_ComplexType_OsdTableRef_TablePath_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.tablePath.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_OsdTableRef_TablePath_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.OsdTableRef.tablePath.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * Methods are kept in the ASCII order of their keys rather than in case-blind alphabetical
   * order. That is why XPathFilter comes before constraintPredicate: capital 'X' (0x58) sorts
   * before lower-case 'c' (0x63). A new accessor should go at its key's position in this order so
   * that the sequence stays unbroken.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_XPathFilter_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.XPathFilter.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_XPathFilter_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.XPathFilter.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_ConstraintPredicate_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.constraintPredicate.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_ConstraintPredicate_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.constraintPredicate.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * OsdAssociation.description and OsdAssociation.label sit between constraintPredicate and
   * linkTable. This is because "description" < "label" < "linkTable" in the key ordering.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The linkTable entries are label-only and come in key order: fieldToSource, fieldToTarget,
   * label, then table.label. "fieldTo..." sorts before "label", which sorts before "table".
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_LinkTable_FieldToSource_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.linkTable.fieldToSource.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_LinkTable_FieldToTarget_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.linkTable.fieldToTarget.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_LinkTable_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.linkTable.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_LinkTable_Table_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.linkTable.table.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * maxOccurs precedes minOccurs ('a' before 'i'). Both come between linkTable and recordForm.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_MaxOccurs_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.maxOccurs.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_MaxOccurs_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.maxOccurs.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_MinOccurs_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.minOccurs.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_MinOccurs_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.minOccurs.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * recordForm follows minOccurs and precedes tableRefInverse, keeping the ASCII order of the
   * association keys.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_RecordForm_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.recordForm.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_RecordForm_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.recordForm.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * tableRefInverse.fieldToSource.label sorts before tableRefInverse.label because 'f' comes
   * before 'l'. It is the last-but-one association entry before the defaultView block.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_TableRefInverse_FieldToSource_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.tableRefInverse.fieldToSource.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_OsdAssociation_TableRefInverse_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.OsdAssociation.tableRefInverse.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * associationViews.associateView.* sorts before associationViews.description because
   * "associateView" and "description" first differ at their opening letter, 'a' against 'd'.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_AssociationViews_AssociateView_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.associationViews.associateView.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_AssociationViews_AssociateView_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.associationViews.associateView.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_AssociationViews_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.associationViews.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_AssociationViews_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.associationViews.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_AssociationViews_MoveView_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.associationViews.moveView.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_AssociationViews_MoveView_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.associationViews.moveView.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * defaultView.description comes after all associationViews keys and before displayMode, since
   * "description" sorts before "displayMode" at the second letter ('e' before 'i').
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_DisplayMode_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.displayMode.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_DisplayMode_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.displayMode.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_Hidden_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hidden.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * Boolean-valued fields carry one key per enumerated value, enumeration.false and
   * enumeration.true. These two sit between the field's description and its label because
   * "enumeration" sorts after "description" and before "label".
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_Hidden_Enumeration_False_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hidden.enumeration.false.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_Hidden_Enumeration_True_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hidden.enumeration.true.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * hidden.label follows both enumeration entries because ordering uses the whole key:
   * "hidden.e..." sorts before "hidden.l...".
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_Hidden_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hidden.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * hiddenInDataServices comes after every hidden.* key, since '.' sorts before 'I'. The same
   * pairing of description, enumeration.false, enumeration.true and label repeats for this field.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInDataServices_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInDataServices.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInDataServices_Enumeration_False_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInDataServices.enumeration.false.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInDataServices_Enumeration_True_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInDataServices.enumeration.true.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInDataServices_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInDataServices.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInQuickSearch_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInQuickSearch.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * The enumeration.false and enumeration.true keys for hiddenInQuickSearch mirror the ones for
   * hidden and hiddenInDataServices. Only the field segment differs.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInQuickSearch_Enumeration_False_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInQuickSearch.enumeration.false.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInQuickSearch_Enumeration_True_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInQuickSearch.enumeration.true.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInQuickSearch_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInQuickSearch.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  /**
   * hiddenInSearch follows hiddenInQuickSearch because 'Q' (0x51) sorts before 'S' (0x53). Of the
   * hidden* fields, this one has only description and label keys in this class.
   */
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInSearch_Description()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInSearch.description",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
  public static UserMessageRef get_ComplexType_PropertiesAdvanced_DefaultView_HiddenInSearch_Label()
  {    
    Object[] ps = new Object[] {};

    return
      new UserMessageRefXML(
        /* severity:   */ Severity.INFO,
        /* label key:  */ "complexType.PropertiesAdvanced.defaultView.hiddenInSearch.label",
        /* bundle:     */ "com.valbenia.i18n.xsdSchema.meta-model",
        /* parameters: */ ps
      );
  }

  
}
