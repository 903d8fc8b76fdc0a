/*
 * Hands out an APIService proxy built on one of three Retrofit clients. Each call runs create()
 * again, giving a new proxy over whatever client the chosen factory returns.
 */
package com.ixtania.artistaloud.data.remote;

/**
 * Getting APIService in every fragments.
 */
public class APIUtils {

    public static APIService getAPIService() {

        return RetrofitClient.getClient().create(APIService.class);
    }

    public static APIService getAPIServiceWithoutCache() {

        return RetrofitClientWithoutCache.getClientWithoutCache().create(APIService.class);
    }

    public static APIService getGuestAPIService() {

        return GuestRetrofitClient.getGuestClient().create(APIService.class);
    }

}
