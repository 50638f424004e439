/*
 * Reports an item: id goes into the path info/plan/report/{id} and content is sent as a field;
 * Lombok generates chained setters only.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class JubaoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "info/plan/report/" + id;
    }

    private String id;
    private String content;

}
