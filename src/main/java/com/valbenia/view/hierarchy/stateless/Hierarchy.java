/*
 * Gives a hierarchy's root, its members looked up by path, and its table.
 */
package com.valbenia.view.hierarchy.stateless;

import com.daldador.adaptation.AdaptationTable;

public interface Hierarchy {

  Member getRoot();
  Member getMember(MemberPath memberPath);
	public AdaptationTable getTable();

}
