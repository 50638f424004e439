/*
 * Request descriptor with a fixed path and a single File field set through a chained setter.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

public final class UploadApi implements IRequestApi {


    @Override
    public String getApi() {
        return "upload";
    }

    /**
     * Stored exactly as given; no existence or size check happens here.
     */
    private File file;

    public UploadApi setFile(File file){
        this.file = file;
        return this;

    }

}
