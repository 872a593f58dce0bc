/*
 * Stand-in for the JPush SDK's JPushMessage: the answer to a tag or alias operation.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class JPushMessage implements Serializable {

    static final String EXTRA_OPERATION = "cn.jpush.android.OPERATION";
    static final String EXTRA_RESULT = "cn.jpush.android.RESULT";
    static final String OPERATION_ALIAS = "alias";

    private final int sequence;
    private final int errorCode;
    private final String alias;

    JPushMessage(int sequence, int errorCode, String alias) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }
}
