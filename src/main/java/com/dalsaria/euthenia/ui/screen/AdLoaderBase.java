package com.dalsaria.euthenia.ui.screen;

/**
 * Base of the screen-saver ad loaders.
 */
public abstract class AdLoaderBase {
}
