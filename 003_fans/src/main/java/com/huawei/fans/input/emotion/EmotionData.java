/*
 * Static tables that map emotion codes such as "{:6_135:}" to either a bundled drawable resource
 * id or a server GIF URL. Chicken and monkey emotions are bundled: a static block joins their
 * drawables and codes into allDrawables and allCodes in matching order, and a second block fills
 * codeToDrawable so each code maps to the drawable at the same position. Panda and tiger emotions
 * have no bundled drawables. buildImageUrl derives their URL from the host, a type folder and an
 * index table, then stores the URL in the same map, so lookups can return an Integer or a String.
 */
package com.huawei.fans.input.emotion;

import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.R;
import java.util.HashMap;

public class EmotionData {

    public static final int PAGE_SIZE = 60;

    public static final int TYPE_CHICKEN = 6;
    public static final int TYPE_PANDA = 7;
    public static final int TYPE_TIGER = 8;

    final public static HashMap<Integer, Object[]> emotionCache = new HashMap<Integer, Object[]>();


    //
    // Chicken
    //
    final static Integer chickenDrawables[] = {
            R.drawable.fans_emotion_5, R.drawable.fans_emotion_19, R.drawable.fans_emotion_25,
            R.drawable.fans_emotion_9, R.drawable.fans_emotion_13, R.drawable.fans_emotion_31,
            R.drawable.fans_emotion_6, R.drawable.fans_emotion_1, R.drawable.fans_emotion_7,
            R.drawable.fans_emotion_4, R.drawable.fans_emotion_11, R.drawable.fans_emotion_10,
            R.drawable.fans_emotion_18, R.drawable.fans_emotion_23, R.drawable.fans_emotion_16,
            R.drawable.fans_emotion_29, R.drawable.fans_emotion_8, R.drawable.fans_emotion_21,
            R.drawable.fans_emotion_3, R.drawable.fans_emotion_12, R.drawable.fans_emotion_26,
            R.drawable.fans_emotion_15, R.drawable.fans_emotion_22, R.drawable.fans_emotion_17,
            R.drawable.fans_emotion_2, R.drawable.fans_emotion_14, R.drawable.fans_emotion_32,
            R.drawable.fans_emotion_28, R.drawable.fans_emotion_24, R.drawable.fans_emotion_20,
            R.drawable.fans_emotion_30, R.drawable.fans_emotion_27
    };
    /**
     * chickenIndices[k] is the file number for code 135 + k in buildImageUrl; it lists the same
     * numbers, in the same order, as the fans_emotion_N drawables above.
     */
    final static Integer[] chickenIndices = {
            5, 19, 25, 9, 13, 31, 6, 1, 7, 4, 11, 10, 18, 23, 16, 29, 8, 21,
            3, 12, 26, 15, 22, 17, 2, 14, 32, 28, 24, 20, 30, 27
    };
    /**
     * Codes 135 to 166 in order, so position k pairs with chickenDrawables[k]; both arrays hold 32
     * entries, which the joining block relies on.
     */
    static final String[] chickenCodes = {
            "{:6_135:}", "{:6_136:}", "{:6_137:}", "{:6_138:}", "{:6_139:}", "{:6_140:}",//6
            "{:6_141:}", "{:6_142:}", "{:6_143:}", "{:6_144:}", "{:6_145:}", "{:6_146:}",//12
            "{:6_147:}", "{:6_148:}", "{:6_149:}", "{:6_150:}", "{:6_151:}", "{:6_152:}",//18
            "{:6_153:}", "{:6_154:}", "{:6_155:}", "{:6_156:}", "{:6_157:}", "{:6_158:}",//24
            "{:6_159:}", "{:6_160:}", "{:6_161:}", "{:6_162:}", "{:6_163:}", "{:6_164:}",//30
            "{:6_165:}", "{:6_166:}"//32
    };

    static final String[] emptyCodes = new String[0];


    //
    // Panda
    //
    static final int[] pandaIndices = {
            26, 25, 29, 8, 31, 28, 6, 20, 17, 13, 3, 21, 2, 11, 5, 22, 18, 15,
            27, 1, 24, 32, 23, 30, 16, 7, 19, 14, 10, 9, 12, 4
    };

    /**
     * Covers 167 to 198, the range buildImageUrl accepts for TYPE_PANDA, and pandaIndices has one
     * entry for each of these 32 codes.
     */
    static final String[] pandaCodes = {

            "{:7_167:}", "{:7_168:}", "{:7_169:}", "{:7_170:}", "{:7_171:}", "{:7_172:}", //6
            "{:7_173:}", "{:7_174:}", "{:7_175:}", "{:7_176:}", "{:7_177:}", "{:7_178:}", //12
            "{:7_179:}", "{:7_180:}", "{:7_181:}", "{:7_182:}", "{:7_183:}", "{:7_184:}", //18
            "{:7_185:}", "{:7_186:}", "{:7_187:}", "{:7_188:}", "{:7_189:}", "{:7_190:}", //24
            "{:7_191:}", "{:7_192:}", "{:7_193:}", "{:7_194:}", "{:7_195:}", "{:7_196:}", //30
            "{:7_197:}", "{:7_198:}" //32
    };
    //
    // Tiger
    //
   static final int[] tigerIndices = {
            28, 19, 1, 12, 23, 39, 35, 8, 17, 32, 36, 10, 5, 3, 34, 9, 16, 31,
            6, 11, 38, 30, 14, 27, 15, 33, 4, 13, 24, 22, 20, 21, 37, 18, 29, 2, 25, 26, 7
    };
   /**
    * Covers 199 to 237, the range buildImageUrl accepts for TYPE_TIGER, with one tigerIndices
    * entry for each of these 39 codes.
    */
   static final String[] tigerCodes = {
            "{:8_199:}", "{:8_200:}", "{:8_201:}", "{:8_202:}", "{:8_203:}", "{:8_204:}", "{:8_205:}", //7
            "{:8_206:}", "{:8_207:}", "{:8_208:}", "{:8_209:}", "{:8_210:}", "{:8_211:}", "{:8_212:}", //14
            "{:8_213:}", "{:8_214:}", "{:8_215:}", "{:8_216:}", "{:8_217:}", "{:8_218:}", "{:8_219:}", //21
            "{:8_220:}", "{:8_221:}", "{:8_222:}", "{:8_223:}", "{:8_224:}", "{:8_225:}", "{:8_226:}", //28
            "{:8_227:}", "{:8_228:}", "{:8_229:}", "{:8_230:}", "{:8_231:}", "{:8_232:}", "{:8_233:}", //35
            "{:8_234:}", "{:8_235:}", "{:8_236:}", "{:8_237:}", //39
    };

    /**
     * Pairs position by position with monkeyCodes, whose codes are not in numeric order, so
     * reordering one array without the other maps codes to the wrong images.
     */
    static final Integer[] monkeyDrawables = new Integer[]{
            R.drawable.monkey13, R.drawable.monkey3, R.drawable.monkey9, R.drawable.monkey14,
            R.drawable.monkey10, R.drawable.monkey12, R.drawable.monkey16, R.drawable.monkey8,
            R.drawable.monkey7, R.drawable.monkey11, R.drawable.monkey5, R.drawable.monkey2,
            R.drawable.monkey1, R.drawable.monkey15, R.drawable.monkey6, R.drawable.monkey4,
    };

    static final String[] monkeyCodes = {
            "{:9_272:}", "{:9_273:}", "{:9_268:}", "{:9_281:}", "{:9_278:}", "{:9_276:}", "{:9_282:}", "{:9_277:}",
            "{:9_274:}", "{:9_270:}", "{:9_283:}", "{:9_271:}", "{:9_275:}", "{:9_280:}", "{:9_279:}", "{:9_269:}"
    };


    /**
     * Sized 32 + 16 = 48: chicken entries fill positions 0 to 31 and monkey entries 32 to 47.
     */
    public static final Integer[] allDrawables = new Integer[chickenDrawables.length + monkeyDrawables.length];
    public static final String[] allCodes = new String[chickenCodes.length + monkeyCodes.length];

    static {
        // The same offsets are used for drawables and codes, which keeps allCodes[i] paired with
        // allDrawables[i]; for example monkeyCodes[0] lands at 32 beside monkeyDrawables[0].
        System.arraycopy(chickenDrawables, 0, allDrawables, 0, chickenDrawables.length);
        System.arraycopy(monkeyDrawables, 0, allDrawables, chickenDrawables.length, monkeyDrawables.length);

        System.arraycopy(chickenCodes, 0, allCodes, 0, chickenCodes.length);
        System.arraycopy(monkeyCodes, 0, allCodes, chickenCodes.length, monkeyCodes.length);
    }

    /**
     * Static initializers run in source order, so this map and its filling block must stay below
     * the joining block, or the loop would read arrays that are still empty.
     */
    public static final HashMap<String, Object> codeToDrawable = new HashMap<String, Object>();

    static {
        for (int i = 0, len = allCodes.length; i < len; ++i) {
            codeToDrawable.put(allCodes[i], allDrawables[i]);
        }
    }

    /**
     * type and index are not read: the result is an Integer resource id for a bundled code, a URL
     * String once buildImageUrl has stored one, or null for a code never stored.
     */
    public static Object lookupDrawable(String code, int type, int index) {

        Object drawable = codeToDrawable.get(code);
        return drawable;
    }

    /**
     * The URL is the host, then "static/image/smiley/", then a folder and file name. For example,
     * TYPE_PANDA with index 167 yields ".../panda/1%20(26).gif" because pandaIndices[0] is 26, and
     * TYPE_TIGER with 199 yields ".../tiger/2%20(28).gif".
     */
    public static String buildImageUrl(String code, int type, int index) {
        StringBuilder builder = new StringBuilder(CommonUtils.getHost());
        builder.append("static/image/smiley/");
        switch (type) {
            case TYPE_CHICKEN:
                builder.append("chiken/");
                // An index outside 135 to 166 leaves the number out and yields "chiken/.gif"
                // rather than throwing; the other two cases behave the same way.
                if (index >= 135 && index <= 166) {
                    builder.append(chickenIndices[index - 135]);
                }
                builder.append(".gif");
                break;
            case TYPE_TIGER:
                builder.append("tiger/");
                builder.append("2%20(");
                if (index >= 199 && index <= 237) {
                    builder.append(tigerIndices[index - 199]);
                }
                builder.append(")");
                builder.append(".gif");
                break;
            case TYPE_PANDA:
                builder.append("panda/");
                builder.append("1%20(");
                if (index >= 167 && index <= 198) {
                    builder.append(pandaIndices[index - 167]);
                }
                builder.append(")");
                builder.append(".gif");
                break;
        }
        // Each call stores the URL under code, replacing any earlier value, so later
        // lookupDrawable calls return this String; a type matching no case still stores the bare
        // folder path.
        codeToDrawable.put(code, builder.toString());
        return builder.toString();
    }

}
