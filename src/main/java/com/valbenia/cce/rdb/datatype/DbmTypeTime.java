package com.valbenia.cce.rdb.datatype;

import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

/**
 * Handle time column type.
 */
final class DbmTypeTime extends DbmType {
	protected DbmTypeTime() {
	}

	/**
	 * Database column type.
	 */
	@Override
	public String getDatabaseType(final RdpDatabasePolicy aPolicy) {
		return aPolicy.getSQLTypeNameForTime();
	}

	/**
	 * Converts into Timestamp a EBX date.
	 */
	@Override
	public Object convertNotNullEBXValueToJDBCObject(final Object anEBXValue) {
		final Date date =(Date) anEBXValue;
		// Timestamp keeps the full millisecond value of the Date, so the date part travels with
		// the time of day and is never truncated here.
		return new Timestamp(date.getTime());
	}

	/**
	 * Reads into ResultSet for a input date
	 */
	@Override
	public Object readResultSetField(final int columnIndex,
			final ResultSet aResultSet) throws SQLException {
		// Returns a Timestamp, which is a java.util.Date subclass, so it reads back as the same
		// kind of value that is written.
		return aResultSet.getTimestamp(columnIndex);
	}

	/**
	 * Writes into a statement a date.
	 */
	@Override
	public void writeStatementParameter(final Object anExternalValue,
			final int parameterIndex, final DbrPreparedStatement pst)
			throws SQLException {
		if (anExternalValue == null) {
			// A null value is bound as a TIMESTAMP-typed null, matching the SQL type used for
			// non-null values.
			pst.setNull(parameterIndex, Types.TIMESTAMP);
		} else {
			final Date date = (Date) anExternalValue;
			pst.setTimestampFromDate(parameterIndex, date);
		}
	}

	/**
	 * Format a date default value for SQL.
	 */
	@Override
	public String formatDefaultValue(final Object aDefaultValue, final RdpDatabasePolicy aPolicy) {
		return aPolicy.formatDateDefaultValue((Date) aDefaultValue);
	}

}
