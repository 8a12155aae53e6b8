/*
 * Builds REST URIs for dataspaces, datasets, nodes, records, tables and published views under a
 * built-in REST category. The constructor puts two path segments in a shared base builder: the
 * category web name, then the version web name. Each URI method clones that base and appends
 * dataspace, dataset, node-path or record segments. An extended action is attached to the last
 * appended segment, or appended as ":action" to the base path in build(). Query and paging methods
 * change the shared base, so they carry into every URI built after them. from() picks the subclass
 * by comparing the category builder by identity.
 */
package com.valbenia.rest.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.PrimaryKeyUtils;
import com.daldador.base.misc.StringUtils;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.d3.D3Repository;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.rest.internal.serialization.utils.PageAction;
import com.valbenia.rest.util.CategoryURIBuilder;
import com.valbenia.rest.util.CategoryURIBuilderAdvanced;
import com.valbenia.rest.util.CategoryURIBuilderBridge;
import com.valbenia.rest.util.ForHierarchy;
import com.valbenia.rest.util.URIBuilderForBuiltin;
import com.valbenia.rest.util.UriBuilderExtended;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.Step;

import java.net.URI;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriBuilder;

/**
 * T is the concrete builder interface; every fluent method returns this through clazz.cast, so
 * each subclass must also implement its own T.
 */
@SuppressWarnings({"unused","rawtypes","unchecked"})
abstract class URIBuilderForBuiltinImpl<T extends URIBuilderForBuiltin<T>>
implements URIBuilderForBuiltin.ForDataspace<T>,
	URIBuilderForBuiltin.ForDataset<T>,
	URIBuilderForBuiltin.ForNode<T>,
	URIBuilderForBuiltin.ForRecord<T>,
	URIBuilderForBuiltin.ForTable<T>{

	// An extended action must be one or more word characters once trimmed and stripped of a single
	// leading colon.
	private static final Pattern EXTENDED_ACTION_PATTERN = Pattern.compile("\\w+");
	private static final Pattern VIEW_PUBLICATION_PATTERN = Pattern.compile("[a-zA-Z_][-a-zA-Z0-9_.]*");

	private final DrcCategory category;
	private final Class<T> clazz;
	// Used only to look up the dataspace of a version key when deciding whether to replace it with
	// its parent branch key.
	private final Repository repository;
	// Base builder holding the category and version segments plus any query parameters; URI
	// methods clone it so path segments never pile up across calls.
	final UriBuilderExtended uriBuilder;

	// Null until extendedAction is called; an empty string also means no action, and both cases
	// are tested with isEmpty.
	String extendedAction;

	// Mutates and returns the given builder, adding one segment per step; only the last step
	// carries the action, so path /a/b with action "x" gives segment "a" then
	// extendedActionSegment("b", "x"). A path with no steps appends nothing.
	private static UriBuilderExtended appendNodePath(final UriBuilderExtended aURIBuilder, final Path aNodePath, final String anExtendedAction) {
		if (aNodePath.isRelative()) {
			throw new IllegalArgumentException("The node path must be absolute.");
		}
		for (final Iterator<Step> stepIterator = Arrays.stream(aNodePath.getSteps()).iterator(); stepIterator.hasNext(); ) {
			final String step = stepIterator.next().format();
			if (stepIterator.hasNext()) {
				aURIBuilder.segment(step);
			} else {
				if (StringUtils.isEmpty(anExtendedAction)) {
					aURIBuilder.segment(step);
				} else {
					aURIBuilder.extendedActionSegment(step, anExtendedAction);
				}
			}
		}
		return aURIBuilder;
	}

	// Requires a history record; its occurrence primary key is formatted and then split into
	// components by PrimaryKeyUtils.
	private static String toPrimaryKeyStringFromHistoryRecord(final Adaptation aRecord) throws IllegalArgumentException {
        if (!aRecord.isHistory()) {
            throw new IllegalArgumentException("The specified record must be a history record [" + aRecord.toPublicReference() + "]");
        }
        final PrimaryKey pk = aRecord.getOccurrencePrimaryKey();
        final String[] split = PrimaryKeyUtils.splitKey(pk.format());
        final StringBuilder sb = new StringBuilder();
        // The first key component is dropped and the remaining components are joined with '|'.
        // Example: components ["x", "y", "z"] give
        // "y|z". Two components give "y", and a single one gives "".
        IntStream.range(1, split.length).forEach(i ->{
            if(i >= 2){
                sb.append('|');
            }
            sb.append(split[i]);
        });
        return sb.toString();
    }

	// Each subclass factory returns null for categories it does not handle, so the order only
	// decides who is asked first; a category neither accepts ends in an exception.
	static <Z extends URIBuilderForBuiltin<Z>> Z from(final URI aUri, final HttpServletResponse aHttpServletResponse, final CategoryURIBuilder<Z> aCategoryURIBuilder, final Repository aRepository) {
		// Possible CategoryURIBuilder values for this implementation:
		// - CategoryURIBuilder.DATA_V1
		// - CategoryURIBuilder.DATA_COMPACT_V1
		// - CategoryURIBuilder.FORM_DATA_V1
		// - CategoryURIBuilder.FORM_DATA_COMPACT_V1
		// - CategoryURIBuilder.HISTORY_V1
		final Z builderForDataAndHistory = URIBuilderForDataAndHistory.from(aUri, aHttpServletResponse, aCategoryURIBuilder, aRepository);
		if (builderForDataAndHistory != null) {
			return builderForDataAndHistory;
		}
		// Possible CategoryURIBuilder values for this implementation:
		// CategoryURIBuilderAdvanced.getForHierarchy()
		final Z builderForHierarchy = URIBuilderForHierarchy.from(aUri, aHttpServletResponse, aCategoryURIBuilder, aRepository);
		if (builderForHierarchy != null) {
			return builderForHierarchy;
		}
		throw new IllegalArgumentException("Unsupported CategoryURIBuilder ["+aCategoryURIBuilder+"].");
	}

	static final class URIBuilderForDataAndHistory
	extends URIBuilderForBuiltinImpl<URIBuilderForBuiltin.ForDataAndHistory>
	implements URIBuilderForBuiltin.ForDataAndHistory{

		static <Z extends URIBuilderForBuiltin<Z>> Z from(final URI aURI, final HttpServletResponse aHttpServletResponse, final CategoryURIBuilder<Z> aCategoryURIBuilder, final Repository aRepository) {
			// Categories are matched by reference, and the new builder is cast to the class
			// registered for that category builder.
			if (aCategoryURIBuilder == CategoryURIBuilder.DATA_V1) {
				return CategoryURIBuilderBridge.getClazz(aCategoryURIBuilder).cast(new URIBuilderForDataAndHistory(aURI, aHttpServletResponse, CategoryURIBuilder.DATA_V1, aRepository));
			} else if (aCategoryURIBuilder == CategoryURIBuilder.DATA_COMPACT_V1) {
				return CategoryURIBuilderBridge.getClazz(aCategoryURIBuilder).cast(new URIBuilderForDataAndHistory(aURI, aHttpServletResponse, CategoryURIBuilder.DATA_COMPACT_V1, aRepository));
			} else if (aCategoryURIBuilder == CategoryURIBuilder.FORM_DATA_V1) {
				return CategoryURIBuilderBridge.getClazz(aCategoryURIBuilder).cast(new URIBuilderForDataAndHistory(aURI, aHttpServletResponse, CategoryURIBuilder.FORM_DATA_V1, aRepository));
			} else if (aCategoryURIBuilder == CategoryURIBuilder.FORM_DATA_COMPACT_V1) {
				return CategoryURIBuilderBridge.getClazz(aCategoryURIBuilder).cast(new URIBuilderForDataAndHistory(aURI, aHttpServletResponse, CategoryURIBuilder.FORM_DATA_COMPACT_V1, aRepository));
			} else if (aCategoryURIBuilder == CategoryURIBuilder.HISTORY_V1) {
				return CategoryURIBuilderBridge.getClazz(aCategoryURIBuilder).cast(new URIBuilderForDataAndHistory(aURI, aHttpServletResponse, CategoryURIBuilder.HISTORY_V1, aRepository));
			}
			return null;
		}

		private URIBuilderForDataAndHistory(final URI aUri, final HttpServletResponse aHttpServletResponse, final CategoryURIBuilder<URIBuilderForBuiltin.ForDataAndHistory> aCategoryURIBuilder, final Repository aRepository) {
			super(aUri, aHttpServletResponse, aCategoryURIBuilder, aRepository);
		}
	}

	static final class URIBuilderForHierarchy
	extends URIBuilderForBuiltinImpl<ForHierarchy>
	implements ForHierarchy{

		static <Z extends URIBuilderForBuiltin<Z>> Z from(final URI aUri, final HttpServletResponse aHttpServletResponse, final CategoryURIBuilder<Z> aCategoryURIBuilder, final Repository aRepository) {
			if (aCategoryURIBuilder == CategoryURIBuilderAdvanced.getForHierarchy()) {
				return CategoryURIBuilderBridge.getClazz(aCategoryURIBuilder).cast(new URIBuilderForHierarchy(aUri, aHttpServletResponse, CategoryURIBuilderAdvanced.getForHierarchy(), aRepository));
			}
			return null;
		}

		private URIBuilderForHierarchy(final URI aUri, final HttpServletResponse aHttpServletResponse, final CategoryURIBuilder<ForHierarchy> aCategoryURIBuilder, final Repository aRepository) {
			super(aUri, aHttpServletResponse, aCategoryURIBuilder, aRepository);
		}

		@Override
		public URI buildForView(final HomeKey aDataspaceKey, final AdaptationName aDatasetName, final String aPublishedViewName) {
			return view(aDataspaceKey, aDatasetName, aPublishedViewName).build();
		}

		@Override
		public UriBuilder view(final HomeKey aDataspaceKey, final AdaptationName aDatasetName, final String aPublishedViewName) {
			final UriBuilderExtended builder = super.appendDatasetUri(this.uriBuilder.clone(), aDataspaceKey, aDatasetName, null);
			if(StringUtils.isEmpty(aPublishedViewName) || StringUtils.isEmpty(aPublishedViewName.trim())){
				return StringUtils.isEmpty(this.extendedAction)?builder.segment("Vpns").toUriBuilder():builder.extendedActionSegment("Vpns", this.extendedAction).toUriBuilder();
			}
			final String trimPublishedViewName = aPublishedViewName.trim();
			// the view name does not respect the default pattern, so either the view name is invalid
			// either the dataspace is using a special Hierarchy View
			if (!VIEW_PUBLICATION_PATTERN.matcher(trimPublishedViewName).matches()
					&& !RtaDataSpacesHomeSpec.isDataspaceTreeRestHierarchyView(aDataspaceKey, aDatasetName, trimPublishedViewName)) {
				throw new IllegalArgumentException("The published view name does not respect the pattern.");
			}
			builder.segment("Vpns");
			return StringUtils.isEmpty(this.extendedAction)?builder.segment(trimPublishedViewName).toUriBuilder():builder.extendedActionSegment(trimPublishedViewName, this.extendedAction).toUriBuilder();
		}
	}

	// Segment order matters: every later segment is appended after the category and version
	// segments set here.
	private URIBuilderForBuiltinImpl(final URI aUri, final HttpServletResponse aHttpServletResponse, final CategoryURIBuilder<T> aCategoryURIBuilder, final Repository aRepository) {
		this.category = CategoryURIBuilderBridge.getCategory(aCategoryURIBuilder);
        this.clazz = CategoryURIBuilderBridge.getClazz(aCategoryURIBuilder);
        this.repository = aRepository;
		this.uriBuilder = UriBuilderExtended.from(new UriBuilderImplExt(aUri, aHttpServletResponse))
				.segment(this.category.getWebName())
				.segment(CategoryURIBuilderBridge.getVersion(aCategoryURIBuilder).getWebName());
	}

	// Rejects table occurrences (records), then delegates to the key-based overload using the
	// dataset's home key and name.
	private UriBuilderExtended appendDatasetUri(final UriBuilderExtended aURIBuilder, final Adaptation aDataset, final String anExtendedAction) {
		if (aDataset.isTableOccurrence()) {
			throw new IllegalArgumentException("The specified record is illegal, it must be a dataset.");
		}
		return appendDatasetUri(aURIBuilder, aDataset.getHome().getKey(), aDataset.getAdaptationName(), anExtendedAction);
	}

	// The dataspace segment is appended without the action, so the action always lands on the
	// dataset name segment.
	private UriBuilderExtended appendDatasetUri(final UriBuilderExtended aURIBuilder, final HomeKey aHomeKey, final AdaptationName aDatasetName, final String anExtendedAction) {
		if (aDatasetName == null) {
			throw new IllegalArgumentException("A dataset name is required.");
		}
		final String datasetStringName = aDatasetName.getStringName();
		final UriBuilderExtended uriBuilder = appendDataspaceURI(aURIBuilder, aHomeKey, null);
		if (StringUtils.isEmpty(anExtendedAction)) {
			return uriBuilder.segment(datasetStringName);
		}
		return uriBuilder.extendedActionSegment(datasetStringName, anExtendedAction);
	}

    private UriBuilderExtended appendDataspaceURI(final UriBuilderExtended aURIBuilder, final HomeKey aHomeKey, final String anExtendedAction) {
        if (aHomeKey == null) {
            throw new IllegalArgumentException("A home key is required.");
        }
        // A version key may be replaced by its parent branch key before formatting; see
        // getHomeKeyWithD3Check.
        final String dataspaceKey = getHomeKeyWithD3Check(aHomeKey).format();
        if (StringUtils.isEmpty(anExtendedAction)) {
			return aURIBuilder.segment(dataspaceKey);
		}
		return aURIBuilder.extendedActionSegment(dataspaceKey, anExtendedAction);
    }

	private UriBuilderExtended appendNodeUri(final UriBuilderExtended aUriBuilder, final HomeKey aHomeKey, final AdaptationName aDatasetName, final Path aNodePath, final String anExtendedAction) {
		if (aHomeKey == null) {
			throw new IllegalArgumentException("A home key must be defined.");
		}
		if (aDatasetName == null) {
			throw new IllegalArgumentException("Dataset identifier must be defined.");
		}
		// With no node path the dataset segment takes the action; otherwise the dataset goes in
		// plain and the action moves to the last node step.
		if (aNodePath == null || aNodePath.getSize() == 0) {
			return appendDatasetUri(aUriBuilder, aHomeKey, aDatasetName, anExtendedAction);
		} else {
			appendDatasetUri(aUriBuilder, aHomeKey, aDatasetName, null);
			return appendNodePath(aUriBuilder, aNodePath, anExtendedAction);
		}
	}

	// A record gets its full record URI before the node path; a dataset is passed on as its home
	// key and name.
	private UriBuilderExtended appendNodeUri(final UriBuilderExtended aUriBuilder, final Adaptation aRecordOrDataset, final Path aNodePath, final String anExtendedAction) {
		if (aRecordOrDataset == null) {
			throw new IllegalArgumentException("A record or a dataset must be defined.");
		}
		if (aRecordOrDataset.isTableOccurrence()) {
			if (aNodePath == null || aNodePath.getSize() == 0) {
				return appendRecordURI(aUriBuilder, aRecordOrDataset, anExtendedAction);
			} else {
				appendRecordURI(aUriBuilder, aRecordOrDataset, null);
				return appendNodePath(aUriBuilder, aNodePath, anExtendedAction);
			}
		}
		return appendNodeUri(aUriBuilder, aRecordOrDataset.getHome().getKey(), aRecordOrDataset.getAdaptationName(), aNodePath, anExtendedAction);
	}

	// Rejects datasets, then builds the table URI from the record's container and table path. The
	// category and whether the record is a history record choose among three forms: a history URI
	// with a filter, a data URI keyed by the history key, or the formatted primary key.
	private UriBuilderExtended appendRecordURI(final UriBuilderExtended aUriBuilder, final Adaptation aRecord, final String anExtendedAction) {
		if (aRecord.isSchemaInstance()) {
			throw new IllegalArgumentException("The adaptation must be a record.");
		}
		final Adaptation dataset = aRecord.getContainer();
		final Path tablePath = aRecord.getContainerTable().getTablePath();
		final boolean isHistoryRecord = aRecord.isHistory();
		// History category with a current record: the action goes on the table's last path step,
		// and the record is selected by a "filter" query parameter holding its XPath predicate
		// instead of a key segment.
		if (DrcCategory.HISTORY == this.category && !isHistoryRecord) {
			appendNodeUri(aUriBuilder, dataset, tablePath, anExtendedAction);
			return aUriBuilder.replaceQueryParam("filter", AdaptationBridge.toCfOccurrence(aRecord).toXPathPredicateString());
		} else if (DrcCategory.DATA == this.category && isHistoryRecord) {
			appendNodeUri(aUriBuilder, dataset, tablePath, null);
			final String primaryKeyString = toPrimaryKeyStringFromHistoryRecord(aRecord);
			if (StringUtils.isEmpty(anExtendedAction)) {
    			return aUriBuilder.segment(primaryKeyString);
    		}
    		return aUriBuilder.extendedActionSegment(primaryKeyString, anExtendedAction);
		} else {
			// Every other combination appends the record's own formatted primary key after the
			// table path.
			appendNodeUri(aUriBuilder, dataset, tablePath, null);
			final PrimaryKey primaryKey = aRecord.getOccurrencePrimaryKey();
            final String pk = primaryKey == null ? null : primaryKey.format();
            if (StringUtils.isEmpty(anExtendedAction)) {
    			return aUriBuilder.segment(pk);
    		}
    		return aUriBuilder.extendedActionSegment(pk, anExtendedAction);
		}
	}

	// Called by firstPage and lastPage before they set pageAction. Those actions take no record
	// filter, while nextPage and previousPage set pageRecordFilter on the same shared builder.
	private void deletePageActionFilter() {
		final String PARAM_PAGE_FIRST_RECORD_FILTER = "pageFirstRecordFilter";
		this.uriBuilder.replaceQueryParam(PARAM_PAGE_FIRST_RECORD_FILTER, new Object[]{null});
		this.uriBuilder.replaceQueryParam("pageRecordFilter", new Object[]{null});
	}

	// Only version keys are candidates. The key is kept if its dataspace or parent branch cannot
	// be found, or if it is not the branch's last broadcast version. When it is, the parent branch
	// key is returned instead.
	private HomeKey getHomeKeyWithD3Check(final HomeKey aHomeKey){
		if (!aHomeKey.isVersion()) {
			return aHomeKey;
		}
		final AdaptationHome dataspace = this.repository.lookupHome(aHomeKey);
		if (dataspace == null) {
			return aHomeKey;
		}
		final AdaptationHome parentBranch = dataspace.getParentBranch();
		if (parentBranch == null) {
			return aHomeKey;
		}
		final HomeKey parentBranchKey = parentBranch.getKey();
		// The cast assumes a parent branch's key is always a BranchKey.
		final VersionKey lastBroadcastSnapshotKey = D3Repository.getD3Repository().getLastBroadcastVersion(true, (BranchKey) parentBranchKey);
		if (lastBroadcastSnapshotKey != null && lastBroadcastSnapshotKey.equals(aHomeKey)) {
			return parentBranchKey;
		}
		return aHomeKey;
	}

	// Adds each entry with queryParam rather than replacing it, so repeated calls can add several
	// values for one name; a null map is ignored.
	@Override
	public T queryParams(final Map<String,String> parameters){
		if(parameters != null) {
			parameters.forEach(this.uriBuilder::queryParam);
		}
		return clazz.cast(this);
	}

	@Override
	public T queryParams(final MultivaluedMap<String, String> parameters){
		if(parameters != null) {
			// Each value list is passed as an array, while a null list is passed on as null.
			parameters.forEach((key,value) -> this.uriBuilder.queryParam(key, value==null?null:value.toArray()));
		}
		return clazz.cast(this);
	}

	@Override
	public T pageSize(final int aPageSize) {
		// Replaces rather than adds, so only the last page size given stays on the base builder.
		this.uriBuilder.replaceQueryParam("pageSize", String.valueOf(aPageSize));
		return clazz.cast(this);
	}

	@Override
	public T firstPage() {
		deletePageActionFilter();
		this.uriBuilder.replaceQueryParam("pageAction", PageAction.FIRST.getWebName());
		return clazz.cast(this);
	}

	@Override
	public T lastPage() {
		deletePageActionFilter();
		this.uriBuilder.replaceQueryParam("pageAction", PageAction.LAST.getWebName());
		return clazz.cast(this);
	}

	@Override
	public T nextPage(final String aPageRecordFilter) {
		this.uriBuilder
		.replaceQueryParam("pageRecordFilter", aPageRecordFilter)
		.replaceQueryParam("pageAction", PageAction.NEXT.getWebName());
		return clazz.cast(this);
	}

	@Override
	public T previousPage(final String aPageRecordFilter) {
		this.uriBuilder
		.replaceQueryParam("pageRecordFilter", aPageRecordFilter)
		.replaceQueryParam("pageAction", PageAction.PREVIOUS.getWebName());
		return clazz.cast(this);
	}

	@Override
	public T extendedAction(final String anExtendedAction) {
		// Null or empty clears the action to "" instead of throwing.
		if(StringUtils.isEmpty(anExtendedAction)){
			this.extendedAction = "";
			return clazz.cast(this);
		}
		// Example: " :export " trims to ":export", loses the colon and is stored as "export"; ":"
		// alone becomes "", which fails the pattern and throws.
		final String trimExtendedAction = StringUtils.strip(anExtendedAction.trim());
		final String stripExtendedAction = trimExtendedAction.startsWith(":") ? trimExtendedAction.substring(1) : trimExtendedAction;
		final String checkedExtendedAction = StringUtils.isEmpty(stripExtendedAction)? "" : stripExtendedAction;
		if (!EXTENDED_ACTION_PATTERN.matcher(checkedExtendedAction).matches()) {
			throw new IllegalArgumentException("The provided extended action does not respect the pattern.");
		}
		this.extendedAction = checkedExtendedAction;
		return clazz.cast(this);
	}

	@Override
	public URI build() {
		// Without an action the shared builder is built directly. With one, a clone gets the raw
		// base path with ":" and the action appended, so raw path P becomes "P:action" while the
		// shared builder stays unchanged.
		return StringUtils.isEmpty(this.extendedAction)?this.uriBuilder.build():this.uriBuilder.clone().replacePath(this.uriBuilder.build().getRawPath()+":"+this.extendedAction).build();
	}

	@Override
	public URI buildForDataspace(final AdaptationHome aDataspace) {
		// Each buildFor method builds the UriBuilder returned by its matching method, with the
		// same validation and action handling.
		return dataspace(aDataspace).build();
	}

	@Override
	public final UriBuilder dataspace(final AdaptationHome aDataspace) {
		if (aDataspace == null) {
			throw new IllegalArgumentException("A dataspace is required.");
		}
		return dataspace(aDataspace.getKey());
	}

	@Override
	public URI buildForDataspace(final HomeKey aDataspaceKey) {
		return dataspace(aDataspaceKey).build();
	}

	@Override
	public final UriBuilder dataspace(final HomeKey aDataspaceKey) {
        if (aDataspaceKey == null) {
            throw new IllegalArgumentException("A dataspace key is required.");
        }
        // Here the dataspace segment itself carries the action, unlike the dataset and node paths,
        // which append it plainly.
        return appendDataspaceURI(this.uriBuilder.clone(), aDataspaceKey, this.extendedAction).toUriBuilder();
    }

	@Override
	public URI buildForDataset(final Adaptation aDataset) {
		return dataset(aDataset).build();
	}

	@Override
	public final UriBuilder dataset(final Adaptation aDataset) {
		// Rejects a record and puts the action on the dataset name segment.
		return appendDatasetUri(this.uriBuilder.clone(), aDataset, this.extendedAction).toUriBuilder();
    }

	@Override
	public URI buildForDataset(final HomeKey aDataspaceKey, final AdaptationName aDatasetName) {
		return dataset(aDataspaceKey, aDatasetName).build();
	}

	@Override
	public final UriBuilder dataset(final HomeKey aDataspaceKey, final AdaptationName aDatasetName) {
		return appendDatasetUri(this.uriBuilder.clone(), aDataspaceKey, aDatasetName, this.extendedAction).toUriBuilder();
    }

	@Override
	public URI buildForNode(final Adaptation aRecordOrDataset, final Path aNodePath) {
		return node(aRecordOrDataset, aNodePath).build();
	}

	@Override
	public final UriBuilder node(final Adaptation aRecordOrDataset, final Path aNodePath) {
		// A record gives its record URI followed by the node path; a dataset gives its dataset URI
		// followed by the path.
		return appendNodeUri(this.uriBuilder.clone(), aRecordOrDataset, aNodePath, this.extendedAction).toUriBuilder();
    }

	@Override
	public URI buildForNode(final HomeKey aDataspaceKey, final AdaptationName aDatasetName, final Path aNodePath) {
		return node(aDataspaceKey, aDatasetName, aNodePath).build();
	}

	@Override
	public final UriBuilder node(final HomeKey aDataspaceKey, final AdaptationName aDatasetName, final Path aNodePath) {
		return appendNodeUri(this.uriBuilder.clone(), aDataspaceKey, aDatasetName, aNodePath, this.extendedAction).toUriBuilder();
    }

	@Override
	public URI buildForRecord(final Adaptation aRecord) {
		return record(aRecord).build();
	}

	@Override
	public final UriBuilder record(final Adaptation aRecord) {
		// Works on a clone, so a "filter" query parameter added for history URIs stays off the
		// shared base builder.
		return appendRecordURI(this.uriBuilder.clone(), aRecord, this.extendedAction).toUriBuilder();
	}

	@Override
	public URI buildForTable(final Adaptation aDataset, final SchemaNode aTableOrAssociationNode) {
		return table(aDataset, aTableOrAssociationNode).build();
	}

	@Override
	public final UriBuilder table(final Adaptation aRecordOrDataset, final SchemaNode aTableOrAssociationNode) {
		if(aRecordOrDataset == null) {
			throw new IllegalArgumentException("A record or a dataset must be defined.");
		}
		if(aTableOrAssociationNode == null) {
			throw new IllegalArgumentException("A table node or association node must be defined.");
		}
		// A record must be paired with an association node and a dataset with a table node; the
		// node's path in the adaptation is then appended after the record or dataset segments.
		if(!aRecordOrDataset.isSchemaInstance() && !aTableOrAssociationNode.isAssociationNode()) {
			throw new IllegalArgumentException("The schema node ["+aTableOrAssociationNode.getPathInSchema().format()+"] must be an association node.");
		}
		if(aRecordOrDataset.isSchemaInstance() && !aTableOrAssociationNode.isTableNode()) {
			throw new IllegalArgumentException("The schema node ["+aTableOrAssociationNode.getPathInSchema().format()+"] must be a table node.");
		}
		return appendNodeUri(this.uriBuilder.clone(), aRecordOrDataset, aTableOrAssociationNode.getPathInAdaptation(), this.extendedAction).toUriBuilder();
	}
}
