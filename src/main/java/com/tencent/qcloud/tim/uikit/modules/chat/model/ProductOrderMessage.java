/*
 * Models a product order chat message that can be built only from a JSON string or a Parcel, since
 * it has no no-arg constructor. Price and count keep the raw strings from JSON and are never
 * parsed as numbers. The base class carries the sender.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductOrderMessage extends BaseCustomMessage {
    public String productId;
    public String description;
    public String price;
    public String count;
    /**
     * Stored next to price exactly as received; nothing here converts between or combines the two.
     */
    public String currency;

    /**
     * For example, {"price":9.5,"count":2} sets price to "9.5" and count to "2" through optString.
     * A missing key leaves its field null, and invalid JSON leaves all fields null.
     */
    public ProductOrderMessage(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("productId")) {
                productId = jsonObject.optString("productId");
            }
            if (jsonObject.has("description")) {
                description = jsonObject.optString("description");
            }
            if (jsonObject.has("price")) {
                price = jsonObject.optString("price");
            }
            if (jsonObject.has("count")) {
                count = jsonObject.optString("count");
            }
            if (jsonObject.has("currency")) {
                currency = jsonObject.optString("currency");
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
        // Writes the base user first, then the five strings in the order the Parcel constructor
        // reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.productId);
        dest.writeString(this.description);
        dest.writeString(this.price);
        dest.writeString(this.count);
        dest.writeString(this.currency);
    }

    protected ProductOrderMessage(Parcel in) {
        super(in);
        this.productId = in.readString();
        this.description = in.readString();
        this.price = in.readString();
        this.count = in.readString();
        this.currency = in.readString();
    }

    public static final Creator<ProductOrderMessage> CREATOR = new Creator<ProductOrderMessage>() {
        @Override
        public ProductOrderMessage createFromParcel(Parcel source) {
            return new ProductOrderMessage(source);
        }

        @Override
        public ProductOrderMessage[] newArray(int size) {
            return new ProductOrderMessage[size];
        }
    };
}
