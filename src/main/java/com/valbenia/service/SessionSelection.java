/*
 * Exposes, read-only, what a session currently has selected: its functional category, dataspace
 * key, dataset reference and content type, node, record and hierarchy paths, XPath, predicate and
 * service. It also reports whether a dataset is selected and whether a record is being created or
 * duplicated.
 */
package com.valbenia.service;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContentType;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.ui.focus.FunctionalCategory;

@EBXInternalAPI
public interface SessionSelection
{
  FunctionalCategory getFunctionalCategory();

  HomeKey getHomeKey();

  AdaptationReference getInstanceReference();

  CfContentType getInstanceContentType();

  Path getNodePath();

  String getRecordPredicate();

  Path getRecordNodePath();

  String getXPath();

  MemberPath getHriNodePath();

  ServiceKey getService();

  boolean isInstanceSelected();

  boolean isCreatingRecord();

  boolean isDuplicatingRecord();
}
