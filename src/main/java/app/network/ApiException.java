package app.network;

/**
 * A failed request: code is the envelope's code, httpStatus the HTTP status (200 when the error
 * came in the body), type 1 for an error the server reported in the body.
 */
public class ApiException extends Exception {
    public Integer code;
    public Integer httpStatus;
    public String errorMessage;
    public int type;
    public String url;

    @Override
    public String getMessage() {
        return errorMessage;
    }
}
