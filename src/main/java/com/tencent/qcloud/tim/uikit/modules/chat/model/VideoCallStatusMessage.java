/*
 * Models how a video call ended as a status code and a duration; it converts to JSON, parses back,
 * and is written to and read from a Parcel. The NewStatus enum maps each code to a pair of display
 * strings. The call status holder picks one of the pair depending on whether the message is the
 * user's own, and reads the duration only for the accepted-call status.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;

import com.fendelix.chat.R;
import com.fendelix.chat.util.ResUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCallStatusMessage extends BaseCustomMessage {

    /**
     * Stays 0 unless JSON or the setter supplies a value, and no NewStatus constant uses 0.
     */
    private int callStatus;
    private String duration;

    public int getCallStatus() {
        return callStatus;
    }

    public String getDuration() {
        return duration;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * callStatus is written as a number so that the String constructor's optInt can read it back.
     * For example, status 7 with duration "02:15" gives {"callStatus":7,"duration":"02:15"}, plus
     * a user object when one is set.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("callStatus", callStatus);
            jsonObject.put("duration", duration);
            JSONObject userObject = userToJson();
            if (userObject != null) {
                jsonObject.put("user", userObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public VideoCallStatusMessage() {

    }

    /**
     * A missing key keeps the default of 0 or null; a non-numeric callStatus reads as 0 through
     * optInt.
     */
    public VideoCallStatusMessage(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("callStatus")) {
                callStatus = jsonObject.optInt("callStatus");
            }
            if (jsonObject.has("duration")) {
                duration = jsonObject.optString("duration");
            }
            if (jsonObject.has("user")) {
                JSONObject userObject = jsonObject.getJSONObject("user");
                setUser(parseUser(userObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.callStatus);
        dest.writeString(this.duration);
    }

    protected VideoCallStatusMessage(Parcel in) {
        super(in);
        this.callStatus = in.readInt();
        this.duration = in.readString();
    }

    public static final Creator<VideoCallStatusMessage> CREATOR = new Creator<VideoCallStatusMessage>() {
        @Override
        public VideoCallStatusMessage createFromParcel(Parcel source) {
            return new VideoCallStatusMessage(source);
        }

        @Override
        public VideoCallStatusMessage[] newArray(int size) {
            return new VideoCallStatusMessage[size];
        }
    };

    /**
     * Codes run from 1 to 8. ADescription is shown on the user's own message and BDescription on
     * the other side's, and only CallWithOffline has two different texts.
     */
    public enum NewStatus {

        CallWithCancel(1, ResUtils.getString(R.string.call_with_cancel), ResUtils.getString(R.string.call_with_cancel)), // 取消视频
        CallWithError(2, ResUtils.getString(R.string.call_with_error), ResUtils.getString(R.string.call_with_error)),
        CallWithNoAnswer(3, ResUtils.getString(R.string.call_with_no_answer), ResUtils.getString(R.string.call_with_no_answer)), //无法接听
        CallWithOffline(4, ResUtils.getString(R.string.offline), ResUtils.getString(R.string.no_video_live)), //离线
        CallWithBusy(5, ResUtils.getString(R.string.call_with_busy), ResUtils.getString(R.string.call_with_busy)), //忙线
        CallWithRejected(6, ResUtils.getString(R.string.call_with_rejected), ResUtils.getString(R.string.call_with_rejected)), //拒绝接听
        CallWithOtherAccept(7, ResUtils.getString(R.string.call_with_other_accept), ResUtils.getString(R.string.call_with_other_accept)), //接听，时间
        /**
         * Every string is fetched through ResUtils once, when the enum class is first initialized,
         * and is then reused for every later lookup.
         */
        CallWithInsufficientCoins(8, ResUtils.getString(R.string.call_with_insufficient_coins), ResUtils.getString(R.string.call_with_insufficient_coins)),; //余额不足

        public int status;
        public String ADescription;
        public String BDescription;


        NewStatus(int status, String ADescription, String BDescription) {
            this.status = status;
            this.ADescription = ADescription;
            this.BDescription = BDescription;
        }
    }

}
