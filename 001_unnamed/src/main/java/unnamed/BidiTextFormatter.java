/*
 * Wraps text in Unicode directional controls so it displays in the right order inside a
 * surrounding left-to-right or right-to-left context. A formatter holds the context direction, a
 * flag word and a default direction heuristic; Builder hands back the shared LTR or RTL instance
 * whenever flags and heuristic are the defaults. wrapCharSequence asks a heuristic whether the
 * text is RTL, encloses it in RLE or LRE and PDF when that disagrees with the context, and adds
 * LRM or RLM marks chosen from the text's entry and exit directions. The nested estimator finds
 * those directions by moving a cursor over the characters while counting embedding levels.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import java.util.Locale;

public final class BidiTextFormatter {
    public static final String EMPTY_STRING = "";
    /**
     * Bit value 2 in mFlags; the leading mark is added only while it is set and isolate is true.
     */
    public static final int FLAG_STEREO_RESET = 2;
    public static final int DEFAULT_FLAGS = 2;
    public static final BidiTextFormatter LTR;
    public static final BidiTextFormatter RTL;
    public static final int DIR_UNKNOWN = 0;
    /**
     * Unicode bidi controls by code point: LRE U+202A, RLE U+202B, PDF U+202C, LRM U+200E, RLM
     * U+200F.
     */
    public static final char LRE = 8234;
    public static final char RLE = 8235;
    public static final char PDF = 8236;
    public static final char LRM = 8206;
    public static final char RLM = 8207;
    /**
     * Same values that the estimator's getEntryDir and getExitDir return as literals, with 0
     * (DIR_UNKNOWN) meaning no decision.
     */
    public static final int DIR_LTR = -1;
    public static final int DIR_RTL = 1;
    public static final String LRM_STRING = Character.toString(LRM);
    public static final String RLM_STRING = Character.toString(RLM);
    /**
     * Builder.build compares against this by reference to decide whether a shared instance fits.
     */
    public static final TextDirectionHeuristicCompat DEFAULT_TEXT_DIRECTION_HEURISTIC = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
    /**
     * Direction of the surrounding text; text is embedded only when its own direction differs from
     * this.
     */
    public final boolean mIsRtlContext;
    public final int mFlags;
    public final TextDirectionHeuristicCompat mDefaultTextDirectionHeuristic;

    // Scans text for its directionality, optionally skipping HTML tags and entities.
    private static class DirectionalityEstimator {
        /**
         * Holds the directionality of each char from 0 to 1791, filled once when the class loads
         * so that common characters skip Character.getDirectionality.
         */
        public static final byte[] DIR_TYPE_CACHE = new byte[1792];
        public static final int CACHE_SIZE = 1792;
        /**
         * mIndex is the cursor that the scan methods move: charTypeAfter reads at mIndex and
         * advances, while charTypeBefore reads at mIndex - 1 and steps back. mCurrentChar is the
         * last char read.
         */
        public char mCurrentChar;
        public int mIndex;
        /**
         * When true, a tag or an entity counts as whitespace as a whole instead of char by char.
         */
        public final boolean mIsHtml;
        public final int length;
        public final CharSequence text;

        static {
            for (int i = 0; i < 1792; i++) {
                DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
            }
        }

        public DirectionalityEstimator(CharSequence charSequence, boolean isHtml) {
            this.text = charSequence;
            this.mIsHtml = isHtml;
            this.length = charSequence.length();
        }

        /**
         * Returns Character.DIRECTIONALITY_* codes. The scans use 0 L, 1 R, 2 AL, 9 boundary
         * neutral, 12 whitespace, 13 other neutral, 14 LRE, 15 LRO, 16 RLE, 17 RLO and 18 PDF.
         */
        public static byte getDirectionality(char c) {
            return c < 1792 ? DIR_TYPE_CACHE[c] : Character.getDirectionality(c);
        }

        // Skips forward past a tag; an unclosed tag restores the position.
        private byte skipTagForward() {
            // Entered just after charTypeAfter consumed '<'. It runs to the next '>' outside
            // quotes and reports 12 (whitespace), with the cursor just past it. Example: in "<b>x"
            // the cursor goes from 1 to 3.
            char charAt;
            int start = this.mIndex;
            while (true) {
                int index = this.mIndex;
                if (index >= this.length) {
                    // No closing '>' was found, so the cursor rewinds to just after '<' and the
                    // result is 13 (other neutral); only '<' itself is consumed.
                    this.mIndex = start;
                    this.mCurrentChar = '<';
                    return (byte) 13;
                }
                CharSequence charSequence = this.text;
                this.mIndex = index + 1;
                char current = charSequence.charAt(index);
                this.mCurrentChar = current;
                if (current != '>') {
                    // Skips a quoted value so that a '>' inside quotes does not end the tag. An
                    // unclosed quote runs to the end, and the check above then rewinds.
                    if (current == '\"' || current == '\'') {
                        char quote = this.mCurrentChar;
                        do {
                            int quoteIndex = this.mIndex;
                            if (quoteIndex >= this.length) {
                                break;
                            }
                            CharSequence quotedText = this.text;
                            this.mIndex = quoteIndex + 1;
                            charAt = quotedText.charAt(quoteIndex);
                            this.mCurrentChar = charAt;
                        } while (charAt != quote);
                    }
                } else {
                    return (byte) 12;
                }
            }
        }

        // Skips backward past a tag; an unopened tag restores the position.
        private byte skipTagBackward() {
            // Entered just after charTypeBefore consumed '>'. It scans left for '<' with the same
            // quote skipping as the forward version.
            char charAt;
            int start = this.mIndex;
            while (true) {
                int index = this.mIndex;
                if (index <= 0) {
                    this.mIndex = start;
                    this.mCurrentChar = '>';
                    return (byte) 13;
                }
                CharSequence charSequence = this.text;
                int previous = index - 1;
                this.mIndex = previous;
                char current = charSequence.charAt(previous);
                this.mCurrentChar = current;
                if (current != '<') {
                    if (current != '>') {
                        if (current == '\"' || current == '\'') {
                            char quote = this.mCurrentChar;
                            do {
                                int quoteIndex = this.mIndex;
                                if (quoteIndex <= 0) {
                                    break;
                                }
                                CharSequence quotedText = this.text;
                                int quotePrevious = quoteIndex - 1;
                                this.mIndex = quotePrevious;
                                charAt = quotedText.charAt(quotePrevious);
                                this.mCurrentChar = charAt;
                            } while (charAt != quote);
                        }
                    } else {
                        // Another '>' before any '<' means the first one closed no tag, so the
                        // cursor rewinds and that '>' is reported as other neutral (13).
                        this.mIndex = start;
                        this.mCurrentChar = '>';
                        return (byte) 13;
                    }
                } else {
                    // The cursor rests on '<', so the next backward read is the char before the
                    // tag.
                    return (byte) 12;
                }
            }
        }

        /**
         * Entered just after '&'. It consumes through the next ';', or to the end of text when
         * there is none, and reports 12 either way. Example: in "&amp;x" the cursor goes from 1 to
         * 5.
         */
        private byte skipEntityForward() {
            char charAt;
            do {
                int index = this.mIndex;
                if (index >= this.length) {
                    return (byte) 12;
                }
                CharSequence charSequence = this.text;
                this.mIndex = index + 1;
                charAt = charSequence.charAt(index);
                this.mCurrentChar = charAt;
            } while (charAt != ';');
            return (byte) 12;
        }

        // Skips backward past an entity; without its '&' the position is restored.
        private byte skipEntityBackward() {
            int start = this.mIndex;
            while (true) {
                int index = this.mIndex;
                if (index <= 0) {
                    this.mIndex = start;
                    this.mCurrentChar = ';';
                    return (byte) 13;
                }
                CharSequence charSequence = this.text;
                int previous = index - 1;
                this.mIndex = previous;
                char charAt = charSequence.charAt(previous);
                this.mCurrentChar = charAt;
                // Found the opening '&': the cursor rests on it and the entity counts as
                // whitespace.
                if (charAt == '&') {
                    return (byte) 12;
                }
                // A second ';' before any '&' means the first was not an entity end, so only that
                // ';' is consumed.
                if (charAt == ';') {
                    this.mIndex = start;
                    this.mCurrentChar = ';';
                    return (byte) 13;
                }
            }
        }

        /**
         * Requires mIndex > 0. A low surrogate is read with its high partner through
         * codePointBefore, and the cursor steps back by the code point's char count, which is 2
         * for a valid pair. This path skips the HTML checks.
         */
        public byte charTypeBefore() {
            this.mCurrentChar = this.text.charAt(this.mIndex - 1);
            if (Character.isLowSurrogate(this.mCurrentChar)) {
                int codePointBefore = Character.codePointBefore(this.text, this.mIndex);
                this.mIndex -= Character.charCount(codePointBefore);
                return Character.getDirectionality(codePointBefore);
            }
            this.mIndex--;
            byte directionality = getDirectionality(this.mCurrentChar);
            if (this.mIsHtml) {
                char c = this.mCurrentChar;
                if (c == '>') {
                    return skipTagBackward();
                }
                return c == ';' ? skipEntityBackward() : directionality;
            }
            return directionality;
        }

        /**
         * Requires mIndex < length. A high surrogate is read as one code point and the cursor
         * jumps past the whole pair, again without HTML checks.
         */
        public byte charTypeAfter() {
            this.mCurrentChar = this.text.charAt(this.mIndex);
            if (Character.isHighSurrogate(this.mCurrentChar)) {
                int codePointAt = Character.codePointAt(this.text, this.mIndex);
                this.mIndex += Character.charCount(codePointAt);
                return Character.getDirectionality(codePointAt);
            }
            this.mIndex++;
            byte directionality = getDirectionality(this.mCurrentChar);
            // In HTML mode '<' and '&' hand over to the skip helpers, whose result stands for the
            // whole tag or entity.
            if (this.mIsHtml) {
                char c = this.mCurrentChar;
                if (c == '<') {
                    return skipTagForward();
                }
                return c == '&' ? skipEntityForward() : directionality;
            }
            return directionality;
        }

        // -1 for left-to-right, 1 for right-to-left, 0 if unknown.
        public int getEntryDir() {
            // Forward pass. A strong char at level 0 decides at once: 0 gives -1, while 1 or 2
            // give 1. Boundary neutrals are skipped. LRE/LRO and RLE/RLO raise the level and
            // remember their direction, and PDF lowers it and clears that direction.
            this.mIndex = 0;
            int firstNonEmptyLevel = 0;
            int embeddingLevel = 0;
            int embeddingDir = 0;
            while (true) {
                // Stops at the first char that sits inside an embedding and is neither a control
                // nor a boundary neutral. Neutrals at level 0 leave firstNonEmptyLevel at 0, so
                // the loop goes on.
                if (this.mIndex >= this.length || firstNonEmptyLevel != 0) {
                    break;
                }
                byte charTypeAfter = charTypeAfter();
                if (charTypeAfter != 0) {
                    if (charTypeAfter == 1 || charTypeAfter == 2) {
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                    } else if (charTypeAfter == 9) {
                        continue;
                    } else {
                        switch (charTypeAfter) {
                            case 14:
                            case 15:
                                embeddingLevel++;
                                embeddingDir = -1;
                                continue;
                            case 16:
                            case 17:
                                embeddingLevel++;
                                embeddingDir = 1;
                                continue;
                            case 18:
                                embeddingLevel--;
                                embeddingDir = 0;
                                continue;
                            default:
                                break;
                        }
                    }
                } else if (embeddingLevel == 0) {
                    return -1;
                }
                firstNonEmptyLevel = embeddingLevel;
            }
            // Neither a strong char at level 0 nor any content inside an embedding was found, so
            // the direction is unknown.
            if (firstNonEmptyLevel == 0) {
                return 0;
            }
            // The last control seen opened an embedding, so its direction wins. Example: RLE then
            // an R char gives level 1 and direction 1, so the result is 1.
            if (embeddingDir != 0) {
                return embeddingDir;
            }
            // The last control was PDF, so this walks back from the cursor to the opener at
            // firstNonEmptyLevel; PDF raises the level and deeper openers lower it. Example: LRE,
            // RLE, PDF, L char stops at level 1. Going backward, PDF makes 2, RLE brings it to 1,
            // and LRE returns -1.
            while (this.mIndex > 0) {
                byte charTypeBefore = charTypeBefore();
                if (charTypeBefore == 14 || charTypeBefore == 15) {
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                } else if (charTypeBefore == 16 || charTypeBefore == 17) {
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                } else if (charTypeBefore == 18) {
                    embeddingLevel++;
                }
            }
            return 0;
        }

        // -1 for left-to-right, 1 for right-to-left, 0 if unknown.
        public int getExitDir() {
            // Backward pass from the end, the mirror of getEntryDir: a strong char at level 0
            // decides at once (0 gives -1, 1 or 2 give 1). Going backward, PDF raises the level
            // and an opener lowers it. The first content char inside an embedding fixes
            // firstNonEmptyLevel, and the opener found at that level decides.
            this.mIndex = this.length;
            int firstNonEmptyLevel = 0;
            int embeddingLevel = 0;
            while (this.mIndex > 0) {
                byte charTypeBefore = charTypeBefore();
                if (charTypeBefore != 0) {
                    if (charTypeBefore == 1 || charTypeBefore == 2) {
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        if (firstNonEmptyLevel == 0) {
                            firstNonEmptyLevel = embeddingLevel;
                        }
                    } else if (charTypeBefore != 9) {
                        // Example: RLE, L char, PDF. PDF makes level 1, the L char sets
                        // firstNonEmptyLevel to 1, and RLE at that level returns 1. An opener at
                        // level 0 with nothing after it also decides, since both counters are
                        // still 0.
                        switch (charTypeBefore) {
                            case 14:
                            case 15:
                                if (firstNonEmptyLevel == embeddingLevel) {
                                    return -1;
                                }
                                embeddingLevel--;
                                break;
                            case 16:
                            case 17:
                                if (firstNonEmptyLevel == embeddingLevel) {
                                    return 1;
                                }
                                embeddingLevel--;
                                break;
                            case 18:
                                embeddingLevel++;
                                break;
                            default:
                                if (firstNonEmptyLevel == 0) {
                                    firstNonEmptyLevel = embeddingLevel;
                                }
                                break;
                        }
                    }
                } else if (embeddingLevel == 0) {
                    return -1;
                } else {
                    if (firstNonEmptyLevel == 0) {
                        firstNonEmptyLevel = embeddingLevel;
                    }
                }
            }
            return 0;
        }
    }

    public static final class Builder {
        /**
         * Set to DEFAULT_FLAGS (2, stereo reset on) by init.
         */
        public int mFlags;
        public boolean mIsRtlContext;
        public TextDirectionHeuristicCompat mTextDirectionHeuristic;

        public Builder() {
            // The context direction comes from the default locale as it stands when the Builder is
            // made.
            init(BidiTextFormatter.isLocaleRtl(Locale.getDefault()));
        }

        public Builder(boolean isRtlContext) {
            init(isRtlContext);
        }

        public Builder(Locale locale) {
            init(BidiTextFormatter.isLocaleRtl(locale));
        }

        private void init(boolean isRtlContext) {
            this.mIsRtlContext = isRtlContext;
            this.mTextDirectionHeuristic = BidiTextFormatter.DEFAULT_TEXT_DIRECTION_HEURISTIC;
            this.mFlags = 2;
        }

        public static BidiTextFormatter of(boolean isRtlContext) {
            return isRtlContext ? BidiTextFormatter.RTL : BidiTextFormatter.LTR;
        }

        public BidiTextFormatter build() {
            // Returns a shared LTR/RTL instance only when flags are exactly 2 and the heuristic is
            // the very default object. For example, stereoReset(false) makes flags 0 and forces a
            // new formatter.
            return (this.mFlags == 2 && this.mTextDirectionHeuristic == BidiTextFormatter.DEFAULT_TEXT_DIRECTION_HEURISTIC) ? of(this.mIsRtlContext) : new BidiTextFormatter(this.mIsRtlContext, this.mFlags, this.mTextDirectionHeuristic);
        }

        public Builder setTextDirectionHeuristic(TextDirectionHeuristicCompat textDirectionHeuristicCompat) {
            this.mTextDirectionHeuristic = textDirectionHeuristicCompat;
            return this;
        }

        public Builder stereoReset(boolean enabled) {
            if (enabled) {
                this.mFlags |= 2;
            } else {
                // -3 has every bit set except value 2, so this clears only the stereo-reset flag:
                // 2 & -3 = 0.
                this.mFlags &= -3;
            }
            return this;
        }
    }

    static {
        // Static initializers run in textual order, so DEFAULT_TEXT_DIRECTION_HEURISTIC is already
        // set here. Placing this block above that field would give both instances a null
        // heuristic.
        TextDirectionHeuristicCompat textDirectionHeuristicCompat = DEFAULT_TEXT_DIRECTION_HEURISTIC;
        LTR = new BidiTextFormatter(false, 2, textDirectionHeuristicCompat);
        RTL = new BidiTextFormatter(true, 2, textDirectionHeuristicCompat);
    }

    public BidiTextFormatter(boolean isRtlContext, int flags, TextDirectionHeuristicCompat textDirectionHeuristicCompat) {
        this.mIsRtlContext = isRtlContext;
        this.mFlags = flags;
        this.mDefaultTextDirectionHeuristic = textDirectionHeuristicCompat;
    }

    /**
     * In an LTR context the result is LRM when the heuristic says RTL or the entry direction is 1.
     * In an RTL context it is RLM when the heuristic says not RTL or the entry direction is -1.
     * Otherwise it is empty. Because of short-circuiting, getEntryDir runs only when the heuristic
     * alone does not settle it.
     */
    private String leadingMark(CharSequence charSequence, TextDirectionHeuristicCompat textDirectionHeuristicCompat) {
        boolean isRtl = textDirectionHeuristicCompat.isRtl(charSequence, 0, charSequence.length());
        return (this.mIsRtlContext || !(isRtl || getEntryDir(charSequence) == 1)) ? (!this.mIsRtlContext || (isRtl && getEntryDir(charSequence) != -1)) ? "" : RLM_STRING : LRM_STRING;
    }

    /**
     * Same rule, using the exit direction. Example: in an LTR context where the heuristic says not
     * RTL but the last strong char is R, getExitDir gives 1 and the result is LRM.
     */
    private String trailingMark(CharSequence charSequence, TextDirectionHeuristicCompat textDirectionHeuristicCompat) {
        boolean isRtl = textDirectionHeuristicCompat.isRtl(charSequence, 0, charSequence.length());
        return (this.mIsRtlContext || !(isRtl || getExitDir(charSequence) == 1)) ? (!this.mIsRtlContext || (isRtl && getExitDir(charSequence) != -1)) ? "" : RLM_STRING : LRM_STRING;
    }

    /**
     * Goes through a fresh Builder on every call, yet returns a shared instance, since a new
     * Builder has default flags and heuristic.
     */
    public static BidiTextFormatter getInstance() {
        return new Builder().build();
    }

    public static BidiTextFormatter getInstance(Locale locale) {
        return new Builder(locale).build();
    }

    public static BidiTextFormatter getInstance(boolean isRtlContext) {
        return new Builder(isRtlContext).build();
    }

    /**
     * Plain-text scan with HTML skipping off. Each call uses its own estimator, so calls share no
     * cursor.
     */
    public static int getEntryDir(CharSequence charSequence) {
        return new DirectionalityEstimator(charSequence, false).getEntryDir();
    }

    public static int getExitDir(CharSequence charSequence) {
        return new DirectionalityEstimator(charSequence, false).getExitDir();
    }

    /**
     * Only a helper result of exactly 1 counts as RTL.
     */
    public static boolean isLocaleRtl(Locale locale) {
        return LocaleLayoutHelper.getLayoutDirectionFromLocale(locale) == 1;
    }

    /**
     * True while bit value 2 of mFlags is set, which holds for default flags.
     */
    public boolean getStereoReset() {
        return (this.mFlags & 2) != 0;
    }

    public boolean isRtl(CharSequence charSequence) {
        return this.mDefaultTextDirectionHeuristic.isRtl(charSequence, 0, charSequence.length());
    }

    /**
     * The cast picks the CharSequence overload; without it, this method would call itself.
     */
    public boolean isRtl(String str) {
        return isRtl((CharSequence) str);
    }

    public boolean isRtlContext() {
        return this.mIsRtlContext;
    }

    /**
     * isolate defaults to true, so the trailing mark is added, and with stereo reset the leading
     * one too.
     */
    public CharSequence unicodeWrap(CharSequence charSequence) {
        return wrapCharSequence(charSequence, this.mDefaultTextDirectionHeuristic, true);
    }

    public String unicodeWrap(String str) {
        return wrapString(str, this.mDefaultTextDirectionHeuristic, true);
    }

    public CharSequence unicodeWrap(CharSequence charSequence, boolean isolate) {
        return wrapCharSequence(charSequence, this.mDefaultTextDirectionHeuristic, isolate);
    }

    public String unicodeWrap(String str, boolean isolate) {
        return wrapString(str, this.mDefaultTextDirectionHeuristic, isolate);
    }

    /**
     * Null in, null out. The result is a new SpannableStringBuilder holding the optional leading
     * mark, the text, and the trailing mark when isolate is true.
     */
    public CharSequence wrapCharSequence(CharSequence charSequence, TextDirectionHeuristicCompat textDirectionHeuristicCompat, boolean isolate) {
        if (charSequence == null) {
            return null;
        }
        boolean isRtl = textDirectionHeuristicCompat.isRtl(charSequence, 0, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The marks are computed with the fixed RTL or LTR heuristic that matches isRtl, not with
        // the caller's heuristic.
        if (getStereoReset() && isolate) {
            spannableStringBuilder.append(leadingMark(charSequence, isRtl ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR));
        }
        // The text is embedded only when its direction disagrees with the context. Example: in an
        // LTR context, text the heuristic calls RTL becomes RLE, text, PDF; in a matching context
        // it goes in unchanged.
        if (isRtl != this.mIsRtlContext) {
            spannableStringBuilder.append(isRtl ? RLE : LRE);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append(PDF);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        if (isolate) {
            spannableStringBuilder.append(trailingMark(charSequence, isRtl ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR));
        }
        return spannableStringBuilder;
    }

    public CharSequence wrapCharSequenceAlways(CharSequence charSequence, TextDirectionHeuristicCompat textDirectionHeuristicCompat) {
        return wrapCharSequence(charSequence, textDirectionHeuristicCompat, true);
    }

    /**
     * The String overloads end here. toString flattens the builder, so the result carries no
     * spans.
     */
    public String wrapString(String str, TextDirectionHeuristicCompat textDirectionHeuristicCompat, boolean isolate) {
        if (str == null) {
            return null;
        }
        return wrapCharSequence((CharSequence) str, textDirectionHeuristicCompat, isolate).toString();
    }

    public String wrapStringAlways(String str, TextDirectionHeuristicCompat textDirectionHeuristicCompat) {
        return wrapString(str, textDirectionHeuristicCompat, true);
    }
}
