/*
 * Turns one field of a record into JSON by choosing a serializer from the field's schema node.
 * Association and selection nodes are resolved against the current record into a
 * TableSelectContext, which ExtendedTable writes as a paged table. Terminal values go to
 * ExtendedTerminalNode, and groups are written by ExtendedGroup under a "content" member. Request
 * options such as pagination, sort, filter, view, history mode and metadata travel in the
 * ContextForField and are copied into the table context. The locale is read from the
 * SessionContextImpl held in the exchange context.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.SessionContextImpl;
import com.valbenia.rest.internal.serialization.utils.TableSelectContext;
import com.valbenia.rest.internal.util.ContextHelper;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.info.SelectionLink;

import java.util.Objects;

import javax.json.bind.serializer.JsonbSerializer;
import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;

/**
 * The Class ExtendedField.
 */
@EBXInternalAPI
public final class ExtendedField implements JsonbSerializer<ContextForField>
{
  /** The singleton. */
  public static final ExtendedField SINGLETON = new ExtendedField();

  /**
   * Instantiates a new extended field.
   */
  private ExtendedField() {}

  /*
   * (non-Javadoc)
   * @see
   * javax.json.bind.serializer.JsonbSerializer#serialize(java.lang.Object,
   * javax.json.stream.JsonGenerator, javax.json.bind.serializer.SerializationContext)
   */
  @Override
  public void serialize(final ContextForField aResponseContext, final JsonGenerator aJsonGenerator,
      final SerializationContext aSerializationContext)
  {
    // A context with nothing to write yields "{}" and skips every branch below, so no link is
    // resolved and no table is queried.
    if (aResponseContext.hasNoFieldsToSerialize())
    {
      aJsonGenerator.writeStartObject().writeEnd();
      return;
    }
    final TNode tNode = aResponseContext.getNode();
    // Association is tested before selection, so a node that reports both is handled as an
    // association.
    if (tNode.isAssociationNode() || tNode.isSelectNode())
    {
      final TableSelectContext tableContext;
      if (tNode.isAssociationNode())
      {
        tableContext = getTableAssociationContext(aResponseContext);
      }
      else
      {
        tableContext = getTableSelectionContext(aResponseContext);
      }
      ExtendedTable.SINGLETON.serialize(
          new ContextForTable(tableContext, aResponseContext.getOperationScope(), aResponseContext
              .getContextCommon()), aJsonGenerator, aSerializationContext);
    }
    else if (tNode.isTerminalValue())
    {
      ExtendedTerminalNode.SINGLETON.serialize(new ContextForNode.TerminalNode(aResponseContext
          .getNodeContext(), aResponseContext.getContextCommon()), aJsonGenerator,
          aSerializationContext);
    }
    else if (tNode.isAboveTerminalNode()) /* group */
    {
      // The named writeStartObject only works when the generator is already inside an object, so
      // the caller must have opened one before calling serialize.
      aJsonGenerator.writeStartObject("content");
      ExtendedGroup.SINGLETON.serialize(new ContextForNode.Group(aResponseContext.getNodeContext(),
          aResponseContext.getContextCommon()), aJsonGenerator, aSerializationContext);
      aJsonGenerator.writeEnd();
    }
    else
    {
      // A node that is neither a link, a terminal nor a group ends the request with a 400 error
      // rather than writing partial output.
      throw new LocalizedException(400,
          RestExecutionMessages.get_Error_BadRequest_Data_Export_Field_IllegalNode());
    }
  }

  /**
   * Gets the association context.
   *
   * @param aResponseContext
   *          the a response context
   * @return the table context
   */
  private static TableSelectContext getTableAssociationContext(
      final ContextForField aResponseContext)
  {
    final TNode tNode = aResponseContext.getNode();
    final Adaptation record = aResponseContext.getRecord();
    final AssociationLink associationLink = tNode.getAssociationLink();
    // requireNonNull makes a node that claims to be an association but has no link fail with
    // NullPointerException here, before any result is opened.
    final AdaptationTable targetTable = Objects.requireNonNull(associationLink)
        .getTargetTable(record);
    // The try-with-resources closes the RequestResult when the method returns or throws, after
    // buildTableContextFromRecord has taken the request from it.
    try (RequestResult associationResult = associationLink.getAssociationResult(record))
    {
      // The locale comes from the session context of the current exchange, not from the
      // ContextForField; every other argument is forwarded from the field context unchanged.
      return TableContextHelper.buildTableContextFromRecord(tNode, record, targetTable,
          aResponseContext.getPaginationConfig(), aResponseContext.getPageAction(),
          associationResult.getRequest(), aResponseContext.getCategory(),
          aResponseContext.getOperationScope(), aResponseContext.getSession(), ContextHelper
              .getFromExchangeContext(SessionContextImpl.class).getLocale(),
          aResponseContext.isIncludeOcculting(), aResponseContext.getFilterPredicate(),
          aResponseContext.getHistoryMode(), aResponseContext.getMetadata(),
          aResponseContext.getViewPublication(), aResponseContext.getViewId(),
          aResponseContext.getSortByRelevancyOrder(), aResponseContext.getSortPriorities(),
          aResponseContext.getSort(), aResponseContext.getSortOnLabel());
    }
  }

  /**
   * Gets the selection context.
   *
   * @param aResponseContext
   *          the a response context
   * @return the table context
   */
  private static TableSelectContext getTableSelectionContext(
      final ContextForField aResponseContext)
  {
    final TNode tNode = aResponseContext.getNode();
    final SelectionLink selectionLink = tNode.getSelectionLink();
    final Adaptation record = aResponseContext.getRecord(); // Select via paths is always in the
                                                            // context of a record
    try (RequestResult selectionResult = selectionLink.getSelectionResult(record))
    {
      // Unlike the association case, the target table is read from the opened selection result
      // rather than from the link.
      final AdaptationTable targetTable = selectionResult.getTable();
      return TableContextHelper.buildTableContextFromRecord(tNode, record, targetTable,
          aResponseContext.getPaginationConfig(), aResponseContext.getPageAction(),
          selectionResult.getRequest(), aResponseContext.getCategory(),
          aResponseContext.getOperationScope(), aResponseContext.getSession(), ContextHelper
              .getFromExchangeContext(SessionContextImpl.class).getLocale(),
          aResponseContext.isIncludeOcculting(), aResponseContext.getFilterPredicate(),
          aResponseContext.getHistoryMode(), aResponseContext.getMetadata(),
          aResponseContext.getViewPublication(), aResponseContext.getViewId(),
          aResponseContext.getSortByRelevancyOrder(), aResponseContext.getSortPriorities(),
          aResponseContext.getSort(), aResponseContext.getSortOnLabel());
    }
  }
}
