/*
 * Holds a record together with a JSON body, both set once through build and read back only inside
 * this package.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dataservices.rest.json.DrjJSONElement;

public final class DrvRecordAndBody
{

	private final Adaptation record;
	private final DrjJSONElement body;

	private DrvRecordAndBody(Adaptation aRecord, DrjJSONElement aBody)
	{
		this.record = aRecord;
		this.body = aBody;
	}

	/* package-private */ Adaptation getRecord()
	{
		return record;
	}

	/* package-private */ DrjJSONElement getBody()
	{
		return body;
	}

	/**
	 * Static factory; with the constructor private, this is the only way to create an instance.
	 */
	public static DrvRecordAndBody build(final Adaptation aRecord, final DrjJSONElement aBody)
	{
		return new DrvRecordAndBody(aRecord, aBody);
	}

}
