/*
 * Kinds of static resource, each tied to the URL segment that names it.
 */
package com.valbenia.rest.util;

import com.daldador.base.repository.OResourceType;
import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public enum ResourceType{

	HTML("html"),
	ICON("icons"),
	IMAGE("images"),
	JSCRIPT("jscripts"),
	STYLESHEET("stylesheets");

	/**
	 * Linear, case-sensitive match on the segment; an unknown or null segment gives null.
	 */
	public static ResourceType fromString(String aSegment) {
		for (ResourceType type: ResourceType.values()) {
			if(type.segment.equals(aSegment)) {
				return type;
			}
		}
		return null;
	}

	private ResourceType(String aSegment) {
		this.segment = aSegment;
	}

	/**
	 * Prefixes the segment, so IMAGE maps to the type named "ext-images".
	 */
	public OResourceType toOResourceType() {
		String typeName = "ext-" + segment;
		return OResourceType.forType(typeName);
	}

	private final String segment;
}
