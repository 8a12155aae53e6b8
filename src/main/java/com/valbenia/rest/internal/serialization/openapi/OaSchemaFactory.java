/*
 * Builds OpenAPI schema components that describe data-service payloads from a tree of schema
 * nodes, and rewrites a finished OpenAPI document so that its component names are shortened. The
 * createSchemaMap entry points call feedRootSchema, which recurses through
 * feedInnerComplexSchemasAndGetFirstLevelContent. That recursion puts each complex node into one
 * shared, insertion-ordered map under a name chosen by a naming strategy, and the parent points to
 * it by a ref. Leaf nodes are typed through TYPES_BINDING and shaped by createContentNode. Compact
 * categories drop the content and validation wrappers. shortenSchemaNames first gathers every
 * schema that carries a ref, then renames the components and rewrites the matching refs.
 */
package com.valbenia.rest.internal.serialization.openapi;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.com.google.common.collect.ImmutableMap;
import com.daldador.org.apache.commons.lang3.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.i18n.OpenApiMessages;
import com.valbenia.rest.internal.serialization.openapi.OaSchemaConstants.SchemaUse;
import com.valbenia.rest.internal.serialization.openapi.OaSchemaConstants.Schemas;
import com.valbenia.rest.internal.serialization.utils.NodePermissionsHelper;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.ws.rs.WebApplicationException;

import org.eclipse.microprofile.openapi.OASFactory;
import org.eclipse.microprofile.openapi.models.OpenAPI;
import org.eclipse.microprofile.openapi.models.Operation;
import org.eclipse.microprofile.openapi.models.media.Content;
import org.eclipse.microprofile.openapi.models.media.Schema;
import org.eclipse.microprofile.openapi.models.media.Schema.SchemaType;
import org.eclipse.microprofile.openapi.models.parameters.Parameter;
import org.eclipse.microprofile.openapi.models.parameters.RequestBody;
import org.eclipse.microprofile.openapi.models.responses.APIResponse;

@EBXInternalAPI
public final class OaSchemaFactory
{
	/**
	 * Both the time and the date-time suppliers use this format, so a plain time is also tagged as
	 * date-time.
	 */
	private static final String DATE_TIME_FORMAT = "date-time";
	private static final String DATE_FORMAT = "date";

	private OaSchemaFactory() {}    // Util class

	/**
	 * These public constants, along with SIMPLE_URI, LABEL and USER, are single shared instances
	 * that get attached as properties in many places. Any code that later mutates a schema must
	 * use a supplier or create() instead.
	 */
	public static final Schema SIMPLE_BOOLEAN = create(SchemaType.BOOLEAN);
	public static final Schema SIMPLE_INTEGER = create(SchemaType.INTEGER);

	/**
	 * Four, two and two digits separated by hyphens, so the example 2015-04-13 matches.
	 */
	private static final String DATE_PATTERN = "^\\d{4}-\\d{2}-\\d{2}$";
	/**
	 * A supplier rather than a constant, so each use gets a new schema. createContentNode sets the
	 * default, title, limits and pattern on the schema it receives, and a shared instance would
	 * pick up another node's facets.
	 */
	private static final Supplier<? extends Schema> DATE_SUPPLIER = () -> create(SchemaType.STRING).pattern(DATE_PATTERN)
			.description(OpenApiMessages.get_OpenApi_Type_Description_Date().formatMessage(OaSchemaConstants.DEFAULT_MESSAGES_LOCALE)).example("2015-04-13").format(DATE_FORMAT);

	private static final String TIME_PATTERN = "^\\d{2}:\\d{2}:\\d{2}.\\d{3}$";
	private static final Supplier<? extends Schema> TIME_SUPPLIER = () -> create(SchemaType.STRING).pattern(TIME_PATTERN)
			.description(OpenApiMessages.get_OpenApi_Type_Description_Time().formatMessage(OaSchemaConstants.DEFAULT_MESSAGES_LOCALE)).example("11:55:00.000").format(DATE_TIME_FORMAT);

	private static final String DATE_TIME_PATTERN = "^\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}.\\d{3}$";
	private static final Supplier<? extends Schema> DATE_TIME_SUPPLIER = () -> create(SchemaType.STRING).pattern(DATE_TIME_PATTERN)
			.description(OpenApiMessages.get_OpenApi_Type_Description_DateTime().formatMessage(OaSchemaConstants.DEFAULT_MESSAGES_LOCALE)).example("2015-04-13T11:55:00.000").format(DATE_TIME_FORMAT);

	/**
	 * SIMPLE_URI is built once from this supplier and shared, while the supplier itself stays
	 * available for fresh copies.
	 */
	private static final Supplier<? extends Schema> URI_SUPPLIER = () -> create(SchemaType.STRING).example("http[s]://<host>[:<port>]/ebx-dataservices/rest...")
			.format("uri");
	public static final Schema SIMPLE_URI = URI_SUPPLIER.get();
	public static final Schema LABEL = createStringWithExample("A label");
	/**
	 * Shared by the creationUser and lastUpdateUser properties in addDeprecatedTechnicals.
	 */
	private static final Schema USER = createStringWithExample("A userId");

	/**
	 * A node with a table-reference facet always becomes a string with the example foreign_key,
	 * before its type is looked up. Otherwise the binding is looked up by the type name without
	 * its prefix, and the default supplier is called only when that lookup misses.
	 */
	@SuppressWarnings({"SuspiciousMethodCalls","unchecked"})
	private static Schema createSchemaOrDefault(final SchemaNode aSchemaNode, final Supplier<? extends Schema> aDefaultSchema)
	{
		if (aSchemaNode.getFacetOnTableReference() != null)
			return createStringWithExample("foreign_key");

		Schema schema = createSchemaOrNull(aSchemaNode.getXsTypeName().getNameWithoutPrefix());
		return schema != null ? schema : aDefaultSchema.get();
	}

	/**
	 * Keyed by the local XML Schema type name, matched case-sensitively, so "Name" and "string"
	 * are separate keys. The values are suppliers, so every lookup produces a new schema that the
	 * caller may mutate. Both "int" and "integer" map to an int32 integer.
	 */
	private static final Map<String, Supplier<? extends Schema>> TYPES_BINDING = ImmutableMap.<String, Supplier<? extends Schema>>builder()
		//primitives
		.put("string", () -> createStringWithExample("Lorem ipsum..."))
		.put("Name", () -> createStringWithExample("A Name"))
		.put("html", () -> createStringWithExample("<p>A HTML tag can thus be written without trouble</p>").format("html"))
		.put("email", () -> createString().format("email"))
		.put("text", () -> createStringWithExample("Lorem ipsum dolor sit amet..."))
		.put("locale", () -> createStringWithExample("en-EN").format("locale"))
		.put("boolean", () -> create(Schema.SchemaType.BOOLEAN))
		.put("decimal", () -> create(Schema.SchemaType.NUMBER).format("double").example(20.001))
		.put("date", DATE_SUPPLIER)
		.put("time", TIME_SUPPLIER)
		.put("dateTime", DATE_TIME_SUPPLIER)
		// extensions
		.put("anyURI", () -> createStringWithExample("https://en.wikipedia.org/wiki/Ren\u00e9_Descartes").format("uri"))
		.put("int", () -> create(Schema.SchemaType.INTEGER).format("int32"))
		.put("integer", () -> create(Schema.SchemaType.INTEGER).format("int32"))
		.put("resource", () -> createStringWithExample("ebx-tutorial:ext-images:frontpages/Bach.jpg"))
		.put("color", () -> createStringWithExample("#F6E0E0"))
		.put("datasetName", () -> createStringWithExample("ebx-tutorial"))
		.put("dataspaceKey", () -> createStringWithExample("Bebx-tutorial"))
		.put("password", () -> createStringWithExample("password").format("password"))
		.build();

	/**
	 * Returns a newly built schema for a known type name. An unknown name gives null rather than a
	 * default, and createSchemaOrDefault fills that gap.
	 */
	public static Schema createSchemaOrNull(final String anXSTypeName)
	{
		return TYPES_BINDING.containsKey(anXSTypeName) ? TYPES_BINDING.get(anXSTypeName).get() : null;
	}

	/**
	 * Names a schema by its path steps after the first, each capitalized and joined, followed by
	 * the use name. For a path with steps root, address and city this gives "AddressCity" plus the
	 * use name. A null path, or one with a single step, gives the use name alone. A null use is
	 * rejected.
	 */
	public static final BiFunction<OaSchemaConstants.SchemaUse, Path, String> BUILT_IN_NAMING_STRATEGY = (aSchemaUse, aNodePath) -> {
		if (aSchemaUse == null)
			throw new IllegalArgumentException("The schema type can not be null.");
		// The null test has to come first because getTypeName throws on a null path.
		if (aNodePath == null || StringUtils.isEmpty(getTypeName(aNodePath)))
			return aSchemaUse.getName();
		else
			return getTypeName(aNodePath) + aSchemaUse.getName();
	};

	public static Schema createString()
	{
		return create(SchemaType.STRING);
	}

	public static Schema createStringWithExample(final String anExample)
	{
		return create(SchemaType.STRING).example(anExample);
	}

	public static Schema create(final SchemaType aSchemaType)
	{
		return OASFactory.createSchema().type(aSchemaType);
	}

	public static Schema createRef(final String aTypeName)
	{
		return OASFactory.createSchema().ref(aTypeName);
	}

	/**
	 * Resolves the name through the given strategy and turns it into a ref. The name must match
	 * the key that the same strategy used when the component was stored.
	 */
	public static Schema createRef(final OaSchemaConstants.SchemaUse aSchemaUse, final Path aNodePath, final BiFunction<? super SchemaUse, ? super Path, String> aSchemaNamingStrategy)
	{
		return createRef(aSchemaNamingStrategy.apply(aSchemaUse, aNodePath));
	}

	/**
	 * Step 0 is skipped. Each later step's formatted text has its first letter uppercased and is
	 * appended with no separator, so steps root and address become "Address". A path with only one
	 * step yields an empty string.
	 */
	private static String getTypeName(final Path aNodePath)
	{
		if (aNodePath == null) {
			throw new IllegalArgumentException("The node path must not be null.");
		}
		return IntStream.range(1, aNodePath.getSteps().length)
						.mapToObj(i->StringUtils.capitalize(aNodePath.getStep(i).format()))
						.collect(Collectors.joining());
	}

	/**
	 * Always names with the REQUEST use, whatever use is being built. The response and request
	 * builds of the same node therefore write the same key, and the later write wins.
	 */
	public static String createOptimisticLockingName(
			final Path aNodePath,
			final BiFunction<? super OaSchemaConstants.SchemaUse, ? super Path, String> aSchemaNamingStrategy)
	{
		return aSchemaNamingStrategy.apply(OaSchemaConstants.SchemaUse.REQUEST, aNodePath) + "OptimisticLocking";
	}

	/**
	 * The local naming strategy maps the root node's path exactly to schemaRef, and every other
	 * path to schemaRef, an underscore and getTypeName. For example, with schemaRef "Thing" a
	 * child at steps root and address is named "Thing_Address", which toShortName later cuts back
	 * to "Address".
	 */
	public static Map<String, Schema> createSchemaMap(
			final String schemaRef,
			final SchemaNode aSchemaNode,
			final Session aSession,
			final DrcCategory aCategory,
			final OaSchemaConstants.SchemaUse aSchemaUse,
			final boolean isCollection,
			final Adaptation aDataset)
	{
		// Paths are compared by their formatted text, not by object identity.
		BiFunction<OaSchemaConstants.SchemaUse, Path, String> namingStrategy = (schemaUse, nodePath) -> nodePath.format().equals(aSchemaNode.getPathInSchema().format())
				? schemaRef
				: (schemaRef + "_" + getTypeName(nodePath));
		// Insertion order is kept, so Validation, when added, comes first, then the inner complex
		// schemas in the order the recursion reached them, then the root.
		final Map<String, Schema> schemasMap = new LinkedHashMap<>(3);
		if (!aCategory.isCompact()) {
			schemasMap.put("Validation", Schemas.VALIDATION_SCHEMA);
		}
		feedRootSchema(aCategory, aSchemaNode, aSession, schemasMap, aSchemaUse, namingStrategy, aDataset);
		// For a collection, the root entry is replaced, under the same key, by an array of the
		// object schema. The optimistic-locking entry is left unwrapped.
		if (isCollection) {
			final String rootSchemaName = namingStrategy.apply(aSchemaUse, aSchemaNode.getPathInSchema());
			Schema schema = schemasMap.get(rootSchemaName);
			schemasMap.put(rootSchemaName, OASFactory.createSchema().type(SchemaType.ARRAY).items(schema));
		}
		return schemasMap;
	}

	/**
	 * Uses the built-in naming strategy. Message is always present. Count, Validation and the
	 * response schemas are added only for DATA and DATA_COMPACT, while the request schemas are
	 * added for every category.
	 */
	@SuppressWarnings("SameParameterValue")
	public static Map<String, Schema> createSchemaMap(
			final SchemaNode aSchemaNode,
			final Session aSession,
			final DrcCategory aCategory,
			final Adaptation aDataset)
	{
		final Map<String, Schema> schemasMap = new LinkedHashMap<>(3);
		schemasMap.put("Message", Schemas.RESPONSE_MESSAGE_SCHEMA);
		if (DrcCategory.DATA == aCategory || DrcCategory.DATA_COMPACT == aCategory) {
			schemasMap.put("Count", Schemas.COUNT_SCHEMA);
			if (!aCategory.isCompact()) {
				schemasMap.put("Validation", Schemas.VALIDATION_SCHEMA);
			}
			feedRootSchema(aCategory, aSchemaNode, aSession, schemasMap, OaSchemaConstants.SchemaUse.RESPONSE, BUILT_IN_NAMING_STRATEGY, aDataset);
			// For a table occurrence, a paged list is stored under the bare use name. Its rows are
			// refs to the per-record response schema, which is stored under the path-prefixed
			// name.
			if (aSchemaNode.isTableOccurrenceNode()) {
				schemasMap.put(
						OaSchemaConstants.SchemaUse.RESPONSE.getName(),
						create(SchemaType.OBJECT)
								.addProperty("pagination", Schemas.PAGINATION_SCHEMA)
								.addProperty("rows", create(SchemaType.ARRAY).items(createRef(
										OaSchemaConstants.SchemaUse.RESPONSE,
										aSchemaNode.getPathInSchema(),
										BUILT_IN_NAMING_STRATEGY)))
								.addProperty("sortCriteria", Schemas.SORT_CRITERIA_SCHEMA));
			}
		}
		// The request feed runs after the response feed, so any key the two share, such as the
		// optimistic-locking name, ends up holding the request version.
		feedRootSchema(aCategory, aSchemaNode, aSession, schemasMap, OaSchemaConstants.SchemaUse.REQUEST, BUILT_IN_NAMING_STRATEGY, aDataset);
		return schemasMap;
	}

	/**
	 * Each date property gets its own supplier instance, while both user properties share USER.
	 */
	@SuppressWarnings("deprecation")
	private static Schema addDeprecatedTechnicals(final Schema aSchema)
	{
		aSchema.addProperty("creationDate", DATE_TIME_SUPPLIER.get())
			   .addProperty("creationUser", USER)
			   .addProperty("lastUpdateDate", DATE_TIME_SUPPLIER.get())
			   .addProperty("lastUpdateUser", USER);
		return aSchema;
	}

	@SuppressWarnings("deprecation")
	private static Schema addDeprecatedLastUpdateDate(final Schema aSchema)
	{
		aSchema.addProperty("lastUpdateDate", DATE_TIME_SUPPLIER.get());
		return aSchema;
	}

	/**
	 * Builds the root node's schema and stores it under the strategy's name for the root path. In
	 * non-compact categories it also stores an optimistic-locking variant that holds the same
	 * content schema object.
	 */
	private static void feedRootSchema(
			final DrcCategory aCategory,
			final SchemaNode aSchemaNode,
			final Session aSession,
			final Map<? super String, ? super Schema> aSchemasMemory,
			final OaSchemaConstants.SchemaUse aSchemaUse,
			final BiFunction<? super SchemaUse, ? super Path , String> aSchemaNamingStrategy,
			final Adaptation aDataset)
	{
		// For a node that is not a table occurrence, this call has already stored contentSchema
		// under rootSchemaName. The put in the else branch below overwrites that entry with the
		// wrapped version.
		final Schema contentSchema = feedInnerComplexSchemasAndGetFirstLevelContent(
				aCategory, aSchemaNode, aSession, aSchemasMemory, aSchemaUse, aSchemaNamingStrategy, aDataset, false);
		final String rootSchemaName = aSchemaNamingStrategy.apply(aSchemaUse, aSchemaNode.getPathInSchema());

		// For a table occurrence, compact categories store the bare content. A non-compact
		// response wraps the content with label, details and the deprecated technical fields, and
		// a non-compact request wraps it in content alone.
		if (aSchemaNode.isTableOccurrenceNode()) {
			final Schema rootSchema;
			if (aCategory.isCompact()) {
				rootSchema = contentSchema;
			} else if (aSchemaUse == OaSchemaConstants.SchemaUse.RESPONSE) {
				rootSchema = addDeprecatedTechnicals(create(SchemaType.OBJECT)
												.addProperty("label", LABEL)
												.addProperty("details", SIMPLE_URI))
						.addProperty("content", contentSchema);
			} else {
				rootSchema = create(SchemaType.OBJECT)
						.addProperty("content", contentSchema);
			}
			aSchemasMemory.put(rootSchemaName, rootSchema);
		} else {
			aSchemasMemory.put(rootSchemaName, createContentNode(aCategory, contentSchema, aSchemaNode, aSession, aSchemaUse));
		}

		// The locking schema carries label, content and lastUpdateDate, and it is never wrapped by
		// createContentNode.
		if (!aCategory.isCompact()) {
			final Schema optimisticLockingSchema = create(SchemaType.OBJECT);
			optimisticLockingSchema
					.addProperty("label", LABEL)
					.addProperty("content", contentSchema);
			addDeprecatedLastUpdateDate(optimisticLockingSchema);
			aSchemasMemory.put(createOptimisticLockingName(aSchemaNode.getPathInSchema(), aSchemaNamingStrategy), optimisticLockingSchema);
		}
	}

	/**
	 * Returns an object schema listing the node's visible children, and stores every complex
	 * descendant in aSchemasMemory under the strategy's name. isAlreadyInMetadata is true beneath
	 * a resolved association, so metadata children are not asked for again at deeper levels.
	 */
	private static Schema feedInnerComplexSchemasAndGetFirstLevelContent(
			final DrcCategory aCategory,
			final SchemaNode aSchemaNode,
			final Session aSession,
			final Map<? super String, ? super Schema> aSchemasMemory,
			final OaSchemaConstants.SchemaUse aSchemaUse,
			final BiFunction<? super SchemaUse, ? super Path, String> aSchemaNamingStrategy,
			final Adaptation aDataset,
			final boolean isAlreadyInMetadata)
	{
		final Schema contentSchema = create(SchemaType.OBJECT);
		final List<String> requiredFields = new ArrayList<>();
		// Metadata children are requested only for responses, and only while not already inside
		// metadata.
		final boolean getWithMetaData = !isAlreadyInMetadata && aSchemaUse == SchemaUse.RESPONSE;
		for (final SchemaNode childNode : aSchemaNode.getNodeChildren(getWithMetaData)) {
			TNode childTNode = (TNode) childNode;
			// Hidden state is checked twice: here on the child as declared, and again below after
			// an association may have been replaced by its target table node.
			if (isHidden(childTNode, aSchemaUse)) {
				continue;
			}
			boolean inMetadata = isAlreadyInMetadata;
			if (childTNode.isMetadata()) {
				// Without a dataset, every metadata child is skipped, not only associations.
				if (aDataset == null) {
					continue;
				}
				// An association is replaced by the link's table node. When the link has none, the
				// target table is resolved through the dataset and its occurrence root is used,
				// and a missing target table raises WebApplicationException.
				if (childTNode.isAssociationNode()) {
					inMetadata = true;
					final AssociationLink anAssociationLink = childTNode.getAssociationLink();
					childTNode = (TNode) anAssociationLink.getTableNode();
					if (childTNode == null) {
						final AdaptationTable targetTable = anAssociationLink.getTargetTable(aDataset);
						if (targetTable == null) {
							throw new WebApplicationException("Association link for path '" + anAssociationLink.getOwnerNode()
									.getPathInSchema() + "' has no target table.");
						}
						childTNode = (TNode) targetTable.getTableNode().getTableOccurrenceRootNode();
					}
				}
			}
			if (isHidden(childTNode, aSchemaUse)) {
				continue;
			}
			final String childName = childTNode.getPathInSchema().getLastStep().format();
			// Association and select children in a response are never expanded. Non-compact output
			// shows them as a details link and compact output omits them. They also never reach
			// the required list.
			if (OaSchemaConstants.SchemaUse.RESPONSE == aSchemaUse && (childTNode.isAssociationNode() || childTNode.isSelectNode())) {
				if (!aCategory.isCompact()) {
					contentSchema.addProperty(childName, create(SchemaType.OBJECT).addProperty("details", SIMPLE_URI));
				}
				continue;
			}

			if (childTNode.isComplex()) {
				String name = aSchemaNamingStrategy.apply(aSchemaUse, childTNode.getPathInSchema());
				// The containsKey guard builds each name only once, so a complex type reached by
				// several paths is expanded once and later visits only reference it.
				if (!aSchemasMemory.containsKey(name)) {
					aSchemasMemory.put(
							name,
							feedInnerComplexSchemasAndGetFirstLevelContent(
									aCategory, childTNode, aSession, aSchemasMemory, aSchemaUse, aSchemaNamingStrategy, aDataset, inMetadata));
				}
				// The property is a ref to the stored component. createContentNode then sets
				// facets on this new ref schema, not on the shared component.
				contentSchema.addProperty(childName, createContentNode(aCategory, createRef(aSchemaUse, childTNode.getPathInSchema(), aSchemaNamingStrategy), childTNode, aSession, aSchemaUse));
			} else {
				// A leaf whose type has no binding falls back to a plain string.
				contentSchema.addProperty(
						childTNode.getPathInSchema().getLastStep().format(),
						createContentNode(aCategory, createSchemaOrDefault(childTNode, () -> create(SchemaType.STRING)), childTNode, aSession, aSchemaUse));
			}
			// A child is marked required when minOccurs is at least 1. A node with minOccurs 0
			// stays optional even if it is present.
			if (childTNode.getMinOccurs() > 0) {
				requiredFields.add(childName);
			}
		}
		if (!requiredFields.isEmpty()) {
			contentSchema.setRequired(requiredFields);
		}
		// Table-occurrence nodes are not stored here. Their callers store them, either
		// feedRootSchema or the complex-child branch above.
		if (!aSchemaNode.isTableOccurrenceNode()) {
			aSchemasMemory.put(aSchemaNamingStrategy.apply(aSchemaUse, aSchemaNode.getPathInSchema()), contentSchema);
		}
		return contentSchema;
	}

	/**
	 * Chooses the shape first: an array for repeated or occurrence-root nodes, a key/label/details
	 * object for compact enumerated responses, or otherwise the given schema itself, which is then
	 * mutated. Node facets are copied onto that shape, and non-compact output wraps it in content
	 * with extra response fields.
	 */
	private static Schema createContentNode(
			final DrcCategory aCategory,
			final Schema aSchema,
			final SchemaNode aSchemaNode,
			final Session aSession,
			final OaSchemaConstants.SchemaUse aSchemaUse)
	{
		final Schema contentSchema;
		// For example, a node with maxOccurs 3 becomes an array. Its items are the schema itself
		// in compact output, and in non-compact output each item is an object whose content is the
		// schema.
		if (aSchemaNode.getMaxOccurs() > 1 || (aSchemaNode instanceof TNodeRootForOccurrence)) {
			contentSchema = create(SchemaType.ARRAY);
			if (aCategory.isCompact()) {
				contentSchema.items(aSchema);
			} else {
				contentSchema.items(create(SchemaType.OBJECT).addProperty("content", aSchema));
			}
		} else if (aCategory.isCompact() && aSchemaNode.getFacetEnumeration() != null && OaSchemaConstants.SchemaUse.RESPONSE
			.equals(aSchemaUse)) {
			contentSchema = create(SchemaType.OBJECT)
				.addProperty("key", aSchema)
				.addProperty("label", LABEL)
				.addProperty("details", SIMPLE_URI);
		} else {
			contentSchema = aSchema;
		}

		// These facets go on the chosen outer shape, so for repeated or enumerated nodes they sit
		// on the array or key object rather than on the inner schema.
		contentSchema.defaultValue(aSchemaNode.getDefaultValue());
		if (aSchemaNode.getFacetMaxLength() != null) {
			contentSchema.setMaxLength(aSchemaNode.getFacetMaxLength().getValue());
		}
		if (aSchemaNode.getFacetMinLength() != null) {
			contentSchema.setMinLength(aSchemaNode.getFacetMinLength().getValue());
		}
		// Set on every node, including single-valued ones. For example, minOccurs 0 and maxOccurs
		// 1 give minItems 0 and maxItems 1.
		contentSchema.setMaxItems(aSchemaNode.getMaxOccurs());
		contentSchema.setMinItems(aSchemaNode.getMinOccurs());

		contentSchema.setTitle(aSchemaNode.getLabel(aSession.getLocale()));
		contentSchema.setDescription(aSchemaNode.getDescription(aSession.getLocale()));
		if (aSchemaNode.getFacetPattern() != null) {
			contentSchema.setPattern(aSchemaNode.getFacetPattern().getPatternString());
		}
		// Only static enumerations are listed, and only their String values. Values of other types
		// are not added.
		if (aSchemaNode.getFacetEnumeration() != null && aSchemaNode.getFacetEnumeration().isEnumerationStatic()) {
			aSchemaNode.getFacetEnumeration().getValues().stream().filter(value -> value instanceof String).forEach(contentSchema::addEnumeration);
		}
		final Schema wrappedSchema;
		if (aCategory.isCompact()) {
			wrappedSchema = contentSchema;
		} else {
			wrappedSchema = create(SchemaType.OBJECT).addProperty("content", contentSchema);
			if (OaSchemaConstants.SchemaUse.RESPONSE == aSchemaUse) {
				// In a non-compact response, the node must be a TNode for this cast.
				if (!((TNode) aSchemaNode).isMetadata()) {
					// The bare name "Validation" matches the key that createSchemaMap puts into
					// the map in non-compact categories.
					wrappedSchema.addProperty("validation", createRef("Validation"));
				}
				if (aSchemaNode.getFacetEnumeration() != null) {
					wrappedSchema.addProperty("label", LABEL);
					wrappedSchema.addProperty("selector", SIMPLE_URI);
				}
				if (aSchemaNode.getFacetOnTableReference() != null) {
					wrappedSchema.addProperty("details", SIMPLE_URI);
				}
			}
		}
		return wrappedSchema;
	}

	/**
	 * A group node above the terminal level is hidden only when every child is hidden, so a group
	 * with no children counts as hidden. Other nodes follow the request or response visibility
	 * rules, and requests also hide nodes whose writing is ignored for dataServices.
	 */
	private static boolean isHidden(final TNode aTNode, final OaSchemaConstants.SchemaUse aSchemaUse)
	{
		if (aTNode.isAboveTerminalNode()) {
			return !hasAnyNotHiddenChild(aTNode, aSchemaUse);
		} else if (OaSchemaConstants.SchemaUse.REQUEST == aSchemaUse) {
			return OaURLHelper.isNodeHiddenInRequest(aTNode) || NodePermissionsHelper.isWritingIgnored("dataServices", null, aTNode);
		} else {
			return OaURLHelper.isNodeHiddenInResponse(aTNode);
		}
	}

	private static boolean hasAnyNotHiddenChild(final SchemaNode aSchemaNode, final OaSchemaConstants.SchemaUse schemaUse)
	{
		// Uses the children without metadata, and each child's check recurses through isHidden for
		// nested groups.
		for (final SchemaNode child : aSchemaNode.getNodeChildren()) {
			if (!isHidden((TNode) child, schemaUse)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Renames every component schema to toShortName of its key, and rewrites each collected ref
	 * that pointed to the old full pointer so that it points to the new one.
	 */
	public static void shortenSchemaNames(final OpenAPI anOpenAPI)
	{
		// The refs must be gathered before any renaming, because they are matched by their old
		// names.
		Map<String, List<Schema>> collectedSchemes = collectRefSchemes(anOpenAPI);

		final Map<String, Schema> schemas = anOpenAPI.getComponents().getSchemas();
		final Map<String, Schema> modifiedSchemaMap = new HashMap<>(schemas.size());
		for (final Map.Entry<String, Schema> entry : schemas.entrySet()) {
			final String oldRefKey = entry.getKey();
			final String newRefKey = toShortName(oldRefKey);
			modifiedSchemaMap.put(newRefKey, entry.getValue());

			// Refs are matched only in their full "#/components/schemas/" pointer form.
			String componentsSchemaPath = "#/components/schemas/";
			final String oldSchemaRef = componentsSchemaPath + oldRefKey;
			final String newSchemaRef = componentsSchemaPath + newRefKey;
			collectedSchemes
					.getOrDefault(oldSchemaRef, Collections.emptyList())
					.forEach(s -> s.setRef(newSchemaRef));
		}

		anOpenAPI.getComponents().setSchemas(modifiedSchemaMap);
	}

	/**
	 * Groups schemas by their ref string, and schemas without a ref are ignored. merge starts each
	 * list as a singleton and concatenates into a new immutable list, so the same schema reached
	 * twice appears twice, and setting the ref twice has no extra effect.
	 */
	private static void putIfRef(
			final Map<? super String, List<Schema>> aCollectingMap,
			final Schema aSchema)
	{
		if (null == aSchema || null == aSchema.getRef()) {
			return;
		}
		aCollectingMap.merge(aSchema.getRef(), Collections.singletonList(aSchema),
				(v1, v2) -> ImmutableList.<Schema>builder().addAll(v1).addAll(v2).build());
	}

	/**
	 * Gathers schemas that carry a ref from the operations' responses, request bodies and
	 * parameters, then from everything reachable inside the components. Paths, each item's
	 * operations and each operation's responses must be present, and only null operations are
	 * filtered out.
	 */
	@SuppressWarnings("ConstantConditions")
	private static Map<String, List<Schema>> collectRefSchemes(final OpenAPI anOpenAPI)
	{
		Map<String, List<Schema>> collectingMap = new HashMap<>();
		anOpenAPI.getPaths().getPathItems().values().stream()
				 .flatMap(item -> item.getOperations().values().stream())
				 .filter(Objects::nonNull)
				 .forEach(
						 operation -> {
							 collectApiResponsesSchemes(collectingMap, operation);
							 collectRequestBodiesSchemes(collectingMap, operation);
							 collectParametersSchemes(collectingMap, operation);
						 });
		collectComponentsSchemes(anOpenAPI).forEach(schema -> putIfRef(collectingMap, schema));
		return collectingMap;
	}

	private static void collectApiResponsesSchemes(
			final Map<? super String, List<Schema>> aCollectingMap,
			final Operation anOperation)
	{
		// Responses without content are skipped, and only each media type's top-level schema is
		// inspected.
		anOperation.getResponses().getAPIResponses().values().stream()
				   .map(APIResponse::getContent)
				   .filter(Objects::nonNull)
				   .forEach(content -> content.getMediaTypes().values()
						   .forEach(mediaTypeOfResponse -> putIfRef(aCollectingMap, mediaTypeOfResponse.getSchema())));
	}

	private static void collectRequestBodiesSchemes(
			final Map<? super String, List<Schema>> aCollectingMap,
			final Operation anOperation)
	{
		final RequestBody requestBody = anOperation.getRequestBody();
		// An operation with no body, or a body with no content, contributes nothing.
		if (null == requestBody || null == requestBody.getContent()) {
			return;
		}
		requestBody.getContent().getMediaTypes().values()
				   .forEach(mediaTypeOfRequestBody -> putIfRef(aCollectingMap, mediaTypeOfRequestBody.getSchema()));
	}

	private static void collectParametersSchemes(
			final Map<? super String, List<Schema>> aCollectingMap,
			final Operation anOperation)
	{
		final List<Parameter> parameters = anOperation.getParameters();
		if (null == parameters) {
			return;
		}
		// A parameter's own schema and the schema of each of its media types are both checked.
		for (final Parameter parameter : parameters) {
			putIfRef(aCollectingMap, parameter.getSchema());
			final Content content = parameter.getContent();
			if (null == content) {
				continue;
			}
			content.getMediaTypes().values()
				   .forEach(parameterMediaType -> putIfRef(aCollectingMap, parameterMediaType.getSchema()));
		}
	}

	private static Set<Schema> collectComponentsSchemes(final OpenAPI anOpenAPI)
	{
		Set<Schema> schemesCollector = new HashSet<>();
		anOpenAPI.getComponents().getSchemas().values()
				 .forEach(s -> collectComponentsSchemes(schemesCollector, s));
		return schemesCollector;
	}

	/**
	 * Descends through items, additionalProperties, properties, allOf, anyOf and oneOf. Refs are
	 * only strings and are not followed, so ref cycles cannot make this recursion loop.
	 */
	private static void collectComponentsSchemes(
			final Set<? super Schema> aSchemesCollector,
			final Schema aSchema)
	{
		if (null == aSchema) {
			return;
		}
		aSchemesCollector.add(aSchema);
		collectComponentsSchemes(aSchemesCollector, aSchema.getItems());
		collectComponentsSchemes(aSchemesCollector, aSchema.getAdditionalPropertiesSchema());

		Map<String, Schema> schemeProperties = aSchema.getProperties();
		if (null != schemeProperties) {
			schemeProperties.values().forEach(schema -> collectComponentsSchemes(aSchemesCollector, schema));
		}

		List<Schema> allOfSchemes = aSchema.getAllOf();
		if (null != allOfSchemes) {
			allOfSchemes.forEach(schema -> collectComponentsSchemes(aSchemesCollector, schema));
		}
		List<Schema> anyOfSchemes = aSchema.getAnyOf();
		if (null != anyOfSchemes) {
			anyOfSchemes.forEach(schema -> collectComponentsSchemes(aSchemesCollector, schema));
		}
		List<Schema> oneOfSchemes = aSchema.getOneOf();
		if (null != oneOfSchemes) {
			oneOfSchemes.forEach(schema -> collectComponentsSchemes(aSchemesCollector, schema));
		}
	}

	/**
	 * Returns the text after the last underscore. For example, "Thing_Address" gives "Address" and
	 * "Thing_A_B" gives "B". A null, empty or underscore-free name is returned unchanged.
	 */
	static String toShortName(final String aName)
	{
		if(StringUtils.isEmpty(aName)) {
			return aName;
		}
		String nameTokenizingChar = "_";
		if (!aName.contains("_")) {
			return aName;
		} else {
			return aName.substring(aName.lastIndexOf("_") + 1);
		}
	}
}
