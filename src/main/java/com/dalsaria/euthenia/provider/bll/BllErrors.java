package com.dalsaria.euthenia.provider.bll;

/**
 * Error types of the ad module's business layer, as the crash handler sees them.
 */
public final class BllErrors {

    private BllErrors() {
    }

    /**
     * An error the ad module raised itself (not a crash of the module).
     */
    public static class AdException extends com.dalsaria.euthenia.provider.bll.exception.AdException {

        public AdException(String message) {
            super(message);
        }
    }
}
