package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.base.text.DisplayPolicy;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.util.URIInfoUtility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import javax.json.stream.JsonGenerator;

/**
 * Utility fields/collections metadata serializer helper.
 */
final class MetaNodesHelper {
	/**
	 * Constructor.
	 */
	private MetaNodesHelper() {
		// static class.
	}

	/**
	 * Serializes children meta-data with contextual options, including embedded documention
	 * resolution. Metadata node is expected to be the object root (curly bracket {). Simple nodes
	 * have just their first {@link TNode} instance metadata written.
	 *
	 * @param aSerializer       the {@link JsonGenerator} to write into
	 * @param nodes             the {@link Iterable} of sub-nodes to serialize
	 * @param aContextCommon    the current {@link ContextCommon}
	 * @param aDisplayPolicy    the current {@link DisplayPolicy}
	 * @param aLocale           the current {@link Locale}
	 * @param aCategory         the {@link DrcCategory} being queried
	 * @param aURIInfoUtility   utility to get URIs of linked tables
	 */
	static void doSerializeHideChildrenSimpleNodes(final JsonGenerator aSerializer,
	        final Iterable<? extends NodeContext> nodes,
	        final ContextCommon aContextCommon,
	        final DisplayPolicy aDisplayPolicy,
	        final Locale aLocale,
	        final DrcCategory aCategory,
	        final URIInfoUtility aURIInfoUtility) {
		// Simple nodes are written without descending into their children.
		doSerialize(aSerializer, nodes, aContextCommon, true /* hide children */,
		        aDisplayPolicy, aLocale,
		        aCategory, aURIInfoUtility);
	}

	/**
	 * Complementing {@link #doSerializeHideChildrenSimpleNodes(JsonGenerator, Iterable, ContextCommon, DisplayPolicy, Locale, DrcCategory, URIInfoUtility)}.
	 * Simple nodes children are shown.
	 *
	 * @param aSerializer
	 * @param nodes
	 * @param aContextCommon
	 * @param aDisplayPolicy
	 * @param aLocale
	 * @param aCategory
	 * @param aURIInfoUtility
	 */
	static void doSerializeShowChildrenSimpleNodes(final JsonGenerator aSerializer,
	        final Iterable<? extends NodeContext> nodes,
	        final ContextCommon aContextCommon,
	        final DisplayPolicy aDisplayPolicy,
	        final Locale aLocale,
	        final DrcCategory aCategory,
	        final URIInfoUtility aURIInfoUtility) {
		// Simple nodes have their children inspected and written too.
		doSerialize(aSerializer, nodes, aContextCommon, false /* show children */,
		        aDisplayPolicy, aLocale,
		        aCategory, aURIInfoUtility);
	}

	/**
	 * Same method but with a single node. Wraps the node into a collection and invokes the
	 * {@link Iterable}-based corresponding method.
	 *
	 * @param aSerializer
	 * @param aNode
	 * @param aContextCommon
	 * @param aDisplayPolicy
	 * @param aLocale
	 * @param aCategory
	 * @param aURIInfoUtility
	 */
	static void doSerializeShowChildrenSimpleNodes(final JsonGenerator aSerializer,
			final NodeContext aNode,
			final ContextCommon aContextCommon,
			final DisplayPolicy aDisplayPolicy,
			final Locale aLocale,
			final DrcCategory aCategory,
			final URIInfoUtility aURIInfoUtility) {
		// The single node is wrapped in a one-element list so the Iterable overload does all the
		// writing.
		final Collection<NodeContext> nodes = new ArrayList<>();
		nodes.add(aNode);
		doSerializeShowChildrenSimpleNodes(aSerializer, nodes, aContextCommon, aDisplayPolicy,
				aLocale, aCategory, aURIInfoUtility);
	}

	/**
	 * Serializes children meta-data with contextual options, including embedded documention
	 * resolution. Metadata node is expected to be the object root (curly bracket {). Simple nodes
	 * have just their first {@link TNode} instance metadata written.
	 *
	 * @param aSerializer             the {@link JsonGenerator} to write into
	 * @param nodes                   the {@link Iterable} of sub-nodes to serialize
	 * @param aContextCommon          the current {@link ContextCommon}
	 * @param shallHideSimpleTypeNode can simple type node children be inspected and their metadatas
	 *                                written
	 * @param aDisplayPolicy          the current {@link DisplayPolicy}
	 * @param aLocale                 the current {@link Locale}
	 * @param aCategory               the {@link DrcCategory} being queried
	 * @param aURIInfoUtility         utility to get URIs of linked tables
	 */
	private static void doSerialize(final JsonGenerator aSerializer,
	        final Iterable<? extends NodeContext> nodes,
	        final ContextCommon aContextCommon,
	        final boolean shallHideSimpleTypeNode,
	        final DisplayPolicy aDisplayPolicy,
	        final Locale aLocale,
	        final DrcCategory aCategory,
	        final URIInfoUtility aURIInfoUtility) {
		// The output shape is {"fields":[...]}. This opens its own object, so the generator must
		// be at a point where an object value is allowed.
		aSerializer.writeStartObject();
		aSerializer.writeKey("fields").writeStartArray();
		// Fields are written in the order the Iterable yields them. No nodes gives "fields": [].
		nodes.forEach(childNode -> MetaHelper.writeFieldMeta(aSerializer, childNode,
		        aContextCommon, shallHideSimpleTypeNode, aDisplayPolicy, aLocale, aCategory,
		        aURIInfoUtility, false));
		// The first end closes the fields array and the second closes the enclosing object.
		aSerializer.writeEnd();
		aSerializer.writeEnd();
	}
}
