/*
 * Writes one record as JSON members into an object the caller has already opened. The order is
 * fixed: optional label, detail and history links, technical dates and users, inheritance mode,
 * table metadata, validation report, then field content. Each part is gated by a flag of the
 * ContextForRecord, and links and locale come from the SessionContextImpl in the exchange context.
 * Field content is split per child node: groups go to ExtendedGroup inside a "content" object, and
 * terminal values go to ExtendedTerminalNode with a freshly built ContextCommon.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.CategoryVersion;
import com.valbenia.dataservices.rest.CategoryVersionBridge;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.data.IncludeLabelOptions;
import com.valbenia.rest.internal.SessionContextImpl;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.ValidationReport;
import com.valbenia.rest.internal.util.ContextHelper;
import com.valbenia.rest.util.URIBuilderForBuiltin;
import com.valbenia.service.UserReference;

import javax.json.bind.serializer.JsonbSerializer;
import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;

/**
 * The Class ExtendedRecord.
 */
@EBXInternalAPI
public final class ExtendedRecord implements JsonbSerializer<ContextForRecord>
{
  /** The singleton. */
  public static final ExtendedRecord SINGLETON = new ExtendedRecord();

  /**
   * Instantiates a new extended record.
   */
  private ExtendedRecord() {}

  @Override
  public void serialize(final ContextForRecord aResponseContext, final JsonGenerator aJsonGenerator,
      final SerializationContext aSerializationContext)
  {
    // With nothing to serialize the record becomes "{}", and none of the optional parts below is
    // written.
    if (aResponseContext.hasNoFieldsToSerialize())
    {
      aJsonGenerator.writeStartObject().writeEnd();
      return;
    }
    final Adaptation record = aResponseContext.getRecord();
    final AdaptationTable table = record.getContainerTable();
    final NodeContext aRecordRootField = aResponseContext.getNodeContext();

    // The label is written for every IncludeLabelOptions value except NO, and its text comes from
    // the context's display policy.
    if(aResponseContext.getIncludeLabel() != IncludeLabelOptions.NO)
    {
      final String labelOrName = aResponseContext.getDisplayPolicy().getRecordLabel(record, true);
      aJsonGenerator.write("label", labelOrName);
    }

    final SessionContextImpl sessionContext = ContextHelper
        .getFromExchangeContext(SessionContextImpl.class);
    if (aResponseContext.isAcceptDetails())
    {
      // A transient record gets no details or historyDetails link, even when details are accepted.
      if (!aResponseContext.isTransient())
      {
        // The builder is created for the DATA category at the requested category version and cast
        // to its record form; the history builder below repeats this for the HISTORY category.
        final URIBuilderForBuiltin.ForRecord<?> builder =
            (URIBuilderForBuiltin.ForRecord<?>) sessionContext
                .getURIInfoUtility().createBuilderForBuiltin(
                    CategoryVersion.getCategoryUriBuilder(CategoryVersionBridge.getCategoryVersionOrNull(DrcCategory.DATA, aResponseContext.getCategoryVersion())));
        aJsonGenerator.write("details", builder.buildForRecord(record).toString());
        // The history link also requires the record's table to be, or to have, a history table.
        if (aResponseContext.isAcceptHistory() && NodeContext.isOrHasHistoryTable(table))
        {
          final URIBuilderForBuiltin.ForRecord<?> historyBuilder =
              (URIBuilderForBuiltin.ForRecord<?>) sessionContext
                  .getURIInfoUtility().createBuilderForBuiltin(
                      CategoryVersion.getCategoryUriBuilder(CategoryVersionBridge.getCategoryVersionOrNull(DrcCategory.HISTORY,aResponseContext.getCategoryVersion())));
          aJsonGenerator.write("historyDetails", historyBuilder.buildForRecord(record).toString());
        }
      }
    }
    if (aResponseContext.isAcceptTechnicals() )
    {
      writeDeprecatedTechnicals(aJsonGenerator, record);
    }
    // inheritanceMode appears only for records whose container dataset is not a root adaptation,
    // and it holds the label of the record's occurrence definition mode.
    if (!table.getContainerAdaptation().isRootAdaptation()) {
      aJsonGenerator.write("inheritanceMode", record.getOccurrenceDefinitionMode().getLabel());
    }
    if (aResponseContext.isAcceptMeta())
    {
      aJsonGenerator.writeKey("meta");
      // Metadata describes the record's container table, using the record root node and the
      // session locale.
      MetaTableHelper.doSerialize(aJsonGenerator, table, aRecordRootField, aResponseContext.getDisplayPolicy(), sessionContext.getLocale(), aResponseContext.getContextCommon(), aResponseContext.getCategory(), sessionContext.getURIInfoUtility());
    }
    if (aResponseContext.isAcceptValidation())
    {
      final ValidationReport validationReport = ValidationReport.buildForDatasetOrRecord(record);
      ValidationReportHelper.writeValidationReport(aJsonGenerator, validationReport, aResponseContext.getDisplayPolicy(),
          aResponseContext.isAcceptDetails(), sessionContext.getURIInfoUtility(), aResponseContext);
    }

    // Only children visible in content are written, and each one gets an object under its key.
    if (aResponseContext.isIncludeContent())
    {
      aJsonGenerator.writeStartObject("content");
      aRecordRootField
        .getChildren(aResponseContext.getMetadata())
        .stream()
        .filter(NodeContext::isVisibleInContent)
        .forEach(field -> {
          aJsonGenerator.writeStartObject(field.getKey());
          // A node that is complex but also a terminal value is written as a terminal value, not
          // as a group.
          if (field.isComplex() && !field.isTerminalValue()) {
            aJsonGenerator.writeStartObject("content");
            ExtendedGroup.SINGLETON.serialize(new ContextForNode.Group(field, aResponseContext.getContextCommon(), aResponseContext.isGotFromAssociation()), aJsonGenerator, aSerializationContext);
            aJsonGenerator.writeEnd();
          } else if (field.isTerminalValue()) {
            // The terminal context copies the record context's options into a new ContextCommon,
            // with false passed in the position between the technicals flag and the validation
            // flag.
            ExtendedTerminalNode.SINGLETON.serialize(new ContextForNode.TerminalNode(
                    field, new ContextCommon(aResponseContext.getSession(), aResponseContext.getCategory(), aResponseContext.getCategoryVersion(), aResponseContext.getDisplayPolicy(), aResponseContext.isHistory(), aResponseContext.isIncludeContent(), aResponseContext.isIncludeMergeInfo(), aResponseContext.isIncludeOpenApiDetails(), aResponseContext.isIncludeSelector(), aResponseContext.isIncludeSortCriteria(), aResponseContext.getIncludeLabel(), aResponseContext.isAcceptDetails(), aResponseContext.isAcceptHistory(), aResponseContext.isAcceptTechnicals(), false, aResponseContext.isAcceptValidation(), aResponseContext.isTransient(), aResponseContext.isDisableRedirectionToLastBroadcast(), aResponseContext.getMetadata(), aResponseContext.getPaginationConfig()
                    )
            ), aJsonGenerator, aSerializationContext);
          } else {
            // A visible child that is neither a group nor a terminal value aborts serialization
            // here, unlike ExtendedGroup, which writes an empty object for such a child.
            throw new IllegalStateException("Unexpected node type.");
          }
          aJsonGenerator.writeEnd();
    });
      aJsonGenerator.writeEnd();
    }
  }

  /**
   * Write deprecated technicals.
   *
   * @param aJsonGenerator
   *          the a json generator
   * @param aRecord
   *          the a record
   */
  private void writeDeprecatedTechnicals(final JsonGenerator aJsonGenerator, final Adaptation aRecord)
  {
    // Dates are formatted with XsFormats, and a missing creator or last user is written as an
    // empty string rather than null, so all four keys are always present.
    aJsonGenerator.write("creationDate",
        XsFormats.SINGLETON.formatDateTime(aRecord.getTimeOfCreation()));
    aJsonGenerator.writeKey("creationUser");
    final UserReference creator = aRecord.getCreator();
    if (creator != null)
    {
      aJsonGenerator.write(aRecord.getCreator().getUserId());
    }
       else
       {
      aJsonGenerator.write("");
    }
    aJsonGenerator.write("lastUpdateDate",
        XsFormats.SINGLETON.formatDateTime(aRecord.getTimeOfLastModification()));
    final UserReference lastUser = aRecord.getLastUser();
    aJsonGenerator.write("lastUpdateUser", lastUser != null ? lastUser.getUserId() : "");
  }
}
