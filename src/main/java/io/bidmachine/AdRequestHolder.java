/*
 * Immutable holder that keeps an ad request together with its key and API request builder so they
 * can travel as one ApiRequestTask.
 */
package io.bidmachine;

public final class AdRequestHolder implements ApiRequestTask {

    public final AdRequest adRequest;
    public final String key;
    public final ApiRequest.Builder builder;

    public AdRequestHolder(AdRequest adRequest, String key, ApiRequest.Builder builder) {
        this.adRequest = adRequest;
        this.key = key;
        this.builder = builder;
    }

}
