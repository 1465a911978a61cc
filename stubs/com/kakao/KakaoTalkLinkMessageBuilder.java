// Stand-in for com.kakao.KakaoTalkLinkMessageBuilder of the KakaoLink 1.x link-share SDK (no registry
// serves it). Written from its callers (ReceiptViewFD, BeautyDetailFeeFA): addText, addWebButton and
// build, whose String result goes to KakaoLink.sendMessage. The message is plain text (own format,
// not the SDK's): the text, then the button's label and its URL on lines of their own.
package com.kakao;

/**
 * Collects the text and the web button of one chat message and makes the message from them.
 */
public class KakaoTalkLinkMessageBuilder {

    private String text;
    private String buttonLabel;
    private String buttonUrl;

    KakaoTalkLinkMessageBuilder() {
    }

    /**
     * Set the message text.
     * @param text message text, not empty
     */
    public KakaoTalkLinkMessageBuilder addText(String text) throws KakaoParameterException {
        if (text == null || text.isEmpty()) {
            throw new KakaoParameterException("text is empty");
        }
        this.text = text;
        return this;
    }

    /**
     * Set the button that opens a web page.
     * @param label button label, not empty
     * @param url page the button opens, not empty
     */
    public KakaoTalkLinkMessageBuilder addWebButton(String label, String url) throws KakaoParameterException {
        if (label == null || label.isEmpty() || url == null || url.isEmpty()) {
            throw new KakaoParameterException("web button label or url is empty");
        }
        this.buttonLabel = label;
        this.buttonUrl = url;
        return this;
    }

    /**
     * Make the message: the text, then the button label and URL, each on its own line.
     * @return the message to hand to {@link KakaoLink#sendMessage(String, android.content.Context)}
     */
    public String build() throws KakaoParameterException {
        if (text == null && buttonUrl == null) {
            throw new KakaoParameterException("message is empty");
        }
        StringBuilder message = new StringBuilder();
        if (text != null) {
            message.append(text);
        }
        if (buttonUrl != null) {
            if (message.length() > 0 && message.charAt(message.length() - 1) != '\n') {
                message.append('\n');
            }
            message.append(buttonLabel).append('\n').append(buttonUrl);
        }
        return message.toString();
    }
}
