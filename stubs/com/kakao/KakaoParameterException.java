// Stand-in for com.kakao.KakaoParameterException of the KakaoLink 1.x link-share SDK (no registry
// serves it). Written from its callers (ReceiptViewFD, BeautyDetailFeeFA), which catch it around the
// whole link-message sequence and log getMessage().
package com.kakao;

/**
 * Thrown when a link message can not be made or handed over: a missing context, an empty text or
 * button, an empty message, or no chat app to receive it.
 */
public class KakaoParameterException extends Exception {

    public KakaoParameterException(String message) {
        super(message);
    }
}
