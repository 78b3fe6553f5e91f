package com.sirqul.sdk.api;

/** Stand-in for the Sirqul SDK's call result: a status and a main-thread callback. */
public class SirqulApiCall {

    /**
     * Valid: the server answered the request. Invalid: it refused it with a message (an unknown
     * id). Error: it failed on its side. Exception: the call itself failed (no connection).
     */
    public enum Status {
        Valid, Invalid, Error, Exception
    }

    public interface Callback<T> {
        void onResult(Status status, T response, Exception exception, String responseText);
    }
}
