/*
 * Request descriptor with a fixed path that holds one java.io.File through a chained setter.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

public final class UpdateImageApi implements IRequestApi {





    @Override
    public String getApi() {
        return "update/image";
    }

    /**
     * A File object, not a path string; the class does not check that it exists.
     */
    private File image;

    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }
}
