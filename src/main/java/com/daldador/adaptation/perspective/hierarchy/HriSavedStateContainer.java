package com.daldador.adaptation.perspective.hierarchy;

import com.valbenia.ui.CustomViewKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves generics state for one hierarchy and provides mechanism to enable multi pages optimization and expand state.
 *<br><br>
 * To save Expand State is saved. This object is able to save several expand state indexed by one CustomViewKey.<br>
 * <br><br>
 * Uses a system property to deactivate multi pages optimization:
 * when the property is present, whatever its value, no state is saved or loaded.
 * <br>
 *
  */
public final class HriSavedStateContainer
{
    
    
    
    
        
    /**
     * Name of the system property that disables the saved states.
     */
    private static final String PROPERTY_NAME=fromXorChars(toXorChars(""));

    /**
     * If <code>true</code>, no multi pages optimization is performed and no saved expand state is saved
     */
    private final boolean disabled;

    /**
     * The states by custom view ID.
     */
    private final Map<String,HriSavedState> states;

    private static char[] toXorChars(final String s) {;
    final char[] chars=s.toCharArray();
    if (chars.length<2){
        chars[0]=(char)(5 ^ chars[0]);
    }
    return chars;
    }



    private static String fromXorChars(final char[] chars){;
    int i=-1;
    int l=chars.length;
    while(l>++i){
        chars[i]=(char)(chars[i] ^ ((char)(i % 5>3?5:i % 5>2?3:i % 5>1?10:i % 5>0?44:107)));
    }
    return (new String(chars)).intern();
    }



    /**
     * Constructor.
     */
    public HriSavedStateContainer()
    {
        super();
        // disabled if a property is present : we do not care about its value
        // so we do not break the states mechanism possibility
        this.disabled = System.getProperty(PROPERTY_NAME)!=null;
        // states field is not used if we are disabled
        this.states = new HashMap<String,HriSavedState>();
    }

    /**
     * Removes all saved states.
     */
    public void clear()
    {
        this.states.clear();
    }

    /**
     * Asks the hierarchy to create its saved state object and saves it in this map.
     *
     * @param customViewKey the custom view key
     * @param hierarchy the hierarchy
     */
    public void pushState(final CustomViewKey customViewKey,final HriHierarchy hierarchy)
    {
    
    
    
    
        
        if (this.disabled) {
            return;
        }

        final HriSavedState savedState = hierarchy.pushState();
        this.states.put(customViewKey.getKey(), savedState);

    }

    /**
     * Pulls a state to a hierarchy if the Expand State exist.
     *
     * @param customViewKey the custom view key
     * @param hierarchy the hierarchy
     * @return <code>true</code> if an saved expand state has been loaded and <b>false</b> otherwise
     */
    public boolean pullState(final CustomViewKey customViewKey,final HriHierarchy hierarchy)
    {
    
    
    
    
        
        if (this.disabled) {
            return false;
        }

        final HriSavedState savedState = this.states.get(customViewKey.getKey());
        if(savedState==null) {
            return false;
        }

        if (savedState.modeHasChanged(hierarchy.getParameters().isPruned())){
            // pruned/non pruned switch was performed. In this case
            // we don't try to load the previous stored state.
            return false;
        }

        boolean returnValue = savedState.getDimensionReference() == null || savedState.getDimensionReference().equals(hierarchy.getDimensionReference());
        if (returnValue) {
            hierarchy.setSavedState(savedState);
        }
        return returnValue;
    }
}
