/*
 * Declares every call of the shop API on the same GET path, api. The route travels only in the r
 * entry of the query map, so callers build the map with ApiClient.params(route, context) and then
 * add their own keys. Calls whose result is a BaseResponse go through ApiClient.request, which
 * unwraps status and data. As with any Retrofit RxJava2 Observable, no request is sent until
 * something subscribes.
 */
package com.dallador.shoppingguide.network;

import com.dallador.shoppingguide.model.GoodsBean;
import com.dallador.shoppingguide.model.GoodsListData;
import com.dallador.shoppingguide.model.RushBuyRoundBean;
import com.dallador.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dallador.shoppingguide.page.brand.bean.Brand;
import com.dallador.shoppingguide.page.brand.bean.BrandCategory;
import com.dallador.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.dallador.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.dallador.shoppingguide.page.index.nine.bean.NineNavData;
import com.dallador.shoppingguide.page.index.personal.bean.PersonalConfig;
import com.dallador.shoppingguide.page.index.personal.bean.UserInfo;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The shop's API: GET api?r=route plus the route's params.
 */
public interface ApiService {

    /**
     * Its result is not wrapped in BaseResponse, so ApiClient.request cannot take it because of
     * its type, and the caller must check its status itself.
     */
    @GET("api")
    Observable<ResponseCategoryProNew> getCategoryList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<GoodsListData>> getGoodsList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<UserInfo>> getUserInfo(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<PersonalConfig>> getPersonalConfig(@QueryMap Map<String, String> params);

    /**
     * Answers ddq/rounds with the snap-up rounds in the order the server sends them.
     */
    @GET("api")
    Observable<BaseResponse<List<RushBuyRoundBean>>> getDdqRounds(@QueryMap Map<String, String> params);

    /**
     * Route brand/cates; BrandPresenter builds one pager page for each element.
     */
    @GET("api")
    Observable<BaseResponse<List<BrandCategory>>> getBrandCategories(@QueryMap Map<String, String> params);

    /**
     * Route brand/list, with the category id added as cid by BrandCategoryListPresenter.
     */
    @GET("api")
    Observable<BaseResponse<List<Brand>>> getBrandList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<NineNavData>> getNineNav(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<List<CategoryLevel1>>> getHomeTabs(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<List<Goods_Search_Hot_New>>> getHotSearch(@QueryMap Map<String, String> params);

    /** home/float, home/strategy, user/sign, msg/unread. */
    @GET("api")
    Observable<BaseResponse<JsonObject>> getHomeInfo(@QueryMap Map<String, String> params);

    /**
     * Route collect/list; CollectPresenterImpl counts the items whose invalid flag is set.
     */
    @GET("api")
    Observable<BaseResponse<List<GoodsBean>>> getCollectList(@QueryMap Map<String, String> params);

    /**
     * Route collect/delete, with ids as a comma-joined list. Only the status matters here, but
     * ApiClient.request also fails the call if data is null.
     */
    @GET("api")
    Observable<BaseResponse<Object>> deleteCollect(@QueryMap Map<String, String> params);
}
