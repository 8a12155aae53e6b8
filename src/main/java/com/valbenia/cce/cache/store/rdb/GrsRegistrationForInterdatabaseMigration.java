/*
 * Declares to the inter-database migration registry the nine repository tables and the columns to
 * copy for each. Each call passes a physical table name, its column list and a second list. That
 * second list holds dsp_id for G_DSP and trv_id for G_TRV and is empty for the others.
 */
package com.valbenia.cce.cache.store.rdb;

import com.valbenia.cce.rdb.interdatabasemigration.IdbMigrationTablesRegistry;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class GrsRegistrationForInterdatabaseMigration
{
	/**
	 * The static lists used here are built during class initialization, which finishes before this
	 * method can run, so their later declaration order is harmless.
	 */
	public static void registerTables(IdbMigrationTablesRegistry aRegistry)
	{
		aRegistry.registerGrsTable("REP", REP_COLUMN_NAMES, Collections.<String> emptyList());
		aRegistry.registerGrsTable("G_DSP", DSP_COLUMN_NAMES, Collections.singletonList("dsp_id"));
		aRegistry.registerGrsTable("G_SCH", SCH_COLUMN_NAMES, Collections.<String> emptyList());
		aRegistry.registerGrsTable("G_DST", DST_COLUMN_NAMES, Collections.<String> emptyList());
		aRegistry.registerGrsTable("G_SHR", SHR_COLUMN_NAMES, Collections.<String> emptyList());
		aRegistry.registerGrsTable("G_TLR", TLR_COLUMN_NAMES, Collections.<String> emptyList());
		aRegistry.registerGrsTable("G_TRV", TRV_COLUMN_NAMES, Collections.singletonList("trv_id"));
		aRegistry.registerGrsTable("G_DTR", DTR_COLUMN_NAMES, Collections.<String> emptyList());
		aRegistry.registerGrsTable("G_BLK", BLK_COLUMN_NAMES, Collections.<String> emptyList());
	}

	/**
	 * Wraps the fixed-size array view so the registry cannot add, remove or replace column names.
	 */
	private static List<String> immutableList(
		String... aStrings)
	{
		return Collections.unmodifiableList(Arrays.asList(aStrings));
	}

	/**
	 * These match the columns read when table headers are preloaded: tlr_id, xs_pth, cnt_tp and
	 * pk_vsn, with sch_id as the join key.
	 */
	private static final List<String> TLR_COLUMN_NAMES = immutableList(
		"tlr_id",
		"sch_id",
		"xs_pth",
		"cnt_tp",
		"pk_vsn");

	private static final List<String> TRV_COLUMN_NAMES = immutableList(
		"trv_id",
		"prt_id",
		"tx_id",
		"txc_id",
		"dstref",
		"prtref",
		"tlr_id",
		"loc",
		"shr_id");

	private static final List<String> REP_COLUMN_NAMES = immutableList(
		"repository_id",
		"format_id",
		"repository_label",
		" last_read",
		"last_write");

	private static final List<String> DST_COLUMN_NAMES = immutableList("dst_id", "dstref");

	private static final List<String> DTR_COLUMN_NAMES = immutableList("dsp_id", "trv_id");

	private static final List<String> DSP_COLUMN_NAMES = immutableList(
		"dsp_id",
		"prt_id",
		"dsname",
		"dstype",
		"creation_date",
		"termination_date");

	/**
	 * Reuses the bloc handler's constants, so these names stay in step with the queries it builds.
	 */
	private static final List<String> BLK_COLUMN_NAMES = immutableList(GrsTableBLK.BLK_ID, GrsTableBLK.CONTENT);

	private static final List<String> SHR_COLUMN_NAMES = immutableList("shr_id", "revisions");

	/**
	 * sch_id and schloc are the two columns the table-registration select joins on and reads.
	 */
	private static final List<String> SCH_COLUMN_NAMES = immutableList("sch_id", "schloc");
}
