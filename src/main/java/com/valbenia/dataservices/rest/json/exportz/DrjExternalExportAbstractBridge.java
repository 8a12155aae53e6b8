package com.valbenia.dataservices.rest.json.exportz;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.dataservices.rest.RestException_Checked;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectRecord;
import com.valbenia.dataservices.rest.json.JSONSerializer;

import java.io.IOException;

/**
 * The Class DrjExternalExportAbstractBridge.
 */
public final class DrjExternalExportAbstractBridge
{

	/**
	 * Creates the package-private record exporter for use outside this package.
	 */
	public static DrjExternalExportAbstract<DrcRequestDataSelectRecord> createDrjExternalExportRecord(
		DrcRequestDataSelectRecord request, SessionImpl session)
	{
		return new DrjExternalExportRecord(request, session);
	}
	
	/**
	 * Runs the export of the given exporter for callers outside this package.
	 */
	public static void doExportInternal(DrjExternalExportAbstract<DrcRequestDataSelectRecord> drjExternalExport, 
		JSONSerializer serializer)
    throws IOException, RestException_Checked
	{
		
		drjExternalExport.doExportInternal(serializer);
	}
	
	
		
}
