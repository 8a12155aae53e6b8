/*
 * Holds schema paths for the scripting-log model: absolute paths to the log group and its Function
 * table, plus relative paths to each field of a Function record.
 */
package com.valbenia.dsl.log.schema;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;

@EBXReflection
public interface ScriptLogPaths {

  static final Path _Root = Path.parse("/root");
  
  static final Path _Log = _Root.add("log");
  
  @EBXReflection
  public final class _Log_Function {
    
    /**
     * Resolves to /root/log/Function; it is kept private and exposed through getPathInSchema.
     */
    private static final Path _Log_Function = _Log.add("Function");
    
    public static Path getPathInSchema() {
      return _Log_Function;
    }
        
    /**
     * Field paths start with ./ so they resolve against a Function record, not against the schema
     * root.
     */
    public static final Path _Id = Path.parse("./id");
    public static final Path _Datetime = Path.parse("./datetime");
    public static final Path _Level = Path.parse("./level");
    public static final Path _Dataspace = Path.parse("./dataspace");
    public static final Path _Dataset = Path.parse("./dataset");
    public static final Path _Path = Path.parse("./path");
    public static final Path _Line = Path.parse("./line");
    public static final Path _Message = Path.parse("./message");
  }  
}
