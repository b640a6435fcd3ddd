/*
 * Plain profile record that fastjson fills by key name; each getter and setter only reads or
 * writes the public field of the same name, so direct field access and the accessors always agree.
 * It holds no logic, checks or defaults beyond Java's own field defaults.
 */
package com.fendelix.chat.data.model.user;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.Date;

/**
 * A user's public profile; LoginUser, UserAccount and AnchorInfo add to it.
 */
public class User implements Serializable {

    @JSONField(name = "userId")
    public String userId;

    @JSONField(name = "userName")
    public String userName;

    @JSONField(name = "avatar")
    public String avatar;

    /**
     * fastjson has to turn the JSON value into a Date; a missing key leaves it null.
     */
    @JSONField(name = "birthday")
    public Date birthday;

    /**
     * A missing key leaves the int default 0, which looks the same as a sent 0.
     */
    @JSONField(name = "gender")
    public int gender;

    @JSONField(name = "country")
    public String country;

    @JSONField(name = "countryCode")
    public String countryCode;

    @JSONField(name = "about")
    public String about;

    /**
     * As with gender, an absent key and a sent 0 can't be told apart.
     */
    @JSONField(name = "state")
    public int state;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the stored Date, which is mutable, so changing it changes this profile.
     */
    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
