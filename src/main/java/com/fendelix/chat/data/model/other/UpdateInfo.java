/*
 * Describes an available app update: a name, a package, a versionName, a numeric versionCode, a
 * changelog, a force flag, an update URL and an internal flag. The fields are private and fastjson
 * reads them from JSON keys of the same names. The key package maps to packageName because package
 * is a Java keyword.
 */
package com.fendelix.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UpdateInfo implements Serializable {


    @JSONField(name = "name")
    private String name;
    @JSONField(name = "package")
    private String packageName;
    @JSONField(name = "versionName")
    private String versionName;
    /**
     * versionCode is an int, so it reads 0 when its key is missing.
     */
    @JSONField(name = "versionCode")
    private int versionCode;
    @JSONField(name = "changelog")
    private String changelog;
    /**
     * isForce is read through isForce() and written through setForce, the usual boolean pair for a
     * field whose name already starts with is.
     */
    @JSONField(name = "isForce")
    private boolean isForce;
    @JSONField(name = "updateUrl")
    private String updateUrl;
    @JSONField(name = "internal")
    private boolean internal;
    
    public String getChangelog() {
        return changelog;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForce() {
        return isForce;
    }

    public boolean isInternal() {
        return internal;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    /**
     * The parameter is named force while the field is isForce, so the assignment needs no this.
     */
    public void setForce(boolean force) {
        isForce = force;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Builds a one-line debug text from the fields; internal is not included.
     */
    @Override
    public String toString() {
        return "UpdateInfo{" +
                "name='" + name + '\'' +
                ", packageName='" + packageName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", changelog='" + changelog + '\'' +
                ", isForce=" + isForce +
                ", updateUrl='" + updateUrl + '\'' +
                '}';
    }
}
