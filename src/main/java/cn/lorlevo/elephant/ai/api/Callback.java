package cn.lorlevo.elephant.ai.api;

/**
 * Result of one HttpService call. The request code is the caller's own, handed back unchanged.
 */
public interface Callback {
    void onSuccess(String data, int requestCode);

    void onFailure(int requestCode);
}
