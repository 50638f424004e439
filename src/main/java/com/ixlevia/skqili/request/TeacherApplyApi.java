/*
 * Request descriptor with a fixed path, nine text fields and a nullable numeric type. Each field
 * has a setter that returns the same object, so calls can be chained. Nothing in the class reads
 * the fields, so their values leave only through whatever reads this object.
 */
package com.ixlevia.skqili.request;

import com.hjq.http.config.IRequestApi;

public final class TeacherApplyApi implements IRequestApi {



    @Override
    public String getApi() {
        return "teach";
    }

    private String real_name;
    private String card_id;
    private String declaration;
    /**
     * The image fields hold strings rather than File objects, unlike UploadApi and UpdateImageApi
     * in this package.
     */
    private String front_img;
    private String back_img;
    private String xuexin;
    private String degree_img;
    private String graduation_img;
    private String other_img;
    /**
     * Boxed Integer, so it stays null until setType is called, where an int would default to 0.
     */
    private Integer type;




    public TeacherApplyApi setReal_name(String real_name) {
        this.real_name = real_name;
        return this;
    }

    public TeacherApplyApi setCard_id(String card_id) {
        this.card_id = card_id;
        return this;
    }

    public TeacherApplyApi setDeclaration(String declaration) {
        this.declaration = declaration;
        return this;
    }

    public TeacherApplyApi setFront_img(String front_img) {
        this.front_img = front_img;
        return this;
    }

    public TeacherApplyApi setBack_img(String back_img) {
        this.back_img = back_img;
        return this;
    }

    public TeacherApplyApi setXuexin(String xuexin) {
        this.xuexin = xuexin;
        return this;
    }

    public TeacherApplyApi setDegree_img(String degree_img) {
        this.degree_img = degree_img;
        return this;
    }

    public TeacherApplyApi setGraduation_img(String graduation_img) {
        this.graduation_img = graduation_img;
        return this;
    }

    public TeacherApplyApi setOther_img(String other_img) {
        this.other_img = other_img;
        return this;
    }

    public TeacherApplyApi setType(Integer type) {
        this.type = type;
        return this;
    }
}
