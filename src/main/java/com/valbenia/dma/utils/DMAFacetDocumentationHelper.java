/*
 * Builds the constraints block of a data model node's documentation pane as localized HTML.
 * addConstraintsDocumentation asks getConstraintsDescriptions for a list of description strings
 * and turns them into one block. getConstraintsDescriptions fills that list by calling a fixed
 * sequence of collectors, each passed the same list. Each collector reads one inherited facet,
 * path or constraint from the DmpEntity and formats a message in the builder's locale. It sends
 * the message through VM.dispatch.formatStringToRichHTML and appends the result, or returns early
 * when there is nothing to show. getRuleDescription turns a constraint's rule into an HTML link to
 * its record; the constraint collectors use it, and it can also be called from elsewhere in the
 * package.
 */
package com.valbenia.dma.utils;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.scripting.ValidationRule;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelForLocale;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.dma.beans.BoundaryBean;
import com.valbenia.dma.beans.BoundaryDynamicBean;
import com.valbenia.dma.beans.EnumerationItemBean;
import com.valbenia.dma.beans.ExcludeSegmentBean;
import com.valbenia.dma.beans.ExcludeValueBean;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.persistence.DmpComponentLibrary;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIInternalPopupFactory;
import com.valbenia.ui.focus.FunctionalCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no state of its own: every method is static, and the only data they share is the collector
 * list that getConstraintsDescriptions creates and passes down.
 */
final class DMAFacetDocumentationHelper {

  /**
   * Adds at most one block to the pane, titled with the common node-constraints label. The block's
   * body is the concatenated HTML produced by the collectors below.
   */
  protected static void addConstraintsDocumentation(DmpEntity dmpEntity, UIBuilder builder, UIFormLabelSpec.DocumentationPane documentationPane) {
    List<String> constraintsDescriptions = getConstraintsDescriptions(dmpEntity, builder);
    // When no collector found anything to describe, the pane gets no constraints block at all, not
    // even an empty one.
    if (constraintsDescriptions.isEmpty()) {
      return;
    }
    StringBuilder content = new StringBuilder();
    // A single description is written bare, with no list markup. For three descriptions a, b and
    // c, the loop below produces <ul><li>a</li><li>b</li><li>c</li></ul>.
    if (constraintsDescriptions.size()==1) {
      content.append(constraintsDescriptions.get(0));
    } else { // inline list
      content.append("<ul>");
      for (int i=0; i<constraintsDescriptions.size(); i++) {
        content.append("<li>");
        content.append(constraintsDescriptions.get(i));
        content.append("</li>");
      }
      content.append("</ul>");
    }
    documentationPane.addBlock(CommonMessages.get_Adaptation_Node_Constraints(), content.toString());
  }

  /**
   * Returns a new list each time. The order of these calls is the order in which items appear in
   * the pane, so reordering them changes the rendered documentation. Each collector adds zero or
   * more entries: the facet collectors add at most one each, while the constraint-list collectors
   * add one per constraint whose rule resolves.
   */
  private static List<String> getConstraintsDescriptions(DmpEntity dmpEntity, UIBuilder builder) {
    List<String> constraintsDescriptionList = new ArrayList<>();
    addXsLengthDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addXsMaxLengthDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addXsMinLengthDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addXsPatternDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addXsFractionDigitDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addXsTotalDigitDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addXsEnumerationDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addXsMinBoundaryDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addXsMaxBoundaryDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addOsdMinBoundaryDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addOsdMaxBoundaryDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addOsdLengthDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addOsdMaxLengthDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addOsdMinLengthDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addExcludedValuesDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addOsdExcludeSegmentDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addConstraintNomenclaturePathDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addConstraintEnumerationPathDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addConstraintDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addConstraintOnTableDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addConstraintEnumerationDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addConstraintNomenclatureDocumentation(dmpEntity, builder, constraintsDescriptionList);
    addValidationRuleDocumentation(dmpEntity, builder, constraintsDescriptionList);
    return constraintsDescriptionList;
  }

  /**
   * Describes the exact-length facet. A missing facet or an empty value adds nothing. For a value
   * of 10, the text is the length label, the equal operator label and '10', each separated by a
   * space.
   */
  private static void addXsLengthDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    FacetBean facet = dmpEntity.getInheritedFacetXsLength();
    if (facet == null) {
      return;
    }
    if (StringUtils.isEmpty(facet.getValue())) {
      return;
    }
    // The facet value is inserted as it is, wrapped in single quotes, after two separately
    // localized labels. The whole string is then converted to rich HTML.
    String constraintDescription = EbxMessages.get_Facet_Length().formatMessage(builder.getLocale()) + " " + EbxMessages.get_Facet_Operator_Equal().formatMessage(builder.getLocale()) + " '" + facet.getValue() + "'";
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
  }

  /**
   * Same shape as the exact-length collector, except that it uses the less-or-equal operator for
   * the maximum length.
   */
  private static void addXsMaxLengthDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    FacetBean facet = dmpEntity.getInheritedFacetXsMaxLength();
    if (facet == null) {
      return;
    }
    if (StringUtils.isEmpty(facet.getValue())) {
      return;
    }
    String constraintDescription = EbxMessages.get_Facet_Length().formatMessage(builder.getLocale()) + " " + EbxMessages.get_Facet_Operator_LessOrEqualThan().formatMessage(builder.getLocale()) + " '" + facet.getValue() + "'";
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
  }

  /**
   * Same shape as the exact-length collector, except that it uses the greater-or-equal operator
   * for the minimum length.
   */
  private static void addXsMinLengthDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    FacetBean facet = dmpEntity.getInheritedFacetXsMinLength();
    if (facet == null) {
      return;
    }
    if (StringUtils.isEmpty(facet.getValue())) {
      return;
    }
    String constraintDescription = EbxMessages.get_Facet_Length().formatMessage(builder.getLocale()) + " " + EbxMessages.get_Facet_Operator_GreaterOrEqualThan().formatMessage(builder.getLocale()) + " '" + facet.getValue() + "'";
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
  }

  /**
   * The pattern text is passed into the message as an argument, so the message itself decides
   * where the pattern appears, rather than this code adding quotes.
   */
  private static void addXsPatternDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    FacetBean facet = dmpEntity.getInheritedFacetXsPattern();
    if (facet == null) {
      return;
    }
    if (StringUtils.isEmpty(facet.getValue())) {
      return;
    }
    String constraintDescription = EbxMessages.get_Facet_Pattern(facet.getValue()).formatMessage(builder.getLocale());
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
  }

  /**
   * Fraction digits are rendered through a single message that takes the facet value as its
   * argument. A null or empty facet contributes nothing.
   */
  private static void addXsFractionDigitDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    FacetBean facet = dmpEntity.getInheritedFacetXsFractionDigit();
    if (facet == null) {
      return;
    }
    if (StringUtils.isEmpty(facet.getValue())) {
      return;
    }
    String constraintDescription = EbxMessages.get_Facet_FractionDigits(facet.getValue()).formatMessage(builder.getLocale());
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
  }

  /**
   * Total digits work like fraction digits, with their own message.
   */
  private static void addXsTotalDigitDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    FacetBean facet = dmpEntity.getInheritedFacetXsTotalDigit();
    if (facet == null) {
      return;
    }
    if (StringUtils.isEmpty(facet.getValue())) {
      return;
    }
    String constraintDescription = EbxMessages.get_Facet_TotalDigits(facet.getValue()).formatMessage(builder.getLocale());
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
  }

  /**
   * Joins the values of the inherited enumeration items into one sentence. With items A, B and C,
   * the text passed to the message is "A,  B,  C." (two spaces after each comma, then a final
   * period).
   */
  private static void addXsEnumerationDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    List<EnumerationItemBean> xsEnumeration = dmpEntity.getInheritedXsEnumeration();
    if (xsEnumeration==null) {
      return;
    }
    if (xsEnumeration.isEmpty()) {
      return;
    }
    StringBuilder displayList = new StringBuilder();
    boolean first = true;
    // Set only once a non-empty value is written. If every item is empty, no entry is added, even
    // though the list itself was not empty.
    boolean hasItems = false;
    Iterator<EnumerationItemBean> iter = xsEnumeration.iterator();
    while (iter.hasNext()) {
      if (first) {
        first = false;
      } else {
        displayList.append(",  ");
      }
      EnumerationItemBean item = iter.next();
      // Items with an empty value add no text of their own and are skipped.
      if (StringUtils.isEmpty(item.getValue())) {
        continue;
      }
      hasItems = true;
      displayList.append(item.getValue());
    }
    if (hasItems) {
      // The closing period is part of the argument given to the enumeration message, not part of
      // the message template.
      displayList.append(".");
      String constraintDescription = EbxMessages.get_Facet_Enum_Constant(displayList.toString()).formatMessage(builder.getLocale());
      documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
    }
  }

  /**
   * Describes a lower bound as an operator followed by the quoted value, with no "length" prefix.
   * An exclusive bound of 5 yields the greater-than label followed by '5'; an inclusive one uses
   * greater-or-equal. A missing boundary, a missing facet or an empty value adds nothing.
   */
  private static void addXsMinBoundaryDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    BoundaryBean boundary = dmpEntity.getInheritedFacetXsMinBoundary();
    if (boundary == null) {
      return;
    }
    FacetBean facet = boundary.getValue();
    if (facet == null) {
      return;
    }
    if (StringUtils.isEmpty(facet.getValue())) {
      return;
    }
    String constraintDescription;
    // The exclusive flag alone chooses the operator wording; the value text is identical in both
    // branches.
    if (boundary.isExclusive()) {
      constraintDescription = DMAMessages.get_Dma_Node_Documentation_Operator_GreaterThan().formatMessage(builder.getLocale()) + " '" + facet.getValue() + "'";
    } else {
      constraintDescription = DMAMessages.get_Dma_Node_Documentation_Operator_GreaterOrEqualThan().formatMessage(builder.getLocale()) + " '" + facet.getValue() + "'";
    }
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
  }

  /**
   * Mirror of the lower-bound collector: an exclusive bound uses less-than and an inclusive one
   * uses less-or-equal.
   */
  private static void addXsMaxBoundaryDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    BoundaryBean boundary = dmpEntity.getInheritedFacetXsMaxBoundary();
    if (boundary == null) {
      return;
    }
    FacetBean facet = boundary.getValue();
    if (facet == null) {
      return;
    }
    if (StringUtils.isEmpty(facet.getValue())) {
      return;
    }
    String constraintDescription;
    if (boundary.isExclusive()) {
      constraintDescription = DMAMessages.get_Dma_Node_Documentation_Operator_LessThan().formatMessage(builder.getLocale()) + " '" + facet.getValue() + "'";
    } else {
      constraintDescription = DMAMessages.get_Dma_Node_Documentation_Operator_LessOrEqualThan().formatMessage(builder.getLocale()) + " '" + facet.getValue() + "'";
    }
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
  }

  /**
   * Reads the Osd lower bound, a BoundaryDynamicBean, and renders it with exactly the same wording
   * as the xs lower bound. When both are set, the pane shows two entries that look alike.
   */
  private static void addOsdMinBoundaryDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    BoundaryDynamicBean boundary = dmpEntity.getInheritedFacetOsdMinBoundary();
    if (boundary == null) {
      return;
    }
    FacetBean facet = boundary.getValue();
    if (facet == null) {
      return;
    }
    if (StringUtils.isEmpty(facet.getValue())) {
      return;
    }
    String constraintDescription; 
    if (boundary.isExclusive()) {
        constraintDescription = DMAMessages.get_Dma_Node_Documentation_Operator_GreaterThan().formatMessage(builder.getLocale()) + " '" + facet.getValue() + "'";
        
    } else {
      constraintDescription = DMAMessages.get_Dma_Node_Documentation_Operator_GreaterOrEqualThan().formatMessage(builder.getLocale()) + " '" + facet.getValue() + "'";
    }
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
  }

  /**
   * Osd counterpart of the upper-bound collector, with the same operators and text format.
   */
  private static void addOsdMaxBoundaryDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    BoundaryDynamicBean boundary = dmpEntity.getInheritedFacetOsdMaxBoundary();
    if (boundary == null) {
      return;
    }
    FacetBean facet = boundary.getValue();
    if (facet == null) {
      return;
    }
    if (StringUtils.isEmpty(facet.getValue())) {
      return;
    }
    String constraintDescription;
    if (boundary.isExclusive()) {
      constraintDescription = DMAMessages.get_Dma_Node_Documentation_Operator_LessThan().formatMessage(builder.getLocale()) + " '" + facet.getValue() + "'";
    } else {
      constraintDescription = DMAMessages.get_Dma_Node_Documentation_Operator_LessOrEqualThan().formatMessage(builder.getLocale()) + " '" + facet.getValue() + "'";
    }
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
  }

  /**
   * Osd exact length uses the same wording as the xs exact length, so if both are set they appear
   * as two lines of the same form.
   */
  private static void addOsdLengthDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    FacetBean facet = dmpEntity.getInheritedFacetOsdLength();
    if (facet == null) {
      return;
    }
    if (StringUtils.isEmpty(facet.getValue())) {
      return;
    }
    String constraintDescription = EbxMessages.get_Facet_Length().formatMessage(builder.getLocale()) + " " + EbxMessages.get_Facet_Operator_Equal().formatMessage(builder.getLocale()) + " '" + facet.getValue() + "'";
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
  }

  /**
   * Osd maximum length, rendered with the less-or-equal operator just like its xs counterpart.
   */
  private static void addOsdMaxLengthDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    FacetBean facet = dmpEntity.getInheritedFacetOsdMaxLength();
    if (facet == null) {
      return;
    }
    if (StringUtils.isEmpty(facet.getValue())) {
      return;
    }
    String constraintDescription = EbxMessages.get_Facet_Length().formatMessage(builder.getLocale()) + " " + EbxMessages.get_Facet_Operator_LessOrEqualThan().formatMessage(builder.getLocale()) + " '" + facet.getValue() + "'";
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
  }

  /**
   * Osd minimum length, rendered with the greater-or-equal operator just like its xs counterpart.
   */
  private static void addOsdMinLengthDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    FacetBean facet = dmpEntity.getInheritedFacetOsdMinLength();
    if (facet == null) {
      return;
    }
    if (StringUtils.isEmpty(facet.getValue())) {
      return;
    }
    String constraintDescription = EbxMessages.get_Facet_Length().formatMessage(builder.getLocale()) + " " + EbxMessages.get_Facet_Operator_GreaterOrEqualThan().formatMessage(builder.getLocale()) + " '" + facet.getValue() + "'";
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
  }

  /**
   * Lists the inherited excluded values in one sentence, joined and ended the same way as the
   * enumeration, e.g. values 0 and 99 give "0,  99.". A null or empty list adds nothing.
   */
  private static void addExcludedValuesDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    List<ExcludeValueBean> excludedValues = dmpEntity.getInheritedExcludedValues();
    if (excludedValues==null) {
      return;
    }
    if (excludedValues.isEmpty()) {
      return;
    }
    StringBuilder displayList = new StringBuilder();
    boolean first = true;
    boolean hasItems = false;
    Iterator<ExcludeValueBean> iter = excludedValues.iterator();
    while (iter.hasNext()) {
      if (first) {
        first = false;
      } else {
        displayList.append(",  ");
      }
      // Each ExcludeValueBean carries its value as a FacetBean, so the text is read one level
      // down.
      FacetBean excludedValue = iter.next().getExcludedValue();
      if (StringUtils.isEmpty(excludedValue.getValue())) {
        continue;
      }
      hasItems = true;
      displayList.append(excludedValue.getValue());
    }
    // As with the enumeration, an entry is added only if at least one excluded value is non-empty.
    if(hasItems) {
      displayList.append(".");
      String constraintDescription = EbxMessages.get_Facet_ExcludeValue(displayList.toString()).formatMessage(builder.getLocale());
      documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
    }
  }

  /**
   * Describes an excluded segment as a pair of bounds. Both the minimum and the maximum must be
   * non-empty; if either is missing, nothing is added.
   */
  private static void addOsdExcludeSegmentDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    ExcludeSegmentBean facet = dmpEntity.getInheritedFacetOsdExcludeSegment();
    if (facet == null) {
      return;
    }
    if (StringUtils.isEmpty(facet.getMinValue()) || StringUtils.isEmpty(facet.getMaxValue())) {
      return;
    }
    String constraintDescription = EbxMessages.get_Facet_ExcludeSegment(facet.getMinValue(), facet.getMaxValue()).formatMessage(builder.getLocale());
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
  }

  /**
   * Adds one entry naming the enumeration path when it is non-empty. It runs after the
   * nomenclature path collector, so that path is listed first.
   */
  private static void addConstraintEnumerationPathDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    String path = dmpEntity.getInheritedConstraintEnumerationPath();
    if (StringUtils.isEmpty(path)) {
      return;
    }
    String constraintDescription = EbxMessages.get_Facet_Enum_Path(path).formatMessage(builder.getLocale());
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
  }

  /**
   * Adds one entry naming the nomenclature path when it is non-empty.
   */
  private static void addConstraintNomenclaturePathDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    String path = dmpEntity.getInheritedConstraintNomenclaturePath();
    if (StringUtils.isEmpty(path)) {
      return;
    }
    String constraintDescription = EbxMessages.get_Facet_Nomenclature_Path(path).formatMessage(builder.getLocale());
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
  }

  /**
   * Adds one entry per inherited constraint. Null constraints, and constraints whose rule cannot
   * be resolved by getRuleDescription, are skipped.
   */
  private static void addConstraintDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    List<JBSJavaBeanSpec> constraints = dmpEntity.getInheritedConstraints();
    if (constraints == null) {
      return;
    }
    Iterator<JBSJavaBeanSpec> it = constraints.iterator();
    while (it.hasNext()) {
      JBSJavaBeanSpec constraint = it.next();
      if (constraint == null) {
        continue;
      }
      String constraintDescription = getRuleDescription(dmpEntity, builder, constraint);
      if (StringUtils.isEmpty(constraintDescription)) {
        continue;
      }
      // The constraint description is already an HTML link. It is wrapped in the constraint label
      // message before the rich-HTML conversion.
      String message = DMAMessages.get_Dma_Node_Documentation_Constraint_Label(constraintDescription).formatMessage(builder.getLocale());
      documentationCollector.add(VM.dispatch.formatStringToRichHTML(message));
    }
  }

  /**
   * Same as the field-level constraint collector, but reads the table constraints and wraps each
   * link in the constraint-on-table label.
   */
  private static void addConstraintOnTableDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    List<JBSJavaBeanSpec> constraints = dmpEntity.getInheritedConstraintsOnTable();
    if (constraints == null) {
      return;
    }
    Iterator<JBSJavaBeanSpec> it = constraints.iterator();
    while (it.hasNext()) {
      JBSJavaBeanSpec constraint = it.next();
      if (constraint == null) {
        continue;
      }
      String constraintDescription = getRuleDescription(dmpEntity, builder, constraint);
      if (StringUtils.isEmpty(constraintDescription)) {
        continue;
      }
      String message = DMAMessages.get_Dma_Node_Documentation_ConstraintOnTable_Label(constraintDescription).formatMessage(builder.getLocale());
      documentationCollector.add(VM.dispatch.formatStringToRichHTML(message));
    }
  }

  /**
   * Handles a single enumeration constraint rather than a list, so it adds at most one entry.
   */
  private static void addConstraintEnumerationDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    JBSJavaBeanSpec constraint = dmpEntity.getInheritedConstraintEnumeration();
    if (constraint == null) {
      return;
    }
    String constraintDescription = getRuleDescription(dmpEntity, builder, constraint);
    if (StringUtils.isEmpty(constraintDescription)) {
      return;
    }
    String message = DMAMessages.get_Dma_Node_Documentation_ConstraintEnumeration_Label(constraintDescription).formatMessage(builder.getLocale());
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(message));
  }

  /**
   * Handles a single nomenclature constraint and adds at most one entry, using the nomenclature
   * constraint label.
   */
  private static void addConstraintNomenclatureDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    JBSJavaBeanSpec constraint = dmpEntity.getInheritedConstraintNomenclature();
    if (constraint == null) {
      return;
    }
    String constraintDescription = getRuleDescription(dmpEntity, builder, constraint);
    if (StringUtils.isEmpty(constraintDescription)) {
      return;
    }
    String message = DMAMessages.get_Dma_Node_Documentation_ConstraintNomenclature_Label(constraintDescription).formatMessage(builder.getLocale());
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(message));
  }

  /**
   * Adds one generic entry when the node has any validation rules. The rules themselves are
   * neither counted nor listed.
   */
  private static void addValidationRuleDocumentation(DmpEntity dmpEntity, UIBuilder builder, List<String> documentationCollector) {
    // Type nodes are skipped before calling toElement, so the element conversion only runs for
    // non-type entities.
    if (dmpEntity.isType()) {
      return;
    }
    DmpElement element = dmpEntity.toElement();
    List<ValidationRule> validationRules = element.getValidationRules(); 
    if (validationRules==null||validationRules.isEmpty()) {
      return;
    }
    String message = DMAMessages.get_Dma_Node_Documentation_ValidationRules_Label().formatMessage(builder.getLocale());
    documentationCollector.add(VM.dispatch.formatStringToRichHTML(message));
  }

  /**
   * Returns an HTML anchor whose text is the rule's localized documentation label, falling back to
   * the rule name. Clicking the anchor opens the rule's record in a large popup. It returns null
   * when the class name is empty, is the literal "---", or names no rule in the entity's data
   * model. Callers treat null and empty alike and skip the constraint.
   */
  protected static String getRuleDescription(DmpEntity dmpEntity, UIBuilder builder, JBSJavaBeanSpec constraint) {
    String ruleName = constraint.getOsdClass();
    if (StringUtils.isEmpty(ruleName)) {
      return null;
    }
    // The literal "---" is handled exactly like an empty class name: no link is produced.
    if (ruleName.equals("---")) {
      return null;
    }
    DmpComponentLibrary rule = dmpEntity.getDataModel().getRule(ruleName);
    if (rule == null) {
      return null;
    }
    String name = rule.getName();
    // The label defaults to the rule's name and is replaced only by a non-empty documentation
    // label for the builder's locale. A missing description, a missing localized entry or an empty
    // label all keep the name.
    String label = name;
    Label description = rule.getDescription();
    if (description != null) {
      LabelForLocale localizedDocumentation = description.getLocalizedDocumentation(builder.getLocale());
      if (localizedDocumentation != null) {
        String constraintDescription = localizedDocumentation.getLabel();
        if (!StringUtils.isEmpty(constraintDescription)) {
          label = constraintDescription;
        }
      }
    }
    StringBuilder link = new StringBuilder();
    // The link target is a manager component scoped to a single node, placed in the DMA modeling
    // functional category, with the rule's record selected. Its URI with parameters is then
    // wrapped in a large popup call.
    UIHttpManagerComponent component = UIHttpManagerComponentBridge.create(builder.getSession(), builder);
    component.setScope(UIHttpManagerComponent.Scope.NODE);
    UIHttpManagerComponentBridge.setFunctionalCategory(FunctionalCategory.getModelingDMA(), component);
    component.selectInstanceOrOccurrence(rule.getRecord());
    // The anchor goes nowhere by itself; the popup is opened from onclick. Double quotes in the
    // popup script are replaced by their HTML form so that they do not end the onclick attribute
    // early.
    link.append("<a href=\"#\" onclick=\"" + TextUtils.replaceDoubleQuoteByHtmlQuote(UIInternalPopupFactory.getLargeSize(component.getURIWithParameters())) + "\">");
    link.append(label);
    link.append("</a>");
    return link.toString();
  }

}
