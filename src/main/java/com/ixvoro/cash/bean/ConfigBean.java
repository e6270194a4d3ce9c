/*
 * Serializable holder of eight configuration strings, among them links and contact details. It
 * does no parsing or validation: each getter and setter reads or writes one field directly.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * Unlike the reply beans in this package, it carries no ProtocolHeader result, so it has no status
 * of its own to check.
 */
public class ConfigBean implements Serializable {

    /**
     * fb_like_url and fb_like_http_url are separate strings; nothing here derives one from the
     * other or checks either form.
     */
    private String fb_like_url;
    private String fb_like_http_url;
    /**
     * Policy and terms values are stored as given, with no URL parsing, so a malformed value
     * surfaces only where it is used.
     */
    private String privacy_policy;
    private String terms_of_service;
    private String app_link_in_googleplay;
    private String app_faq;
    /**
     * contact_email is plain text with no format check.
     */
    private String contact_email;
    private String app_key;

    public String getFb_like_url() {
        return fb_like_url;
    }

    public void setFb_like_url(String fb_like_url) {
        this.fb_like_url = fb_like_url;
    }

    public String getFb_like_http_url() {
        return fb_like_http_url;
    }

    public void setFb_like_http_url(String fb_like_http_url) {
        this.fb_like_http_url = fb_like_http_url;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

    public String getTerms_of_service() {
        return terms_of_service;
    }

    public void setTerms_of_service(String terms_of_service) {
        this.terms_of_service = terms_of_service;
    }

    public String getApp_link_in_googleplay() {
        return app_link_in_googleplay;
    }

    public void setApp_link_in_googleplay(String app_link_in_googleplay) {
        this.app_link_in_googleplay = app_link_in_googleplay;
    }

    public String getApp_faq() {
        return app_faq;
    }

    public void setApp_faq(String app_faq) {
        this.app_faq = app_faq;
    }

    public String getContact_email() {
        return contact_email;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    @Override
    public String toString() {
        // Every value is wrapped in quotes, so an unset field prints as 'null' and can't be told
        // apart from the text null.
        return "ConfigBean{" +
                "fb_like_url='" + fb_like_url + '\'' +
                ", fb_like_http_url='" + fb_like_http_url + '\'' +
                ", privacy_policy='" + privacy_policy + '\'' +
                ", terms_of_service='" + terms_of_service + '\'' +
                ", app_link_in_googleplay='" + app_link_in_googleplay + '\'' +
                ", app_faq='" + app_faq + '\'' +
                ", contact_email='" + contact_email + '\'' +
                ", app_key='" + app_key + '\'' +
                '}';
    }
}
