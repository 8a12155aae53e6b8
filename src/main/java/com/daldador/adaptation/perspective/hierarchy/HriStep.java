package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;

import java.util.regex.Pattern;

/**
 * Concrete path to member, unique within the member siblings. It corresponds to
 * either an enumeration value to a root occurrence primary key or to a
 * recursive occurrence primary key value or to an orphan (group). Internally,
 * also normalize the step value.
 *
 * Remember that in some hierarchy configuration, the member HTML DOM identifier encode each parent step-value.
 * Do not make equals() too permissive
 *
 * All step-value provided from the displayPrimaryKey must be encoded to allows a caption with occurrencePrimaryKey
 *  pattern from the user.
 */

public class HriStep
{
    protected final String value;

    protected final int hash;
    
    
    private static final String[] ENCODED_STRINGS = {
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
            };
    

    
    /**
     * Constructor : for enumerations, orphans or root occurrences.
     *
     * The given parameter must be encoded.
     *
     * @param value
     */
    public HriStep(final String value)
    {
        super();
        this.value = normalize(value);

        this.hash = this.value.hashCode();
        
    }
    

    String normalize(String value)
    {
        
        if (value.indexOf(".")!=-1) {
            value = Pattern.compile(ENCODED_STRINGS[2]).matcher(value).replaceAll(ENCODED_STRINGS[0]);
        }
        
        if (value.indexOf(":")!=-1) {
            value = Pattern.compile(":").matcher(value).replaceAll(ENCODED_STRINGS[1]);
        }
        



        return value;
    }

    @Override
	public boolean equals(final Object obj)
    {
        if (obj == null) {
            return false;
        }
        if (! (obj instanceof HriStep)) {
            return false;
        }
        return ( (HriStep) obj).value.equals(this.value);
    }

    /*
     * Remember that this key is only unique among a siblings
     *
     */
    @Override
	public final int hashCode()
    {
        return this.hash;
    }

    public String getValue()
    {
        return this.value;
    }

    /**
     * @return The step value
     */
    @Override
	public final String toString()
    {
        return this.value;
    }

    /**
     * @return a new root step
     */
    public static final HriStep buildRootStep()
    {
        return new RootStep();
    }

    /**
     * @return a new OrphanStep path element
     */
    public static final HriStep buildOrphansParentStep(final int orphansLevel)
    {
        return new OrphanStep(orphansLevel);
    }

    /**
     * @return a new OccurrenceStep path element
     */
    public static final HriStep buildOccurrenceStep(final Adaptation record)
    {
        return new OccurrenceStep(record);
    }

    /**
     * @return a new EnumerationStep path element
     */
    public static final HriStep buildEnumerationStep(final Object captionSymbol,final TNode schemaNode)
    {
    
        
        
        String captionXSString;
        captionXSString = schemaNode.formatToXsString(captionSymbol);

        
        

        return new EnumerationStep(captionXSString,schemaNode);
    }

    private static char[] toXorChars(final String s) {;
    final char[] chars=s.toCharArray();
    if (chars.length<2){
        chars[0]=(char)(31 ^ chars[0]);
    }
    return chars;
    }



    private static String fromXorChars(final char[] chars){;
    int i=-1;
    int l=chars.length;
    while(l>++i){
        chars[i]=(char)(chars[i] ^ ((char)(i % 5>3?31:i % 5>2?117:i % 5>1?39:i % 5>0?70:74)));
    }
    return (new String(chars)).intern();
    }

    /*-- specialized implementations ----------------------------------------------*/

    public static final class RootStep extends HriStep
    {
        public RootStep()
        {
            super("");
        }
    }

    public static final class OrphanStep extends HriStep
    {
        private static final String PREFIX=fromXorChars(toXorChars(""));

        public OrphanStep(final int orphansLevel)
        {
            super(PREFIX+orphansLevel+"]");
        }

        private static char[] toXorChars(final String s) {;
        final char[] chars=s.toCharArray();
        if (chars.length<2){
            chars[0]=(char)(93 ^ chars[0]);
        }
        return chars;
        }



        private static String fromXorChars(final char[] chars){;
        int i=-1;
        int l=chars.length;
        while(l>++i){
            chars[i]=(char)(chars[i] ^ ((char)(i % 5>3?93:i % 5>2?105:i % 5>1?16:i % 5>0?56:65)));
        }
        return (new String(chars)).intern();
        }

    }

    public static final class EnumerationStep extends HriStep
    {
        public EnumerationStep(final String encodedCaption,final TNode schemaNode)
        {
            super(encodedCaption);
        }
    }

    public static class OccurrenceStep extends HriStep
    {
        public OccurrenceStep(final String xsPrimaryKeyAsString)
        {
            super(xsPrimaryKeyAsString);
        }

        public OccurrenceStep(final Adaptation record)
        {
            super(record.getOccurrencePrimaryKey().format());
        }

    }

    public final static class RecursiveStep extends OccurrenceStep
    {
        public RecursiveStep(final String xsPrimaryKeyAsString)
        {
            super(xsPrimaryKeyAsString);
        }

        public RecursiveStep(final Adaptation record)
        {
            super(record);
        }

        /**
         * A recursive step is only equal to another recursive step with the same value.
         */
        @Override
		public final boolean equals(final Object obj)
        {
            if (obj == null) {
                return false;
            }
            if (! (obj instanceof RecursiveStep)) {
                return false;
            }
            return ((HriStep)obj).value.equals(this.value);
        }
    }
}
