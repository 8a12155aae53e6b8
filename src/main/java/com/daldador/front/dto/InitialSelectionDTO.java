/*
 * Models the initial selection as a closed family: the abstract base holds only the kind, and each
 * nested final class fixes that kind in its no-argument constructor and adds the public fields
 * that kind needs. The new user interface first reads the kind, then the fields of the matching
 * class.
 */
package com.daldador.front.dto;

import com.valbenia.build.EBXReflection;

import java.util.Map;

/**
 * Initial selection handed to the new user interface by the initial page (see
 * {@code InitialNewUIPage}), serialized to JSON.
 * <p>
 * Each kind of selection is a nested class, whose {@link #type} tells the new user interface how
 * to read the other fields. Attention: fields stay public for JSON binding to work.
 */
@EBXReflection
public abstract class InitialSelectionDTO
{
  /**
   * Kinds of initial selection.
   */
  @EBXReflection
  public enum Type
  {
    /**
     * The five constants match the five nested classes one to one.
     */
    DATA, DATASPACE, WORKFLOW, CUSTOM, ADMINISTRATION
  }

  /** Set by each kind of selection, never changed. */
  public final Type type;

  /**
   * Being private, the constructor lets only the nested classes extend the base, so no kind other
   * than these five can be built.
   */
  private InitialSelectionDTO(Type aType)
  {
    this.type = aType;
  }

  /**
   * Selection of data: a dataspace, and optionally a dataset, a table (by its steps) and the
   * predicate of records.
   */
  @EBXReflection
  public static final class Data extends InitialSelectionDTO
  {
    public String perspectiveId;
    public String dataspace;
    public String dataset;
    public String tableView;
    public String[] steps;
    public String predicate;
    public String service;
    public String workspaceDisplay;

    public Data()
    {
      // Fixes the kind, so a Data object always carries the DATA kind.
      super(Type.DATA);
    }
  }

  /**
   * Selection of a dataspace.
   */
  @EBXReflection
  public static final class Dataspace extends InitialSelectionDTO
  {
    public String perspectiveId;
    public String dataspace;
    public String service;

    public Dataspace()
    {
      super(Type.DATASPACE);
    }
  }

  /**
   * Selection of a workflow view.
   */
  @EBXReflection
  public static final class Workflow extends InitialSelectionDTO
  {
    public String perspectiveId;
    public String view;
    /**
     * Workflow shares predicate, workspaceDisplay and tableView with Data, under the same field
     * names.
     */
    public String predicate;
    public String workspaceDisplay;
    public String tableView;
    public String startWorkitem;

    public Workflow()
    {
      super(Type.WORKFLOW);
    }
  }

  /**
   * Selection of an action of a perspective.
   */
  @EBXReflection
  public static final class Custom extends InitialSelectionDTO
  {
    public String perspectiveId;
    public String actionId;

    public Custom()
    {
      super(Type.CUSTOM);
    }
  }

  /**
   * Selection of an administration service, with its parameters by name.
   */
  @EBXReflection
  public static final class Administration extends InitialSelectionDTO
  {
    public String service;
    public Map<String, String> serviceParameters;

    public Administration()
    {
      super(Type.ADMINISTRATION);
    }
  }
}
