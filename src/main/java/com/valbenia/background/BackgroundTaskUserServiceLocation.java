package com.valbenia.background;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.URLQuery;

import java.util.Objects;

/**
 * A mountable service to redirect user after completion.
 * A URL query can be provided.
 * 
 *
 */
@EBXAddonAPI
public abstract class BackgroundTaskUserServiceLocation {

	final private ServiceKey serviceKey;
	final private URLQuery query;
	
	/**
	 * @param serviceKey form locating mountable service
	 * @param query an optional URL query
	 *
	 */
	protected BackgroundTaskUserServiceLocation(ServiceKey serviceKey, URLQuery query) {
		// The service key is required, and a null one fails at construction.
		this.serviceKey = Objects.requireNonNull(serviceKey);
		// The query is optional and kept as given, so getQuery may return null.
		this.query = query;
	}

	/**
	 * @return the service key argument
	 */
	public ServiceKey getServiceKey() {
		return serviceKey;
	}

	/**
	 * @return query the optional URL query argument 
	 */
	public URLQuery getQuery() {
		return query;
	}
}
