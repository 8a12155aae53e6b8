/*
 * Writes a selector response for a field with an enumeration. The field's proposed values can be
 * narrowed by a text filter applied to their labels. They are written as one page of rows, each
 * holding its content and label, followed by a pagination object whose nextPage is either a link
 * to the following page or null. serialize checks the node, binds a value context to the record
 * content and calls buildProposedValues, which filters through getValuesFilteredByUserInput.
 * writeEnumerationSelector then writes the page, using getLabelFromValue for each label and
 * getSelectorURI for the next-page link. That link points to the node itself, to a creation
 * preparation or to a duplication preparation, depending on the kind of content.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhanced;
import com.daldador.adaptation.xpath.filters.SearchFilterContext;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.com.google.common.collect.ImmutableMap;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfOccurrenceOnContentHolder;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.dataservices.rest.CategoryVersion;
import com.valbenia.dataservices.rest.CategoryVersionBridge;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.SessionContextImpl;
import com.valbenia.rest.internal.serialization.response.ResponseCategoryContext;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.util.ContextHelper;
import com.valbenia.rest.util.CategoryURIBuilder;
import com.valbenia.rest.util.URIBuilderForBuiltin;
import com.valbenia.rest.util.UriBuilderExtended;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.json.bind.serializer.JsonbSerializer;
import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;
import javax.ws.rs.core.UriBuilder;

@EBXInternalAPI
public final class SimpleSelector implements JsonbSerializer<ContextForSelector>
  {
    /**
     * Stateless, so one shared instance serves all calls.
     */
    public static final SimpleSelector SINGLETON = new SimpleSelector();

    private SimpleSelector()
      {
      }

    @Override
    public void serialize(ContextForSelector aResponseContext,
                          JsonGenerator aJsonGenerator,
                          SerializationContext aSerializationContext)
      {
        NodeContext fieldNode = aResponseContext.getNodeContext();

        TNode schemaNode = fieldNode.getSchemaNode();
        SchemaFacetEnumeration facetEnum = schemaNode.getFacetEnumeration();

        if (facetEnum == null)
          {
            throw new LocalizedException(
                    400,
                    RestExecutionMessages.get_Error_BadRequest_Data_Parameters_Selector_NonEnumeratedNode(schemaNode.getPathInAdaptation().format()));
          }

        Adaptation content = fieldNode.getContent();

        // The value context is bound to the record content, with the field as its current node, so
        // enumeration values and labels are evaluated relative to this field.
        ValueContextOnCfContent valueContext = new ValueContextOnCfContent(content);
        valueContext.setCurrentNode(schemaNode);

        List<Object> values = buildProposedValues(
                aResponseContext.getNodeContext().getSchemaNode(), facetEnum,
                valueContext,
                aResponseContext.getDisplayPolicy(),
                aResponseContext.getSelectorFilter());

        writeEnumerationSelector(
                aResponseContext,
                aJsonGenerator,
                values,
                content,
                valueContext);
      }

    private static void writeEnumerationSelector(ContextForSelector aResponseContext,
                                                 JsonGenerator aSerializer,
                                                 Iterable<Object> aValues,
                                                 Adaptation aContent,
                                                 ValueContextOnCfContent aValueContext)
      {
        // Writes a "rows" array, and then a "pagination" object only if at least one row was
        // written.
        aSerializer.writeKey("rows").writeStartArray();
        Iterator<Object> valuesIt = aValues.iterator();
        int itemIndex = 0;
        boolean isEmpty = true;
        boolean hasNextPage = false;
        while (valuesIt.hasNext())
          {
            Object value = valuesIt.next();
            // Values before the requested first index are counted but not written.
            if (itemIndex < aResponseContext.getFirstElementIndex())
              {
                itemIndex++;
                continue;
              }

            // Example: firstElementIndex 10, page size 5 and 18 values. Indexes 0 to 9 are skipped
            // and 10 to 14 are written. At index 15 hasNextPage becomes true and the loop stops
            // with itemIndex 15. With exactly 15 values the loop ends before reaching index 15, so
            // hasNextPage stays false.
            if (itemIndex >= aResponseContext.getFirstElementIndex() +
              aResponseContext.getPaginationConfig().getPageSize())
              {
                hasNextPage = true;
                break;
              }

            isEmpty = false;
            aSerializer.writeStartObject();
            {
              aSerializer.writeKey("content");
              // The node type decides how the raw value is written as JSON content.
              aResponseContext.getNodeContext().getNodeType()
                .writeSimpleObject(aSerializer, value);

              aSerializer.write(
                      "label",
                      getLabelFromValue(
                              aValueContext, value,
                              aResponseContext.getNodeContext().getSchemaNode(),
                              aResponseContext.getDisplayPolicy()));
            }
            aSerializer.writeEnd();
            itemIndex++;
          }
        aSerializer.writeEnd();

      // When the first index is past the last value, or there are no values, no rows are written
      // and the pagination object is left out entirely.
      if (!isEmpty)
        {
          aSerializer.writeStartObject("pagination");

          aSerializer.writeKey("nextPage");
          if (hasNextPage)
                {
                  // The next page starts at itemIndex, the first value that was not written, and
                  // keeps the same page size.
                  final ImmutableMap.Builder<String, String> builder =
                    ImmutableMap.<String, String>builder()
                    .put("firstElementIndex", String.valueOf(itemIndex))
                    .put("pageSize",
                            Integer.toString(aResponseContext.getPaginationConfig().getPageSize()));

                  // The filter is carried only when it is non-empty, so the next page applies the
                  // same narrowing as this one.
                  if (StringUtils.isNotEmpty(aResponseContext.getSelectorFilter()))
                    builder.put("selectorFilter", aResponseContext.getSelectorFilter());

                  // The URI is built from the session context held in the current exchange
                  // context.
                  aSerializer.write(
                    getSelectorURI(
                            aResponseContext,
                            ContextHelper.getFromExchangeContext(SessionContextImpl.class),
                            aContent,
                            aResponseContext.getNodeContext().getPathInAdaptation(),
                      builder.build()));
                }
            else
                {
                    // No further values remain, so nextPage is written as JSON null instead of
                    // being left out.
                    aSerializer.writeNull();
                }

          aSerializer.writeEnd();
        }
      }

    static String getSelectorURI(final ResponseCategoryContext aResponseContext,
                                 final SessionContext aSessionContext,
                                 final Adaptation aContent,
                                 final Path aPathInAdaptation,
                                 final Map<String, String> queryParams)
      {
        // The category URI builder is chosen from the context's category and version, so generated
        // links use the same REST category as the request.
        CategoryURIBuilder<?> categoryUriBuilder = CategoryVersion.getCategoryUriBuilder(
            CategoryVersionBridge.getCategoryVersionOrNull(
                aResponseContext.getCategory(),
                aResponseContext.getCategoryVersion()));

        // Every selector link carries selector=true, so following it returns another selector
        // page.
        URIBuilderForBuiltin<?> builderForBuiltin = aSessionContext.getURIInfoUtility()
                .createBuilderForBuiltin(categoryUriBuilder)
                .queryParams(Collections.singletonMap("selector", Boolean.TRUE.toString()));

        // Ordinary content links directly to the node at the given path inside that content.
        if (!(aContent instanceof CfOccurrenceOnContentHolder))
          {
            return UriBuilderExtended
                .from(((URIBuilderForBuiltin.ForNode) builderForBuiltin).node(
                    aContent,
                      aPathInAdaptation))
                .queryParams(queryParams)
                .build()
                .toString();
          }

        // Content held for creation has no stored record of its own, so the link targets a
        // prepareForCreation or prepareForDuplication action instead of a node. The holder is cast
        // to CfContentHolderForCreate.
        CfOccurrenceOnContentHolder contentHolder = (CfOccurrenceOnContentHolder) aContent;
        CfOccurrence recordToCopy = ((CfContentHolderForCreate) contentHolder.getContentHolder())
                .getRecordToCopy();

        UriBuilder uriBuilder;
        // Without a record to copy, the link prepares creation in the holder's table. With one, it
        // prepares duplication of that record.
        if (recordToCopy == null)
          {
            URIBuilderForBuiltin.ForNode<?> builder =
              (URIBuilderForBuiltin.ForNode) builderForBuiltin.extendedAction("prepareForCreation");
            uriBuilder = builder.node(
                    contentHolder.getAdaptationInstance(),
                    contentHolder.getAdaptationTable().getTablePath());
          }
        else
          {
            URIBuilderForBuiltin.ForRecord<?> builder =
              (URIBuilderForBuiltin.ForRecord) builderForBuiltin.extendedAction("prepareForDuplication");
            uriBuilder = builder.record(recordToCopy);
          }

        // The field path is appended only when one is given; otherwise the link stops at the table
        // or record.
        if (aPathInAdaptation != null)
          {
            uriBuilder.path(aPathInAdaptation.format());
          }

        // The paging and filter query parameters are added last, after the selector flag.
        return UriBuilderExtended
            .from(uriBuilder)
            .queryParams(queryParams)
            .build()
            .toString();
      }

    /**
     * Builds the proposed values for a selector, filtered by the selector filter.
     */
    public static List<Object> buildProposedValues(final TNode aFieldTNode,
                                                   final SchemaFacetEnumeration facetEnum,
                                                   final ValueContextAbstract aValueContext,
                                                   final DisplayPolicyImpl aDisplayPolicy,
                                                   final String aSelectorFilter)
      {
        // A null result from the facet is turned into an empty list, so callers never get null.
        final List<Object> values = (List<Object>) RtcFacetBridge
            .getValues(false, facetEnum, aValueContext);

        if (values == null)
          {
            return Collections.emptyList();
          }

        return getValuesFilteredByUserInput(
          aFieldTNode, values, aValueContext, aDisplayPolicy, aSelectorFilter);
      }

    /**
     * User input may result in filtering. Take it into account.
     * @param allValues if empty no filtering tentative
     * @return The values corresponding to the user input (or all values).
     */
    private static List<Object> getValuesFilteredByUserInput(TNode currentTNode,
                                                             List<Object> allValues,
                                                             ValueContextAbstract aValueContext,
                                                             DisplayPolicyImpl aDisplayPolicy,
                                                             String aSelectorFilter)
      {
        if (allValues == null || allValues.isEmpty())
          {
            return Collections.emptyList();
          }

        // With no filter text, the original list is returned unchanged rather than copied.
        if (StringUtils.isEmpty(aSelectorFilter))
          {
            return allValues;
          }

        // The search uses the display policy's default locale, so matching follows the same
        // language as the labels shown.
        final SearchFilterContext searchFilterContext =
          new SearchFilterContext(aValueContext.getAdaptationInstance(),
                            aDisplayPolicy,
                                aDisplayPolicy.getDefaultLocale(),
                            false);

        final XPpAtomicStringEnhanced filter =
          XPathPredicateFactory.createStringEnhancedTextSearch(
            currentTNode, aSelectorFilter, searchFilterContext);

        // Matching is done on each value's displayed label, not on the raw value. The result keeps
        // the original order.
        return allValues.stream()
          .filter(value -> filter.checkString(getLabelFromValue(aValueContext, value, currentTNode, aDisplayPolicy), aValueContext))
          .collect(Collectors.toCollection(LinkedList::new));
      }

    /**
     * Get the label of a value.
     *
     * @return The label of the value
     */
    private static String getLabelFromValue(ValueContextAbstract aValueContext,
                                            Object aValue,
                                            TNode aTNode,
                                            DisplayPolicy aDisplayPolicy)
      {
        // The label source is picked in a fixed order: a table-reference facet first, then an
        // enumeration constraint, and otherwise the node's generic display of the value.
        final SchemaFacetTableRef tableRefFacet = aTNode.getFacetOnTableReference();
        final ConstraintEnumeration<Object> constraintEnumeration = aTNode.getFacetEnumerationConstraint();
        if (tableRefFacet != null)
          {
            // Requires a DisplayPolicyImpl; any other DisplayPolicy implementation fails the cast.
            return RtcFacetBridge.displayTableRefValue(
            tableRefFacet,
            aValue,
            aValueContext,
                    (DisplayPolicyImpl) aDisplayPolicy);
          }
        if (constraintEnumeration != null)
          {
            return aDisplayPolicy.displayOccurrence(constraintEnumeration, aValueContext, aValue);
          }
        return aDisplayPolicy.displayOccurrence(aTNode, aValue, true, aValueContext);
      }
  }
