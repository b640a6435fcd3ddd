/* Stand-in for Agora RTM (io.agora.rtm is not served): the outcome of a request. */
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
