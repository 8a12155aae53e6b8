/*
 * Fluent builders for URIs of the builtin REST services. The self type T lets the query and paging
 * methods return the concrete builder, so calls chain without casts. The nested interfaces add
 * entry points for each scope (dataspace, dataset, table, record and node), each offered as a
 * finished URI or as a JAX-RS UriBuilder for further editing. ForDataAndHistory combines all five
 * scopes.
 */
package com.valbenia.rest.util;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.net.URI;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriBuilder;

@EBXPublicAPI
public interface URIBuilderForBuiltin<T extends URIBuilderForBuiltin<T>> {

	
	@EBXPublicAPI
	public interface ForDataspace<T extends URIBuilderForBuiltin<T>> extends URIBuilderForBuiltin<T> {
		public URI buildForDataspace(AdaptationHome aDataSpace);
		public UriBuilder dataspace(AdaptationHome aDataSpace);
		public URI buildForDataspace(HomeKey aHomeKey);
		public UriBuilder dataspace(HomeKey aHomeKey);
	}

	@EBXPublicAPI
	public interface ForDataset<T extends URIBuilderForBuiltin<T>> extends URIBuilderForBuiltin<T> {
		public URI buildForDataset(Adaptation aDataset);
		public UriBuilder dataset(Adaptation aDataset);

		public URI buildForDataset(HomeKey aHomeKey, AdaptationName aAdaptationName);
		public UriBuilder dataset(HomeKey aHomeKey, AdaptationName anAdaptationName);

	}

	@EBXPublicAPI
	public interface ForTable<T extends URIBuilderForBuiltin<T>> extends URIBuilderForBuiltin<T> {
		/**
		 * The table is given by its schema node within the dataset.
		 */
		public URI buildForTable(Adaptation aDataset, SchemaNode aPathTable);
		public UriBuilder table(Adaptation aDataset, SchemaNode aPathTable);
	}

	@EBXPublicAPI
	public interface ForRecord<T extends URIBuilderForBuiltin<T>>  extends URIBuilderForBuiltin<T> {
		public URI buildForRecord(Adaptation aRecord);
		public UriBuilder record(Adaptation aRecord);
	}
	
	@EBXPublicAPI
	public interface ForNode<T extends URIBuilderForBuiltin<T>>  extends URIBuilderForBuiltin<T> {
		/**
		 * Addresses a node by its path within the given record, or by dataspace key and dataset
		 * name in the overload below.
		 */
		public URI buildForNode(Adaptation aRecord, Path aPath);
		public UriBuilder node(Adaptation aRecord, Path aPath);
		public URI buildForNode(HomeKey aHomeKey, AdaptationName anAdaptationName, Path aPath);

		public UriBuilder node(HomeKey aHomeKey, AdaptationName anAdaptationName, Path aPath);
	}

	@EBXPublicAPI
	public interface ForDataAndHistory  extends ForDataspace<ForDataAndHistory>, 
	ForDataset<ForDataAndHistory>, ForNode<ForDataAndHistory>, ForRecord<ForDataAndHistory>, ForTable<ForDataAndHistory> {
	}

	/**
	 * Each setting returns the same builder type, so settings can be chained before build.
	 */
	T queryParams(Map<String, String> aParams);
	T queryParams(MultivaluedMap<String, String> aParams);
	T pageSize(int aSize);
	T firstPage();
	T lastPage();
	T nextPage(String aPageToken);
	T previousPage(String aPageToken);
	T extendedAction(String aAction);
	/**
	 * Produces the URI from the scope and settings made so far.
	 */
	URI build();
}
