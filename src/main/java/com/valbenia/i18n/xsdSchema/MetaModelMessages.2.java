package com.valbenia.i18n.xsdSchema;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Factory methods that build message references for the binding and complex type
 * constraint messages of the meta-model.
 */
@EBXInternalAPI
public final class MetaModelMessages
{

   // complexType/Bindings/rootProperties/root
   public static UserMessageRef get_ComplexType_Bindings_RootProperties_Root_Label()
   {
      // The zero-length array passes no arguments to the message. Every method in this class does
      // the same, and each call allocates its own array.
      final Object[] ps = new Object[0];
      // The key is the comment path above the method, with slashes turned into dots, plus a leaf
      // naming the kind of text. For example, "complexType/Bindings/rootProperties/root" plus
      // "label" gives "complexType.Bindings.rootProperties.root.label". The key and the bundle
      // name "com.valbenia.i18n.xsdSchema.meta-model" together identify the message, so a
      // rename on either side has to be made on both.
      return new UserMessageRefXML(  Severity.INFO, "complexType.Bindings.rootProperties.root.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/Bindings/rootProperties/root
   public static UserMessageRef get_ComplexType_Bindings_RootProperties_Root_Pattern_DefaultErrorMessage()
   {
      // Each call builds a new array and a new reference, so two calls for the same key give two
      // distinct objects. Callers comparing them should not rely on identity.
      final Object[] ps = new Object[0];
      // The leaf here is two segments, "pattern.defaultErrorMessage", so the key is the path plus
      // "pattern" plus "defaultErrorMessage", not the path plus one word. The severity is passed
      // in as INFO, as in every method here, whatever the key's leaf says.
      return new UserMessageRefXML(  Severity.INFO, "complexType.Bindings.rootProperties.root.pattern.defaultErrorMessage", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/Bindings/targetDirectory
   public static UserMessageRef get_ComplexType_Bindings_TargetDirectory_Description()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.Bindings.targetDirectory.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/Bindings/targetDirectory
   public static UserMessageRef get_ComplexType_Bindings_TargetDirectory_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.Bindings.targetDirectory.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/Bindings/typeName
   public static UserMessageRef get_ComplexType_Bindings_TypeName_Description()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.Bindings.typeName.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/Bindings/typeName
   public static UserMessageRef get_ComplexType_Bindings_TypeName_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.Bindings.typeName.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ComputationRule/predicate
   public static UserMessageRef get_ComplexType_ComputationRule_Predicate_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ComputationRule.predicate.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ComputationRule/predicate
   public static UserMessageRef get_ComplexType_ComputationRule_Predicate_MandatoryErrorMessage()
   {
      // The ComputationRule path has no Description method here. Only the label and the mandatory
      // message keys are built under "predicate".
      final Object[] ps = new Object[0];
      // The key ends in "mandatoryErrorMessage", yet the severity given is INFO. Severity is fixed
      // by this call, not taken from the key.
      return new UserMessageRefXML(  Severity.INFO, "complexType.ComputationRule.predicate.mandatoryErrorMessage", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_Description()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdConstraint_Description()
   {
      final Object[] ps = new Object[0];
      // The key segment "osdConstraint" is a prefix of "osdConstraintEnumeration" and others
      // below. Each key is matched as a whole string, so the shared prefix links nothing.
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdConstraint.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdConstraint_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdConstraint.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdConstraintEnumeration
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdConstraintEnumeration_Description()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdConstraintEnumeration.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdConstraintEnumeration
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdConstraintEnumeration_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdConstraintEnumeration.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdConstraintEnumerationPath
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdConstraintEnumerationPath_Description()
   {
      final Object[] ps = new Object[0];
      // "osdConstraintEnumerationPath" is one segment, not "osdConstraintEnumeration" followed by
      // "Path". The dot comes only before "description".
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdConstraintEnumerationPath.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdConstraintEnumerationPath
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdConstraintEnumerationPath_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdConstraintEnumerationPath.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdConstraintNomenclature
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdConstraintNomenclature_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdConstraintNomenclature.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdConstraintNomenclaturePath
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdConstraintNomenclaturePath_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdConstraintNomenclaturePath.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdConstraintOnTable
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdConstraintOnTable_Label()
   {
      final Object[] ps = new Object[0];
      // "osdConstraintOnTable" has only a label key here. The key ends at ".label", with no deeper
      // path segments.
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdConstraintOnTable.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Description()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Includes_Mandatory()
   {
      final Object[] ps = new Object[0];
      // This method sits under the osdDatasetSetConstraint path comment, but its key adds
      // "includes.mandatory". It is a separate entry from "includes.description" and
      // "includes.label", which have their own path comment further down.
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.includes.mandatory", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/branch
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Branch_Description()
   {
      final Object[] ps = new Object[0];
      // The path has four levels here, so the key carries four dotted segments before the leaf:
      // "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.branch" then "description".
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.branch.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/branch
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Branch_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.branch.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/dataspaceSelector
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_DataspaceSelector_Description()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.dataspaceSelector.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/dataspaceSelector
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_DataspaceSelector_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.dataspaceSelector.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/excludes
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Excludes_Description()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.excludes.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/excludes
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Excludes_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.excludes.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/filter
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Filter_Description()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.filter.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/filter
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Filter_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.filter.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/includes
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Includes_Description()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.includes.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/includes
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Includes_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.includes.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/version
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Version_Description()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.version.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDatasetSetConstraint/version
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDatasetSetConstraint_Version_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDatasetSetConstraint.version.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   } 
   
   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_DefaultExcludes_Description()
   {
      final Object[] ps = new Object[0];
      // The path comment names only osdDataspaceSetConstraint, while the key adds
      // "defaultExcludes". Go by the key string, not the comment, to find the bundle entry.
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.defaultExcludes.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_DefaultExcludes_Label()
   {
      final Object[] ps = new Object[0];
      // The key is "defaultExcludes.label" under osdDataspaceSetConstraint, not to be confused
      // with "excludes.label" below. The two leaves differ only in the "default" prefix.
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.defaultExcludes.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_Description()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }     
   
   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_Excludes_Description()
   {
      final Object[] ps = new Object[0];
      // The key goes one level below the path comment, "excludes.description", and mirrors the
      // "excludes" entry of osdDatasetSetConstraint under a different parent. "Dataset" and
      // "Dataspace" keys are distinct, so edits to one set do not carry over to the other.
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.excludes.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_Excludes_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.excludes.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }     
   
   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter_Description()
   {
      final Object[] ps = new Object[0];
      // The key is "filter.description" under osdDataspaceSetConstraint. The path comment stops
      // one level short, as for the other osdDataspaceSetConstraint methods.
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.filter.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.filter.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }     
      
   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_Includes_Description()
   {
      final Object[] ps = new Object[0];
      // The key is "includes.description" under osdDataspaceSetConstraint. It has no
      // "includes.mandatory" counterpart in this class, unlike osdDatasetSetConstraint.
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.includes.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdDataspaceSetConstraint
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdDataspaceSetConstraint_Includes_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdDataspaceSetConstraint.includes.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdExcludeSegment
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdExcludeSegment_Description()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdExcludeSegment.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdExcludeSegment
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdExcludeSegment_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdExcludeSegment.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdExcludeValues
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdExcludeValues_Description()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdExcludeValues.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdExcludeValues
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdExcludeValues_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdExcludeValues.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
      
   // complexType/ConstraintsAdvanced/osdLength
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdLength_Description()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdLength.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdLength
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdLength_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdLength.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdMaxDynamic
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdMaxDynamic_Description()
   {
      final Object[] ps = new Object[0];
      // The Min and Max "Dynamic" keys follow the same shape as the Min and Max "Length" keys: the
      // segment name, then "description" or "label".
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdMaxDynamic.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdMaxDynamic
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdMaxDynamic_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdMaxDynamic.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdMaxLength
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdMaxLength_Description()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdMaxLength.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdMaxLength
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdMaxLength_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdMaxLength.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }   

   // complexType/ConstraintsAdvanced/osdMinDynamic
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdMinDynamic_Description()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdMinDynamic.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   // complexType/ConstraintsAdvanced/osdMinDynamic
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdMinDynamic_Label()
   {
      final Object[] ps = new Object[0];
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdMinDynamic.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }
   
   // complexType/ConstraintsAdvanced/osdMinLength
   public static UserMessageRef get_ComplexType_ConstraintsAdvanced_OsdMinLength_Description()
   {
      final Object[] ps = new Object[0];
      // Like every method here, this returns a reference at INFO severity with no arguments. Only
      // the key string differs from its neighbours.
      return new UserMessageRefXML(  Severity.INFO, "complexType.ConstraintsAdvanced.osdMinLength.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
   }

   
   
}
