/*
 * Two shared marker instances, compared by identity to pick SQL-request rows or hierarchy-walk
 * rows.
 */
package com.daldador.adaptation.perspective.mtv;

public class MtvPolicy
{
  public static MtvPolicy HIERARCHICAL_POLICY = new MtvPolicy();

  public static MtvPolicy REQUEST_POLICY = new MtvPolicy();
}
