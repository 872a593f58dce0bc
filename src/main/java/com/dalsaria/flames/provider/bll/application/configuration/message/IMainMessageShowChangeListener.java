/*
 * Callback told, through a boolean, whether a message display is shown.
 */
package com.dalsaria.flames.provider.bll.application.configuration.message;

public interface IMainMessageShowChangeListener {
    void messageShowChange(boolean isShow);
}
