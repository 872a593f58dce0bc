/*
 * Serializable value object that holds a package name, an event kind, a result kind and an
 * optional error message. Every field can be replaced through its setter after construction.
 */
package com.dalsaria.flames.provider.bll.application.configuration.carpo;

import java.io.Serializable;

public class CarpoEvent implements Serializable {

    private String packageName;

    private EmCarpoEventType carpoEventType;
    private EmCarpoEventResultType carpoEventResultType;

    /**
     * Stays null when the three-argument constructor is used, until setErrMsg is called.
     */
    private String errMsg;

    public CarpoEvent(String packageName, EmCarpoEventType carpoEventType, EmCarpoEventResultType carpoEventResultType) {
        this.packageName = packageName;
        this.carpoEventType = carpoEventType;
        this.carpoEventResultType = carpoEventResultType;
    }

    /**
     * Same as the three-argument form but also sets the error message.
     */
    public CarpoEvent(String packageName, EmCarpoEventType carpoEventType, EmCarpoEventResultType carpoEventResultType, String errMsg) {
        this.packageName = packageName;
        this.carpoEventType = carpoEventType;
        this.carpoEventResultType = carpoEventResultType;
        this.errMsg = errMsg;
    }

    public EmCarpoEventType getCarpoEventType() {
        return carpoEventType;
    }

    public void setCarpoEventType(EmCarpoEventType carpoEventType) {
        this.carpoEventType = carpoEventType;
    }

    public EmCarpoEventResultType getCarpoEventResultType() {
        return carpoEventResultType;
    }

    public void setCarpoEventResultType(EmCarpoEventResultType carpoEventResultType) {
        this.carpoEventResultType = carpoEventResultType;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Quotes the package name and error message, so a missing message shows as errMsg='null'.
     */
    @Override
    public String toString() {
        return "CarpoEvent{" +
                "packageName='" + packageName + '\'' +
                ", carpoEventType=" + carpoEventType +
                ", carpoEventResultType=" + carpoEventResultType +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
