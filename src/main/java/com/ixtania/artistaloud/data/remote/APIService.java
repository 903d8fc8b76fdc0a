/*
 * Declares every HTTP endpoint the app calls as a Retrofit method. Retrofit turns the interface
 * into a proxy whose methods return an unsent Call, which runs only on execute() or enqueue().
 * Each annotation holds a full absolute URL, which Retrofit uses as-is instead of resolving it
 * against the client's base URL, so the same interface works with whichever client APIUtils builds
 * it on. Write requests take a prebuilt RequestBody, so the caller encodes the payload and its
 * media type, while reads pass their selectors as query or path values. The client's converter
 * parses each body into the type named in the Call.
 */
package com.ixtania.artistaloud.data.remote;

import com.ixtania.artistaloud.data.models.SubscriptionCheckCastResponse;
import com.ixtania.artistaloud.data.models.SubscriptionCheckGoLiveResponse;
import com.ixtania.artistaloud.data.models.UserStatsResponse;
import com.ixtania.artistaloud.data.models.artist.GetCheckLiveUserResponse;
import com.ixtania.artistaloud.data.models.artist.GetHeartbeatRmtpUrlResponse;
import com.ixtania.artistaloud.data.models.artist.GetLiveArtistListResponse;
import com.ixtania.artistaloud.data.models.artist.GetVideoRmtpUrlResponse;
import com.ixtania.artistaloud.data.models.artist.ProcessResponse;
import com.ixtania.artistaloud.data.models.artist.StopLiveStreaming;
import com.ixtania.artistaloud.data.models.asset.AssetDetailResponse;
import com.ixtania.artistaloud.data.models.asset.AssetResponse;
import com.ixtania.artistaloud.data.models.asset.ReactionsResponse;
import com.ixtania.artistaloud.data.models.carousel.CarouselResponse;
import com.ixtania.artistaloud.data.models.cast.CastResponse;
import com.ixtania.artistaloud.data.models.common.LanguagesResponse;
import com.ixtania.artistaloud.data.models.common.MiscDataResponse;
import com.ixtania.artistaloud.data.models.footer.FooterDataResponse;
import com.ixtania.artistaloud.data.models.footer.FooterLinksResponse;
import com.ixtania.artistaloud.data.models.genre.GenreAssetsResponse;
import com.ixtania.artistaloud.data.models.genre.GenreResponse;
import com.ixtania.artistaloud.data.models.geolocation.LocationResponse;
import com.ixtania.artistaloud.data.models.navigation.NavigationResponse;
import com.ixtania.artistaloud.data.models.orders.OrderResponse;
import com.ixtania.artistaloud.data.models.orders.PrintInvoiceResponse;
import com.ixtania.artistaloud.data.models.pageCategory.PageCategoryResponse;
import com.ixtania.artistaloud.data.models.plans.PlansResponse;
import com.ixtania.artistaloud.data.models.signin.CheckUserResponse;
import com.ixtania.artistaloud.data.models.signin.LoginUserResponse;
import com.ixtania.artistaloud.data.models.signin.RegisterUserResponse;
import com.ixtania.artistaloud.data.models.signin.SendOTPResponse;
import com.ixtania.artistaloud.data.models.signin.VerifyOTPResponse;
import com.ixtania.artistaloud.data.models.user.AddRemoveCastFavouriteResponse;
import com.ixtania.artistaloud.data.models.user.AddRemoveFavouriteResponse;
import com.ixtania.artistaloud.data.models.user.AddSearchResponse;
import com.ixtania.artistaloud.data.models.user.ExistingPlaylistResponse;
import com.ixtania.artistaloud.data.models.user.ProfileResponse;
import com.ixtania.artistaloud.data.models.user.UploadImageResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Making all the object for all the network calls.
 */
public interface APIService {
    /**
     * The caller assembles the body. forgot_password reuses the same SendOTPResponse type, so both
     * endpoints are expected to answer in one shape.
     */
    @POST("https://api.service.example/v1/sendOTP")
    Call<SendOTPResponse> send_OTP_email(@Body RequestBody requestBody);

    @POST("https://api.service.example/v1/verifyotp")
    Call<VerifyOTPResponse> verify_OTP_email(@Body RequestBody requestBody);

    @POST("https://api.service.example/v1/register")
    Call<RegisterUserResponse> user_registering(@Body RequestBody requestBody);

    @POST("https://api.service.example/v1/login")
    Call<LoginUserResponse> user_logging_in(@Body RequestBody requestBody);

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for filter
     * requests the subscription list with no filter at all.
     */
    @GET("https://api.service.example/v1/subscription")
    Call<PlansResponse> get_plans(@Query("filter") String filter);

    @POST("https://api.service.example/v1/forgotpassword")
    Call<SendOTPResponse> forgot_password(@Body RequestBody requestBody);

    @POST("https://api.service.example/v1/updatepassword")
    Call<VerifyOTPResponse> update_password(@Body RequestBody requestBody);

    @POST("https://api.service.example/v1/contact")
    Call<CheckUserResponse> send_message(@Body RequestBody requestBody);

    @POST("https://api.service.example/v1/checkuser")
    Call<CheckUserResponse> check_user(@Body RequestBody requestBody);

    /**
     * start, limit and showCount are boxed Integers, so any of them may be null and is then
     * dropped from the query. The int paging arguments elsewhere, by contrast, are always sent.
     */
    @GET("https://api.service.example/v1/pagecategory")
    Call<PageCategoryResponse> get_page_categories(@Query("filter") String filter, @Query("start") Integer start, @Query("limit") Integer limit, @Query("showCount") Integer showCount);

    @Multipart
    @POST("https://api.service.example/v1/profile/uploadfile/{user_id}")
    Call<UploadImageResponse> upload_image(@Part MultipartBody.Part image, @Path("user_id") String user_id);

    @POST("https://api.service.example/v1/changepassword")
    Call<CheckUserResponse> change_password(@Body RequestBody requestBody);

    @GET("https://api.service.example/v1/genre")
    Call<GenreResponse> get_genres(@Query("start") int start, @Query("limit") int limit);

    /**
     * Retrofit URL-encodes path values by default, so an id containing a slash still stays one
     * segment.
     */
    @GET("https://api.service.example/v1/footerlink/{footer_link_id}")
    Call<FooterDataResponse> get_footer_data(@Path("footer_link_id") String footer_link_id, @Query("filter") String filter);

    @GET("https://api.service.example/v1/cast/getAssets")
    Call<AssetResponse> get_cast_assets(@Query("filter") String filter);

    /**
     * This has the same path and arguments as get_search_results_with_limit; the two differ only
     * in name.
     */
    @GET("https://api.service.example/v1/search")
    Call<AssetResponse> get_recent_search_results(@Query("filter") String filter, @Query("start") int start, @Query("limit") int limit);

    @GET("https://api.service.example/v1/footerlink")
    Call<FooterLinksResponse> get_footer_links();

    /**
     * get_orders and get_asset_orders hit the same GET order endpoint with the same shape and
     * differ only in name, so the filter string decides which orders come back.
     */
    @GET("https://api.service.example/v1/order")
    Call<OrderResponse> get_orders(@Query("filter") String filter);

    @GET("https://api.service.example/v1/order")
    Call<OrderResponse> get_asset_orders(@Query("filter") String filter);

    /**
     * Posting an order returns ReactionsResponse, the shared reply type also used by the
     * watchlist, playlist and reaction writes below.
     */
    @POST("https://api.service.example/v1/order")
    Call<ReactionsResponse> make_order(@Body RequestBody requestBody);

    @GET("https://api.service.example/v1/profile/{user_id}")
    Call<ProfileResponse> get_profile(@Path("user_id") String user_id);

    @POST("https://api.service.example/v1/profile/update")
    Call<CheckUserResponse> update_profile(@Body RequestBody requestBody);

    @POST("https://api.service.example/v1/profile/remove/picture")
    Call<CheckUserResponse> remove_profile_pic(@Body RequestBody requestBody);

    /**
     * This is a paged listing whose start and limit are primitive ints and always appear in the
     * query. For example, filter null, start 20 and limit 10 sends only start=20&limit=10, because
     * the null filter is dropped.
     */
    @GET("https://api.service.example/v1/asset")
    Call<AssetResponse> get_assets(@Query("filter") String filter, @Query("start") int start, @Query("limit") int limit);

    @GET("https://api.service.example/v1/assetfavourite")
    Call<AssetResponse> get_favourites(@Query("filter") String filter);

    @POST("https://api.service.example/v1/assetfavourite")
    Call<AddRemoveFavouriteResponse> add_asset_to_favourites(@Body RequestBody requestBody);

    /**
     * Removal is a POST to a delete subpath rather than an HTTP DELETE. The rating, playlist and
     * cast favourite removals follow the same pattern.
     */
    @POST("https://api.service.example/v1/assetfavourite/delete")
    Call<AddRemoveFavouriteResponse> remove_asset_to_favourites(@Body RequestBody requestBody);

    @POST("https://api.service.example/v1/rating")
    Call<CheckUserResponse> add_asset_rating(@Body RequestBody requestBody);

    @POST("https://api.service.example/v1/rating/delete")
    Call<CheckUserResponse> remove_asset_rating(@Body RequestBody requestBody);

    @GET("https://api.service.example/v1/watchlist")
    Call<AssetDetailResponse> get_watchlist(@Query("filter") String filter);

    @POST("https://api.service.example/v1/watchlist")
    Call<ReactionsResponse> add_to_watchlist(@Body RequestBody requestBody);

    /**
     * Clearing history posts to a deactivate subpath of watchlist, so it acts on the same resource
     * as add_to_watchlist.
     */
    @POST("https://api.service.example/v1/watchlist/deactivate")
    Call<ReactionsResponse> clear_history(@Body RequestBody requestBody);

    @GET("https://api.service.example/v1/assetplaylist")
    Call<ExistingPlaylistResponse> existing_playlist(@Query("filter") String filter);

    @POST("https://api.service.example/v1/assetplaylist")
    Call<ReactionsResponse> create_playlist(@Body RequestBody requestBody);

    @POST("https://api.service.example/v1/assetplaylist/delete")
    Call<ReactionsResponse> delete_playlist(@Body RequestBody requestBody);

    @POST("https://api.service.example/v1/playlistasset")
    Call<ReactionsResponse> add_song_playlist(@Body RequestBody requestBody);

    /**
     * The playlist id goes in the path, and the songs come back as AssetDetailResponse, the same
     * type the watchlist uses.
     */
    @GET("https://api.service.example/v1/playlistasset/{playlist_id}")
    Call<AssetDetailResponse> get_song_playlist(@Path("playlist_id") String playlist_id);

    @POST("https://api.service.example/v1/playlistasset/delete")
    Call<ReactionsResponse> remove_song_playlist(@Body RequestBody requestBody);

    @GET("https://api.service.example/v1/navigation")
    Call<NavigationResponse> get_Navigation(@Query("filter") String filter);

    /**
     * get_Carousel and get_carousal are interchangeable: same URL, same query parameter and same
     * response type.
     */
    @GET("https://api.service.example/v1/carousel")
    Call<CarouselResponse> get_Carousel(@Query("filter") String filter);

    @GET("https://api.service.example/v1/carousel")
    Call<CarouselResponse> get_carousal(@Query("filter") String filter);

    @GET("https://api.service.example/v1/asset/{asset_id}")
    Call<AssetDetailResponse> get_asset_details(@Path("asset_id") String asset_id, @Query("filter") String filter);

    @GET("https://api.service.example/v1/castfavourite")
    Call<AssetResponse> get_cast_favourites(@Query("filter") String filter);

    @GET("https://api.service.example/v1/cast")
    Call<CastResponse> get_cast_crew(@Query("filter") String filter, @Query("start") int start, @Query("limit") int limit);

    /**
     * This is the simplest of the GET search methods, taking only a filter; the next one adds
     * paging. Posting to the same path through add_to_recent_search records a search instead of
     * reading one.
     */
    @GET("https://api.service.example/v1/search")
    Call<AssetResponse> get_search_results(@Query("filter") String filter);

    @GET("https://api.service.example/v1/search")
    Call<AssetResponse> get_search_results_with_limit(@Query("filter") String filter, @Query("start") int start, @Query("limit") int limit);

    @POST("https://api.service.example/v1/search")
    Call<AddSearchResponse> add_to_recent_search(@Body RequestBody requestBody);

    /**
     * geo, getlanguages and misc/data sit outside the v1 path. That works only because these
     * absolute URLs ignore the client's base URL.
     */
    @GET("https://api.service.example/geo")
    Call<LocationResponse> get_location();

    @GET("https://api.service.example/getlanguages")
    Call<LanguagesResponse> get_languages(@Query("start") int start, @Query("limit") int limit);

    @GET("https://api.service.example/v1/asset/suggested")
    Call<AssetResponse> get_suggested_assets(@Query("filter") String filter, @Query("start") int start, @Query("limit") int limit);

    @GET("https://api.service.example/v1/asset/related")
    Call<AssetResponse> get_related_assets(@Query("filter") String filter, @Query("start") int start, @Query("limit") int limit);

    @POST("https://api.service.example/v1/castfavourite")
    Call<AddRemoveCastFavouriteResponse> add_cast_to_favourites(@Body RequestBody requestBody);

    @POST("https://api.service.example/v1/castfavourite/delete")
    Call<AddRemoveCastFavouriteResponse> remove_cast_to_favourites(@Body RequestBody requestBody);

    @POST("https://api.service.example/v1/castrating")
    Call<CheckUserResponse> add_cast_rating(@Body RequestBody requestBody);

    @POST("https://api.service.example/v1/castrating/delete")
    Call<CheckUserResponse> remove_cast_rating(@Body RequestBody requestBody);

    @GET("https://api.service.example/v1/download_invoice")
    Call<PrintInvoiceResponse> get_invoice(@Query("filter") String filter);

    /**
     * From here the live endpoints are keyed by the stream's rtmpKey in the path. Callers need the
     * key before they can fetch watch counts, heartbeat, stop or the playback URL.
     */
    @GET("https://api.service.example/v1/live/fetchwatchcount/{rtmpKey}")
    Call<UserStatsResponse> get_user_stats(@Path("rtmpKey") String rtmpKey);

    @GET("https://api.service.example/v1/live/heartbeat/{rtmpKey}")
    Call<GetHeartbeatRmtpUrlResponse> get_heartbeat_rmtp_url(@Path("rtmpKey") String rtmpKey);

    @GET("https://api.service.example/v1/live/stop/{rtmpKey}")
    Call<StopLiveStreaming> stop_live_streaming(@Path("rtmpKey") String rtmpKey);

    @POST("https://api.service.example/v1/live/process")
    Call<ProcessResponse> check_process(@Body RequestBody requestBody);

    /**
     * get_check_live_users maps the same live users endpoint with a filter and a different
     * response type; this one sends no query.
     */
    @GET("https://api.service.example/v1/live/users/get")
    Call<GetLiveArtistListResponse> getLiveArtist();

    @GET("https://api.service.example/v1/live/{rtmpKey}")
    Call<GetVideoRmtpUrlResponse> get_video_rmtp_url(@Path("rtmpKey") String rtmpKey);

    @POST("https://api.service.example/v1/watchlist/watchEvent")
    Call<ReactionsResponse> watch_live_event(@Body RequestBody requestBody);

    /**
     * This uses the same asset URL as get_asset_details plus an int live flag, which is always
     * sent because it is primitive.
     */
    @GET("https://api.service.example/v1/asset/{asset_id}")
    Call<AssetDetailResponse> get_live_event_details(@Path("asset_id") String asset_id, @Query("filter") String filter, @Query("live") int live);

    @GET("https://api.service.example/v1/cast/{cast_id}")
    Call<AssetDetailResponse> get_cast_details(@Path("cast_id") String cast_id, @Query("filter") String filter);

    @GET("https://api.service.example/misc/data")
    Call<MiscDataResponse> misc_data(@Query("filter") String filter);

    @POST("https://api.service.example/v1/reactions")
    Call<ReactionsResponse> send_reaction(@Body RequestBody requestBody);

    /**
     * There are two methods for the listing endpoint: this paged form and an internal form that
     * takes only a filter. Calling this one with null start and limit produces the same request as
     * the internal form.
     */
    @GET("https://api.service.example/v1/pagecategory/listing")
    Call<PageCategoryResponse> get_page_categories_listing(@Query("filter") String filter, @Query("start") Integer start, @Query("limit") Integer limit);

    @GET("https://api.service.example/v1/pagecategory/listing")
    Call<PageCategoryResponse> get_page_categories_listing_internal(@Query("filter") String filter);

    @GET("https://api.service.example/v1/genre/video")
    Call<GenreAssetsResponse> get_genre_assets(@Query("filter") String filter, @Query("start") int start, @Query("limit") int limit);

    /**
     * Both subscription checks call one URL with different query sets and response types. The
     * go-live variant adds rtmpKey, and any null argument is left out of the query.
     */
    @GET("https://api.service.example/v1/subscription/check")
    Call<SubscriptionCheckGoLiveResponse> check_subscription_go_live(@Query("userId") String userId, @Query("artistId") String artistId, @Query("rtmpKey") String rtmpKey, @Query("category") String category);

    @GET("https://api.service.example/v1/subscription/check")
    Call<SubscriptionCheckCastResponse> check_subscription_cast(@Query("userId") String userId, @Query("artistId") String artistId, @Query("category") String category);

    /**
     * The Java parameter name streamingKey has no effect on the request; Retrofit sends the value
     * as the filter query parameter.
     */
    @GET("https://api.service.example/v1/live/users/get")
    Call<GetCheckLiveUserResponse> get_check_live_users(@Query("filter") String streamingKey);
}
