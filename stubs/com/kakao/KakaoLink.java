// Stand-in for com.kakao.KakaoLink of the KakaoLink 1.x link-share SDK (no registry serves it).
// Written from its callers (ReceiptViewFD, BeautyDetailFeeFA): getKakaoLink, createKakaoTalkLinkMessageBuilder
// and sendMessage. sendMessage hands the message to the KakaoTalk chat app (package "com.kakao.talk",
// its published application id) with an ACTION_SEND text/plain Intent, which the chat app receives
// as a message to share; the SDK's own link protocol is not reproduced.
package com.kakao;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Entry point for sharing a message into KakaoTalk.
 */
public class KakaoLink {

    /** Application id of the KakaoTalk chat app. */
    static final String TALK_PACKAGE = "com.kakao.talk";

    private KakaoLink() {
    }

    /**
     * @param context any context of the app
     * @return a KakaoLink for that app
     */
    public static KakaoLink getKakaoLink(Context context) throws KakaoParameterException {
        if (context == null) {
            throw new KakaoParameterException("context is null");
        }
        return new KakaoLink();
    }

    /**
     * @return a new, empty message builder
     */
    public KakaoTalkLinkMessageBuilder createKakaoTalkLinkMessageBuilder() {
        return new KakaoTalkLinkMessageBuilder();
    }

    /**
     * Hand a message made by {@link KakaoTalkLinkMessageBuilder#build()} to the chat app.
     * @param message the message
     * @param context the context that starts the chat app
     * @throws KakaoParameterException when the chat app is not installed
     */
    public void sendMessage(String message, Context context) throws KakaoParameterException {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setPackage(TALK_PACKAGE);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new KakaoParameterException("KakaoTalk is not installed");
        }
    }
}
