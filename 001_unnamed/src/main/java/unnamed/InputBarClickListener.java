package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Click handling for the reply dialog's input bar buttons, send button and containers.
 */
public class InputBarClickListener extends DebouncedClickListener {
    public final ReplyDialog 写回复;

    public InputBarClickListener(ReplyDialog replyDialog) {
        this.写回复=replyDialog;
    }

    /**
     * 处理输入框的点击事件
     */
    @Override
    public void onSingleClick(View v) {
        if (v == 写回复.mBtnInputEmoji) {
            //表情菜单切换
            写回复.showEmojisState();
        } else if (v == 写回复.mBtnInputPicture) {
            // The picture button does nothing once the picture limit is reached.
            if (!写回复.checkPicLimit()) {
                return;
            }
            // The current paths and count are passed to onPicturesSelected, and the soft keyboard is
            // hidden first.
            ArrayList<String> currentPicPaths = 写回复.picAdapter.getLocalPaths();
            int picCount = 写回复.picAdapter.getPicsCount();
            ViewUtils.hideSoftInput(写回复.replyText);
            写回复.controllerProxy.onPicturesSelected(currentPicPaths, picCount);
        } else if (v == 写回复.mBtnInputUser) {
            写回复.controllerProxy.onUidsChanged(写回复.getFollowUserUids());
        } else if (v == 写回复.sendButton) {
            写回复.controllerProxy.onViewClicked(写回复.sendButton);
        } else if (v == 写回复.mContainer) {
            // A click on mContainer closes the dialog, while clicks on replyContainer do nothing.
            DialogUtils.closeDialog(写回复);
        } else if (v == 写回复.replyContainer) {

        } else {

        }
    }
}
