/*
 * Holds a text leaf whose tag_ is the literal text; the primitive constructors use the standard
 * toString forms, e.g. 2.5f becomes "2.5", and write returns that text as it is.
 */
package com.valbenia.doc.fop;

public final class FopText extends FopNode
  {
    public FopText(String text) {
       super(text);
     }
    
    public FopText(int text) {
       super(Integer.toString(text));
     }
    
    public FopText(long text) {
       super(Long.toString(text));
     }
    
    public FopText(float text) {
       super(Float.toString(text));
     }
    
    public FopText(double text) {
       super(Double.toString(text));
     }
    
    public FopText(boolean text) {
       super(Boolean.toString(text));
     }

    @Override
    public final String write() {
       return (tag_);
     }
    
    @Override
    public final String toString() {
       return (write());
     }
}
