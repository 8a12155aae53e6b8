/*
 * Reads and writes a "show" or "hide" prefix, optionally followed by ":" and a comma-separated
 * list of feature tokens, and answers whether a given feature ends up hidden. Each subclass
 * supplies its accepted tokens through getAllFeaturesList. Parse fills a subclass instance;
 * isHiddingFeature and isHiddingAll query it; addFeature and hideFeature edit it; format writes it
 * back as a string. The prefix must be set, by parse or by setForShow/setForHide, before any query
 * or edit that depends on the mode.
 */
package com.valbenia.ui;

import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Represents the X:Y syntax of the following parameters:
 * 
 * <b> viewFeatures </b>
 * <b> recordFeatures </b>
 * <b> dataSetFeatures </b>
 * 
 */
@EBXInternalAPI
abstract class WebComponentFeature
{
	
	protected static final String PREFIX_SHOW = "show";
	
	protected static final String PREFIX_HIDE = "hide";
	    
	private static final String PREFIX_SEPARATOR = ":";
       
    private static final String LIST_SEPARATOR = ",";
    
    /**
     * In hide mode this lists hidden tokens; in show mode it lists shown tokens. An empty list
     * means all features are hidden or all are shown, depending on the mode. Duplicates are
     * possible.
     */
    private final List<String> features = new ArrayList<String>();
    
    /**
     * Holds PREFIX_SHOW or PREFIX_HIDE once it is set, and null before that.
     */
    protected String prefix;
	
    /**
     * Example: "hide:create,foo,filters" sets hide mode and leaves ":create,foo,filters"; "foo" is
     * not accepted, so features becomes [create, filters]. "show" or "show:" returns with an empty
     * list, and "showx" throws. Prefix matching is case-sensitive, and tokens are appended to the
     * list already held by aWCF.
     */
    static final WebComponentFeature parse(String aParameterValue, WebComponentFeature aWCF) throws IllegalArgumentException
    {
    	WebComponentFeature wcfeatures = aWCF;
        
        String parameterWithoutPrefix = aParameterValue;
        
        if(aParameterValue.startsWith(PREFIX_SHOW))
        {
          wcfeatures.setForShow();
          
          if(aParameterValue.length() == PREFIX_SHOW.length())
          {
            return wcfeatures;
          }
          
          parameterWithoutPrefix = parameterWithoutPrefix.substring(PREFIX_SHOW.length());
        }
        
        if(aParameterValue.startsWith(PREFIX_HIDE))
        {
          wcfeatures.setForHide();
          
          if(aParameterValue.length() == PREFIX_HIDE.length())
          {
            return wcfeatures;
          }
          
          parameterWithoutPrefix = parameterWithoutPrefix.substring(PREFIX_HIDE.length());
        }
                
        if(wcfeatures == null
            || (!aParameterValue.startsWith(PREFIX_SHOW) && !aParameterValue.startsWith(PREFIX_HIDE)))
        {
          throw new IllegalArgumentException("The value of parameter \"viewFeatures\" must start with either \"hide\" or \"show\""); 
        }
        
        // After the prefix, anything other than end of string must begin with ":".
        if(!parameterWithoutPrefix.startsWith(PREFIX_SEPARATOR))
        {
          if(wcfeatures.isHidding())
          {
            throw new IllegalArgumentException("\"hide\" must be followed by \":\""); 
          }
          throw new IllegalArgumentException("\"show\" must be followed by \":\"");
        }
        
        // "hide:" is treated the same as plain "hide".
        if(parameterWithoutPrefix.length() == 1)
        {
          return wcfeatures;
        }
        
        final String formatedFeaturesList = parameterWithoutPrefix.substring(1);
        
        final List<String> allFeaturesList = wcfeatures.getAllFeaturesList();
        
        // Tokens are neither trimmed nor case-folded, so " filters" or an empty token from
        // "create,,filters" is silently dropped.
        final String[] featuresList = formatedFeaturesList.split(LIST_SEPARATOR);
        
        for(int i = 0; i < featuresList.length; i++)
        {
          if(allFeaturesList.contains(featuresList[i]))
          {
            wcfeatures.features.add(featuresList[i]);
          }
        }
        
        return wcfeatures;
    }
    
    abstract List<String> getAllFeaturesList();
    
    /**
     * Ignores case, unlike the prefix checks in parse.
     */
    private final boolean isHidding()
    {
      return prefix.equalsIgnoreCase(PREFIX_HIDE);
    }
    
    /**
     * Example: with "hide:create", create gives true and filters gives false; with "show:create",
     * create gives false and filters gives true.
     */
    final boolean isHiddingFeature(String aFeature)
    {
      if(isHidding())
      {
        if(features.isEmpty())
        {
          return true;
        }
        
        return features.contains(aFeature);
      }
      
      if(features.isEmpty())
      {
        return false;
      }
      
      return !features.contains(aFeature);
    }
    
    /**
     * Show mode always gives false. In hide mode the result is true only when the list is empty or
     * names every accepted token.
     */
    final boolean isHiddingAll()
    {
      if(!isHidding()) {return false;}
      
      if(features.isEmpty()) {return true;}
      
      final List<String> featuresList = getAllFeaturesList();
      
      for(String aFeature : featuresList)
      {
        if(!isHiddingFeature(aFeature)) {return false;}
      }
      
      return true;
    }
    
    /**
     * Neither add method checks against the accepted tokens or skips duplicates.
     */
    final void addFeature(String feature)
    {
      features.add(feature);
    }
    
    final void addFeatures(List<String> aFeaturesList)
    {
      features.addAll(aFeaturesList);
    }
    
    /**
     * In hide mode, adds the feature at most once. In show mode, removes it from the shown list,
     * which is filled with all features first when empty; if nothing is left, everything is hidden.
     */
    final void hideFeature(String feature)
    {
      if(isHidding())
      {
        if(!features.contains(feature))
        {
          features.add(feature);
        }
      }
      else
      {
        if(features.isEmpty())
        {
          // Expands "show everything" into an explicit list, so removing one token leaves all the
          // others shown.
          features.addAll(getAllFeaturesList());
        }
        
        // Removing a singleton collection deletes every duplicate copy of the token, not just the
        // first.
        features.removeAll(Collections.singleton(feature));
        
        if(features.isEmpty())
        {
          // An empty show list would mean show all, so the mode switches to hide with an empty
          // list, meaning hide all.
          setForHide();
        }
      }
    }
    
    final void hideFeatures(List<String> aFeaturesList)
    {
      for(String feature : aFeaturesList)
      {
        hideFeature(feature);
      }
    }
    
    /**
     * Example: hide mode with [create, filters] gives "hide:create,filters", and an empty list
     * gives just "hide". Parse reads both forms back.
     */
    final String format()
    {
        final StringBuilder strBuf = new StringBuilder();
        strBuf.append(prefix);
        
        if(features.size() > 0)
        {
          strBuf.append(PREFIX_SEPARATOR);
          
          for (Iterator<String> iterator =  features.iterator(); iterator.hasNext();)
          {
            final String aFeature = iterator.next();
            strBuf.append(aFeature);
              
            if(iterator.hasNext())
            {
              strBuf.append(LIST_SEPARATOR);
            }           
          }
        }
        
        return strBuf.toString();
    }
    
    protected final void setForHide()
    {
    	prefix = PREFIX_HIDE;
    }
    
    protected final void setForShow()
    {
    	prefix = PREFIX_SHOW;
    }

}
