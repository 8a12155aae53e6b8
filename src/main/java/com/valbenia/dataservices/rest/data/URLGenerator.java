/*
 * Builds absolute URL strings for REST resources: dataset nodes, records, table pages, node
 * selectors, module resources and the subjects of validation items. Each instance is bound to one
 * category and version and holds three builder factories, filled by one of two constructors: one
 * works from a service URL spec and a servlet response, the other from a URI info utility. Public
 * methods apply a factory to the home key of the dataset involved, cast the builtin builder to the
 * node, record or table form they need, and build. The disableRedirectionToLastBroadcast parameter
 * survives only for home keys that are D3 master branches and not versions.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.repository.OResourceExternal;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.ValidationItem;
import com.daldador.com.google.common.collect.ImmutableMap;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfOccurrenceOnContentHolder;
import com.valbenia.d3.D3Repository;
import com.valbenia.dataservices.rest.CategoryVersion;
import com.valbenia.dataservices.rest.CategoryVersionBridge;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.dataservices.util.ServiceURLSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.rest.internal.UriBuildersBridge;
import com.valbenia.rest.util.ResourceType;
import com.valbenia.rest.util.URIBuilderForBuiltin;
import com.valbenia.rest.util.URIBuilderForResource;
import com.valbenia.rest.util.URIInfoUtility;
import com.valbenia.rest.util.UriBuilderExtended;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ValidationReportItemSubjectForAdaptation;
import com.valbenia.service.ValidationReportItemSubjectForTable;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.UriBuilder;

/**
 * Exposes convenience methods to create URLs of rest services.
 */
@EBXInternalAPI
public final class URLGenerator
{

    /**
     * Appended to the web app URL by the first constructor to form the base URI from which builtin
     * builders are created.
     */
    private static final String REST_STANDARD_SERVLET_SEGMENT = "/rest";

    /**
     * Joins a node or record URI to an action name in transient-record selector links, giving a
     * URI of the form nodeURI + ":" + action.
     */
    private static final char COLON = ':'; //$NON-NLS-1$

    public static final char PATH_SEPARATOR = '/'; //$NON-NLS-1$

    /**
     * Yields a plain builder for a home key; methods that already hold a complete URI set it with
     * uri(...) and then append their own query parameters.
     */
    private final Function<HomeKey, UriBuilder> uriBuilderFunction;

    /**
     * Yields a builtin builder for a home key; callers cast the result to ForNode, ForRecord or
     * ForTable, depending on what they build.
     */
    private final Function<HomeKey, URIBuilderForBuiltin<?>> uriBuilderForBuiltinFunction;

    private final BiFunction<com.daldador.base.repository.Module, Locale, URIBuilderForResource> uriBuilderForResourceFunction;

    /**
     * Resolved once in each constructor; getCategoryPath reads it, and so does the builtin factory
     * of the second constructor.
     */
    private final CategoryVersion categoryVersion;

    /**
     * @throws NullPointerException - if aCategory or aCategoryVersion is null
     */
    public static URLGenerator buildStdParameters(final ServiceURLSpec anUrlSpec, final HttpServletResponse aHttpServletResponse,
            final Map<String, String[]> requestParameters, final DrcCategory aCategory, final DrcCategoryVersion aCategoryVersion,
            final Repository aRepository)
    {
        // Reduces each multi-valued parameter to its first value; a null or empty array becomes
        // "". For example {"daldadorID": ["a", "b"]} becomes {"daldadorID": "a"}. A null map is
        // passed on as null.
        return new URLGenerator(anUrlSpec, aHttpServletResponse, requestParameters != null ? requestParameters.entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, e -> {
                    final String[] array = e.getValue();
                    return array != null && array.length > 0 ? array[0] : "";
                })) : null, aCategory, aCategoryVersion, aRepository);
    }

    public URLGenerator(final ServiceURLSpec anUrlSpec, final HttpServletResponse aHttpServletResponse,
            final Map<String, String> requestParameters, final DrcCategory aCategory, final DrcCategoryVersion aCategoryVersion,
            final Repository aRepository)
    {
        super();
        // The check runs before any field is assigned, so a null category or version leaves no
        // half-built instance behind.
        if (aCategory == null || aCategoryVersion == null)
        {
            throw new NullPointerException("REST category or version cannot be null.");
        }
        categoryVersion = CategoryVersionBridge.getCategoryVersionOrNull(aCategory, aCategoryVersion);
        // The resource factory always starts from the spec's server URL; the home key plays no
        // part in resource URLs.
        uriBuilderForResourceFunction = (module, locale) -> {

            final URI uri = UriBuilderExtended.fromUri(anUrlSpec.getServerURL()).build();

            return UriBuildersBridge.createForResource(uri, aHttpServletResponse, module, locale);
        };

        // Only daldadorID and disableRedirectionToLastBroadcast are carried into generated URLs.
        // Every other request parameter is dropped.
        final Map<String, String> params = new HashMap<>(2);
        if (requestParameters != null)
        {
            if (requestParameters.containsKey("daldadorID"))
            {
                params.put("daldadorID", requestParameters.get("daldadorID"));
            }

            if (requestParameters.containsKey("disableRedirectionToLastBroadcast"))
            {
                params.put("disableRedirectionToLastBroadcast", requestParameters.get("disableRedirectionToLastBroadcast"));
            }
        }
        // The redirect flag is filtered on every call rather than once, because whether it is kept
        // depends on the home key passed in.
        uriBuilderFunction = key -> UriBuildersBridge.createURIBuilder(aHttpServletResponse, filterDisableRedirectParam(key, params));

        // Local helper: takes the base builder, points it at the web app URL plus "/rest", then
        // adds the filtered parameters as query parameters.
        final Function<HomeKey, UriBuilder> uriBuilder = key -> {
            final UriBuilder innerBuilder = uriBuilderFunction.apply(key).uri(anUrlSpec.getWebAppURL() + REST_STANDARD_SERVLET_SEGMENT);
            filterDisableRedirectParam(key, params).forEach(innerBuilder::queryParam);

            return innerBuilder;
        };

        // A fresh builtin builder is made on each call from the absolute URI that the helper
        // builds, so nothing set by one call leaks into the next.
        uriBuilderForBuiltinFunction = key -> UriBuildersBridge.createForBuiltin(uriBuilder.apply(key).build(), aHttpServletResponse,
                aCategory, aCategoryVersion, aRepository);
    }

    public URLGenerator(final URIInfoUtility aURIInfoUtility, final DrcCategory aCategory, final DrcCategoryVersion aCategoryVersion,
            final Map<String, String> requestParameters)
    {
        super();
        if (aCategory == null || aCategoryVersion == null)
        {
            throw new NullPointerException("REST category or version cannot be null.");
        }

        // This constructor forwards only the redirect flag. daldadorID is not propagated here.
        final Map<String, String> params;
        // Only the presence of the key is checked, so a parameter mapped to null is still
        // forwarded with a null value.
        if (requestParameters != null && requestParameters.containsKey("disableRedirectionToLastBroadcast"))
        {
            params = Collections.singletonMap("disableRedirectionToLastBroadcast",
                    requestParameters.get("disableRedirectionToLastBroadcast"));
        }
        else
        {
            params = Collections.emptyMap();
        }

        categoryVersion = CategoryVersionBridge.getCategoryVersionOrNull(aCategory, aCategoryVersion);
        // Each call takes a new server builder from the URI info utility and adds the filtered
        // redirect flag to it.
        uriBuilderFunction = key -> {
            final UriBuilder builder = aURIInfoUtility.createBuilderForServer();
            filterDisableRedirectParam(key, params).forEach(builder::queryParam);
            return builder;
        };
        // The builtin builder is derived from the category URI builder of the categoryVersion
        // field, which is read each time the lambda runs.
        uriBuilderForBuiltinFunction = key -> aURIInfoUtility.createBuilderForBuiltin(CategoryVersion.getCategoryUriBuilder(categoryVersion))
                .queryParams(filterDisableRedirectParam(key, params));
        // This variant builds resource URLs from the module name alone; the locale argument is not
        // used.
        uriBuilderForResourceFunction = (module, locale) -> aURIInfoUtility.createBuilderForResource(module.getModuleName().getStringName());
    }

    private static Map<String, String> filterDisableRedirectParam(final HomeKey aHomeKey, final Map<String, String> aParameterMap)
    {
        // Works on a copy, so the map held by the constructor stays unchanged between calls.
        // Example: {daldadorID: x, disableRedirectionToLastBroadcast: true} with a version key
        // yields {daldadorID: x}.
        final Map<String, String> params = new HashMap<>(aParameterMap);
        if (aHomeKey == null || aHomeKey.isVersion() || !(D3Repository.getD3Repository()).isD3MasterBranch(aHomeKey))
        {
            params.remove("disableRedirectionToLastBroadcast");
        }

        return params;
    }

    public String getRestCategoryUrl()
    {
        // Passing a null key means the redirect flag is always removed from the category URL.
        return uriBuilderForBuiltinFunction.apply(null)
                .build()
                .toString();
    }

    public String getCategoryPath()
    {
        // Produces "/" + category web name + "/" + version web name, with no server part.
        return PATH_SEPARATOR + CategoryVersionBridge.getCategory(categoryVersion)
                .getWebName()
                + PATH_SEPARATOR + CategoryVersionBridge.getCategoryVersion(categoryVersion)
                        .getWebName();
    }

    public String getPKFilterDetailsUrl(final PrimaryKey aPrimaryKey, final AdaptationTable anAdaptationTable,
            final Map<String, String> parameters)
    {
        // Targets the table node of the containing dataset and adds a filter query parameter
        // holding the encoded XPath predicate that matches the given primary key.
        final Adaptation dataset = anAdaptationTable.getContainerAdaptation();
        return ((URIBuilderForBuiltin.ForNode) uriBuilderForBuiltinFunction
                .apply(dataset.getHome()
                        .getKey())
                .queryParams(Collections.singletonMap("filter",
                        URLUtils.encodeQueryParam(XPathUtils.buildPrimaryKeyPredicate(anAdaptationTable, aPrimaryKey)))))
                .buildForNode(dataset, anAdaptationTable.getTablePath())
                .toString();
    }

    public String getRecordDetailsUrl(final Adaptation aRecord)
    {
        return ((URIBuilderForBuiltin.ForRecord) uriBuilderForBuiltinFunction.apply(aRecord.getHome()
                .getKey()))
                .buildForRecord(aRecord)
                .toString();
    }

    public String getNodeUrl(final Adaptation aRecordOrInstance, final Path aNodePath)
    {
        return getNodeURI(aRecordOrInstance, aNodePath, Collections.emptyMap()).toString();
    }

    /**
     * Shared by getNodeUrl, the creation branch of transient selectors and validation links;
     * params are added before the node URI is built.
     */
    private URI getNodeURI(final Adaptation aRecordOrInstance, final Path aNodePath, final Map<String, String> params)
    {
        return ((URIBuilderForBuiltin.ForNode) uriBuilderForBuiltinFunction.apply(aRecordOrInstance.getHome()
                .getKey())
                .queryParams(params))
                .buildForNode(aRecordOrInstance, aNodePath);
    }

    public String getNodeUrl(final HomeKey aHomeKey, final AdaptationName anInstanceName, final Path aNodePath)
    {
        // Builds a node URL from a home key and instance name alone, without loading an
        // Adaptation.
        return ((URIBuilderForBuiltin.ForNode) uriBuilderForBuiltinFunction.apply(aHomeKey))
                .buildForNode(aHomeKey, anInstanceName, aNodePath)
                .toString();
    }

    public String getNodeSelectorUrl_Default(final Adaptation aRecordOrInstance, final Path aPathInAdaptation)
    {
        return getNodeSelectorURI_Default(aRecordOrInstance, aPathInAdaptation).toString();
    }

    private URI getNodeSelectorURI_Default(final Adaptation aRecordOrInstance, final Path aPathInAdaptation)
    {
        // Records being created or duplicated need a selector URL with an action suffix, so they
        // take the transient-record path; every other adaptation gets selector=true on its node
        // URI.
        if (aRecordOrInstance instanceof CfOccurrenceOnContentHolder)
        {
            return getNodeSelectorUrl_TransientRecord((CfOccurrenceOnContentHolder) aRecordOrInstance, aPathInAdaptation);
        }
        else
        {
            return ((URIBuilderForBuiltin.ForNode) uriBuilderForBuiltinFunction.apply(aRecordOrInstance.getHome()
                    .getKey())
                    .queryParams(Collections.singletonMap("selector", Boolean.TRUE.toString())))
                    .buildForNode(aRecordOrInstance, aPathInAdaptation);
        }
    }

    public String getNodeSelectorUrl_Paged(final Adaptation aRecordOrInstance, final Path aPathInAdaptation, final int aFirstElementIndex,
            final int aPageSize, final String aSelectorFilter, final Map<String, String> parameters)
    {
        // The full selector URI, transient or not, is set on a base builder, and the paging values
        // are appended after it as query parameters.
        final UriBuilderExtended uriBuilder = UriBuilderExtended
                .from(uriBuilderFunction.apply(aRecordOrInstance.getHome()
                        .getKey())
                        .uri(getNodeSelectorURI_Default(aRecordOrInstance, aPathInAdaptation))
                        .queryParam("firstElementIndex", aFirstElementIndex)
                        .queryParam("pageSize", Integer.toString(aPageSize)));

        // selectorFilter is added only when it is neither null nor empty.
        if (StringUtils.isNotEmpty(aSelectorFilter))
        {
            uriBuilder.queryParam("selectorFilter", aSelectorFilter);
        }

        return uriBuilder.build()
                .toString();
    }

    /**
     * method which created the selector preview link for creation/duplication.
     *
     * @param aContentHolder the occurrence for which the selector link is created.
     * @param aFieldPath the path of the field to build the link for. If <code>null</code>, the link
     *            is generated for the whole record.
     * @return the URI for the selector.
     */
    private URI getNodeSelectorUrl_TransientRecord(final CfOccurrenceOnContentHolder aContentHolder, final Path aFieldPath)
    {
        // The cast requires the occurrence's content holder to be a create holder.
        final CfContentHolderForCreate<?> holder = (CfContentHolderForCreate<?>) aContentHolder.getContentHolder();
        // adaptation of which the current holder is a hidden copy of
        final CfOccurrence recordToCopy = holder.getRecordToCopy();

        final String extendedAction;
        final URI nodeSelectorURI;
        // No record to copy means a record being created, so the link is based on the table node;
        // otherwise it is based on the URI of the record being duplicated.
        if (recordToCopy == null)
        {
            // transient record for creation
            extendedAction = "prepareForCreation";
            final Adaptation dataset = aContentHolder.getAdaptationInstance();
            final Path tablePath = aContentHolder.getAdaptationTable()
                    .getTablePath();
            nodeSelectorURI = getNodeURI(dataset, tablePath, Collections.emptyMap());

        }
        else
        {
            extendedAction = "prepareForDuplication";
            nodeSelectorURI = getRecordURI(recordToCopy);
        }

        // The action is appended to the URI string itself; for creation this gives tableNodeURI +
        // ":prepareForCreation", with selector=true as a query parameter.
        final UriBuilder uriBuilder = uriBuilderFunction.apply(aContentHolder.getHome()
                .getKey())
                .uri(nodeSelectorURI.toString() + COLON + extendedAction)
                .queryParam("selector", Boolean.TRUE.toString());

        if (aFieldPath != null)
        {
            // When a field path is given, its formatted form is added as a path segment after the
            // action, so the selector targets that field rather than the whole record.
            uriBuilder.path(aFieldPath.format());
        }

        return uriBuilder.build();
    }

    public String getResourceInModuleUrl(final OResourceExternal aResource, final Locale aLocale)
    {
        final com.daldador.base.repository.Module module = aResource.getModuleOwner();
        // The resource chooses the locale it actually serves from the requested locale and its
        // owning module.
        final Locale localeToUse = aResource.getLocaleToUse(aLocale, module);
        // The resource type's sub-path string is mapped to a ResourceType, which sets the resource
        // segment of the URL.
        return uriBuilderForResourceFunction.apply(module, localeToUse)
                .buildForResource(ResourceType.fromString(aResource.getResourceType()
                        .getSubPathString()), aResource.getResourceName())
                .toString();
    }

    public String getFirstTablePageUrl(final Adaptation aRecordOrInstance, final SchemaNode aTableOrAssociationNode, final int aPageSize,
            final Map<String, String> parameters)
    {
        // The caller's parameters are added first, then the page position and size; the four table
        // page methods differ only in which page call they make.
        final URIBuilderForBuiltin<?> builder = uriBuilderForBuiltinFunction.apply(aRecordOrInstance.getHome()
                .getKey())
                .queryParams(parameters)
                .firstPage()
                .pageSize(aPageSize);
        return ((URIBuilderForBuiltin.ForTable) builder)
                .buildForTable(aRecordOrInstance, aTableOrAssociationNode)
                .toString();
    }

    public String getLastTablePageUrl(final Adaptation aRecordOrInstance, final SchemaNode aTableOrAssociationNode, final int aPageSize,
            final Map<String, String> parameters)
    {
        final URIBuilderForBuiltin<?> builder = uriBuilderForBuiltinFunction.apply(aRecordOrInstance.getHome()
                .getKey())
                .queryParams(parameters)
                .lastPage()
                .pageSize(aPageSize);
        return ((URIBuilderForBuiltin.ForTable) builder)
                .buildForTable(aRecordOrInstance, aTableOrAssociationNode)
                .toString();
    }

    public String getNextTablePageUrl(final Adaptation aRecordOrInstance, final SchemaNode aTableOrAssociationNode,
            final String aPageFirstRecordFilter, final int aPageSize, final Map<String, String> parameters)
    {
        // The filter identifying the first record of the current page tells the builder where the
        // next page starts.
        final URIBuilderForBuiltin<?> builder = uriBuilderForBuiltinFunction.apply(aRecordOrInstance.getHome()
                .getKey())
                .queryParams(parameters)
                .nextPage(aPageFirstRecordFilter)
                .pageSize(aPageSize);
        return ((URIBuilderForBuiltin.ForTable) builder)
                .buildForTable(aRecordOrInstance, aTableOrAssociationNode)
                .toString();
    }

    public String getPreviousTablePageUrl(final Adaptation aRecordOrInstance, final SchemaNode aTableOrAssociationNode,
            final String aPageFirstRecordFilter, final int aPageSize, final Map<String, String> parameters)
    {
        // The previous page is located from the same first-record filter, read in the other
        // direction.
        final URIBuilderForBuiltin<?> builder = uriBuilderForBuiltinFunction.apply(aRecordOrInstance.getHome()
                .getKey())
                .queryParams(parameters)
                .previousPage(aPageFirstRecordFilter)
                .pageSize(aPageSize);
        return ((URIBuilderForBuiltin.ForTable) builder)
                .buildForTable(aRecordOrInstance, aTableOrAssociationNode)
                .toString();
    }

    public String getRecordUrl(final Adaptation aRecord)
    {
        return getRecordURI(aRecord).toString();
    }

    private URI getRecordURI(final Adaptation aRecord)
    {
        // Also used for duplication selector links and for validation items whose subject is a
        // record.
        return ((URIBuilderForBuiltin.ForRecord) uriBuilderForBuiltinFunction.apply(aRecord.getHome()
                .getKey()))
                .buildForRecord(aRecord);
    }

    public String getValidationItemDetails(final ValidationItem anItem)
    {

        final HomeKey homeKey;
        final URI validationUri;

        // A subject on an adaptation wins; the table subject is read only when there is none.
        final ValidationReportItemSubjectForAdaptation adaptationSubject = anItem.getSubjectForAdaptation();
        if (adaptationSubject != null)
        {
            final Adaptation adaptation = adaptationSubject.getAdaptation();
            if (adaptation == null)
            {
                // Null is returned, not an exception, whenever the item's subject cannot be
                // resolved to something with a URL.
                return null;
            }

            homeKey = adaptation.getHome()
                    .getKey();

            final SchemaNode schemaNode = adaptationSubject.getSchemaNode();
            if (schemaNode == null)
            {
                // Without a schema node only a record can be linked; an item on a whole dataset
                // gets no URL.
                if (!adaptation.isTableOccurrence())
                {
                    return null;
                }

                validationUri = getRecordURI(adaptation);
            }
            else
            {
                // climb up to the first node that is not below a terminal value
                TNode tNode = (TNode) schemaNode;
                // Climbs until the node is no longer a descendant of a terminal value, so the link
                // points at the nearest node that has its own URL.
                while (tNode.isTerminalValueDescendant())
                {
                    tNode = tNode.getParent();
                }

                validationUri = getNodeURI(adaptation, tNode.getPathInAdaptation(), Collections.emptyMap());
            }
        }
        else
        {
            final ValidationReportItemSubjectForTable tableSubject = anItem.getSubjectForTable();
            if (tableSubject == null)
            {
                return null;
            }

            final AdaptationTable table = tableSubject.getAdaptationTable();
            if (table == null)
            {
                return null;
            }

            homeKey = table.getContainerAdaptation()
                    .getHome()
                    .getKey();

            final ImmutableMap.Builder<String, String> params = ImmutableMap.builder();
            // A filter is added only when the subject has a non-empty record predicate; otherwise
            // the link covers the whole table.
            if (StringUtils.isNotEmpty(tableSubject.getXPathPredicateOfRecords()))
            {
                params.put("filter", URLUtils.encodeQueryParam(tableSubject.getXPathPredicateOfRecords()));
            }

            validationUri = getNodeURI(table.getContainerAdaptation(), table.getTablePath(), params.build());
        }

        // The subject URI is wrapped in a base builder for the same home key, so the redirect flag
        // applies, and includeValidation=true is appended.
        return uriBuilderFunction.apply(homeKey)
                .uri(validationUri)
                .queryParam("includeValidation", Boolean.TRUE.toString())
                .build()
                .toString();
    }
}
