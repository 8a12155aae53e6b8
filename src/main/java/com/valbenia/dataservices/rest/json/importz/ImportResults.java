package com.valbenia.dataservices.rest.json.importz;

import com.valbenia.dataservices.rest.data.DrcRequestData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

/**
 * Results of a JSON import.
 * In the non-massive mode, keeps every result.
 * In the massive mode, keeps only a certain amount of them.
 */
public final class ImportResults
{
	/**
	 * This caps the results kept for a massive operation. Results past the cap are counted but not
	 * stored.
	 */
	private static final int MAX_REPORT_SIZE_MASSIVE_OPERATION = 1000;
	private final List<ImportResult> imports = new ArrayList<>();
	
	private final AtomicInteger count = new AtomicInteger();
	
	private final int frame;
	private final boolean isMassiveOperation;

	/**
	 * If the DRC is not set, there is no limit.
	 */
	public ImportResults(DrcRequestData aDrcRequestData) 
	{
		if(aDrcRequestData == null)
		{
			isMassiveOperation = false;
			// With no request data, every result is kept.
			frame = Integer.MAX_VALUE;
		}
		else
		{
			isMassiveOperation = aDrcRequestData.isMassiveOperation();
			frame = aDrcRequestData.isMassiveOperation()? MAX_REPORT_SIZE_MASSIVE_OPERATION : Integer.MAX_VALUE;
		}
	}
	
	public boolean isMassiveOperation()
	{
		return isMassiveOperation;
	}
	
	/**
	 * Returns the amount of ImportResult added to this object,
	 * including those not kept in what could be found in {@link #stream()}.
	 * @return the count of import results.
	 */
	public int getCount()
	{
		return count.get();
	}
	
	/**
	 * Tell if this object is a partial view of every ImportResult added to it. Is "true" when the count
	 * overflows the size of the list.
	 * @return Is this a partial list ?
	 */
	public boolean isPartialList()
	{
		return imports.size() < getCount();
	}
	
	
	/**
	 * The count grows on every call, kept or not, so getCount minus size is the number dropped.
	 * For example, 1500 additions in massive mode keep 1000 results and count 1500, and
	 * isPartialList is then true.
	 */
	ImportResults addIfInFrame(ImportResult anImportResult)
	{
		if(imports.size()<frame)
		{
			imports.add(anImportResult);
		}
		count.incrementAndGet();
		return this;
	}
	
	public int size()
	{
		return imports.size();
	}
	
	public boolean isEmpty()
	{
		return imports.isEmpty();
	}
	
	public Stream<ImportResult> stream()
	{
		return imports.stream();
	}
	
	public ImportResult get(int anIndex)
	{
		return imports.get(anIndex);
	}
}
