/*
 * Drives the title bar of an Activity. It finds four views by id in the Activity's layout, shows
 * or hides them according to a DISPLAY_MODE, and fills them with the title, icons and right-hand
 * text. It finishes the Activity with a slide animation when the left icon or the back key is
 * pressed. Each constructor stores its arguments and then runs initView, loadDataAndShowUi and
 * registerListener in that order. The layout holding these ids must already be set on the
 * Activity, or the lookups return null and the later calls throw.
 */
package com.calbetor.doctor.manager;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetor.doctor.R;
import com.jaldevik.susiejar.interfac.TrilogyInterface;

/**
 * 此类主要用来管理标题上的信息
 */
public class TitleBarManager implements TrilogyInterface {

    private Activity mAct;

    private ImageView ivLeft;
    private TextView tvTitle;
    private ImageView ivRight;
    private TextView tvRight;

    /**
     * Defaults for values a constructor does not take; e.g. the three-argument constructor keeps
     * both icons and this right-hand text.
     */
    private String mCutTitle = "名医汇";
    private int mCutLeftIds = R.drawable.calbetor_top_title_back_normal;
    private int mCutRightIds = R.drawable.calbetor_main_title_search_icon;
    private String mCutRightStr = "呦呦呦";

    /**
     * Every constructor overwrites this default with its mode argument.
     */
    private DISPLAY_MODE mCutMode = DISPLAY_MODE.left;

    public TitleBarManager(Activity act, String cutTitle, int cutLeftIds,
                           int cutRightIds, DISPLAY_MODE mode) {
        this.mAct = act;
        this.mCutTitle = cutTitle;
        this.mCutLeftIds = cutLeftIds;
        this.mCutRightIds = cutRightIds;
        this.mCutMode = mode;
        // The views must be found before they are filled and given listeners; the other
        // constructors keep the same order.
        initView();
        loadDataAndShowUi();
        registerListener();
    }

    public TitleBarManager(Activity act, String cutTitle, int cutLeftIds,
                           DISPLAY_MODE mode) {
        this.mAct = act;
        this.mCutTitle = cutTitle;
        this.mCutLeftIds = cutLeftIds;
        this.mCutMode = mode;
        initView();
        loadDataAndShowUi();
        registerListener();
    }

    public TitleBarManager(Activity act, String cutTitle, DISPLAY_MODE mode) {
        this.mAct = act;
        this.mCutTitle = cutTitle;
        this.mCutMode = mode;
        initView();
        loadDataAndShowUi();
        registerListener();
    }

    public TitleBarManager(Activity act, String cutTitle, String cutRightStr,
                           DISPLAY_MODE mode) {
        this.mAct = act;
        this.mCutTitle = cutTitle;
        this.mCutRightStr = cutRightStr;
        this.mCutMode = mode;
        initView();
        loadDataAndShowUi();
        registerListener();
    }

    @Override
    public void initView() {
        ivLeft = (ImageView) mAct.findViewById(R.id.iv_interface_top_title_left);
        tvTitle = (TextView) mAct
                .findViewById(R.id.tv_interface_top_title_title);
        ivRight = (ImageView) mAct
                .findViewById(R.id.iv_interface_top_title_right);
        tvRight = (TextView) mAct
                .findViewById(R.id.tv_interface_top_title_right);

        changeDisplayMode();
    }

    @Override
    public void loadDataAndShowUi() {
        tvTitle.setText(mCutTitle);
        // Icons are set as background resources, and the right icon and text are filled even when
        // hidden, so callers can later make them visible through the getters.
        ivLeft.setBackgroundResource(mCutLeftIds);
        ivRight.setBackgroundResource(mCutRightIds);
        tvRight.setText(mCutRightStr);
    }

    @Override
    public void registerListener() {
        // Only the left icon gets a listener here; the right views have none unless callers add
        // one through the getters.
        ivLeft.setOnClickListener(new TitleBarBackClickListener());
    }

    private void changeDisplayMode() {
        // Visibility by mode: left shows the left icon only; right shows the right icon only;
        // displayAll shows both icons; hideAll shows none; ivandtv shows the left icon and the
        // right text, the only mode in which the text appears.
        if (mCutMode == DISPLAY_MODE.left) {
            ivLeft.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        } else if (mCutMode == DISPLAY_MODE.right) {
            ivLeft.setVisibility(View.GONE);
            ivRight.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
        } else if (mCutMode == DISPLAY_MODE.displayAll) {
            ivLeft.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
        } else if (mCutMode == DISPLAY_MODE.hideAll) {
            ivLeft.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        } else if (mCutMode == DISPLAY_MODE.ivandtv) {
            ivLeft.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    private final class TitleBarBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            close();
        }
    }

    /**
     * This is not an Activity override: the Activity must forward its key events here. It returns
     * true only for the back key, after closing, so the caller can report the key as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retult = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            retult = true;
        }
        return retult;
    }

    private void close() {
        // The transition is set after finish so that the closing uses the push-right-in and
        // push-right-out animations.
        mAct.finish();
        mAct.overridePendingTransition(R.anim.animation_push_right_in,
                R.anim.animation_push_right_out);
    }

    public ImageView getIvLeft() {
        return ivLeft;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public enum DISPLAY_MODE {
        left, right, displayAll, hideAll, ivandtv
    }
}
