/*
 * Marker extending FocusStyleable with no extra methods; DBHorizontalRecyclerView implements it.
 */
package com.dalsaria.palaemon.listener;

public interface PalaemonFocusable extends FocusStyleable{
}
