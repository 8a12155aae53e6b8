/*
 * Typed keys that pair a service category and version with the builder interface a URI factory
 * returns for them. The private constructor means the static constants are the only instances.
 * toString gives the path fragment category web name, slash, version web name. The type parameter
 * ties each key to its builder interface, so URIInfoUtility.createBuilderForBuiltin returns
 * ForDataAndHistory or ForHierarchy without a cast.
 */
package com.valbenia.rest.util;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.rest.util.URIBuilderForBuiltin.ForDataAndHistory;

@EBXPublicAPI
public final class CategoryURIBuilder<T extends URIBuilderForBuiltin<T>>{

	private CategoryURIBuilder(DrcCategory aCategory, DrcCategoryVersion aVersion, Class<T> aClass) {
		this.category = aCategory;
		this.version = aVersion;
		this.clazz = aClass;
	}

	public static final CategoryURIBuilder<ForDataAndHistory> DATA_V1 = new CategoryURIBuilder<>(DrcCategory.DATA, DrcCategoryVersion.V1, ForDataAndHistory.class);
	public static final CategoryURIBuilder<ForDataAndHistory> DATA_COMPACT_V1 = new CategoryURIBuilder<>(DrcCategory.DATA_COMPACT, DrcCategoryVersion.V1, ForDataAndHistory.class);
	public static final CategoryURIBuilder<ForDataAndHistory> FORM_DATA_V1 = new CategoryURIBuilder<>(DrcCategory.FORM_DATA, DrcCategoryVersion.V1, ForDataAndHistory.class);
	public static final CategoryURIBuilder<ForDataAndHistory> FORM_DATA_COMPACT_V1 = new CategoryURIBuilder<>(DrcCategory.FORM_DATA_COMPACT, DrcCategoryVersion.V1, ForDataAndHistory.class);
	public static final CategoryURIBuilder<ForDataAndHistory> HISTORY_V1 = new CategoryURIBuilder<>( DrcCategory.HISTORY, DrcCategoryVersion.V1, ForDataAndHistory.class);
	/**
	 * Package-private; outside code reaches it through CategoryURIBuilderAdvanced.getForHierarchy.
	 */
	static final CategoryURIBuilder<ForHierarchy> HIERARCHY_V1 = new CategoryURIBuilder<>( DrcCategory.HIERARCHY, DrcCategoryVersion.V1, ForHierarchy.class);
	
	@Override
	public String toString() {
		return category.getWebName() + "/" + version.getWebName();
	}

	/**
	 * These package-private accessors are exposed to other packages only through
	 * CategoryURIBuilderBridge.
	 */
	DrcCategory getCategory() {
		return category;
	}

	DrcCategoryVersion getVersion() {
		return version;
	} 
	
	Class<T> getClazz(){
		return clazz;
	}


	private final DrcCategory category;
	private final DrcCategoryVersion version;
	private final Class<T> clazz;
}
