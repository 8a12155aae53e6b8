package com.daldador.boot;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.org.apache.oro.text.regex.MalformedPatternException;
import com.daldador.org.apache.oro.text.regex.Pattern;
import com.daldador.org.apache.oro.text.regex.PatternCompiler;
import com.daldador.org.apache.oro.text.regex.PatternMatcher;
import com.daldador.org.apache.oro.text.regex.Perl5Compiler;
import com.daldador.org.apache.oro.text.regex.Perl5Matcher;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A preconfigured filter to retrieve user session serialization files
 * by a regular expression<br>
 * 
 */
public class UserSessionFileNameFilter implements FilenameFilter {
    
    /**
     * Serialization expression 
     */
	protected String expression;

	/**
	 * Compiled expression
	 */
	protected Pattern pattern;
	
	/**
   * Create a file name filter for a regular expression
   * 
   * @param expression matches the file names
   */
	public UserSessionFileNameFilter(String expression) {
		super();
		this.expression=expression;
		try {
			PatternCompiler compiler=new Perl5Compiler();
			this.pattern = compiler.compile(this.expression);
		} catch (MalformedPatternException e) {	
			throw new EbxRuntimeException(e);
		} 
	}

	/**
   * Matches the file name against the expression
   * 
   * @param dir parent directory of the file
   * @param fileName name of the file 
   */
	@Override
	public boolean accept(File dir, String fileName) {
		PatternMatcher matcher=new Perl5Matcher();
		return matcher.matches(fileName, this.pattern);
	}
}
