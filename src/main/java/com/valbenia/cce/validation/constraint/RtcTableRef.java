package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.InvalidPrimaryKeyException;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.PrimaryKeyUtils;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.RequestSortCriteria_I18n;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.validation.VFrValidatorMode;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TableRefSpec;
import com.daldador.base.schema.view.BreadcrumbProperties;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageLocalized;
import com.daldador.base.text.UserMessageString;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.calcite.HiddenNodeUsedInLabelFinder;
import com.valbenia.cce.icc.Icc_Helper;
import com.valbenia.history.tableview.Hvt_Bridge;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.TableRefFilter;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.ui.UILabelRenderers;

import java.util.ArrayList;
import java.util.List;

/*
 * This class represent a facet "TableRef" of a simple datatype valid in the functional scope. The
 * main function of this class is to access the reference table.
 */
final class RtcTableRef extends RtcConstraintWithInterInstanceLink {

  private final RtcFacetOnTableReference facet;

  /** The XML Schema definition of the facet */
  private final TableRefSpec spec;

  /** The node that owns the facet */
  private final TNode currentNode;

  /** The table associated to the table reference */
  private final TNode tableNode;

  /** The dataset and dataspace containing the associated table */
  private final AdaptationReference containerReference;
  private final HomeKey containerHome;
  /** The filter of the table */
  private final TableRefFilter filter;
  private final UserMessageLocalized filterValidationMessage;

  /** The display definition of the facet */
  private final TableRefDisplay display;

  private final BreadcrumbProperties breadcrumb;

  /** The sort criterias to be used for this table reference. */
  private final RequestSortCriteria_I18n sortCriterias;

  /**
   * Order matters: the builder's setup calls receive this partly built instance after the fields
   * above are set, and each getter must follow its setup call.
   */
  RtcTableRef(RtcConstraintContextImpl aContext, RtcTableRefFilterContextImpl filterContext,
      RtcTableRefBuilder aBuilder) {

    this.facet = aBuilder.getFacet();
    this.spec = aBuilder.getSpec();
    this.currentNode = aContext.getTNode();
    this.tableNode = aBuilder.getTableNode();
    this.containerReference = aBuilder.getSpec().getContainerReference();
    this.containerHome = aBuilder.getSpec().getContainerHome();
    this.filter = aBuilder.getFilter();
    // A null filter context leaves the message null, so a rejected record falls back to the
    // filter's own message or the default one.
    if (filterContext == null) {
      this.filterValidationMessage = null;
    } else {
      this.filterValidationMessage = filterContext.getFilterValidationMessage();
    }

    aBuilder.setupDisplay(this, aContext);
    this.display = aBuilder.getDisplay();
    this.sortCriterias = aBuilder.getSortCriterias();
    aBuilder.setupValidationMessages(aContext);
    aBuilder.setupBreadcrumb(this, aContext);
    this.breadcrumb = aBuilder.getBreadcrumbProperties();
  }

  /** Returns the underlying TableRefSpec manipulated by this RtcTableRef */
  TableRefSpec getSpec() {
    return this.spec;
  }

  /** Returns the table filter associated with the TableRef. Can be <code>null</code> */
  TableRefFilter getFilter() {
    return this.filter;
  }

  /** Returns the validation message to use if the record does not pass the filter */
  UserMessageLocalized getFilterValidationMessage() {
    return this.filterValidationMessage;
  }

  BreadcrumbProperties getBreadcrumb() {
    return breadcrumb;
  }

  /** Returns the definition of the node that owns the facet */
  public TNode getCurrentNode() {
    return this.currentNode;
  }

  /** Returns the definition of the table referenced by the table ref */
  public TNode getTableNode() throws InvalidSchemaException {
    return tableNode;
  }

  public SchemaNode getOwnerNode() {
    return getCurrentNode();
  }

  /** Returns the referenced table */
  TblTable getTable(ValueContext aContext) throws InvalidSchemaException {
    return getTable(/* isForHistory = */false, aContext);
  }

  TblTable getTable(boolean isForHistory, ValueContext aContext) throws InvalidSchemaException {
    // The context must be a ValueContextOnDataset, otherwise the cast throws ClassCastException.
    return getTable(isForHistory, (ValueContextOnDataset) aContext);
  }

  protected TblTable getTable(boolean isForHistory, ValueContextOnDataset aContext)
      throws InvalidSchemaException {
    // The target table of a history table view can only be accessed for history
    if (!isForHistory && facet.isHistoryTableView()) {
      throw new UnsupportedOperationException(
          "Accessing the target table is not supported for history content.");
    }

    // Without a container the table is read from the context's own dataset; with one, from the
    // dataset named by the container.
    if (this.containerReference == null) {
      DstDatasetWithContentType dst = aContext.getDatasetWithContentType();
      // For history, a table missing from the dataset schema gives null instead of an error, so
      // callers must handle null.
      if (isForHistory && (dst.getDatasetRootNode().getTNodeOrNull(tableNode.getPathInSchema()) == null)) {
        return null;
      }
      return (TblTable) dst.getTableInDataset(this.tableNode.getPathInAdaptation());
    }
    DstDatasetWithContentType dst = this.getInstanceToBeUsed(aContext);
    // A missing container dataset is a schema error, not a validation message on the value.
    if (dst == null) {
      throw new InvalidSchemaException(
          toStringId() + " : The element 'container' has content '"
              + this.containerReference.getStringName()
              + "' but an instance with such a reference does not exist in the repository.");
    }
    TNodeRootForInstance rootNode = dst.getDatasetRootNode();
    if (isForHistory && (rootNode.getTNodeOrNull(tableNode.getPathInSchema()) == null)) {
      return null;
    }
    return (TblTable) dst.getTableInDataset(this.tableNode.getPathInAdaptation());
  }

  /** Checks the occurrence corresponding to the given Adaptation node. */
  void checkOccurrence(Object anIccRecordKey, ValueContextForValidation aContext)
      throws InvalidSchemaException {
    // Every accepted or reported case returns inside the try; leaving it normally means the record
    // was not found.
    try {
      AdaptationTable table = getTable(aContext);

      if (this.filter == null) {
        // Without a filter, checking that the record is defined is enough.
        boolean isDefined = AdaptationTableBridge.isRecordDefinedForIccRecordKey(anIccRecordKey, table);

        if (isDefined) {
          return;

        }
      } else {

        // The record is loaded only when a filter exists, because the filter needs the record
        // itself.
        CfOccurrence referenced = AdaptationTableBridge.lookupOccurrenceByIccRecordKey(anIccRecordKey, false, table);
        if (referenced != null) {

          VFrValidatorMode validatorMode = ValidationHelper.getVFrValidatorMode(aContext);
          // During blocking validation an existing record is accepted without running the filter.
          if ((validatorMode != null) && (validatorMode.isBlockingValidation())) {
            // The filter is not checked during blocking validation.
            return;
          }

          // With a filter, an existing record must also be accepted by the filter;
          // filtered records generate an error.
          if (filter.accept(referenced, aContext)) {
            return;
          }

          // The cast assumes the external value of a list element is a String.
          Object externalValue =
              this.getCurrentNode().getIccAdapterForListElement().convertToExternalValue(anIccRecordKey);

          // The record exists, but it is out of the filter
          UserMessage message = createFilterValidationMessageForNotAcceptedRecord((String) externalValue,
              referenced, aContext);
          aContext.addMessage(message);
          return;
        }

      }

    } catch (InvalidSchemaException ex) {
      // Schema errors are rethrown so the generic catch below does not turn them into messages on
      // the value.
      throw ex;
    } catch (Exception ex) {
      // Any other failure, such as a key that does not fit the target table, is reported as an
      // error on this value.
      UserMessageString msg = UserMessage.createError("Value '"
          + Icc_Helper.displayUnknownObject(anIccRecordKey) + "' is not compatible with the target table.", ex);
      aContext.addMessage(msg);
      return;
    }

    // Reached when the record does not exist, whether or not a filter is set.
    Object externalValue =
        this.getCurrentNode().getIccAdapterForListElement().convertToExternalValue(anIccRecordKey);

    UserMessage message = createValidationMessageForUndefinedRecord((String) externalValue);
    aContext.addMessage(message);
  }

  /** Returns the validation message for a record that exists but is not accepted by the filter. */
  UserMessage createFilterValidationMessageForNotAcceptedRecord(String externalValue,
      Adaptation aReferencedRecord, ValueContext aContext) {

    UserMessage message;
    // The record exists, but it is out of the filter
    if (this.filterValidationMessage != null) {

      // A void message keeps only its severity; the default text is used at that severity.
      if (UserMessageBridge.isVoidMessage(filterValidationMessage)) {
        message = CompilationMessages.get_FacetTableRef_Filter_OccurrenceNotAccepted(
            this.filterValidationMessage.getSeverity(), externalValue);
      } else {
        message = UserMessageBridge.copyMessages(this.filterValidationMessage,
            new Object[] { externalValue });
      }
    } else {

      UserMessage filterMessage = filter.getValidationMessage(aReferencedRecord, aContext);
      if (filterMessage != null) {
        message = filterMessage;
      } else {

        message = CompilationMessages.get_FacetTableRef_Filter_OccurrenceNotAccepted(
            Severity.ERROR, externalValue);
      }
    }
    return message;
  }

  /** Returns a new instance of the validation message to be reported on the error. */
  UserMessage createValidationMessageForUndefinedRecord(String externalValue) {
    UserMessage message;
    UserMessage validationMessage = facet.getValidationMessage();
    // Without a facet message, the default text is reported at ERROR severity.
    if (validationMessage == null) {
      message = CompilationMessages.get_FacetTableRef_OccurrenceNotDefined(Severity.ERROR,
          externalValue);
    } else {
      if (UserMessageBridge.isVoidMessage(facet.getValidationMessage())) {
        message = CompilationMessages.get_FacetTableRef_OccurrenceNotDefined(
            validationMessage.getSeverity(), externalValue);
      } else {
        message =
            UserMessageBridge.copyMessages(validationMessage, new Object[] { externalValue });
      }
    }
    return message;
  }

  /**
   * Returns a new request instance on the table, with :<br>
   * - the filter of the table ref applied<br>
   * - the sort criterias from the display policy applied.
   */
  Request getRequest(ValueContext aContext, DisplayPolicyImpl aDisplayPolicyOrNull) {

    AdaptationTable table = getTable(aContext);
    Request request = table.createRequest();
    if (this.filter != null) {
      AdaptationFilter tableFilter;
      // XPath filters build their own table filter and receive the display policy; other filters
      // are wrapped so each record is tested against this context.
      if (this.filter instanceof RtcTableRefXPathFilter) {
        tableFilter = ((RtcTableRefXPathFilter) this.filter).createTableFilterForContext(
            aContext, aDisplayPolicyOrNull);
      } else {
        tableFilter = new RtcTableRefAdaptationFilter(this.filter, aContext);
      }
      request.setSpecificFilter(tableFilter);
    }

    RequestSortCriteria sortCriteria;
    // Without a display policy the default criteria apply; if the label uses a hidden field,
    // records are ordered by primary key.
    if (aDisplayPolicyOrNull == null) {
      sortCriteria = this.sortCriterias.getDefaultCriteria();
    } else if (hasHiddenFieldInLabel(aContext, aDisplayPolicyOrNull)) {
      sortCriteria = null;
    } else {
      sortCriteria =
          aDisplayPolicyOrNull.getRequestSortCriteria(this.currentNode, this.sortCriterias);
    }
    // A null criteria from any branch means ordering by primary key.
    if (sortCriteria == null) {
      request.setOrderByPrimaryKey();
    } else {
      request.setSortCriteria(sortCriteria);
    }

    return request;
  }

  /** Returns this display. */
  public TableRefDisplay getTableRefDisplay() {
    return this.display;
  }

  UILabelRenderers getDisplay_UILabelRenderers() {
    // Only the default display supplies label renderers; any other display returns null.
    if (display instanceof RtcTableRefDisplayDefaultImpl) {
      return ((RtcTableRefDisplayDefaultImpl) display).getUILabelRenderers();
    }
    return null;
  }

  List<String> getTableRefValues(ValueContext aContext) throws InvalidSchemaException {
    // With no display policy, this uses the default sort; the result is the formatted primary keys
    // of all records that pass the filter.
    Request request = getRequest(aContext, null);
    RequestResult result = request.execute();
    List<String> values = new ArrayList<>();
    try {
      while (true) {
        Adaptation occ = result.nextAdaptation();
        if (occ == null) {
          break;
        }
        values.add(occ.getOccurrencePrimaryKey().format());
      }
    } finally {
      // Closes the result even if iteration throws.
      result.close();
    }
    return values;
  }


  Adaptation lookupRecordByTableRefValue(String aTableRefValue, ValueContext aValueContext) {
    AdaptationTable table = getTable(aValueContext);
    // Expects the formatted primary key, as produced by getTableRefValues.
    PrimaryKey pkey = PrimaryKey.parseString(aTableRefValue);
    return table.lookupAdaptationByPrimaryKey(pkey);
  }

  CfOccurrence lookupRecordByIccRecordKey(Object iccRecordKey, ValueContext aValueContext) {

    AdaptationTable table = getTable(aValueContext);
    return AdaptationTableBridge.lookupOccurrenceByIccRecordKey(iccRecordKey, false, table);
  }

  /**
   * Returns the html string corresponding to the value aValue associated to the table ref.<br>
   * The parameter aValue could also be a list when the field is a list.
   */
  String displayTableRefValue(Object aValue, ValueContext aContext, DisplayPolicyImpl aDisplayPolicy)
      throws InvalidSchemaException {
    if (!(aValue instanceof List<?>)) {
      PrimaryKey pKey = PrimaryKey.parseString(String.valueOf(aValue));

      return getTableRefLabelForPrimaryKey(aContext, aDisplayPolicy, pKey);
    }
    List<?> list = (List<?>) aValue;
    int length = list.size();
    // An empty list displays as an empty string, not "[]"; two keys give "[labelA, labelB]".
    if (length < 1) {
      return "";
    }

    StringBuilder sb = new StringBuilder("[");
    for (int i = 0; i < length; i++) {
      PrimaryKey pKey = PrimaryKey.parseString(String.valueOf(list.get(i)));
      sb.append(getTableRefLabelForPrimaryKey(aContext, aDisplayPolicy, pKey));
      if (i != length - 1) {
        sb.append(", ");
      }
    }
    sb.append("]");
    return sb.toString();
  }

  /** Returns the label of the referenced record, or the formatted primary key as a fallback. */
  private String getTableRefLabelForPrimaryKey(ValueContext aContext, DisplayPolicyImpl aDisplayPolicy,
      PrimaryKey pKey) {
    AdaptationTable table;
    boolean isRestoreFromHistory_rightPart = isRestoreFromHistory_rightPart(aContext, aDisplayPolicy);

    // For a history table view, or the right part of a restore, the table is resolved through the
    // functional dataset, because getTable rejects history views.
    if (!facet.isHistoryTableView() && !isRestoreFromHistory_rightPart) {
      table = getTable(aContext);
    } else {

      TNode curNode = this.getCurrentNode();

      // During a restore the current node is used as is; otherwise the history node is mapped to
      // its functional node.
      if (!isRestoreFromHistory_rightPart) {
        curNode = Hvt_Bridge.getFunctionalNodeForHistoryNode(curNode);
      }

      SchemaFacetTableRef facetOnTableReference = curNode.getFacetOnTableReference();
      if (facetOnTableReference != null) {

        Adaptation historyInstance = aContext.getAdaptationInstance();
        Adaptation functionalInstance = AdaptationBridge.getDataset(historyInstance).getAdaptation();

        table = facetOnTableReference.getTable(functionalInstance.createValueContext());
      } else {
        return PrimaryKeyUtils.formatKeyForDisplay(pKey.format());
      }
    }
    // A null table, an invalid key or a missing record all fall back to the formatted primary key.
    if (table == null) {
      return PrimaryKeyUtils.formatKeyForDisplay(pKey.format());
    }
    Adaptation occ = null;

    try {
      occ = table.lookupAdaptationByPrimaryKey(pKey);
    } catch (InvalidPrimaryKeyException invalidPKEx) {
      return PrimaryKeyUtils.formatKeyForDisplay(pKey.format());
    }

    if (occ == null) {
      return PrimaryKeyUtils.formatKeyForDisplay(pKey.format());
    }

    // With no display set, the record label is returned before the hidden-field check.
    if (this.display == null) {
      // Default display: label of the record
      return aDisplayPolicy.getRecordLabel(occ, true);
    }

    // Only reached when a display is set.
    if (hasHiddenFieldInLabel(aContext, aDisplayPolicy)) {
      // The label will be based on a hidden field for the user. In this case,
      // we do not provide any information, we fallback on the primary key.
      return PrimaryKeyUtils.formatKeyForDisplay(pKey.format());
    }

    String result = aDisplayPolicy.displayOccurrenceTableRef(occ, display, currentNode);
    if (result == null) {
      // No label returned by the display: use the standard label
      return aDisplayPolicy.getRecordLabel(occ, true);
    }
    return result;
  }

  /** Returns whether the label of the referenced records uses a field hidden for the session user. */
  boolean hasHiddenFieldInLabel(ValueContext aContext, DisplayPolicyImpl aDisplayPolicyOrNull) {
    // Without a policy or a session there is no user to check against, so the result is false.
    if (aDisplayPolicyOrNull == null) {
      return false;
    }
    SessionImpl session = aDisplayPolicyOrNull.getSessionOrNull();
    if (session == null) {
      return false;
    }

    // A display set programmatically is not checked; the default display is
    if ((display != null) && !(display instanceof RtcTableRefDisplayDefaultImpl)) {
      return false;
    }
    TNode tNode;
    // A facet used for search is checked on its search node instead of the owner node.
    if (facet.isForSearch()) {
      tNode = facet.getTNodeForSearch();
    } else {
      tNode = this.currentNode;
    }

    if (Hvt_Bridge.isTableHistoryView(tNode)) {
      tNode = Hvt_Bridge.getFunctionalNodeForHistoryNode(tNode);
    }

    ValueContext vc;
    // For record nodes, the visitor gets a context on the functional table's dataset; a node
    // absent from the context dataset's schema gives false.
    if (tNode.isTableOccurrenceNode()) {
      Adaptation dataset = aContext.getAdaptationInstance();
      if (dataset.getSchemaNode().getNode(tNode.getPathInSchema()) == null) {
        return false;
      }
      TblTable table = (TblTable) dataset.getTable(tNode.getTableTNode().getPathInSchema());
      if (table.getContentType().isHistory()) {
        table = (TblTable) Hvt_Bridge.getFunctionalTable(table);
      }
      vc = table.getContainerAdaptation().createValueContext();
    } else {
      vc = aContext;
    }

    HiddenNodeUsedInLabelFinder visitor = new HiddenNodeUsedInLabelFinder(
        vc, session, aDisplayPolicyOrNull.getDefaultLocale());
    return tNode.accept(visitor).booleanValue();
  }

  /** Returns whether a restore from history is displayed on a history table view. */
  private boolean isRestoreFromHistory_rightPart(ValueContext aContext, DisplayPolicyImpl aDisplayPolicy) {
    // True only when a restore from history is displayed and the context table is a history view.
    boolean isRestoreFromHistory = aDisplayPolicy.isRestoreFromHistory();
    if (!isRestoreFromHistory) {
      return false;
    }
    return Hvt_Bridge.isTableHistoryView(
        (aContext.getAdaptationTable()).getTableNode());
  }

  /**
   * Returns the sentence used to document this facet.
   *
   * @throws InvalidSchemaException
   */
  String toUserDocumentation(DisplayPolicyImpl aDisplayPolicy, ValueContext aContext)
      throws InvalidSchemaException {
    String message;

    TNode tnode = getTableNode();
    // A table that is not read gives the void-table sentence, with no link.
    if (tnode.isAdaptationRead()) {

      AdaptationReference datasetRef = this.getContainerReference();
      HomeKey dataspaceKey = this.getContainerHome();

      StringBuilder typeLabel = new StringBuilder();

      // Construction of the <osd:link>
      typeLabel.append("<").append("osd:").append("link");
      if (datasetRef != null) {
        typeLabel.append(" adaptation=\"");
        typeLabel.append(datasetRef.getStringName());
        typeLabel.append("\"");

      }
      if (dataspaceKey != null) {
        typeLabel.append(" home=\"");
        typeLabel.append(dataspaceKey.format());
        typeLabel.append("\"");
      }

      typeLabel.append(" path=\"");
      typeLabel.append(tnode.getPathInSchema().format());
      typeLabel.append("\">");
      typeLabel.append(aDisplayPolicy.getSchemaNodeLabelOrName(tnode)).append("</").append(
          "osd:").append("link").append(">");

      if (datasetRef != null) {
        // The link uses the home's format(), while the sentence uses its getName().
        if (dataspaceKey == null) {
          message =
              aDisplayPolicy.formatUserMessage(EbxMessages.get_Facet_Table_Path_Container(typeLabel.toString(),
                  datasetRef.getStringName()));
        } else {
          message = aDisplayPolicy.formatUserMessage(EbxMessages.get_Facet_Table_Path_Container_Home(
              typeLabel.toString(), datasetRef.getStringName(), dataspaceKey.getName()));
        }
      } else {
        message = aDisplayPolicy.formatUserMessage(EbxMessages.get_Facet_Table_Path(typeLabel.toString()));
      }

    } else {
      message = aDisplayPolicy.formatUserMessage(EbxMessages.get_Facet_Table_Void());
    }

    // The filter's documentation is appended after a single space.
    if (filter != null) {
      message += " " + this.filter.toUserDocumentation(aDisplayPolicy.getDefaultLocale(), aContext);
    }
    return message;
  }

  @Override
  public HomeKey getContainerHome() {
    return this.containerHome;
  }

  @Override
  public AdaptationReference getContainerReference() {
    return this.containerReference;
  }

  // For debug

  @Override
  public String toString() {
    return new OToString(this)
        .appendItem(toStringId())
        .appendKeyValue("tablePath", this.spec.getTablePath().format())
        .finishWithHashCode();
  }

  @Override
  protected String toStringId() {
    // For example, a node at /root/field gives "/root/field/osd:otherFacets/tableRef".
    return this.currentNode.getPathInSchema().format() + "/osd:otherFacets/tableRef";
  }

  /** Returns whether the referenced records are sorted by criteria other than the primary key. */
  boolean hasSortCriteriaOnTableRef(ValueContext aContext, DisplayPolicyImpl aDisplayPolicyOrNull) {

    // A label that uses a hidden field counts as sorted before any criteria are looked at.
    if (hasHiddenFieldInLabel(aContext, aDisplayPolicyOrNull)) {
      return true;
    }

    RequestSortCriteria sortCriteria;
    if (aDisplayPolicyOrNull == null) {
      sortCriteria = this.sortCriterias.getDefaultCriteria();
    } else {
      sortCriteria = aDisplayPolicyOrNull.getRequestSortCriteria(this.currentNode, sortCriterias);
    }
    return sortCriteria != null;
  }

}
