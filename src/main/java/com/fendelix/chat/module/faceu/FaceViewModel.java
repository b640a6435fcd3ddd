/*
 * Holds the network-backed state for the face screen: the anchor list and a free on-camera count
 * that starts at 30. Each request creates its Retrofit API through ApiClient, runs on the io
 * scheduler and handles the result on the main thread. A false result from
 * ApiResponseHandler.handleApiResponse is treated as success. isFetchingAnchorList drops list
 * requests made while one is still in flight.
 */
package com.fendelix.chat.module.faceu;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.model.ListItemData;
import com.fendelix.chat.data.model.faceu.Balance;
import com.fendelix.chat.data.model.match.MatchAnchorItem;
import com.fendelix.chat.data.api.AccountApi;
import com.fendelix.chat.data.api.AnchorApi;
import com.fendelix.chat.data.api.ApiResponseHandler;
import com.fendelix.chat.util.network.ApiClient;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class FaceViewModel extends ViewModel {
    /**
     * Receives either the server list or an empty ListItemData on failure, so the observer always
     * gets a value per request.
     */
    public MutableLiveData<ListItemData<MatchAnchorItem>> matchAnchorListLiveData = new MutableLiveData<>();
    /**
     * Holds 30 from construction until a balance response replaces it.
     */
    public MutableLiveData<Integer> limitTimesLiveData;
    /**
     * Cleared on every response and on error, so a failed request never blocks later ones.
     */
    public boolean isFetchingAnchorList = false;

    public FaceViewModel() {
        limitTimesLiveData = new MutableLiveData<>();
        limitTimesLiveData.setValue(30);
    }

    /**
     * When handleApiResponse returns false, the data is posted. Otherwise an empty ListItemData
     * is posted. isFetchingAnchorList is cleared either way.
     */
    private void onAnchorListResponse(ApiResponse<ListItemData<MatchAnchorItem>> response) throws Throwable {
        if (!ApiResponseHandler.handleApiResponse(response)) {
            matchAnchorListLiveData.postValue(response.getData());
            isFetchingAnchorList = false;
        } else {
            matchAnchorListLiveData.postValue(new ListItemData<>());
            isFetchingAnchorList = false;
        }
    }

    /**
     * Only a positive balance is posted. For example, a response of 0 leaves the old count, where
     * onLimitResponse would post 0.
     */
    private void onBalanceResponse(ApiResponse<Balance> response) throws Throwable {
        if (!ApiResponseHandler.handleApiResponse(response)) {
            if (response.getData() != null && response.getData().getFreeOncamBalance() > 0) {
                limitTimesLiveData.postValue(response.getData().getFreeOncamBalance());
            }
        }
    }

    private void onLimitResponse(ApiResponse<Balance> response) throws Throwable {
        if (!ApiResponseHandler.handleApiResponse(response)) {
            // Here a null body or a non-positive balance posts 0; a handled error posts nothing.
            if (response.getData() != null && response.getData().getFreeOncamBalance() > 0) {
                limitTimesLiveData.postValue(response.getData().getFreeOncamBalance());
            } else {
                limitTimesLiveData.postValue(0);
            }
        }
    }

    /**
     * Reads the current value synchronously; a value sent with postValue shows up only after the
     * main thread runs it, and null reads as 0.
     */
    public int getLimitTimesLiveData() {
        final Integer value = limitTimesLiveData.getValue();
        if (value == null) {
            return 0;
        }
        return value;
    }

    public void reduceLimitTimes(String trialVideoUid) {
        // Sends the trial video uid; the new count comes back through onBalanceResponse.
        ApiClient.getRetrofit().create(AccountApi.class)
                .fetchOnCamBalance(trialVideoUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBalanceResponse, Throwable::printStackTrace);
    }

    public void requestFriend(String anchor) {
        // The response only goes to the shared handler; nothing in this model changes.
        ApiClient.getRetrofit().create(AnchorApi.class)
                .followUser(anchor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiResponseHandler::handleApiResponse, Throwable::printStackTrace);
    }

    public void requestLimitApi() {
        ApiClient.getRetrofit().create(AccountApi.class)
                .fetchBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLimitResponse, Throwable::printStackTrace);
    }

    public void requestOnCamList() {
        if (!isFetchingAnchorList) {
            isFetchingAnchorList = true;
            // Asks for page 1 with 20 items; the error path posts an empty list so the fragment's
            // search still ends.
            ApiClient.getRetrofit().create(AnchorApi.class)
                    .fetchOnCamAnchors(1, 20)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAnchorListResponse, throwable -> {
                        throwable.printStackTrace();
                        isFetchingAnchorList = false;
                        matchAnchorListLiveData.postValue(new ListItemData<>());
                    });
        }
    }
}
