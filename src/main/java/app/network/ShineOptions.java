/*
 * Holds logging settings copied from a ShineOptionsBuilder, which defaults to logging enabled
 * under the tag "Shine". toString always reports baseUrl as null and the parser class as
 * DefaultParser, since neither is a field of this class.
 */
package app.network;

import com.alvera.lib.network.parser.DefaultParser;

public final class ShineOptions {

  public final boolean logEnable;
  public final String logTag;

  /**
   * The builder has no build method, so callers pass the builder to this constructor directly.
   */
  public ShineOptions(ShineOptionsBuilder builder) {
    super();
    this.logEnable = builder.logEnable;
    this.logTag = builder.logTag;
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("ShineOptions{logEnable=");
    stringBuilder.append(this.logEnable);
    stringBuilder.append(", logTag=\'");
    stringBuilder.append(this.logTag);
    stringBuilder.append("\', baseUrl=\'null\', parserCls=");
    stringBuilder.append(DefaultParser.class);
    stringBuilder.append("}");
    return stringBuilder.toString();
  }

  public static final class ShineOptionsBuilder {

    public boolean logEnable;
    public String logTag;

    public ShineOptionsBuilder() {
      super();
      this.logEnable = true;
      this.logTag = "Shine";
    }
  }

}
