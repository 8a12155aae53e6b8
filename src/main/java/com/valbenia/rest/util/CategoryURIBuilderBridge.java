/*
 * Lets code outside this package read the category, version and builder class of a
 * CategoryURIBuilder, whose own accessors are package-private. Each method rejects null with
 * NullPointerException before delegating.
 */
package com.valbenia.rest.util;

import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;

import java.util.Objects;

public final class CategoryURIBuilderBridge {

	private CategoryURIBuilderBridge() {}

	public static DrcCategory getCategory(CategoryURIBuilder<?> aCategoryURIBuilder) {  
		Objects.requireNonNull(aCategoryURIBuilder, "A non null CategoryURIBuilder object is required.");
		return aCategoryURIBuilder.getCategory();
	}

	public static DrcCategoryVersion getVersion(CategoryURIBuilder<?> aCategoryURIBuilder) {
		Objects.requireNonNull(aCategoryURIBuilder, "A non null CategoryURIBuilder object is required.");
		return aCategoryURIBuilder.getVersion();
	}

	/**
	 * Keeps the type parameter, so the returned class matches the key's builder interface.
	 */
	public static <T extends URIBuilderForBuiltin<T>> Class<T> getClazz(CategoryURIBuilder<T> aCategoryURIBuilder) { 
		Objects.requireNonNull(aCategoryURIBuilder, "A non null CategoryURIBuilder object is required.");
		return aCategoryURIBuilder.getClazz();
	} 

}
