/*
 * Collects background styling for a table cell: a color checked as hexadecimal, and an image with
 * its repeat mode and position. The getters read these values back. isEmpty looks only at the
 * color and the image.
 */
package com.valbenia.ui;

import com.valbenia.build.EBXPublicAPI;

/**
 * Handler that allows to update the rendering of a table cell (or a table column cell).<br>
 */
@EBXPublicAPI
public final class UITableCellStyleHandler
{

  private String bgColor=null;
  private String bgImage=null;
  private BackgroundRepeat bgRepeat=null;
  private String bgPosition=null;

  /**
   * Constants for the UITableCellStyleHandler.setBackgroundImage method.
   */
  @EBXPublicAPI
  public static final class BackgroundRepeat
  { private BackgroundRepeat() {}
    /**
     * Distinct instances compared by identity; the private constructor keeps these four the only
     * values.
     */
    public static final BackgroundRepeat REPEAT=new BackgroundRepeat();
    public static final BackgroundRepeat REPEAT_X=new BackgroundRepeat();
    public static final BackgroundRepeat REPEAT_Y=new BackgroundRepeat();
    public static final BackgroundRepeat NO_REPEAT=new BackgroundRepeat();
  }

  protected UITableCellStyleHandler()
  {
  }

  public boolean isEmpty()
  { return this.bgColor==null&&this.bgImage==null;
  }

  /**
   * @param htmlBackgroundColor Fixed syntax for HTML colors: #FF0000 (=red), #00FF80 (=spring green).
   */
  public boolean setBackgroundColor(String htmlBackgroundColor)
  { String colorToparse;
    // Lengths 7 or 4 have their first character dropped, and lengths 6 or 3 are taken as is. For
    // example "#FF0000" gives "FF0000" and "F80" stays "F80". Any other length returns false, and
    // a null argument throws on length().
    if (htmlBackgroundColor.length()==7||htmlBackgroundColor.length()==4)
    { colorToparse=htmlBackgroundColor.substring(1);
    }
    else if (htmlBackgroundColor.length()==6||htmlBackgroundColor.length()==3)
    { colorToparse=htmlBackgroundColor;
    }
    else return false;
    try { Integer.valueOf(colorToparse,16); }  // Rejects colors that are not hexadecimal
    catch (NumberFormatException ex) { return false; }
    // The stored color always starts with "#" whatever the accepted input form; a rejected input
    // leaves the previous color unchanged.
    this.bgColor="#"+colorToparse;
    return true;
  }

  public void setBackgroundImage(String imageURL,BackgroundRepeat backgroundRepeat)
  { setBackgroundImage(imageURL,backgroundRepeat,null);
  }

  public void setBackgroundImage(String imageURL,BackgroundRepeat backgroundRepeat,String backgroundPosition)
  {
    this.bgImage=imageURL;
    this.bgRepeat=backgroundRepeat;
    this.bgPosition=backgroundPosition;
  }

  public String getBackgroundColor()
  { return this.bgColor;
  }

  public String getBackgroundImage()
  { return this.bgImage;
  }

  public BackgroundRepeat getBackgroundRepeat()
  { return this.bgRepeat;
  }

  public String getBackgroundPosition()
  { return this.bgPosition;
  }

}
