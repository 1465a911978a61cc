/*
 * Converts a string into one byte per character, passing ASCII below '{' through unchanged and
 * mapping Farsi letters, punctuation and digits to fixed byte values, with many letters taking a
 * different byte depending on their neighbours. UnicodeToIran picks each byte, calling IsIsolated
 * on the previous char for letters whose byte depends on whether the letter before joins them. It
 * then hands the array to reverseforUnicodeToIran. That method finds runs of left-to-right bytes
 * (ASCII letters and digits, the mapped digits, and some spaces and punctuation between them),
 * reverses each run in place, and then mirrors the whole array. All methods are static and share
 * no state.
 */
package com.fenvilia.printer.builder;

public class FarsiBuilder {
    /**
     * Returns an array already reversed for right-to-left output, with the same length as str. An
     * empty string yields an empty array, and a null str throws NullPointerException from
     * toCharArray.
     */
    public static byte[] UnicodeToIran(String str) {
        char[] iChar = str.toCharArray();
        // The result holds one byte per UTF-16 char, so result indices match iChar indices and
        // each neighbour is looked up with the same i.
        byte[] result = new byte[iChar.length];

        for (int i = 0; i < str.length(); i++) {
            // Any char below '{' fits in seven bits, so the cast keeps its value; this covers
            // ASCII digits, letters, space, newline and marks such as '(' or '+'.
            if (iChar[i] < '{')
                result[i] = (byte) iChar[i];
            else {
                // Chars from '{' upward go through the switch; one with no case, such as '}' or a
                // Latin-1 letter, matches nothing and keeps the zero that a new byte array starts
                // with.
                switch (iChar[i]) {
                    // The Arabic question mark, comma, hamza, alef with madda and yeh with hamza
                    // each take one byte regardless of position.
                    case '؟':
                        result[i] = (byte) 0x8c;
                        break;
                    case '،':
                        result[i] = (byte) 0x8a;
                        break;
                    case 'ء':
                        result[i] = (byte) 0x8f;
                        break;
                    case 'آ':
                        result[i] = (byte) 0x8d;
                        break;
                    case 'ئ':
                        result[i] = (byte) 0x8e;
                        break;
                    // Alef's byte depends only on the char before it: index 0, or a previous char
                    // that IsIsolated reports as not joining, gives 0x90; otherwise it gets 0x91.
                    // The char after it is never read.
                    case 'ا':
                        if (i == 0)
                            result[i] = (byte) 0x90;
                        else if (IsIsolated(iChar[i - 1]))
                            result[i] = (byte) 0x90;
                        else
                            result[i] = (byte) 0x91;
                        break;
                    // Beh and the similar cases below choose by the next char only. Being last in
                    // the string, or being followed by a space or newline, gives the first byte;
                    // anything else after it, including punctuation or an ASCII letter, gives the
                    // second. The previous char is ignored, so a lone 'ب' and a word-final 'ب'
                    // share one byte.
                    case 'ب':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0x92;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0x92;
                        else
                            result[i] = (byte) 0x93;
                        break;
                    case 'پ':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0x94;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0x94;
                        else
                            result[i] = (byte) 0x95;
                        break;
                    case 'ت':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0x96;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0x96;
                        else
                            result[i] = (byte) 0x97;
                        break;
                    case 'ث':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0x98;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0x98;
                        else
                            result[i] = (byte) 0x99;
                        break;
                    case 'ج':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0x9a;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0x9a;
                        else
                            result[i] = (byte) 0x9b;
                        break;
                    case 'چ':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0x9c;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0x9c;
                        else
                            result[i] = (byte) 0x9d;
                        break;
                    case 'ح':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0x9e;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0x9e;
                        else
                            result[i] = (byte) 0x9f;
                        break;
                    case 'خ':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0xa0;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0xa0;
                        else
                            result[i] = (byte) 0xa1;
                        break;
                    // Dal and the other single-byte letters below take one byte whatever their
                    // neighbours.
                    case 'د':
                        result[i] = (byte) 0xa2;
                        break;
                    case 'ذ':
                        result[i] = (byte) 0xa3;
                        break;
                    case 'ر':
                        result[i] = (byte) 0xa4;
                        break;
                    case 'ز':
                        result[i] = (byte) 0xa5;
                        break;
                    case 'ژ':
                        result[i] = (byte) 0xa6;
                        break;
                    case 'س':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0xa7;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0xa7;
                        else
                            result[i] = (byte) 0xa8;
                        break;
                    case 'ش':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0xa9;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0xa9;
                        else
                            result[i] = (byte) 0xaa;
                        break;
                    case 'ص':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0xab;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0xab;
                        else
                            result[i] = (byte) 0xac;
                        break;
                    case 'ض':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0xad;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0xad;
                        else
                            result[i] = (byte) 0xae;
                        break;
                    case 'ط':
                        result[i] = (byte) 0xaf;
                        break;
                    case 'ظ':
                        result[i] = (byte) 0xe0;
                        break;
                    // Ain picks one of four bytes from both neighbours. Take 'ع' as the last char
                    // after 'ب': the first test fails because 'ب' joins forward, and the second
                    // passes, so it gets 0xe2. After 'ا' instead, it would get 0xe1.
                    case 'ع':
                        if (i + 1 == str.length() && (i == 0 || IsIsolated(iChar[i - 1]))) // isolated
                            result[i] = (byte) 0xe1;
                        else if (i + 1 == str.length() && (i == 0 || !IsIsolated(iChar[i - 1]))) // final
                            result[i] = (byte) 0xe2;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n')) {
                            // Before a space or newline, the previous char decides: if it joins,
                            // Ain gets the same byte as the final case above; otherwise it gets
                            // the isolated one.
                            if (i != 0 && !IsIsolated(iChar[i - 1]))
                                result[i] = (byte) 0xe2;
                            else
                                result[i] = (byte) 0xe1;
                        } else {
                            // Followed by anything else, including ASCII, Ain gets 0xe3 when the
                            // letter before joins it, and 0xe4 at index 0 or after a char that
                            // does not join.
                            if (i != 0 && !IsIsolated(iChar[i - 1]))
                                result[i] = (byte) 0xe3;
                            else
                                result[i] = (byte) 0xe4;
                        }
                        break;
                    // Ghain repeats Ain's four-way choice with its own byte values.
                    case 'غ':
                        if (i + 1 == str.length() && (i == 0 || IsIsolated(iChar[i - 1]))) // isolated
                            result[i] = (byte) 0xe5;
                        else if (i + 1 == str.length() && (i == 0 || !IsIsolated(iChar[i - 1]))) // final
                            result[i] = (byte) 0xe6;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n')) {
                            if (i != 0 && !IsIsolated(iChar[i - 1]))
                                result[i] = (byte) 0xe6;
                            else
                                result[i] = (byte) 0xe5;
                        } else {
                            if (i != 0 && !IsIsolated(iChar[i - 1]))
                                result[i] = (byte) 0xe7;
                            else
                                result[i] = (byte) 0xe8;
                        }
                        break;
                    case 'ف':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0xe9;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0xe9;
                        else
                            result[i] = (byte) 0xea;
                        break;
                    case 'ق':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0xeb;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0xeb;
                        else
                            result[i] = (byte) 0xec;
                        break;
                    case 'ک':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0xed;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0xed;
                        else
                            result[i] = (byte) 0xee;
                        break;
                    case 'گ':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0xef;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0xef;
                        else
                            result[i] = (byte) 0xf0;
                        break;
                    case 'ل':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0xf1;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0xf1;
                        else
                            result[i] = (byte) 0xf3;
                        break;
                    case 'م':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0xf4;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0xf4;
                        else
                            result[i] = (byte) 0xf5;
                        break;
                    case 'ن':
                        if (i + 1 == str.length())
                            result[i] = (byte) 0xf6;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n'))
                            result[i] = (byte) 0xf6;
                        else
                            result[i] = (byte) 0xf7;
                        break;
                    case 'ه':
                        // Heh checks the isolated case at the end of the string first. When it is
                        // the last char but the previous char joins forward, it takes the
                        // word-end branch.
                        if (i + 1 == str.length() && (i == 0 || IsIsolated(iChar[i - 1]))) // isolated
                            result[i] = (byte) 0xf9;
                        else if (i + 1 == str.length() || iChar[i + 1] == ' ' || iChar[i + 1] == '\n') {
                            if (i != 0 && !IsIsolated(iChar[i - 1]))
                                result[i] = (byte) 0xf9;
                            else
                                result[i] = (byte) 0xf9;
                        } else {
                            // Inside a word, the previous char decides between 0xfa and 0xfb, as
                            // with Ain.
                            if (i != 0 && !IsIsolated(iChar[i - 1]))
                                result[i] = (byte) 0xfa;
                            else
                                result[i] = (byte) 0xfb;
                        }
                        break;
                    case 'و':
                        result[i] = (byte) 0xf8;
                        break;
                    // Yeh runs the same four checks as Ain. Its isolated and final bytes apply at
                    // the end of the string or before a space or newline.
                    case 'ی':
                        if (i + 1 == str.length() && (i == 0 || IsIsolated(iChar[i - 1]))) // isolated
                            result[i] = (byte) 0xfc;
                        else if (i + 1 == str.length() && (i == 0 || !IsIsolated(iChar[i - 1]))) // final
                            result[i] = (byte) 0xfd;
                        else if (i + 1 != str.length() && (iChar[i + 1] == ' ' || iChar[i + 1] == '\n')) {
                            if (i != 0 && !IsIsolated(iChar[i - 1]))
                                result[i] = (byte) 0xfd;
                            else
                                result[i] = (byte) 0xfc;
                        } else {
                            if (i != 0 && !IsIsolated(iChar[i - 1]))
                                result[i] = (byte) 0xfe;
                            else
                                result[i] = (byte) 0xfe;
                        }
                        break;
                    case 'ـ':
                        result[i] = (byte) 0x8b;
                        break;
                    // The extended Arabic-Indic digits zero to nine map to consecutive bytes 0x80
                    // to 0x89, the range that reverseforUnicodeToIran treats as left-to-right
                    // digits.
                    case '۰':
                        result[i] = (byte) 0x80;
                        break;
                    case '۱':
                        result[i] = (byte) 0x81;
                        break;
                    case '۲':
                        result[i] = (byte) 0x82;
                        break;
                    case '۳':
                        result[i] = (byte) 0x83;
                        break;
                    case '۴':
                        result[i] = (byte) 0x84;
                        break;
                    case '۵':
                        result[i] = (byte) 0x85;
                        break;
                    case '۶':
                        result[i] = (byte) 0x86;
                        break;
                    case '۷':
                        result[i] = (byte) 0x87;
                        break;
                    case '۸':
                        result[i] = (byte) 0x88;
                        break;
                    case '۹':
                        result[i] = (byte) 0x89;
                        break;
                }
            }
        }
        // Reverse (Mirror)
        return reverseforUnicodeToIran(result);
    }

    /**
     * The array passed in is changed in place by the run reversal, and a new mirrored array of the
     * same length is returned. With Farsi bytes F1 and F2, [F1,'A','B','1',F2] gives run indices 1
     * to 3, which become [F1,'1','B','A',F2]; the mirror then gives [F2,'A','B','1',F1], so the
     * Latin text still reads left to right.
     */
    public static byte[] reverseforUnicodeToIran(byte[] str) {
        // cntRealL counts qualifying bytes; m tracks the position in the index list during run
        // reversal and advances in step with the loop counter.
        int cntRealL = 0, m = 0;
        //Count how much room i need for hold only Left To Right Character
        for (int i = 0; i < str.length; i++) {
            // Bytes are signed, so every mapped Farsi byte (0x80 and up) is negative and never
            // matches the ASCII ranges. Only ASCII letters, digits, Farsi digits (0x80 to 0x89)
            // and the listed punctuation can join a left-to-right run.
            if ((str[i] >= '0' && str[i] <= '9') || (str[i] >= (byte) 0x80 && str[i] <= (byte) 0x89) || (str[i] >= 'A' && str[i] <= 'Z') || (str[i] >= 'a' && str[i] <= 'z') ||
                    (str[i] == ',') || (str[i] == '-') || (str[i] == '.') || (str[i] == ':') ||
                    (str[i] == '/') || (str[i] == '(') || (str[i] == ')') || (str[i] == '@')) {
                // Punctuation counts only when it is not at either end and has an ASCII letter or
                // digit on either side, or a '+' right after it. So in "ab-cd" the hyphen joins
                // the run, but a lone '.' between Farsi letters does not. Only ASCII neighbours
                // qualify here; a mapped Farsi digit next to the mark does not.
                if (str[i] == ',' || str[i] == '-' || str[i] == '.' || str[i] == ':' || str[i] == '/' ||
                        str[i] == '(' || str[i] == ')' || str[i] == '@') {

                    // Skipping the first and last byte also keeps the str[i - 1] and str[i + 1]
                    // reads below within bounds.
                    if (i == 0 || i == str.length - 1) continue;
                    else if (!((str[i - 1] >= '0' && str[i - 1] <= '9') || (str[i - 1] >= 'A' && str[i - 1] <= 'Z') || (str[i - 1] >= 'a' && str[i - 1] <= 'z') ||
                            (str[i + 1] >= '0' && str[i + 1] <= '9') || (str[i + 1] >= 'A' && str[i + 1] <= 'Z') || (str[i + 1] >= 'a' && str[i + 1] <= 'z') ||
                            (str[i + 1] == '+')))
                        continue;
                    cntRealL++;
                } else
                    cntRealL++;
            } else if (str[i] == ' ') {
                // A space counts under the same neighbour rule minus the '+' case. This is what
                // lets "ab cd" form one run: the space sits between two counted indices, so the
                // run is reversed as a whole.
                if (i == 0 || i == str.length - 1) continue;
                else if (!((str[i - 1] >= '0' && str[i - 1] <= '9') || (str[i - 1] >= 'A' && str[i - 1] <= 'Z') || (str[i - 1] >= 'a' && str[i - 1] <= 'z') ||
                        (str[i + 1] >= '0' && str[i + 1] <= '9') || (str[i + 1] >= 'A' && str[i + 1] <= 'Z') || (str[i + 1] >= 'a' && str[i + 1] <= 'z')))
                    continue;
                cntRealL++;
            } else if (str[i] == '+') {
                // A '+' counts only when an ASCII digit follows, so "+12" forms one run, while a
                // '+' before a letter or at either end is left for the mirror alone.
                if (i == 0 || i == str.length - 1) continue;
                else if (!(str[i + 1] >= '0' && str[i + 1] <= '9'))
                    continue;
                cntRealL++;
            }
        }
        //Collect indices of Left To Right Characters
        if (cntRealL != 0) {
            // Holds the indices of counted bytes in ascending order, one int per index.
            int[] tempStr = new int[cntRealL];
            // This pass must test exactly the same conditions as the counting pass. Any difference
            // makes j run past the end of tempStr, or leaves trailing zero entries that the run
            // logic would read as index 0.
            for (int i = 0, j = 0; i < str.length; i++) {
                if ((str[i] >= '0' && str[i] <= '9') || (str[i] >= (byte) 0x80 && str[i] <= (byte) 0x89) || (str[i] >= 'A' && str[i] <= 'Z') || (str[i] >= 'a' && str[i] <= 'z') ||
                        (str[i] == ',') || (str[i] == '-') || (str[i] == '.') || (str[i] == ':') ||
                        (str[i] == '/') || (str[i] == '(') || (str[i] == ')') || (str[i] == '@')) {
                    if (str[i] == ',' || str[i] == '-' || str[i] == '.' || str[i] == ':' || str[i] == '/' ||
                            str[i] == '(' || str[i] == ')' || str[i] == '@') {

                        if (i == 0 || i == str.length - 1) continue;
                        else if (!((str[i - 1] >= '0' && str[i - 1] <= '9') || (str[i - 1] >= 'A' && str[i - 1] <= 'Z') || (str[i - 1] >= 'a' && str[i - 1] <= 'z') ||
                                (str[i + 1] >= '0' && str[i + 1] <= '9') || (str[i + 1] >= 'A' && str[i + 1] <= 'Z') || (str[i + 1] >= 'a' && str[i + 1] <= 'z') ||
                                (str[i + 1] == '+')))
                            continue;
                        tempStr[j] = i;
                        j++;
                    } else {
                        tempStr[j] = i;
                        j++;
                    }
                } else if (str[i] == ' ') {
                    if (i == 0 || i == str.length - 1) continue;
                    else if (!((str[i - 1] >= '0' && str[i - 1] <= '9') || (str[i - 1] >= 'A' && str[i - 1] <= 'Z') || (str[i - 1] >= 'a' && str[i - 1] <= 'z') ||
                            (str[i + 1] >= '0' && str[i + 1] <= '9') || (str[i + 1] >= 'A' && str[i + 1] <= 'Z') || (str[i + 1] >= 'a' && str[i + 1] <= 'z')))
                        continue;
                    tempStr[j] = i;
                    j++;
                } else if (str[i] == '+') {
                    if (i == 0 || i == str.length - 1) continue;
                    else if (!(str[i + 1] >= '0' && str[i + 1] <= '9'))
                        continue;
                    tempStr[j] = i;
                    j++;
                }
            }

            // Reverse each run of Left To Right characters so it reads correctly after the final mirror
            byte[] editStr;
            // versa holds the start index of the current run and begins at the first counted
            // index.
            int versa = tempStr[0];
            // Consecutive indices belong to one run. A run ends at i when the next index is more
            // than one past it, or when i is the last entry, and bytes versa through tempStr[i]
            // are then reversed. For tempStr [1,2,3,7,8], the spans 1 to 3 and 7 to 8 are each
            // reversed.
            for (int i = 0; i < cntRealL; i++) {
                // The last entry always closes the final run, also when cntRealL is 1, which
                // reverses a single byte onto itself.
                if (m == (tempStr.length - 1)) {
                    editStr = new byte[tempStr[i] - versa + 1];
                    byte[] revStr = new byte[editStr.length];

                    // Copy the run out, build its reverse in revStr, then write that back over the
                    // same span of str.
                    for (int j = versa, k = 0; j < tempStr[i] + 1; j++, k++)
                        editStr[k] = str[j];
                    for (int l = 0; l < revStr.length; l++)
                        revStr[l] = editStr[editStr.length - l - 1];
                    for (int n = versa, p = 0; n < tempStr[i] + 1; n++, p++) {
                        str[n] = revStr[p];
                    }
                } else if (tempStr[m + 1] - tempStr[m] > 1) {
                    editStr = new byte[tempStr[i] - versa + 1];
                    byte[] revStr = new byte[editStr.length];

                    for (int j = versa, k = 0; j < tempStr[i] + 1; j++, k++)
                        editStr[k] = str[j];
                    for (int l = 0; l < revStr.length; l++)
                        revStr[l] = editStr[editStr.length - l - 1];
                    for (int n = versa, p = 0; n < tempStr[i] + 1; n++, p++) {
                        str[n] = revStr[p];
                    }
                    // The next run starts at the first index after the gap.
                    versa = tempStr[m + 1];

                }
                // m is never reset, so it equals i on every pass; tempStr[m + 1] is read only
                // after the branch above has ruled out the last entry.
                m++;
            }
        }

        // Reverse (Mirror)
        byte[] tmpReverce = new byte[str.length];
        // Copying from the far end puts right-to-left text in output order and also turns the runs
        // reversed above back to reading order.
        for (int i = 0; i < str.length; i++) {
            tmpReverce[i] = str[str.length - 1 - i];
        }

        return tmpReverce;
    }

    /**
     * Returns false for the listed letters, which are treated as joining to the letter after them.
     * It returns true for everything else, including space, newline, ASCII, and unlisted letters
     * such as 'ا', 'د', 'ر' and 'و'. Callers pass the previous char to learn whether the current
     * letter is joined from that side.
     */
    private static boolean IsIsolated(char c) {
        switch (c) {
            case 'ئ':
            case 'ب':
            case 'ت':
            case 'ث':
            case 'ج':
            case 'چ':
            case 'ح':
            case 'خ':
            case 'س':
            case 'ش':
            case 'ص':
            case 'ض':
            case 'ط':
            case 'ظ':
            case 'ع':
            case 'غ':
            case 'ف':
            case 'ق':
            case 'ک':
            case 'گ':
            case 'ل':
            case 'م':
            case 'ن':
            case 'ه':
            case 'ی':
                return false;
            default:
                return true;
        }
    }
}
