/*
 * Lets callers holding only Row and Column reach TviRow's CSV formatting; both arguments must be
 * Tvi instances or the casts fail.
 */
package com.valbenia.cce.view;

import com.valbenia.view.Column;
import com.valbenia.view.Row;

import java.io.IOException;

public final class TviRowBridge {

	public static String formatValueToCSV(final Row aRow, final Column aColumn) throws IOException {
		return ((TviRow) aRow).formatValueToCSV((TviColumn) aColumn);
	}
}
