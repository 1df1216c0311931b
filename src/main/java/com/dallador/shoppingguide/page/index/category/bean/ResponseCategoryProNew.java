package com.dallador.shoppingguide.page.index.category.bean;

import com.dallador.shoppingguide.network.BaseResponse;

import java.util.List;

/**
 * Answer of list/cates.
 */
public class ResponseCategoryProNew extends BaseResponse<List<CategoryLevel1>> {
}
