/*
 * Request body that passes the result of a WeChat subscription, openId, templateId and scene, to
 * the server together with the htmlId of the ad that started it.
 */
package com.midavex.client.module.netBody;

/**
 * Body of api/wx/template: the WeChat subscription reply plus the ad's htmlId.
 */
public class WxTemplateBody {
    private String openId;
    private String templateId;
    private int scene;
    /**
     * By GetWindowBean's jump rule only an ad with a nonzero htmlId starts a subscription, so the
     * value sent here comes from such an ad.
     */
    private int htmlId;

    public WxTemplateBody() {
    }

    /**
     * Arguments are openId, templateId, scene, htmlId. The two Strings and the two ints can each
     * be swapped without a compile error.
     */
    public WxTemplateBody(String openId, String templateId, int scene, int htmlId) {
        this.openId = openId;
        this.templateId = templateId;
        this.scene = scene;
        this.htmlId = htmlId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getHtmlId() {
        return htmlId;
    }

    public void setHtmlId(int htmlId) {
        this.htmlId = htmlId;
    }

}
