/*
 * Keeps the picture spans in an EditText in step with the selected list of a PictureInputProvider.
 * Additions from addItem, addItemAt, addPictures, setData and picker results insert a
 * PictureImageSpan through PictureSpanLoader and pass the item to the provider. Deleting text that
 * covers spans triggers spanRemovingWatcher, which takes those pictures out of the provider, while
 * syncSelection works the other way and removes spans whose pictures left the provider's list.
 * selectedInfos records which pictures already have a span. The remaining AttachmentInputProvider
 * calls go straight to the provider.
 */
package com.huawei.fans.input.picture;

import com.huawei.fans.input.AttachmentInputProvider;
import com.huawei.fans.forum.ui.widget.PictureImageSpan;
import com.huawei.fans.input.InputItem;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.huawei.fans.forum.R;
import com.huawei.fans.input.InputProvider;
import com.huawei.fans.input.InputType;
import com.huawei.tep.framework.plugin.IntentBundleParamsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * 相册选择器管理器
 * <p>负责把选中的图片以span的形式插入到编辑框中，并与provider的选中列表保持同步。</p>
 */
public class PictureInputManager extends AttachmentInputProvider {
    private Context mContext;
    private EditText editText2;
    private PictureImageSpan.TagFormat spanMode;
    private PictureInputProvider provider;
    /**
     * Regex for [img]...[/img] tags with an optional "=w,h" part; group 2 captures the text
     * between the tags.
     */
    public static final String IMG_PATTERN ="\\[img(=\\d+,\\d+)?\\]([^\\[\\]]*)\\[/img\\]";
    public static final String ATTACH_PATTERN ="\\[attach\\]\\d+\\[/attach\\]";

    /**
     * Only one user watcher is kept; spanRemovingWatcher calls it after doing its own span
     * handling.
     */
    private TextWatcher userTextWatcher;
    private TextWatcher spanRemovingWatcher=new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            //after为0表示正在删除文字，此时把被删除范围内的图片从provider的选中列表中移除
            if(after == 0 && s instanceof Spanned){
                // Spans are read from editText2 over the range about to be removed, before the
                // text changes, while their positions still exist.
                PictureImageSpan[] spen=editText2.getText().getSpans(start, start + count, PictureImageSpan.class);
                if(spen!=null&&spen.length>0){
                    for(int i=0;i<spen.length;i++){
                        removeFromProvider(spen[i].pictureInfo);

                    }
                }
            }
            // The user watcher is called only after the deleted pictures have left the provider,
            // so it sees the updated selection.
            if(userTextWatcher!=null) userTextWatcher.beforeTextChanged(s, start, count, after);

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(userTextWatcher!=null) userTextWatcher.onTextChanged(s, start, before, count);
        }
        @Override
        public void afterTextChanged(Editable s) {
            if(userTextWatcher!=null) userTextWatcher.afterTextChanged(s);
        }

    };
    PictureInputManager(Context context,PictureInputProvider provider,EditText editText,PictureImageSpan.TagFormat spanMode){
        // Size settings are set up before any span is built for this editor.
        PictureImageSpan.initSizeConfig(context);
        this.mContext=context;
        this.provider=provider;
        this.editText2=editText;
        // Returning true consumes every drag event, so the EditText's own drag-and-drop handling
        // never runs.
        editText2.setOnDragListener(new View.OnDragListener(){
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return true;
            }

        });
        editText2.addTextChangedListener(spanRemovingWatcher);
        // Forward delete is always consumed and does nothing; backspace first passes through
        // handleBackspace and is then handled as usual.
        editText2.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode==KeyEvent.KEYCODE_FORWARD_DEL){
                    return true;
                }
                if(keyCode==KeyEvent.KEYCODE_DEL){
                    return handleBackspace();
                }

                return false;

            }
        });
        this.spanMode=spanMode;
    }

    /**
     * 光标位于图片span内部时，把光标移到该span的末尾
     *
     * @return 始终为false，事件继续分发
     */
    boolean handleBackspace(){
        // Example: with a span over 10–25 and the cursor at 15, the cursor moves to 25, so the
        // following backspace deletes from the end of the span. Only the last span that getSpans
        // returns for 0..start+1 is checked, and a cursor at 0 or at the end of the text is left
        // where it is.
        int start=editText2.getSelectionStart();
        if(start>0&&start<editText2.length()){
            PictureImageSpan[] spen=editText2.getEditableText().getSpans(0,start+1,PictureImageSpan.class);
            if(spen!=null&&spen.length>0){
                int ns=editText2.getEditableText().getSpanStart(spen[spen.length-1]);
                int ne=editText2.getEditableText().getSpanEnd(spen[spen.length-1]);
                if(start>ns&&start<ne){
                    editText2.setSelection(ne);
                }
            }
        }
        return false;
    }

    //--------------------------------为编辑框追加图片---------------------------------
    private void addSpan(PictureContentInfo imageItem){
        // selectedInfos.add is false for a picture that already has a span, so the same picture is
        // never inserted twice; the loader runs at once on the calling thread.
        if(imageItem!=null&&selectedInfos.add(imageItem)){
            new PictureImageSpan.PictureSpanLoader(mContext,editText2, imageItem,spanMode).run();
        }
    }

    private void insertSpanAt(PictureContentInfo imageItem,int position){
        // Same duplicate guard as addSpan, but the span is placed at the given position.
        if(imageItem!=null&&selectedInfos.add(imageItem)){
            new PictureImageSpan.PictureSpanLoader(mContext,editText2, imageItem,spanMode,position).run();
        }
    }

    public void insertSpanRange(PictureContentInfo imageItem,int start,int end){
        // Same duplicate guard, with the span covering start..end.
        if(imageItem!=null&&selectedInfos.add(imageItem)){
            new PictureImageSpan.PictureSpanLoader(mContext,editText2, imageItem,spanMode,start,end).run();
        }
    }

    /**
     * 从编辑框中删除指定图片对应的span
     * @param clearNetworkResources 为true时网络图片的span也会被删除
     */
    private void removeSpan(PictureContentInfo imageItem,boolean clearNetworkResources){
        // Every span for the picture is deleted, and each delete also fires spanRemovingWatcher,
        // which removes the picture from the provider. Network pictures stay unless
        // clearNetworkResources is true.
        if(imageItem!=null){
            PictureImageSpan[] spen= editText2.getText().getSpans(0, editText2.length(), PictureImageSpan.class);
            if(spen!=null&&spen.length>0){
                for(int i=0;i<spen.length;i++){
                    if(spen[i].pictureInfo.equals(imageItem)){
                        if(clearNetworkResources||!imageItem.isNetWorkPicture()){
                            int st=editText2.getText().getSpanStart(spen[i]);
                            int en=editText2.getText().getSpanEnd(spen[i]);
                            editText2.getText().delete(st, en);
                            if(selectedInfos.contains(imageItem)){
                                selectedInfos.remove(imageItem);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     *删除编辑框中的所有图片span
     *@param clearNetworkResources 为true时网络图片的span也会被删除
     */
    public void removeAllSpans(boolean clearNetworkResources){
        // The spans array is a snapshot, and each span's start and end are looked up again before
        // its delete, so text removed earlier in the loop does not give wrong offsets.
        Editable editable=editText2.getText();
        PictureImageSpan[] spen= editable.getSpans(0, editText2.length(), PictureImageSpan.class);
        if(spen!=null){
            for(int i=0;i<spen.length;i++){
                if(clearNetworkResources||!spen[i].pictureInfo.isNetWorkPicture()){
                    editText2.getText().delete(editable.getSpanStart(spen[i]), editable.getSpanEnd(spen[i]));
                    if(selectedInfos.contains(spen[i].pictureInfo)){
                        selectedInfos.remove(spen[i].pictureInfo);
                    }

                }
            }
        }
    }

    /**
     * 从provider的选中列表中删除指定基础数据
     */
    private void removeFromProvider(PictureContentInfo mImageInfo){
        if(mImageInfo!=null){
            List<PictureContentInfo> list= provider.getCurrentSelectedPicList();
            // The index comes from the provider's list, and that index is what
            // provider.acceptsType receives. A picture not in that list (-1) leaves both the
            // provider and selectedInfos unchanged.
            int pos=list.indexOf(mImageInfo);
            if(pos!=-1){
                provider.acceptsType(pos);
                if(selectedInfos.contains(mImageInfo)){
                    selectedInfos.remove(mImageInfo);
                }
            }
        }
    }

    public void removeSpanForced(final PictureContentInfo mImageInfo){
        removeSpan(mImageInfo,true);
    }

    /**
     * 把对应span的标签更新延后到编辑框的消息队列中执行
     * @param imageInfo imageInfo
     */
    public void scheduleSpanUpdate(final PictureContentInfo imageInfo){
        // Once it runs, every span showing imageInfo gets an attach tag built from getAid in
        // ATTACH mode, and an image tag otherwise.
        Runnable update=new Runnable(){
            @Override
            public void run() {
                PictureImageSpan[] spen= editText2.getText().getSpans(0, editText2.length(), PictureImageSpan.class);
                if(spen!=null&&spen.length>0){
                    for(PictureImageSpan span:spen){
                        if(span.pictureInfo.equals(imageInfo)){
                            if(spanMode==PictureImageSpan.TagFormat.ATTACH){
                               span.insertAttachTag(editText2,imageInfo.getAid());
                            }else{
                               span.insertImageTag(editText2,imageInfo);
                            }
                        }
                    }
                }
                // The task removes itself, so hasPendingTasks becomes false once every posted
                // update has run.
                pendingTasks.remove(this);
            }
        };
        // Each call creates a new Runnable, so the add always succeeds; the set holds updates that
        // are posted but have not yet run.
        if(pendingTasks.add(update)){
            editText2.post(update);
        }
    }

    private final Set<Runnable> pendingTasks= Collections.synchronizedSet(new HashSet<Runnable>(10));
    public synchronized boolean hasPendingTasks(){
        return pendingTasks.size()>0;
    }

    /**
     * 设置用户自定义的监听器
     * @param watcher
     */
    public void addTextChangedListener(TextWatcher watcher){
        // Replaces any earlier watcher instead of adding a second one.
        userTextWatcher=watcher;
    }
    @Override
    public Intent createIntent() {
        return provider.createIntent();
    }

    @Override
    public void initViews(int layoutID, EditText sendMessageET, FrameLayout facePanelLayout, PopupWindow popup) {
    }

    @Override
    public void initPopups(int inputPanelHeight, FrameLayout facePanelLayout,PopupWindow popup) {
    }

    @Override
    public boolean acceptsType(int position) {
        return provider.acceptsType(position);
    }

    @Override
    public boolean appendContent(StringBuilder tips) {
        return provider.appendContent(tips);
    }

    @Override
    public boolean isEnabled() {
        return provider.isEnabled();
    }

    @Override
    public void onClose() {
        provider.onClose();
    }

    @Override
    public boolean onSubmit() {
        return provider.onSubmit();
    }

    @Override
    public int getItemCount() {
        // The four count getters return a fixed -1 and do not look at the selection.
        return -1;
    }

    @Override
    public int getMinCount() {
        return -1;
    }

    @Override
    public int getLimit() {
        return -1;
    }

    @Override
    public int getSelectedCount() {
        return -1;
    }

    @Override
    public int getMaxCount() {
        return provider.getMaxCount();
    }

    @Override
    @Deprecated
    public void setData(List<? extends InputItem> data) {
        // The appendContent(null) check is repeated for every item, so items are still added until
        // it returns true. Each element is cast to PictureContentInfo, and any other type throws
        // ClassCastException.
        if(data!=null&&!data.isEmpty()){
            PictureContentInfo item;
            int length=data.size();
            for(int j=0;j<length;j++){
                if(!appendContent(null)){ //已隐藏提示追加信息，这里只做卫语句保护
                    item=(PictureContentInfo)data.get(j);
                    addSpan(item);
                    provider.addItem(item);
                }
            }
        }
    }

    /**
     * Pictures that currently have a span; equals and hashCode of PictureContentInfo decide what
     * counts as a duplicate.
     */
    private final Set<PictureContentInfo> selectedInfos=new HashSet<PictureContentInfo>();

    @Override
    public void addItem(InputItem item) {
        // Non-picture items get no span, but they are still passed to the provider.
        if(!appendContent(null)){ //隐藏提示追加信息，这里只做卫语句保护
            if(item instanceof PictureContentInfo){
                addSpan((PictureContentInfo)item);
            }
            provider.addItem(item);
        }
    }

    /**
     * 在编辑框的指定区间插入图片
     * @param item
     * @param start
     * @param end
     */
    public void addItemAt(InputItem item,int start,int end){
        if(!appendContent(null)){ //隐藏提示追加信息，这里只做卫语句保护
            if(item instanceof PictureContentInfo){
                // The span covers start..end, unless this picture already has a span, in which
                // case only provider.addItem runs.
                insertSpanRange((PictureContentInfo)item,start,end);
            }
            provider.addItem(item);
        }
    }

    /**
     * 添加图片
     * @param imagePaths 要添加的图片
     * @param rangeArray 与imagePaths一一对应的起始与结束索引
     */
    public void addPictures(List<PictureContentInfo> imagePaths,List<Integer[]> rangeArray){
        int length;
        PictureContentInfo mPictureContentInfo;
        // ranges are matched to pictures by index, for example 3 pictures with 2 ranges put the
        // first two at their ranges and append the third through addSpan. Each range is read as
        // [start, end].
        if(imagePaths!=null&&!imagePaths.isEmpty()){
            length=imagePaths.size();
            for(int j=0;j<length;j++){
                if(!appendContent(null)){ //已隐藏提示追加信息，这里只做卫语句保护
                    mPictureContentInfo=imagePaths.get(j);
                    if(rangeArray==null||j>=rangeArray.size()){
                        addSpan(mPictureContentInfo);
                    }else{
                        insertSpanRange(mPictureContentInfo,rangeArray.get(j)[0],rangeArray.get(j)[1]);
                    }
                    provider.addItem(mPictureContentInfo);
                }
            }
        }
    }

    /**
     * 当同步列表中的选中项时调用
     */
    public void syncSelection(){
        PictureContentInfo item;
        List<PictureContentInfo> provided= provider.getCurrentSelectedPicList();
        // An empty or null provider list means no local picture is selected, so every non-network
        // span is removed.
        if(provided!=null&&!provided.isEmpty()){
            Iterator<PictureContentInfo> iterator=selectedInfos.iterator();
            while (iterator.hasNext()) {
                item=iterator.next();
                //没有找到对应数据则，同步移除对应的span
                if(!provided.contains(item)&&!item.isNetWorkPicture()){
                    // The item leaves selectedInfos through the iterator before removeSpan runs,
                    // so removeSpan and the watcher it fires find it already gone and do not
                    // change the set during the iteration.
                    iterator.remove();
                    removeSpan(item,false);
                }
            }
        }else{
            //provider没有选中项时删除所有非网络图片的span
            removeAllSpans(false);
        }

        // The provider is notified after every sync, whether or not a span was removed.
        provider.notifyDataChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PictureContentInfo mImageItem;
        if(110==requestCode){//处理[从相册中选择]返回结果
            // The album result is handled whenever data is present; resultCode is not checked in
            // this branch.
            if(data!=null){
                ArrayList<String> seletedPicPathList =data.getStringArrayListExtra("selectedPicPathListRst");
                ArrayList<String> orignalPhotoList=data.getStringArrayListExtra("usingOrignalPhotoPathList"); //这个是原图使用列表
                File file;
                if(seletedPicPathList!=null){
                    // Local entries are removed through the list the provider returns, and network
                    // pictures are kept, so the returned paths become the new local selection.
                    ListIterator<PictureContentInfo> it = provider.getCurrentSelectedPicList().listIterator();
                    while (it.hasNext()) {
                        if(!(it.next().isNetWorkPicture())){ //只删除本地选中资源
                            it.remove();
                        }
                    }
                    for (String path : seletedPicPathList) {
                        file = new File(path);
                        // Paths whose files no longer exist are skipped without a message.
                        if (file.exists()) {
                            mImageItem = new PictureContentInfo(path);
                            //设置是否使用原图
                            if(orignalPhotoList!=null&&orignalPhotoList.contains(path)){
                                mImageItem.setUseOrignalPhoto(true);
                            }
                            //检测图片类型是否受支持
                            if(TextUtils.isEmpty(mImageItem.getUrl())&&TextUtils.isEmpty(PictureInputProvider.getImageMimeType(mImageItem.getPath()))){
                                // A picture with no URL and no MIME type that getImageMimeType
                                // recognises gets a toast and is skipped.
                                provider.showToast(R.string.share_input_type_unsport);
                                continue;
                            }
                            // A path that already has a span gets no second one, because addSpan's
                            // duplicate guard stops it, but it is still passed to
                            // provider.addItem.
                            addItem(mImageItem);
                        }
                    }
                    // Example: A and B had spans and the picker returns B and C; B keeps its span,
                    // C gets a new one, and here A's span is removed if A is no longer in the
                    // provider's list.
                    syncSelection();
                }
            }
        }else if(requestCode == 112){//处理预览返回结果
            // Unlike the album branch, preview results are used only when resultCode is RESULT_OK.
            if(resultCode == Activity.RESULT_OK && data != null){
                List<? extends Parcelable> photoList = IntentBundleParamsUtils.getExtraArrayListFromIntent(data, "photo_preview_list", getClass().getClassLoader());
                if(photoList != null&&photoList.size()>0){
                    PictureInfo pictureInfo;
                    PictureContentInfo mPictureContentInfo;
                    for(Parcelable obj : photoList){
                        if(obj instanceof PictureInfo){
                            pictureInfo = (PictureInfo)obj;
                            // Preview entries are matched to the provider's pictures by image
                            // path; unmatched entries are ignored.
                            mPictureContentInfo=provider.findPictureByPath(pictureInfo.getImagePath());
                            if(mPictureContentInfo!=null){
                                if(pictureInfo.isSelected()){
                                    //同步是否使用原图
                                    mPictureContentInfo.setUseOrignalPhoto(pictureInfo.isOriginalPhoto());
                                }else{
                                    // Deselected local pictures lose their span, and the resulting
                                    // delete fires the watcher, which also removes them from the
                                    // provider; network pictures keep their span.
                                    removeSpan(mPictureContentInfo,false);
                                }
                            }
                        }
                    }
                    syncSelection();//同步到列表
                }
            }
        }
    }

    @Override
    public int getRequestCode() {
        return provider.getRequestCode();
    }

    @Override
    public String getTitle() {
        return provider.getTitle();
    }

    public List<PictureContentInfo> getCurrentSelectedPicList(){
        return provider.getCurrentSelectedPicList();
    }
    public void setSelectedPicList(List<PictureContentInfo> list){
        provider.setSelectedPicList(list);
    }

    public void setPreviewList(ArrayList<PictureInfo> preList ){
        provider.openPreview(preList);
    }

    public boolean isSelectionEmpty() {
        return provider.isHandPhoto();
    }

    public void setHandPhoto(boolean isHandPhoto) {
        provider.setHandPhoto(isHandPhoto);
    }

    @Override
    public InputType getInputType() {
        return provider.getInputType();
    }

}
