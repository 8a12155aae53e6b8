package com.valbenia.ui.toolbar.internal;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UIButtonSpec;

import java.util.function.Consumer;

/**
 * A toolbar has left, center and right sections. Each side is filled with buttons, button groups,
 * separators, plain HTML, or HTML chunks. A chunk is a Consumer given the UIBuilder, so it can
 * write both markup and script, as CtbUIToolbarHTMLChunk does. The AtTheBeginning and AtTheEnd
 * methods copy another toolbar's left or right tools before or after the current ones. Group start
 * and end are separate calls made per side. doResponse writes the resulting HTML. Direction
 * applies to the button font.
 */
@EBXInternalAPI
public interface CtbUIToolbar {

    /** Generate the HTML for the toolbar */
    public void doResponse(UIBuilder aBuilder);
    
    /**
     * add a {@link UIButtonSpec} at the left side
     * 
     */
    public boolean addToolToTheLeft(UIButtonSpec aTool);
    
    /**
     * add a {@link UIButtonSpec} at the center
     * 
     */
    public boolean addToolToTheCenter(UIButtonSpec aTool);
    
    /**
     * add a {@link UIButtonSpec} at the right side
     * 
     */
    public boolean addToolToTheRight(UIButtonSpec aTool);
    
    /** Add a set of buttons at the beginning of the left buttons */
    public boolean addLeftToolsAtTheBeginning(CtbUIToolbar aToolbar);
    
    /** Add a set of buttons at the beginning of the right buttons */
    public boolean addRightToolsAtTheBeginning(CtbUIToolbar aToolbar);
    
    /** Add a set of buttons after the current left buttons */
    public boolean addLeftToolsAtTheEnd(CtbUIToolbar aToolbar);
    
    /** Add a set of buttons after the current right buttons */
    public boolean addRightToolsAtTheEnd(CtbUIToolbar aToolbar);
    
    /**
     * Add the beginning of a group
     * 
     */
    public boolean addButtonGroupStartToTheLeft();
    
    /**
     * Add the end of a group
     * 
     */
    public boolean addButtonGroupEndToTheLeft();
    
    /**
     * Add the beginning of a group
     * 
     */
    public boolean addButtonGroupStartToTheRight();
    
    /**
     * Add the end of a group
     * 
     */
    public boolean addButtonGroupEndToTheRight();
    
    /** Add a separator to the left toolbar */
    public boolean addSeparatorToTheLeft();
    
    /** Add a separator to the right toolbar */
    public boolean addSeparatorToTheRight();
    
    /**
     * Add plain HTML to the left section
     * 
     * @param aString is the plain HTML to add
     */
    public boolean addPlainHTMLToTheLeft(String aString);
    
    /**
     * Add plain HTML to the center section
     * 
     * @param aString is the plain HTML to add
     */
    public boolean addPlainHTMLToTheCenter(String aString);
    
    /**
     * Add plain HTML to the right section
     * 
     * @param aString is the plain HTML to add
     */
    public boolean addPlainHTMLToTheRight(String aString);
    
    
    /**
     * Adds some HTML to the left section
     * 
     * @param aChunk is the HTML
     */
    public boolean addHTMLChunkToTheLeft(Consumer<UIBuilder> aChunk);
    
    
    /**
     * Add some HTML to the center section
     * 
     * @param aChunk is the HTML
     */
    public boolean addHTMLChunkToTheCenter(Consumer<UIBuilder> aChunk);
    
    /**
     * Add some HTML to the right section
     * 
     * @param aChunk is the HTML
     */
    public boolean addHTMLChunkToTheRight(Consumer<UIBuilder> aChunk);
    
    /** Returns the properties for the left part */
    public CtbPartProperties getLeftProperties();
    
    /** Returns the properties for the center part */
    public CtbPartProperties getCenterProperties();
    
    /** Returns the properties for the right part */
    public CtbPartProperties getRightProperties();
    
    /** Returns the properties for the list of buttons */
    public CtbPartProperties getButtonListProperties();
    
    /** Returns the direction of the toolbar button font */
    public CtbDirection getDirection();
    
		/** Set the direction of the toolbar button font */
		public void setDirection(CtbDirection aDirection);
    
}
