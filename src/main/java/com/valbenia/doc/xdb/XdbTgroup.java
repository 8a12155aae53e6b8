/*
 * Models a table group whose type is parsed from the element's local name. The shared builder
 * instance, which has no type and no row list, serves only to call buildFromXML; that returns a
 * new group with an empty row list. accept passes the group to the visitor's visitTgroup.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import java.util.LinkedList;
import java.util.List;

import javax.xml.stream.Location;

public final class XdbTgroup extends XdbElement
{
  private List<XdbObject> rows;
  private final XdbConstants groupType;

  public XdbConstants getGroupType()
  {
    return groupType;
  }

  /**
   * Its rows field stays null, so getRows on the builder returns null.
   */
  public static final XdbTgroup builder = new XdbTgroup();

  private XdbTgroup(final XdbConstants aGroupType)
  {
    groupType = aGroupType;
    rows = new LinkedList<XdbObject>();
  }

  private XdbTgroup()
  {
    groupType = null;
  }

  @Override
  public void accept(final XdbVisitor aVisitor)
  {
    aVisitor.visitTgroup(this);
  }

  public List<XdbObject> getRows()
  {
    return rows;
  }

  @Override
  public boolean isComposite()
  {
    return false;
  }

  @Override
  public XdbObject buildFromXML(final ElementContext anElementContext,
      final XdbGenerationReport aReport, final Location aLocation, final String aFileName)
  {
    return new XdbTgroup(XdbConstants.parseTGroup(anElementContext.localName()));
  }

}
