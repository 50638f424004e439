/*
 * Lombok's @Data generates the accessors for live_id, gift_id and gift_num; only live_id shapes
 * the path live/give_gift/.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

import lombok.Data;

/**
 * 直播间，赠送礼物
 */
@Data
public class GiveGiftApi implements IRequestApi {

    private String live_id;

    private String gift_id;

    private String gift_num;

    @Override
    public String getApi() {
        return "live/give_gift/" +live_id;
    }
}
