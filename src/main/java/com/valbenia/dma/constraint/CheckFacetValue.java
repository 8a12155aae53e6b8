/*
 * Validates the string typed into one facet field of a data model element, such as occurrence
 * bounds, length and digit facets, min and max constants, exclude segments, path-valued facets and
 * XPath predicates. checkOccurrence works out which field is being validated from its own path or
 * its parent's path, then hands the value to one check method and stops at the first match. Each
 * check reads the competing facet either from a sibling node in the validation context or from the
 * entity's inherited facets. Violations are added as messages on the context and nothing is
 * thrown. The class keeps no state between calls.
 */
package com.valbenia.dma.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeBridge;
import com.daldador.base.schema.definition.TypeHelper;
import com.daldador.base.schema.path.DescendantOrSelfPath;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.BoundaryBean;
import com.valbenia.dma.beans.ExcludeSegmentBean;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DataModelElement;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.view.xpath.MalformedXPathPredicateException;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * This constraint performs validations related to the data model facets.
 */
@EBXReflection
public final class CheckFacetValue implements Constraint<String> {

  /**
   * Null values are ignored. Fields grouped under a facet node are recognised by their parent's
   * path with equals. Dynamic, path, exclude-segment, select and association fields are recognised
   * by the validated node's own path, with startsWith or equals. Because the tests run in order
   * and each returns, a value is only ever checked by the first matching branch.
   */
  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
      throws InvalidSchemaException {
    if (aValue == null) {
      return;
    }

    // nodeToBeValidated is the field itself and currentNode is its parent; the tests below compare
    // one or the other against metamodel paths.
    TNode nodeToBeValidated = (TNode) aValidationContext.getNode();
    TNode currentNode = (TNode) aValidationContext.getNode(Path.PARENT);
    // Without a parent node there is no facet group to match, so nothing is checked.
    if (currentNode == null) {
      return;
    }

    // Each test rebuilds the adaptation path under Path.SELF before comparing it with a metamodel
    // constant.
    if (Path.SELF.add(currentNode.getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._MinOccurs)) {
      // Occurrence bounds are handled before the entity is read; checkMaxOccurs reads its own
      // entity when it needs one.
      checkMinOccurs(aValue, aValidationContext);
      return;
    }

    if (Path.SELF.add(currentNode.getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._MaxOccurs)) {
      checkMaxOccurs(aValue, aValidationContext);
      return;
    }

    // The entity is built once here and shared by the digit and length checks, which compare
    // against its inherited facets.
    DmpEntity entity = DmpFactory.newEntityForRead(aValidationContext);

    if (Path.SELF.add(currentNode.getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsFractionDigit)) {
      checkXsFractionDigit(aValue, entity, aValidationContext);
      return;
    }

    if (Path.SELF.add(currentNode.getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsTotalDigit)) {
      checkXsTotalDigit(aValue, entity, aValidationContext);
      return;
    }

    if (Path.SELF.add(currentNode.getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsLength)) {
      checkXsLength(aValue, entity, aValidationContext);
      return;
    }

    if (Path.SELF.add(currentNode.getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsMinLength)) {
      checkXsMinLength(aValue, entity, aValidationContext);
      return;
    }

    if (Path.SELF.add(currentNode.getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsMaxLength)) {
      checkXsMaxLength(aValue, entity, aValidationContext);
      return;
    }

    if (Path.SELF.add(currentNode.getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsPattern)) {
      PatternConstraint.checkXsPattern(aValue, aValidationContext);
      return;
    }

    // The length-type advanced facets hold a path to another element, so they only need the path
    // to resolve.
    if (Path.SELF.add(currentNode.getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdLength)) {
      checkFacetPath(aValue, aValidationContext);
      return;
    }

    if (Path.SELF.add(currentNode.getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMaxLength)) {
      checkFacetPath(aValue, aValidationContext);
      return;
    }

    if (Path.SELF.add(currentNode.getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMinLength)) {
      checkFacetPath(aValue, aValidationContext);
      return;
    }

    // A prefix test is used here because the value can sit anywhere below the dynamic facet node.
    if (Path.SELF.add(nodeToBeValidated.getPathInAdaptation())
        .startsWith(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMinDynamic)) {
      checkFacetPath(aValue, aValidationContext);
      return;
    }

    if (Path.SELF.add(nodeToBeValidated.getPathInAdaptation())
        .startsWith(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdMaxDynamic)) {
      checkFacetPath(aValue, aValidationContext);
      return;
    }

    if (Path.SELF.add(nodeToBeValidated.getPathInAdaptation()).startsWith(
        MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumerationPath)) {
      checkFacetPath(aValue, aValidationContext);
      return;
    }

    if (Path.SELF.add(nodeToBeValidated.getPathInAdaptation()).startsWith(
        MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclaturePath)) {
      checkFacetPath(aValue, aValidationContext);
      return;
    }

    if (Path.SELF.add(nodeToBeValidated.getPathInAdaptation())
        .startsWith(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdUDACatalogPath)) {
      // An empty catalog path is accepted; only a non-empty one has to resolve to an element.
      if (StringUtils.isNotEmpty(aValue))
        checkFacetPath(aValue, aValidationContext);
      return;
    }

    // The constant's value field sits inside a boundary bean, which is why its sibling is reached
    // with four parent steps in the helper.
    if (Path.SELF.add(currentNode.getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsMinConstants_Value)) {
      checkXsMinConstants(aValue, aValidationContext);
      return;
    }

    if (Path.SELF.add(currentNode.getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsMaxConstants_Value)) {
      checkXsMaxConstants(aValue, aValidationContext);
      return;
    }

    if (Path.SELF.add(nodeToBeValidated.getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdExcludeSegment_MinValue)) {
      checkOsdExcludeSegmentMinValue(aValue, aValidationContext);
      return;
    }

    if (Path.SELF.add(nodeToBeValidated.getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdExcludeSegment_MaxValue)) {
      checkOsdExcludeSegmentMaxValue(aValue, aValidationContext);
      return;
    }

    if (Path.SELF.add(nodeToBeValidated.getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_Constraint_Value)) {
      checkXPathExpression(aValue, aValidationContext);
      return;
    }

    if (Path.SELF.add(nodeToBeValidated.getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_MinOccurs_Value)) {
      // Association min occurs only has to be a non-negative integer; zero is allowed because the
      // last argument is false.
      checkPositiveValue(aValue, aValidationContext,
          DMAErrorMessages.get_Dma_Errors_Constraint_Value_NotPositive(), false);
      return;
    }

    if (Path.SELF.add(nodeToBeValidated.getPathInAdaptation())
        .equals(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_MaxOccurs_Value)) {
      checkAssociationMaxOccurs(aValue, aValidationContext);
      return;
    }

  }

  /**
   * Descendant-or-self paths are accepted without being resolved. Indexed paths get the
   * path-to-list message. Any other path is resolved from the model root when absolute, or from
   * the current record's element when relative, and only a failed lookup gets the invalid-path
   * message. When the record, its element or the element's own absolute path cannot be found, or
   * the entity is a type, the method returns with no message.
   */
  private void checkFacetPath(Object aValue, ValueContextForValidation aValidationContext) {
    String stringValue = (String) aValue;

    Path path = Path.parse(stringValue);
    if (path instanceof DescendantOrSelfPath) {
      return;
    }

    // An indexed path is refused before any lookup is tried.
    if (path.isIndexed()) {
      aValidationContext.addMessage(DMAErrorMessages.get_Dma_Constraint_CheckValue_PathToList());
      return;
    }

    DataModelElement rootElement = null;
    // The model is read from the dataset being validated, so absolute and relative lookups both go
    // through it.
    DmpModel dmpModel = DmpFactory.newModelForRead(aValidationContext.getAdaptationInstance());
    if (path.isRelative()) {

      // Retrieve the current record's entity to resolve the relative path from it
      Adaptation adaptation = aValidationContext.getAdaptationTable().lookupAdaptationByPrimaryKey(
          aValidationContext);
      if (adaptation == null)
        return;

      DmpEntity currentEntity = DmpFactory.newEntityForRead(adaptation);
      // Type entities have no element position to resolve a relative path from, so the check stops
      // without a message.
      if (currentEntity.isType()) {
        return;
      }

      DmpElement currentElement = currentEntity.toElement();

      // The relative lookup goes ahead only when the current element can itself be found by its
      // own absolute path.
      DataModelElement parentElement = currentElement.getDataModel().lookupElementFromAbsolutePath(
          Path.parse(currentElement.getPath()));
      if (parentElement == null) {
        return;
      }

      rootElement = dmpModel.lookupElementFromRelativePath(currentElement, path);

    } else {
      rootElement = dmpModel.lookupElementFromAbsolutePath(path);
    }

    if (rootElement == null) {
      aValidationContext
          .addMessage(DMAErrorMessages.get_Dma_Constraint_CheckValue_InvalidPath(path.format()));
    }
  }

  private void checkXsLength(Object aValue, DmpEntity entity,
      ValueContextForValidation aValidationContext) {
    // Zero is refused only when the entity is in a mapped table; elsewhere a length of zero
    // passes.
    boolean strictlyPositive = entity.isInMappedTable();

    if (!checkPositiveValue(aValue, aValidationContext,
        DMAErrorMessages.get_Dma_Errors_Constraint_Value_NotPositive(), strictlyPositive))
      return;

    // The sibling node is fetched only for its label, which names the other field in the message.
    Path pathXsMinLength = Path.PARENT.add(Path.PARENT.add(Path.PARENT.add(
        MetaModel_All._Root_NodeRef._ConstraintsSimple_XsMinLength)));
    TNode minLengthNode = (TNode) aValidationContext.getNode(pathXsMinLength);

    FacetBean minLengthFacetBean = entity.getInheritedFacetXsMinLength();
    if (!checkValuesEqual(aValue, aValidationContext, minLengthFacetBean, minLengthNode)) {
      return;
    }
  }

  /**
   * Returns false, after adding a not-equal message, only when both sides parse as integers and
   * differ. A missing facet or any unparsable side counts as equal. For example, an inherited min
   * length of 3 and a value of 5 adds the message with minLengthNode's label and returns false.
   * The parameter names say min length, but checkXsMinLength and checkXsMaxLength pass the
   * xs:length facet and node here.
   */
  private boolean checkValuesEqual(Object aValue, ValueContextForValidation aValidationContext,
      FacetBean minLengthFacetBean, TNode minLengthNode) {
    if (minLengthFacetBean == null) {
      return true;
    }

    try {
      int minLength = Integer.parseInt(minLengthFacetBean.getValue());
      int length = Integer.parseInt((String) aValue);

      if (minLength != length) {
        aValidationContext.addMessage(
            DMAErrorMessages.get_Dma_Errors_Constraint_ValuesNotEquals(minLengthNode.getLabel()));
        return false;
      }

    } catch (NumberFormatException ex) {
      // Not the scope of this constraint
    }
    return true;
  }

  /**
   * A min length of zero or more must equal any inherited xs:length. It must also not exceed any
   * inherited max length. For example, value 10 against an inherited max of 8 adds the
   * less-or-equal message labelled with the max length node.
   */
  private void checkXsMinLength(Object aValue, DmpEntity entity,
      ValueContextForValidation aValidationContext) {
    if (!checkPositiveValue(aValue, aValidationContext,
        DMAErrorMessages.get_Dma_Errors_Constraint_Value_NotPositive(), false))
      return;

    Path pathXsLength = Path.PARENT.add(Path.PARENT.add(Path.PARENT.add(
        MetaModel_All._Root_NodeRef._ConstraintsSimple_XsLength)));
    TNode xsLengthNode = (TNode) aValidationContext.getNode(pathXsLength);
    FacetBean xsLengthFacetBean = entity.getInheritedFacetXsLength();
    if (!checkValuesEqual(aValue, aValidationContext, xsLengthFacetBean, xsLengthNode)) {
      return;
    }

    Path pathXsMaxLength = Path.PARENT.add(Path.PARENT.add(Path.PARENT.add(
        MetaModel_All._Root_NodeRef._ConstraintsSimple_XsMaxLength)));
    TNode xsMaxLengthNode = (TNode) aValidationContext.getNode(pathXsMaxLength);

    FacetBean xsMaxLengthFacetBean = entity.getInheritedFacetXsMaxLength();
    if (xsMaxLengthFacetBean == null) {
      return;
    }

    // The value already passed checkPositiveValue, so a parse failure here can only come from the
    // inherited facet, and it is ignored.
    try {
      int maxLength = Integer.parseInt(xsMaxLengthFacetBean.getValue());
      int minLength = Integer.parseInt((String) aValue);

      if (minLength > maxLength) {
        aValidationContext.addMessage(DMAErrorMessages.get_Dma_Errors_Constraint_LessOrEqualThan(
            xsMaxLengthNode.getLabel()));
      }

    } catch (NumberFormatException ex) {
      // Not the scope of this constraint
    }
  }

  /**
   * This mirrors checkXsMinLength. It uses the mapped-table rule for zero, requires equality with
   * xs:length, and requires max to be at least any inherited min. For example, inherited min 5 and
   * value 3 add the greater-or-equal message labelled with the min length node.
   */
  private void checkXsMaxLength(Object aValue, DmpEntity entity,
      ValueContextForValidation aValidationContext) {
    boolean strictlyPositive = entity.isInMappedTable();

    if (!checkPositiveValue(aValue, aValidationContext,
        DMAErrorMessages.get_Dma_Errors_Constraint_Value_NotPositive(), strictlyPositive))
      return;

    Path pathXsLength = Path.PARENT.add(Path.PARENT.add(Path.PARENT.add(
        MetaModel_All._Root_NodeRef._ConstraintsSimple_XsLength)));
    TNode xsLengthNode = (TNode) aValidationContext.getNode(pathXsLength);
    FacetBean xsLengthFacetBean = entity.getInheritedFacetXsLength();
    if (!checkValuesEqual(aValue, aValidationContext, xsLengthFacetBean, xsLengthNode)) {
      return;
    }

    Path pathXsMinLength = Path.PARENT.add(Path.PARENT.add(Path.PARENT.add(
        MetaModel_All._Root_NodeRef._ConstraintsSimple_XsMinLength)));
    TNode xsMinLengthNode = (TNode) aValidationContext.getNode(pathXsMinLength);

    FacetBean xsMinLengthFacetBean = entity.getInheritedFacetXsMinLength();
    if (xsMinLengthFacetBean == null) {
      return;
    }

    try {
      int minLength = Integer.parseInt(xsMinLengthFacetBean.getValue());
      int maxLength = Integer.parseInt((String) aValue);

      if (minLength > maxLength) {
        aValidationContext.addMessage(DMAErrorMessages.get_Dma_Errors_Constraint_GreaterOrEqualThan(
            xsMinLengthNode.getLabel()));
      }

    } catch (NumberFormatException ex) {
      // Not the scope of this constraint
    }
  }

  /**
   * Returns true only for an integer string from 0 up, or from 1 up when strictlyPositive is set.
   * Otherwise it adds exactly one message and returns false. Parsing with BigDecimal first lets
   * out-of-range numbers get a range message instead of a not-integer one. For example,
   * "3000000000" has longValue 3000000000, which exceeds 2147483647, so the range message is
   * added. "2.5" passes the range test, but Integer.parseInt then throws and gives the not-integer
   * message. A non-numeric string fails in the BigDecimal constructor with the same message.
   */
  private boolean checkPositiveValue(Object rawValue, ValueContextForValidation validationContext,
      UserMessage message, boolean strictlyPositive) {

    String value = (String) rawValue;
    try {
      BigDecimal decimalParsed = new BigDecimal(value);
      if (decimalParsed.longValue() > Integer.MAX_VALUE ||
          decimalParsed.longValue() < Integer.MIN_VALUE) {
        // The range message always quotes 0 and Integer.MAX_VALUE as bounds, even for values below
        // Integer.MIN_VALUE.
        UserMessage errorMessage = UserMessages.get_Type_Integer_NotInRange(rawValue, 0,
            Integer.MAX_VALUE);
        validationContext.addMessage(errorMessage);
        return false;
      }

      int intValue = Integer.parseInt(value);
      // For example, "-1" adds the caller's message. "0" does too, but only when strictlyPositive
      // is true.
      if (intValue < 0 || (strictlyPositive && intValue == 0)) {
        validationContext.addMessage(message);
        return false;
      }
    } catch (NumberFormatException ex) {
      UserMessage errorMessage = DMAErrorMessages
          .get_Dma_Errors_Constraint_Value_NotInteger(rawValue);
      validationContext.addMessage(errorMessage);
      return false;
    }

    return true;
  }

  /**
   * Total digits must be at least 1 and not less than any inherited fraction digits. For example,
   * total 4 with inherited fraction 6 adds the greater-or-equal message labelled with the
   * fraction-digit node.
   */
  private void checkXsTotalDigit(Object aValue, DmpEntity entity,
      ValueContextForValidation aValidationContext) {

    if (!checkPositiveValue(aValue, aValidationContext,
        DMAErrorMessages.get_Dma_Errors_Constraint_Value_NotStrictlyPositive(), true))
      return;

    Path pathFractionDigit = Path.PARENT.add(Path.PARENT.add(Path.PARENT
        .add(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsFractionDigit)));
    TNode fractionDigitNode = (TNode) aValidationContext.getNode(pathFractionDigit);
    FacetBean fractionFacetBean = entity.getInheritedFacetXsFractionDigit();

    if (fractionFacetBean == null)
      return;

    try {
      int fractionDigit = Integer.parseInt(fractionFacetBean.getValue());
      int totalDigit = Integer.parseInt((String) aValue);

      if (fractionDigit > totalDigit) {
        aValidationContext.addMessage(DMAErrorMessages.get_Dma_Errors_Constraint_GreaterOrEqualThan(
            fractionDigitNode.getLabel()));
      }

    } catch (NumberFormatException ex) {
      // Not the scope of this constraint
    }
  }

  /**
   * Fraction digits may be zero but must not exceed any inherited total digits. For example, value
   * 6 with inherited total 4 adds the less-or-equal message labelled with the total-digit node.
   */
  private void checkXsFractionDigit(Object aValue, DmpEntity entity,
      ValueContextForValidation aValidationContext) {

    if (!checkPositiveValue(aValue, aValidationContext,
        DMAErrorMessages.get_Dma_Errors_Constraint_Value_NotPositive(), false))
      return;

    FacetBean totalDigitFacetBean = entity.getInheritedFacetXsTotalDigit();
    Path pathTotalDigit = Path.PARENT.add(Path.PARENT.add(Path.PARENT
        .add(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsTotalDigit)));
    TNode totalDigitNode = (TNode) aValidationContext.getNode(pathTotalDigit);

    if (totalDigitFacetBean == null)
      return;

    try {
      int totalDigit = Integer.parseInt(totalDigitFacetBean.getValue());
      int fractionDigit = Integer.parseInt((String) aValue);

      if (fractionDigit > totalDigit) {
        aValidationContext.addMessage(DMAErrorMessages.get_Dma_Errors_Constraint_LessOrEqualThan(
            totalDigitNode.getLabel()));
      }

    } catch (NumberFormatException ex) {
      // Not the scope of this constraint
    }
  }

  /**
   * Min occurs must be a non-negative integer. Above 1 it also needs a max occurs value, so that
   * the occurrence range stays explicit. For example, min 2 with an empty max occurs adds the
   * less-or-equal message labelled with the max occurs node, while min 0 or 1 never looks at max
   * occurs.
   */
  private void checkMinOccurs(Object aValue, ValueContextForValidation aValidationContext) {
    boolean ok = checkPositiveValue(aValue, aValidationContext,
        DMAErrorMessages.get_Dma_Errors_Constraint_Value_NotPositive(), false);
    if (!ok) {
      return;
    }

    // This cannot throw, because checkPositiveValue has already accepted the same string.
    int minOccurs = Integer.parseInt((String) aValue);
    if (minOccurs > 1) {
      Path pathMaxOccurs = Path.PARENT.add(Path.PARENT.add(MetaModel_All._Root_NodeRef._MaxOccurs));
      FacetBean beanMaxOccurs = (FacetBean) aValidationContext.getValue(pathMaxOccurs);
      if (beanMaxOccurs == null || StringUtils.isEmpty(beanMaxOccurs.getValue())) {

        TNode fractionDigitNode = (TNode) aValidationContext.getNode(pathMaxOccurs);
        aValidationContext.addMessage(DMAErrorMessages.get_Dma_Errors_Constraint_LessOrEqualThan(
            fractionDigitNode.getLabel()));
        return;
      }
    }
  }

  /**
   * "unbounded" is accepted as it stands. Any other value must be a non-negative integer, no
   * smaller than the sibling min occurs when that one parses. Zero passes only for selection,
   * association and linked nodes. For example, "0" on an association node returns quietly, while
   * on a plain element it adds the not-strictly-positive message.
   */
  private void checkMaxOccurs(Object aValue, ValueContextForValidation aValidationContext) {
    String stringValue = (String) aValue;
    if ("unbounded".equals(stringValue)) {
      return;
    }

    boolean ok = checkPositiveValue(aValue, aValidationContext,
        DMAErrorMessages.get_Dma_Errors_Constraint_Value_NotPositive(), false);
    if (!ok) {
      return;
    }

    DmpEntity dmpEntity = DmpFactory.newEntityForRead(aValidationContext);
    boolean isVirtualNode = dmpEntity.isSelectionNode() || dmpEntity.isAssociationNode()
        || dmpEntity.isLinkedNode();

    try {
      int maxOccurs = Integer.parseInt(stringValue);
      if (maxOccurs <= 0) {
        if (maxOccurs == 0 && isVirtualNode) {
          return;
        }
        else if (maxOccurs == 0) {
          aValidationContext
              .addMessage(DMAErrorMessages.get_Dma_Errors_Constraint_Value_NotStrictlyPositive());
          return;
        }
        else {
          aValidationContext
              .addMessage(DMAErrorMessages.get_Dma_Errors_Constraint_Value_NotPositive());
          return;
        }
      }

      // Two parent steps lead from the value field to where the min occurs constant is resolved,
      // matching the path checkMinOccurs uses for the reverse check.
      Path pathMinOccurs = Path.PARENT.add(Path.PARENT.add(MetaModel_All._Root_NodeRef._MinOccurs));
      TNode minOccursNode = (TNode) aValidationContext.getNode(pathMinOccurs);
      FacetBean beanMinOccurs = (FacetBean) aValidationContext.getValue(pathMinOccurs);
      if (beanMinOccurs == null) {
        return;
      }

      // An unparsable min occurs is left to its own validation, so any exception here just ends
      // the check.
      try {
        int minOccurs = Integer.parseInt(beanMinOccurs.getValue());
        if (maxOccurs < minOccurs) {
          aValidationContext.addMessage(DMAErrorMessages.get_Dma_Errors_Constraint_GreaterOrEqualThan(
              minOccursNode.getLabel()));
        }
      } catch (Exception ex) {
        return;
      }

    } catch (NumberFormatException ex) {
      aValidationContext
          .addMessage(DMAErrorMessages.get_Dma_Errors_Constraint_MaxOccurs_WrongValue());
      return;
    }
  }

  /**
   * This works like checkMaxOccurs for an association's bounds, without the zero rule, so zero
   * passes unless min occurs is larger. For example, max 0 with min 1 adds the greater-or-equal
   * message labelled with the min occurs node.
   */
  private void checkAssociationMaxOccurs(Object aValue, ValueContextForValidation aValidationContext) {
    if ("unbounded".equals(aValue)) {
      return;
    }

    boolean ok = checkPositiveValue(aValue, aValidationContext,
        DMAErrorMessages.get_Dma_Errors_Constraint_Value_NotPositive(), false);
    if (!ok) {
      return;
    }

    try {
      int maxOccurs = Integer.parseInt((String) aValue);

      // The sibling is found by its last path step under two parent steps, not by the full
      // metamodel path.
      Path pathMinOccurs = Path.PARENT.add(Path.PARENT.add(
          MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_MinOccurs.getLastStep()));
      TNode minOccursNode = (TNode) aValidationContext.getNode(pathMinOccurs);
      FacetBean beanMinOccurs = (FacetBean) aValidationContext.getValue(pathMinOccurs);
      if (beanMinOccurs == null) {
        return;
      }

      try {
        int minOccurs = Integer.parseInt(beanMinOccurs.getValue());
        if (maxOccurs < minOccurs) {
          aValidationContext.addMessage(DMAErrorMessages.get_Dma_Errors_Constraint_GreaterOrEqualThan(
              minOccursNode.getLabel()));
        }
      } catch (Exception ex) {
        // An unparsable min occurs is not checked here
        return;
      }

    } catch (NumberFormatException ex) {
      aValidationContext
          .addMessage(DMAErrorMessages.get_Dma_Errors_Constraint_MaxOccurs_WrongValue());
      return;
    }
  }

  @Override
  public void setup(ConstraintContext aContext) {
    // no setup needed
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext)
      throws InvalidSchemaException {
    return "";
  }

  /**
   * Both bounds are parsed with the entity's own type through getTypedValue, so they are compared
   * as typed values by TypeBridge and not as strings. For example, on an integer element, min 10
   * against max 5 gives isValueStrictlyLessThan(type, 5, 10) true and adds the less-or-equal
   * message labelled with the max constants node. A missing bean, an empty max or either value
   * failing to parse ends the check without a message.
   */
  private void checkXsMinConstants(Object aValue, ValueContextForValidation aValidationContext) {
    DmpEntity currentEntity = DmpFactory.newEntityForRead(aValidationContext);
    Object minValue = getTypedValue(aValue, currentEntity);
    if (minValue == null) {
      return;
    }

    // Four parent steps are needed because this value sits one level deeper, inside the boundary
    // bean, than the length and digit fields.
    Path pathXsMaxConstants = Path.PARENT.add(Path.PARENT.add(Path.PARENT.add(Path.PARENT.add(
        MetaModel_All._Root_NodeRef._ConstraintsSimple_XsMaxConstants))));
    TNode nodeXsMaxConstants = (TNode) aValidationContext.getNode(pathXsMaxConstants);
    BoundaryBean bean = (BoundaryBean) aValidationContext.getValue(pathXsMaxConstants);
    if (bean == null) {
      return;
    }
    FacetBean xsMaxConstants = bean.getValue();
    if (xsMaxConstants == null) {
      return;
    }
    if (StringUtils.isEmpty(xsMaxConstants.getValue())) {
      return;
    }

    Object maxValue = getTypedValue(xsMaxConstants.getValue(), currentEntity);
    if (maxValue == null) {
      return;
    }

    Type associatedType = TypeHelper.getAssociatedType(currentEntity.getSchemaTypeName());
    if (TypeBridge.isValueStrictlyLessThan(associatedType, maxValue, minValue)) {
      aValidationContext.addMessage(DMAErrorMessages.get_Dma_Errors_Constraint_LessOrEqualThan(
          nodeXsMaxConstants.getLabel()));
      return;
    }
  }

  /**
   * This mirrors checkXsMinConstants from the max side. For example, max 5 against a sibling min
   * of 10 adds the greater-or-equal message labelled with the min constants node.
   */
  private void checkXsMaxConstants(Object aValue, ValueContextForValidation aValidationContext) {
    DmpEntity currentEntity = DmpFactory.newEntityForRead(aValidationContext);
    Object maxValue = getTypedValue(aValue, currentEntity);
    if (maxValue == null) {
      return;
    }

    Path pathXsMinConstants = Path.PARENT.add(Path.PARENT.add(Path.PARENT.add(Path.PARENT.add(
        MetaModel_All._Root_NodeRef._ConstraintsSimple_XsMinConstants))));
    TNode nodeXsMinConstants = (TNode) aValidationContext.getNode(pathXsMinConstants);
    BoundaryBean bean = (BoundaryBean) aValidationContext.getValue(pathXsMinConstants);
    if (bean == null) {
      return;
    }
    FacetBean xsMinConstants = bean.getValue();
    if (xsMinConstants == null) {
      return;
    }
    if (StringUtils.isEmpty(xsMinConstants.getValue())) {
      return;
    }

    Object minValue = getTypedValue(xsMinConstants.getValue(), currentEntity);
    if (minValue == null) {
      return;
    }

    Type associatedType = TypeHelper.getAssociatedType(currentEntity.getSchemaTypeName());
    if (TypeBridge.isValueStrictlyLessThan(associatedType, maxValue, minValue)) {
      aValidationContext.addMessage(DMAErrorMessages.get_Dma_Errors_Constraint_GreaterOrEqualThan(
          nodeXsMinConstants.getLabel()));
      return;
    }
  }

  /**
   * The other bound is read from the entity's exclude segment facet and not from the validation
   * context. The message is labelled with the min value node, reached by one parent step plus that
   * field's last step. For example, on an integer element, max 3 against min 7 adds the
   * greater-or-equal message.
   */
  private void checkOsdExcludeSegmentMaxValue(Object aValue,
      ValueContextForValidation aValidationContext) {
    DmpEntity currentEntity = DmpFactory.newEntityForRead(aValidationContext);
    Object maxValue = getTypedValue(aValue, currentEntity);
    if (maxValue == null) {
      return;
    }

    ExcludeSegmentBean facetOsdExcludeSegment = currentEntity.getFacetOsdExcludeSegment();
    if (facetOsdExcludeSegment == null) {
      return;
    }
    String minRawValue = facetOsdExcludeSegment.getMinValue();
    if (StringUtils.isEmpty(minRawValue)) {
      return;
    }
    Object minValue = getTypedValue(minRawValue, currentEntity);

    if (minValue == null) {
      return;
    }

    Type associatedType = TypeHelper.getAssociatedType(currentEntity.getSchemaTypeName());
    if (TypeBridge.isValueStrictlyLessThan(associatedType, maxValue, minValue)) {
      Path pathStringValue = Path.PARENT.add(
          MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdExcludeSegment_MinValue.getLastStep());
      TNode nodeStringValue = (TNode) aValidationContext.getNode(pathStringValue);
      aValidationContext.addMessage(DMAErrorMessages.get_Dma_Errors_Constraint_GreaterOrEqualThan(
          nodeStringValue.getLabel()));
      return;
    }
  }

  /**
   * This mirrors checkOsdExcludeSegmentMaxValue. The max bound comes from the entity's facet, and
   * a max below this min adds the less-or-equal message labelled with the max value node.
   */
  private void checkOsdExcludeSegmentMinValue(Object aValue,
      ValueContextForValidation aValidationContext) {
    DmpEntity currentEntity = DmpFactory.newEntityForRead(aValidationContext);
    Object minValue = getTypedValue(aValue, currentEntity);
    if (minValue == null) {
      return;
    }

    ExcludeSegmentBean facetOsdExcludeSegment = currentEntity.getFacetOsdExcludeSegment();
    if (facetOsdExcludeSegment == null) {
      return;
    }
    String maxRawValue = facetOsdExcludeSegment.getMaxValue();
    if (StringUtils.isEmpty(maxRawValue)) {
      return;
    }
    Object maxValue = getTypedValue(maxRawValue, currentEntity);

    if (maxValue == null) {
      return;
    }

    Type associatedType = TypeHelper.getAssociatedType(currentEntity.getSchemaTypeName());
    if (TypeBridge.isValueStrictlyLessThan(associatedType, maxValue, minValue)) {
      Path pathStringValue = Path.PARENT.add(
          MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdExcludeSegment_MaxValue.getLastStep());
      TNode nodeStringValue = (TNode) aValidationContext.getNode(pathStringValue);
      aValidationContext.addMessage(DMAErrorMessages.get_Dma_Errors_Constraint_LessOrEqualThan(
          nodeStringValue.getLabel()));
      return;
    }
  }

  /**
   * Any exception from parsing gives null. Callers then skip the comparison, so a value that does
   * not fit the element's type gets no message from these bound checks.
   */
  private Object getTypedValue(Object aValue, DmpEntity currentEntity) {
    try {
      return currentEntity.parseXMLValue((String) aValue);
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Only a malformed predicate is reported. Its exception text goes in as an error through
   * addError, not as a localized message.
   */
  private void checkXPathExpression(Object aValue, ValueContextForValidation aValidationContext) {
    String XPathExpression = (String) aValue;
    try {
      XPathExpressionUtils.validatePredicateExpression(XPathExpression);
    } catch (MalformedXPathPredicateException ex) {
      aValidationContext.addError(ex.getMessage());
    }
  }

}
