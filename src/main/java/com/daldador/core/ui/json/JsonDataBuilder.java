package com.daldador.core.ui.json;

import com.daldador.core.ui.UIRichComponentAppender;
import com.valbenia.build.EBXInternalAPI;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

/**
 * Utility class building the JSON object for a node thanks to the
 * {@link #build()} method. The setters {@link #isLeaf(boolean)},
 * {@link #withHTML(String)} and {@link #withJS(String)} can help to complete the
 * object which will be sent.
 * 
 */
@EBXInternalAPI
public final class JsonDataBuilder {

	private final String id;
	private final String classes;
	private final String treeName;

	/**
	 * These optional values stay null until a setter is called. Null means the property is left
	 * out of the JSON, not written as false or empty.
	 */
	private Boolean isLeaf = null;
	private String html = null;
	private String js = null;
	private Boolean isHriNode = null;

	/**
	 * Creates a new builder with the values passed as parameters.
	 * <p>
	 * The parameters are used to create the base of the returned
	 * {@link JsonObject}.
	 * <p>
	 * Other values can be added to the builder thanks to the other methods of
	 * this class, for instance with {@link #isLeaf(boolean)} or
	 * {@link #withHTML(String)}.
	 * 
	 * @param id
	 *            the ID of the node represented by the JSON Data.
	 * @param classes
	 *            a list of space separated classes to be "applied" to a HTML
	 *            node.
	 * @param treeName
	 *            the name of the tree where the associated HTML node is.
	 */
	public JsonDataBuilder(String id, String classes, String treeName) {
		this.id = id;
		// Trimming keeps stray spaces out of "className", e.g. " a b " becomes "a b". A blank
		// string trims to "" and is still emitted, while null leaves the property out.
		this.classes = classes == null ? null : classes.trim();
		this.treeName = treeName;
	}

	/**
	 * Allow to explicitely add the "isLeaf" property to the final JSON String
	 * data built with the current {@link JsonDataBuilder}.
	 * 
	 * @param isLeaf
	 *            the value of the isLeaf property.
	 * @return the builder {@link JsonDataBuilder this}.
	 */
	public final JsonDataBuilder isLeaf(boolean isLeaf) {
		this.isLeaf = Boolean.valueOf(isLeaf);
		return this;
	}

	/**
	 * Allow to explicitely add the "html" property to the final JSON String
	 * data built with this {@link JsonDataBuilder}.
	 * 
	 * @param html
	 *            the html property.
	 * @return the builder {@link JsonDataBuilder this}.
	 */
	public final JsonDataBuilder withHTML(String html) {
		this.html = html;
		return this;
	}

	/**
	 * Allow to explicitely add the "ebx_scriptToExecute" property to the final
	 * JSON String data built with this {@link JsonDataBuilder}.
	 * 
	 * @param js
	 *            the new ebx_scriptToExecute
	 * @return the builder {@link JsonDataBuilder this}.
	 */
	public final JsonDataBuilder withJS(String js) {
		this.js = js;
		return this;
	}

	/**
	 * Allow to explicitely add the "isHriNode" property to the final JSON
	 * String data built with this {@link JsonDataBuilder}.
	 * 
	 * @param isHriNode
	 *            the value of the isHriNode property.
	 * @return the builder {@link JsonDataBuilder this}.
	 */
	public final JsonDataBuilder isHriNode(boolean isHriNode) {
		this.isHriNode = Boolean.valueOf(isHriNode);
		return this;
	}

	/**
	 * Utility method converting the output of
	 * {@link UIRichComponentAppender#getHTML()} and
	 * {@link UIRichComponentAppender#getJS()} with the proper JSON properties
	 * as parameters for the builder in order to generate an updatable tree
	 * node.
	 * 
	 * @param appender
	 *            an instance of {@link UIRichComponentAppender}.
	 * @return the builder {@link JsonDataBuilder this}.
	 */
	public final JsonDataBuilder withUIRichComponentAppender(final UIRichComponentAppender appender) {
		// This overwrites any value set earlier by withHTML or withJS, so the last call wins for
		// each field.
		this.html = appender.getHTML();
		this.js = appender.getJS();
		return this;
	}

	/**
	 * Returns the {@link JsonObject} with all the properties defined with this
	 * {@link JsonDataBuilder}.
	 * 
	 * @return the {@link JsonObject} built by this class.
	 */
	public final JsonObject build() {
		// Each call builds a new object from the current fields, so the builder can be reused and
		// a later setter only affects later builds.
		final JsonObjectBuilder dataBuilder = Json.createObjectBuilder();
		// id and treeName are always written. JsonObjectBuilder.add rejects a null value with
		// NullPointerException, so both must be non-null before build is called.
		dataBuilder.add("id", this.id);
		dataBuilder.add("ebx_treeName", this.treeName);
		// The next properties are used only if not null.
		if (html != null) {
			dataBuilder.add("html", html);
		}

		if (js != null) {
			dataBuilder.add("ebx_scriptToExecute", js);
		}
		if (isHriNode != null) {
			dataBuilder.add("isHriNode", isHriNode.booleanValue());
		}
		if (classes != null) {
			dataBuilder.add("className", classes);
		}
		if (isLeaf != null) {
			dataBuilder.add("isLeaf", isLeaf.booleanValue());
		}
		return dataBuilder.build();
	}
}
