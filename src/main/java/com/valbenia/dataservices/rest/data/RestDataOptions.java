/*
 * Category options for the data category. It passes the repository, request and session to
 * RestCategoryOptions and fixes the category to DATA and the version to V1, which
 * RestCategoryRecordOptions reads when it builds its request.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.instance.Repository;
import com.valbenia.service.Session;

import javax.servlet.http.HttpServletRequest;

/**
 * Options of a request accessing the data category ('/data').
 */
@Deprecated
@EBXAddonAPI
@SuppressWarnings("deprecation")
public final class RestDataOptions extends RestCategoryOptions
{
	/**
	 * The cast throws ClassCastException for a Session that is not a SessionImpl; a null session
	 * passes through.
	 */
	public RestDataOptions(Repository aRepository, HttpServletRequest aRequest, Session aSession)
	{
		super(aRepository, aRequest, (SessionImpl) aSession);
	}

	@Override
	DrcCategory getCategory()
	{
		return DrcCategory.DATA;
	}

	@Override
	DrcCategoryVersion getCategoryVersion()
	{
		return DrcCategoryVersion.V1;
	}
}
