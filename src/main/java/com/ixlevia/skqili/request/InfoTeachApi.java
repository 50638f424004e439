/*
 * Describes a filtered, sorted and paged query against info/teach, with its fields sent as
 * parameters; Lombok generates getters and chained setters that return this.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class InfoTeachApi implements IRequestApi {
    @Override
    public String getApi() {
        return "info/teach";
    }

    private String nickname;
    private String type;
    private String course;
    private String money;
    private String sex;
    private String num_sort;
    private String money_sort;
    private Integer page;
    /**
     * Page size starts at 20, while page itself starts as null.
     */
    private Integer par_page =  20;
}
