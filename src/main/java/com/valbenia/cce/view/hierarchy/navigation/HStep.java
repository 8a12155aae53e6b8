/*
 * Holds one step of a member path as an immutable string, with subclasses for skipped, plain
 * record, recursive, recursive-root and orphan steps. The string is the member value's format()
 * result for record steps, "" for skip steps and "o[depth]" for orphan steps, and
 * HMemberValueBuilder.buildForStepExpression turns such strings back into member values. The
 * static factories choose the subclass from a member's level and parent. Equality and hashing use
 * only the string, while the two recursive subclasses also require the other step to be of their
 * own type.
 */
package com.valbenia.cce.view.hierarchy.navigation;

import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberValue;

import java.util.regex.Pattern;

public abstract class HStep
{
    private static final Pattern POINT_PATTERN = Pattern.compile("\\.");
    private static final Pattern COLON_PATTERN = Pattern.compile(":");
    
    final String value;
    /**
     * Cached once, since the string never changes after construction.
     */
    final int hashCode;

    HStep(final String value)
    {
        this.value = value;
        this.hashCode = this.value.hashCode();
    }

    /**
     * Example: "a.b:c" becomes "a\.b\:c"; the contains checks skip the regex work when no
     * separator is present.
     */
    public static String formatStep(String result)
    {
        // escapes the '.' and ':' separators
        if (result.contains("."))
        {
            result = POINT_PATTERN.matcher(result).replaceAll("\\\\.");
        }
        if (result.contains(":"))
        {
            result = COLON_PATTERN.matcher(result).replaceAll("\\\\:");
        }
        return result;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (o == null)
        {
            return false;
        }
        if (!(o instanceof HStep))
        {
            return false;
        }
        final HStep s = (HStep)o;
        // Any HStep subclass compares equal here when the strings match, for example a RecordStep
        // and a SkipStep both holding "".
        return s.value.equals(this.value);
    }

    @Override
    public int hashCode()
    {
        return this.hashCode;
    }
    
    public final String getValue()
    {
        return this.value;
    }
    
    
    public boolean isRecursive()
    {
        return false;
    }
    
    public boolean isRecursiveRoot()
    {
        return false;
    }
           
    public boolean isOrphanStep()
    {
        return false;
    }
    
    @Override
    public final String toString()
    {
        return this.value;
    }
    
    static HStep buildOrphansParentStep(final int depth)
    {
        return new OrphanStep(depth);
    }
    
    static HStep buildRecordStep(final MemberValue value)
    {
        return new RecordStep(value);
    }

	public static HStep buildSkipStep()
    {
        return new SkipStep();
    }
    
    static HStep buildRecursiveStep(MemberValue value)
    {
    	return new RecursiveStep(value);
    }

    static HStep buildRecursiveRootStep(MemberValue value)
    {
        return new RecursiveRootStep(value);
    }
    
    /**
     * Steps for root and orphans-parent members come from their existing path, and every other
     * member gets a new step built from its member value.
     */
    public static HStep build(Member m)
    {
        if (m.isRoot() || m.isOrphansParent())
        {
            // Assumes such members carry an HMemberPath with at least one step; the last step is
            // reused, e.g. the OrphanStep holding its depth.
            final HMemberPath path = (HMemberPath) m.getPath();
            final HStep[] steps = path.getSteps();
            return steps[steps.length - 1];
        }
        
        if (m.getLevel().isRecursive())
		{            
        	final Member parent = m.getParent();
        	
        	// A member on a recursive level whose parent is a non-root member of another level
        	// starts a recursion chain (recursive root); with a root parent or a parent on the
        	// same level it gets a plain recursive step.
        	return !parent.isRoot() && ! parent.getLevel().equals(m.getLevel())       					
        			? new RecursiveRootStep(m.getMemberValue())
        			: new RecursiveStep(m.getMemberValue());
			
        }

        return new RecordStep(m.getMemberValue());   	
    }

    /**
     * Same choice as build, but driven by the prospective parent's level; a root parent is not
     * treated specially here.
     */
    public static HStep buildToAttach(Member m, Member newParent)
	{
		final DimensionLevel level = m.getLevel();
		final DimensionLevel newParentLevel = newParent.getLevel();
		
		if (level.isRecursive() == false)
		{
			return new RecordStep(m.getMemberValue());
		}

		return newParentLevel.equals(level) == false
				? new RecursiveRootStep(m.getMemberValue()) // new parent is on another level
				: new RecursiveStep(m.getMemberValue());		
	}

    /**
     * True for a SkipStep and for any step whose string is empty.
     */
    public final boolean isSkipped()
    {
        return this.value.length() == 0;
    }
        
    final static class SkipStep extends HStep
    {
        SkipStep()
        {
            super("");
        }
    }
        
    static class RecordStep extends HStep
    {
        RecordStep(final MemberValue value)
        {
            super(value.format());
        }
        
        RecordStep(final String primaryKeyExpression)
        {
            super(primaryKeyExpression);
        }
    }
        
    final static class RecursiveStep extends RecordStep
    {
        RecursiveStep(final MemberValue recordKey)
        {
            super(recordKey);
        }        

        RecursiveStep(final String primaryKeyExpression)
        {
            super(primaryKeyExpression);
        }        
        
        @Override
        public boolean equals(final Object o)
        {
            if (o == null)
            {
                return false;
            }
            // Only another RecursiveStep can be equal here, so the relation with a plain
            // RecordStep holding the same string depends on which side equals is called on.
            if (!(o instanceof RecursiveStep))
            {
                return false;
            }
            
            final HStep s = (HStep)o;
            return s.value.equals(this.value);
        }
        
        @Override
        public int hashCode()
        {
            return this.hashCode;
        }
        
        @Override
        public boolean isRecursive()
        {
            return true;
        }         
    }

    final static class RecursiveRootStep extends RecordStep
    {
        RecursiveRootStep(final MemberValue recordKey)
        {
            super(recordKey);
        }        

        RecursiveRootStep(final String primaryKeyExpression)
        {
            super(primaryKeyExpression);
        }        

        @Override
        public boolean equals(final Object o)
        {
            if (o == null)
            {
                return false;
            }
            // Only another RecursiveRootStep can be equal here.
            if (!(o instanceof RecursiveRootStep))
            {
                return false;
            }
            final HStep s = (HStep)o;
            return s.value.equals(this.value);
        }

        @Override
        public int hashCode()
        {
            return this.hashCode;
        }
        
        @Override
        public boolean isRecursive()
        {
            return true;
        }         

        @Override
        public boolean isRecursiveRoot()
        {
            return true;
        }
    }

    /**
     * Marks the position of an orphans parent; depth 2 gives the string "o[2]".
     */
    public static final class OrphanStep extends HStep
    {
        private final int depth;
        
        OrphanStep(final int depth)
        {
            super("o[" + depth + "]");
            this.depth = depth;
        }

        @Override
        public boolean isOrphanStep()
        {
            return true;
        }
        
        public int getDepth()
        {
            return this.depth;
        }
    }
    
    /**
     * Checks only the "o[" prefix and the "]" suffix: "o[2]" matches, "o[2" does not.
     */
    public static boolean isOrphanStep(final String valueExpression)
    {
        return valueExpression.startsWith("o[") && valueExpression.endsWith("]");
    }
    
    
}
