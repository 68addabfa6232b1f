/*
 * Lists the four request methods the app sends.
 */
package app.network;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
