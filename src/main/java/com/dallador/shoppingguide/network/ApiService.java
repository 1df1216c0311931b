package com.dallador.shoppingguide.network;

import com.dallador.shoppingguide.model.GoodsBean;
import com.dallador.shoppingguide.model.GoodsListData;
import com.dallador.shoppingguide.page.index.category.bean.ResponseCategoryProNew;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The shop's API: GET api?r=route plus the route's params.
 */
public interface ApiService {

    @GET("api")
    Observable<ResponseCategoryProNew> getCategoryList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<GoodsListData>> getGoodsList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<List<GoodsBean>>> getCollectList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<Object>> deleteCollect(@QueryMap Map<String, String> params);
}
