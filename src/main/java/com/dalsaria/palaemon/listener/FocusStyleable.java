/*
 * Marker extending FocusStyleProvider that adds nothing; DBLinearLayout implements it.
 */
package com.dalsaria.palaemon.listener;

public interface FocusStyleable extends FocusStyleProvider{
}
