/*
 * Serializes a validation report into a JSON "validation" array, one object per item carrying its
 * severity label and its message formatted by the display policy. When details are accepted, each
 * item also gets a "details" string: a URI, with includeValidation=true, for the resource the item
 * is about. The item's subject picks the target: a record or a node for an adaptation subject, or
 * a table filtered to the affected records for a table subject. Every URI starts from the category
 * builder for the response context's category and version. The methods only write to the generator
 * passed in and keep no state.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.validation.ValidationItem;
import com.valbenia.dataservices.rest.CategoryVersion;
import com.valbenia.dataservices.rest.CategoryVersionBridge;
import com.valbenia.rest.internal.serialization.response.ResponseCategoryContext;
import com.valbenia.rest.internal.serialization.response.ResponseNodeContext;
import com.valbenia.rest.internal.serialization.utils.ValidationReport;
import com.valbenia.rest.util.URIBuilderForBuiltin;
import com.valbenia.rest.util.URIInfoUtility;
import com.valbenia.rest.util.UriBuilderExtended;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ValidationReportItem;
import com.valbenia.service.ValidationReportItemSubjectForAdaptation;
import com.valbenia.service.ValidationReportItemSubjectForTable;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.json.stream.JsonGenerator;

final class ValidationReportHelper {
    private ValidationReportHelper() {
    }

    static void writeValidationReport(
        JsonGenerator aSerializer,
        ValidationReport aValidationReport,
        DisplayPolicy aDisplayPolicy,
        boolean isAcceptDetails,
        URIInfoUtility aURIInfoUtility,
        ResponseNodeContext aResponseContext)
    {
        // An empty report writes nothing, not even the "validation" key, so the key appears only
        // with at least one item.
        if (aValidationReport.isEmpty()) {
            return;
        }
        aSerializer.writeKey("validation").writeStartArray();
        aValidationReport.getItems().forEach(item -> {
            aSerializer.writeStartObject();
            // A null severity throws NullPointerException partway through the array instead of
            // writing a null level.
            aSerializer.write("level", Objects.requireNonNull(item.getSeverity()).getLabel());
            aSerializer.write("message", aDisplayPolicy.formatUserMessage(item.getMessage()));
            writeValidationItemDetails(aSerializer, item, isAcceptDetails, aURIInfoUtility, aResponseContext);
            aSerializer.writeEnd();
        });
        aSerializer.writeEnd();
    }

    private static void writeValidationItemDetails(
        JsonGenerator aSerializer,
        ValidationItem anItem,
        boolean isAcceptDetails,
        URIInfoUtility aURIInfoUtility,
        ResponseNodeContext aResponseContext)
    {
        if (!isAcceptDetails) {
            return;
        }
        String validationDetails = getValidationItemDetails(anItem, aURIInfoUtility, aResponseContext);
        // Details are left out when no URI could be built, i.e. when the item has no usable
        // subject.
        if (StringUtils.isNotEmpty(validationDetails)) {
            aSerializer.write("details", validationDetails);
        }
    }

    /**
     * The adaptation subject is checked first, so an item carrying both subjects gets a record or
     * node URI; with neither subject the result is null.
     */
    private static String getValidationItemDetails(
        ValidationReportItem anItem,
        URIInfoUtility aURIInfoUtility,
        ResponseCategoryContext aResponseContext)
    {
        ValidationReportItemSubjectForAdaptation adaptationSubject = anItem.getSubjectForAdaptation();
        ValidationReportItemSubjectForTable tableSubject = anItem.getSubjectForTable();

        URI validationUri;
        if (adaptationSubject != null) {
            Adaptation adaptation = adaptationSubject.getAdaptation();
            SchemaNode schemaNode = adaptationSubject.getSchemaNode();
            // Without a schema node, only a table occurrence can be addressed, as a record; any
            // other adaptation yields no details.
            if (schemaNode == null) {
                if (!adaptation.isTableOccurrence()) {
                    return null;
                }
                validationUri = ((URIBuilderForBuiltin.ForRecord<?>) aURIInfoUtility.createBuilderForBuiltin(
                    CategoryVersion.getCategoryUriBuilder(CategoryVersionBridge.getCategoryVersionOrNull(aResponseContext.getCategory(),
                        aResponseContext.getCategoryVersion()))
                ).queryParams(Collections.singletonMap("includeValidation", Boolean.TRUE.toString())))
                    .buildForRecord(adaptation);
            } else {
                // Climb up to the first node that is not inside a terminal value
                TNode tNode = (TNode) schemaNode;
                // The loop stops at the first ancestor that is not inside a terminal value, so a
                // node nested in such a value reports the URI of that ancestor; it relies on such
                // an ancestor existing before getParent runs out.
                while (tNode.isTerminalValueDescendant()) {
                    tNode = tNode.getParent();
                }
                validationUri = ((URIBuilderForBuiltin.ForNode<?>) aURIInfoUtility.createBuilderForBuiltin(
                    CategoryVersion.getCategoryUriBuilder(CategoryVersionBridge.getCategoryVersionOrNull(aResponseContext.getCategory(),
                        aResponseContext.getCategoryVersion()))
                ).queryParams(Collections.singletonMap("includeValidation", Boolean.TRUE.toString())))
                    .buildForNode(adaptation, tNode.getPathInAdaptation());
            }
        } else if (tableSubject != null) {
            AdaptationTable table = tableSubject.getAdaptationTable();
            // The singleton map cannot be modified, so it is copied into a HashMap before "filter"
            // is added.
            Map<String, String> params = new HashMap<>(
                Collections.singletonMap("includeValidation", Boolean.TRUE.toString()));
            // The filter is the subject's XPath predicate, so the table URI selects only the
            // records the item concerns.
            params.put("filter", tableSubject.getXPathPredicateOfRecords());
            // The table is addressed as a node: its container adaptation plus its table path, with
            // both query parameters attached.
            validationUri =
                UriBuilderExtended.from(((URIBuilderForBuiltin.ForNode) aURIInfoUtility.createBuilderForBuiltin(
                    CategoryVersion.getCategoryUriBuilder(CategoryVersionBridge.getCategoryVersionOrNull(aResponseContext.getCategory(),
                        aResponseContext.getCategoryVersion())))).node(table.getContainerAdaptation(),
                    table.getTablePath())).queryParams(params).build();
        } else {
            return null;
        }

        return validationUri.toString();
    }
}
