/*
 * Callbacks of the jump dispatcher. Callback receives the message a jump was started for, so the
 * caller decides whether to open it at once or download its app first.
 */
package com.dalsaria.msg.push.callback;

public final class JumpCallbacks {

    private JumpCallbacks() {
    }

    public interface Callback {
        void onResult(Object result);
    }
}
