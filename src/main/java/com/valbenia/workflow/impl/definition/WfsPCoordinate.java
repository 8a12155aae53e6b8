/*
 * Wraps a pCoordinate record that stores, for one workflow-definition object, that object's key,
 * its kind and a coordinate string, all read and written through the mdp adapter. CoordinateType
 * maps each kind to the string code kept in the type field: setType writes the code and getType
 * parses it back, throwing IllegalArgumentException on an unknown value.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.OToString;
import com.valbenia.persistence.MdpEntityOnOccurrence;

/**
 * Entity holding the coordinates of an object of a workflow definition
 * (node, link, start or end), in order to define its position.
 */
public final class WfsPCoordinate extends MdpEntityOnOccurrence
{
  //
  // Constants
  //

  public enum CoordinateType
  {
    LINK ("link"),
    NODE ("node"),
    END ("end"),
    START ("start");
    
    private final String code;

    private CoordinateType(String code)
    {
      this.code = code;
    }

    public boolean isLink()
    {
      return this == LINK;
    }

    public boolean isNode()
    {
      return this == NODE;
    }

    public boolean isEnd()
    {
      return this == END;
    }

    public boolean isStart()
    {
      return this == START;
    }

    public final String format()
    {
      return code;
    }

    /**
     * Tries each code in turn with flag as the argument of equals, so a null flag matches nothing
     * and ends in the exception; for example "node" gives NODE, while "Node" is rejected because
     * the match is case-sensitive.
     */
    public static CoordinateType parse(String flag)
    {
      if (LINK.format().equals(flag))
        return LINK;
      if (NODE.format().equals(flag))
        return NODE;
      if (END.format().equals(flag))
        return END;
      if (START.format().equals(flag))
        return START;
      throw new IllegalArgumentException("Unknown Type [ " + flag + " ]");
    }

    @Override
    public String toString(){
        return new OToString(this).appendBasic(code).finish();
    }
    
  } 

  /** Constructor */
  WfsPCoordinate()
  {
    // Binds the entity to the pCoordinate table path; the helper initialises the adapter for read
    // or create right after construction.
    super(WfsPaths._Pcoordinate.getPathInSchema());
  }

  public String getObjectPk()
  {
    return this.mdpAdapter().getString(WfsPaths._Pcoordinate._ObjectPk);
  }

  public void setObjectPk(String anObjectPk)
  {
    this.mdpAdapter().setValue(anObjectPk, WfsPaths._Pcoordinate._ObjectPk);
  }

  public void setType(CoordinateType aCoordinateType)
  {
    this.setTypeString(aCoordinateType.format());
  }
  
  /**
   * Writes the raw string unchecked, so a value outside CoordinateType's codes makes later getType
   * calls throw.
   */
  public void setTypeString(String aTypeString)
  {
    this.mdpAdapter().setValue(aTypeString, WfsPaths._Pcoordinate._Type);
  }
  
  public CoordinateType getType()
  {
    return CoordinateType.parse(this.getTypeString());
  }

  public String getTypeString()
  {
    return this.mdpAdapter().getString(WfsPaths._Pcoordinate._Type);
  }
  
  public String getCoordinates()
  {
    return this.mdpAdapter().getString(WfsPaths._Pcoordinate._Coordinate);
  }

  public void setCoordinates(String aCoordinates)
  {
    this.mdpAdapter().setValue(aCoordinates, WfsPaths._Pcoordinate._Coordinate);
  }
  
  public Adaptation getAdaptation()
  {
    return this.mdpAdapter().getAdaptation();
  }
}
