/*
 * Abstract conversion of a response string into a typed result; implementations may throw on input
 * they cannot parse.
 */
package com.dalsaria.edeviceid.http.parsers;

public abstract class BaseParser<T> {

    public abstract T parse(String data)throws Exception;

}
