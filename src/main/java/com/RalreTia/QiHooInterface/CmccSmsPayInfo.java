/*
 * Read-only holder of eight string fields for a CMCC SMS payment; it has getters but no
 * constructor or setters, so every getter returns null for an instance made with new.
 */
package com.RalreTia.QiHooInterface;

public class CmccSmsPayInfo {
    private String companyName;
    private String cpId;
    private String cpServiceId;
    private String consumeCode;
    private String fid;
    private String feeType;
    private String packageId;
    private String cpSign;

    public String getCompanyName() {
        return companyName;
    }

    public String getCpId() {
        return cpId;
    }

    public String getCpServiceId() {
        return cpServiceId;
    }

    public String getConsumeCode() {
        return consumeCode;
    }

    public String getFid() {
        return fid;
    }

    public String getFeeType() {
        return feeType;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getCpSign() {
        return cpSign;
    }
}
