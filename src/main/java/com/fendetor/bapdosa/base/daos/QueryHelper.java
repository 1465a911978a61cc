package com.fendetor.bapdosa.base.daos;

import android.text.TextUtils;

/**
 * Builds Hangul syllable ranges for initial-consonant search; 14 plain initials map via nList to
 * indices in the 19-initial Unicode order.
 */
public class QueryHelper {
  /**
   * <pre>
   *    num 은 쌍자음을 뺀 초성의 순서입니다.
   *    num=0 이면 ㄱ, num=1 이면 ㄴ, num=2 이면 ㄷ, ... num=13 이면 ㅎ에 해당합니다.
   *    해당 초성으로 시작하는 첫 글자와 마지막 글자를 돌려줍니다.
   * </pre>
   */
  public String[] getChosungQuery(int num) {
    // A num of 14 or more returns null; a negative num throws ArrayIndexOutOfBoundsException.
    int[] nList = new int[] { 0, 2, 3, 5, 6, 7, 9, 11, 12, 14, 15, 16, 17, 18 };
    if (nList.length <= num)
      return null;
    num = nList[num];

    int VISA = (num * 21) + 0;

    // Syllable = 0xAC00 + (initial*21 + vowel)*28 + final; for ㄴ (index 2) start is 0xAC00+1176 =
    // 0xB098 and end uses vowel 20 and final 27.
    String visaWord = Character.toString((char)(0xAC00 + (VISA * 28) + 0));
    VISA = (num * 21) + 20;
    String endWord = Character.toString((char)(0xAC00 + (VISA * 28) + 27));

    return !TextUtils.isEmpty(visaWord) && !TextUtils.isEmpty(endWord) ? new String[] { visaWord, endWord } : null;
  }


  public String[] getQueryFromParamsUntilNextChosung(String params) {
    char[] cho = new char[] { 'ㄱ', 'ㄴ', 'ㄷ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅅ', 'ㅇ', 'ㅈ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ' };
    int[] nList = new int[] { 0, 2, 3, 5, 6, 7, 9, 11, 12, 14, 15, 16, 17, 18 };

    if (TextUtils.isEmpty(params))
      return null;

    String result = "";

    // Only the last character is expanded; earlier characters are kept as a literal prefix of both
    // bounds.
    char lastWord = params.charAt(params.length() - 1);
    String stringSelected = params.length() == 0 ? "" : params.substring(0, params.length() - 1);

    // A trailing ᆞ is dropped and the character before it is used; a lone ᆞ returns null.
    if (lastWord == 'ᆞ') {
      if (TextUtils.isEmpty(stringSelected))
        return null;
      lastWord = stringSelected.charAt(stringSelected.length() - 1);
      stringSelected = stringSelected.length() == 0 ? "" : stringSelected.substring(0, stringSelected.length() - 1);
    }

    boolean hasRawData = false;   //마지막 글자가 초성이지만 검색어를 만들지 못한 경우 true 로 바꿈.
    for (int i = 0; i < cho.length; i++) {
      if (lastWord == cho[i]) {
        int num = nList[i];
        int VISA = (num * 21) + 0;

        String visaWord = stringSelected + Character.toString((char)(0xAC00 + (VISA * 28) + 0));
        VISA = (num * 21) + 20;
        String endWord = stringSelected + Character.toString((char)(0xAC00 + (VISA * 28) + 27));

        if (!TextUtils.isEmpty(visaWord) && !TextUtils.isEmpty(endWord)) {
          return new String[] { visaWord, endWord };
        }

        hasRawData = true;
      }
    }
    if (!hasRawData)    //마지막 글자가 초성이 아니면 param 을 그대로 query 로 돌려준다.
      result = params;
    // Returns a start and end pair when the last character is a plain initial, else a single
    // element holding the input unchanged.
    return hasRawData == false ? new String[] { result } : null;
  }

}
