/*
 * Works as a REST connector. init registers the v1 data and history drivers, and performOperation
 * hands each request, with its repository session and performance entry, to the shared RestEngine
 * instance. getConnector reports Connector.REST.
 */
package com.valbenia.dataservices.connector;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.perf.PerformanceEntry;
import com.daldador.front.Connector;
import com.valbenia.dataservices.rest.RestEngine;
import com.valbenia.dataservices.rest.RestException_Checked;
import com.valbenia.dataservices.rest.data.v1.DrvRegistry_Data_V1;
import com.valbenia.dataservices.rest.data.v1.DrvRegistry_History_V1;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

/**
 * The REST connector : registers the data and history drivers and delegates each operation to the RestEngine.
 */
public final class RESTConnectorStandard extends RESTAbstractConnector {

	public RESTConnectorStandard() {
		super();
	}

	@Override
	public final Connector getConnector() {
		return Connector.REST;
	}

	@Override
	public final void init(final ServletConfig servletConfig) throws ServletException {
		// Both driver registries are filled once for each init call, not once for each request.
		DrvRegistry_Data_V1.register();
		DrvRegistry_History_V1.register();
	}

	@Override
	protected final void performOperation(final DsaServletRequestFacade request, final DsaServletResponseFacade response, final SessionImpl repositorySession, final PerformanceEntry performanceEntry)
			throws RestException_Checked, IOException {
		// The engine is fetched through getInstance on every call rather than kept in a field.
		final RestEngine restEngine = RestEngine.getInstance();
		restEngine.onRESTMessage(request, response, repositorySession, performanceEntry);
	}
}
