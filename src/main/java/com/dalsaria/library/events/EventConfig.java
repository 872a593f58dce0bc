/*
 * Per-feature switches for enabling and animation, read by ActivityEventController.applyConfig.
 * The static featureSupported flag is shared by every config and gates all features except
 * prevent-click.
 */
package com.dalsaria.library.events;

public class EventConfig {
    public static boolean defaultEnabled;
    public static boolean featureSupported;

    public boolean clickEnabled;
    public boolean preventClickEnabled;
    public boolean gestureEnabled;
    public boolean inputEnabled;
    public boolean focusEnabled;

    public boolean clickAnimated;
    public boolean preventClickAnimated;
    public boolean gestureAnimated;
    public boolean inputAnimated;
    public boolean focusAnimated;
}
