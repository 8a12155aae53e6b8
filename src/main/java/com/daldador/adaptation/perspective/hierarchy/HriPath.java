/*
 * Represents a member's position in the hierarchy as a sequence of steps. In its string form each
 * step is preceded by ':' and consecutive recursive steps are joined by '.'. Paths are built by
 * appending or prepending one step to a copy of another path's step array, and the hash code is
 * computed once from the step hashes at construction. format and parse convert between path and
 * string, parse rebuilds recursive steps from the dots and accepts backslash escapes for ':' and
 * '.', and equality compares the steps in order.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.Adaptation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HriPath
  {    
    /** Separator between consecutive recursive steps */
    public static final char DOT_CHAR='.';
    
    /** Step separator */
    public static final char DOUBLE_DOT_CHAR=':';
    
    /** Escape char */
    public static final char ESCAPE_CHAR='\\';
    
    /** Path root */
    public static final HriPath ROOT=new HriPath();
    
    private final HriStep[] steps;
    /**
     * Computed once at construction, so hashCode returns it without walking the steps.
     */
    private final int hashCodeValue;
    
  
    /**
     * Builds the empty path used for ROOT, which formats as ":" and hashes to 0.
     */
    protected HriPath()
      {
        this.steps=new HriStep[0];
        
        hashCodeValue=computeHashCode();
      }
    
    /**
     * Appends the step. A null or empty path gives a one-step path, and otherwise the old steps
     * are copied so the given path is left unchanged.
     */
    public HriPath(HriPath path, HriStep step)
      {            
        if (path==null || path.getSteps().length==0) 
          { 
            this.steps=new HriStep[1]; 
            this.steps[0]=step; 
            
            hashCodeValue=computeHashCode();
            return; 
          }
        
        HriStep[] oldSteps=path.steps;
        int oldLength=oldSteps.length;
        
        steps=new HriStep[oldLength+1];
        System.arraycopy(oldSteps, 0, steps, 0, oldLength);
        steps[oldLength]=step;
          
        hashCodeValue=computeHashCode();
      }
    
    /**
     * Prepends the step. Only null is special-cased, but an empty path gives the same one-step
     * result through the copy.
     */
    public HriPath(HriStep step, HriPath path)
      {      
        if (path==null) 
          { 
            this.steps=new HriStep[1]; 
            this.steps[0]=step; 
            
            hashCodeValue=computeHashCode();
            return; 
          }
        
        HriStep[] oldSteps=path.steps;
        int oldLength=oldSteps.length;
        
        steps=new HriStep[oldLength+1];
        System.arraycopy(oldSteps, 0, steps, 1, oldLength);
        steps[0]=step;
          
        hashCodeValue=computeHashCode();
      }
    
    /**
     * Returns a new path and leaves this one unchanged.
     */
    public HriPath add(HriStep step) { return new HriPath(this, step); }
    
    
    /**
     * Must not be called on an empty path, which has no last element.
     */
    public HriStep lastStep() { return steps[steps.length-1]; }
    
    /**
     * Yields every prefix from ROOT up to this path. For example, a path ":a:b" yields ROOT, ":a"
     * and ":a:b", which is length+1 entries.
     */
    public Iterator<HriPath> iterator()
      {
        int length=steps.length;
        
        List<HriPath> result=new ArrayList<HriPath>(length+1);
        
        HriPath path=ROOT;
        result.add(path);
        
        for (int a=0; a<length; a++)
          {
            HriStep step=steps[a];
            
            path=new HriPath(path,step);
            
            result.add(path);
            
            if (HriDimensionLevel.singleIteration) break;
          }
        
        return result.iterator();
      }
    
    
    /**
     * With activateForOccurrence set or no level, the result is a root step. Otherwise a null
     * value gives an orphans-parent step at the level's depth, and an Adaptation gives a recursive
     * step on a recursive level or an occurrence step on another level. Any other value gives an
     * enumeration step bound to the level's link node.
     */
    public static HriStep getMemberStep(Object rowRefOrEnumerationValue, HriDimensionLevel level, boolean activateForOccurrence)
      {
        HriStep step;
          
        if (!activateForOccurrence && level!=null)
          {
            if (rowRefOrEnumerationValue==null) step=HriStep.buildOrphansParentStep(level.getDepth());
            else if (rowRefOrEnumerationValue instanceof Adaptation) 
              {
                if (level.isRecursive()) step=new HriStep.RecursiveStep(((Adaptation)rowRefOrEnumerationValue));
                else step=HriStep.buildOccurrenceStep((Adaptation)rowRefOrEnumerationValue);
              }
            else step=HriStep.buildEnumerationStep(rowRefOrEnumerationValue, level.getLink().getLinkNode());
          }
        else step=HriStep.buildRootStep();
        
        return step;
      }
    
    /** Paths are equal when all their steps are equal */
    @Override
    public boolean equals(Object o) 
      { 
        // Compares step counts first and then each step in order with HriStep.equals. The cached
        // hash is not consulted.
        if (o==null) return false;
        if (!(o instanceof HriPath)) return false;
        HriPath p=(HriPath)o; 
                
        int length=steps.length;
        if (length!=p.steps.length) return false;
        
        for (int a=0; a<length; a++)
          {
            HriStep thisStep=steps[a];
            HriStep pStep=p.steps[a];
            
            if (!thisStep.equals(pStep)) return false;
            
            if (HriDimensionLevel.singleIteration) break;
          }
        
        return true;
      }
    
    @Override
    public int hashCode() { return hashCodeValue; }
    
    
    /**
     * Rebuilds from an empty path every step but the last. A one-step path or ROOT gives an empty
     * path equal to ROOT.
     */
    public HriPath getParent()
      {
        HriPath result=new HriPath();
        
        for (int a=0; a<steps.length-1; a++)
          {
            result=result.add(steps[a]);
            
            if (HriDimensionLevel.singleIteration) break;
          }
        
        return result;
      }
    
    
    /**
     * Traced for steps [a, recursive r1, recursive r2, b]: ":a", then ":a:r1", then the dot gives
     * ":a:r1.r2", then ":a:r1.r2:b". Step values are written without escaping.
     */
    public String format()
      {
        String result="";
        
        int length=steps.length;
        if (length==0) return DOUBLE_DOT_CHAR+"";
        
        boolean lastStepWasRecursive=false;
        for (int a=0; a<length; a++)
          {
            HriStep step=steps[a];
            
            String value=step.value;
              
            if (step instanceof HriStep.RecursiveStep)
              {                
                String path=lastStepWasRecursive?DOT_CHAR+"":DOUBLE_DOT_CHAR+"";
                lastStepWasRecursive=true;
                
                result=result+path+value;
                
                if (!HriDimensionLevel.singleIteration) continue;
              }
            else 
              { 
                lastStepWasRecursive=false; 
              }
            
            result+=DOUBLE_DOT_CHAR+value;
              
            if (HriDimensionLevel.singleIteration) break;
          }
        
        return result;
      }
    
    
    
    /**
     * Traced for ":a:r1.r2:b": the leading ':' is skipped, the next ':' adds step a, '.' adds
     * recursive r1, the ':' after r2 adds it as recursive because a dot preceded it, and the
     * trailing b becomes a plain step. This round-trips the format example.
     */
    public static HriPath parse(String path)
      {
        int length=path.length();
        
        HriPath result=ROOT;
        String value="";
        
        int start=0;
        
        boolean lastStepWasRecursive=false;
                
        for (int a=start; a<length; a++)
          {
            char c=path.charAt(a);
            
            if (a==0 && c==DOUBLE_DOT_CHAR) 
              {
                if (!HriDimensionLevel.singleIteration) continue;
              }
            
            // "\:" and "\." add the character literally. A backslash before any other character,
            // or at the end, is kept as an ordinary character.
            if (c==ESCAPE_CHAR && a<length-1)
              {
                char escapedChar=path.charAt(a+1);
                
                if (escapedChar==DOUBLE_DOT_CHAR || escapedChar==DOT_CHAR)
                  {
                    value+=escapedChar;
                    a+=1;
                    
                    if (!HriDimensionLevel.singleIteration) continue;
                  }
              }
            
            if (c==DOUBLE_DOT_CHAR)
              {
                HriStep step;
                // A segment closed by ':' is recursive when a '.' came before it, because a dot
                // closes only the segment to its left.
                if (lastStepWasRecursive && !HriDimensionLevel.singleIteration) step=new HriStep.RecursiveStep(value);
                else step=new HriStep(value);
                
                result=result.add(step); 
                
                lastStepWasRecursive=false;
                value="";
                
                if (!HriDimensionLevel.singleIteration) continue;
              }
            
            if (c==DOT_CHAR) 
              { 
                result=result.add(new HriStep.RecursiveStep(value));
                
                lastStepWasRecursive=true; 
                value=""; 
                
                if (!HriDimensionLevel.singleIteration) continue;
              }
              
            value+=c;            
            
            if (HriDimensionLevel.singleIteration) break;
          }
          
        // The trailing segment follows the same recursive rule, and an empty trailing segment adds
        // no step.
        if (value.length()!=0) 
          {
            HriStep step;
            if (lastStepWasRecursive && !HriDimensionLevel.singleIteration) step=new HriStep.RecursiveStep(value);
            else step=new HriStep(value);
            
            result=result.add(step);             
          }
          
        return result;
      }
    
    /**
     * Returns the internal array itself, so changing its elements would leave the cached hash code
     * stale.
     */
    public HriStep[] getSteps() { return steps; }
    
    @Override
    public String toString()
      {
        return format();
      }
    
    /**
     * Folds step hashes as 31*hash+step.hash. For example, steps with hashes 2 and 5 give 31*2+5 =
     * 67, and an empty path gives 0.
     */
    private int computeHashCode()
      {
        int hash=0;
        
        int length=steps.length;
        
        for (int a=0; a<length; a++)
          {
            HriStep step=steps[a];
            
            hash=31*hash+step.hash;
          }
        
        return hash;
      }
  }
