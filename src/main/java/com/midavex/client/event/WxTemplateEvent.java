package com.midavex.client.event;

/**
 * Reply of a WeChat one-time subscription (SubscribeMessage.Resp): who accepted which template in
 * which scene.
 */
public class WxTemplateEvent {
    private final String openId;
    private final String templateId;
    private final int scene;

    public WxTemplateEvent(String openId, String templateId, int scene) {
        this.openId = openId;
        this.templateId = templateId;
        this.scene = scene;
    }

    public String getOpenId() {
        return openId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public int getScene() {
        return scene;
    }
}
