/*
 * Holds new declaration text for the fixed path info/user/edit_declaration; the chained setter
 * stores the string as given.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

/**
 * 签名
 */
public final class DeclarationApi implements IRequestApi {

    @Override
    public String getApi() {
        return "info/user/edit_declaration";
    }
    private String declaration;
    public DeclarationApi setDeclaration(String declaration) {
        this.declaration = declaration;
        return this;
    }
}
