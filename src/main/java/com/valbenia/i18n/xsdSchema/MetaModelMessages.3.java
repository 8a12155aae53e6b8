package com.valbenia.i18n.xsdSchema;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Accessors returning user message references for the complex type labels and descriptions of
 * the XSD schema meta-model.
 */
@EBXInternalAPI
public final class MetaModelMessages {

  /**
   * Every accessor in this class follows one pattern: it builds a new reference on each call with
   * Severity.INFO, no arguments and the shared bundle name
   * "com.valbenia.i18n.xsdSchema.meta-model". The key comes from the method name. After
   * "ComplexType" the type segment keeps its case and each member segment starts lower-case, so
   * get_ComplexType_EntityMapping_Path_Label maps to "complexType.EntityMapping.path.label".
   */
  public static UserMessageRef get_ComplexType_EntityMapping_Path_Label() {
    // The empty array means the text is resolved with no placeholder arguments. If the text ever
    // gains a placeholder, this array must be filled to match.
    Object[] ps = new Object[0];
    // The key and the bundle name together select the text, so renaming either one changes which
    // entry is looked up.
    return new UserMessageRefXML(Severity.INFO, "complexType.EntityMapping.path.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_EntityMapping_Path_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.EntityMapping.path.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_EntityMapping_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.EntityMapping.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ExcludeSegment_MaxValue_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ExcludeSegment.maxValue.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ExcludeSegment_MaxValue_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ExcludeSegment.maxValue.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ExcludeSegment_MinValue_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ExcludeSegment.minValue.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_ExcludeSegment_MinValue_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ExcludeSegment.minValue.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The key names the label of an error-message member, but the reference itself still carries
   * Severity.INFO like every other accessor here.
   */
  public static UserMessageRef get_ComplexType_ExcludeSegment_ErrorMessage_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.ExcludeSegment.errorMessage.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Extensions_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Extensions.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Extensions_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Extensions.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Facet_Value_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Facet.value.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Facet_Message_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Facet.message.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Facet_Message_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Facet.message.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The Severity passed below belongs to this label reference, not to the facet's severity member
   * the label describes.
   */
  public static UserMessageRef get_ComplexType_Facet_Severity_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Facet.severity.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Facet_Severity_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Facet.severity.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Facet_ErrorMessage_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Facet.errorMessage.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_FacetValidation_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.FacetValidation.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_FacetValidation_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.FacetValidation.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_FacetValidation_BlocksCommit_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.FacetValidation.blocksCommit.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_FacetValidation_BlocksCommit_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,
        "complexType.FacetValidation.blocksCommit.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The first "Label" is a member of Filter named label and the second is the label suffix, giving
   * "complexType.Filter.label.label". This is a separate key from Filter.labelLocalized.
   */
  public static UserMessageRef get_ComplexType_Filter_Label_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Filter.label.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Filter_Label_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Filter.label.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Filter_LabelLocalized_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Filter.labelLocalized.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Filter_LabelLocalized_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Filter.labelLocalized.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Filter_OsdBean_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Filter.osdBean.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Filter_OsdBean_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Filter.osdBean.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_JavaBeanSpec_OsdClass_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.JavaBeanSpec.osdClass.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_JavaBeanSpec_Param_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.JavaBeanSpec.param.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_JavaBeanSpecProperty_JavaBean_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.JavaBeanSpecProperty.javaBean.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_JavaBeanSpecProperty_Locale_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.JavaBeanSpecProperty.locale.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_JavaBeanSpecProperty_ParamName_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,
        "complexType.JavaBeanSpecProperty.paramName.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_JavaBeanSpecProperty_ParamValue_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,
        "complexType.JavaBeanSpecProperty.paramValue.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Here "Label" is the type itself, so the key has a single label segment:
   * "complexType.Label.label".
   */
  public static UserMessageRef get_ComplexType_Label_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Label.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * This key stops at the localizedDocumentations member. The two accessors below go one level
   * deeper into its locale and label members.
   */
  public static UserMessageRef get_ComplexType_Label_LocalizedDocumentations_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Label.localizedDocumentations.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Label_LocalizedDocumentations_Locale_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,
        "complexType.Label.localizedDocumentations.locale.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The path runs through type Label, member localizedDocumentations and sub-member label, then
   * the label suffix, giving "complexType.Label.localizedDocumentations.label.label".
   */
  public static UserMessageRef get_ComplexType_Label_LocalizedDocumentations_Label_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,
        "complexType.Label.localizedDocumentations.label.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_MessageWithSeverity_Severity_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.MessageWithSeverity.severity.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_MessageWithSeverity_Message_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.MessageWithSeverity.message.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_MessageWithSeverity_Message_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,
        "complexType.MessageWithSeverity.message.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_Information_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.information.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_Information_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.information.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_Uuid_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.uuid.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_MinOccurs_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.minOccurs.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_MinOccurs_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.minOccurs.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_MaxOccurs_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.maxOccurs.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_MaxOccurs_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.maxOccurs.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_LinkToNodeRef_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.linkToNodeRef.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_TypeName_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.typeName.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_TypeNamespace_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.typeNamespace.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_BaseType_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.baseType.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_NodeCategory_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.nodeCategory.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Enumeration value segments keep their case as they stand ("C", and below "R" and "S") instead
   * of being lower-cased like member segments.
   */
  public static UserMessageRef get_ComplexType_Node_NodeCategory_Enumeration_C_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.nodeCategory.enumeration.C.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_NodeCategory_Enumeration_R_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.nodeCategory.enumeration.R.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_NodeCategory_Enumeration_S_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.nodeCategory.enumeration.S.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * The member segment is "xsDefaultValue", with only its first letter lowered from the method
   * name.
   */
  public static UserMessageRef get_ComplexType_Node_XsDefaultValue_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.xsDefaultValue.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_Documentation_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.documentation.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * Accessors in this class are independent, so their order does not matter. The description for
   * this member appears further down.
   */
  public static UserMessageRef get_ComplexType_Node_ExternalBaseType_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.externalBaseType.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_Documentation_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.documentation.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_ExternalBaseType_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.externalBaseType.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_ConversionErrorMessage_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.Node.conversionErrorMessage.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_Node_ConversionErrorMessage_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,
        "complexType.Node.conversionErrorMessage.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  /**
   * NodeRef keys repeat member names used under Node ("documentation", "conversionErrorMessage"),
   * but the type segment keeps them distinct, for example
   * "complexType.NodeRef.documentation.label" versus "complexType.Node.documentation.label".
   */
  public static UserMessageRef get_ComplexType_NodeRef_Documentation_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.NodeRef.documentation.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_NodeRef_Documentation_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.NodeRef.documentation.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_NodeRef_ConversionErrorMessage_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.NodeRef.conversionErrorMessage.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_NodeRef_ConversionErrorMessage_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,
        "complexType.NodeRef.conversionErrorMessage.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_NodeRef_ComputationRule_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.NodeRef.computationRule.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_NodeRef_ComputationRule_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.NodeRef.computationRule.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_NodeRef_Container_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.NodeRef.container.label",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_NodeRef_Container_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.NodeRef.container.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

  public static UserMessageRef get_ComplexType_NodeRef_ElementName_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "complexType.NodeRef.elementName.description",
        "com.valbenia.i18n.xsdSchema.meta-model", ps);
  }

}
