package com.huawei.fans.forum.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.huawei.fans.forum.module.ServerConfig;
import com.huawei.fans.forum.utils.StringUtils;

import java.io.UnsupportedEncodingException;

public class LengthLimitFilter implements InputFilter {

    private Context mContext;
    
    private int maxLength = Integer.MAX_VALUE;

    public LengthLimitFilter(Context context, int maxLength) {
        mContext = context;
        this.maxLength = maxLength;
    }

    public LengthLimitFilter(Context context, ServerConfig serverConfig) {
        mContext = context;
        // The limit is the server's maximum post title size.
        this.maxLength = serverConfig.getMaxPostTitleSize();
    }

    /**
     * Parameter
     * @param source Text will be add in
     * @param start The beginning position of the new text, inclusive.
     * @param end The ending position of the new text, exclusive, in spanned.
     * @param dest The dest text which will be modified
     * @param dstart The beginning position in dest of the text that will be replaced.
     * @param dend The ending position in dest of the text that will be replaced, exclusive.
     * @return "" if nothing remains; null if the whole source text fits; otherwise the part of the
     *         source text that fits.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        CharSequence newText = null;
        try {
            // Lengths are counted in UTF-8 bytes of the whole text, not in chars.
            int destLength = dest.toString().getBytes("utf-8").length;
            CharSequence replaceText = dest.subSequence(dstart, dend);
            int replaceLength = replaceText.toString().getBytes("utf-8").length;

            // Example: maxLength 30, dest 28 bytes, replacing a 4-byte range gives 30 - (28 - 4) =
            // 6 bytes left.
            int remainLength = maxLength - (destLength - replaceLength); // the remain length with the replaceText

            CharSequence sourceText = source.subSequence(start, end);
            int sourceLength = sourceText.toString().getBytes("utf-8").length;
            if (remainLength <= 0) { // if not remain, return ""
                newText = "";
            } else if (remainLength >= sourceLength) { // if the source text fits in the remain, return null
                newText = null;
            } else { // source text part filter
                int endIndex = 0;
                // Keeps source chars until the widths from StringUtils.charWidth use up the
                // remaining length.
                while (remainLength >= 0 && endIndex < sourceText.length()) {
                    char current = sourceText.charAt(endIndex);
                    remainLength -= StringUtils.charWidth(current);
                    if (remainLength >= 0) {
                    	endIndex++;
                    } else { // remainLength should < 0
                        if(endIndex>0 && Character.isHighSurrogate(sourceText.charAt(endIndex - 1))){// step back over a kept high surrogate
                        	endIndex--;
                        }
                    }
                }
                // Only a prefix of the source is kept; an endIndex of 0 gives "" and blocks the
                // insert.
                newText = sourceText.subSequence(0, endIndex);
            }

        } catch (UnsupportedEncodingException e) {
            // do nothing
        }

        // If the encoding exception is thrown, newText is still null and the source is accepted
        // unchanged.
        return newText;
    }
}
