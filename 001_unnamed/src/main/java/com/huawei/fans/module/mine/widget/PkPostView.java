/*
 * Compound view for a two-sided vote post. It inflates pk_post_layout into itself and keeps
 * references to the blue half (left, tetragonal) and the red half (right, antithesis): their
 * button and background images, vote counts, opinion texts, the proportion line and the win/draw
 * badges. Callers push data in through setters: opinion and vote strings, the line proportion or
 * its animated progress, the selected side as state 0, 1 or 2, and the final counts that choose
 * the badge. Side clicks go through a PkPostSideClickListener that wraps the caller's callback,
 * and animated selections are loaded by ImageLoader into gif targets built with this view.
 */
package com.huawei.fans.module.mine.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.R;

import unnamed.ViewClickCallback;
import unnamed.ImageLoader;
import unnamed.GlideRequestListener;
import unnamed.PkPostSideClickListener;
import unnamed.PkPostGifTarget;
import unnamed.GifResourceTarget;
import unnamed.PkPostRequestListener;

public class PkPostView extends RelativeLayout {

    public Context mContext;
    public ImageView tetragonalButton;
    public ImageView antithesisButton;
    public ImageView tetragonalBg;
    public ImageView antithesisBg;
    public RelativeLayout pkRootLayout;
    public View leftLayout;
    public View rightLayout;
    public PkPostLineView pk_post_line;
    public TextView tetragonalTv;
    public TextView antithesisTv;
    public TextView blueContentView;
    public TextView redContentView;
    public long timeStamp;
    /**
     * Default 3000, replaced by setWaitTime; this class only stores it.
     */
    public int waitTime = 3000;

    public ImageView leftWinImg;
    public ImageView rightWinImg;
    public ImageView centerDrawImg;

    public LinearLayout pk_content;

    /**
     * Field initializers run before the constructor body calls initViews, so the listener receives
     * this view while its child view fields are still null.
     */
    public GlideRequestListener listener = new PkPostRequestListener( this);

    /**
     * All three constructors call initViews, so a view built from code and one built from XML end
     * up with the same fields bound.
     */
    public PkPostView(Context context) {
        super(context);
        initViews(context);
    }

    public PkPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PkPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public static ImageView getTetragonalBg(PkPostView view) {
        return view.tetragonalBg;
    }

    public static ImageView getTetragonalButton(PkPostView view) {
        return view.tetragonalButton;
    }

    public static ImageView getAntithesisBg(PkPostView view) {
        return view.antithesisBg;
    }

    public static ImageView getAntithesisButton(PkPostView view) {
        return view.antithesisButton;
    }

    private void initViews(Context context) {
        mContext = context;
        // Inflating with attachToRoot true makes the layout's children children of this view,
        // which is why the findViewById lookups below must come after it.
        LayoutInflater.from(mContext).inflate(R.layout.pk_post_layout, this, true);
        tetragonalButton = findViewById(R.id.tetragonal_bt);
        antithesisButton = findViewById(R.id.antithesis_bt);
        tetragonalBg = findViewById(R.id.tetragonal_bg);
        antithesisBg = findViewById(R.id.antithesis_bg);

        leftLayout = findViewById(R.id.tetragonal_layout);
        rightLayout = findViewById(R.id.antithesis_layout);
        pk_post_line = findViewById(R.id.pk_post_line);

        tetragonalTv = findViewById(R.id.tetragonal_tv);
        antithesisTv = findViewById(R.id.antithesis_tv);
        blueContentView = findViewById(R.id.left_content_view);
        redContentView = findViewById(R.id.right_content_view);
        leftWinImg = findViewById(R.id.left_win_img);
        rightWinImg = findViewById(R.id.right_win_img);
        centerDrawImg = findViewById(R.id.center_draw_img);
        pk_content = findViewById(R.id.pk_content);
    }

    /**
     * INVISIBLE rather than GONE keeps the badges' space, so the layout does not shift when
     * updateWinState shows one.
     */
    public void hideWinImages() {
        leftWinImg.setVisibility(INVISIBLE);
        rightWinImg.setVisibility(INVISIBLE);
        centerDrawImg.setVisibility(INVISIBLE);
    }

    /**
     * 设置pk百分比
     */
    public void setLineProgress(float needProgress, float mLeftProgress) {
        // If the layout has no pk_post_line, nothing is animated; otherwise both arguments go to
        // animateProportion unchanged.
        if (pk_post_line != null) {
            pk_post_line.animateProportion(needProgress, mLeftProgress);
        }
    }

    public void setBlueContent(String blueContent) {
        // Null or empty text is ignored, leaving the previous opinion and its description in
        // place; the description prefixes the text with a blue-side label for screen readers.
        if (!TextUtils.isEmpty(blueContent)) {
            blueContentView.setContentDescription("蓝色方观点：" + blueContent);
            blueContentView.setText(blueContent);
        }
    }

    public void setBlueVote(String blueVote) {
        if (!TextUtils.isEmpty(blueVote)) {
            tetragonalTv.setText(blueVote);
            tetragonalTv.setContentDescription("蓝色方投票数：" + blueVote);
        }
    }

    /**
     * Both opinion texts get the same limit, so the two halves truncate alike, with an ellipsis at
     * the end.
     */
    public void setContentMaxLine(int lineCount) {
        blueContentView.setMaxLines(lineCount);
        blueContentView.setEllipsize(TextUtils.TruncateAt.END);
        redContentView.setMaxLines(lineCount);
        redContentView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * 设置pk方选中状态：无、蓝方、红方
     */
    public void setIsPkType(int state) {
        // State 0 shows both sides unselected, 1 selects the tetragonal button and 2 the
        // antithesis button; any other value leaves the current images unchanged.
        switch (state) {
            case 0:
                tetragonalButton.setImageResource(R.mipmap.tetragonal_img);
                antithesisButton.setImageResource(R.mipmap.antithesis_img);
                break;
            case 1:
                tetragonalButton.setImageResource(R.mipmap.tetragonal_select);
                antithesisButton.setImageResource(R.mipmap.antithesis_img);
                break;
            case 2:
                tetragonalButton.setImageResource(R.mipmap.tetragonal_img);
                antithesisButton.setImageResource(R.mipmap.antithesis_selsect);
                break;
            default:
                break;
        }
    }

    /**
     * 设置pk方选中状态，选中方播放动画
     */
    public void setIsPkTypeAnim(int state) {
        // Uses the same states as setIsPkType, but the other side is reset to its static image and
        // the chosen side gets an animated resource through ImageLoader and the shared listener.
        // Example: state 2 resets tetragonalButton and loads antithesis_anim into
        // antithesisButton.
        switch (state) {
            case 0:
                tetragonalButton.setImageResource(R.mipmap.tetragonal_img);
                antithesisButton.setImageResource(R.mipmap.antithesis_img);
                break;
            case 1:
                antithesisButton.setImageResource(R.mipmap.antithesis_img);
                ImageLoader.INSTANCE.loadAnimResource(R.mipmap.tetragonal_anim, listener,
                        new PkPostGifTarget(this, tetragonalButton));
                break;
            case 2:
                tetragonalButton.setImageResource(R.mipmap.tetragonal_img);
                ImageLoader.INSTANCE.loadAnimResource(R.mipmap.antithesis_anim, listener,
                        new GifResourceTarget(this, antithesisButton));
                break;
            default:
                break;
        }
    }

    public void setLeftClickListener(ViewClickCallback onLeftClick) {
        // Each call puts a new wrapper around the callback on the whole left half, replacing any
        // earlier listener.
        leftLayout.setOnClickListener(new PkPostSideClickListener(this, onLeftClick));
    }

    public void setProportion(float blueS, float redS) {
        pk_post_line.setProportion(blueS, redS);
    }

    public void setRedContent(String redContent) {
        if (!TextUtils.isEmpty(redContent)) {
            redContentView.setContentDescription("红色方观点：" + redContent);
            redContentView.setText(redContent);
        }
    }

    public void setRedVote(String redVote) {
        if (!TextUtils.isEmpty(redVote)) {
            antithesisTv.setText(redVote);
            antithesisTv.setContentDescription("红色方投票数：" + redVote);
        }
    }

    public void setRightClickListener(ViewClickCallback onRightClick) {
        rightLayout.setOnClickListener(new PkPostSideClickListener(this, onRightClick));
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public void updateWinState(long blueVote, long redVote) {
        // Strict comparisons choose the badge: blue 10 against red 7 shows the left badge, 7
        // against 10 the right one, and any tie, including 0 against 0, the centre draw image; the
        // other two are hidden in each case.
        if (blueVote > redVote) {
            leftWinImg.setVisibility(VISIBLE);
            rightWinImg.setVisibility(INVISIBLE);
            centerDrawImg.setVisibility(INVISIBLE);
        } else {
            if (redVote > blueVote) {
                leftWinImg.setVisibility(INVISIBLE);
                rightWinImg.setVisibility(VISIBLE);
                centerDrawImg.setVisibility(INVISIBLE);
            } else {
                leftWinImg.setVisibility(INVISIBLE);
                rightWinImg.setVisibility(INVISIBLE);
                centerDrawImg.setVisibility(VISIBLE);
            }
        }
    }
}
