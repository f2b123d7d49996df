/*
 * Bottom-anchored dialog for choosing the plate and subject a post is moved to, built through
 * create(), which sets the title, original info, first menu item and confirm state, and registers
 * a create listener on the host activity. While shown, the dialog is registered on the event bus.
 * Events carrying its own eventTag either deliver a JSON plate list that is parsed into
 * mPlateList, or deliver the chosen plate and subject, which become currentInfo and enable the OK
 * button. The plate, subject, cancel and OK views all share one click handler, whose listener
 * reaches the dialog's state through the static accessors below.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.eventData.ForumEventUtils;
import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.circle.bean.CheckManagerBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PlateMoveDialog extends BaseDialog {
    /**
     * One handler serves all four clickable views; its listener receives this dialog and reads
     * state through the static getters.
     */
    public ClickHandler mClick = new ClickHandler(new PlateMoveClickListener(this));

    /**
     * Attached to edtContent in the constructor, so it sees every edit of the reason text.
     */
    public TextWatcherAdapter mWatcher = new PlateMoveTitleWatcher(this);

    public BaseActivity activity;
    public PublishPlateAndSubjectInfo originalInfo;

    /**
     * Only read and written through the static getSubjectTitle and setSubjectTitle helpers.
     */
    public String subjectTitle;

    public TextView tvTitle, tvPlate, tvSubject;

    public EditText edtContent;

    public CheckBox cb_notify_author;

    public View plateItemView,progress;

    public View subjectItemView;

    public View btnCancel, btnOk;

    public ModeItemMenu itemMenu;
    /**
     * Stays null until setPlateList is called or a plate-list event with result 0 arrives.
     */
    public List<PlateItemInfo> mPlateList;

    /**
     * Null until a selection event or setCurrentInfo supplies one; while null the OK button stays
     * disabled.
     */
    public PublishPlateAndSubjectInfo currentInfo;

    /**
     * Bus events are accepted only when ForumEventUtils matches them to this tag, so several
     * dialogs or pages can share the bus.
     */
    public final String eventTag;
    public int titleId;

    /**
     * Steps run after the constructor has found every view, so setTitle reaches tvTitle;
     * currentInfo is still null here, so updateConfirmButton leaves OK disabled until a selection
     * arrives.
     */
    public static PlateMoveDialog create(BaseActivity activity, int titleId, BlogManageMenuAdapter.MenuEntry menuGroup,
                                         PublishPlateAndSubjectInfo originalInfo, String eventTag) {
        PlateMoveDialog dialog = new PlateMoveDialog(activity, eventTag);
        dialog.setTitle(titleId);
        dialog.setOriginalInfo(originalInfo);
        dialog.setItemMenu(menuGroup);
        dialog.updateConfirmButton();
        activity.addCreateListener(new DialogCreateListener(dialog));
        return dialog;
    }

    public PlateMoveDialog(BaseActivity activity, String eventTag) {
        super(activity);
        this.activity = activity;
        this.eventTag = eventTag;
        // The window feature has to be requested before setContentView, which Android otherwise
        // rejects.
        requestNoTitle();
        setupWindow();
        setContentView(R.layout.dialog_blog_manager_move_plate);
        tvTitle = (TextView) findViewById(R.id.dialog_title);
        plateItemView = findViewById(R.id.item_plate);
        tvPlate = (TextView) findViewById(R.id.tv_plate);
        subjectItemView = findViewById(R.id.item_subject);
        tvSubject = (TextView) findViewById(R.id.tv_subject);
        edtContent = (EditText) findViewById(R.id.edt_content);
        cb_notify_author = (CheckBox) findViewById(R.id.cb_notify_author);
        btnCancel = findViewById(R.id.btn_cancel);
        progress = findViewById(R.id.progressbar);
        // Hidden at start; showProgress and hideProgress toggle it later.
        progress.setVisibility(View.GONE);
        btnOk = findViewById(R.id.btn_ok);
        edtContent.addTextChangedListener(mWatcher);
        plateItemView.setOnClickListener(mClick);
        subjectItemView.setOnClickListener(mClick);
        btnCancel.setOnClickListener(mClick);
        btnOk.setOnClickListener(mClick);
        ViewUtils.setFakeBold(tvTitle, true);
    }

    /**
     * Width is the screen width minus 16dp on each side, and lp.y lifts the bottom-gravity window
     * 16dp; on a 1080px screen at density 3 the width is 1080 - 2 * 48 = 984px.
     */
    private void setupWindow() {
        getWindow().setBackgroundDrawable(HwFansApplication.getContext().getDrawable(R.drawable.shape_cornor_rect_dn_ff_26_16dp));
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.y = ScreenUtils.dpToPx(getContext(),16.0F);
        int screenWidth = DensityUtils.getScreenWidth();
        getWindow().setLayout(screenWidth - 2 * DensityUtils.dp2px(16.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Unregistering here pairs with the register call in show, so events reach the dialog only
     * while it is visible.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        BusFactory.getBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(Event event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    /**
     * Codes other than the two cases are ignored, and both cases also drop events whose tag
     * belongs to another page.
     */
    public void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 1057025://获取论坛板块列表成功
                if (ForumEventUtils.isCurrentPageForumEvent(event, eventTag)) {
                    // The payload is a JSON string, parsed by updatePlateInfos.
                    updatePlateInfos((String) ForumEventUtils.getForumEventData(event).getData());
                }
                break;
            case 1057281:// plate and subject selected
                if (ForumEventUtils.isCurrentPageForumEvent(event, eventTag)) {
                    PublishPlateAndSubjectInfo eventData = (PublishPlateAndSubjectInfo) ForumEventUtils.getForumEventData(event).getData();
                    // setCurrentInfo refreshes the plate and subject texts but not the button, so
                    // the button update follows separately.
                    setCurrentInfo(eventData);
                    updateConfirmButton();
                }
                break;
        }

    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return super.onPreparePanel(featureId, view, menu);
    }

    @Override
    public void show() {
        // Registration comes after super.show, and the texts are then filled from any selection
        // made before showing.
        super.show();
        BusFactory.getBus().register(this);
        updatePlateAndSubjectViews();
    }

    /**
     * Both the OK button state and the displayed texts go through here, so they always reflect the
     * same selection.
     */
    private PublishPlateAndSubjectInfo resolveCurrentInfo() {
        return getCurrentInfo();
    }

    private void updateConfirmButton() {
        if (btnOk == null) {
            return;
        }
        PublishPlateAndSubjectInfo info = resolveCurrentInfo();
        // OK is enabled exactly when a current selection exists; originalInfo plays no part.
        btnOk.setEnabled(info != null);
    }

    private void updatePlateAndSubjectViews() {
        PublishPlateAndSubjectInfo info = resolveCurrentInfo();
        // All three of info, its plate and its selected type must be present, otherwise the
        // previous texts are left unchanged.
        if (info == null || info.getPlate() == null || info.getSelectedType() == null) {
            return;
        }
        if (tvPlate == null) {
            return;
        }
        if (tvSubject == null) {
            return;
        }
        tvPlate.setText(info.getPlate().getName());
        tvSubject.setText(info.getSelectedType().getName());
    }

    public void setPlateList(List<PlateItemInfo> plateList) {
        mPlateList = plateList;
    }


    public void showProgress(){
        if (progress!=null){
            progress.setVisibility(View.VISIBLE);
        }
    }


    public void hideProgress(){
        if (progress!=null){
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * The list is replaced only when the JSON result field is 0; any other result or malformed
     * JSON keeps the earlier list, and parse errors are only printed.
     */
    public void updatePlateInfos(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (CheckManagerBean.getResult(jsonObject) == 0) {
                mPlateList = PlateItemInfo.parserPlateItems(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Static accessors used by the dialog's listeners
    public static String getSubjectTitle(PlateMoveDialog dialog) {
        return dialog.subjectTitle;
    }

    /**
     * Returns the title it stored so a caller can assign and use it in one expression.
     */
    public static String setSubjectTitle(PlateMoveDialog dialog, String title) {
        dialog.subjectTitle = title;
        return title;
    }

    /**
     * The window title is hidden by FEATURE_NO_TITLE, so the id is also shown in the custom title
     * view and kept in titleId.
     */
    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        this.titleId = titleId;
        if (tvTitle != null) {
            tvTitle.setText(titleId);
        }
    }

    private void setItemMenu(BlogManageMenuAdapter.MenuEntry menuGroup) {
        // Only the first menu entry is kept; when ArrayUtils2 reports the entries empty, itemMenu
        // becomes null, and menuGroup itself must not be null.
        itemMenu = ArrayUtils2.isEmpty(menuGroup.menuItems) ? null : menuGroup.menuItems.get(0);
    }

    public void requestNoTitle() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static List getPlateList(PlateMoveDialog dialog) {
        return dialog.mPlateList;
    }

    public static String getEventTag(PlateMoveDialog dialog) {
        return dialog.eventTag;
    }

    public static View getBtnCancel(PlateMoveDialog dialog) {
        return dialog.btnCancel;
    }

    public static View getBtnOk(PlateMoveDialog dialog) {
        return dialog.btnOk;
    }

    public static View getItemPlateView(PlateMoveDialog dialog) {
        return dialog.plateItemView;
    }
    public static View getItemSubjectView(PlateMoveDialog dialog) {
        return dialog.subjectItemView;
    }

    public static ModeItemMenu getItemMenu(PlateMoveDialog dialog) {
        return dialog.itemMenu;
    }

    public static BaseActivity getHostActivity(PlateMoveDialog dialog) {
        return dialog.activity;
    }

    public static ClickHandler getClickListener(PlateMoveDialog dialog) {
        return dialog.mClick;
    }

    /**
     * Returns the same selection that decides whether OK is enabled.
     */
    public static PublishPlateAndSubjectInfo getSelectedInfo(PlateMoveDialog dialog) {
        return dialog.resolveCurrentInfo();
    }

    /**
     * Reports false when the checkbox view was not found.
     */
    public boolean isNotifyAuthorChecked() {
        if (cb_notify_author != null) {
            return cb_notify_author.isChecked();
        }
        return false;
    }

    public PublishPlateAndSubjectInfo getOriginalInfo() {
        return originalInfo;
    }

    public void setOriginalInfo(PublishPlateAndSubjectInfo originalInfo) {
        this.originalInfo = originalInfo;
    }

    public PublishPlateAndSubjectInfo getCurrentInfo() {
        return currentInfo;
    }

    /**
     * Updating the texts here means callers never need a second step for the views, but they must
     * still call updateConfirmButton.
     */
    public void setCurrentInfo(PublishPlateAndSubjectInfo currentInfo) {
        this.currentInfo = currentInfo;
        updatePlateAndSubjectViews();
    }

}
