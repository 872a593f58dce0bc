/*
 * Contract for turning an encoded string into text; implementations may throw any Exception.
 */
package com.dalsaria.launcher.bll.interactor.contract;

public interface Decoder {

    String decode(String crypt) throws Exception;

}
