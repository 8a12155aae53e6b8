/*
 * Mutable holder for one level's settings, created by HLevelConfiguration.newLevelParameters and
 * then filled in field by field by its caller. The extension map and the two table parameter
 * objects are created once and changed in place. An unmatched index lookup returns a fresh, empty
 * instance with index 0.
 */
package com.valbenia.cce.view.hierarchy.configuration;

import com.valbenia.cce.view.hierarchy.configuration.extensions.ExtensionName;
import com.valbenia.hierarchy.DimensionPath;
import com.valbenia.hierarchy.LevelFilter;
import com.valbenia.hierarchy.LevelLabelRenderer;
import com.valbenia.hierarchy.MemberExtension;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of one level of an HConfiguration.
 */
public final class HLevelParameters {
	public int index;
	public DimensionPath path;
	public String labelRendererExpression;
	public LevelLabelRenderer labelRenderer;
	public LevelFilter levelFilter;
	public final Map<ExtensionName, MemberExtension> memberExtensions = new HashMap<>();
	public final HTableParameters table = new HTableParameters();
	public final HTableParameters linkTable = new HTableParameters();
	
	@Override
	public String toString() {
		String s = "";
		if (labelRendererExpression != null) {
			s += "labelRendererExpression=" + labelRendererExpression + " ";
		}
		if (this.table.predicate != null) {
			s += "predicate=" + this.table.predicate + " ";
		}
		if (this.table.orderingField != null) {
			s += "orderingField=" + this.table.orderingField + " ";
		}
		if ((this.table.sortCriteria != null) && (this.table.sortCriteria.size() > 0)) {
			s += "sortCriteria=" + this.table.sortCriteria.toDisplayString() + " ";
		}
		// Only the main table's settings are printed, and empty sort criteria are skipped. Level 3
		// with nothing set prints "3-> ".
		return index + "-> " + s;
	}

}
