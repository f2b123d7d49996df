/*
 * Gives empty bodies for six VideoUploadListener callbacks. Five are final, so subclasses cannot
 * override them, while showLoading stays open to override.
 */
package unnamed;

import com.huawei.fans.bean.forum.VideoMaterialInfo;
import com.huawei.fans.bean.forum.VideoUploadStateInfo;

public abstract class EmptyVideoUploadListener implements VideoUploadListener{

    @Override
    public final void start() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public final void deleteMaterial(VideoMaterialInfo material) {

    }

    @Override
    public final void uploadMaterialWithResponse(VideoMaterialInfo material,
                              VideoUploadStateInfo.MaterialRsps response) {

    }

    @Override
    public final void onUploadStart() {

    }

    @Override
    public final void finish() {

    }

}
