/*
 * Carries an HTTP request's settings in final fields, which build() copies field by field from a
 * mutable RequestOptionsBuilder. The builder starts with GET and a JSON UTF-8 content type, and
 * the other fields stay null unless set. toString prints every field for logging.
 */
package app.network;

import java.util.Map;

import com.alvera.app.scaffold.utils.CommonUtils;

public final class RequestOptions {

  public final String baseUrl;

  public final String contentType;

  public final String function;
  public final Map<String, Object> headers;
  public final HttpMethod method;
  public final Map<String, Object> params;

  public RequestOptions(RequestOptions.RequestOptionsBuilder requestOptionsBuilder) {
    super();
    this.method = requestOptionsBuilder.method;
    this.baseUrl = requestOptionsBuilder.baseUrl;
    this.function = requestOptionsBuilder.function;
    // headers and params are the builder's own map objects. Later changes made to them through the
    // builder therefore show up in this instance too.
    this.headers = requestOptionsBuilder.headers;
    this.params = requestOptionsBuilder.params;
    this.contentType = requestOptionsBuilder.contentType;
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder("RequestOptions{requestMethod=");
    stringBuilder.append(this.method);
    stringBuilder.append(", baseUrl=\'");
    stringBuilder.append(this.baseUrl);
    stringBuilder.append("\', function=\'");
    stringBuilder.append(this.function);
    stringBuilder.append("\', headers=");
    stringBuilder.append(this.headers);
    stringBuilder.append(", params=");
    stringBuilder.append(this.params);
    stringBuilder.append(", contentType=\'");
    return CommonUtils.appendBoth(stringBuilder, this.contentType, "\'}");
  }

  public static final class RequestOptionsBuilder {

    public String baseUrl;
    public String contentType;

    public String function;
    public Map<String, Object> headers;
    /**
     * GET is the default, so a builder that never sets method produces a GET request.
     */
    public HttpMethod method  = HttpMethod.GET;
    public Map<String, Object> params;

    public RequestOptionsBuilder() {
      super();
      // The content type is preset here, so a request that never sets it is sent as JSON in UTF-8.
      this.contentType = "application/json; charset=utf-8";
    }

    public RequestOptions build() {
      return new RequestOptions(this);
    }
  }

}
