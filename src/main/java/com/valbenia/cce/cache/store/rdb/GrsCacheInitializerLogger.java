/*
 * Collects a text summary of repository content in a buffer. getInfo first writes out any pending
 * home keys for the current header, then adds the list of empty homes, or "none", only in an
 * internal development environment.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.base.misc.TextUtils;
import com.daldador.boot.VM;
import com.valbenia.instance.HomeKey;

import java.util.ArrayList;
import java.util.List;

/*package*/ final class GrsCacheInitializerLogger {

	/**
	 * Shared buffer for the summary text; it is appended to and never cleared.
	 */
	private final StringBuilder sb = new StringBuilder();
	private final List<HomeKey> emptyHomes = new ArrayList<HomeKey>();
	/**
	 * Home keys waiting to be written under the current header; they are cleared once written.
	 */
	private final List<HomeKey> homesForCurrentHeader = new ArrayList<HomeKey>();

	private void append(String aString) {
		this.sb.append(aString);
	}

	private void appendHomesForCurrentHeader() {
		if(homesForCurrentHeader.isEmpty()) {
			return;
		}
		append(TextUtils.LINE_SEPARATOR);
		append("\t");
		append("Used by "+homesForCurrentHeader.size()+" homes:");
		int count=0;
		for(HomeKey homeKey:homesForCurrentHeader) {
			append(" ");
			append(homeKey.format());
			// The count is checked after each key is written, so at most ten keys appear before
			// "..." and the loop stops.
			if(count++>8) {
				append("...");
				break;
			}
		}
		homesForCurrentHeader.clear();
	}

	protected String getInfo() {
		// Flushes the last header's homes, which no later header would otherwise trigger.
		appendHomesForCurrentHeader();

		final StringBuilder finalBuilder = new StringBuilder();
		finalBuilder.append(this.sb.toString());

		if(VM.dev.isInternalDevelopmentEnvironment()) {
			finalBuilder.append(TextUtils.LINE_SEPARATOR);
			finalBuilder.append("Empty homes: ");
			if(emptyHomes.isEmpty()) {
				finalBuilder.append("none");
			} else {
				for(HomeKey homeKey:emptyHomes) {
					finalBuilder.append(" ");
					finalBuilder.append(homeKey.format());
				}
			}
		}

		return finalBuilder.toString();
	}

}
