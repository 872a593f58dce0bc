package com.dalsaria.launcher.bll.interactor.base;

import java.io.Serializable;

/**
 * Java serialization computes this class's version id from its shape, because none is declared.
 */
public class GlobalConfig implements Serializable {

    private String contactPic;
    private String copyrightInfor;

    public String getContactPic() {
        return contactPic;
    }

    public void setContactPic(String contactPic) {
        this.contactPic = contactPic;
    }

    public String getCopyrightInfor() {
        return copyrightInfor;
    }

    public void setCopyrightInfor(String copyrightInfor) {
        this.copyrightInfor = copyrightInfor;
    }
}
