/*
 * Maps each statistics event to the string code sent as its status; codes repeat, so SHOW and
 * DOWN_SUCCEED both send 1.
 */
package com.dalsaria.flames.ui.base.statistics;

public enum StatisticsType {

    DOWN_ERROR("0"),
    DOWN_SUCCEED("1"),
    DOWN_INSTALL_SUCCEED("2"),
    DOWN_START("3"),
    DOWN_INSTALL_FAILED("4"),
    DOWN_UN_INSTALL_FAILED("5"),
    SHOW("1"),
    DOWNLOAD("2"),
    INSTALL("3"),
    JUMP_DETAIL("4");

    String code;
    StatisticsType(String code) {
        this.code = code;
    }
}
