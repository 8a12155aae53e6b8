package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Getters for the internationalized messages whose code is {@code com.valbenia.i18n.compilationMessages}.
 */
@EBXInternalAPI
public final class CompilationMessages
{
  /**
   * Loader of this class, read once when the class is initialized and passed with the bundle name
   * to every message built below. Java returns null here only when the class was loaded by the
   * bootstrap loader.
   */
  public static final ClassLoader CLASS_LOADER = CompilationMessages.class.getClassLoader();

  /**
   * @param t The throwable corresponding to this user message.
   * @param detailedErrorMessage See {@code message.api.transition.nodeCompilationFailure.detailedErrorMessage}.
   * @param $shortDescriptionOfError See {@code message.api.transition.nodeCompilationFailure.shortDescriptionOfError}.
   * @return 
   *  <p>See {@code message.api.transition.nodeCompilationFailure}.</p>
   *  
   */
  public static UserMessageRef get_Transition_NodeCompilationFailure(Throwable t, final Object detailedErrorMessage, final Object $shortDescriptionOfError)
  {
    // This constructor takes no severity, and it puts the key first and the throwable second,
    // unlike the severity form that most getters use. The key and the bundle name are both
    // strings, so swapping them still compiles but names the wrong entry.
    return new UserMessageRefXML(
      "transition.nodeCompilationFailure"
      , t
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ detailedErrorMessage, $shortDescriptionOfError }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param nodePath See {@code message.api.transition.nodeNotDefined.NodePath}.
   * @return 
   *  <p>See {@code message.api.transition.nodeNotDefined}.</p>
   *  
   */
  public static UserMessageRef get_Transition_NodeNotDefined(Severity severity, final Object nodePath)
  {
    // The key is the Javadoc reference with the leading "message.api." removed. The method name is
    // the key with dots turned into underscores and each segment capitalized, so
    // "transition.nodeNotDefined" gives get_Transition_NodeNotDefined.
    return new UserMessageRefXML(
      severity
      , "transition.nodeNotDefined"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ nodePath }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param typeDatasetName See {@code message.api.type.TypeDatasetName.property.dataspaceKey.invalid.typeDatasetName}.
   * @param targetDataspaceKey See {@code message.api.type.TypeDatasetName.property.dataspaceKey.invalid.targetDataspaceKey}.
   * @return 
   *  <p>See {@code message.api.type.TypeDatasetName.property.dataspaceKey.invalid}.</p>
   *  
   */
  public static UserMessageRef get_Type_TypeDatasetName_Property_DataspaceKey_Invalid(Severity severity, final Object typeDatasetName, final Object targetDataspaceKey)
  {
    // Arguments are passed by position only, so the array must keep the parameter order:
    // typeDatasetName at 0 and targetDataspaceKey at 1. Reordering the parameters without the
    // array, or the array without the parameters, swaps the values in the text.
    return new UserMessageRefXML(
      severity
      , "type.TypeDatasetName.property.dataspaceKey.invalid"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ typeDatasetName, targetDataspaceKey }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param typeDatasetName See {@code message.api.type.TypeDatasetName.property.targetDataspace.mandatory.typeDatasetName}.
   * @param informationOrPath See {@code message.api.type.TypeDatasetName.property.targetDataspace.mandatory.informationOrPath}.
   * @param targetType See {@code message.api.type.TypeDatasetName.property.targetDataspace.mandatory.targetType}.
   * @return 
   *  <p>See {@code message.api.type.TypeDatasetName.property.targetDataspace.mandatory}.</p>
   *  
   */
  public static UserMessageRef get_Type_TypeDatasetName_Property_TargetDataspace_Mandatory(Severity severity, final Object typeDatasetName, final Object informationOrPath, final Object targetType)
  {
    // This getter takes the same three values in the same order as the multipleDefinition getter.
    // Only the key tells the two messages apart.
    return new UserMessageRefXML(
      severity
      , "type.TypeDatasetName.property.targetDataspace.mandatory"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ typeDatasetName, informationOrPath, targetType }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param typeDatasetName See {@code message.api.type.TypeDatasetName.property.targetDataspace.multipleDefinition.typeDatasetName}.
   * @param informationOrPath See {@code message.api.type.TypeDatasetName.property.targetDataspace.multipleDefinition.informationOrPath}.
   * @param targetType See {@code message.api.type.TypeDatasetName.property.targetDataspace.multipleDefinition.targetType}.
   * @return 
   *  <p>See {@code message.api.type.TypeDatasetName.property.targetDataspace.multipleDefinition}.</p>
   *  
   */
  public static UserMessageRef get_Type_TypeDatasetName_Property_TargetDataspace_MultipleDefinition(Severity severity, final Object typeDatasetName, final Object informationOrPath, final Object targetType)
  {
    // This key differs from the mandatory getter only in its last segment. Both use the argument
    // order typeDatasetName at 0, informationOrPath at 1 and targetType at 2.
    return new UserMessageRefXML(
      severity
      , "type.TypeDatasetName.property.targetDataspace.multipleDefinition"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ typeDatasetName, informationOrPath, targetType }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param path See {@code message.api.type.adaptation.writeAccess.withFunction.path}.
   * @param type See {@code message.api.type.adaptation.writeAccess.withFunction.type}.
   * @return 
   *  <p>See {@code message.api.type.adaptation.writeAccess.withFunction}.</p>
   *  
   */
  public static UserMessageRef get_Type_Adaptation_WriteAccess_WithFunction(Severity severity, final Object path, final Object type)
  {
    return new UserMessageRefXML(
      severity
      , "type.adaptation.writeAccess.withFunction"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ path, type }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param defaultValue See {@code message.api.type.defaultValue.incompatible.defaultValue}.
   * @param type See {@code message.api.type.defaultValue.incompatible.type}.
   * @return 
   *  <p>See {@code message.api.type.defaultValue.incompatible}.</p>
   *  
   */
  public static UserMessageRef get_Type_DefaultValue_Incompatible(Severity severity, final Object defaultValue, final Object type)
  {
    // Each call builds a new message object; this class caches nothing.
    return new UserMessageRefXML(
      severity
      , "type.defaultValue.incompatible"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ defaultValue, type }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param typeDatasetName See {@code message.api.type.disableValidation.incompatible.typeDatasetName}.
   * @return 
   *  <p>See {@code message.api.type.disableValidation.incompatible}.</p>
   *  
   */
  public static UserMessageRef get_Type_DisableValidation_Incompatible(Severity severity, final Object typeDatasetName)
  {
    return new UserMessageRefXML(
      severity
      , "type.disableValidation.incompatible"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ typeDatasetName }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param enumerationType See {@code message.api.type.enumeration.notSpecified.enumerationType}.
   * @return 
   *  <p>See {@code message.api.type.enumeration.notSpecified}.</p>
   *  
   */
  public static UserMessageRef get_Type_Enumeration_NotSpecified(Severity severity, final Object enumerationType)
  {
    return new UserMessageRefXML(
      severity
      , "type.enumeration.notSpecified"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ enumerationType }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param formatStr See {@code message.api.type.format.incompatible.formatStr}.
   * @return 
   *  <p>See {@code message.api.type.format.incompatible}.</p>
   *  
   */
  public static UserMessageRef get_Type_Format_Incompatible(Severity severity, final Object formatStr)
  {
    return new UserMessageRefXML(
      severity
      , "type.format.incompatible"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ formatStr }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.type.minOccurs.greaterThanMaxOccurs}.</p>
   *  
   */
  public static UserMessageRef get_Type_MinOccurs_GreaterThanMaxOccurs(Severity severity)
  {
    // A message with no values still gets an empty array rather than null, so every getter passes
    // the same shape of argument list to the constructor.
    return new UserMessageRefXML(
      severity
      , "type.minOccurs.greaterThanMaxOccurs"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param itemValue See {@code message.api.type.nomenclature.itemValueNotCompatibleWithType.itemValue}.
   * @param typeName See {@code message.api.type.nomenclature.itemValueNotCompatibleWithType.typeName}.
   * @return 
   *  <p>See {@code message.api.type.nomenclature.itemValueNotCompatibleWithType}.</p>
   *  
   */
  public static UserMessageRef get_Type_Nomenclature_ItemValueNotCompatibleWithType(Severity severity, final Object itemValue, final Object typeName)
  {
    // itemValue fills position 0 and typeName fills position 1.
    return new UserMessageRefXML(
      severity
      , "type.nomenclature.itemValueNotCompatibleWithType"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ itemValue, typeName }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param sourceType See {@code message.api.type.outputConverter.formatInvalid.sourceType}.
   * @param targetType See {@code message.api.type.outputConverter.formatInvalid.targetType}.
   * @param formatStr See {@code message.api.type.outputConverter.formatInvalid.formatStr}.
   * @return 
   *  <p>See {@code message.api.type.outputConverter.formatInvalid}.</p>
   *  
   */
  public static UserMessageRef get_Type_OutputConverter_FormatInvalid(Severity severity, final Object sourceType, final Object targetType, final Object formatStr)
  {
    return new UserMessageRefXML(
      severity
      , "type.outputConverter.formatInvalid"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ sourceType, targetType, formatStr }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.type.primarykey.warning.minOccurs}.</p>
   *  
   */
  public static UserMessageRef get_Type_Primarykey_Warning_MinOccurs(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "type.primarykey.warning.minOccurs"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param id See {@code message.api.type.property.facets.notAllowedOnType.id}.
   * @return 
   *  <p>See {@code message.api.type.property.facets.notAllowedOnType}.</p>
   *  
   */
  public static UserMessageRef get_Type_Property_Facets_NotAllowedOnType(Severity severity, final Object id)
  {
    // The facets variant takes only id, while property.notAllowedOnType also takes nodeName at
    // position 1.
    return new UserMessageRefXML(
      severity
      , "type.property.facets.notAllowedOnType"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ id }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param id See {@code message.api.type.property.notAllowedOnType.id}.
   * @param nodeName See {@code message.api.type.property.notAllowedOnType.nodeName}.
   * @return 
   *  <p>See {@code message.api.type.property.notAllowedOnType}.</p>
   *  
   */
  public static UserMessageRef get_Type_Property_NotAllowedOnType(Severity severity, final Object id, final Object nodeName)
  {
    // id fills position 0 and nodeName fills position 1. The facets variant of this key has no
    // second value.
    return new UserMessageRefXML(
      severity
      , "type.property.notAllowedOnType"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ id, nodeName }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param privateUserDatas See {@code message.api.type.property.notDefinedByBean.privateUserDatas}.
   * @param nodeName See {@code message.api.type.property.notDefinedByBean.nodeName}.
   * @return 
   *  <p>See {@code message.api.type.property.notDefinedByBean}.</p>
   *  
   */
  public static UserMessageRef get_Type_Property_NotDefinedByBean(Severity severity, final Object privateUserDatas, final Object nodeName)
  {
    return new UserMessageRefXML(
      severity
      , "type.property.notDefinedByBean"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ privateUserDatas, nodeName }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param typeName See {@code message.api.type.property.readAccess.beanPropertyNotReadable.typeName}.
   * @param beanPropertyName See {@code message.api.type.property.readAccess.beanPropertyNotReadable.beanPropertyName}.
   * @return 
   *  <p>See {@code message.api.type.property.readAccess.beanPropertyNotReadable}.</p>
   *  
   */
  public static UserMessageRef get_Type_Property_ReadAccess_BeanPropertyNotReadable(Severity severity, final Object typeName, final Object beanPropertyName)
  {
    // The read and write access getters take the same two values, typeName at 0 and
    // beanPropertyName at 1; only the key differs.
    return new UserMessageRefXML(
      severity
      , "type.property.readAccess.beanPropertyNotReadable"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ typeName, beanPropertyName }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param typeName See {@code message.api.type.property.writeAccess.beanPropertyNotWritable.typeName}.
   * @param beanPropertyName See {@code message.api.type.property.writeAccess.beanPropertyNotWritable.beanPropertyName}.
   * @return 
   *  <p>See {@code message.api.type.property.writeAccess.beanPropertyNotWritable}.</p>
   *  
   */
  public static UserMessageRef get_Type_Property_WriteAccess_BeanPropertyNotWritable(Severity severity, final Object typeName, final Object beanPropertyName)
  {
    // This keeps the argument order of the read access getter: typeName, then beanPropertyName.
    return new UserMessageRefXML(
      severity
      , "type.property.writeAccess.beanPropertyNotWritable"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ typeName, beanPropertyName }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.type.resource.facetMissing}.</p>
   *  
   */
  public static UserMessageRef get_Type_Resource_FacetMissing(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "type.resource.facetMissing"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param maxOccursEnumLength See {@code message.api.type.select.maxOccurs.moreThan.maxOccursEnumLength}.
   * @return 
   *  <p>See {@code message.api.type.select.maxOccurs.moreThan}.</p>
   *  
   */
  public static UserMessageRef get_Type_Select_MaxOccurs_MoreThan(Severity severity, final Object maxOccursEnumLength)
  {
    // The select and value variants of maxOccurs.moreThan take the same single value and differ
    // only in the key segment after "type.".
    return new UserMessageRefXML(
      severity
      , "type.select.maxOccurs.moreThan"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ maxOccursEnumLength }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param maxOccursEnumLength See {@code message.api.type.select.minOccurs.lessThan.maxOccursEnumLength}.
   * @return 
   *  <p>See {@code message.api.type.select.minOccurs.lessThan}.</p>
   *  
   */
  public static UserMessageRef get_Type_Select_MinOccurs_LessThan(Severity severity, final Object maxOccursEnumLength)
  {
    // The parameter is named maxOccursEnumLength here, as in the maxOccurs getters, and it fills
    // position 0 of the minOccurs.lessThan message.
    return new UserMessageRefXML(
      severity
      , "type.select.minOccurs.lessThan"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ maxOccursEnumLength }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param value See {@code message.api.type.value.instanceNotList.value}.
   * @return 
   *  <p>See {@code message.api.type.value.instanceNotList}.</p>
   *  
   */
  public static UserMessageRef get_Type_Value_InstanceNotList(Severity severity, final Object value)
  {
    return new UserMessageRefXML(
      severity
      , "type.value.instanceNotList"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ value }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param maxOccursEnumLength See {@code message.api.type.value.maxOccurs.moreThan.maxOccursEnumLength}.
   * @return 
   *  <p>See {@code message.api.type.value.maxOccurs.moreThan}.</p>
   *  
   */
  public static UserMessageRef get_Type_Value_MaxOccurs_MoreThan(Severity severity, final Object maxOccursEnumLength)
  {
    return new UserMessageRefXML(
      severity
      , "type.value.maxOccurs.moreThan"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ maxOccursEnumLength }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param maxOccursEnumLength See {@code message.api.type.value.minOccurs.lessThan.maxOccursEnumLength}.
   * @return 
   *  <p>See {@code message.api.type.value.minOccurs.lessThan}.</p>
   *  
   */
  public static UserMessageRef get_Type_Value_MinOccurs_LessThan(Severity severity, final Object maxOccursEnumLength)
  {
    // This takes the same single value as the select variant of minOccurs.lessThan; only the
    // segment after "type." differs.
    return new UserMessageRefXML(
      severity
      , "type.value.minOccurs.lessThan"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ maxOccursEnumLength }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param typeName See {@code message.api.type.value.unexpectedError.typeName}.
   * @return 
   *  <p>See {@code message.api.type.value.unexpectedError}.</p>
   *  
   */
  public static UserMessageRef get_Type_Value_UnexpectedError(Severity severity, final Object typeName)
  {
    return new UserMessageRefXML(
      severity
      , "type.value.unexpectedError"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ typeName }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeAnyURI}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeAnyURI(Severity severity)
  {
    // The types.* getters take no values, and each key names one type; for example,
    // "types.TypeDate" gives get_Types_TypeDate.
    return new UserMessageRefXML(
      severity
      , "types.TypeAnyURI"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeBigDecimal}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeBigDecimal(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeBigDecimal"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeColor}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeColor(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeColor"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeDatasetName}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeDatasetName(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeDatasetName"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeDataspaceKey}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeDataspaceKey(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeDataspaceKey"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeDate}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeDate(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeDate"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeDateTime}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeDateTime(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeDateTime"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeEmail}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeEmail(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeEmail"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeHTML}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeHTML(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeHTML"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeLocale}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeLocale(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeLocale"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeNmToken}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeNmToken(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeNmToken"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeNmTokens}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeNmTokens(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeNmTokens"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeOResource}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeOResource(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeOResource"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypePassword}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypePassword(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypePassword"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeString}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeString(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeString"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeText}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeText(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeText"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeTime}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeTime(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeTime"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeXMLName}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeXMLName(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeXMLName"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.Type_boolean}.</p>
   *  
   */
  public static UserMessageRef get_Types_Type_boolean(Severity severity)
  {
    // Only the first letter of each segment is capitalized, so "Type_boolean" keeps its lowercase
    // part from the key.
    return new UserMessageRefXML(
      severity
      , "types.Type_boolean"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.Type_int}.</p>
   *  
   */
  public static UserMessageRef get_Types_Type_int(Severity severity)
  {
    // As with the boolean getter, "Type_int" keeps its lowercase part, because the method name
    // copies the key segment after its first letter.
    return new UserMessageRefXML(
      severity
      , "types.Type_int"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param catPath See {@code message.api.types.uda.catalogPath.illegal.catPath}.
   * @return 
   *  <p>See {@code message.api.types.uda.catalogPath.illegal}.</p>
   *  
   */
  public static UserMessageRef get_Types_Uda_CatalogPath_Illegal(Severity severity, final Object catPath)
  {
    // The illegal and missing catalog path messages each take one value, but the values differ:
    // the path itself here, the property name in the missing variant.
    return new UserMessageRefXML(
      severity
      , "types.uda.catalogPath.illegal"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ catPath }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param catalogPathProperty See {@code message.api.types.uda.catalogPath.missing.catalogPathProperty}.
   * @return 
   *  <p>See {@code message.api.types.uda.catalogPath.missing}.</p>
   *  
   */
  public static UserMessageRef get_Types_Uda_CatalogPath_Missing(Severity severity, final Object catalogPathProperty)
  {
    return new UserMessageRefXML(
      severity
      , "types.uda.catalogPath.missing"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ catalogPathProperty }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param attrToAdd See {@code message.api.types.uda.missing.attribute.attrToAdd}.
   * @return 
   *  <p>See {@code message.api.types.uda.missing.attribute}.</p>
   *  
   */
  public static UserMessageRef get_Types_Uda_Missing_Attribute(Severity severity, final Object attrToAdd)
  {
    return new UserMessageRefXML(
      severity
      , "types.uda.missing.attribute"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ attrToAdd }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.uda.supportedTypes}.</p>
   *  
   */
  public static UserMessageRef get_Types_Uda_SupportedTypes(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.uda.supportedTypes"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.uiComponent.oneAspect.notDefined}.</p>
   *  
   */
  public static UserMessageRef get_UiComponent_OneAspect_NotDefined(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "uiComponent.oneAspect.notDefined"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param t The throwable corresponding to this user message.
   * @param paneFactoryClass See {@code message.api.uiComponent.paneInclusion.failure.paneFactoryClass}.
   * @return 
   *  <p>See {@code message.api.uiComponent.paneInclusion.failure}.</p>
   *  
   */
  public static UserMessageRef get_UiComponent_PaneInclusion_Failure(Throwable t, final Object paneFactoryClass)
  {
    // This uses the same throwable form as the transition failure getter: key, then throwable,
    // then bundle. The single pane factory class value goes at position 0.
    return new UserMessageRefXML(
      "uiComponent.paneInclusion.failure"
      , t
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ paneFactoryClass }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param componentType The UI component type.
   * @return 
   *  <p>See {@code message.api.uiComponent.type.notDate}.</p>
   *  
   */
  public static UserMessageRef get_UiComponent_Type_NotDate(Severity severity, final Object componentType)
  {
    // componentType is documented directly rather than by a bundle reference, unlike most
    // parameters in this class. It still fills position 0.
    return new UserMessageRefXML(
      severity
      , "uiComponent.type.notDate"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ componentType }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param componentType The UI component type.
   * @return 
   *  <p>See {@code message.api.uiComponent.type.notSimple}.</p>
   *  
   */
  public static UserMessageRef get_UiComponent_Type_NotSimple(Severity severity, final Object componentType)
  {
    // This takes the same single componentType value as the notDate getter; only the last key
    // segment differs.
    return new UserMessageRefXML(
      severity
      , "uiComponent.type.notSimple"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ componentType }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param node See {@code message.api.uiLabelRenderer.error.alreadyDefined.node}.
   * @return 
   *  <p>See {@code message.api.uiLabelRenderer.error.alreadyDefined}.</p>
   *  
   */
  public static UserMessageRef get_UiLabelRenderer_Error_AlreadyDefined(Severity severity, final Object node)
  {
    return new UserMessageRefXML(
      severity
      , "uiLabelRenderer.error.alreadyDefined"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ node }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param node See {@code message.api.uiLabelRenderer.error.hierarchy.alreadyDefined.node}.
   * @return 
   *  <p>See {@code message.api.uiLabelRenderer.error.hierarchy.alreadyDefined}.</p>
   *  
   */
  public static UserMessageRef get_UiLabelRenderer_Error_Hierarchy_AlreadyDefined(Severity severity, final Object node)
  {
    // The node value fills position 0, as it does for the plain alreadyDefined key; the two keys
    // differ only by the "hierarchy" segment.
    return new UserMessageRefXML(
      severity
      , "uiLabelRenderer.error.hierarchy.alreadyDefined"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ node }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param node See {@code message.api.uiLabelRenderer.error.hierarchy.fk.node}.
   * @return 
   *  <p>See {@code message.api.uiLabelRenderer.error.hierarchy.fk}.</p>
   *  
   */
  public static UserMessageRef get_UiLabelRenderer_Error_Hierarchy_Fk(Severity severity, final Object node)
  {
    return new UserMessageRefXML(
      severity
      , "uiLabelRenderer.error.hierarchy.fk"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ node }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param baseOntologyClassName See {@code message.api.uiLabelRenderer.error.implement.baseOntologyClassName}.
   * @param nameProperty See {@code message.api.uiLabelRenderer.error.implement.nameProperty}.
   * @param productProperty See {@code message.api.uiLabelRenderer.error.implement.productProperty}.
   * @return 
   *  <p>See {@code message.api.uiLabelRenderer.error.implement}.</p>
   *  
   */
  public static UserMessageRef get_UiLabelRenderer_Error_Implement(Severity severity, final Object baseOntologyClassName, final Object nameProperty, final Object productProperty)
  {
    // The three values sit at positions 0, 1 and 2: base ontology class name, name property,
    // product property.
    return new UserMessageRefXML(
      severity
      , "uiLabelRenderer.error.implement"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ baseOntologyClassName, nameProperty, productProperty }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param node See {@code message.api.uiLabelRenderer.error.invalidPath.node.complex.node}.
   * @return 
   *  <p>See {@code message.api.uiLabelRenderer.error.invalidPath.node.complex}.</p>
   *  
   */
  public static UserMessageRef get_UiLabelRenderer_Error_InvalidPath_Node_Complex(Severity severity, final Object node)
  {
    return new UserMessageRefXML(
      severity
      , "uiLabelRenderer.error.invalidPath.node.complex"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ node }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param node See {@code message.api.uiLabelRenderer.error.invalidPath.node.cyclic.node}.
   * @return 
   *  <p>See {@code message.api.uiLabelRenderer.error.invalidPath.node.cyclic}.</p>
   *  
   */
  public static UserMessageRef get_UiLabelRenderer_Error_InvalidPath_Node_Cyclic(Severity severity, final Object node)
  {
    return new UserMessageRefXML(
      severity
      , "uiLabelRenderer.error.invalidPath.node.cyclic"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ node }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param node See {@code message.api.uiLabelRenderer.error.invalidPath.node.cyclic.table.node}.
   * @return 
   *  <p>See {@code message.api.uiLabelRenderer.error.invalidPath.node.cyclic.table}.</p>
   *  
   */
  public static UserMessageRef get_UiLabelRenderer_Error_InvalidPath_Node_Cyclic_Table(Severity severity, final Object node)
  {
    // "…cyclic" and "…cyclic.table" are distinct keys. The table variant has one extra segment in
    // both the key and the method name.
    return new UserMessageRefXML(
      severity
      , "uiLabelRenderer.error.invalidPath.node.cyclic.table"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ node }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param node See {@code message.api.uiLabelRenderer.error.invalidPath.node.does.not.exist.node}.
   * @return 
   *  <p>See {@code message.api.uiLabelRenderer.error.invalidPath.node.does.not.exist}.</p>
   *  
   */
  public static UserMessageRef get_UiLabelRenderer_Error_InvalidPath_Node_Does_Not_Exist(Severity severity, final Object node)
  {
    // Each dotted word of the key becomes its own capitalized part of the method name, so
    // "node.does.not.exist" gives Node_Does_Not_Exist.
    return new UserMessageRefXML(
      severity
      , "uiLabelRenderer.error.invalidPath.node.does.not.exist"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ node }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param node See {@code message.api.uiLabelRenderer.error.invalidPath.node.list.node}.
   * @return 
   *  <p>See {@code message.api.uiLabelRenderer.error.invalidPath.node.list}.</p>
   *  
   */
  public static UserMessageRef get_UiLabelRenderer_Error_InvalidPath_Node_List(Severity severity, final Object node)
  {
    return new UserMessageRefXML(
      severity
      , "uiLabelRenderer.error.invalidPath.node.list"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ node }
      , CLASS_LOADER
    );
  }

}
