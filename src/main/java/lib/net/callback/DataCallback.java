/*
 * Declares the two outcomes each request reports; WalletViewModel and LoginActivity both branch on
 * the envelope's status inside onSuccess.
 */
package lib.net.callback;

/**
 * Answer of one server request, delivered on the main thread. T is the whole response (the
 * status/message/data envelope); a request that fails or cannot be parsed calls onFailure.
 */
public abstract class DataCallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onFailure(int code, String message);
}
