/*
 * Marker extending FocusStyleProvider with no methods of its own; DBRadioGroup implements it.
 */
package com.dalsaria.palaemon.listener;

public interface FocusStyleGroup extends FocusStyleProvider{
}
