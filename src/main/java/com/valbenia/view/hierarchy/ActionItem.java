package com.valbenia.view.hierarchy;

import com.valbenia.build.EBXAddonAPI;

/**
 * 
 * Defines an hierarchy action.
 * 
 *
 */
@EBXAddonAPI
public final class ActionItem
  {

    /**
     * Action codes held in a short. The constructor stores any value it is given, so codes outside
     * 0 to 11 are not rejected.
     */
    public static final short CREATE = 0;                      //create
    public static final short DUPLICATE = 1;                   //duplicate
    public static final short DELETE = 2;                      //delete
    public static final short ATTACH = 3;                      //attach
    public static final short DETACH = 4;                      //detach
    public static final short MOVE = 5;                        //move
    public static final short MOVE_UP = 6;                     //move up
    public static final short MOVE_DOWN = 7;                   //move down
    public static final short MOVE_BEFORE = 8;                 //move before
    public static final short SELECT_CHILDREN = 9;             //select children
    public static final short UNSELECT_CHILDREN = 10;          //unselect children
    public static final short EXPORT = 11;                     //export
    
    private final short action;
    /**
     * Whether the action is offered as enabled. It is fixed at construction.
     */
    private final boolean enable;
    
    /**
     * Immutable: both fields are final and set only here.
     */
    public ActionItem(short action, boolean enable)
      {
        super();
        this.action = action;
        this.enable = enable;
      }

    /**
     * @return the action type
     */
    public short getAction()
      {
        return action;
      }

    /**
     * @return the enable indicator
     */
    public boolean isEnable()
      {
        return enable;
      }
  }
